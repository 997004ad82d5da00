/*
 * Maps an XML signing request: an access code, its password and a nested body with a container, a
 * signature algorithm, input data, a transaction code and an attach flag. JAXB binds the outer
 * class by field and the inner one through its annotated fields, so every value is a raw string
 * taken from its element.
 */
package com.garlator.sp.openapi.security.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * P7数据签名请求结构体
 *
 */
@XmlRootElement(name = "Request")
@XmlAccessorType(XmlAccessType.FIELD)
public class SignP7DataReq {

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
        @XmlElement(name = "ContainerName")
        private String containerName;//容器
        @XmlElement(name = "SignAlg")
        private String signAlg;//签名算法
        @XmlElement(name = "InData")
        private String inData;
        @XmlElement(name = "TransactionCode")
        private String transactionCode;
        /**
         * IsAttach is kept as text rather than a boolean, so callers interpret the value
         * themselves, and a missing element gives null.
         */
        @XmlElement(name = "IsAttach")
        private String isAttach;

        public String getContainerName() {
            return containerName;
        }

        public String getSignAlg() {
            return signAlg;
        }

        public String getInData() {
            return inData;
        }

        public String getTransactionCode() {
            return transactionCode;
        }

        public String getIsAttach() {
            return isAttach;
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
