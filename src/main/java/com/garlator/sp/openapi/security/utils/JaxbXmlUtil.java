package com.garlator.sp.openapi.security.utils;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * XML与JavaBean互转
 */
public class JaxbXmlUtil {

    /**
     * Reads the XML through StAX, so a parse error is a JAXBException caused by the parser's
     * exception. Unmarshalled by declared type: the request classes and their inner Request share
     * one root name.
     */
    public static <T> T convertToJavaBean(String xml, Class<T> type) throws JAXBException, XMLStreamException {
        XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader(xml));
        return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(reader, type).getValue();
    }

    /**
     * The object as UTF-8 XML.
     */
    public static String convertToXml(Object obj) throws JAXBException {
        Marshaller marshaller = JAXBContext.newInstance(obj.getClass()).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        StringWriter writer = new StringWriter();
        marshaller.marshal(obj, writer);
        return writer.toString();
    }
}
