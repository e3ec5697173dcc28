/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2 is not served
 * by Maven Central or Debian): reads a SOAP 1.1/1.2 reply envelope from its XML. The Body's first
 * element becomes bodyIn (a SoapObject tree, or a SoapFault); getResponse() gives the result inside
 * it, or throws the fault.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads a SOAP reply from an InputStream with a namespace-aware DOM parser, where ksoap2 reads
 * from an XmlPullParser. The Body's first element becomes a SoapObject tree, or a SoapFault built
 * from faultcode/faultstring or Code/Reason; the version is only stored and changes nothing.
 */
public class SoapSerializationEnvelope {
    public final int version;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    /** Reads a reply envelope into bodyIn. */
    public void parse(InputStream in) throws IOException {
        Element envelope;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("not a SOAP envelope: " + e.getMessage(), e);
        }
        Element body = child(envelope, "Body");
        Element content = body == null ? null : firstElement(body);
        if (!"Envelope".equals(envelope.getLocalName()) || content == null) {
            throw new IOException("not a SOAP envelope with a body");
        }
        if ("Fault".equals(content.getLocalName())) {
            bodyIn = new SoapFault(text(child(content, "faultcode", "Code")), text(child(content, "faultstring", "Reason")));
        } else {
            bodyIn = read(content);
        }
    }

    /** The result in the reply: the first property of the body's element. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    private static Object read(Element element) {
        if (firstElement(element) == null) {
            // An element with no child elements gives its text as a String, where ksoap2 gives a
            // SoapPrimitive for an untyped leaf.
            return element.getTextContent();
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                object.addProperty(node.getLocalName(), read((Element) node));
            }
        }
        return object;
    }

    private static Element firstElement(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static Element child(Element parent, String... localNames) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            for (String localName : localNames) {
                if (node instanceof Element && localName.equals(node.getLocalName())) {
                    return (Element) node;
                }
            }
        }
        return null;
    }

    private static String text(Element element) {
        return element == null ? null : element.getTextContent().trim();
    }
}
