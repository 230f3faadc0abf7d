/*
 * Text field that selects its whole content when it gains focus, except when focus last left it
 * for a JRootPane, and that paints a prompt string while it is empty. Each constructor ends in
 * init, which registers the field as its own focus listener, attaches an undo manager and installs
 * the popup menu from createPopupMenu. focusLost sets popupFocus, and the next focusGained reads
 * it to decide whether to skip selectAll. The static createPopupMenu and paintPrompt take any
 * JTextComponent, so other components such as SelectedTextPane reuse them.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.ui.RenderingUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

public class SelectedTextField extends JTextField implements FocusListener {

	private static final long serialVersionUID = -76885785655586755L;

	/**
	 * Supplies the Cut, Copy and Paste labels that init passes to createPopupMenu.
	 */
	protected final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	/**
	 * Prompt painted while the text is empty; null turns the prompt off.
	 */
	private String promptText;
	/**
	 * True when focus was last lost to a JRootPane; focusGained reads it and then leaves the
	 * selection untouched.
	 */
	private boolean popupFocus;

	public SelectedTextField() {
		super();

		init();
	}

	public SelectedTextField(String text) {
		super(text);

		init();
	}

	public SelectedTextField(String text, int columns) {
		super(text, columns);

		init();
	}

	public SelectedTextField(int columns) {
		super(columns);

		init();
	}

	private void init() {
		this.addFocusListener(this);

		UndoManagerHelper.addUndoManager(this);
		EloPopupMenu EloPopupMenu = createPopupMenu(this, commonText);
		setComponentPopupMenu(EloPopupMenu);
	}

	@Override
	public void focusGained(FocusEvent arg0) {
		if (isEnabled()) {
			if (!popupFocus) {
				selectAll();
			}
		}

	}

	@Override
	public void focusLost(FocusEvent event) {
		// Overwritten on every focus loss, so the flag only affects the very next focusGained.
		if (event.getOppositeComponent() instanceof JRootPane) {
			popupFocus = true;
		} else {
			popupFocus = false;
		}

	}

	public void setPromptText(final String promptText) {
		this.promptText = promptText;
	}

	@Override
	public void paintComponent(final Graphics g) {
		super.paintComponent(g);
		paintPrompt(this, g, promptText);
	}

	public static EloPopupMenu createPopupMenu(JTextComponent self,
			ResourceBundle commonText) {
		final EloPopupMenu popupMenu = new EloPopupMenu();

		UndoManagerHelper.addPopupActions(popupMenu, self);

		final JMenuItem cut = new JMenuItem(new DefaultEditorKit.CutAction());
		cut.setText(commonText.getString("Cut"));
		cut.setIcon(ImageCache.getImageIcon("iconCut", 24));
		// Modifier 4 is InputEvent.META_MASK (the Command key on macOS) and 2 is CTRL_MASK, giving
		// Command+X or Ctrl+X; copy and paste below make the same choice.
		cut.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_X, EloLookAndFeel.isMacOSX() ? 4 : 2));

		final JMenuItem copy = new JMenuItem(new DefaultEditorKit.CopyAction());
		copy.setText(commonText.getString("Copy"));
		copy.setIcon(ImageCache.getImageIcon("fctIconCopyId", 24));
		copy.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_C, EloLookAndFeel.isMacOSX() ? 4 : 2));

		final JMenuItem paste = new JMenuItem(new DefaultEditorKit.PasteAction());
		paste.setText(commonText.getString("Paste"));
		paste.setIcon(ImageCache.getImageIcon("fctIconPasteId", 24));
		paste.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_V, EloLookAndFeel.isMacOSX() ? 4 : 2));

		// Enable or disable all plain menu items except "Copy" with the editable state
		self.addPropertyChangeListener(new PropertyChangeListener() {
			// Runs at event time, so it also reaches items added to the popup after this listener
			// was registered, including cut and paste.
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("editable")) {
					boolean editable = (Boolean) evt.getNewValue();
					for (Component c : popupMenu.getComponents()) {
						if (!(c instanceof JMenu)) {
							if (c instanceof JMenuItem) {
								JMenuItem menuItem = (JMenuItem) c;
								if (c != copy) {
									menuItem.setEnabled(editable);
								}
							}
						}
					}
				}
			}
		});

		popupMenu.add(cut);
		popupMenu.add(copy);
		popupMenu.add(paste);

		return popupMenu;
	}

	public static void paintPrompt(final JTextComponent c, Graphics g,
			String promptText) {
		// Draws nothing when promptText is null or the field holds text, so typed input is not
		// overlaid.
		if (null != promptText && StringUtils.isEmpty(c.getText())) {

			// Works on a copy of the graphics context so the colour and italic font do not leak
			// into g; drawString disposes the copy.
			final Graphics2D g2d = (Graphics2D) g.create();
			g2d.setColor(ELOColors.textSecondary);

			drawString(c, g, g2d, promptText);
		}
	}

	private static void drawString(final JTextComponent c, Graphics g,
			final Graphics2D g2d, String promptText) {
		// Takes the baseline from the UI delegate so the prompt lines up vertically with text the
		// field would show.
		int baseline = c.getUI().getBaseline(c, c.getWidth(), c.getHeight());
		if (RenderingUtils.isItalicSupported(promptText)) {
			g2d.setFont(g2d.getFont().deriveFont(Font.ITALIC));
		}
		Insets insets = c.getInsets();

		int offset = 0;

		if (!c.getComponentOrientation().isLeftToRight()) {
			// Right-to-left: the prompt ends at the right inset, e.g. width 200, prompt width 80
			// and right inset 5 give x = 115.
			offset = c.getWidth()
					- RenderingUtils.getFontMetrics(c, g2d).stringWidth(promptText)
					- insets.right;
		} else {
			offset = insets.left;
		}

		RenderingUtils.drawString(c, g2d, promptText, offset, baseline);
		g2d.dispose();
	}

	/**
	 * Same as the other paintPrompt but uses the caller's colour instead of
	 * ELOColors.textSecondary.
	 */
	public static void paintPrompt(final JTextComponent c, Graphics g,
			String promptText, Color textColor) {
		if (promptText != null && StringUtils.isEmpty(c.getText())) {

			final Graphics2D g2d = (Graphics2D) g.create();
			g2d.setColor(textColor);

			drawString(c, g, g2d, promptText);

		}

	}

}
