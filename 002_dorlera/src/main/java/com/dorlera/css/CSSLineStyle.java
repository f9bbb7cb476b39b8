/*
 * Models the CSS line-style property, which holds one of the LineStyle keywords. The none and
 * solid keywords share prebuilt instances, and other keywords get a new instance on each call. A
 * separate default instance, also holding none, marks a style that was never declared. Values are
 * read from attribute sets by name; 'inherit' copies the value of the parent style's border style.
 */
package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public final class CSSLineStyle extends CSSPropertyBase<CSSLineStyle.LineStyle> {
	public static final String attributeKey = "line-style";
	/**
	 * Holds none just as noneInstance does, but isUnspecified tells them apart by identity, so
	 * only make() and a missing attribute give an unspecified style.
	 */
	private static final CSSLineStyle defaultInstance = new CSSLineStyle();
	/**
	 * Shared inheriting instance, reused while make(CSSLineStyle) keeps getting the same parent
	 * object and rebuilt otherwise; only that synchronized method touches it.
	 */
	private static CSSLineStyle inheritInstance = null;
	private static final CSSLineStyle noneInstance = new CSSLineStyle(LineStyle.none);
	private static final CSSLineStyle solidInstance = new CSSLineStyle(LineStyle.solid);
	
	private CSSLineStyle() {
		super(LineStyle.none);
	}
	
	private CSSLineStyle(LineStyle lineStyle) {
		super(lineStyle);
	}
	
	private CSSLineStyle(CSSLineStyle parent) {
		super(parent);
	}
	
	@Override
	public void addAttributesTo(MutableAttributeSet set) {
		addAttributeTo(attributeKey, set);
	}
	
	public static boolean canHandle(String attributeKey) {
		return CSSLineStyle.attributeKey.equalsIgnoreCase(attributeKey);
	}
	
	@Override
	public CSSLineStyle getResolvedProperty() {
		return (CSSLineStyle) super.getResolvedProperty();
	}
	
	public boolean isUnspecified() {
		return defaultInstance == this;
	}
	
	public static boolean isValid(String attributeValue) {
		// Checks against the CSS names without regard to case, not against the Java constant
		// names.
		return LineStyle.contains(attributeValue);
	}
	
	public boolean isNone() {
		return getValue() == LineStyle.none;
	}
	
	public static CSSLineStyle make() {
		return defaultInstance;
	}
	
	/**
	 * The none and solid keywords share prebuilt instances; every other keyword gets a fresh
	 * instance.
	 */
	public static CSSLineStyle make(LineStyle value) {
		Validator.notNull("value", value);
		switch (value) {
			case none:
				return noneInstance;
			case solid:
				return solidInstance;
			default:
				return new CSSLineStyle(value);
		}
	}
	
	public static synchronized CSSLineStyle make(CSSLineStyle parent) {
		Validator.notNull("parent", parent);
		if (inheritInstance == null) {
			inheritInstance = new CSSLineStyle(parent);
		}
		if (inheritInstance.parent != parent) {
			inheritInstance = new CSSLineStyle(parent);
		}
		return inheritInstance;
	}
	
	/**
	 * No 'inherit' handling here; a missing attribute gives the default, and any other text is
	 * validated and parsed by make(String).
	 */
	public static CSSLineStyle make(AttributeSet set) {
		Validator.notNull("set", set);
		String attributeValue = (String) set.getAttribute(attributeKey);
		return attributeValue == null ? make() : make(attributeValue);
	}
	
	public static CSSLineStyle make(String attributeValue) {
		throwIfMissing(attributeKey, attributeValue);
		throwIfInvalid(attributeKey, attributeValue, isValid(attributeValue));
		return make(LineStyle.valueOfName(attributeValue));
	}
	
	/**
	 * A missing attribute gives the unspecified default. For 'inherit', the current value of the
	 * parent style's border style is copied into an ordinary instance that does not follow the
	 * parent later. Without a parent style, the value comes from a border made by
	 * CSSBorder.make().
	 */
	public static CSSLineStyle make(CSSStyle parent, AttributeSet set) {
		Validator.notNull("set", set);
		String attributeValue = (String) set.getAttribute(attributeKey);
		if (attributeValue == null) {
			return make();
		} else if ("inherit".equalsIgnoreCase(attributeValue)) {
			CSSBorder parentBorder = parent == null ? CSSBorder.make() : parent.getBorder();
			return make(parentBorder.getBorderStyle().getValue());
		} else {
			return make(attributeValue);
		}
	}
	
	public static void removeAttributesFrom(MutableAttributeSet set) {
		Validator.notNull("set", set);
		set.removeAttribute(attributeKey);
	}
	
	public static void removeSwingAttributesFrom(MutableAttributeSet set) {
		Validator.notNull("set", set);
	}
	
	public enum LineStyle {
		none("none"), //$NON-NLS-1$
		hidden("hidden"), //$NON-NLS-1$
		dotted("dotted"), //$NON-NLS-1$
		dashed("dashed"), //$NON-NLS-1$
		solid("solid"), //$NON-NLS-1$
		/**
		 * Java reserves double, so this constant carries the CSS name 'double'; lookups use that
		 * name, so 'double' finds it and 'doubled' does not.
		 */
		doubled("double"), //$NON-NLS-1$
		groove("groove"), //$NON-NLS-1$
		ridge("ridge"), //$NON-NLS-1$
		inset("inset"), //$NON-NLS-1$
		outset("outset"); //$NON-NLS-1$
		
		public static boolean contains(String name) {
			for (LineStyle next : LineStyle.values()) {
				if (next.name.equalsIgnoreCase(name)) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Looks up by CSS name without regard to case, e.g. 'DOUBLE' gives doubled; an unknown
		 * name throws IllegalArgumentException.
		 */
		public static LineStyle valueOfName(String name) {
			for (LineStyle next : LineStyle.values()) {
				if (next.name.equalsIgnoreCase(name)) {
					return next;
				}
			}
			throw new IllegalArgumentException("No enum const class " + LineStyle.class.getName() + "." + name);
		}
		
		private final String name;
		
		private LineStyle(String name) {
			this.name = name;
		}
		
		public String getName() {
			return name;
		}
		
		@Override
		public String toString() {
			return name;
		}
	}
}
