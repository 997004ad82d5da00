/*
 * Stand-in for the certificate library's CertificateConverter: parses a base64 DER certificate
 * with spongycastle.
 */
package cn.com.syan.jcee.common.impl.utils;

import java.io.IOException;
import java.security.Security;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Base64;

import org.spongycastle.asn1.ASN1ObjectIdentifier;
import org.spongycastle.asn1.x509.Certificate;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.Extensions;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.jce.provider.X509CertificateObject;

public class CertificateConverter {

    static {
        // the certificate's getPublicKey() needs the provider set up
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    /**
     * The certificate answers getExtensionValue with the whole Extension SEQUENCE (extnID,
     * extnValue), as its callers read it; every other member is spongycastle's.
     */
    public static X509Certificate fromBase64(String base64) throws CertificateParsingException {
        Certificate certificate = Certificate.getInstance(Base64.getMimeDecoder().decode(base64));
        return new X509CertificateObject(certificate) {
            @Override
            public byte[] getExtensionValue(String oid) {
                Extensions extensions = certificate.getTBSCertificate().getExtensions();
                Extension extension = extensions == null ? null : extensions.getExtension(new ASN1ObjectIdentifier(oid));
                try {
                    return extension == null ? null : extension.getEncoded();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
