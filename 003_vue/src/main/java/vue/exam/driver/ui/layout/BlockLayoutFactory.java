package vue.exam.driver.ui.layout;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import vue.core.util.Validator;
import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentNode;
import vue.exam.driver.ui.components.ComponentSlot;
import vue.exam.driver.ui.components.ComponentVisitor;
import vue.exam.driver.ui.controller.LookAndFeelController;

/**
 * Lays out the components of a content block: a {@link DefaultBlockView}
 * that holds the slots' components and passes look-and-feel changes on to
 * them, inside a {@link FixedSizeBlockView} when the settings node gives the
 * block a width or a height.
 */
public final class BlockLayoutFactory implements LayoutFactory {

  private final LookAndFeelController lookAndFeel;
  private ContentNode settings;

  public BlockLayoutFactory(LookAndFeelController lookAndFeelController) {
    Validator.notNull("lookAndFeelController", lookAndFeelController);
    lookAndFeel = lookAndFeelController;
  }

  public void applySettings(ContentNode node) {
    settings = node;
  }

  /**
   * @param slots the slots whose components the block holds
   * @param controlBlock whether the block holds controls, which get no border
   */
  public LayoutComponent createView(ComponentSlot[] slots, boolean controlBlock) {
    List<ComponentVisitor> visitors = new ArrayList<ComponentVisitor>();
    DefaultBlockView block = new DefaultBlockView(visitors, lookAndFeel);
    for (ComponentSlot slot : slots) {
      JComponent component = slot.getComponent();
      if (component instanceof ComponentVisitor)
        visitors.add((ComponentVisitor) component);
      block.add(component);
    }
    block.setControlBlock(controlBlock);
    block.configureColor();
    if (settings != null
        && (settings.get(ContentKey2.WIDTH) != null || settings.get(ContentKey2.HEIGHT) != null))
      return new FixedSizeBlockView(settings, block, lookAndFeel);
    return block;
  }
}
