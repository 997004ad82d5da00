/*
 * Holds the single Value element returned for an OID lookup. The class is listed in the
 * @XmlSeeAlso of Response, so it can travel as that wrapper's payload.
 */
package com.garlator.sp.openapi.security.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 根据证书对象标识获取证书扩展项结构响应体
 *
 */
@XmlRootElement(name = "Response")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetCertInfoByOidResp {

    @XmlElement(name = "Value", required = true)
    private String value; //证书扩展项的Extension Value

    public GetCertInfoByOidResp() {
    }

    public GetCertInfoByOidResp(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The value is printed in quotes, so new GetCertInfoByOidResp("v") gives
        // GetCertInfoByOidResp{value='v'}, and a null value gives value='null'.
        return "GetCertInfoByOidResp{" +
                "value='" + value + '\'' +
                '}';
    }
}
