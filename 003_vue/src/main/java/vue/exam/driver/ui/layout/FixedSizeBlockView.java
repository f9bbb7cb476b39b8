/*
 * Wraps another layout component in a BorderLayout panel that reports a fixed preferred size. The
 * size comes from the content node's HEIGHT and WIDTH, scaled by the zoom factor at construction
 * and by the factor of each later FontSettings pass. When either scaled dimension exceeds 100, the
 * wrapped component goes into a scroll pane and the outer part of its border moves onto this
 * panel. Every settings pass is forwarded to the wrapped view, and the color-scheme pass also
 * refreshes the scroll pane's UI and copies the view's outer border again.
 */
package vue.exam.driver.ui.layout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentNode;
import com.dorlera.css.exam.UserInterfaceUtilities;
import vue.exam.driver.ui.components.ColorSchemeVisitor;
import vue.exam.driver.ui.components.ColorSettings;
import vue.exam.driver.ui.components.FlagValue;
import vue.exam.driver.ui.components.FontSettings;
import vue.exam.driver.ui.components.FontSpec;
import vue.exam.driver.ui.components.IconSettings;
import vue.exam.driver.ui.controller.LookAndFeelController;
import com.dorlera.css.exam.ZoomFactor;

final class FixedSizeBlockView extends JPanel implements LayoutComponent {

    static final long serialVersionUID = 2559520942529142897L;
 
    /**
     * BorderLayout constraint for the single child, whether that child is the scroll pane or the
     * view itself.
     */
    private static final String layoutConstraint = decode("");

    private final LayoutComponent view;

    /**
     * Unscaled sizes from the content node, null when the node has no entry; a present value must
     * be an Integer, since it is cast directly.
     */
    private final Integer originalHeight;
    private final Integer originalWidth;

    private Integer currentHeight;
    private Integer currentWidth;

    private JScrollPane scrollPane;

    /**
     * Scaled sizes are compared against this threshold with strict greater-than.
     */
    private static final Integer MINIMUM_SCROLL_BAR_VALUE = 100;
    
    FixedSizeBlockView(ContentNode keyedElement, LayoutComponent view, LookAndFeelController lookAndFeelController) {
        super(new BorderLayout());
        this.view = view;
        ZoomFactor zf = lookAndFeelController.getZoomFactor();
        
        originalHeight = (Integer) keyedElement.get(ContentKey2.HEIGHT);
        originalWidth = (Integer) keyedElement.get(ContentKey2.WIDTH); 
        if (originalHeight != null) {
            // The cast truncates: 80 at factor 1.25 gives 100, which is not above the threshold,
            // while factor 1.3 gives 104 and turns scrolling on.
            currentHeight = (int) (originalHeight.intValue() * zf.getFactor());
        }
        if (originalWidth != null) {
            currentWidth = (int) (originalWidth.intValue() * zf.getFactor());
        }

        if ((currentHeight != null && currentHeight > MINIMUM_SCROLL_BAR_VALUE)
                    || (currentWidth != null && currentWidth > MINIMUM_SCROLL_BAR_VALUE)) {

            JComponent component = view.getComponent();
            Border compoundBorder = component.getBorder();
            // Splitting a compound border puts its outside part on this panel and leaves only the
            // inside part on the view, so the outer frame surrounds the scroll pane rather than
            // scrolling with the content. A plain border is copied here and also stays on the
            // view.
            if (compoundBorder instanceof CompoundBorder) {
                setBorder(((CompoundBorder) compoundBorder).getOutsideBorder());
                component.setBorder(((CompoundBorder) compoundBorder).getInsideBorder());
            } else {
                setBorder(compoundBorder);
            }
            
            scrollPane = UserInterfaceUtilities.makeScrollPane(view.getComponent(), true);
            add(scrollPane, layoutConstraint);
        } else {
            add(view.getComponent(), layoutConstraint);
        }
    }

    // Strings are stored XOR-encoded with a rolling five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void apply(ColorSchemeVisitor colorSchemeVisitor) {
        // scrollPane is non-null only when the constructor chose scrolling; refreshing the pane
        // and both bars lets them pick up the new scheme's defaults.
        if (scrollPane != null) {
            scrollPane.updateUI();
            scrollPane.getHorizontalScrollBar().updateUI();
            scrollPane.getVerticalScrollBar().updateUI();
        }
        view.apply(colorSchemeVisitor);
        updateUI();
        
        // The view's apply may have rebuilt its border, so the outer part is taken again here,
        // while the view keeps its whole border in this step.
        Border compoundBorder = view.getComponent().getBorder();
        
        if (compoundBorder instanceof CompoundBorder) {
            setBorder(((CompoundBorder) compoundBorder).getOutsideBorder());
        } else {
            setBorder(compoundBorder);
        }
    }

    @Override
    public void apply(FontSpec fontSpec) {
        view.apply(fontSpec);
    }
    
    @Override
    public void apply(ColorSettings colorSettings) {
        view.apply(colorSettings);
    }
    
    @Override
    public void apply(IconSettings iconSettings) {
        view.apply(iconSettings);
    }
    
    @Override
    public void apply(FlagValue flagValue) {
        view.apply(flagValue);
    }
    
    @Override
    public void apply(FontSettings settings) {
        if (originalHeight != null) {
            // Scaling always starts from the original size, so repeated passes do not compound:
            // 200 with factor 1.2 and then 1.5 yields 240 and then 300, not 360.
            currentHeight = (int) (originalHeight.intValue() * settings.getFactor());
        }
        if (originalWidth != null) {
            currentWidth = (int) (originalWidth.intValue() * settings.getFactor());
        }
        view.apply(settings);
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        // With both sizes known, the layout's own preference is ignored. With only one known, for
        // example width 300 and no height, the result is 300 wide and as tall as the layout asks.
        if (currentWidth != null && currentHeight != null) {
            return new Dimension(currentWidth.intValue(), currentHeight.intValue());
        }
         Dimension uiSize = super.getPreferredSize();
         return new Dimension(currentWidth != null ? currentWidth.intValue() : uiSize.width, currentHeight != null ? currentHeight.intValue() : uiSize.height);
    }

    @Override
    public void setBackground(Color colorSchemeVisitor) {
        super.setBackground(colorSchemeVisitor);
    }
    
    @Override
    public void updateUI() {
        super.updateUI();
    }
}
