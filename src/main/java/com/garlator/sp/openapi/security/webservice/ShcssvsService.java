/*
 * Declares a SOAP web service contract for six operations: P7 signing and verification,
 * certificate load time and version, certificate details by OID, days until expiry, and the loaded
 * certificate. Every operation takes one string element, in0, and returns one string element, out.
 */
package com.garlator.sp.openapi.security.webservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService(name = "web", targetNamespace = "http://webservice.security.openapi.sp.vendor.example/")
public interface ShcssvsService
{
    /**
     * P7证书签名
     *
     * @param in0
     * @return
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://webservice.security.openapi.sp.vendor.example/")
    public String signP7Data(
            @WebParam(name = "in0", targetNamespace = "http://webservice.security.openapi.sp.vendor.example/")
                    String in0
    );

    /**
     * 验证P7签名是否正确
     *
     * @param in0
     * @return
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://webservice.security.openapi.sp.vendor.example/")
    public String verifyP7Data(
            @WebParam(name = "in0", targetNamespace = "http://webservice.security.openapi.sp.vendor.example/")
                    String in0
    );

    /**
     * 获取证书加载时间及证书版本号
     *
     * @param in0
     * @return
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://webservice.security.openapi.sp.vendor.example/")
    public String getCertInfo(
            @WebParam(name = "in0", targetNamespace = "http://webservice.security.openapi.sp.vendor.example/")
                    String in0
    );

    /**
     * 根据OID获取证书信息
     *
     * @param in0
     * @return
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://webservice.security.openapi.sp.vendor.example/")
    public String getCertInfoByOid(
            @WebParam(name = "in0", targetNamespace = "http://webservice.security.openapi.sp.vendor.example/")
                    String in0
    );

    /**
     * 获取证书还剩多少天过期
     *
     * @param in0
     * @return
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://webservice.security.openapi.sp.vendor.example/")
    public String getValidateDay(
            @WebParam(name = "in0", targetNamespace = "http://webservice.security.openapi.sp.vendor.example/")
                    String in0
    );

    /**
     * 获取加载的证书信息
     *
     * @param in0
     * @return
     */
    @WebMethod
    @WebResult(name = "out", targetNamespace = "http://webservice.security.openapi.sp.vendor.example/")
    public String getCert(
            @WebParam(name = "in0", targetNamespace = "http://webservice.security.openapi.sp.vendor.example/")
                    String in0
    );
}
