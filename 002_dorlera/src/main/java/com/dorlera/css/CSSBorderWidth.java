/*
 * Models the CSS border width as one shorthand length plus four per-side length properties, built
 * from Swing attribute sets, strings or lengths and written back into attribute sets. Attribute
 * sets are read through SideSpecificAttributes, and make(CSSStyle, AttributeSet) chooses among
 * four outcomes: inherited from the parent style, the shared default, a uniform width, or a
 * per-side instance that resolves each side separately. Frequently used widths (zero, thin,
 * medium, default) are shared static instances, and one cached inherited instance is swapped
 * whenever a different parent is requested. addAttributesTo clears all five keys before writing,
 * so an earlier shorthand or side entry never survives.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public final class CSSBorderWidth extends CSSPropertyBase<CSSLength> {

  public static final String attributeKey = "border-width";
  public static final String attributeKeyBottom = "border-bottom-width";
  public static final String attributeKeyLeft = "border-left-width";
  public static final String attributeKeyRight = "border-right-width";
  public static final String attributeKeyTop = "border-top-width";
  /**
   * Shared unspecified instance; isUnspecified tests identity against it, so only make() results
   * count as unspecified.
   */
  private static final CSSBorderWidth defaultInstance;
  /**
   * Single cached inherited instance, read and replaced only inside the synchronized
   * make(CSSBorderWidth).
   */
  private static CSSBorderWidth inheritInstance = null;
  private static final CSSBorderWidth mediumInstance;
  private static final CSSLength mediumThickness;
  private static final CSSBorderWidth thinInstance;
  private static final CSSLength thinThickness = CSSLength.make(Thickness.thin.thickness);
  private static final CSSBorderWidth zeroInstance;

  static {
    // mediumThickness must be assigned before defaultInstance, because the no-argument constructor
    // reads it; thinThickness is ready earlier because its initializer comes before this block.
    mediumThickness = CSSLength.make(Thickness.medium.thickness);
    zeroInstance = new CSSBorderWidth(CSSLength.make(Float.valueOf(0.0f)));
    thinInstance = new CSSBorderWidth(thinThickness);
    mediumInstance = new CSSBorderWidth(mediumThickness);
    defaultInstance = new CSSBorderWidth();
  }

  private CSSLengthProperty bottom = null;
  private CSSLengthProperty left = null;
  private CSSLengthProperty right = null;
  private CSSLengthProperty top = null;

  /**
   * Produces a medium-width object that is still a separate instance from mediumInstance, so an
   * explicit "medium" is not reported as unspecified.
   */
  private CSSBorderWidth() {
    this(mediumThickness);
  }

  /**
   * Each side is built from the parent's matching side property, so the new object follows the
   * parent's per-side widths.
   */
  private CSSBorderWidth(CSSBorderWidth parent) {
    super(parent);

    this.top = CSSLengthProperty.make(parent.getTop());
    this.left = CSSLengthProperty.make(parent.getLeft());
    this.bottom = CSSLengthProperty.make(parent.getBottom());
    this.right = CSSLengthProperty.make(parent.getRight());
  }

  /**
   * Rejects auto, negative and percentage lengths, then gives all four sides the same length, with
   * top and bottom vertical and left and right horizontal.
   */
  private CSSBorderWidth(CSSLength value) {
    super(value);

    failOnAuto(attributeKey, value);
    failOnNegative(attributeKey, value);
    failOnPercent(attributeKey, value);

    this.top = CSSLengthProperty.make(value, attributeKeyTop, CSSLengthProperty.Orientation.vertical);
    this.left = CSSLengthProperty.make(value, attributeKeyLeft, CSSLengthProperty.Orientation.horizontal);
    this.bottom = CSSLengthProperty.make(value, attributeKeyBottom, CSSLengthProperty.Orientation.vertical);
    this.right = CSSLengthProperty.make(value, attributeKeyRight, CSSLengthProperty.Orientation.horizontal);
  }

  /**
   * Used when the sides differ; the shorthand is interpreted for the base value, and each side is
   * then resolved from its own string or from the parent style when that side is inherited.
   */
  private CSSBorderWidth(final CSSStyle parent, final SideSpecificAttributes att) {
    super(interpret(att.getShortcutValue()));

    failOnAuto(att);
    failOnNegative(att);
    failOnPercent(att);
    failOnNumber(att);

    if (att.isTopInherited()) {
      CSSLengthProperty parentProperty;

      // With no parent style an inherited side falls back to the medium thickness under that
      // side's key.
      if (parent == null) {
        parentProperty = CSSLengthProperty.make(mediumThickness, attributeKeyTop, null);
      } else {
        parentProperty = parent.getBox().getBorder().getBorderWidth().getTop();
      }

      this.top = CSSLengthProperty.make(parentProperty);
    } else {
      this.top = CSSLengthProperty.make(interpret(att.getTop()), attributeKeyTop, null);
    }

    if (att.isLeftInherited()) {
      CSSLengthProperty parentProperty;

      if (parent == null) {
        parentProperty = CSSLengthProperty.make(mediumThickness, attributeKeyLeft, null);
      } else {
        parentProperty = parent.getBox().getBorder().getBorderWidth().getLeft();
      }

      this.left = CSSLengthProperty.make(parentProperty);
    } else {
      this.left = CSSLengthProperty.make(interpret(att.getLeft()), attributeKeyLeft, null);
    }

    if (att.isBottomInherited()) {
      CSSLengthProperty parentProperty;

      if (parent == null) {
        parentProperty = CSSLengthProperty.make(mediumThickness, attributeKeyBottom, null);
      } else {
        parentProperty = parent.getBox().getBorder().getBorderWidth().getBottom();
      }

      this.bottom = CSSLengthProperty.make(parentProperty);
    } else {
      this.bottom = CSSLengthProperty.make(interpret(att.getBottom()), attributeKeyBottom, null);
    }

    if (att.isRightInherited()) {
      CSSLengthProperty parentProperty;

      if (parent == null) {
        parentProperty = CSSLengthProperty.make(mediumThickness, attributeKeyRight, null);
      } else {
        parentProperty = parent.getBox().getBorder().getBorderWidth().getRight();
      }

      this.right = CSSLengthProperty.make(parentProperty);
    } else {
      this.right = CSSLengthProperty.make(interpret(att.getRight()), attributeKeyRight, null);
    }
  }

  /**
   * The checks on this.value run after super(all), so they validate the shorthand as the base
   * class holds it; side properties are stored only after every check passes.
   */
  private CSSBorderWidth(CSSLength all, CSSLengthProperty top, CSSLengthProperty left, CSSLengthProperty bottom, CSSLengthProperty right) {
    super(all);

    Validator.notNull("value", this.value);
    Validator.notNull("top", top);
    Validator.notNull("left", left);
    Validator.notNull("bottom", bottom);
    Validator.notNull("right", right);

    failOnAuto(attributeKey, this.value);
    failOnAuto(attributeKeyTop, top.getValue());
    failOnAuto(attributeKeyLeft, left.getValue());
    failOnAuto(attributeKeyBottom, bottom.getValue());
    failOnAuto(attributeKeyRight, right.getValue());

    failOnNegative(attributeKey, this.value);
    failOnNegative(attributeKeyTop, top.getValue());
    failOnNegative(attributeKeyLeft, left.getValue());
    failOnNegative(attributeKeyBottom, bottom.getValue());
    failOnNegative(attributeKeyRight, right.getValue());

    failOnPercent(attributeKey, this.value);
    failOnPercent(attributeKeyTop, top.getValue());
    failOnPercent(attributeKeyLeft, left.getValue());
    failOnPercent(attributeKeyBottom, bottom.getValue());
    failOnPercent(attributeKeyRight, right.getValue());

    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  /**
   * Clearing first matters because a non-inherited instance writes the shorthand and then each
   * non-null side, and an inherited one writes only the shorthand through the base class. The
   * default instance writes nothing, leaving the set without any border-width key.
   */
  @Override
  public void addAttributesTo(MutableAttributeSet set) {
    Validator.notNull("set", set);

    removeAttributesFrom(set);

    if (isInherited) {
      super.addAttributeTo(attributeKey, set);
    } else if (isUnspecified()) {
      // skip
    } else {
      this.value.addAttributeTo(attributeKey, set);

      if (this.top != null) {
        this.top.addAttributesTo(set);
      }

      if (this.left != null) {
        this.left.addAttributesTo(set);
      }

      if (this.bottom != null) {
        this.bottom.addAttributesTo(set);
      }

      if (this.right != null) {
        this.right.addAttributesTo(set);
      }
    }
  }

  /**
   * Matching ignores case, so "Border-Top-Width" is accepted; a null key matches none of the five
   * and gives false.
   */
  public static boolean canHandle(String attributeKey) {
    return CSSBorderWidth.attributeKey.equalsIgnoreCase(attributeKey) || CSSBorderWidth.attributeKeyTop.equalsIgnoreCase(attributeKey) || CSSBorderWidth.attributeKeyLeft.equalsIgnoreCase(attributeKey) || CSSBorderWidth.attributeKeyBottom.equalsIgnoreCase(attributeKey) || CSSBorderWidth.attributeKeyRight.equalsIgnoreCase(attributeKey);
  }

  /**
   * After the base comparison, sides are compared by the float of each length's value, taking this
   * object's sides from its resolved property and the other object's sides directly; a missing
   * side is read as NaN.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final CSSBorderWidth that = (CSSBorderWidth) o;

    if (!super.equals(o)) {
      return false;
    }

    final CSSBorderWidth thisValue = this.getResolvedProperty();
    final float bottomValue = thisValue.bottom == null ? Float.NaN : thisValue.bottom.getLength().getValue().floatValue();
    final float thatBottomValue = that.bottom == null ? Float.NaN : that.bottom.getLength().getValue().floatValue();

    if (bottomValue != thatBottomValue) {
      return false;
    }

    final float leftValue = thisValue.left == null ? Float.NaN : thisValue.left.getLength().getValue().floatValue();
    final float thatLeftValue = that.left == null ? Float.NaN : that.left.getLength().getValue().floatValue();

    if (leftValue != thatLeftValue) {
      return false;
    }

    final float topValue = thisValue.top == null ? Float.NaN : thisValue.top.getLength().getValue().floatValue();
    final float thatTopValue = that.top == null ? Float.NaN : that.top.getLength().getValue().floatValue();

    if (topValue != thatTopValue) {
      return false;
    }

    final float rightValue = thisValue.right == null ? Float.NaN : thisValue.right.getLength().getValue().floatValue();
    final float thatRightValue = that.right == null ? Float.NaN : that.right.getLength().getValue().floatValue();

    return rightValue == thatRightValue;
  }

  public CSSLengthProperty getBottom() {
    return this.bottom;
  }

  public CSSLengthProperty getLeft() {
    return this.left;
  }

  @Override
  public CSSBorderWidth getResolvedProperty() {
    return (CSSBorderWidth) super.getResolvedProperty();
  }

  public CSSLengthProperty getRight() {
    return this.right;
  }

  public CSSLengthProperty getTop() {
    return this.top;
  }

  @Override
  public CSSLength getValue() {
    if (isInherited) {
      return this.parent.getValue();
    } else {
      return this.value.getResolvedProperty();
    }
  }

  /**
   * Folds the base hash and the four side hashes together with multiplier 29, counting a null side
   * as 0.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 29 * result + (this.top != null ? this.top.hashCode() : 0);
    result = 29 * result + (this.left != null ? this.left.hashCode() : 0);
    result = 29 * result + (this.bottom != null ? this.bottom.hashCode() : 0);
    result = 29 * result + (this.right != null ? this.right.hashCode() : 0);
    return result;
  }

  public boolean isUnspecified() {
    return defaultInstance == this;
  }

  /**
   * True only when all four sides hold zero lengths, whatever the shorthand value.
   */
  public boolean isEmpty() {
    return getTop().getValue().isZero() && getLeft().getValue().isZero() && getBottom().getValue().isZero() && getRight().getValue().isZero();
  }

  /**
   * Accepts a thin, medium or thick keyword in any case, otherwise defers to CSSLength's own
   * syntax check.
   */
  public static boolean isValid(final String attributeValue) {
    return Thickness.contains(attributeValue) ? true : CSSLength.isValid(attributeValue);
  }

  /**
   * Per-side keys take a single value; only the shorthand key may list several space-separated
   * values.
   */
  public static boolean isValid(final String attributeName, final String attributeValue) {
    if (attributeName == null || attributeValue == null) {
      return false;
    } else if (!canHandle(attributeName)) {
      return false;
    } else if (!attributeName.equalsIgnoreCase(attributeKey)) {
      return isValid(attributeValue);
    }

    // Example: "1px thick" splits into two tokens, both valid, so the value passes; "1px 2px 3px
    // 4px 5px" has five tokens and fails the size check.
    final DelimitedList list = DelimitedList.parse(DelimitedList.normalize(attributeValue), ' ', '\0', EscapeStrategy.NONE);

    list.removeNulls();

    if (list.size() == 0 || list.size() > 4) {
      return false;
    }

    for (String next : list) {
      if (!isValid(next)) {
        return false;
      }
    }

    // The percentage test is applied to the whole original string, after the tokens have each
    // passed.
    if (CSSLength.isPercent(attributeValue)) {
      return false;
    }

    return true;
  }

  public static CSSBorderWidth make() {
    return defaultInstance;
  }

  /**
   * Auto is checked first so a numeric value is only read from non-auto lengths; any zero length,
   * such as 0px, returns the shared zeroInstance.
   */
  public static CSSBorderWidth make(final CSSLength value) {
    Validator.notNull("value", value);
    failOnNumber(attributeKey, value);

    if (!value.isAuto() && value.getValue().floatValue() == 0.0f) {
      return zeroInstance;
    } else if (value.equals(thinThickness)) {
      return thinInstance;
    } else if (value.equals(mediumThickness)) {
      return mediumInstance;
    } else {
      return new CSSBorderWidth(value);
    }
  }

  /**
   * Synchronized because the check-then-replace on inheritInstance must not interleave between
   * threads.
   */
  public static synchronized CSSBorderWidth make(final CSSBorderWidth parent) {
    Validator.notNull("parent", parent);

    if (inheritInstance == null) {
      inheritInstance = new CSSBorderWidth(parent);
    }

    // the cached inherited instance is only reused while its parent stays the same
    if (inheritInstance.parent != parent) {
      inheritInstance = new CSSBorderWidth(parent);
    }

    return inheritInstance;
  }

  /**
   * Passes no parent style, so inherited values resolve against the default width.
   */
  public static CSSBorderWidth make(final AttributeSet set) {
    return make(null, set);
  }

  /**
   * Example: "thick" is interpreted to its 5px length, which matches neither thin nor medium, so a
   * new instance is returned.
   */
  public static CSSBorderWidth make(final String attributeValue) {
    return make(interpret(attributeValue));
  }

  /**
   * Medium is given to SideSpecificAttributes as the fallback thickness; an inherited shorthand
   * with no parent wraps the default instance in the cached inherited one.
   */
  public static CSSBorderWidth make(final CSSStyle parent, final AttributeSet set) {
    Validator.notNull("set", set);

    final SideSpecificAttributes att = new SideSpecificAttributes(set, attributeKey, Thickness.medium.thickness);

    if (att.isInherited()) {
      final CSSBorderWidth parentBorderWidth = parent == null ? make() : parent.getBox().getBorder().getBorderWidth();
      return make(parentBorderWidth);
    } else if (att.isDefault()) {
      return make();
    } else if (att.allSidesEqual()) {
      // Equal sides collapse to the single-length factory, so uniform widths can reuse the shared
      // zero, thin or medium instances.
      return make(interpret(att.getShortcutValue()));
    } else {
      return new CSSBorderWidth(parent, att);
    }
  }

  /**
   * Only the number check runs here; the private constructor then applies the auto, negative and
   * percentage checks to all five lengths.
   */
  public static CSSBorderWidth make(final CSSLength value, final CSSLength top, final CSSLength left, final CSSLength bottom, final CSSLength right) {
    failOnNumber(attributeKey, value);
    failOnNumber(attributeKeyTop, top);
    failOnNumber(attributeKeyLeft, left);
    failOnNumber(attributeKeyBottom, bottom);
    failOnNumber(attributeKeyRight, right);

    return new CSSBorderWidth(value, CSSLengthProperty.make(top, attributeKeyTop, CSSLengthProperty.Orientation.vertical), CSSLengthProperty.make(left, attributeKeyLeft, CSSLengthProperty.Orientation.horizontal), CSSLengthProperty.make(bottom, attributeKeyBottom, CSSLengthProperty.Orientation.vertical), CSSLengthProperty.make(right, attributeKeyRight, CSSLengthProperty.Orientation.horizontal));
  }

  /**
   * Returns the shared medium length itself, as this method creates no new length.
   */
  public static CSSLength makeDefaultWidth() {
    return mediumThickness;
  }

  public static void removeAttributesFrom(final MutableAttributeSet set) {
    Validator.notNull("set", set);

    set.removeAttribute(attributeKey);
    set.removeAttribute(attributeKeyTop);
    set.removeAttribute(attributeKeyLeft);
    set.removeAttribute(attributeKeyBottom);
    set.removeAttribute(attributeKeyRight);
  }

  public static void removeSwingAttributesFrom(final MutableAttributeSet set) {
    Validator.notNull("set", set);
  }

  /**
   * Missing or invalid input throws before any parsing; keywords are case-insensitive, so "THIN"
   * maps to the 1px length string.
   */
  private static CSSLength interpret(String attributeValue) {
    throwIfMissing(attributeKey, attributeValue);
    throwIfInvalid(attributeKey, attributeValue, isValid(attributeValue));

    if (Thickness.contains(attributeValue)) {
      final Thickness value = Thickness.valueOfName(attributeValue);
      return CSSLength.make(CSSLength.make(value.thickness));
    }

    return CSSLength.make(attributeValue);
  }

  /**
   * Maps each border keyword to the length string used in its place; both lookups below compare
   * names ignoring case.
   */
  public enum Thickness {

    thin("thin", "1px"),
    medium("medium", "3px"),
    thick("thick", "5px");

    private final String name;
    private final String thickness;

    Thickness(final String name, final String thickness) {
      this.name = name;
      this.thickness = thickness;
    }

    /**
     * A null name matches no constant, so the result is false.
     */
    public static boolean contains(final String name) {
      for (Thickness next : values()) {
        if (next.name.equalsIgnoreCase(name)) {
          return true;
        }
      }

      return false;
    }

    public String getName() {
      return this.name;
    }

    public String getThickness() {
      return this.thickness;
    }

    @Override
    public String toString() {
      return this.name;
    }

    /**
     * Unlike contains, an unknown name throws IllegalArgumentException, so callers check contains
     * first, as interpret does.
     */
    public static Thickness valueOfName(final String name) {
      for (Thickness next : values()) {
        if (next.name.equalsIgnoreCase(name)) {
          return next;
        }
      }

      throw new IllegalArgumentException("No enum const class " + Thickness.class.getName() + "." + name);
    }
  }
}
