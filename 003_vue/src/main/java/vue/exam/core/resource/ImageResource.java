package vue.exam.core.resource;

import javax.swing.ImageIcon;

/**
 * An image in up to five states, one icon each.
 */
public interface ImageResource {

    ImageIcon getFirstIcon();

    ImageIcon getSecondIcon();

    ImageIcon getThirdIcon();

    ImageIcon getFourthIcon();

    ImageIcon getFifthIcon();
}
