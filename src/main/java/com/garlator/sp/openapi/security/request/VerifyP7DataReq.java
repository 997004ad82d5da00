/*
 * Maps an XML request to verify a signature: an access code, its password and a nested body with
 * the signed data, an attach flag and the original data. All three body values are strings bound
 * from SignData, IsAttach and InData inside the inner Request element.
 */
package com.garlator.sp.openapi.security.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * P7数据验证签名请求结构体
 *
 */
@XmlRootElement(name = "Request")
@XmlAccessorType(XmlAccessType.FIELD)
public class VerifyP7DataReq {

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
        @XmlElement(name = "SignData")
        private String signData; //签名数据
        /**
         * The flag is text, not a boolean, and this class neither parses it nor ties it to whether
         * InData is present.
         */
        @XmlElement(name = "IsAttach")
        private String isAttach;//是否带有原文
        @XmlElement(name = "InData")
        private String inData;//原文

        public String getSignData() {
            return signData;
        }

        public String getIsAttach() {
            return isAttach;
        }

        public String getInData() {
            return inData;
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
