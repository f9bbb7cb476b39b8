/*
 * Icon selector that returns an ImageResource's second icon; ResourceIconLoader registers it under
 * one locator key.
 */
package vue.exam.driver.ui.generation.swix;

import javax.swing.ImageIcon;

import vue.exam.core.resource.ImageResource;

class SecondIconSelector implements IconSelector {
  SecondIconSelector() {
    // Package-private constructor    
  }
  
  public ImageIcon select(ImageResource theResource) {
    return theResource.getSecondIcon();
  }
}
