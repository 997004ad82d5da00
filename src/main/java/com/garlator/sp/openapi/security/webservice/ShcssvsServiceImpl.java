/*
 * Exposes a SOAP web service of six operations, each taking an XML request string and returning an
 * XML response string. Every operation follows the same path: log the request with the AppPWD
 * value masked, pass it through AppAccessLoader.parseXML, bind it to a request bean with
 * JaxbXmlUtil, check the app code and password with AppAccessLoader.checkAppAccess, then do its
 * work and serialize a Response. Signing and certificate lookup go to a PCS server and
 * verification to an SVS server, each reached through a host and port taken from a configured URL.
 * The three certificate inspection operations parse the caller's Base64 certificate locally, and
 * each operation turns its own failures into an error Response.
 */
package com.garlator.sp.openapi.security.webservice;

import cn.com.syan.jcee.common.impl.utils.CertificateConverter;

import com.ctc.wstx.exc.WstxUnexpectedCharException;
import com.garlator.sp.openapi.security.request.GetCertInfoByOidReq;
import com.garlator.sp.openapi.security.request.GetCertInfoReq;
import com.garlator.sp.openapi.security.request.GetCertReq;
import com.garlator.sp.openapi.security.request.GetValidateDayReq;
import com.garlator.sp.openapi.security.request.SignP7DataReq;
import com.garlator.sp.openapi.security.request.VerifyP7DataReq;
import com.garlator.sp.openapi.security.response.GetCertInfoByOidResp;
import com.garlator.sp.openapi.security.response.GetCertInfoResp;
import com.garlator.sp.openapi.security.response.GetCertResp;
import com.garlator.sp.openapi.security.response.GetValidateDayResp;
import com.garlator.sp.openapi.security.response.Response;
import com.garlator.sp.openapi.security.response.SignP7DataResp;
import com.garlator.sp.openapi.security.response.VerifyP7DataResp;
import com.garlator.sp.openapi.security.utils.DateUtil;
import com.garlator.sp.openapi.security.utils.JaxbXmlUtil;
import com.syan.netonej.http.client.PCSClient;
import com.syan.netonej.http.client.SVSClient;
import com.syan.netonej.http.entity.NetoneCertificate;
import com.syan.netonej.http.entity.NetoneSVS;
import com.syan.netonej.http.entity.NetoneSignPKCS7;

import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import javax.jws.WebService;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.RegExUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongycastle.asn1.ASN1OctetString;
import org.spongycastle.asn1.DERPrintableString;

/**
 * 
 * 签名验签及证书查询WebService接口
 *
 */
@WebService(endpointInterface = "com.garlator.sp.openapi.security.webservice.ShcssvsService")
public class ShcssvsServiceImpl implements ShcssvsService {

	private static final Logger logger = LoggerFactory.getLogger(ShcssvsServiceImpl.class);

	/**
	 * Result code for success; error responses use the codes below or the remote server's status
	 * code as a string.
	 */
	private static final String SUCCESS_CODE = "1";

	private static final String SUCCESS = "成功";
	
	/**
	 * Codes pair with the messages below by position: 1001 for parameters, 1002 for
	 * authentication, 1003 for system failures.
	 */
	private static final String PARAM_ERROR_CODE = "1001";
	private static final String AUTH_ERROR_CODE = "1002";
	private static final String SERVER_ERROR_CODE = "1003";
	
	private static final String PARAM_ERROR = "参数错误";
	private static final String AUTH_ERROR = "认证错误";
	private static final String SERVER_ERROR = "系统错误";

	/**
	 * Captures the opening tag, including any attributes, and the closing tag. DOTALL lets the
	 * value span lines, and the reluctant .*? stops at the first closing tag, so each AppPWD
	 * element is masked on its own.
	 */
	private static final Pattern APP_PWD_PATTERN = Pattern.compile("(<AppPWD\\b[^>]*>).*?(</AppPWD>)", Pattern.DOTALL);

	/**
	 * 日志中隐去调用方密码
	 */
	private static String hidePassword(String xmlStr) {
		// Keeps both captured tags and replaces only the value, so <AppPWD>secret</AppPWD> is
		// logged as <AppPWD>***</AppPWD>.
		return RegExUtils.replaceAll(xmlStr, APP_PWD_PATTERN, "$1***$2");
	}
	
	/**
	 * 签名接口
	 */
	@Override
	public String signP7Data(String xmlStr) {
		try {
			// Logged before any parsing, so the input is recorded even when a later step throws.
			logger.info("SignP7DataReq=" + hidePassword(xmlStr));
			// Binding below works on parseXML's result rather than on the raw request string.
			xmlStr = AppAccessLoader.parseXML(xmlStr);
			
			// convert to javabean
			SignP7DataReq request = JaxbXmlUtil.convertToJavaBean(xmlStr, SignP7DataReq.class);
			
			// 调用方应用编号
			String appCode = request.getAppCode().trim();
			// 调用方密码
			String appPassword = request.getAppPwd().trim();
			
			// Authentication runs before any remote call; a rejected caller gets code 1002 and no
			// payload.
			if (!AppAccessLoader.checkAppAccess(appCode, appPassword)) {
				return JaxbXmlUtil.convertToXml(new Response<SignP7DataReq>(AUTH_ERROR_CODE, AUTH_ERROR));
			}
			// 签名算法
			String signAlg = request.getRequest().getSignAlg().trim();
			// Exact, case-sensitive match on the trimmed value; signAlg is used only for this
			// check.
			if (!"SM3withSM2".equals(signAlg) && !"SHA256withRSA".equals(signAlg)) {
				return JaxbXmlUtil.convertToXml(new Response<SignP7DataReq>(PARAM_ERROR_CODE, "签名算法不支持"));
			}
			
			// 获取URL
			String pcsurl = AppAccessLoader.getPcsurl();
			// 解析URL
			String pcshost = AppAccessLoader.parseURL(pcsurl);
			// Expects parseURL to yield host:port; without a colon, reading index 1 throws and the
			// request ends as a 1003 system error.
			String[] ipPortArr = pcshost.split(":");
			// 生成pcs客户端
			PCSClient pcsClient = new PCSClient(ipPortArr[0], ipPortArr[1]);
			
			// 容器名称
			String containerName = request.getRequest().getContainerName().trim();
			// 待签名串
			String inData = request.getRequest().getInData().trim();
			// inData base64 encode
			String b64InData = Base64.encodeBase64String(inData.getBytes("UTF-8"));
			// 签名是否包含原文
			String isAttach = request.getRequest().getIsAttach().trim();
			
			// The key is addressed as containerName plus the fixed suffix "_1", so container "abc"
			// becomes "abc_1". The data is Base64 of its UTF-8 bytes. Boolean.valueOf is true only
			// for "true" in any case, so any other value, such as "yes", produces a signature
			// without the original text.
			NetoneSignPKCS7 netoneSignPKCS7 = pcsClient.createPKCS7Signature(containerName + "_" + "1", null, "cid",
					b64InData, Boolean.valueOf(isAttach), null);

			// Raw type, because the two branches build Responses with different type arguments.
			Response response;
			// A PCS status of 200 maps to code "1" with the Base64 signature; any other status,
			// such as 404, is passed through as code "404" with the server's message.
			if (netoneSignPKCS7.getStatusCode() == 200) {
				response = new Response<SignP7DataResp>(SUCCESS_CODE, SUCCESS, 
						new SignP7DataResp(netoneSignPKCS7.getRetBase64String()));
			} else {
				response = new Response<String>(String.valueOf(netoneSignPKCS7.getStatusCode()),
						netoneSignPKCS7.getStatusCodeMessage());
			}
			
			logger.info("SignP7DataResp=" + response.toString());
			
			return JaxbXmlUtil.convertToXml(response);
		} catch (Exception e) {
			logger.error("signP7Data", e);
			try {
				// Only an exception whose direct cause is a Woodstox unexpected-character error,
				// i.e. malformed XML, maps to 1001. Anything else, such as a NullPointerException
				// from trimming an absent value, maps to 1003 with the exception message appended.
				if (e.getCause() instanceof WstxUnexpectedCharException) {
					return JaxbXmlUtil.convertToXml(new Response<String>(PARAM_ERROR_CODE, PARAM_ERROR));
				} else {
					return JaxbXmlUtil.convertToXml(new Response<String>(SERVER_ERROR_CODE, SERVER_ERROR + " - " + e.getMessage()));
				}
			} catch ( Exception ex ) {
				logger.error("signP7Data", ex);
				// Reached only when building the error XML itself fails, so the caller receives
				// null.
				return null;
			}
		}
	}

	/**
	 * 验签接口
	 */
	@Override
	public String verifyP7Data(String xmlStr) {
		try {
			logger.info("VerifyP7DataReq=" + hidePassword(xmlStr));
			// Same preprocessing as in signP7Data, so request handling is uniform across the
			// operations.
			xmlStr = AppAccessLoader.parseXML(xmlStr);

			// convert to javabean
			VerifyP7DataReq request = JaxbXmlUtil.convertToJavaBean(xmlStr, VerifyP7DataReq.class);

			// 调用方应用编号
			String appCode = request.getAppCode().trim();
			// 调用方密码
			String appPassword = request.getAppPwd().trim();

			if (!AppAccessLoader.checkAppAccess(appCode, appPassword)) {
				return JaxbXmlUtil.convertToXml(new Response<VerifyP7DataReq>(AUTH_ERROR_CODE, AUTH_ERROR));
			}

			// 获取URL
			String svsurl = AppAccessLoader.getSvsurl();
			// 解析URL
			String svshost = AppAccessLoader.parseURL(svsurl);
			// Same host:port split as for PCS; a missing port fails the same way.
			String[] ipPortArr = svshost.split(":");
			// 生成svs客户端
			SVSClient svsClient = new SVSClient(ipPortArr[0], ipPortArr[1]);

			// 签名串
			String signData = request.getRequest().getSignData().trim();
			// 签名是否包含原文
			String isAttach = request.getRequest().getIsAttach().trim();
			// 原文
			String inData = request.getRequest().getInData().trim();
			
			NetoneSVS netoneSvs = null;
			// 签名包含原文时不传原文
			if (StringUtils.isNotEmpty(isAttach) && Boolean.valueOf(isAttach)) {
				netoneSvs = svsClient.verifyPKCS7(signData, null, false);
			} else {
				netoneSvs = svsClient.verifyPKCS7(signData, inData, false);
			}

			Response response;
			// On success the response echoes the caller's inData as Base64 of its UTF-8 bytes, not
			// data extracted from the signature.
			if (netoneSvs.getStatusCode() == 200) {
				// inData base64 encode
				String b64InData = Base64.encodeBase64String(inData.getBytes("UTF-8"));
				// 签名者证书
				String b64SignerCertificate = netoneSvs.getCertificate().getCertBase64String();
				// 签名算法
				X509Certificate x509Certificate = CertificateConverter.fromBase64(b64SignerCertificate);
				String algorithm = x509Certificate.getPublicKey().getAlgorithm();
				// The algorithm is derived from the signer's key type: "SM2" gives SM3withSM2, and
				// every other key algorithm, such as "RSA" or "EC", is reported as SHA256withRSA.
				String signAlgorithm = algorithm.equals("SM2") ? "SM3withSM2" : "SHA256withRSA";
				
				response = new Response<VerifyP7DataResp>(SUCCESS_CODE, SUCCESS,
						new VerifyP7DataResp(Boolean.TRUE, b64InData, signAlgorithm, b64SignerCertificate, signData));
			} else {
				// Failed verification carries the SVS status code and message with an explicit
				// null payload.
				response = new Response<String>(String.valueOf(netoneSvs.getStatusCode()),
						netoneSvs.getStatusCodeMessage(), null);
			}
			
			logger.info("VerifyP7DataResp=" + response.toString());

			return JaxbXmlUtil.convertToXml(response);
		} catch (Exception e) {
			logger.error("verifyP7Data", e);
			try {
				if (e.getCause() instanceof WstxUnexpectedCharException) {
					return JaxbXmlUtil.convertToXml(new Response<String>(PARAM_ERROR_CODE, PARAM_ERROR));
				} else {
					return JaxbXmlUtil.convertToXml(new Response<String>(SERVER_ERROR_CODE, SERVER_ERROR + " - " + e.getMessage()));
				}
			} catch (Exception ex) {
				logger.error("verifyP7Data", ex);
				return null;
			}
		}
	}

	/**
	 * 获取证书信息接口
	 */
	@Override
	public String getCertInfo(String xmlStr) {
		try {
			logger.info("GetCertInfoReq=" + hidePassword(xmlStr));
			xmlStr = AppAccessLoader.parseXML(xmlStr);

			// convert to javabean
			GetCertInfoReq request = JaxbXmlUtil.convertToJavaBean(xmlStr, GetCertInfoReq.class);
			
			// 调用方应用编号
			String appCode = request.getAppCode().trim();
			// 调用方密码
			String appPassword = request.getAppPwd().trim();

			if (!AppAccessLoader.checkAppAccess(appCode, appPassword)) {
				return JaxbXmlUtil.convertToXml(new Response<GetCertInfoReq>(AUTH_ERROR_CODE, AUTH_ERROR));
			}

			// 目标证书
			String certVal = request.getRequest().getCert().trim();
			// 生成证书对象
			X509Certificate certificate = CertificateConverter.fromBase64(certVal);
			// 证书版本号
			String version = String.valueOf(certificate.getVersion());
			// 证书序列号
			String serialNumber = certificate.getSerialNumber().toString(16);
			// 证书发布者
			String issuer = certificate.getIssuerDN().getName();
			// Created per call because SimpleDateFormat is not thread-safe; it yields 14 digits,
			// uses a 24-hour clock and the JVM's default time zone.
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			// 证书有效起始时间
			String notBefore = dateFormat.format(certificate.getNotBefore());
			// 证书有效结束时间
			String notAfter = dateFormat.format(certificate.getNotAfter());
			// 证书拥有者
			String subject = certificate.getSubjectDN().getName();
			// 证书公钥
			String publicKey = Base64.encodeBase64String(certificate.getPublicKey().getEncoded());
			// 证书签名
			String signature = Base64.encodeBase64String(certificate.getSignature());

			GetCertInfoResp getCertInfoResp = new GetCertInfoResp(version, serialNumber, issuer, notBefore, notAfter,
					subject, publicKey, signature);
			
			// This operation makes no remote call, so once the certificate parses it always
			// reports success.
			Response response = new Response<GetCertInfoResp>(SUCCESS_CODE, SUCCESS, getCertInfoResp);
			
			logger.info("GetCertInfoResp=" + response.toString());
			
			return JaxbXmlUtil.convertToXml(response);
		} catch (Exception e) {
			logger.error("getCertInfo", e);
			try {
				if (e.getCause() instanceof WstxUnexpectedCharException) {
					return JaxbXmlUtil.convertToXml(new Response<String>(PARAM_ERROR_CODE, PARAM_ERROR));
				} else {
					return JaxbXmlUtil.convertToXml(new Response<String>(SERVER_ERROR_CODE, SERVER_ERROR + " - " + e.getMessage()));
				}
			} catch (Exception ex) {
				logger.error("getCertInfo", ex);
				return null;
			}
		}
	}

	
	/**
	 * 通过oid获取证书拓展项接口
	 */
	@Override
	public String getCertInfoByOid(String xmlStr) {
		try {
			logger.info("GetCertInfoByOidReq=" + hidePassword(xmlStr));
			xmlStr = AppAccessLoader.parseXML(xmlStr);

			// convert to javabean
			GetCertInfoByOidReq request = JaxbXmlUtil.convertToJavaBean(xmlStr, GetCertInfoByOidReq.class);
			
			// 调用方应用编号
			String appCode = request.getAppCode().trim();
			// 调用方密码
			String appPassword = request.getAppPwd().trim();

			if (!AppAccessLoader.checkAppAccess(appCode, appPassword)) {
				return JaxbXmlUtil.convertToXml(new Response<GetCertInfoByOidReq>(AUTH_ERROR_CODE, AUTH_ERROR));
			}

			// 目标证书
			String certVal = request.getRequest().getCert().trim();
			// 生成证书对象
			X509Certificate certificate = CertificateConverter.fromBase64(certVal);
			// oid
			String oid = request.getRequest().getOid().trim();
			// 证书指定oid拓展项
			byte[] extensionValue = certificate.getExtensionValue(oid);
			
			// getExtensionValue 返回包着拓展项值的 OCTET STRING
			ASN1OctetString octetString = ASN1OctetString.getInstance(extensionValue);
            DERPrintableString printableString = DERPrintableString.getInstance(octetString.getOctets());
            String finalExtensionString = printableString.toString();
			
			Response response = new Response<GetCertInfoByOidResp>(SUCCESS_CODE, SUCCESS, 
					new GetCertInfoByOidResp(finalExtensionString));
			
			logger.info("GetCertInfoByOidResp=" + response.toString());

			return JaxbXmlUtil.convertToXml(response);
		} catch (Exception e) {
			logger.error("getCertInfoByOid", e);
			try {
				if (e.getCause() instanceof WstxUnexpectedCharException) {
					return JaxbXmlUtil.convertToXml(new Response<String>(PARAM_ERROR_CODE, PARAM_ERROR));
				} else {
					return JaxbXmlUtil.convertToXml(new Response<String>(SERVER_ERROR_CODE, SERVER_ERROR + " - " + e.getMessage()));
				}
			} catch (Exception ex) {
				logger.error("getCertInfoByOid", ex);
				return null;
			}
		}
	}

	/**
	 * 证书有效期天数接口
	 */
	@Override
	public String getValidateDay(String xmlStr) {
		try {
			logger.info("GetValidateDayReq=" + hidePassword(xmlStr));
			xmlStr = AppAccessLoader.parseXML(xmlStr);

			// convert to javabean
			GetValidateDayReq request = JaxbXmlUtil.convertToJavaBean(xmlStr, GetValidateDayReq.class);
			
			// 调用方应用编号
			String appCode = request.getAppCode().trim();
			// 调用方密码
			String appPassword = request.getAppPwd().trim();

			if (!AppAccessLoader.checkAppAccess(appCode, appPassword)) {
				return JaxbXmlUtil.convertToXml(new Response<GetValidateDayReq>(AUTH_ERROR_CODE, AUTH_ERROR));
			}

			// 目标证书
			String certVal = request.getRequest().getCert().trim();
			// 生成证书对象
			X509Certificate certificate = CertificateConverter.fromBase64(certVal);
			// 证书有效结束时间
			Date date = certificate.getNotAfter();
			// 证书有效天数
			int days = DateUtil.differentDays(new Date(), date);
			
			Response response = new Response<GetValidateDayResp>(SUCCESS_CODE, SUCCESS, 
					new GetValidateDayResp(String.valueOf(days)));
			
			logger.info("GetValidateDayResp=" + response.toString());

			return JaxbXmlUtil.convertToXml(response);
		} catch (Exception e) {
			logger.error("getValidateDay", e);
			try {
				if (e.getCause() instanceof WstxUnexpectedCharException) {
					return JaxbXmlUtil.convertToXml(new Response<String>(PARAM_ERROR_CODE, PARAM_ERROR));
				} else {
					return JaxbXmlUtil.convertToXml(new Response<String>(SERVER_ERROR_CODE, SERVER_ERROR + " - " + e.getMessage()));
				}
			} catch (Exception ex) {
				logger.error("getValidateDay", ex);
				return null;
			}
		}
	}
	
	
	/**
	 * 获取证书接口
	 */
	@Override
	public String getCert(String xmlStr) {
		try {
			logger.info("GetCertReq=" + hidePassword(xmlStr));
			xmlStr = AppAccessLoader.parseXML(xmlStr);
			
			// convert to javabean
			GetCertReq request = JaxbXmlUtil.convertToJavaBean(xmlStr, GetCertReq.class);
			
			// 调用方应用编号
			String appCode = request.getAppCode().trim();
			// 调用方密码
			String appPassword = request.getAppPwd().trim();
			
			if (!AppAccessLoader.checkAppAccess(appCode, appPassword)) {
				return JaxbXmlUtil.convertToXml(new Response<GetCertReq>(AUTH_ERROR_CODE, AUTH_ERROR));
			}
			
			// 获取URL
			String pcsurl = AppAccessLoader.getPcsurl();
			// 解析URL
			String pcshost = AppAccessLoader.parseURL(pcsurl);
			String[] ipPortArr = pcshost.split(":");
			// 生成pcs客户端
			PCSClient pcsClient = new PCSClient(ipPortArr[0], ipPortArr[1]);
			
			// 容器名称
			String containerName = request.getRequest().getContainerName();
			// 证书类型
			String type = request.getRequest().getCertType();
			// Container "abc" with certificate type "2" gives "abc_2"; signP7Data always uses the
			// suffix "1". A null type yields "abc_null" through string concatenation.
			String id = containerName + "_" + type;
			// 获取证书
			NetoneCertificate netoneCertificate = pcsClient.getBase64CertificateById(id, "cid");
			
			Response response;
			// Same status mapping as in signP7Data: 200 returns the Base64 certificate, and any
			// other status passes through with its message.
			if (netoneCertificate.getStatusCode() == 200) {
				response = new Response<GetCertResp>(SUCCESS_CODE, SUCCESS, 
						new GetCertResp(netoneCertificate.getCertBase64String()));
			} else {
				response = new Response<String>(String.valueOf(netoneCertificate.getStatusCode()),
						netoneCertificate.getStatusCodeMessage());
			}
			
			logger.info("GetCertResp=" + response.toString());
			
			return JaxbXmlUtil.convertToXml(response);
		} catch (Exception e) {
			logger.error("getCert", e);
			try {
				if (e.getCause() instanceof WstxUnexpectedCharException) {
					return JaxbXmlUtil.convertToXml(new Response<String>(PARAM_ERROR_CODE, PARAM_ERROR));
				} else {
					return JaxbXmlUtil.convertToXml(new Response<String>(SERVER_ERROR_CODE, SERVER_ERROR + " - " + e.getMessage()));
				}
			} catch (Exception ex) {
				logger.error("getCert", ex);
				return null;
			}
		}
	}

}
