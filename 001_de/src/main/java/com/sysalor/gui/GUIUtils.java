/*
 * Collects static factories and helpers for Swing widgets, dialogs and absolute-position layout.
 * Text and password fields can be given a document that accepts only digits, refusing a whole
 * insertion if any character is not one. Menu factories use item subclasses that can wrap icons in
 * GapIcon. GapIcon paints the icon at a fixed horizontal gap, with a gray strip behind it while
 * the item is neither armed nor selected. Two file choosers are created lazily and then shared by
 * every caller, so settings left by one caller carry over to the next, apart from the file
 * chooser's filters.
 */
package com.sysalor.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ButtonModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * GUIUtils provides static methods for the creation of many common GUI objects like labels and text fields.
 */
public final class GUIUtils {

	/**
	 * Default pixel offset for GapIcon; the menu factories pass -1 instead, which turns wrapping
	 * off.
	 */
	public static final int DEFAULT_ICON_GAP = 4;

	/**
	 * Shared and lazily built by getDirChooser and getFileChooser; state such as the last
	 * directory persists between callers.
	 */
	private static JFileChooser dirChooser;
	private static JFileChooser fileChooser;

	/**
	 * Accepts only digit characters: text such as 12a is refused as a whole with a beep and
	 * nothing is inserted, while null text is ignored silently.
	 */
	private static class LetterDocument extends PlainDocument {

		private static final long serialVersionUID = 8237976389253440784L;

		@Override
		public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException {
			if (text == null) {
				return;
			} else {
				char[] upper = text.toCharArray();
				for (int i = 0; i < upper.length; i++) {
					if (Character.isDigit(upper[i])) {
						upper[i] = Character.toUpperCase(upper[i]);
					} else {
						Toolkit.getDefaultToolkit().beep();
						return;
					}
				}
				super.insertString(offs, new String(upper), attributes);
			}
		}

	}

	/**
	 * Exits the whole JVM when closed; because the constructor is private, instances come only
	 * from getTestFrame.
	 */
	public static class TestFrame extends JFrame {

		private static final long serialVersionUID = -8035489771724433378L;

		private TestFrame() {
			super("TEST FRAME");
			setLocation(200, 200);
			setSize(300, 300);
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});

		}

		public void addToFrame(Component comp) {
			getContentPane().add(comp);
		}
	}

	/**
	 * Reported width and height are those of the wrapped icon, so the gap and the gray strip are
	 * not included in the size.
	 */
	public static class GapIcon implements Icon {

		Icon ic;
		int gap;

		public GapIcon(Icon ic) {
			this(ic, DEFAULT_ICON_GAP);
		}

		public GapIcon(Icon ic, int iconGap) {
			this.ic = ic;
			gap = iconGap;
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// Only a JMenuItem may own this icon; any other component fails this cast.
			JMenuItem it = (JMenuItem) c;
			ButtonModel model = it.getModel();
			// Idle items get a gray strip 22 by 30 pixels starting two pixels left of the gap, so
			// the default gap of 4 gives x 2 to 23.
			if (!model.isArmed() && !model.isSelected()) {
				Color oldColor = g.getColor();
				Color newColor = Color.gray;
				g.setColor(newColor);
				g.fillRect(gap - 2, 0, 22, 30);
				g.setColor(oldColor);
			}
			// The icon is drawn at x equal to the gap, ignoring the x passed in, while y is used
			// as given.
			ic.paintIcon(c, g, gap, y);
		}

		@Override
		public int getIconWidth() {
			return ic.getIconWidth();
		}

		@Override
		public int getIconHeight() {
			return ic.getIconHeight();
		}
	}

	/**
	 * A negative gap leaves icons unwrapped, and setIcon also leaves a null icon unwrapped.
	 */
	private static class FadingMenuItem extends JMenuItem {

		private static final long serialVersionUID = 3739335488026000857L;

		int gap;

		FadingMenuItem(String text, int gap) {

			super(text);
			this.gap = gap;

		}

		@Override
		public void setIcon(Icon icon) {

			Icon i = icon;

			if (gap >= 0 && icon != null) {
				i = new GapIcon(icon, gap);
			}

			super.setIcon(i);

		}

		@Override
		public void setDisabledIcon(Icon icon) {

			Icon i = icon;

			if (gap >= 0) {
				i = new GapIcon(icon, gap);
			}

			super.setDisabledIcon(i);

		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
		}

	}

	/**
	 * The one-argument constructor uses DEFAULT_ICON_GAP, while makeMenu passes -1 unless given a
	 * gap, so the two paths differ in icon wrapping.
	 */
	public static class FadingMenu extends JMenu {

		private static final long serialVersionUID = 5130423677377772629L;

		int gap;

		public FadingMenu(String text) {
			this(text, DEFAULT_ICON_GAP);
		}

		public FadingMenu(String text, int gap) {

			super(text);
			this.gap = gap;

		}

		@Override
		public void setIcon(Icon icon) {

			Icon i = icon;

			if (gap >= 0) {
				i = new GapIcon(icon, gap);
			}

			super.setIcon(i);

		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
		}

	}

	private static class FadingCheckBoxMenuItem extends JCheckBoxMenuItem {

		private static final long serialVersionUID = -8378831840139248177L;

		FadingCheckBoxMenuItem(String text) {

			super(text);

		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
		}

	}

	public static class MyComboBox extends JComboBox<String> {

		private static final long serialVersionUID = 2967887689875788962L;

		private static class DummyUIResource extends DefaultListCellRenderer implements
				javax.swing.plaf.UIResource {

			private static final long serialVersionUID = 8434249521966989104L;
		}

		private static DummyUIResource dummyUIResource = new DummyUIResource();

		// constructors
		MyComboBox() {
			super();
		}

		MyComboBox(String[] items) {
			super(items);
		}

		@Override
		public void updateUI() {
			// Installing a renderer marked as UIResource before super.updateUI lets the look and
			// feel treat it as its own and replace it with its default renderer.
			setRenderer(dummyUIResource);
			super.updateUI();
		}

	}

	// prevent instantiation
	private GUIUtils() {
	}

	public static void actuallyClose(Component c) {

		// The search starts at the grandparent, since the loop moves up once before testing; if no
		// Window is found nothing is disposed. c must have a parent, or this throws.
		Component comp = c.getParent();

		while ((comp = comp.getParent()) != null) {
			if (comp instanceof Window) {
				break;
			}
		}

		if (comp != null) {
			((Window) comp).dispose();
		}

	}

	public static void addBoldEntry(String label, int x, int y, JComponent comp, Container parent, int step) {

		JLabel lab = GUIUtils.makeBoldLabel(label);
		GUIUtils.addEntry(lab, x, y, comp, parent, step);

	}

	public static void addEntry(String label, int x, int y, JComponent comp, Container parent, int step) {

		JLabel lab = GUIUtils.makeLabel(label);
		GUIUtils.addEntry(lab, x, y, comp, parent, step);

	}

	private static void addEntry(JLabel label, int x, int y, JComponent comp, Container parent, int step) {

		// Right-aligns the label so it ends at x and places comp step pixels to the right on the
		// same row. For example, x 100, label width 40 and step 10 put the label at 60 and comp at
		// 110. These coordinates only hold in a parent without a layout manager.
		label.setLocation(x - label.getPreferredSize().width, y);
		parent.add(label);
		x += step;
		comp.setLocation(x, y);
		parent.add(comp);

	}

	public static void centerWindow(Window window) {

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension d = window.getSize();
		// Uses the window's current size, so size the window first; a 400 by 300 window on a 1920
		// by 1080 screen lands at 760, 390.
		window.setLocation((screenSize.width - d.width) / 2, (screenSize.height - d.height) / 2);

	}

	public static JFileChooser getDirChooser(String directory) {

		// Created on first use in the working directory given by user.dir; later calls reuse it
		// and change the directory only when one is passed.
		if (dirChooser == null) {
			dirChooser = new JFileChooser(System.getProperty("user.dir"));
			dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}
		if (directory != null) {
			dirChooser.setCurrentDirectory(new File(directory));
		}
		return dirChooser;

	}

	public static Document getDocument() {
		return new LetterDocument();
	}

	/**
	 * Builds a string of chars spaces, so 3 gives three spaces; zero or a negative count gives an
	 * empty string.
	 */
	public static String getEmptyString(int chars) {

		String space = " ";
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < chars; i++) {
			buf.append(space);
		}
		return buf.toString();

	}

	public static Window getEnclosingWindow(Component c) {

		Component comp = c.getParent();

		// Returns null for a component without a parent; otherwise it walks up from the
		// grandparent like actuallyClose and returns null when no Window is above.
		if (comp == null) {
			return null;
		}

		while ((comp = comp.getParent()) != null) {
			if (comp instanceof Window) {
				break;
			}
		}

		return (Window) comp;

	}

	public static JFileChooser getFileChooser(String directory) {

		if (fileChooser == null) {
			fileChooser = new JFileChooser(System.getProperty("user.dir"));
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
		if (directory != null) {
			fileChooser.setCurrentDirectory(new File(directory));
		}

		// Each call drops file filters added by an earlier caller, so add filters after fetching
		// the chooser.
		fileChooser.resetChoosableFileFilters();

		return fileChooser;

	}

	public static TestFrame getTestFrame() {

		return new TestFrame();

	}

	public static JLabel makeBoldLabel(String text) {
		return makeBoldLabel(text, 0);
	}

	public static JLabel makeBoldLabel(String text, int width) {

		JLabel lab = GUIUtils.makeLabel(text, width);
		GUIUtils.setBold(lab);
		return lab;

	}

	public static JButton makeButton(String text) {
		return makeButton(text, null);
	}

	public static JButton makeButton(String text, ActionListener listener) {

		JButton but = new JButton(text);
		// Sized to its preferred size, then made 6 pixels shorter, so 80 by 26 becomes 80 by 20;
		// it is not default-capable, so it cannot become the root pane's default button.
		but.setSize(but.getPreferredSize());
		but.setDefaultCapable(false);

		but.setSize(but.getWidth(), but.getHeight() - 6);
		but.setFocusPainted(false);
		if (listener != null) {
			but.addActionListener(listener);
		}
		return but;

	}

	public static JCheckBox makeCheckBox(String text) {
		return makeCheckBox(text, false, null);
	}

	public static JCheckBox makeCheckBox(String text, boolean selected) {
		return makeCheckBox(text, selected, null);
	}

	public static JCheckBox makeCheckBox(String text, boolean selected, ActionListener actionListener) {

		JCheckBox check = new JCheckBox(text, selected);
		check.setSize(check.getPreferredSize());
		if (actionListener != null) {
			check.addActionListener(actionListener);
		}
		check.setFocusPainted(false);
		return check;

	}

	public static JCheckBoxMenuItem makeCheckMenuItem(String text) {
		return makeCheckMenuItem(text, null);
	}

	public static JCheckBoxMenuItem makeCheckMenuItem(String text, ActionListener listener) {
		return makeCheckMenuItem(text, null, null, listener);
	}

	public static JCheckBoxMenuItem makeCheckMenuItem(String text, String mnemonic, ActionListener listener) {
		return makeCheckMenuItem(text, mnemonic, null, listener);
	}

	public static JCheckBoxMenuItem makeCheckMenuItem(String text, String mnemonic, String accelerator,
			ActionListener listener) {

		JCheckBoxMenuItem item = new FadingCheckBoxMenuItem(text);
		// A mnemonic is applied only when exactly one character is given; the accelerator string
		// goes to KeyStroke.getKeyStroke, for example control S.
		if (mnemonic != null && mnemonic.length() == 1) {
			item.setMnemonic(mnemonic.charAt(0));
		}
		if (accelerator != null) {
			item.setAccelerator(KeyStroke.getKeyStroke(accelerator));
		}
		if (listener != null) {
			item.addActionListener(listener);
		}
		item.setFocusPainted(false);
		return item;

	}

	public static JComboBox<String> makeComboBox() {
		return makeComboBox(null, true);
	}

	public static JComboBox<String> makeComboBox(String[] items) {
		return makeComboBox(items, true);
	}

	public static JComboBox<String> makeComboBox(String[] items, final boolean isFocusTraversable) {

		JComboBox<String> box;

		// Both branches make an anonymous MyComboBox whose focus traversal is fixed by the
		// captured flag; null items give an empty box.
		if (items == null) {
			box = new MyComboBox() {

				private static final long serialVersionUID = 798326161982382381L;

				@Override
				public boolean isFocusTraversable() {
					return isFocusTraversable;
				}
			};
		} else {
			box = new MyComboBox(items) {

				private static final long serialVersionUID = -3290643977910699796L;

				@Override
				public boolean isFocusTraversable() {
					return isFocusTraversable;
				}
			};
		}
		box.setSize(box.getPreferredSize());
		return box;
	}

	public static JLabel makeLabel(String text) {
		return makeLabel(text, 0);
	}

	public static JLabel makeLabel(String text, int width) {

		JLabel lab = new JLabel(text);
		// With a positive width, the label's size, preferred size and minimum size are all fixed
		// to that width and the font's line height; otherwise it keeps its preferred size.
		int height = lab.getFontMetrics(lab.getFont()).getHeight();
		lab.setSize(lab.getPreferredSize());

		if (width > 0) {
			Dimension d = new Dimension(width, height);
			lab.setSize(d);
			lab.setPreferredSize(d);
			lab.setMinimumSize(d);
		}

		return lab;

	}

	public static JMenu makeMenu(String text) {
		// -1 disables GapIcon wrapping for this menu's icon.
		return makeMenu(text, null, -1);
	}

	public static JMenu makeMenu(String text, String mnemonic) {
		return makeMenu(text, mnemonic, -1);
	}

	public static JMenu makeMenu(String text, String mnemonic, int iconGap) {

		JMenu menu = new FadingMenu(text, iconGap);
		if (mnemonic != null && mnemonic.length() == 1) {
			menu.setMnemonic(mnemonic.charAt(0));
		}

		return menu;

	}

	public static JMenuItem makeMenuItem(String text) {
		return makeMenuItem(text, null, null, null, -1);
	}

	public static JMenuItem makeMenuItem(String text, ActionListener listener) {
		return makeMenuItem(text, null, null, listener, -1);
	}

	public static JMenuItem makeMenuItem(String text, String mnemonic, ActionListener listener) {
		return makeMenuItem(text, mnemonic, null, listener, -1);
	}

	public static JMenuItem makeMenuItem(String text, String mnemonic, String accelerator, ActionListener listener) {
		return makeMenuItem(text, mnemonic, accelerator, listener, -1);
	}

	public static JMenuItem makeMenuItem(String text, String mnemonic, String accelerator, ActionListener listener,
			int iconGap) {

		// The text is placed to the right of the icon; the mnemonic, accelerator and listener
		// follow the same rules as in makeCheckMenuItem.
		JMenuItem item = new FadingMenuItem(text, iconGap);
		if (mnemonic != null && mnemonic.length() == 1) {
			item.setMnemonic(mnemonic.charAt(0));
		}
		if (accelerator != null) {
			item.setAccelerator(KeyStroke.getKeyStroke(accelerator));
		}
		if (listener != null) {
			item.addActionListener(listener);
		}
		item.setHorizontalTextPosition(SwingConstants.RIGHT);
		return item;

	}

	public static JTextField makeNonCopyTextField(int col, String s, boolean digitsOnly) {

		// copy is a no-op, so copying the field's text to the clipboard through it does nothing.
		JTextField txt = new JTextField(s, col) {
			@Override
			public void copy() {
			}

			private static final long serialVersionUID = 5771212613181904650L;

		};
		// The digits-only document is installed after construction, replacing the one holding s,
		// so s is set again and must itself be all digits to appear.
		if (digitsOnly) {
			txt.setDocument(GUIUtils.getDocument());
			txt.setText(s);
		}
		txt.setSize(txt.getPreferredSize());
		return txt;

	}

	public static JPasswordField makePasswordField(int col, String s, boolean allowDigits) {

		JPasswordField txt = null;
		// true installs the digits-only LetterDocument; the initial s then passes through it and
		// must be all digits to be shown.
		if (allowDigits) {
			txt = new JPasswordField(new LetterDocument(), s, col);
		} else {
			txt = new JPasswordField(s, col);
		}
		txt.setSize(txt.getPreferredSize());
		return txt;

	}

	public static JPasswordField makePasswordField(int col, boolean allowDigits) {
		return makePasswordField(col, null, allowDigits);
	}

	public static JPopupMenu makePopupMenu() {

		return new JPopupMenu();

	}

	public static JRadioButton makeRadioButton(String text) {
		return makeRadioButton(text, null);
	}

	public static JRadioButton makeRadioButton(String text, ActionListener listener) {

		JRadioButton but = new JRadioButton(text);
		but.setSize(but.getPreferredSize());
		if (listener != null) {
			but.addActionListener(listener);
		}
		but.setFocusPainted(false);
		return but;

	}

	public static JTextField makeTextField(int col, String s, boolean onlyDigits) {
		return makeTextField(col, s, onlyDigits, null);
	}

	public static JTextField makeTextField(int col, String s, boolean onlyDigits, KeyListener listener) {

		JTextField txt = null;
		// true installs LetterDocument, so both typed and initial text are limited to digits.
		if (onlyDigits) {
			txt = new JTextField(new LetterDocument(), s, col);
		} else {
			txt = new JTextField(s, col);
		}
		txt.setSize(txt.getPreferredSize());
		if (listener != null)
			txt.addKeyListener(listener);
		return txt;

	}

	public static JTextField makeTextField(int col, boolean onlyDigits) {
		return makeTextField(col, null, onlyDigits, null);
	}

	public static JButton makeToolBarButton(String text) {
		return makeToolBarButton(text, null);
	}

	public static JButton makeToolBarButton(String text, ActionListener listener) {

		final JButton but = makeButton(text, listener);
		but.setBorderPainted(false);
		// The border shows only while the pointer is over the button, and selection is cleared on
		// both enter and exit.
		but.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				but.setBorderPainted(true);
				but.setSelected(false);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				but.setBorderPainted(false);
				but.setSelected(false);
			}
		});
		return but;

	}

	public static void setBold(JComponent comp) {

		Font f = comp.getFont();
		// Resized after the font change because bold glyphs widen the preferred size.
		Font bold = f.deriveFont(Font.BOLD);
		comp.setFont(bold);
		comp.setSize(comp.getPreferredSize());

	}

	public static void setToolBarButton(JButton button) {

		final JButton but = button;
		but.setBorderPainted(false);
		// Unlike makeToolBarButton this leaves selection alone, and each call adds another
		// listener to the same button.
		but.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				but.setBorderPainted(true);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				but.setBorderPainted(false);
			}

		});

	}

	public static void showErr(String text, Component comp) {
		// Beeps, then blocks in a modal error dialog; a null comp places it over a default frame.
		Toolkit.getDefaultToolkit().beep();
		JOptionPane.showMessageDialog(comp, text, "Critical Error", JOptionPane.ERROR_MESSAGE);
	}

	public static void showMessage(String text, Component comp) {
		// Modal information dialog with the default title.
		JOptionPane.showMessageDialog(comp, text);
	}

}
