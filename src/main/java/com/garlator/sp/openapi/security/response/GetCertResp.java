/*
 * Wraps the issued certificate as one Cert string for the Response payload.
 */
package com.garlator.sp.openapi.security.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 签发证书响应结构体
 *
 */
@XmlRootElement(name = "Response")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetCertResp {

    @XmlElement(name = "Cert", required = true)
    private String cert;

    public GetCertResp() {
    }

    public GetCertResp(String cert) {
        this.cert = cert;
    }


    @Override
    public String toString() {
        // For new GetCertResp("c") this yields GetCertResp{cert='c'}. The full certificate text is
        // printed, so long values give long output.
        return "GetCertResp{" +
                "cert='" + cert + '\'' +
                '}';
    }
}
