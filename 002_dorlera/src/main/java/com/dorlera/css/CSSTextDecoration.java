package com.dorlera.css;

import com.dorlera.util.Validator;

import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

public final class CSSTextDecoration extends CSSPropertyBase<CSSTextDecoration.Decoration> {

   /* begin public enum */
   public enum Decoration {

      none(
         "none",
         null,
         null,
         null
      ),
      underline(
         "underline",
         TextAttribute.UNDERLINE,
         TextAttribute.UNDERLINE_ON,
         StyleConstants.Underline
      ),
      lineThrough(
         "line-through",
         TextAttribute.STRIKETHROUGH,
         TextAttribute.STRIKETHROUGH_ON,
         StyleConstants.StrikeThrough
      ),
      overline(
         "overline",
         null,
         null,
         null
      ),
      blink(
         "blink",
         null,
         null,
         null
      );

      public static boolean contains(String name) {
         for (Decoration next : values()) {
            if (next.name.equalsIgnoreCase(name)) return true;
         }
         return false;
      } // contains()

      private final TextAttribute awtAttribute;
      private final Object awtValueWhenOn;
      private final String name;
      private final Object styleKey;

      Decoration(
         String name,
         TextAttribute awtAttribute,
         Object awtValueWhenOn,
         Object styleKey) {

         this.name = name;
         this.awtAttribute = awtAttribute;
         this.awtValueWhenOn = awtValueWhenOn;
         this.styleKey = styleKey;

      }

      public TextAttribute getAWTAttribute() {
         return awtAttribute;
      }

      public Object getAWTValueWhenOn() {
         return awtValueWhenOn;
      }

      public String getName() {
         return name;
      }

      public Object getStyleKey() {
         return styleKey;
      }

      public String toString() {
         return name;
      }

      public static Decoration valueOfName(String name) {
         for (Decoration next : values()) {
            if (next.name.equalsIgnoreCase(name)) return next;
         }
         throw new IllegalArgumentException("No enum const class " + Decoration.class.getName() + "." + name);
      }

   }
   /* end public enum */

   public final static String attributeKey = "text-decoration";

   private static final CSSTextDecoration defaultInstance = new CSSTextDecoration();

   private static CSSTextDecoration inheritInstance = null;
   private static final CSSTextDecoration noneInstance = new CSSTextDecoration(Decoration.none);
   private static final CSSTextDecoration strikeThroughInstance =
      new CSSTextDecoration(Decoration.lineThrough);
   private static final CSSTextDecoration underlineInstance =
      new CSSTextDecoration(Decoration.underline);

   private final Decoration values[];

   private CSSTextDecoration() {

      super(Decoration.none);
      values = new Decoration[]{
         value
      };

   } // CSSTextDecoration()

   private CSSTextDecoration(Decoration value) {

      super(value);
      values = new Decoration[]{
         value
      };

   } // CSSTextDecoration()

   private CSSTextDecoration(Decoration values[]) {

      super(values[0]);
      this.values = values;

   } // CSSTextDecoration()

   private CSSTextDecoration(CSSTextDecoration parent) {

      super(parent);
      values = new Decoration[0];

   } // CSSTextDecoration()

   /* begin public CSSPropertyBase<Decoration> overrides */
   public void addAttributesTo(MutableAttributeSet set) {

      addAttributeTo(attributeKey, set);

   } // addAttributesTo()

   public void addAttributeTo(
      final String attributeKey,
      final MutableAttributeSet set) {

      Validator.notNull("set", set);
      Validator.notNull("attributeKey", set);
      Validator.notEmpty("attributeKey", attributeKey);

      if (isUnspecified()) {
         /*
          * No value is specified, remove any remnant
          */
         removeAttributesFrom(set);
      } else if (isInherited()) {
         /*
          * Remove any remnants, then add inherit flag
          */
         removeAttributesFrom(set);
         set.addAttribute(attributeKey, "inherit");
      } else if (value == Decoration.none) {
         /*
          * A value of none must be set by itself, so remove all other
          * attributes, then add none
          */
         removeSwingAttributesFrom(set);
         set.addAttribute(attributeKey, value.toString());
      } else {
         /*
          * Multiple values are specified, so we'll need to check to see
          * if there's an existing collection of text decorations
          */
         StringBuilder attributeValues = new StringBuilder();
         String attributeValue = (String) set.getAttribute(attributeKey);
         if (attributeValue != null && isValid(attributeValue)
               && make(attributeValue).getValue() != Decoration.none) {
            attributeValues.append(attributeValue);
         }
         for (Decoration next : values) {
            if (attributeValues.length() > 0 && !isValid(attributeValues + " " + next)) {
               continue;
            }
            if (attributeValues.length() > 0) {
               attributeValues.append(' ');
            }
            attributeValues.append(next.toString());
         }
         set.addAttribute(attributeKey, attributeValues.toString());
      }

   } // addAttributeTo()

   public void addSwingAttributeTo(MutableAttributeSet set) {

      if (isInherited) {
         parent.addSwingAttributeTo(set);
      } else if (isUnspecified() || value == Decoration.none) {
         removeSwingAttributesFrom(set);
      } else {
         for (Decoration next : values) {
            TextAttribute key = next.getAWTAttribute();
            if (key != null) {
               set.addAttribute(key, next.getAWTValueWhenOn());
            }
            Object styleKey = next.getStyleKey();
            if (styleKey != null) {
               set.addAttribute(styleKey, true);
            }
         }
      }
   } // addSwingAttributeTo()

   public static boolean canHandle(String key) {
      return "text-decoration".equalsIgnoreCase(key);
   } // canHandle()

   public CSSTextDecoration getResolvedProperty() {
      return (CSSTextDecoration) super.getResolvedProperty();
   } // getResolvedProperty()

   public boolean isUnspecified() {
      return defaultInstance == this;
   } // isUnspecified()

   public static boolean isValid(String attributeValue) {

      if (attributeValue == null) return false;
      DelimitedList list =
         DelimitedList.parse(DelimitedList.normalize(attributeValue), ' ', '\u0000', EscapeStrategy.NONE);
      list.removeNulls();
      if (list.size() == 0) return false;

      ArrayList<Decoration> found = new ArrayList<>();
      for (String next : list) {
         if (!Decoration.contains(next)) return false;
         Decoration nextDecoration = Decoration.valueOfName(next);
         if (nextDecoration == Decoration.none && list.size() > 1) return false;
         if (found.contains(nextDecoration)) return false;
         found.add(nextDecoration);
      }
      return true;

   } // isValid()

   public static CSSTextDecoration make() {
      return defaultInstance;
   } // make()

   public static CSSTextDecoration make(Map<TextAttribute, ?> map) {

      Validator.notNull("map", map);
      StringBuilder bfr = new StringBuilder();
      if (map.get(Decoration.lineThrough.getAWTAttribute()) == Decoration.lineThrough.awtValueWhenOn) {
         bfr.append(Decoration.lineThrough.getName());
      }
      if (map.get(Decoration.underline.getAWTAttribute()) == Decoration.underline.awtValueWhenOn) {
         if (bfr.length() > 0) {
            bfr.append(' ');
         }
         bfr.append(Decoration.underline.getName());
      }
      return bfr.length() == 0 ? make() : make(bfr.toString());

   } // make()

   public static CSSTextDecoration make(Decoration value) {

      Validator.notNull("value", value);
      switch (value) {
         case none:
            return noneInstance;
         case underline:
            return underlineInstance;
         case lineThrough:
            return strikeThroughInstance;
      }
      return new CSSTextDecoration(value);

   } // make()

   /**
    * Reuses the cached inheriting instance as long as it refers to the same parent.
    */
   public static synchronized CSSTextDecoration make(CSSTextDecoration parent) {

      Validator.notNull("parent", parent);
      if (inheritInstance == null) {
         inheritInstance = new CSSTextDecoration(parent);
      }
      if (inheritInstance.parent != parent) {
         inheritInstance = new CSSTextDecoration(parent);
      }
      return inheritInstance;

   } // make()

   public static CSSTextDecoration make(AttributeSet set) { return make(null, set); }

   public static CSSTextDecoration make(String attributeValue) throws IllegalArgumentException {

      throwIfMissing(attributeKey, attributeValue);
      DelimitedList list = DelimitedList.parse(
         DelimitedList.normalize(attributeValue), ' ', '\u0000', EscapeStrategy.NONE);
      list.removeNulls();
      Decoration decorations[] = new Decoration[list.size()];
      int i = 0;
      for (String next : list) {
         throwIfInvalid(attributeKey, attributeValue, Decoration.contains(next));
         throwIfInvalid(attributeKey, attributeValue,
            Decoration.valueOfName(next) != Decoration.none || list.size() == 1);
         decorations[i++] = Decoration.valueOfName(next);
      }
      if (decorations.length == 1) {
         return make(decorations[0]);
      }
      return new CSSTextDecoration(decorations);

   } // make()

   private static CSSTextDecoration make(Decoration parentValues[], String attributeValue)
      throws IllegalArgumentException {

      Validator.notNull("parentValues", parentValues);
      DelimitedList list;
      if (attributeValue == null) {
         list = new DelimitedList();
      } else {
         list = DelimitedList.parse(
            DelimitedList.normalize(attributeValue), ' ', '\u0000', EscapeStrategy.NONE);
      }
      list.removeNulls();
      ArrayList<Decoration> decorations = new ArrayList<>();
      for (String next : list) {
         throwIfInvalid(attributeKey, attributeValue, Decoration.contains(next));
         throwIfInvalid(attributeKey, attributeValue,
            Decoration.valueOfName(next) != Decoration.none || list.size() == 1);
         decorations.add(Decoration.valueOfName(next));
      }
      for (Decoration next : parentValues) {
         if (!decorations.contains(next)) {
            decorations.add(next);
         }
      }
      if (decorations.size() == 0) return make();
      if (decorations.size() == 1) {
         return make(decorations.get(0));
      }
      return new CSSTextDecoration(decorations.toArray(new Decoration[decorations.size()]));

   } // make()

   /**
    * NOTE: CSS text-decorations are special in that, if they are specified by a parent, they can be
    * inherited by child nodes, even if inherit isn't specifically indicated.
    */
   public static CSSTextDecoration make(CSSStyle parent, AttributeSet set) {

      Validator.notNull("set", set);

      String attributeValue = (String) set.getAttribute(attributeKey);
      if ("inherit".equalsIgnoreCase(attributeValue)) {
         /*
          * The caller has indicated an explicit request to inherit values
          */
         CSSFont parentFont = parent == null ? CSSFont.make() : parent.getFont();
         return make(parentFont.getTextDecoration());
      } else if (parent != null) {
         /*
          * A parent has been specified, so check to see if there is a parent whose text
          * decoration value has been specified
          */
         CSSTextDecoration parentDecoration = parent.getFont().getTextDecoration().getResolvedProperty();
         if (!(parentDecoration.isUnspecified() || parentDecoration.getValue() == Decoration.none)) {
            /*
             * A parent with a valid decoration exists, so treat that as an inherited value, even
             * if inherit was not specifically indicated as the value
             */
            return make(parentDecoration.values, attributeValue);
         }
      }
      return attributeValue == null ? make() : make(attributeValue);

   } // make()

   public static void removeAttributesFrom(MutableAttributeSet set) {
      Validator.notNull("set", set);
      set.removeAttribute(attributeKey);
   } // removeAttributesFrom()

   public static void removeSwingAttributesFrom(MutableAttributeSet set) {
      Validator.notNull("set", set);
      for (Decoration next : Decoration.values()) {
         TextAttribute key = next.getAWTAttribute();
         if (key != null) {
            set.removeAttribute(key);
         }
         Object styleKey = next.getStyleKey();
         if (styleKey != null) {
            set.removeAttribute(styleKey);
         }
      }
   } // removeSwingAttributesFrom()

   /* end public CSSPropertyBase<Decoration> overrides */

} // CSSTextDecoration
