/*
 * Stand-in for the certificate library's CertificateConverter: parses a base64 DER certificate
 * with spongycastle.
 */
package cn.com.syan.jcee.common.impl.utils;

import java.security.Security;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Base64;

import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.jce.provider.X509CertificateObject;

public class CertificateConverter {

    static {
        // the certificate's getPublicKey() needs the provider set up
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    public static X509Certificate fromBase64(String base64) throws CertificateParsingException {
        return new X509CertificateObject(Certificate.getInstance(Base64.getMimeDecoder().decode(base64)));
    }
}
