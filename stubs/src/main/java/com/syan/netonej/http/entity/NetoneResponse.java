/*
 * Stand-in: what the PCS and SVS stand-in servers answered, status and message; the content is
 * the answer's body when the status is 200.
 */
package com.syan.netonej.http.entity;

public class NetoneResponse {

    private final int statusCode;
    private final String statusCodeMessage;
    protected final String content;

    public NetoneResponse(int statusCode, String statusCodeMessage, String content) {
        this.statusCode = statusCode;
        this.statusCodeMessage = statusCodeMessage;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusCodeMessage() {
        return statusCodeMessage;
    }
}
