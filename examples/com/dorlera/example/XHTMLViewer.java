package com.dorlera.example;

import com.dorlera.css.CSSFormattingContext;
import com.dorlera.css.CSSObjectFormattingContext;
import com.dorlera.css.CSSStyle;
import com.dorlera.css.CSSTextDelegate;
import com.dorlera.css.ParsingException;
import com.dorlera.xhtml.XHTMLBuilder;
import com.dorlera.xhtml.XHTMLComponentFactory;
import com.dorlera.xhtml.XHTMLLayout;

import java.awt.Container;
import java.awt.Dimension;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.StyledDocument;

/**
 * Example caller of the XHTML engine: shows an XHTML file with inline CSS in a window.
 * <p>
 * Usage: {@code XHTMLViewer file.xhtml}
 * <p>
 * As the library's caller it supplies the XHTMLComponentFactory: every context gets the panel it
 * recommends, styled by its bounding block, except the root, which is shown by the host container
 * itself, and the inline boxes and text runs that flow in a block: their text goes into that
 * block's text pane, where the block's alignment, direction and line breaks apply to it, after
 * any object that stands before them in the line. Object references resolve to nothing.
 */
public class XHTMLViewer implements XHTMLComponentFactory {
    private final Container host;

    public XHTMLViewer(Container host) {
        this.host = host;
    }

    /**
     * Builds the tree of the XHTML text and lays it out in the host, which then lays it out again
     * whenever it is resized. Parsing problems go to standard error.
     */
    public static CSSFormattingContext show(Reader xhtml, Container host, int width, int height) {
        XHTMLBuilder builder = new XHTMLBuilder(CSSStyle.make());
        CSSFormattingContext root = builder.build(xhtml);

        for (ParsingException problem : builder.getParsingExceptions()) {
            System.err.println(problem.getSeverity() + " at " + problem.getErrorLine() + ":"
                    + problem.getErrorColumn() + ": " + problem.getMessage());
        }
        root.configureInitialContainingBlock(width, height, true, false);
        root.layout(host, new XHTMLViewer(host));
        host.setLayout(new XHTMLLayout(root));
        return root;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: XHTMLViewer file.xhtml");
            System.exit(2);
        }
        String xhtml = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);

        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame(args[0]);
            JPanel host = new JPanel(null);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setContentPane(host);
            frame.setSize(640, 480);
            frame.setVisible(true);
            show(new StringReader(xhtml), host, host.getWidth(), host.getHeight());
            host.revalidate();
        });
    }

    public JComponent evaluate(String uri, String mimetype) {
        return null;
    }

    public Container getPanel(CSSFormattingContext context) {
        if (context.getParent() == null) {
            return host;
        }
        CSSFormattingContext delegate = context.isBlock() ? null : delegateOf(context);
        if (delegate != null) {
            context.setDelegate(delegate);
            return null;
        }
        JComponent panel = context.getRecommendedPanel();
        context.getBoundingBlock().applyStyle(panel);
        return panel;
    }

    public JComponent getText(CSSFormattingContext context) {
        CSSFormattingContext delegate = delegateOf(context);
        if (delegate == null) {
            return context.getRecommendedPanel();
        }
        // the run's white space was processed when it was read
        context.addStyledTextTo(documentOf(delegate), null);
        context.setDelegate(delegate);
        return null;
    }

    /**
     * The delegate of an inline box or text run: the context of the block whose text pane it
     * flows in, or null if it is in none. An object just before it is put into that pane first,
     * so that the box or run follows the object on its line.
     */
    private static CSSFormattingContext delegateOf(CSSFormattingContext context) {
        CSSFormattingContext delegate = context.getDelegate();
        List<CSSFormattingContext> siblings = Arrays.asList(context.getParent().getChildren());
        int index = siblings.indexOf(context);
        CSSFormattingContext before = index > 0 ? siblings.get(index - 1) : null;
        if (before instanceof CSSObjectFormattingContext && before.getChildCount() == 0 && before.isEnabled()) {
            // an object takes no part in the lookup of the delegate; its block's pane is its parent's
            delegate = before.getParent().getDelegate();
            if (delegate != null) {
                if (before.getComponent() != null) {
                    before.addStyledTextTo(documentOf(delegate), null);
                } else {
                    // resolved to nothing, it takes no room
                    before.setSize(0, 0, false);
                }
                before.setDelegate(delegate);
            }
        }
        return delegate;
    }

    private static StyledDocument documentOf(CSSFormattingContext delegate) {
        Container block = delegate.getComponent();
        CSSTextDelegate pane = (CSSTextDelegate) block;
        if (pane.getDocument() == null) {
            // The block's text pane is made with its first run, as the block's last component. The
            // block's runs then have no bounds of their own, and the engine would take the panel's
            // minimum size, its last size with borders, as the block's: it gets none.
            pane.setAntiAlias(delegate.getBoundingBlock().getAntiAlias().getValue());
            delegate.getBoundingBlock().applyStyle((Container) block.getComponent(block.getComponentCount() - 1));
            block.setMinimumSize(new Dimension());
        }
        return (StyledDocument) pane.getDocument();
    }

    public boolean isBorderDelegate() {
        return false;
    }

    public JComponent resolveReference(CSSFormattingContext parentContext, int index) {
        return null;
    }

    public JComponent resolveReference(CSSFormattingContext parentContext, String paneID) {
        return null;
    }

    public JComponent resolveReference(CSSFormattingContext parentContext, String namespace, String paneID) {
        return null;
    }
}
