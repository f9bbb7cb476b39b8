/*
 * Tests that the template engine turns an XML-like description into Swing components, converting
 * attribute text into borders, colours and combo box models. render builds an engine that holds
 * only the one description under the page type, then creates that page. A failed conversion
 * surfaces as an IllegalStateException whose deepest cause is an IllegalArgumentException thrown
 * inside the converter.
 */
package vue.exam.driver.ui.generation.templating;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Insets;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import vue.exam.core.resource.ResourceContainer;
import vue.exam.driver.ui.generation.swix.BorderFactoryConverter;

class TemplateEngineTest {

    private static final TemplateType PAGE = new TemplateType("page");

    private static Container render(String description) {
        return new TemplateEngine(new ResourceContainer("vue/exam/driver/ui/generation/templating"),
                Collections.singletonMap(PAGE, description)).create(PAGE);
    }

    @Test
    void buildsPanelWithBorderColourAndComboBoxModel() {
        Container panel = render("<panel border=\"createEmptyBorder(1, 2, 3, 4)\" background=\"rgb(16,32,48)\">"
                + "<combobox model='Red,Green,&quot;Dark, Blue&quot;'/></panel>");

        // The insets follow the factory's top, left, bottom, right order.
        assertEquals(new Insets(1, 2, 3, 4), ((JPanel) panel).getBorder().getBorderInsets(panel));
        assertEquals(new Color(16, 32, 48), panel.getBackground());
        JComboBox<?> combo = (JComboBox<?>) panel.getComponent(0);
        assertEquals(3, combo.getItemCount());
        // The &quot; entity becomes a quote, so the comma inside "Dark, Blue" does not split it
        // and the model holds three items.
        assertEquals("Dark, Blue", combo.getItemAt(2));
    }

    @Test
    void borderOfNoFactoryMethodIsRefused() {
        assertThrownBy(BorderFactoryConverter.class, "<panel border=\"createNoBorder(1)\"/>");
    }

    private static void assertThrownBy(Class<?> converter, String description) {
        Throwable cause = assertThrows(IllegalStateException.class, () -> render(description));
        // Walks down the cause chain to the deepest cause.
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertInstanceOf(IllegalArgumentException.class, cause);
        // The top stack frame names the class that threw the exception.
        assertEquals(converter.getName(), cause.getStackTrace()[0].getClassName());
    }
}
