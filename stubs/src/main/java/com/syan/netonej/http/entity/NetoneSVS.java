/*
 * Stand-in: the SVS server's answer to a verification request; its content is the signer's
 * certificate.
 */
package com.syan.netonej.http.entity;

public class NetoneSVS extends NetoneResponse {

    public NetoneSVS(int statusCode, String statusCodeMessage, String content) {
        super(statusCode, statusCodeMessage, content);
    }

    public NetoneCertificate getCertificate() {
        return new NetoneCertificate(getStatusCode(), getStatusCodeMessage(), content);
    }
}
