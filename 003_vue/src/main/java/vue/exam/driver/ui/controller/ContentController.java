package vue.exam.driver.ui.controller;

import javax.swing.JFrame;

import vue.exam.core.resource.ResourceLookup;
import vue.exam.driver.DriverContext;
import vue.exam.driver.ui.components.UiComponents;
import vue.exam.driver.ui.frame.DeliveryFrame;

/**
 * The delivery's UI controller. It is created by reflection, from the class
 * the resources name, with the arguments {@link #CONSTRUCTOR_SIGNATURE} lists.
 * Its look-and-feel controller serves as its font manager and zoom model; it
 * makes the window the delivery is shown in.
 */
public class ContentController {

    /**
     * The parameter types of the constructor the delivery creates it with.
     */
    public static final Class[] CONSTRUCTOR_SIGNATURE = {ResourceLookup.class, UiComponents.class,
            DriverContext.class, LookAndFeelController.class, UiControllerOptions.class};

    private final ResourceLookup resources;
    private final UiComponents components;
    private final DriverContext context;
    private final LookAndFeelController lookAndFeel;
    private final UiControllerOptions options;
    private final DeliveryFrame deliveryFrame = new DeliveryFrame(new JFrame());
    private volatile boolean readOnly;

    public ContentController(ResourceLookup resources, UiComponents components, DriverContext context,
            LookAndFeelController lookAndFeel, UiControllerOptions options) {
        this.resources = resources;
        this.components = components;
        this.context = context;
        this.lookAndFeel = lookAndFeel;
        this.options = options;
    }

    /**
     * @return the source of the fonts at each display resolution and zoom
     */
    public LookAndFeelController getFontManager() {
        return lookAndFeel;
    }

    /**
     * @return the holder of the zoom factor in force
     */
    public LookAndFeelController getZoomModel() {
        return lookAndFeel;
    }

    /**
     * @return the window the delivery is shown in
     */
    public DeliveryFrame getDeliveryFrame() {
        return deliveryFrame;
    }

    /**
     * @return whether the content is only shown: the candidate's keys and
     *         clicks change no response
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * @param readOnly whether the content is only shown
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
