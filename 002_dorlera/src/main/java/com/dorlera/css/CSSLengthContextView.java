/*
 * Bundles the font, the media and the containing-block rectangle used to resolve relative lengths,
 * with a link to the enclosing view. The font and media getters return resolved properties, or
 * null when unset. The rectangle is returned as the stored object, so a change a caller makes to
 * it is seen by the view.
 */
package com.dorlera.css;

import java.awt.Rectangle;

/**
 * The context needed to resolve a relative length: font, media and containing block.
 */
public class CSSLengthContextView
{
private final CSSLengthContextView parent;
private final CSSFont font;
private final CSSMedia relativeMedia;
private final Rectangle containingBlockBox;

public CSSLengthContextView(final CSSLengthContextView parent,
                            final CSSFont font,
                            final CSSMedia relativeMedia,
                            final Rectangle containingBlockBox)
{
    this.parent = parent;
    this.font = font;
    this.relativeMedia = relativeMedia;
    this.containingBlockBox = containingBlockBox;
}

public Rectangle getContainingBlockBox()
{
    return containingBlockBox;
}

public CSSFont getFont()
{
    return font == null ? null : font.getResolvedProperty();
}

public CSSLengthContextView getParent()
{
    return parent;
}

public CSSMedia getRelativeMedia()
{
    // A null media is returned as it is, not resolved.
    return relativeMedia == null ? relativeMedia :
           relativeMedia.getResolvedProperty();
}
}
