/*
 * Returns the remaining validity as a RemainDay string for the Response payload.
 */
package com.garlator.sp.openapi.security.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 获取证书有效期响应结构体
 *
 */

@XmlRootElement(name = "Response")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetValidateDayResp {

    /**
     * The value is kept as a string, so a day count such as 30 is marshalled as the text
     * <RemainDay>30</RemainDay>. No number is parsed or checked here.
     */
    @XmlElement(name = "RemainDay", required = true)
    private String remainDay;

    public GetValidateDayResp() {
    }

    public GetValidateDayResp(String remainDay) {
        this.remainDay = remainDay;
    }

    @Override
    public String toString() {
        return "GetValidateDayResp{" +
                "remainDay='" + remainDay + '\'' +
                '}';
    }
}
