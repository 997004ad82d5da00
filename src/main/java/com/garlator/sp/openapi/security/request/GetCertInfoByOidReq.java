/*
 * Maps an XML request with an access code, its password and a nested body holding a certificate
 * and an OID. JAXB binds the outer class by field, so the expected shape is
 * <Request><AppCode/><AppPWD/><Request><Cert/><OID/></Request></Request>.
 */
package com.garlator.sp.openapi.security.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 根据证书对象标识获取证书扩展项结构体
 *
 */
@XmlRootElement(name = "Request")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetCertInfoByOidReq {

    /**
     * 接入代码
     */
    @XmlElement(name = "AppCode")
    private String appCode;

    /**
     * 接入码密码
     */
    @XmlElement(name = "AppPWD")
    private String appPwd;

    /**
     * 具体接口业务
     */
    @XmlElement(name = "Request")
    private Request request;


    @XmlRootElement(name = "Request")
    public static class Request {

        /**
         * These fields carry their own element names and the class has no setters, so JAXB fills
         * them directly from the Cert and OID elements.
         */
        @XmlElement(name = "Cert")
        private String cert; //证书
        @XmlElement(name = "OID")
        private String oid;//证书扩展项
        public String getCert() {
            return cert;
        }
        public String getOid() {
            return oid;
        }

    }


    public String getAppCode() {
        return appCode;
    }

    public String getAppPwd() {
        return appPwd;
    }

    public Request getRequest() {
        return request;
    }
}
