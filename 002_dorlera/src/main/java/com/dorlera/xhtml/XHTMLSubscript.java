package com.dorlera.xhtml;

import com.dorlera.css.CSSVerticalAlign;

/**
 * This class is used to parse subscript elements and convert them into
 * SPAN elements with style subscript.
 *
 */
public class XHTMLSubscript extends XHTMLSpan {
    public XHTMLSubscript() {
    }

    public XHTMLSubscript(XHTMLElementHandler parentHandler) {
        super(parentHandler);
    }

    public void appendStyle() {
        styleFactory.addAttribute("vertical-align",
                CSSVerticalAlign.Alignment.subscript.getName());
    }

    public boolean canHandle(String namespaceURI, String localName, String qName) {
        // Matches the qualified name exactly and case-sensitively; namespace and local name are
        // ignored, so a prefixed tag such as "x:sub" is not handled.
        return "sub".equals(qName);
    }

    public XHTMLElementHandler create(XHTMLElementHandler parentHandler) {
        return new XHTMLSubscript(parentHandler);
    }
}
