/*
 * Carries the parts of a certificate as eight strings for the response payload. JAXB needs the
 * no-argument constructor to create instances when unmarshalling, while the eight-argument
 * constructor fills every field at once. The class has no getters, so outside code reads its
 * values only through the XML or toString.
 */
package com.garlator.sp.openapi.security.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 获取证书相关信息响应结构体
 *
 */

@XmlRootElement(name = "Response")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetCertInfoResp {

    /**
     * required = true only marks these elements as mandatory in a generated schema. JAXB does not
     * reject nulls at runtime, so any field may still be null.
     */
    @XmlElement(name = "Verison", required = true)
    private String verison;  // 证书的版本
    @XmlElement(name = "SerialNumber", required = true)
    private String serialNumber; // 签发者赋予证书的唯一标识
    @XmlElement(name = "Issuer", required = true)
    private String issuer; //证书颁发者信息
    @XmlElement(name = "NotBefore", required = true)
    private String notBefore;//证书生效日期
    @XmlElement(name = "NotAfter", required = true)
    private String notAfter;//证书失效日期
    @XmlElement(name = "Subject", required = true)
    private String subject; //证书主题
    @XmlElement(name = "PublicKey", required = true)
    private String publicKey;//证书公钥
    @XmlElement(name = "Signature", required = true)
    private String signature; //颁发者签名

    public GetCertInfoResp() {
    }

    /**
     * Arguments go in the same order as the fields and are stored without checks, so swapping
     * notBefore and notAfter would go unnoticed.
     */
    public GetCertInfoResp(String verison, String serialNumber, String issuer, String notBefore, String notAfter, String subject, String publicKey, String signature) {
        this.verison = verison;
        this.serialNumber = serialNumber;
        this.issuer = issuer;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
        this.subject = subject;
        this.publicKey = publicKey;
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "GetCertInfoResp{" +
                "verison='" + verison + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", issuer='" + issuer + '\'' +
                ", notBefore='" + notBefore + '\'' +
                ", notAfter='" + notAfter + '\'' +
                ", subject='" + subject + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
