package com.tg.live.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

/**
 * Walks the room server's XML messages: load a document, pick nodes by XPath, then step through
 * them reading attributes ("." reads the node's text).
 */
public class XmlReader {

    private Document document;
    private NodeList nodes;
    private int next;
    private Node current;

    /** Loads XML bytes in the charset their declaration names (UTF-8 without one). */
    public boolean load(byte[] data) {
        int n = length(data);
        return n > 0 && parse(new InputSource(new ByteArrayInputStream(data, 0, n)));
    }

    /** Loads XML bytes in the given charset, whatever the declaration says. */
    public boolean load(byte[] data, String charset) {
        int n = length(data);
        try {
            return n > 0 && parse(new InputSource(new StringReader(new String(data, 0, n, charset))));
        } catch (java.io.UnsupportedEncodingException e) {
            return false;
        }
    }

    /** Selects the nodes of an XPath such as "//CV/UI"; false when there are none. */
    public boolean enterPath(String path) {
        nodes = null;
        next = 0;
        current = null;
        if (document == null) return false;
        try {
            nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(path, document, XPathConstants.NODESET);
        } catch (Exception e) {
            AppLogger.log(e);
        }
        return nodes != null && nodes.getLength() > 0;
    }

    /** Moves to the next selected node and returns it, or null after the last. */
    public Object findNext(boolean unused) {
        if (nodes == null || next >= nodes.getLength()) {
            current = null;
            return null;
        }
        current = nodes.item(next++);
        return current;
    }

    /** An attribute of the current node (null when absent), or its text for ".". */
    public String getValue(String name) {
        if (current == null) return null;
        if (".".equals(name)) return current.getTextContent();
        if (!(current instanceof Element) || !((Element) current).hasAttribute(name)) return null;
        return ((Element) current).getAttribute(name);
    }

    /** One {@code <Log .../>} element with the first n key="value" attributes (no declaration). */
    public static String buildXml(String[] keys, String[] values, int n) {
        StringBuilder sb = new StringBuilder("<Log");
        for (int i = 0; i < n; i++) {
            sb.append(' ').append(keys[i]).append("=\"");
            String v = values[i] == null ? "" : values[i];
            for (int j = 0; j < v.length(); j++) {
                char c = v.charAt(j);
                switch (c) {
                    case '&': sb.append("&amp;"); break;
                    case '<': sb.append("&lt;"); break;
                    case '>': sb.append("&gt;"); break;
                    case '"': sb.append("&quot;"); break;
                    default: sb.append(c);
                }
            }
            sb.append('"');
        }
        return sb.append("/>").toString();
    }

    private boolean parse(InputSource source) {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
            return true;
        } catch (Exception e) {
            document = null;
            AppLogger.log(e);
            return false;
        }
    }

    /** Length without the NUL padding the socket buffers carry. */
    private static int length(byte[] data) {
        if (data == null) return 0;
        int n = data.length;
        while (n > 0 && data[n - 1] == 0) n--;
        return n;
    }
}
