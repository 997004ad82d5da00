/*
 * Stand-in for the PCS client: signs with, and fetches the certificate of, a key container on the
 * stand-in server. Only container ids are served, so the id type is not sent.
 */
package com.syan.netonej.http.client;

import com.syan.netonej.http.entity.NetoneCertificate;
import com.syan.netonej.http.entity.NetoneSignPKCS7;

import java.io.IOException;

public class PCSClient extends NetoneClient {

    public PCSClient(String host, String port) {
        super(host, port);
    }

    /**
     * Signs the base64 data with the container's key; the other arguments are not used.
     */
    public NetoneSignPKCS7 createPKCS7Signature(String id, String pin, String idType, String base64Data,
            boolean attach, String digestAlgorithm) throws IOException {
        return post(NetoneSignPKCS7::new, "/pcs/sign", "id", id, "data", base64Data, "attach", String.valueOf(attach));
    }

    public NetoneCertificate getBase64CertificateById(String id, String idType) throws IOException {
        return post(NetoneCertificate::new, "/pcs/cert", "id", id);
    }
}
