/*
 * Models the CSS padding shorthand and its four side properties as one immutable value that is
 * built only through static factories. Every factory path parses or receives a length and rejects
 * auto and negative values. It then either returns one of the shared instances (the unspecified
 * default, the all-zero one or the cached inherited one) or builds new side properties. Inherited
 * sides are copied from the parent style's padding, and fall back to "0" when no parent style is
 * given. addAttributesTo writes the shorthand and side keys back into a Swing attribute set, and
 * equals compares the four side lengths as numbers.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/**
 * Represents the CSS 2.1 "padding" property
 */
final public class CSSPadding extends CSSPropertyBase<CSSLength> {
   /*
    =======================================================================
     PUBLIC CONSTANTS
    =======================================================================
    */
   public static final String attributeKey = "padding";
   /**
    * Each side key is the shorthand key with a suffix, so "padding" + "-bottom" gives
    * "padding-bottom"; these four keys and the shorthand are the ones removeAttributesFrom clears.
    */
   public static final String attributeKeyBottom = attributeKey+"-bottom";
   public static final String attributeKeyLeft = attributeKey+"-left";
   public static final String attributeKeyRight = attributeKey+"-right";
   public static final String attributeKeyTop = attributeKey+"-top";
   
   
   /*
    =======================================================================
     PRIVATE CONSTANTS
    =======================================================================
    */
   private static final CSSLength defaultValue;

   /**
    * The unspecified instance; isUnspecified tests identity against this exact object, so another
    * instance holding an equal value never counts as unspecified.
    */
   private static final CSSPadding defaultInstance;

   /**
    * Shared result for any non-auto length of 0.0, returned by make(CSSLength) and by the
    * side-attribute factory when all sides are equal and the shortcut is "0".
    */
   private static final CSSPadding zeroInstance;
   
   /*
    =======================================================================
     PRIVATE VARIABLES
    =======================================================================
    */
   private static CSSPadding inheritInstance = null;
   
   /**
    * Side properties, each assigned by a constructor and then read by the getters, equals,
    * hashCode, isEmpty and addAttributesTo.
    */
   private CSSLengthProperty bottom = null;
   private CSSLengthProperty left = null;
   private CSSLengthProperty right = null;
   private CSSLengthProperty top = null;
   
   /*
    =======================================================================
     STATIC INITIALIZERS
    =======================================================================
    */
   static {
      // Compute values used repeatedly
      defaultValue = CSSLength.make();

      // Compute immutable instances up-front to avoid testing for null later
      defaultInstance = new CSSPadding();
      // Must run after defaultValue is assigned, because this constructor reads it;
      // defaultInstance and zeroInstance are separate objects built from separate CSSLength.make()
      // results.
      zeroInstance = new CSSPadding(defaultValue);
   }
   
   /*
    =======================================================================
     CONSTRUCTORS
    =======================================================================
    */
   /**
    * For internal use only - create default (unspecified) instance
    */
   private CSSPadding() {
      // Delegates to the single-length constructor, so the default instance gets four side
      // properties built from one fresh length and passes the same auto and negative checks.
      this(CSSLength.make());
   }

   /**
    * For internal use only - create CSSPadding with given parent
    */
   private CSSPadding(CSSPadding parent) {
      // The base constructor records parent, which getValue and the inherit cache in
      // make(CSSPadding) read.
      super(parent);
      
      // Each side is wrapped from the matching side of the parent, so the sides follow the
      // parent's sides even when they differ from one another.
      top = CSSLengthProperty.make(parent.getTop());
      left = CSSLengthProperty.make(parent.getLeft());
      bottom = CSSLengthProperty.make(parent.getBottom());
      right = CSSLengthProperty.make(parent.getRight());
   }

   /**
    * For internal use only - initialize object in symmetrical context
    *
    * @param value the magnitude of this
    *        CSSPadding (must not be auto or negative)
    */
   private CSSPadding(CSSLength value) {
      // Expands one length into all four sides, with top and bottom tagged vertical and left and
      // right tagged horizontal; the five-argument constructor then validates the shorthand and
      // every side.
      this(
         value,
         CSSLengthProperty.make(
            value, "padding-top", CSSLengthProperty.Orientation.vertical),
         CSSLengthProperty.make(
            value, "padding-left", CSSLengthProperty.Orientation.horizontal),
         CSSLengthProperty.make(
            value, "padding-bottom", CSSLengthProperty.Orientation.vertical),
         CSSLengthProperty.make(
            value, "padding-right", CSSLengthProperty.Orientation.horizontal)
         );
   }

   /**
    * For internal use only - initialize object in asymmetrical context
    *
    * @param parent parent CSSStyle or <code>null</code> if none available
    *
    * @param att the side-specific attribute values
    */
   private CSSPadding(CSSStyle parent, 
         SideSpecificAttributes att) {
      // The shorthand length comes from the raw shortcut text, and the three fail-on checks below
      // run on the whole attribute set before any side is assigned.
      super(CSSLength.make(att.getShortcutValue()));
      
      failOnAuto(att);      
      failOnNegative(att);      
      failOnNumber(att);
      
      // The same pattern repeats for each side. An inherited side copies the parent style's
      // padding side, or a fresh "0" property with no orientation when there is no parent style.
      // Otherwise the side's own value is parsed with the matching orientation.
      if (att.isTopInherited()) {
         CSSLengthProperty parentProperty;
         if (parent == null) {
            parentProperty = CSSLengthProperty.make(
               "0", "padding-top", null);
         }
         else {
            // parent.getBox() and its padding must be non-null here, because the side is read
            // through them.
            parentProperty = parent.getBox().getPadding().getTop();
         }
         top = CSSLengthProperty.make(parentProperty);
      }
      else {
         top = CSSLengthProperty.make(
            att.getTop(), "padding-top",
            CSSLengthProperty.Orientation.vertical);
      }

      if (att.isLeftInherited()) {
         CSSLengthProperty parentProperty;
         if (parent == null) {
            parentProperty = CSSLengthProperty.make(
               "0", "padding-left", null);
         }
         else {
            parentProperty = parent.getBox().getPadding().getLeft();
         }
         left = CSSLengthProperty.make(parentProperty);
      }
      else {
         left = CSSLengthProperty.make(
            att.getLeft(), "padding-left",
            CSSLengthProperty.Orientation.horizontal);
      }

      if (att.isBottomInherited()) {
         CSSLengthProperty parentProperty;
         if (parent == null) {
            parentProperty = CSSLengthProperty.make(
               "0", "padding-bottom", null);
         }
         else {
            parentProperty = parent.getBox().getPadding().getBottom();
         }
         bottom = CSSLengthProperty.make(parentProperty);
      }
      else {
         bottom = CSSLengthProperty.make(
            att.getBottom(), "padding-bottom",
            CSSLengthProperty.Orientation.vertical);
      }

      if (att.isRightInherited()) {
         CSSLengthProperty parentProperty;
         if (parent == null) {
            parentProperty = CSSLengthProperty.make(
               "0", "padding-right", null);
         }
         else {
            parentProperty = parent.getBox().getPadding().getRight();
         }
         right = CSSLengthProperty.make(parentProperty);
      }
      else {
         right = CSSLengthProperty.make(
            att.getRight(), "padding-right",
            CSSLengthProperty.Orientation.horizontal);
      }
   }

   /**
    * For internal use only - create effective value with all-side instances
    *
    * @param top the top padding (never auto or negative)
    *
    * @param left the left padding (never auto or negative)
    *
    * @param bottom the bottom padding (never auto or negative)
    *
    * @param right the right padding (never auto or negative)
    */
   private CSSPadding(CSSLength all, 
         CSSLengthProperty top,
         CSSLengthProperty left,
         CSSLengthProperty bottom,
         CSSLengthProperty right) {
      // The shorthand value and every side are checked for auto and then for negative, in that
      // order. The fields are assigned only after all ten checks pass, so a failing check throws
      // before any side is stored.
      super(all);

      failOnAuto(attributeKey, all);
      failOnAuto(attributeKeyTop, top.getValue());
      failOnAuto(attributeKeyLeft, left.getValue());
      failOnAuto(attributeKeyBottom, bottom.getValue());
      failOnAuto(attributeKeyRight, right.getValue());

      failOnNegative(attributeKey, all);
      failOnNegative(attributeKeyTop, top.getValue());
      failOnNegative(attributeKeyLeft, left.getValue());
      failOnNegative(attributeKeyBottom, bottom.getValue());
      failOnNegative(attributeKeyRight, right.getValue());
      
      this.top = top;
      this.left = left;
      this.bottom = bottom;
      this.right = right;
   }

   /*
    =======================================================================
     PUBLIC METHODS
    =======================================================================
    */
   @Override
   public void addAttributesTo(MutableAttributeSet set) {
      Validator.notNull("set", set);

      // Clears the shorthand and all four side keys first, so side entries left by an earlier
      // value never remain beside the new ones.
      removeAttributesFrom(set);
      // An inherited padding writes only the shorthand through the base class; an unspecified one
      // leaves the set with no padding key at all after the removal above.
      if (isInherited) {
         super.addAttributeTo(attributeKey, set);
      }
      else if (isUnspecified()) {
         // do nothing
      }
      else {
         // A specified padding writes the shorthand value and then the keys of each side.
         value.addAttributeTo(attributeKey, set);

         top.addAttributesTo(set);
         left.addAttributesTo(set);
         bottom.addAttributesTo(set);
         right.addAttributesTo(set);
      }
   }   
   
   /*
    =======================================================================
     PUBLIC METHODS
    =======================================================================
    */
   public static boolean canHandle(String attributeKey) {
      // Case-insensitive match against the shorthand and the four side names, so "Padding-Top" is
      // accepted.
      return "padding".equalsIgnoreCase(attributeKey) ||
             "padding-top".equalsIgnoreCase(attributeKey) ||
             "padding-left".equalsIgnoreCase(attributeKey) ||
             "padding-bottom".equalsIgnoreCase(attributeKey) ||
             "padding-right".equalsIgnoreCase(attributeKey);
   }

   /**
    * Reports whether a specified CSSPadding "equals" this
    *
    * @param o is an <code>object</code> to be tested
    */
   @Override
   public boolean equals(Object o) {
      boolean result;
      
      if (this == o) {
         result = true;
      }
      else if (o == null || getClass() != o.getClass()) {
         result = false;
      }
      else {
         CSSPadding that = (CSSPadding) o;
         
         if (super.equals(o) == false) {
            result = false;
         }
         else {
            // This object's sides are taken from its resolved property, while the other object's
            // sides are read from its own fields.
            CSSPadding thisValue = getResolvedProperty();
            
            // Sides are compared as float values in the order bottom, left, top, right, stopping
            // at the first mismatch. A null side becomes NaN, and because NaN never equals NaN, a
            // null side on either object makes the result false.
            float t = thisValue.bottom == null ?
               Float.NaN :
               thisValue.bottom.getLength().getValue().floatValue();

            float u = that.bottom == null ?
               Float.NaN :
               that.bottom.getLength().getValue().floatValue();
               
            if (t != u) {
               result = false;
            }
            else {
               t = thisValue.left == null ?
                  Float.NaN :
                  thisValue.left.getLength().getValue().floatValue();
   
               u = that.left == null ?
                  Float.NaN :
                  that.left.getLength().getValue().floatValue();
                  
               if (t != u) {
                  result = false;
               }
               else {
                  t = thisValue.top == null ?
                     Float.NaN :
                     thisValue.top.getLength().getValue().floatValue();
      
                  u = that.top == null ?
                     Float.NaN :
                     that.top.getLength().getValue().floatValue();
                     
                  if (t != u) {
                     result = false;
                  }
                  else {
                     t = thisValue.right == null ?
                        Float.NaN :
                        thisValue.right.getLength().getValue().floatValue();
         
                     u = that.right == null ?
                        Float.NaN :
                        that.right.getLength().getValue().floatValue();
                        
                     // The right side decides the result once the other three matched; for
                     // example, sides 2, 4, 2, 4 against 2, 4, 2, 5 fail only here.
                     result = (t == u);
                  }
               }
            }
         }
      }
      
      return result;
   }   
   
   /**
    * Provides bottom padding
    */
   public CSSLengthProperty getBottom() {
      return bottom;
   }   
   
   /**
    * Provides left padding
    */
   public CSSLengthProperty getLeft() {
      return left;
   }

   @Override
   public CSSPadding getResolvedProperty() {
      return (CSSPadding) super.getResolvedProperty();
   }   
   
   /**
    * Provides right padding
    */
   public CSSLengthProperty getRight() {
      return right;
   }   
   
   /**
    * Provides top padding
    */
   public CSSLengthProperty getTop() {
      return top;
   }
   
   @Override
   public CSSLength getValue() {
      CSSLength result;
      
      // An inherited instance reports its parent's value; otherwise the stored shorthand length is
      // resolved.
      if (isInherited) {
         result = parent.getValue();
      }
      else {
         result = value.getResolvedProperty();
      }
      return result;
   }
   
   @Override
   public int hashCode() {
      // Mixes the base hash with the hash of each side using the multiplier 29, with a null side
      // contributing 0.
      int result = super.hashCode();
      result = 29 * result + (top != null ? top.hashCode() : 0);
      result = 29 * result + (left != null ? left.hashCode() : 0);
      result = 29 * result + (bottom != null ? bottom.hashCode() : 0);
      result = 29 * result + (right != null ? right.hashCode() : 0);
      
      return result;
   }
   
   public boolean isEmpty() {
      // True only when every one of the four sides is zero; a single non-zero side makes it false.
      return getTop().getValue().isZero() &&
             getLeft().getValue().isZero() &&
             getBottom().getValue().isZero() &&
             getRight().getValue().isZero();
   }
   
   public boolean isUnspecified() {
      // Identity test, so the shared zero instance and inherited instances both report false.
      return defaultInstance == this;
   }

   /**
    * Validates the value as if it were given for the shorthand key.
    */
   public static boolean isValid(String attributeValue) {
      return isValid(attributeKey, attributeValue);
   }
   
   public static boolean isValid(String attributeName, String attributeValue) {
      boolean result;
      
      // Auto and negative values are rejected on the raw text before any side parsing. Any other
      // text is split into side values with "0" as the default and checked against the default
      // instance and value.
      if (CSSLength.isAuto(attributeValue)) {
         // is auto
         result = false;
      }
      else if (CSSLength.isNegative(attributeValue)) {
         // is less than zero
         result = false;
      }
      else {
         SideSpecificAttributes att = new SideSpecificAttributes(
            attributeValue, attributeKey, "0");
         result = att.isValid(attributeName, defaultInstance, defaultValue);
      }
      return result;
   }
   
   /*
    =======================================================================
     STATIC METHODS
    =======================================================================
    */
   /**
    * Provides an instance like <code>new CSSPadding()</code> without
    * the memory overhead
    */
   public static CSSPadding make() {
      // Returns the single unspecified instance rather than a new object, so isUnspecified holds
      // for the result.
      return defaultInstance;
   }

   /**
    * Provides an instance like <code>new CSSPadding</code> without
    * the memory overhead
    *
    * @param value the magnitude of this
    *        CSSPadding (must not be auto or negative)
    */
   public static CSSPadding make(CSSLength value) {
      Validator.notNull("value", value);
      
      CSSPadding result;
      // Any non-auto length whose numeric value is 0.0 maps to the shared zero instance and skips
      // the number check. Any other length is checked and then expanded into four equal sides by a
      // new instance.
      if (value.isAuto() == false && value.getValue().floatValue() == 0.0) {
         result = zeroInstance;
      }
      else {
         failOnNumber(attributeKey, value);
         result = new CSSPadding(value);
      }      
      return result;
   }   
   
   /**
    * Provides an instance like <code>new CSSPadding(parent)</code> without
    * the memory overhead
    */
   public static synchronized CSSPadding make(CSSPadding parent) {
      // Keeps one cached inherited instance and replaces it whenever the parent differs by
      // identity. For example, make(a) called twice returns the same object, make(b) replaces it,
      // and a later make(a) builds a new one. Synchronization makes the check and the replacement
      // one step across threads.
      Validator.notNull("parent", parent);
      
      if (inheritInstance == null) {
         inheritInstance = new CSSPadding(parent);
      }
      if (inheritInstance.parent != parent) {
         inheritInstance = new CSSPadding(parent);
      }
      return inheritInstance;
   }

   /**
    * Factory method based on an attribute set, using a <code>null</code>
    * parent CSSStyle
    */
   public static CSSPadding make(AttributeSet set) {
      // With a null parent style, inherited sides resolve to "0" properties and an inherited
      // shorthand inherits from the default instance.
      return make((CSSStyle) null, set);
   }   
   
   /**
    * Factory method based on an "ordinary" CSS attribute value
    */
   public static CSSPadding make(String attributeValue) {
      // The text is parsed and validated first, so invalid text throws before any instance is
      // built; a null parent style is then used.
      SideSpecificAttributes att = new SideSpecificAttributes(
         attributeValue, attributeKey, "0");
      att.throwIfInvalid(
         attributeKey, defaultInstance, defaultValue);
      return make(null, att);
   }   
   
   /**
    * Factory method based on a named property value
    *
    * @param parent parent CSSStyle or <code>null</code> if none available
    */
   public static CSSPadding make(CSSStyle parent,
         AttributeSet set) {
      Validator.notNull("set", set);
      
      // Reads the padding keys from the set, with "0" as the default side value.
      SideSpecificAttributes att = new SideSpecificAttributes(
         set, attributeKey, "0");
      return make(parent, att);
   }
   
   public static void removeAttributesFrom(MutableAttributeSet set) {
      Validator.notNull("set", set);

      set.removeAttribute(attributeKey);
      set.removeAttribute(attributeKeyTop);
      set.removeAttribute(attributeKeyLeft);
      set.removeAttribute(attributeKeyBottom);
      set.removeAttribute(attributeKeyRight);
   }   
   
   public static void removeSwingAttributesFrom(MutableAttributeSet set) {
      // Only the null check runs; the set is left unchanged.
      Validator.notNull("set", set);
      
      // do nothing
   }
   
   /*
    =======================================================================
     PRIVATE METHODS
    =======================================================================
    */
   /**
    * Shared factory for side-specific attribute values
    */
   private static CSSPadding make(CSSStyle parent,
         SideSpecificAttributes att) {
      Validator.notNull("att", att);
      
      CSSPadding result;
      // Cases are tested in order. Inherit comes first, so an inherited attribute never reaches
      // the default or zero checks. Then the default marker returns the unspecified instance, and
      // an all-equal "0" shortcut returns the shared zero instance. Anything else builds a full
      // per-side instance.
      if (att.isInherited()) {
         CSSPadding parentPadding;
         
         if (parent == null) {
            // With no parent style, the default instance serves as the parent that the inherited
            // padding follows.
            parentPadding = make();
         }
         else {
            parentPadding = parent.getBox().getPadding();
         }
         result = make(parentPadding);
      }
      else if (att.isDefault()) {
         result = defaultInstance;
      }
      else if (att.allSidesEqual() && att.getShortcutValue().equals("0")) {
         result = zeroInstance;
      }
      else {
         result = new CSSPadding(parent, att);
      }

      return result;
   }   
}
