package com.dorlera.css;

import javax.swing.text.MutableAttributeSet;

/**
 * An interface for CSS properties which can be inherited.
 *
 */
public interface CSSProperty<T> {
  /**
   * A constant representing the "inherit" keyword.
   */
  final String inherit = "inherit";

  /**
   * Adds all attributes for this style property to the specified attribute set.
   *
   */
  public void addAttributesTo(MutableAttributeSet set);

  /**
   * Adds a specific attribute from this style property to the specified attribute set.
   *
   */
  public void addAttributeTo(String attributeKey, MutableAttributeSet set);

  /**
   * Adds Swing attributes for this style property to the specified attribute set.
   *
   */
  public void addSwingAttributeTo(MutableAttributeSet set);

  /**
   * Returns the first ancestor CSSProperty that is not inherited.
   * If this instance is not inherited, then
   * return this instance.
   *
   */
  public CSSProperty<T> getResolvedProperty();

  /**
   * Returns the first ancestor CSSProperty value that is not "inherit".
   * If this instance's value if not "inherit", then return this instance's value.
   *
   * @return value
   */
  public T getValue();

  /**
   * Returns true if the property is inherited.
   *
   */
  boolean isInherited();

  /**
   * Returns true if the property is unspecified.
   *
   */
  boolean isUnspecified();
}
