package com.dorlera.css.exam;

import java.io.Serializable;

/**
 * A type representing a zoom size for purposes of displaying a view at that zoom size.
 * The zoom factor is mapped from a string display name which is the key to use for
 * add or removing items and a float, representing a factor that, when multiplied to
 * a nominal point size (font, or dimensional unit) produces a number that results in
 * the presentation of a view at the real-world measure of that size.
 */
public class ZoomFactor
    implements Serializable
{
    /**
     * Since the class implements the serializable interface, this is the
     * version number of the class
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both fields are final, so an instance never changes after construction.
     */
    private final String displayName;
    private final double factor;

    /**
     * Defines a named factor for the zoom object.  The display name is that
     * used to key some additional display properties such as the actual
     * printed dimensional size of the view.
     *
     * @param displayName the key into dimensional properties for the
     *  presentation properties of the document
     * @param factor the zoom factor for the display factor
     */
    public ZoomFactor(String displayName, double factor)
    {
        // A null name is rejected because equals and the hash dereference it.
        if(displayName == null) {
            throw new IllegalArgumentException("Null: displayName");
        }

        // Zero is accepted; only negative factors throw. NaN also passes this check.
        if(factor < 0.0) {
            throw new IllegalArgumentException("Less Than One: factor");
        }

        this.displayName = displayName;
        this.factor = factor;
    }

    /**
     * Indicates whether this object and the specified object are equal.
     *
     * @param obj the object to compare with this object
     *
     * @return true if the object are equal; otherwise false
     */
    @Override
    public boolean equals(Object obj)
    {
        if(!(obj instanceof ZoomFactor)) {
            return false;
        }

        ZoomFactor zfac = (ZoomFactor)obj;

        // Names compare ignoring case. Factors compare by bit pattern, so 0.0 and -0.0 differ and
        // NaN equals NaN.
        boolean nameSame = zfac.getDisplayName().equalsIgnoreCase(displayName);
        boolean factorSame = Double.doubleToLongBits(zfac.getFactor()) ==
            Double.doubleToLongBits(factor);

        return nameSame && factorSame;
    }

    /**
     * Retrieves the name for the key into the view width (documents only)
     * which defines the view width for printing.  This allows that the
     * zoom factor drives two different property keys depending on how it
     * is ultimately going to be used.
     *
     * @return  the key name into properties for delivering the width of the
     *  view for the actual printer
     */
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Retrieves the zoom factor associated with this key
     *
     * @return the multiplier that produces an exact dimension from a pixle size
     *  (that has been reliably derived from an exact dimension)
     */
    public double getFactor()
    {
        return factor;
    }

    /**
     * Retrieves a hash code for this object
     *
     * @return a hashcode value for this object
     */
    @Override
    public int hashCode()
    {
        // Each character of the name is hashed folded as equalsIgnoreCase compares it (upper,
        // then lower case). The cast keeps only the low 32 bits of the factor's bit pattern.
        int result = 13;

        for (int c : displayName.codePoints().toArray()) {
            result = result * 37 + Character.toLowerCase(Character.toUpperCase(c));
        }
        result = result * 37 + (int)Double.doubleToLongBits(factor);

        return result;
    }

    /**
     * Produces a string representation of the zoom factor
     *
     * @return the string representation
     */
    @Override
    public String toString()
    {
        // Example output: "[Large, 1.5]".
        return "[" + displayName + ", " + factor + "]";
    }
}
