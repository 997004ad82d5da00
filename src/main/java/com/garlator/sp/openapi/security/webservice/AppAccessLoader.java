/*
 * Loads app credentials and two service addresses from JSON files into static state at startup,
 * then offers static helpers: bcrypt checking of an app code and password against the loaded list,
 * extracting a host and port from a URL, and stripping whitespace before tags in XML. init must
 * run before checkAppAccess, getSvsurl or getPcsurl can see any data. Before that, or after a load
 * failure, the addresses are null and the credential check returns false.
 */
package com.garlator.sp.openapi.security.webservice;

import com.garlator.sp.openapi.security.entity.App;
import org.mindrot.jbcrypt.BCrypt;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AppAccessLoader
{
    /**
     * 日志
     */
    private static final Logger logger = LoggerFactory.getLogger(AppAccessLoader.class);
    /**
     * 配置加载全路径
     */
    private static final String CONFIG_PATH = "/var/etc/shcssvs/shcssvs.json";
    /**
     * 数据加载全路径
     */
    private static final String DATA_PATH = "/var/etc/shcssvs/app-access.json";
    /**
     * svs服务
     */
    private static final String SVS = "svs";
    /**
     * pcs服务
     */
    private static final String PCS = "pcs";
    /**
     * url处理正则
     */
    private static Pattern URL_PATTERN = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+(:\\d{0,5})?");
    /**
     * XML正则
     */
    private static Pattern XML_PATTERN = Pattern.compile("(?<=>|)(\\s{1,})(?=<)");
    /**
     * 加载配置
     */
    private static List<App> dataList;

    /**
     * svs地址
     */
    private static String svsurl;

    /**
     * pcs地址
     */
    private static String pcsurl;

    /**
     * Null until init reads a config entry whose key equals svs, ignoring case; getPcsurl works
     * the same way for pcs.
     */
    public static String getSvsurl()
    {
        return svsurl;
    }

    public static String getPcsurl()
    {
        return pcsurl;
    }

    @PostConstruct
    public void init()
    {
        try
        {
            logger.info("开始加载配置文件. ");
            // Both files are read before either is parsed, so an IOException on the data file also
            // skips reading the config file and leaves every static field unchanged.
            String data = readfile(DATA_PATH);
            String source = readfile(CONFIG_PATH);
            // readfile returns null for an empty file, and isNotEmpty rejects null and empty
            // alike, so an empty file leaves dataList as it was.
            if (StringUtils.isNotEmpty(data))
            {
                ObjectMapper mapper = new ObjectMapper();
                // Only the file's first line is parsed, so the whole JSON array must sit on one
                // line.
                dataList = mapper.readValue(data, new TypeReference<List<App>>()
                {
                });
                logger.info("加载 app data {} 条.", dataList.size());
            }
            if (StringUtils.isNotEmpty(source))
            {
                ObjectMapper mapper = new ObjectMapper();
                // Keys match case-insensitively; if both svs and SVS appear, the entry iterated
                // last wins.
                Map<String, String> params = mapper.readValue(source, Map.class);
                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    if (SVS.equalsIgnoreCase(entry.getKey()))
                    {
                        svsurl = entry.getValue();
                        logger.info("加载 svs url - {}.", svsurl);
                    }
                    if (PCS.equalsIgnoreCase(entry.getKey()))
                    {
                        pcsurl = entry.getValue();
                        logger.info("加载 pcs url - {}.", pcsurl);
                    }
                }
            }
            logger.info("加载配置文件完成. ");
        } catch (IOException e)
        {
            // The error is logged and not rethrown, so the bean still starts with whatever fields
            // were already set.
            logger.error("加载配置文件失败. {}", e.getMessage());
        }
    }

    /**
     * 读取文件第一行
     *
     * @param filepath
     * @return
     * @throws IOException
     */
    public static String readfile(String filepath) throws IOException
    {
        try (FileReader reader = new FileReader(filepath);
             BufferedReader br = new BufferedReader(reader)
        )
        {
            return br.readLine();
        } catch (IOException e)
        {
            logger.error("读取文件{}失败. {}", filepath, e.getMessage());
            throw e;
        }
    }

    /**
     * 校验appCode & appPassword
     *
     * @param appCode
     * @param appPassword
     * @return
     */
    public static boolean checkAppAccess(String appCode, String appPassword)
    {
        try
        {
            // Returns true at the first app whose code and bcrypt hash both match. Any exception,
            // such as a null appCode or an unloaded dataList, ends the scan and yields false.
            for (App app : dataList)
            {
                if (appCode.equals(app.getAppCode()) && BCrypt.checkpw(appPassword, app.getAppPassword()))
                {
                    return true;
                }
            }
        } catch (Exception e)
        {
            logger.error("验证AppCode&AppPassword错误 - " + e.getMessage());
        }
        return false;
    }

    /**
     * 处理url
     *
     * @param url
     * @return
     */
    public static String parseURL(String url)
    {
        if (StringUtils.isBlank(url))
        {
            return "";
        }
        String host = "";
        Matcher matcher = URL_PATTERN.matcher(url);
        if (matcher.find())
        {
            host = matcher.group();
        }
        return host;
    }

    /**
     * 处理xml
     *
     * @param xml
     * @return
     */
    public static String parseXML(String xml)
    {
        if (StringUtils.isBlank(xml))
        {
            return "";
        }
        // Removes each whitespace run that sits directly before a '<', so '<a>\n  <b>' becomes
        // '<a><b>'; text such as 'x <b>' loses its space too.
        Matcher matcher = XML_PATTERN.matcher(xml);
        return matcher.replaceAll("");
    }
}
