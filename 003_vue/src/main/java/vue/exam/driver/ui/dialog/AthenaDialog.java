package vue.exam.driver.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import com.dorlera.css.exam.UserInterfaceUtilities;

import vue.exam.core.resource.ResourceLookup;
import vue.exam.core.ui.ButtonAction;
import vue.exam.driver.ui.controller.LookAndFeelController;

/**
 * An undecorated dialog that draws its own title bar, by which it is moved,
 * and bottom corners, by which it is resized while it is resizable. Its
 * colours and status font come from the look-and-feel controller, or from
 * the Swing defaults when there is none. The content pane is the area below
 * the title bar.
 */
public class AthenaDialog extends JDialog {

	static final long serialVersionUID = 1L;

	/**
	 * Flow flag checked by the dialog classes; the normal paths run while it is zero.
	 */
	public static int controlMode;

	private final LookAndFeelController lookAndFeel;
	final ResourceLookup resources;
	private final JPanel titleBar;
	private final JLabel titleLabel;
	private final JPanel corners;
	private final JPanel content;

	public AthenaDialog(final LookAndFeelController lookAndFeel, final ResourceLookup resources) {
		this(null, lookAndFeel, resources);
	}

	public AthenaDialog(final Frame owner, final LookAndFeelController lookAndFeel, final ResourceLookup resources) {
		super(owner);
		this.lookAndFeel = lookAndFeel;
		this.resources = resources;
		setUndecorated(true);

		titleLabel = new JLabel(" ");
		titleLabel.setForeground(getPrimaryTextColor());
		titleBar = new JPanel(new BorderLayout());
		titleBar.setBackground(getPrimaryBackgroundColor());
		titleBar.add(titleLabel, BorderLayout.CENTER);
		final DialogDragListener dragListener = new DialogDragListener(this, titleBar, this);
		titleBar.addMouseListener(dragListener);
		titleBar.addMouseMotionListener(dragListener);

		final JComponent leftCorner = createCorner();
		final BottomLeftResizeListener leftListener = new BottomLeftResizeListener(this, leftCorner, this);
		leftCorner.addMouseListener(leftListener);
		leftCorner.addMouseMotionListener(leftListener);
		final JComponent rightCorner = createCorner();
		final BottomRightResizeListener rightListener = new BottomRightResizeListener(this, rightCorner, this);
		rightCorner.addMouseListener(rightListener);
		rightCorner.addMouseMotionListener(rightListener);
		corners = new JPanel(new BorderLayout());
		corners.setOpaque(false);
		corners.add(leftCorner, BorderLayout.WEST);
		corners.add(rightCorner, BorderLayout.EAST);

		content = new JPanel();
		content.setBackground(getPrimaryBackgroundColor());
		content.addMouseListener(new HoverCursorListener(this, content));

		final JPanel frame = new JPanel(new BorderLayout());
		frame.setBackground(getPrimaryBackgroundColor());
		if (lookAndFeel != null) {
			frame.setBorder(BorderFactory.createLineBorder(lookAndFeel.getBorderColor()));
		}
		frame.add(titleBar, BorderLayout.NORTH);
		frame.add(content, BorderLayout.CENTER);
		frame.add(corners, BorderLayout.SOUTH);
		setContentPane(frame);
		addComponentListener(new MinimumSizeListener());
	}

	private static JComponent createCorner() {
		final JPanel corner = new JPanel();
		corner.setOpaque(false);
		corner.setPreferredSize(new Dimension(10, 10));
		return corner;
	}

	/**
	 * Returns the area below the title bar, which holds the dialog's content.
	 */
	@Override
	public Container getContentPane() {
		return content != null ? content : super.getContentPane();
	}

	@Override
	public void setTitle(final String title) {
		super.setTitle(title);
		titleLabel.setText(title);
	}

	@Override
	public void setResizable(final boolean resizable) {
		super.setResizable(resizable);
		if (corners != null) {
			corners.setVisible(resizable);
		}
	}

	/**
	 * Creates a button that carries out the action when it is pressed.
	 */
	public JButton createButton(final String text, final ButtonAction action) {
		final JButton button = new JButton(text);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				action.onAction(button);
			}
		});
		return button;
	}

	public void setTitleBarVisible(final boolean visible) {
		titleBar.setVisible(visible);
	}

	public Color getPrimaryTextColor() {
		return lookAndFeel != null ? lookAndFeel.getColor(LookAndFeelController.ColorCategory.FOREGROUND)
				: UIManager.getColor("Label.foreground");
	}

	public Color getPrimaryBackgroundColor() {
		return lookAndFeel != null ? lookAndFeel.getBackgroundColor() : UIManager.getColor("Panel.background");
	}

	public Font getDefaultStatusFont() {
		return lookAndFeel != null ? lookAndFeel.getFont(UserInterfaceUtilities.SCREEN_DPI)
				: UIManager.getFont("Label.font");
	}
}
