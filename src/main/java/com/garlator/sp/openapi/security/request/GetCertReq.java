/*
 * Maps an XML request with an access code, its password and a nested body naming a container and a
 * certificate type. JAXB binds the outer class by field, giving
 * <Request><AppCode/><AppPWD/><Request><ContainerName/><CertType/></Request></Request>. The class
 * exposes getters only, so its values come from unmarshalling.
 */
package com.garlator.sp.openapi.security.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 签发证书请求结构体
 *
 */
@XmlRootElement(name = "Request")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetCertReq {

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
     * 签发证书
     * 
     */
    @XmlRootElement(name = "Request")
    public static class Request {
        /**
         * Both values stay as plain strings, and this class does no checking of the container name
         * or the type. An absent element reads back as null.
         */
        @XmlElement(name = "ContainerName")
        private String containerName;//容器名称
        @XmlElement(name = "CertType")
        private String certType;//证书类型

        public String getContainerName() {
            return containerName;
        }

        public String getCertType() {
            return certType;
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
