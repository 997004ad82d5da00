/*
 * Stand-in: a certificate handed out by the PCS server or named by the SVS server.
 */
package com.syan.netonej.http.entity;

public class NetoneCertificate extends NetoneResponse {

    public NetoneCertificate(int statusCode, String statusCodeMessage, String content) {
        super(statusCode, statusCodeMessage, content);
    }

    public String getCertBase64String() {
        return content;
    }
}
