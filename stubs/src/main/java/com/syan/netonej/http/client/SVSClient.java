/*
 * Stand-in for the SVS client: has the stand-in server verify a PKCS#7 signature.
 */
package com.syan.netonej.http.client;

import com.syan.netonej.http.entity.NetoneSVS;

import java.io.IOException;

public class SVSClient extends NetoneClient {

    public SVSClient(String host, String port) {
        super(host, port);
    }

    /**
     * Verifies the base64 PKCS#7, against the original text when it is not null; the certificate
     * chain is not checked.
     */
    public NetoneSVS verifyPKCS7(String base64Pkcs7, String originalText, boolean checkCertificate) throws IOException {
        return post(NetoneSVS::new, "/svs/verify", "pkcs7", base64Pkcs7, "data", originalText);
    }
}
