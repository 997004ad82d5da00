/*
 * Maps an XML request with an access code, its password and a nested body that holds one
 * certificate. The document is shaped
 * <Request><AppCode/><AppPWD/><Request><Cert/></Request></Request>, and the inner element reuses
 * the outer name.
 */
package com.garlator.sp.openapi.security.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 获取证书相关信息请求结构体
 *
 */
@XmlRootElement(name = "Request")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetCertInfoReq {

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
         * With no setter, JAXB fills this field straight from the Cert element; if that element is
         * absent, the field stays null.
         */
        @XmlElement(name = "Cert")
        private String cert; //证书

        public String getCert() {
            return cert;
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
