/*
 * Stand-in for the PCS and SVS servers: one HTTP server on 127.0.0.1 that signs with, and hands
 * out the certificates of, the keys in a PKCS#12 keystore whose aliases are container ids
 * (<ContainerName>_<CertType>), and verifies PKCS#7 signatures.
 *
 * Usage: PcsSvsServer <port> <keystore.p12> <password>
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.jcajce.JcaX509CertificateHolder;
import org.spongycastle.cms.CMSException;
import org.spongycastle.cms.CMSProcessableByteArray;
import org.spongycastle.cms.CMSSignedData;
import org.spongycastle.cms.CMSSignedDataGenerator;
import org.spongycastle.cms.SignerInformation;
import org.spongycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.spongycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;

public class PcsSvsServer {

    interface Handler {
        String handle(Map<String, String> form) throws Exception;
    }

    private final KeyStore keyStore;
    private final char[] password;

    PcsSvsServer(KeyStore keyStore, char[] password) {
        this.keyStore = keyStore;
        this.password = password;
    }

    public static void main(String[] args) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, args[2].toCharArray());
        }
        PcsSvsServer stand = new PcsSvsServer(keyStore, args[2].toCharArray());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/pcs/sign", exchange -> answer(exchange, stand::sign));
        server.createContext("/pcs/cert",
                exchange -> answer(exchange, form -> base64(stand.certificate(form.get("id")).getEncoded())));
        server.createContext("/svs/verify", exchange -> answer(exchange, PcsSvsServer::verify));
        server.start();
        System.out.println("PCS/SVS stand-in listening on 127.0.0.1:" + args[0]);
    }

    /**
     * Answers 200 with what the handler returns, 404 for an unknown container, 400 for anything
     * else that fails, the message as the body.
     */
    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            body = handler.handle(form);
        } catch (NoSuchElementException e) {
            status = 404;
            body = e.getMessage();
        } catch (Exception e) {
            status = 400;
            body = String.valueOf(e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private X509Certificate certificate(String id) throws Exception {
        X509Certificate certificate = id == null ? null : (X509Certificate) keyStore.getCertificate(id);
        if (certificate == null) {
            throw new NoSuchElementException("container not found: " + id);
        }
        return certificate;
    }

    /**
     * CMS SignedData over the base64-decoded data, the content encapsulated when attach is true.
     */
    private String sign(Map<String, String> form) throws Exception {
        X509Certificate certificate = certificate(form.get("id"));
        PrivateKey key = (PrivateKey) keyStore.getKey(form.get("id"), password);
        String algorithm = "RSA".equals(key.getAlgorithm()) ? "SHA256withRSA" : "SHA256withECDSA";
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().build(algorithm, key, certificate));
        generator.addCertificate(new JcaX509CertificateHolder(certificate));
        byte[] data = Base64.getDecoder().decode(form.get("data"));
        return base64(generator.generate(new CMSProcessableByteArray(data), Boolean.parseBoolean(form.get("attach")))
                .getEncoded());
    }

    /**
     * Verifies the first signer, against the UTF-8 bytes of the original text when one is given,
     * and answers the signer's certificate.
     */
    private static String verify(Map<String, String> form) throws Exception {
        byte[] der = Base64.getDecoder().decode(form.get("pkcs7"));
        String text = form.get("data");
        CMSSignedData signed = text == null ? new CMSSignedData(der)
                : new CMSSignedData(new CMSProcessableByteArray(text.getBytes(StandardCharsets.UTF_8)), der);
        SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
        X509CertificateHolder holder = (X509CertificateHolder) signed.getCertificates().getMatches(signer.getSID())
                .iterator().next();
        if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(holder))) {
            throw new CMSException("signature does not verify");
        }
        return base64(holder.getEncoded());
    }

    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
