/*
 * DOM helpers for finding a named child node, the children of a "p" paragraph element, and an
 * attribute's text; element names are compared ignoring case.
 */
package com.belrozo.videobox.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNodeUtil {

    @Nullable
    public static Node findChildNode(@Nullable NodeList nodeList, @NonNull String name) {
        // A null or empty list or an empty name gives null.
        if (nodeList == null || nodeList.getLength() <= 0 || TextUtils.isEmpty(name)) {
            return null;
        }
        // Children are checked in order; a "p" child that does not match itself has its own
        // children searched one level deep before later siblings, so deeper matches are not found.
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (nodeList.item(i).getNodeName().equalsIgnoreCase(name)) {
                return nodeList.item(i);
            } else if ("p".equalsIgnoreCase(nodeList.item(i).getNodeName())) {
                Node node = nodeList.item(i);
                if (node == null || node.getChildNodes() == null
                        || node.getChildNodes().getLength() <= 0) {
                    continue;
                }
                for (int j = 0; j < node.getChildNodes().getLength(); j++) {
                    if (name.equalsIgnoreCase(node.getChildNodes().item(j).getNodeName())) {
                        return node.getChildNodes().item(j);
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    public static NodeList getParagraphChildNodes(@Nullable Node node) {
        if (node == null) {
            return null;
        }
        NodeList nodeList = node.getChildNodes();
        if (nodeList == null || nodeList.getLength() <= 0) {
            return null;
        }
        for (int i = 0; i < nodeList.getLength(); i++) {
            // Only the first "p" child counts: if it is empty the result is null even when a later
            // "p" has children. With no "p" child, the node's own children are returned.
            if ("p".equalsIgnoreCase(nodeList.item(i).getNodeName())) {
                NodeList nl = nodeList.item(i).getChildNodes();
                if (nl != null && nl.getLength() > 0) {
                    return nodeList.item(i).getChildNodes();
                } else {
                    return null;
                }
            }
        }
        return nodeList;
    }

    @Nullable
    public static String getAttributeValue(@Nullable Node node, String attr) {
        // Returns null for a missing node, an empty attribute name, no attributes or an absent
        // attribute; otherwise the attribute node's text content.
        if (node != null && !TextUtils.isEmpty(attr)) {
            NamedNodeMap attrList = node.getAttributes();
            if (attrList != null && attrList.getLength() > 0) {
                Node nd = attrList.getNamedItem(attr);
                if (nd != null) {
                    return nd.getTextContent();
                }
            }
        }
        return null;
    }
}
