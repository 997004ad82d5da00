/*
 * Returns the produced signature as one SignData string for the Response payload. The class has no
 * getters, so the value leaves it only through marshalling or toString.
 */
package com.garlator.sp.openapi.security.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * P7数据签名响应结构体
 *
 */

@XmlRootElement(name = "Response")
@XmlAccessorType(XmlAccessType.FIELD)
public class SignP7DataResp {

    @XmlElement(name = "SignData", required = true)
    private String signData;

    public SignP7DataResp() {
    }

    public SignP7DataResp(String signData) {
        this.signData = signData;
    }

    @Override
    public String toString() {
        // For new SignP7DataResp("s") this gives SignP7DataResp{signData='s'}.
        return "SignP7DataResp{" +
                "signData='" + signData + '\'' +
                '}';
    }
}
