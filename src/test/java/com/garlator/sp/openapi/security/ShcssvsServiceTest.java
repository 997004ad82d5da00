/*
 * End-to-end tests that start the whole application on a random port and call it through a CXF
 * JAX-WS client proxy. The client is rebuilt before each test. Request strings are assembled by
 * hand from the demo app credentials and a method body. Reply fields are read with a regex instead
 * of a parser. The cert, sign and verify helpers chain the calls, so most tests first fetch the
 * demo container's certificate and sign data with it.
 */
package com.garlator.sp.openapi.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.garlator.sp.openapi.security.webservice.ShcssvsService;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.web.server.LocalServerPort;

/**
 * Calls the running service over SOAP. Needs the config installed in /var/etc/shcssvs/ and the
 * PCS/SVS stand-in started with container demo_1, as the README and .ci/run set them up.
 */
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class ShcssvsServiceTest {

    /**
     * Credentials for the demo app; sharedErrorPaths expects 1002 once either the code or the
     * password differs, and signedDataVerifiesAttachedAndDetached checks that this password never
     * reaches the log.
     */
    private static final String APP = "<AppCode>demo</AppCode><AppPWD>demo-password</AppPWD>";

    /**
     * Filled in by Spring Boot because of RANDOM_PORT, so it is known only once the context has
     * started.
     */
    @LocalServerPort
    private int port;

    private ShcssvsService service;

    @BeforeEach
    void client() {
        // The proxy is built per test, after the port has been injected; the address joins the
        // servlet prefix to the endpoint's published path.
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setServiceClass(ShcssvsService.class);
        factory.setAddress("http://localhost:" + port + "/services/shcssvs");
        service = (ShcssvsService) factory.create();
    }

    /**
     * The outer Request carries the app credentials and the inner one the method fields; for
     * example, request(APP, "<Cert>X</Cert>") gives
     * <Request><AppCode>demo</AppCode><AppPWD>demo-password</AppPWD><Request><Cert>X</Cert></Request></Request>.
     * The body is not escaped, which sharedErrorPaths relies on to send malformed XML.
     */
    private static String request(String app, String body) {
        return "<Request>" + app + "<Request>" + body + "</Request></Request>";
    }

    /**
     * Takes the first non-greedy match, or null when the tag is absent, so the first occurrence of
     * a repeated tag wins; the tag goes into the pattern unquoted.
     */
    private static String field(String xml, String tag) {
        Matcher matcher = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">").matcher(xml);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static X509Certificate x509(String base64) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }

    /**
     * Asserts success before extracting the field, so a failing call reports the whole reply
     * instead of a null certificate.
     */
    private String cert() {
        String xml = service.getCert(request(APP, "<ContainerName>demo</ContainerName><CertType>1</CertType>"));
        assertEquals("1", field(xml, "RetCode"), xml);
        return field(xml, "Cert");
    }

    /**
     * With attach true the data is carried inside the signature, with false it is detached and
     * must be sent again to verify.
     */
    private String sign(String inData, boolean attach) {
        String xml = service.signP7Data(request(APP, "<ContainerName>demo</ContainerName><SignAlg>SHA256withRSA</SignAlg><InData>"
                + inData + "</InData><IsAttach>" + attach + "</IsAttach>"));
        assertEquals("1", field(xml, "RetCode"), xml);
        return field(xml, "SignData");
    }

    /**
     * Returns the raw reply, because the failure tests check a RetCode other than 1.
     */
    private String verify(String signData, String inData, boolean attach) {
        return service.verifyP7Data(request(APP, "<SignData>" + signData + "</SignData><IsAttach>" + attach
                + "</IsAttach><InData>" + inData + "</InData>"));
    }

    @Test
    void getCertReturnsTheContainersCertificate() throws Exception {
        // Subject in X500Principal form, comma-and-space separated with CN first, unlike the order
        // and format the service returns in getCertInfoReadsTheCertificate.
        assertEquals("CN=demo, O=Security", x509(cert()).getSubjectX500Principal().toString());
    }

    @Test
    void signedDataVerifiesAttachedAndDetached(CapturedOutput output) {
        String cert = cert();
        // Both modes must return the same signer certificate and the same signature bytes that
        // were sent.
        for (boolean attach : new boolean[] {true, false}) {
            String signData = sign("你好 demo", attach);
            String xml = verify(signData, "你好 demo", attach);
            assertEquals("1", field(xml, "RetCode"), xml);
            assertEquals("true", field(xml, "VerifyRet"));
            // SourceData is the base64 of the UTF-8 bytes, so the Chinese characters fail this
            // check if either side uses another charset.
            assertEquals(Base64.getEncoder().encodeToString("你好 demo".getBytes(StandardCharsets.UTF_8)), field(xml, "SourceData"));
            assertEquals("SHA256withRSA", field(xml, "SignAlg"));
            assertEquals(cert, field(xml, "SignerCert"));
            assertEquals(signData, field(xml, "SignData"));
        }
        // The captured output covers everything printed during the test, including the request
        // logging of every call above.
        assertFalse(output.getAll().contains("demo-password"), "the request log shows the caller's password");
    }

    @Test
    void getCertInfoReadsTheCertificate() {
        String xml = service.getCertInfo(request(APP, "<Cert>" + cert() + "</Cert>"));
        assertEquals("1", field(xml, "RetCode"), xml);
        assertEquals("3", field(xml, "Verison"));
        assertEquals("O=Security,CN=demo", field(xml, "Subject"));
        // Only the length is checked, so the test does not depend on the certificate's expiry
        // date.
        assertEquals(14, field(xml, "NotAfter").length());
    }

    @Test
    void getCertInfoByOidReadsTheExtensionText() {
        String xml = service.getCertInfoByOid(request(APP, "<Cert>" + cert() + "</Cert><OID>1.2.3.4.5.6</OID>"));
        assertEquals("demo-0001", field(xml, "Value"), xml);
    }

    @Test
    void getValidateDayCountsWholeDaysLeft() throws Exception {
        String cert = cert();
        String xml = service.getValidateDay(request(APP, "<Cert>" + cert + "</Cert>"));
        // Expected value is whole days truncated toward zero, as DateUtil computes them; 10.5 days
        // left gives 10.
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(Instant.now(), x509(cert).getNotAfter().toInstant())),
                field(xml, "RemainDay"), xml);
    }

    @Test
    void sharedErrorPaths() {
        String body = "<ContainerName>demo</ContainerName><CertType>1</CertType>";
        // 1002 for a wrong password and for an unknown app code, 1001 for request XML that does
        // not parse, and 1003 for a Cert value that is not a certificate.
        assertEquals("1002", field(service.getCert(request("<AppCode>demo</AppCode><AppPWD>wrong</AppPWD>", body)), "RetCode"));
        assertEquals("1002", field(service.getCert(request("<AppCode>other</AppCode><AppPWD>demo-password</AppPWD>", body)), "RetCode"));
        assertEquals("1001", field(service.getCert(request(APP, "<ContainerName>de<mo</ContainerName>")), "RetCode"));
        assertEquals("1003", field(service.getCertInfo(request(APP, "<Cert>AAAA</Cert>")), "RetCode"));
    }

    @Test
    void signingAndVerifyingFailures() {
        String unsupported = service.signP7Data(request(APP,
                "<ContainerName>demo</ContainerName><SignAlg>MD5withRSA</SignAlg><InData>x</InData><IsAttach>true</IsAttach>"));
        assertEquals("1001", field(unsupported, "RetCode"));
        String unknown = service.getCert(request(APP, "<ContainerName>nobody</ContainerName><CertType>1</CertType>"));
        assertEquals("404", field(unknown, "RetCode"));

        String detached = sign("original", false);
        assertEquals("400", field(verify(detached, "changed", false), "RetCode"));
        byte[] tampered = Base64.getDecoder().decode(sign("original", true));
        tampered[tampered.length - 40] ^= 1;
        assertEquals("400", field(verify(Base64.getEncoder().encodeToString(tampered), "original", true), "RetCode"));
    }
}
