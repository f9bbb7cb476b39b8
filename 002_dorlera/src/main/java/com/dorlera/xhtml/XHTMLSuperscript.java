package com.dorlera.xhtml;

import com.dorlera.css.CSSVerticalAlign;

/**
 * This class is used to parse superscript elements and convert them into
 * SPAN elements with style superscript.
 *
 */
public class XHTMLSuperscript extends XHTMLSpan {
    public XHTMLSuperscript() {
    }

    public XHTMLSuperscript(XHTMLElementHandler parentHandler) {
        super(parentHandler);
    }

    public void appendStyle() {
        styleFactory.addAttribute("vertical-align",
                CSSVerticalAlign.Alignment.superscript.getName());
    }

    public boolean canHandle(String namespaceURI, String localName, String qName) {
        // Only the exact qualified name "sup" matches, so a prefixed or upper-case tag such as
        // "SUP" is not handled here.
        return "sup".equals(qName);
    }

    /**
     * Each call builds a new handler bound to the given parent.
     */
    public XHTMLElementHandler create(XHTMLElementHandler parentHandler) {
        return new XHTMLSuperscript(parentHandler);
    }
}
