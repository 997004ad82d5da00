/*
 * Stand-in: the PCS server's answer to a signing request.
 */
package com.syan.netonej.http.entity;

public class NetoneSignPKCS7 extends NetoneResponse {

    public NetoneSignPKCS7(int statusCode, String statusCodeMessage, String content) {
        super(statusCode, statusCodeMessage, content);
    }

    public String getRetBase64String() {
        return content;
    }
}
