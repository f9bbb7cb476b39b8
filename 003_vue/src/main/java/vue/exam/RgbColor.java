package vue.exam;

/**
 * A colour given by its red, green and blue components (0 to 255 each).
 */
public final class RgbColor {
   /** The red component. */
   public final int red;

   /** The green component. */
   public final int green;

   /** The blue component. */
   public final int blue;

   /**
    * @param red the red component
    * @param green the green component
    * @param blue the blue component
    */
   public RgbColor(final int red, final int green, final int blue) {
      this.red = red;
      this.green = green;
      this.blue = blue;
   }
}
