package com.dorlera.css.exam;

import com.dorlera.util.Validator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * This class provide some common functionality around common UI objects,
 * such as scaling images, padding the edges of components, etc.
 */
public final class UserInterfaceUtilities
{
    /**
     * The standard and constant valued insets representing no padding on each side
     * of a rectangle (top, left, bottom, and right)
     */
    public static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);

    /**
     * The hint passed to scaleImageIcon(...) when scaling images for a printer.
     */
    public static final int IMAGE_SCALE_PRINT = 4;

    /**
     * The hint passed to scaleImageIcon(...) when scaling images for the screen.
     */
    public static final int IMAGE_SCALE_SCREEN = 1;

    /**
     * The nominal screen resolution in dots per inch.
     */
    public static final int SCREEN_DPI = 96;

    /**
     * The standard resolution in points per inch; a point is 1/72 of an inch.
     */
    public static final int STANDARD_DPI = 72;

    /**
     * Private constructor to suppress creation of this static class.
     */
    private UserInterfaceUtilities() {
    }

    /**
     * Centers the specified child Component relative to the specified parent
     * Component.
     *
     * @param parent the Component that the child should be centered in
     * @param child the Component containing the dialog
     */
    public static void centerComponent(Component parent, Component child)
    {
        // Each component's location is taken in its own parent's coordinates, so this centers
        // correctly only when both share a coordinate space. Sizes are halved with integer
        // division: a width of 801 gives 400.
        int fX = parent.getWidth()  / 2 + parent.getLocation().x;
        int fY = parent.getHeight() / 2 + parent.getLocation().y;
        child.setLocation(fX - (child.getWidth()  / 2), fY - (child.getHeight() / 2));
    }

    /**
     * Builds an adjusted font that brings the specified font size to a
     * resolution of <code>UserInterfaceUtilities.STANDARD_DPI</code>.
     *
     * @param font the font used to retrieve the <code>Font</code>
     * @param dpi the display resolution (dots per inch) to which the font
     *   should be adjusted
     *
     * @return the adjusted font
     */
    public static Font getDPIAdjustedFont(Font font, int dpi)
    {
        if(font == null)
            throw new IllegalArgumentException("Null: font");

        // Example: 12 at 96 dpi gives 12 * 96 / 72 = 16.
        int fontSize = getDPIAdjustedFontSize(font.getSize(), dpi);

        return new Font(font.getName(), font.getStyle(), fontSize);
    }

    /**
     * Calculates the adjusted font size for the specified input size when
     * presenting for the specified display resolution (dpi).
     *
     * @param size the input font size to adjust
     * @param dpi the display resolution of the output device in dots per inch
     *
     * @return the calculated, adjusted font size for the specified display
     *  use and the input size.
     */
    public static int getDPIAdjustedFontSize(int size, int dpi)
    {
        // Only the size is checked. A dpi of 0 yields 0.
        if(size < 0) {
            throw new IllegalArgumentException("Font size is less than zero");
        }

        // The ratio is computed in double, then rounded. Example: 10 at 96 dpi gives 13.33, which
        // rounds to 13.
        return (int)Math.round(size * ((double)dpi / (double)STANDARD_DPI));
    }

    /**
     * Scales the image icon by the ratio of the specified dpi to the
     * <code>UserInterfaceUtilities.SCREEN_DPI</code>.
     *
     * @param imageIcon the image icon to adjust (scale) for the specified
     *   resolution
     * @param dpi the resolution (dots per inch) to which the image icon
     *   should be adjusted (scaled)
     * @param scalingHint the hint used by the call that physically scales the
     *  actual image. The values should be IMAGE_SCALE_PRINT or
     *  IMAGE_SCALE_SCREEN.
     *
     * @return the physically adjusted image icon for the specified dpi,
     *  if no adjustment needs to be made, the specified
     *  <code>imageIcon</code> is returned
     */
    public static ImageIcon getDPIAdjustedImageIcon(ImageIcon imageIcon, int dpi, int scalingHint)
    {
        if(imageIcon == null)
            throw new IllegalArgumentException("Null: imageIcon");
        if(dpi < 0)
            throw new IllegalArgumentException("Negative: dpi");

        // At screen resolution the same instance is returned, not a copy.
        if(dpi == SCREEN_DPI) {
            return imageIcon;
        }

        // Example: 72 dpi gives 0.75, so a 100-pixel icon becomes 75 pixels.
        double scaleFactor = (double)dpi / (double)SCREEN_DPI;
        return scaleImageIcon(imageIcon, scaleFactor, scalingHint);
    }

    /**
     * Retrieves an integer font size by applying the zoom factor to the
     * standard font size and converting from the screen resolution to the
     * standard resolution.  Font sizes are in points (a point is 1/72.d of
     * an inch).
     *
     * @param zoomFactor the factor defining the scale of the font
     * @param standardFontSize the base, or standard size against which the
     *  <code>zoomFactor</code> is applied to obtain the font size
     *
     * @return the absolute font size
     */
    public static int getFontSizeFromZoomFactor(ZoomFactor zoomFactor, double standardFontSize)
    {
        // Calculate using a double and round to integer for accuracy.
        double f = zoomFactor.getFactor() * standardFontSize * STANDARD_DPI / SCREEN_DPI;
        // Example: factor 2.0 with standard size 12 gives 2 * 12 * 72 / 96 = 18.
        // getZoomFactorFromFontSize performs the reverse conversion.
        return (int)Math.round(f);
    }

    /**
     * Builds an image icon from the specified buffer
     *
     * @param buffer the buffer used to construct the image icon
     *
     * @return the built image icon from the specified buffer
     */
    public static ImageIcon getImageIcon(final byte[] buffer)
    {
        try {
            // Any exception during decoding falls back to the byte-array constructor, which
            // decodes through the AWT toolkit instead.
            return new ImageIcon(ImageIO.read(new ByteArrayInputStream(buffer)));
        }
        catch(Exception e) {
            // Fall back to the raw buffer when decoding fails
            return new ImageIcon(buffer);
        }
    }

    /**
     * Calculates the location of the specified component relative to the
     * specified parent component.
     *
     * @param parent the super parent container from which the relative
     *  location should be calculated
     * @param child the child component from which the relative location is to
     *  be calculated
     *
     * @return the location and size of the specified component relative
     *  to the specified reference parent component
     */
    private static Rectangle getLocationFrom(Component parent, Component child) {
        // parent must be child itself or one of its ancestors. Otherwise getParent() reaches null
        // and the loop throws NullPointerException.
        if(parent == null)
            throw new IllegalArgumentException("Null: parent");
        if(child == null)
            throw new IllegalArgumentException("Null: child");

        // Calculate the absolute zero point of the document location. This is
        // needed because the scrollRectToVisible() method is relative to the
        // the top, left corner of the document, rather than the VIEW pane.
        double left = 0;
        double top = 0;
        Component aComponent = child;

        // get the parent from which the child was viewed to calculate the
        // absolute location.
        while(!aComponent.equals(parent)) {
            Point parentLocation = aComponent.getLocation();
            left += parentLocation.getX();
            top += parentLocation.getY();

            aComponent = aComponent.getParent();
        }

        return new Rectangle((int)left, (int)top, child.getWidth(), child.getHeight());
    }

    /**
     * Calculates the scaling required to display "size" within
     * "inContainer" while preserving its aspect ratio.
     *
     * @param size the size that is to be resized for best fit
     * @param inContainer the container into which "size" is to fit
     *
     * @return a factor by which "size" must be multiplied in order to fit
     *   within "inContainer" with aspect ratio intact
     */
    public static double getScaleFactor(Dimension size, Dimension inContainer)
    {
        Validator.notNull("actualSize", size);
        Validator.notNull("targetSize", inContainer);

        // The division is in double, so a zero size gives Infinity or NaN rather than an
        // exception.
        double hScaleFactor = ((double) inContainer.height / (double) size.height);
        double wScaleFactor = ((double) inContainer.width / (double) size.width);

        // The smaller factor makes both sides fit. Example: 200x100 into 100x100 gives height 1.0
        // and width 0.5, so 0.5 is returned.
        if(Math.abs(hScaleFactor) < Math.abs(wScaleFactor)) {
            return hScaleFactor;
        } else {
            return wScaleFactor;
        }
    }

    /**
     * Retrieves the zoom factor based of the adjusted font size supplied and
     * the nominal font size.
     * <p>
     * The absolute font size is scaled up or down by the zooom factor to
     * produce larger or smaller font sizes.  The font size is in points,
     * where a point is 1/72.0 of an inch).
     * <p>
     * For screen viewing, physical scaling must occur meaning that the font size
     * is applied to every pixel groups (representing a character) per unit size.
     * This type of scaling is necessary because the size of the characters is
     * a function of the screen display resolution, where fonts sizes in points
     * that are rendered on a printer, are dimensionally exact linear measures.
     *
     * @param displayName the name to use for the zoom factor
     * @param adjustedFontSize the the adjusted font size determined as a multiple
     *   of the nominal font size
     * @param standardFontSize the nominal, base font size size
     *
     * @return the zoom factor based upon an screen sensitive <code>adjustedFontSize</code>
     *   input
     */
    public static ZoomFactor getZoomFactorFromFontSize(String displayName, int adjustedFontSize, double standardFontSize)
    {
        // Example: size 9 converts to round(9 * 96 / 72) = 12. With a standard size of 12, the
        // factor is 1.0.
        double size = getDPIAdjustedFontSize(adjustedFontSize, SCREEN_DPI);
        double factor = (size / standardFontSize);
        return new ZoomFactor(displayName, factor);
    }

    /**
     * Constructs a JScrollPane for the view based upon the default sizes
     * from the parent component.
     *
     * @param view the view to insert into the scroll pane.
     *
     * @return the build scroll pane using the view specified
     */
    public static JScrollPane makeScrollPane(JComponent view)
    {
        // false keeps the base JScrollPane preferred-size calculation.
        return makeScrollPane(view, false);
    }

    /**
     * Constructs a scroll pane for the specified view.
     *
     * @param view the view to place in the container
     * @param useComponentSize flag indicating whether or not the built scroll
     *  pane preferred size should represent the preferred size of the view
     *  it contain (true), or whether the size should be defaulted by the base
     *  implementation (false)
     *
     * @return the scroll pane containing the specified view
     */
    public static JScrollPane makeScrollPane(JComponent view, boolean useComponentSize)
    {
        JScrollPaneEx scrollPane = new JScrollPaneEx(view);
        scrollPane.setUseComponentSize(useComponentSize);
        return scrollPane;
    }

    /**
     * Builds an adjusted font that will be used local to the base font of
     * this  editor (for specified zoom factors)
     *
     * @param font the base font to scale
     * @param zoomFactor the factor used to scale the font
     *
     * @return the local (scaled) font
     */
    public static Font scaleFont(Font font, double zoomFactor)
    {
        if(font == null)
            throw new IllegalArgumentException("Null: font");

        Font adjustedFont;

        // A factor of exactly 1.0, or NaN, fails both tests and returns the same Font instance.
        // The new size truncates: 11 * 1.5 gives 16.
        if(zoomFactor > 1.0 || zoomFactor < 1.0) {
            int size = (int)(font.getSize() * zoomFactor);
            adjustedFont = new Font(font.getName(), font.getStyle(), size);
        } else {
            adjustedFont = font;
        }

        return adjustedFont;
    }

    /**
     * Scales the image icon by the specified amount.
     *
     * @param imageIcon the image icon to adjust (scale) by the specified factor
     * @param scaleFactor the scaling factor to apply to the specified image
     *  icon
     *
     * @return the physically adjusted image icon for the specified scaling
     *  factor, if no adjustment needs to be made, the specified <code>imageIcon</code>
     *  is returned
     */
    public static ImageIcon scaleImageIcon(ImageIcon imageIcon, double scaleFactor) {
        return scaleImageIcon(imageIcon, scaleFactor, IMAGE_SCALE_SCREEN);
    }

    /**
     * Scales the image icon by the specified amount.
     *
     * @param imageIcon the image icon to adjust (scale) by the specified factor
     * @param scaleFactor the scaling factor to apply to the specified image
     *  icon
     * @param scaleHint the hint to use to scale the image
     *  icon
     *
     * @return the physically adjusted image icon for the specified scaling
     *  factor, if no adjustment needs to be made, the specified <code>imageIcon</code>
     *  is returned
     */
    public static ImageIcon scaleImageIcon(ImageIcon imageIcon, double scaleFactor, int scaleHint) {
        if(imageIcon == null)
            throw new IllegalArgumentException("Null: imageIcon");

        ImageIcon rescaledImageIcon;

        // A factor of exactly 1.0, or NaN, returns the input icon unchanged.
        if(scaleFactor > 1.0 || scaleFactor < 1.0) {
            // do not scale images without a valid image height or width
            int iconWidth = imageIcon.getIconWidth();
            int iconHeight = imageIcon.getIconHeight();

            if(iconWidth > 0 && iconHeight > 0) {
                // Products are truncated, e.g. 100 * 0.75 gives 75.
                int width = Math.max(1, (int)(iconWidth * scaleFactor));
                int height = Math.max(1, (int)(iconHeight * scaleFactor));

                Image image = imageIcon.getImage();
                // ARGB keeps alpha by default. Only a BufferedImage known to be opaque drops to
                // RGB.
                int type = BufferedImage.TYPE_INT_ARGB;

                if(image instanceof BufferedImage) {
                    if(((BufferedImage)image).getTransparency() == Transparency.OPAQUE) {
                        type = BufferedImage.TYPE_INT_RGB;
                    }
                }

                BufferedImage scaledImage = new BufferedImage(width, height, type);
                Graphics2D g2d = scaledImage.createGraphics();

                // General speed rendering hint for screen; otherwise use
                // the quality rendering hint for printing
                final Object renderingHint = (scaleHint == IMAGE_SCALE_SCREEN ?
                        RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                // Any hint other than IMAGE_SCALE_SCREEN, not only IMAGE_SCALE_PRINT, selects
                // bicubic.
                g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, renderingHint);
                g2d.drawImage(image, 0, 0, width, height, null);
                // The image is fully drawn before the graphics are released.
                g2d.dispose();

                rescaledImageIcon = new ImageIcon(scaledImage);

            } else {
                rescaledImageIcon = imageIcon;
            }
        } else {
            rescaledImageIcon = imageIcon;
        }

        return rescaledImageIcon;
    }

    /**
     * Calculates the dimension to display "actualSize" within
     * "maxContainer" while preserving its aspect ratio.
     *
     * @param actualSize the actual (original) size that is to be
     * @param maxContainer the max dimensions into which "size" is to fit
     *
     * @return the dimension of "actualSize" resized to fit within "maxContainer"
     *  within its aspect ratio retained
     */
    public static Dimension scaleToDimensions(Dimension actualSize, Dimension maxContainer)
    {
        Validator.notNull("actualSize", actualSize);
        Validator.notNull("targetSize", maxContainer);

        // Example: 400x300 into 200x200 gives factor 0.5, so the result is 200x150. Each side is
        // truncated by intValue.
        double scaleFactor = getScaleFactor(actualSize, maxContainer);

        // Return the rescaled size
        return new Dimension(
            new Double(actualSize.width * scaleFactor).intValue(),
            new Double(actualSize.height * scaleFactor).intValue());
    }

    /**
     * Ensure the component specified is visible on screen. This method is
     * normally used to make sure the screen scrolls to the location of the
     * cursor.
     *
     * @param component the non-null component that needs to be visible
     */
    public static void scrollToComponent(Component component) {
        if(null == component)
            throw new IllegalArgumentException("Null: Component component");

        // The nearest scroll pane ancestor is used; without one, nothing happens.
        JScrollPane scrollPane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, component);
        if(scrollPane != null) {
            Rectangle focusRectangle = getLocationFrom(scrollPane, component);

            scrollPane.getViewport().scrollRectToVisible(focusRectangle);
            scrollPane.getViewport().repaint();
        }
    }

    /**
     * Waits until the Swing event queue has processed pending events.
     */
    public static void waitForSwing() {
        try {
            // The empty task runs only after events already queued, so returning means they were
            // dispatched. Called on the event dispatch thread, invokeAndWait throws an Error,
            // which is swallowed here, and the method returns without waiting.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Throwable ignore) {
        }
    }
}
