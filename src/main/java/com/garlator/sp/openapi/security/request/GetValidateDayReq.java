/*
 * Maps an XML request with an access code, its password and a nested body holding one certificate
 * string, shaped <Request><AppCode/><AppPWD/><Request><Cert/></Request></Request>.
 */
package com.garlator.sp.openapi.security.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 获取证书有效期请求结构体
 *
 */
@XmlRootElement(name = "Request")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetValidateDayReq {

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


    /**
     * The nested class repeats the Request root name, but it is read as the child element of the
     * outer Request, not as a second document root.
     */
    @XmlRootElement(name = "Request")
    public static class Request {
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
