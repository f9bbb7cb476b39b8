/*
 * Splits a four-sided shorthand value, such as one, two, three or four space-separated tokens in
 * top, right, bottom, left order, into separate top, right, bottom and left values. One
 * constructor reads only a shorthand string; the other reads a Swing AttributeSet, where side
 * attributes named by setKeys take precedence over the shorthand. Both constructors record
 * explicit, inherited and default flags, and collapse or reset the shorthand value once the four
 * sides are known. Validation looks up public isValid and canHandle methods on property objects by
 * reflection and calls them without an instance.
 */
package com.dorlera.css;

import java.lang.reflect.Method;

import javax.swing.text.AttributeSet;

final class SideSpecificAttributes {
   /**
    * True only when the top value is non-null and the other three sides match it ignoring case;
    * the constructors then copy that value into attributeValue.
    */
   private final boolean allSidesEqual;
   private final boolean anyExplicit;
   /**
    * Holds the shorthand value. After construction it may be replaced by the common side value or
    * by the default value.
    */
   private String attributeValue;
   private String attributeValueBottom;
   private String attributeValueLeft;
   private String attributeValueRight;
   private String attributeValueTop;
   private String bottomKey;
   private boolean isBottomExplicit;
   private final boolean isBottomInherited;
   private final boolean isDefault;
   private final boolean isInherited;
   private boolean isLeftExplicit;
   private final boolean isLeftInherited;
   private boolean isRightExplicit;
   private final boolean isRightInherited;
   private boolean isStateValid;
   private boolean isTopExplicit;
   private final boolean isTopInherited;
   private String leftKey;
   /**
    * Number of shorthand tokens left after parsing; zero means no shorthand was given, and any
    * count above four marks the state invalid.
    */
   private int listSize;
   private String rightKey;
   private String shortcutKey;
   private String topKey;

   SideSpecificAttributes(String shortcut, String shortcutKey, String defaultValue) {
      this.attributeValue = shortcut;
      // A null shortcut, key or default leaves every flag false and every key and side value null.
      if(shortcut != null && shortcutKey != null && defaultValue != null) {
         this.isStateValid = true;
         this.setKeys(shortcutKey);
         this.isInherited = "inherit".equalsIgnoreCase(this.attributeValue);
         this.isTopInherited = false;
         this.isLeftInherited = false;
         this.isBottomInherited = false;
         this.isRightInherited = false;
         DelimitedList list;
         if(this.attributeValue == null) {
            this.isStateValid = false;
            list = null;
            this.listSize = 0;
         } else {
            // Tokens are split on single spaces with no quote character and no escaping; null
            // entries are removed so the size counts only real tokens.
            list = DelimitedList.parse(DelimitedList.normalize(this.attributeValue), ' ', (char)0, EscapeStrategy.NONE);
            list.removeNulls();
            this.listSize = list.size();
         }

         // Shorthand order: top, right, bottom, left
         String second;
         String first;
         // Example: "1px 2px 3px" gives top 1px, right and left 2px, bottom 3px. Zero tokens or
         // more than four make the state invalid and leave all sides null.
         switch(this.listSize) {
         case 1:
            first = list.get(0);
            this.attributeValueTop = first;
            this.attributeValueLeft = first;
            this.attributeValueBottom = first;
            this.attributeValueRight = first;
            break;
         case 2:
            first = list.get(0);
            second = list.get(1);
            this.attributeValueTop = first;
            this.attributeValueLeft = second;
            this.attributeValueBottom = first;
            this.attributeValueRight = second;
            break;
         case 3:
            second = list.get(1);
            this.attributeValueTop = list.get(0);
            this.attributeValueLeft = second;
            this.attributeValueBottom = list.get(2);
            this.attributeValueRight = second;
            break;
         case 4:
            this.attributeValueTop = list.get(0);
            this.attributeValueLeft = list.get(3);
            this.attributeValueBottom = list.get(2);
            this.attributeValueRight = list.get(1);
            break;
         default:
            this.isStateValid = false;
         }

         // Every side counts as explicit here, including when parsing failed, because a shorthand
         // string was supplied.
         this.isTopExplicit = true;
         this.isLeftExplicit = true;
         this.isBottomExplicit = true;
         this.isRightExplicit = true;
         this.anyExplicit = true;
         this.isDefault = false;
         // A null top, as after a failed parse, makes this false without comparing the other
         // sides.
         this.allSidesEqual = this.attributeValueTop != null?this.attributeValueTop.equalsIgnoreCase(this.attributeValueLeft) && this.attributeValueTop.equalsIgnoreCase(this.attributeValueBottom) && this.attributeValueTop.equalsIgnoreCase(this.attributeValueRight):false;
         // Example: "2px 2px" collapses to "2px". "1px 2px" keeps no single value and is reset to
         // defaultValue. A lone token is already equal on all sides.
         if(this.allSidesEqual) {
            this.attributeValue = this.attributeValueTop;
         } else if(this.listSize > 1) {
            this.attributeValue = defaultValue;
         }
      } else {
         this.isStateValid = false;
         this.anyExplicit = false;
         this.allSidesEqual = false;
         this.isDefault = false;
         this.isInherited = false;
         this.isTopInherited = false;
         this.isLeftInherited = false;
         this.isBottomInherited = false;
         this.isRightInherited = false;
      }
   }

   SideSpecificAttributes(AttributeSet set, String shortcutKey, String defaultValue) {
      if(set != null && shortcutKey != null && defaultValue != null) {
         this.isStateValid = true;
         this.setKeys(shortcutKey);
         // The casts assume String attribute values; any other type raises ClassCastException.
         this.attributeValue = (String)set.getAttribute(shortcutKey);
         this.isInherited = "inherit".equalsIgnoreCase(this.attributeValue);
         this.attributeValueTop = (String)set.getAttribute(this.topKey);
         this.isTopInherited = "inherit".equalsIgnoreCase(this.attributeValueTop);
         this.isTopExplicit = this.attributeValueTop != null;
         this.attributeValueLeft = (String)set.getAttribute(this.leftKey);
         this.isLeftInherited = "inherit".equalsIgnoreCase(this.attributeValueLeft);
         this.isLeftExplicit = this.attributeValueLeft != null;
         this.attributeValueBottom = (String)set.getAttribute(this.bottomKey);
         this.isBottomInherited = "inherit".equalsIgnoreCase(this.attributeValueBottom);
         this.isBottomExplicit = this.attributeValueBottom != null;
         this.attributeValueRight = (String)set.getAttribute(this.rightKey);
         this.isRightExplicit = this.attributeValueRight != null;
         this.isRightInherited = "inherit".equalsIgnoreCase(this.attributeValueRight);
         DelimitedList list;
         if(this.attributeValue == null) {
            // Parsing the empty string still yields a list, so listSize can be read below when no
            // shorthand is present.
            list = DelimitedList.parse("");
            list.removeNulls();
         } else {
            list = DelimitedList.parse(DelimitedList.normalize(this.attributeValue), ' ', (char)0, EscapeStrategy.NONE);
            list.removeNulls();
            // A shorthand that is present but has no tokens is invalid, although the side
            // attributes are still filled in.
            if(list.size() == 0) {
               this.isStateValid = false;
            }
         }

         // Side-specific attributes take precedence over the shorthand values
         this.listSize = list.size();
         // Shorthand tokens fill only the sides with no attribute of their own. Example: shorthand
         // "1 2" with left "5" gives top 1, right 2, bottom 1, left 5.
         switch(this.listSize) {
         case 0:
            // With no shorthand, each side without its own attribute falls back to defaultValue.
            if(!this.isTopExplicit) {
               this.attributeValueTop = defaultValue;
            }

            if(!this.isLeftExplicit) {
               this.attributeValueLeft = defaultValue;
            }

            if(!this.isBottomExplicit) {
               this.attributeValueBottom = defaultValue;
            }

            if(!this.isRightExplicit) {
               this.attributeValueRight = defaultValue;
            }
            break;
         case 1:
            String all = list.get(0);
            if(!this.isTopExplicit) {
               this.attributeValueTop = all;
            }

            if(!this.isLeftExplicit) {
               this.attributeValueLeft = all;
            }

            if(!this.isBottomExplicit) {
               this.attributeValueBottom = all;
            }

            if(!this.isRightExplicit) {
               this.attributeValueRight = all;
            }
            break;
         case 2:
            String topBottom = list.get(0);
            String rightLeft = list.get(1);
            if(!this.isTopExplicit) {
               this.attributeValueTop = topBottom;
            }

            if(!this.isLeftExplicit) {
               this.attributeValueLeft = rightLeft;
            }

            if(!this.isBottomExplicit) {
               this.attributeValueBottom = topBottom;
            }

            if(!this.isRightExplicit) {
               this.attributeValueRight = rightLeft;
            }
            break;
         case 3:
            String horizontal = list.get(1);
            if(!this.isTopExplicit) {
               this.attributeValueTop = list.get(0);
            }

            if(!this.isLeftExplicit) {
               this.attributeValueLeft = horizontal;
            }

            if(!this.isBottomExplicit) {
               this.attributeValueBottom = list.get(2);
            }

            if(!this.isRightExplicit) {
               this.attributeValueRight = horizontal;
            }
            break;
         case 4:
            if(!this.isTopExplicit) {
               this.attributeValueTop = list.get(0);
            }

            if(!this.isLeftExplicit) {
               this.attributeValueLeft = list.get(3);
            }

            if(!this.isBottomExplicit) {
               this.attributeValueBottom = list.get(2);
            }

            if(!this.isRightExplicit) {
               this.attributeValueRight = list.get(1);
            }
            break;
         // More than four tokens make the state invalid and leave unset sides null.
         default:
            this.isStateValid = false;
         }

         // Any shorthand marks all four sides explicit, even those filled from it; otherwise only
         // sides that had their own attribute count.
         if(this.listSize > 0) {
            this.isTopExplicit = true;
            this.isLeftExplicit = true;
            this.isBottomExplicit = true;
            this.isRightExplicit = true;
            this.anyExplicit = true;
         } else {
            this.anyExplicit = this.isTopExplicit || this.isLeftExplicit || this.isBottomExplicit || this.isRightExplicit;
         }

         // Default only when neither the shorthand nor any side attribute was present in the set.
         this.isDefault = !this.anyExplicit;
         // An inherited top is never collapsed into the shorthand, even when all four sides read
         // "inherit".
         this.allSidesEqual = this.attributeValueTop != null && !this.isTopInherited?this.attributeValueTop.equalsIgnoreCase(this.attributeValueLeft) && this.attributeValueTop.equalsIgnoreCase(this.attributeValueBottom) && this.attributeValueTop.equalsIgnoreCase(this.attributeValueRight):false;
         if(this.allSidesEqual) {
            this.attributeValue = this.attributeValueTop;
         } else if(this.listSize != 1) {
            this.attributeValue = defaultValue;
         }
      } else {
         this.isStateValid = false;
         this.anyExplicit = false;
         this.allSidesEqual = false;
         this.isDefault = false;
         this.isInherited = false;
         this.isTopInherited = false;
         this.isLeftInherited = false;
         this.isBottomInherited = false;
         this.isRightInherited = false;
      }
   }

   public <T extends CSSProperty> void throwIfInvalid(String attributeName, CSSProperty<T> propertyClass, CSSProperty<?> genericSuperclass) throws IllegalArgumentException {
      // When construction flagged the state invalid, the shorthand value is first passed to
      // CSSPropertyBase.throwIfMissing.
      if(!this.isValid()) {
         CSSPropertyBase.throwIfMissing(attributeName, this.attributeValue);
      }

      if(this.isValid(attributeName, propertyClass, genericSuperclass)) {
         return;
      }

      // When the sides differ, each non-null side is checked on its own, so a failure is reported
      // under that side's key rather than the shorthand name.
      if(!this.allSidesEqual()) {
         if(this.attributeValueTop != null) {
            CSSPropertyBase.throwIfInvalid(this.topKey, this.attributeValueTop, this.isSideValueValid(this.attributeValueTop, genericSuperclass));
         }

         if(this.attributeValueRight != null) {
            CSSPropertyBase.throwIfInvalid(this.rightKey, this.attributeValueRight, this.isSideValueValid(this.attributeValueRight, genericSuperclass));
         }

         if(this.attributeValueBottom != null) {
            CSSPropertyBase.throwIfInvalid(this.bottomKey, this.attributeValueBottom, this.isSideValueValid(this.attributeValueBottom, genericSuperclass));
         }

         if(this.attributeValueLeft != null) {
            CSSPropertyBase.throwIfInvalid(this.leftKey, this.attributeValueLeft, this.isSideValueValid(this.attributeValueLeft, genericSuperclass));
         }
      }

      // Reached only after the combined check above has failed; the shorthand name is reported
      // with that result, which is recomputed here.
      CSSPropertyBase.throwIfInvalid(attributeName, this.attributeValue, this.isValid(attributeName, propertyClass, genericSuperclass));
   }

   private boolean isSideValueValid(String value, CSSProperty<?> property) {
      try {
         // getMethod finds only public methods. Invoking with a null receiver requires isValid to
         // be static; an instance method throws NullPointerException, which like any other failure
         // yields false.
         Method isValidMethod = property.getClass().getMethod("isValid", new Class[]{String.class});
         return ((Boolean)isValidMethod.invoke((Object)null, new Object[]{value})).booleanValue();
      } catch (Exception e) {
         return false;
      }
   }

   boolean allSidesEqual() {
      return this.allSidesEqual;
   }

   boolean anyExplicit() {
      return this.anyExplicit;
   }

   /**
    * Compares case-insensitively against the shorthand key and the four side keys returned by
    * getKeys.
    */
   boolean canHandle(String key) {
      boolean found;
      for(String t : this.getKeys()) {
         if(t.equalsIgnoreCase(key)) {
            found = true;
            return found;
         }
      }

      found = false;
      return found;
   }

   String getBottom() {
      return this.attributeValueBottom;
   }

   String[] getKeys() {
      // The order is shorthand, top, left, bottom, right, which differs from the shorthand token
      // order; getValues uses the same order so indexes line up.
      return new String[]{this.shortcutKey, this.topKey, this.leftKey, this.bottomKey, this.rightKey};
   }

   String getLeft() {
      return this.attributeValueLeft;
   }

   String getRight() {
      return this.attributeValueRight;
   }

   String getShortcutValue() {
      return this.attributeValue;
   }

   String getTop() {
      return this.attributeValueTop;
   }

   String[] getValues() {
      return new String[]{this.attributeValue, this.attributeValueTop, this.attributeValueLeft, this.attributeValueBottom, this.attributeValueRight};
   }

   boolean isBottomExplicit() {
      return this.isBottomExplicit;
   }

   boolean isBottomInherited() {
      return this.isBottomInherited;
   }

   boolean isDefault() {
      return this.isDefault;
   }

   boolean isInherited() {
      return this.isInherited;
   }

   boolean isLeftExplicit() {
      return this.isLeftExplicit;
   }

   boolean isLeftInherited() {
      return this.isLeftInherited;
   }

   boolean isRightExplicit() {
      return this.isRightExplicit;
   }

   boolean isRightInherited() {
      return this.isRightInherited;
   }

   boolean isTopExplicit() {
      return this.isTopExplicit;
   }

   boolean isTopInherited() {
      return this.isTopInherited;
   }

   boolean isValid() {
      return this.isStateValid;
   }

   <T extends CSSProperty> boolean isValid(String key, CSSProperty<T> target, CSSProperty<?> defaultValue) {
      if(!this.isValid()) {
         return false;
      } else if(!this.canHandle(key)) {
         return false;
      } else {
         // Static canHandle/isValid methods of the property classes are looked up reflectively
         try {
            // All five keys must be accepted by the target class's static canHandle; a missing
            // method or any reflective failure returns false.
            Method canHandleMethod = target.getClass().getMethod("canHandle", new Class[]{String.class});
            if(!((Boolean)canHandleMethod.invoke((Object)null, new Object[]{this.shortcutKey})).booleanValue()) {
               return false;
            }

            if(!((Boolean)canHandleMethod.invoke((Object)null, new Object[]{this.topKey})).booleanValue()) {
               return false;
            }

            if(!((Boolean)canHandleMethod.invoke((Object)null, new Object[]{this.rightKey})).booleanValue()) {
               return false;
            }

            if(!((Boolean)canHandleMethod.invoke((Object)null, new Object[]{this.bottomKey})).booleanValue()) {
               return false;
            }

            if(!((Boolean)canHandleMethod.invoke((Object)null, new Object[]{this.leftKey})).booleanValue()) {
               return false;
            }
         } catch (Exception ex) {
            return false;
         }

         // Once shorthand tokens exist, only the shorthand key itself validates, because the sides
         // were derived from it.
         if(this.listSize > 0 && !this.shortcutKey.equalsIgnoreCase(key)) {
            return false;
         } else {
            Method isValidMethod;
            try {
               // The value check uses the class of the third argument, not target, so the two may
               // differ.
               isValidMethod = defaultValue.getClass().getMethod("isValid", new Class[]{String.class});
            } catch (NoSuchMethodException ex) {
               return false;
            }

            try {
               // The shorthand value is always checked, even when null; each side is checked only
               // when it is non-null.
               if(!((Boolean)isValidMethod.invoke((Object)null, new Object[]{this.attributeValue})).booleanValue()) {
                  return false;
               } else if(this.attributeValueTop != null && !((Boolean)isValidMethod.invoke((Object)null, new Object[]{this.attributeValueTop})).booleanValue()) {
                  return false;
               } else if(this.attributeValueRight != null && !((Boolean)isValidMethod.invoke((Object)null, new Object[]{this.attributeValueRight})).booleanValue()) {
                  return false;
               } else if(this.attributeValueBottom != null && !((Boolean)isValidMethod.invoke((Object)null, new Object[]{this.attributeValueBottom})).booleanValue()) {
                  return false;
               } else {
                  return this.attributeValueLeft == null || ((Boolean)isValidMethod.invoke((Object)null, new Object[]{this.attributeValueLeft})).booleanValue();
               }
            } catch (Exception e) {
               return false;
            }
         }
      }
   }

   private void setKeys(String shortcutKey) {
      // Side keys are built from the shorthand key and stored in fields that canHandle, getKeys
      // and the validation messages all read.
      this.shortcutKey = shortcutKey;
      if(shortcutKey.length() == 0) {
         // An empty shorthand key yields the bare side names.
         this.topKey = "top";
         this.leftKey = "left";
         this.bottomKey = "bottom";
         this.rightKey = "right";
      } else {
         int dash = shortcutKey.indexOf('-');
         if(dash < 0) {
            // Example: "padding" gives "padding-top", "padding-left", "padding-bottom" and
            // "padding-right".
            this.topKey = shortcutKey + "-top";
            this.leftKey = shortcutKey + "-left";
            this.bottomKey = shortcutKey + "-bottom";
            this.rightKey = shortcutKey + "-right";
         } else {
            // Only the first dash counts, and the suffix keeps it. Example: "border-color" gives
            // prefix "border" and suffix "-color", so top becomes "border-top-color".
            String prefix = shortcutKey.substring(0, dash);
            String suffix = shortcutKey.substring(dash);
            this.topKey = prefix + "-top" + suffix;
            this.leftKey = prefix + "-left" + suffix;
            this.bottomKey = prefix + "-bottom" + suffix;
            this.rightKey = prefix + "-right" + suffix;
         }
      }
   }
}
