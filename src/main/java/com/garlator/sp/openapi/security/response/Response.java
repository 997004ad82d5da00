/*
 * Wraps every reply in a Root element with a return code, a message and an optional typed payload.
 * Because T is erased, JAXB treats resp as Object and uses the @XmlSeeAlso list to learn the six
 * payload classes when it builds its context.
 */
package com.garlator.sp.openapi.security.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * 响应体
 *
 */

@XmlRootElement(name = "Root")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({
        GetCertInfoByOidResp.class,
        GetCertInfoResp.class,
        GetCertResp.class,
        GetValidateDayResp.class,
        SignP7DataResp.class,
        VerifyP7DataResp.class
})
public class Response<T> {

    @XmlElement(name = "RetCode", required = true)
    private String retCode;
    @XmlElement(name = "RetMsg", required = true)
    private String retMsg;
    @XmlElement(name = "Response")
    private T resp;

    public Response() {
    }

    // Used for replies without a payload: resp stays null and is left out of the marshalled XML.
    public Response(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public Response(String retCode, String retMsg, T resp) {
        this.retCode = retCode;
        this.retMsg = retMsg;
        this.resp = resp;
    }

    @Override
    public String toString() {
        // The payload prints through its own toString without quotes, for example
        // Response{retCode='c', retMsg='m', resp=GetValidateDayResp{remainDay='30'}}.
        return "Response{" +
                "retCode='" + retCode + '\'' +
                ", retMsg='" + retMsg + '\'' +
                ", resp=" + resp +
                '}';
    }
}
