package com.dorlera.css;

import com.dorlera.css.exam.ZoomFactor;
import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/**
 * Implementation of a "zoom" attribute.
 * Takes a {@link ZoomFactor} value.
 * This CSS design is non-standard.
 */
public final class CSSZoom extends CSSPropertyBase<ZoomFactor> {
	public static final String attributeKey = "-pearsonvue-zoom-factor";
	private static final CSSZoom defaultInstance;
	/**
	 * Cache for make(String): the last accepted text and its instance, read and replaced only
	 * inside that synchronized method.
	 */
	private static CSSZoom inheritInstance = null;
	private static String lastUsedAttributeValue = null;
	private static CSSZoom lastUsedInstance = null;

	private static final ZoomFactor normal = new ZoomFactor("default", 1.0);

	// the "official" property value used as a multiplier for style values.
	private ZoomFactor defaultZoom;

	static {
		// Built here, after normal is set by its declaration above; initializing it at its own
		// declaration would run the constructor while normal is still null.
		defaultInstance = new CSSZoom();
	}

	private CSSZoom() {
		this(CSSZoom.normal);
	}

	private CSSZoom(final CSSZoom parent) {
		super(parent);
	}

	private CSSZoom(final ZoomFactor value) {
		super(value);
	}

	@Override
	public void addAttributesTo(final MutableAttributeSet set) {
		Validator.notNull("set", set);

		// The key is removed first, so a default instance leaves no stale value behind.
		removeAttributesFrom(set);

		if (this.isInherited) {
			super.addAttributeTo(CSSZoom.attributeKey, set);

			return;
		}
		if (isUnspecified()) {
			return;
		}

		// Writes only this instance's factor, without defaultZoom. Example: factor 1.5 is written
		// as "1.5".
		set.addAttribute(CSSZoom.attributeKey, Double.toString(this.value.getFactor()));
	}

	public static boolean canHandle(final String attributeKey) {
		return CSSZoom.attributeKey.equalsIgnoreCase(attributeKey);
	}

	@Override
	public boolean equals(final Object obj) {
		CSSZoom prop;

		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		if (!getClass().isAssignableFrom(obj.getClass())) {
			return false;
		}

		prop = (CSSZoom) obj;

		// Equality uses the factor alone, ignoring the name and defaultZoom; hashCode hashes the
		// same double, so the two stay consistent.
		return getValue().getFactor() == prop.getValue().getFactor();
	}

	public ZoomFactor getDefaultZoom() {
		return this.defaultZoom;
	}

	@Override
	public CSSZoom getResolvedProperty() {
		return (CSSZoom) super.getResolvedProperty();
	}

	public double getZoomFactor() {
		if (this.defaultZoom == null) {
			return this.value.getFactor();
		}

		// Example: a factor of 1.5 with defaultZoom 2.0 gives 3.0.
		return this.value.getFactor() * this.defaultZoom.getFactor();
	}

	@Override
	public int hashCode() {
		Double d;

		d = Double.valueOf(getValue().getFactor());

		return d.hashCode();
	}

	public boolean isUnspecified() {
		// Unlike CSSWhiteSpace, inherited instances are not unspecified here.
		return CSSZoom.defaultInstance == this; // default has no attribute
	}

	public static boolean isValid(final String attributeValue) {
		Float factor;
		final int length;

		if (attributeValue == null) {
			return false;
		}

		length = attributeValue.length();
		if (length == 0) {
			return false;
		}
		// Any space, even leading or trailing, rejects the value. Factors below 1 are rejected:
		// "1.25" passes and "0.5" fails.
		if (attributeValue.indexOf(' ') >= 0) {
			return false;
		}

		try {
			factor = Float.valueOf(attributeValue);

			return factor.floatValue() >= 1;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static CSSZoom make() {
		return CSSZoom.defaultInstance;
	}

	public static CSSZoom make(final ZoomFactor value) {
		Validator.notNull("value", value);

		// Always a new instance, never cached.
		return new CSSZoom(value);
	}

	/**
	 * Optimized for instantiation speed. If the specified parent is the same as the previous parent specified,
	 * the same instance is returned.
	 *
	 * @param parent
	 *        CSSZoom
	 * @return CSSZoom
	 */
	synchronized public static CSSZoom make(final CSSZoom parent) {
		Validator.notNull("parent", parent);

		if (CSSZoom.inheritInstance == null) {
			CSSZoom.inheritInstance = new CSSZoom(parent);
		}

		if (CSSZoom.inheritInstance.parent != parent) {
			CSSZoom.inheritInstance = new CSSZoom(parent);
		}

		return CSSZoom.inheritInstance;
	}

	/**
	 * Intended to deal with Swing AttributeSets as quickly as possible. Identical performance as
	 * {@link CSSZoom#make(CSSStyle, AttributeSet)} with null parent. However the client
	 * will get an instance for which {@link CSSZoom#isUnspecified()} returns true, if the attribute
	 * is missing. The calling client should then handle the NOT-FOUND or PARENT
	 * cases appropriately.
	 *
	 * @param set
	 *        AttributeSet
	 * @return CSSZoom
	 * @see CSSZoom#make(CSSStyle, AttributeSet)
	 */
	public static CSSZoom make(final AttributeSet set) {
		return CSSZoom.make(null, set);
	}

	/**
	 * Specified attributeValue contains definitions, not including "inherit".
	 * See {@link CSSZoom#make(CSSStyle, AttributeSet)}.
	 */
	synchronized public static CSSZoom make(final String attributeValue) {
		throwIfMissing(CSSZoom.attributeKey, attributeValue);
		throwIfInvalid(CSSZoom.attributeKey, attributeValue, CSSZoom.isValid(attributeValue));

		// The cache compares the raw text, so "1.5" and "1.50" give separate instances, while a
		// repeat returns the same shared object; setDefaultZoom on it is seen by every caller
		// holding it.
		if (!attributeValue.equalsIgnoreCase(CSSZoom.lastUsedAttributeValue)) {
			CSSZoom.lastUsedAttributeValue = attributeValue;
			CSSZoom.lastUsedInstance = new CSSZoom(new ZoomFactor(attributeValue, Double.valueOf(attributeValue)
					.doubleValue()));
		}

		return CSSZoom.lastUsedInstance;
	}

	/**
	 * "inherit" is a valid attribute value, parent will be used in that case.
	 * If attribute value is missing, the default (unspecified) instance returned.
	 * If attribute value is unrecognized/invalid, an IllegalArgumentException is thrown.
	 *
	 * @param parent
	 *        CSSStyle possibly null.
	 * @param set
	 *        AttributeSet
	 * @return CSSZoom
	 */
	public static CSSZoom make(final CSSStyle parent, final AttributeSet set) {
		CSSZoom parentZoom;
		String attributeValue;

		Validator.notNull("set", set);

		attributeValue = (String) set.getAttribute(CSSZoom.attributeKey);
		// A missing attribute gives the default instance, not an inherited one; only "inherit"
		// uses the parent.
		if (attributeValue == null) {
			return CSSZoom.make();
		}

		if ("inherit".equalsIgnoreCase(attributeValue)) {
			parentZoom = parent == null ?
					CSSZoom.make() :
					parent.getZoom();

			return CSSZoom.make(parentZoom);
		}

		return CSSZoom.make(attributeValue);
	}

	public static void removeAttributesFrom(final MutableAttributeSet set) {
		Validator.notNull("set", set);

		set.removeAttribute(CSSZoom.attributeKey);
	}

	/**
	 * @param set
	 *        MutableAttributeSet
	 */
	public static void removeSwingAttributesFrom(final MutableAttributeSet set) {
		Validator.notNull("set", set);

		//
		// This property is NOT supported by Swing.
		//
	}

	/**
	 * @param defaultZoom
	 *        the "official" property value used as a multiplier for style values.
	 */
	public void setDefaultZoom(final ZoomFactor defaultZoom) {
		Validator.notNull("defaultZoom", defaultZoom);

		this.defaultZoom = defaultZoom;
	}
}
