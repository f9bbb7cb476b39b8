/*
 * Each property holds either its own value or a link to a parent property it inherits from, and
 * getValue and getResolvedProperty walk up that parent chain until they reach a property that is
 * not inherited. Equality and hashing both use the value found this way. The static helpers check
 * parsed lengths and side-specific attribute values, throwing IllegalArgumentException with a
 * message built from the attribute key. Parse problems can also be gathered as text in an
 * attribute set. calculateUsedValueInUnscaledPoints turns a CSSLength into points, using the font
 * size for font-relative units.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/**
 * Base class for CSS properties which can be inherited.
 *
 */
public abstract class CSSPropertyBase<T> implements CSSProperty<T> {
  /**
   * Attribute key that holds parsing errors; addParsingErrorTo appends every later message to the
   * same key, so one set keeps one combined string.
   */
  private static final String attributeParsingError = "parsingError";
  private static final String autoErrorMessage = " cannot be set to \"auto\"";
  private static final String negativeErrorMessage = " cannot be negative";
  private static final String missingUnitOfMeasurementErrorMessage = " cannot be a <number> (i.e. must have a unit of measurement): ";
  private static final String percentErrorMessage = " cannot be a percent";
  /**
   * Whether the value is taken from the parent CSS property.
   */
  protected boolean isInherited;
  /**
   * Set only by the inheriting constructor; getValue and getResolvedProperty pass their calls to
   * it whenever isInherited is true.
   */
  protected CSSProperty<T> parent;
  /**
   * The CSS property value.
   */
  protected T value;

  /**
   * Leaves value and parent null and isInherited false.
   */
  CSSPropertyBase() {
  }

  /**
   * Marks the property as inherited; value stays null, so the value always comes from the parent
   * chain.
   */
  CSSPropertyBase(CSSPropertyBase<T> parent) {
    Validator.notNull("parent", parent);

    this.parent = parent;
    this.isInherited = true;
  }

  /**
   * Stores a concrete value and ends any inheritance chain that reaches this property.
   */
  CSSPropertyBase(T value) {
    Validator.notNull("value", value);

    this.value = value;
    this.isInherited = false;
  }

  @Override
  public abstract void addAttributesTo(MutableAttributeSet set);

  @Override
  public void addAttributeTo(String attributeKey, MutableAttributeSet set) {
    Validator.notNull("set", set);
    Validator.notNull("attributeKey", set);
    Validator.notEmpty("attributeKey", attributeKey);

    // The old entry is removed first, so an unspecified property leaves the key absent rather than
    // keeping an earlier value.
    set.removeAttribute(attributeKey);

    if (isUnspecified()) {
      return;
    }

    // Inherited values are written as the literal string "inherit".
    set.addAttribute(attributeKey, isInherited ? inherit : value.toString());

  }

  /**
   * Adds a parsing error to the attach set that can be retrieved
   * using the method 'getParsingError(AttributeSet set)'.
   * 
   * @param set
   * @param errorMessage
   */
  public static void addParsingErrorTo(
          MutableAttributeSet set,
          String errorMessage) {
    Validator.notNull("set", set);
    Validator.notNull("errorMessage", errorMessage);

    // For example, an existing "a" followed by message "b" is stored as "a b".
    String existingMessage = (String) set.getAttribute(attributeParsingError);
    if (existingMessage != null) {
      set.addAttribute(attributeParsingError, existingMessage + " " + errorMessage);
    }
    else {
      set.addAttribute(attributeParsingError, errorMessage);
    }
  }

  public void addSwingAttributeTo(MutableAttributeSet set) {
    Validator.notNull("set", set);

    // No Swing attribute is added by default.
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    // obj must be of this class or a subclass of it; the objects are then compared by resolved
    // value, so an inherited property equals a direct one that resolves to the same value.
    if (!this.getClass().isAssignableFrom(obj.getClass())) {
      return false;
    }

    CSSProperty prop = (CSSProperty) obj;

    T thisValue = this.getValue();
    return thisValue == null ? prop.getValue() == null : thisValue.equals(prop.getValue());
  }

  public static void failOnAuto(SideSpecificAttributes att)
          throws IllegalArgumentException {
    Validator.notNull("att", att);

    // getKeys and getValues are read by the same index, so the exception names the side whose
    // value failed.
    String[] values = att.getValues();
    for (int i = 0; i < values.length; i++) {
      if (CSSLength.isAuto(values[i])) {
        throw new IllegalArgumentException(
                att.getKeys()[i] + autoErrorMessage);
      }
    }
  }

  public static void failOnAuto(String attributeName,
          CSSLength distance)
          throws IllegalArgumentException {
    // A null length is accepted without error, as in each single-length check below.
    if (distance == null) {
      return;
    }
    if (distance.isAuto()) {
      throw new IllegalArgumentException(
              attributeName + autoErrorMessage);
    }
  }

  public static void failOnNegative(SideSpecificAttributes att)
          throws IllegalArgumentException {
    Validator.notNull("att", att);

    String[] values = att.getValues();
    for (int i = 0; i < values.length; i++) {
      if (CSSLength.isNegative(values[i])) {
        throw new IllegalArgumentException(
                att.getKeys()[i] + negativeErrorMessage);
      }
    }
  }

  public static void failOnNegative(String attributeName,
          CSSLength distance)
          throws IllegalArgumentException {
    if (distance == null) {
      return;
    }
    if (distance.getValue() < 0) {
      throw new IllegalArgumentException(
              attributeName + negativeErrorMessage);
    }
  }

  public static void failOnNumber(String attributeName,
          CSSLength length)
          throws IllegalArgumentException {
    if (length == null) {
      return;
    }
    // Zero and auto need no unit, so "0" and "auto" pass, while a bare "5" throws.
    if (length.isZero()) {
      return;
    }
    if (length.isAuto()) {
      return;
    }

    if (!length.hasUnitOfMeasurement()) {
      throw new IllegalArgumentException(
              attributeName + missingUnitOfMeasurementErrorMessage + length);
    }
  }

  public static void failOnNumber(SideSpecificAttributes att)
          throws IllegalArgumentException {
    Validator.notNull("att", att);

    String[] values = att.getValues();
    for (int i = 0; i < values.length; i++) {
      String next = values[i];
      // Only unitless numbers other than zero fail: "0" passes and "3" throws.
      if (CSSLength.isNumber(next)) {
        if (!(CSSLength.isZero(next))) {
          throw new IllegalArgumentException(
                  att.getKeys()[i] + missingUnitOfMeasurementErrorMessage + next);
        }
      }
    }
  }

  public static void failOnPercent(SideSpecificAttributes att)
          throws IllegalArgumentException {
    Validator.notNull("att", att);

    String[] values = att.getValues();
    for (int i = 0; i < values.length; i++) {
      if (CSSLength.isPercent(values[i])) {
        throw new IllegalArgumentException(
                att.getKeys()[i] + percentErrorMessage);
      }
    }
  }

  public static void failOnPercent(String attributeName,
          CSSLength distance)
          throws IllegalArgumentException {
    if (distance == null) {
      return;
    }
    if (distance.getUnitOfMeasurement() == CSSUnitOfMeasurement.PCT) {
      throw new IllegalArgumentException(
              attributeName + percentErrorMessage);
    }
  }

  public static String getParsingError(AttributeSet set) {
    return (String) set.getAttribute(attributeParsingError);
  }

  /**
   * Returns the first ancestor CSSProperty that is not inherited.
   * If this instance is not inherited, then
   * return this instance.
   *
   */
  public CSSProperty<T> getResolvedProperty() {
    // Recurses up the parent chain and stops at the first property that is not inherited.
    if (isInherited) {
      return parent.getResolvedProperty();
    }

    return this;
  }

  /**
   * Returns the first ancestor CSSProperty value that is not "inherit".
   * If this instance's value if not "inherit", then return this instance's value.
   *
   * @return value
   */
  public T getValue() {
    if (isInherited) {
      return parent.getValue();
    }

    return value;
  }

  @Override
  public int hashCode() {
    // Hashes the resolved value so the result agrees with equals, which compares resolved values.
    T resolved = getValue();
    return resolved == null ? 0 : resolved.hashCode();
  }

  @Override
  public final boolean isInherited() {
    return isInherited;
  }

  public static void throwIfInvalid(String attributeKey,
          String attributeValue,
          boolean isValid)
          throws IllegalArgumentException {
    if (isValid) {
      return;
    }

    throw new IllegalArgumentException(
            "\"" + attributeValue + "\" is not a valid " + attributeKey + " property");
  }

  public static void throwIfMissing(String attributeKey,
          String attributeValue) throws IllegalArgumentException {
    Validator.notNull("attributeValue", attributeValue);

    // A value made only of whitespace counts as missing.
    if (attributeValue.trim().length() == 0) {
      throw new IllegalArgumentException("Missing " + attributeKey + " property");
    }
  }

  protected static Float calculateUsedValueInUnscaledPoints(CSSLength length,
          Float fontSizeUnscaledPoints,
          CSSMedia relativeMedia,
          Float percentOfWhatUnscaledPoints) {
    // Zero returns before the unit checks, so a zero length in any unit, even ex, gives 0.
    if (length.isZero()) {
      return 0f;
    }

    CSSUnitOfMeasurement um = length.getUnitOfMeasurement();
    
    // The "em" or "ex" is relative to the element's font-size.
    // (see http://www.w3.org/TR/CSS2/about.html#q5)
    if(um == CSSUnitOfMeasurement.EX) {
      throw new IllegalArgumentException(
              "Unit of measurement 'ex' not supported: " + length.toString());
    }
    
    // Points are already in the target unit and are returned as they are.
    if(um == CSSUnitOfMeasurement.PT) {
      return length.getValue();
    }
    else if(length.getUnitOfMeasurement().isRelativeToFont()) {
      // Font-relative units cannot be converted without a font size, so a null size fails here.
      Validator.notNull(
        "relativeFontSize can not be null if the units of measurement are relative to font; length = " + length + "; um = " + um,
        fontSizeUnscaledPoints);
    }
    
    // Unitless numbers and em both act as multipliers of the font size: 1.5em with a 12-point font
    // gives 18 points.
    if(um == CSSUnitOfMeasurement.NONE || um == CSSUnitOfMeasurement.EM) {
      return fontSizeUnscaledPoints * length.getValue();
    }
    else {
      // Every other unit, percentages included, is converted by the length itself against the
      // media and the percentage base.
      return length.getUsedValueInUnscaledPoints(relativeMedia, null, percentOfWhatUnscaledPoints);
    }
    
  }
}
