/*
 * Reports a verification outcome together with the source data, the algorithm, the signer
 * certificate and the signature data. The five-argument constructor fills all of these at once,
 * and the no-argument constructor lets JAXB build instances when unmarshalling.
 */
package com.garlator.sp.openapi.security.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * P7数据验证签名响应结构体
 *
 */

@XmlRootElement(name = "Response")
@XmlAccessorType(XmlAccessType.FIELD)
public class VerifyP7DataResp {

    /**
     * This is a Boolean object rather than a boolean, so the result can be null, and toString then
     * shows verifyRet=null.
     */
    @XmlElement(name = "VerifyRet", required = true)
    private Boolean verifyRet; // 验证结果布尔值
    @XmlElement(name = "SourceData", required = true)
    private String sourceData;  //原始数据
    @XmlElement(name = "SignAlg", required = true)
    private String signAlg; //签名算法
    @XmlElement(name = "SignerCert", required = true)
    private String signerCert;//签名证书
    @XmlElement(name = "SignData", required = true)
    private String signData; //签名结果数据

    public VerifyP7DataResp() {
    }

    public VerifyP7DataResp(Boolean verifyRet, String sourceData, String signAlg, String signerCert, String signData) {
        this.verifyRet = verifyRet;
        this.sourceData = sourceData;
        this.signAlg = signAlg;
        this.signerCert = signerCert;
        this.signData = signData;
    }

    @Override
    public String toString() {
        // verifyRet prints without quotes, for example verifyRet=true, while the four string
        // fields are quoted.
        return "VerifyP7DataResp{" +
                "verifyRet=" + verifyRet +
                ", sourceData='" + sourceData + '\'' +
                ", signAlg='" + signAlg + '\'' +
                ", signerCert='" + signerCert + '\'' +
                ", signData='" + signData + '\'' +
                '}';
    }
}
