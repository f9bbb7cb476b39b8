/*
 * Picks one of three shared cell styles from a cell's enabled and selected flags. The three styles
 * hold no state and are created once, when the class loads.
 */
package vue.exam.driver.ui.components;

class CellStyles
{  
  public static CellStyle styleFor(boolean selected, boolean enabled) {
    // Disabled takes priority over selected, so styleFor(true, false) returns the gray style, not
    // the selection style.
    if (!enabled) return grayStyle;
    if (selected) return selectionStyle;	    
    return defaultStyle;
  }
  private CellStyles(){}
  
  private static final CellStyle defaultStyle = 
    new DefaultCellStyle(); 
  private static final CellStyle grayStyle = 
    new GrayCellStyle(); 
  private static final CellStyle selectionStyle = 
    new SelectionCellStyle();
}
