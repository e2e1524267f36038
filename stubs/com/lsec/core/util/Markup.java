/*
 * Stand-in for the framework's XML reader (com.lsec.core, not in this repository): walks the
 * elements of an XML text, one level at a time.
 */
package com.lsec.core.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public class Markup
{
    private Element mCurrent;

    /** Reads xml; the root element becomes the current item. */
    public boolean ReadXML(String xml)
    {
        try
        {
            mCurrent = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        }
        catch (Exception e)
        {
            mCurrent = null;
        }
        return mCurrent != null;
    }

    /** Enters the current item's first child item. */
    public boolean IntoItem()
    {
        return moveTo(next(mCurrent == null ? null : mCurrent.getFirstChild()));
    }

    /** Moves to the next sibling item; false at the end. */
    public boolean NextItem()
    {
        return moveTo(next(mCurrent == null ? null : mCurrent.getNextSibling()));
    }

    private boolean moveTo(Element item)
    {
        if (item != null)
        {
            mCurrent = item;
        }
        return item != null;
    }

    /** Goes back up to the item that holds the current one. */
    public void ExitItem()
    {
        if (mCurrent != null && mCurrent.getParentNode() instanceof Element)
        {
            mCurrent = (Element) mCurrent.getParentNode();
        }
    }

    /** The current item's attribute, or null. */
    public String GetAttr(String name)
    {
        return mCurrent != null && mCurrent.hasAttribute(name) ? mCurrent.getAttribute(name) : null;
    }

    private static Element next(Node node)
    {
        while (node != null && !(node instanceof Element))
        {
            node = node.getNextSibling();
        }
        return (Element) node;
    }
}
