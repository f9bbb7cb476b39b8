package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/**
 * Represents the CSS 2.1 "position" property
 */
public class CSSPositioningScheme extends CSSPropertyBase
   <CSSPositioningScheme.PositioningScheme> {
   /*
    =======================================================================
     PUBLIC CONSTANTS
    =======================================================================
    */
   public static final String attributeKey = "position";
   
   
   /*
    =======================================================================
     PRIVATE CONSTANTS
    =======================================================================
    */
   private static final CSSPositioningScheme absoluteInstance;
   
   /**
    * This is a separate object from defaultInstance, so isUnspecified can tell an explicit
    * "static" from no position at all.
    */
   private static final CSSPositioningScheme staticInstance;
   
   private static final CSSPositioningScheme defaultInstance;

   /*
    =======================================================================
     PRIVATE VARIABLES
    =======================================================================
    */
   private static CSSPositioningScheme inheritInstance = null;
   
   /*
    =======================================================================
     STATIC INITIALIZERS
    =======================================================================
    */
   static {
      // Compute immutable instances up-front to avoid testing for null later
      absoluteInstance = new CSSPositioningSchemeAbsolute();
      // Both instances are static subclasses but distinct objects, and only defaultInstance counts
      // as unspecified.
      defaultInstance = new CSSPositioningSchemeStatic();
      staticInstance = new CSSPositioningSchemeStatic();   
   }
   
   /*
    =======================================================================
     CONSTRUCTORS
    =======================================================================
    */
   /**
    * For internal use only - create default instance
    */
   CSSPositioningScheme() {
      // The default value is STATIC.
      this(PositioningScheme.STATIC);
   }

   /**
    * For internal use only - create safe instance with given parent
    */
   CSSPositioningScheme(CSSPositioningScheme parent) {
      super(parent);
   }

   /**
    * For internal use only - initialize object with non-inherited value
    *
    * @param value positioningScheme for this CSSPositioningScheme
    */
   CSSPositioningScheme(PositioningScheme value) {
      super(value);
   }

   /*
    =======================================================================
     PUBLIC METHODS
    =======================================================================
    */
   @Override
   public void addAttributesTo(MutableAttributeSet set) {
      addAttributeTo(attributeKey, set);
   }   

   /*
    =======================================================================
     PUBLIC STATIC HELPER METHODS
    =======================================================================
    */
   public static boolean canHandle(String attributeKey) {
      return "position".equalsIgnoreCase(attributeKey);
   }
   
   @Override 
   public CSSPositioningScheme getResolvedProperty() {
      return (CSSPositioningScheme) super.getResolvedProperty();
   }
   
   public boolean isUnspecified() {
      // This is an identity test, so only make() with no arguments yields an unspecified instance.
      return defaultInstance == this;
   }
   
   /**
    * Reports whether the value names a positioning scheme
    */
   public static boolean isValid(String attributeValue) {
      // The match ignores case. Null yields false, because String.equalsIgnoreCase(null) returns
      // false.
      return PositioningScheme.contains(attributeValue);
   }
   
   /*
    =======================================================================
     STATIC METHODS
    =======================================================================
    */
   /**
    * Provides an instance like <code>new CSSPositioningScheme()</code>
    * without the memory overhead
    */
   public static CSSPositioningScheme make() {
      return defaultInstance;
   }
   

   /**
    * Provides a value of CSSPositioningScheme  with a defined value of
    * <code>position</code> 
    *
    * @param value the effective value of the <code>position</code>
    *        property
    */
   public static CSSPositioningScheme make(PositioningScheme value) {
      Validator.notNull("value", value);
      
      // Any value other than STATIC maps to absoluteInstance. An explicit STATIC gets
      // staticInstance, never the unspecified default.
      return value == PositioningScheme.STATIC ?
         staticInstance :
         absoluteInstance;
   }   
   
   /**
    * Factory method provides an inherited instance like
    * <code>new CSSPositioningScheme(parent)</code>
    * without the memory overhead
    */
   public static synchronized CSSPositioningScheme make(
         CSSPositioningScheme parent) {
      // A single inherited instance is cached and replaced whenever the parent reference changes.
      // The method is synchronized because the cache is a static field.
      if (inheritInstance == null) {
         inheritInstance = new CSSPositioningScheme(parent);
      }
      if (inheritInstance.parent != parent) {
         inheritInstance = new CSSPositioningScheme(parent);
      }
      return inheritInstance;
   }

   /**
    * Factory method based on an attribute set, using a <code>null</code>
    * parent CSSStyle
    */
   public static CSSPositioningScheme make(AttributeSet set) {
      return make(null, set);
   }   
   
   /**
    * Factory method based on an "ordinary" CSS attribute value
    */
   public static CSSPositioningScheme make(String attributeValue) {
      // Missing is checked before validity. Once isValid passes, valueOfName finds the same match,
      // so "Absolute" gives ABSOLUTE without throwing.
      throwIfMissing(attributeKey, attributeValue);
      throwIfInvalid(
         attributeKey, attributeValue, isValid(attributeValue));

      return make(PositioningScheme.valueOfName(attributeValue));
   }   
   
   /**
    * Factory method based on a named property value
    *
    * @param parent a parent CSSStyle or <code>null</code> if none available.
    */
   public static CSSPositioningScheme make(CSSStyle parent, AttributeSet set) {
      Validator.notNull("set", set);
      
      String attributeValue = (String) set.getAttribute(attributeKey);
         
      if (attributeValue == null) {
         // no position specified
         return make();
      }
      else if ("inherit".equalsIgnoreCase(attributeValue)) {
         CSSPositioningScheme parentScheme;
         
         if (parent == null) {
            parentScheme = make();
         }
         else {
            parentScheme = parent.getBox().getPositioningScheme();
         }
         return make(parentScheme);
      }
      else {
         return make(attributeValue);
      }
   }   
   
   public static void removeAttributesFrom(MutableAttributeSet set) {
      Validator.notNull("set", set);
      
      set.removeAttribute(attributeKey);
   }   
   
   public static void removeSwingAttributesFrom(MutableAttributeSet set) {
      Validator.notNull("set", set);
      
      // do nothing
   }
   
   /*
    =======================================================================
     PACKAGE METHODS
    =======================================================================
    */
   /**
    * Compute and assign the position for a CSSFormattingContext
    */
   void computePosition(CSSFormattingContext parentContext,
         int childIndex) {
      // The base class has no positioning of its own and always throws here. This includes
      // instances built by make(parent).
      throw new IllegalArgumentException(
         "Unexpected call to positionBox() in CSSPositioningScheme base class");
   }
   
   /*
    =======================================================================
     ENUMERATIONS
    =======================================================================
    */
   /**
    * Enumerated values of the "position" property
    */
   public static enum PositioningScheme {
      /*
       =====================================================================
        VALUES
       =====================================================================
       */
      /**
       * The "static" value of the "position" property
       */
      STATIC("static"),
      /**
       * The "absolute" value of the "position" property
       */
      ABSOLUTE("absolute");
      
      /*
       =====================================================================
        VARIABLES
       =====================================================================
       */
      private final String name;
      
      /*
       =====================================================================
        STATIC PUBLIC METHODS
       =====================================================================
       */
      public static boolean contains(String name) {
         boolean result = false;
         
         for (PositioningScheme next : values()) {
            // The match is against the lower-case CSS name, ignoring case, not against the enum
            // constant name.
            if (next.name.equalsIgnoreCase(name)) {
               result = true;
               break;
            }
         }
         
         return result;
      }
      
      public static PositioningScheme valueOfName(String name) {
         PositioningScheme result = null;
         
         for (PositioningScheme next : values()) {
            if (next.name.equalsIgnoreCase(name)) {
               result = next;
               break;
            }
         }
         
         // Unknown names throw instead of returning null, so callers should check contains first.
         if (result == null) {
            throw new IllegalArgumentException(
               "No enum const class " +
               PositioningScheme.class.getName() + "." + name);
         }
         
         return result;         
      }
      
      /*
       =====================================================================
        CONSTRUCTORS
       =====================================================================
       */
      private PositioningScheme(String name) {
         this.name = name;
      }
      
      /*
       =====================================================================
        PUBLIC METHODS
       =====================================================================
       */
      public String getName() {
         return name;
      }
      
      @Override
      public String toString() {
         // This returns the CSS text, such as "absolute", rather than the constant name.
         return name;
      }
   }
}
