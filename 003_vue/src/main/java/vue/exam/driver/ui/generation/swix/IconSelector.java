/*
 * Strategy for choosing one icon from an ImageResource; each implementation returns a different
 * one.
 */
package vue.exam.driver.ui.generation.swix;

import javax.swing.ImageIcon;

import vue.exam.core.resource.ImageResource;

interface IconSelector {
  public ImageIcon select(ImageResource theResource);
}
