package vue.exam.core.ui.util;

import java.awt.Color;

import com.dorlera.css.CSSColor;

/**
 * A colour given as text in a SwiXML description: a colour name,
 * <code>#rrggbb</code> or <code>rgb(r,g,b)</code>.
 */
public class ColorSpec extends Color {
    static final long serialVersionUID = 1L;

    /**
     * Creates the colour the text names.
     *
     * @param spec the colour as text
     */
    public ColorSpec(String spec) {
        super(CSSColor.interpret(spec.trim()).getRGB(), true);
    }
}
