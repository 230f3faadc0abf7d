package de.brivetor.plaf;

import de.brivetor.ribbon.utils.RibbonUIDefaults;

import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The client's look and feel: Metal with the UI delegates of de.brivetor.plaf.swing, the colours of
 * ELOColors, the fonts of EloFonts and the borders of Borders. Also answers the platform checks the
 * client makes.
 */
public class EloLookAndFeel extends MetalLookAndFeel {
	private static final long serialVersionUID = 1L;
	private static final Log log = LogFactory.getLog(EloLookAndFeel.class);

	private static final String OS_NAME = System.getProperty("os.name", "");

	/** Font size, palette number and style used before the server options are known. */
	private static final int LOGIN_COLOR = 0;

	private static boolean tablet = false;
	private static int colorNr = LOGIN_COLOR;
	private static JPanel applicationMenuPanel;

	/** Colour mode of the client, stored by name in the option EloJ.S.ColorMode. */
	public enum Mode {
		DEFAULT, LIGHT, CONTRAST, DARK, DARKCONTRAST;

		/** Null, empty or unknown names give DEFAULT; case and surrounding blanks are ignored. */
		public static Mode tryParse(String name) {
			if (name == null || name.isBlank()) {
				return DEFAULT;
			}
			try {
				return valueOf(name.trim().toUpperCase(Locale.ROOT));
			} catch (IllegalArgumentException e) {
				log.warn("unknown color mode " + name);
				return DEFAULT;
			}
		}

		public boolean isContrast() {
			return this == CONTRAST || this == DARKCONTRAST;
		}

		public boolean isDark() {
			return this == DARK || this == DARKCONTRAST;
		}

		public boolean isDarkMode() {
			return isDark();
		}

		public boolean isDarkContrast() {
			return this == DARKCONTRAST;
		}
	}

	private static final String[] UI_CLASSES = { "Button", "CheckBox", "EditorPane", "Label", "Menu", "Panel",
			"PasswordField", "ProgressBar", "RadioButton", "ScrollPane", "Slider", "Spinner", "SplitPane", "TabbedPane",
			"Table", "TextArea", "TextField", "Tree", "ComboBox", "CheckBoxMenuItem" };

	/** Installs the look and feel for the login dialogs, before the server options are read. */
	public static void initLogin(Mode mode) {
		init(true, EloFonts.NORMAL_FONT_SIZE, LOGIN_COLOR, ELOColors.COLOR_STYLE.LIGHT, mode);
	}

	/**
	 * Sets fonts, palette and borders and installs the look and feel. A font size fixed on the command
	 * line (EloFonts.setFontFinally) is kept.
	 */
	public static void init(boolean login, int fontSize, int color, ELOColors.COLOR_STYLE style, Mode mode) {
		log.info("init login=" + login + " fontSize=" + fontSize + " color=" + color + " style=" + style + " mode=" + mode);
		EloFonts.setFont(fontSize);
		if (EloFonts.DEFAULT == null) {
			EloFonts.setFont(EloFonts.NORMAL_FONT_SIZE);
		}
		if (color < 0 || color >= ELOColors.TILECOLORS_NORMAL.length) {
			color = LOGIN_COLOR;
		}
		colorNr = color;
		ELOColors.setPalette(color, style, mode == null ? Mode.DEFAULT : mode);
		Borders.createBorders();
		try {
			UIManager.setLookAndFeel(new EloLookAndFeel());
		} catch (UnsupportedLookAndFeelException e) {
			log.error("look and feel not supported", e);
		}
		RibbonUIDefaults.init();
	}

	@Override
	public String getName() {
		return "EloLookAndFeel";
	}

	@Override
	public String getID() {
		return "EloLookAndFeel";
	}

	@Override
	public String getDescription() {
		return "Look and feel of the client";
	}

	@Override
	protected void initClassDefaults(UIDefaults table) {
		super.initClassDefaults(table);
		for (String ui : UI_CLASSES) {
			table.put(ui + "UI", "de.brivetor.plaf.swing." + ui + "UI");
		}
	}

	@Override
	protected void initComponentDefaults(UIDefaults table) {
		super.initComponentDefaults(table);
		FontUIResource font = new FontUIResource(EloFonts.DEFAULT);
		ColorUIResource background = new ColorUIResource(ELOColors.background);
		ColorUIResource label = new ColorUIResource(ELOColors.label);
		ColorUIResource selection = new ColorUIResource(ELOColors.SELECTION_ACTIVE);
		ColorUIResource selectionText = new ColorUIResource(ELOColors.getText(ELOColors.SELECTION_ACTIVE));
		ColorUIResource disabled = new ColorUIResource(ELOColors.disabledLabel);
		ColorUIResource field = new ColorUIResource(ELOColors.normalBackground);
		for (Object key : table.keySet().toArray()) {
			if (String.valueOf(key).endsWith(".font")) {
				table.put(key, font);
			}
		}
		String[] plain = { "Panel", "Label", "Button", "CheckBox", "RadioButton", "OptionPane", "ScrollPane", "Viewport",
				"TabbedPane", "SplitPane", "Slider", "ProgressBar", "ToolBar", "MenuBar", "Menu", "MenuItem",
				"CheckBoxMenuItem", "RadioButtonMenuItem", "PopupMenu", "ToggleButton", "TableHeader", "Spinner" };
		for (String p : plain) {
			table.put(p + ".background", background);
			table.put(p + ".foreground", label);
		}
		String[] fields = { "TextField", "PasswordField", "TextArea", "EditorPane", "TextPane", "FormattedTextField", "List",
				"Table", "Tree", "ComboBox" };
		for (String f : fields) {
			table.put(f + ".background", field);
			table.put(f + ".foreground", label);
			table.put(f + ".selectionBackground", selection);
			table.put(f + ".selectionForeground", selectionText);
		}
		for (String f : new String[] { "TextField", "PasswordField", "TextArea", "EditorPane", "TextPane", "FormattedTextField" }) {
			table.put(f + ".caretForeground", label);
			table.put(f + ".inactiveForeground", disabled);
			table.put(f + ".inactiveBackground", new ColorUIResource(ELOColors.disabledBackground));
		}
		for (String m : new String[] { "Menu", "MenuItem", "CheckBoxMenuItem", "RadioButtonMenuItem" }) {
			table.put(m + ".selectionBackground", new ColorUIResource(ELOColors.ROLLOVER));
			table.put(m + ".selectionForeground", new ColorUIResource(ELOColors.getText(ELOColors.ROLLOVER)));
		}
		table.put("Label.disabledForeground", disabled);
		table.put("Button.disabledText", disabled);
		table.put("ToolTip.background", new ColorUIResource(ELOColors.toolTipBackground));
		table.put("ToolTip.foreground", new ColorUIResource(ELOColors.getText(ELOColors.toolTipBackground)));
		table.put("TabbedPane.selectedForeground", label);
		table.put("Table.gridColor", new ColorUIResource(ELOColors.TABLE_GRID));
		// CheckBoxUI and RadioButtonUI draw this border around a focused button
		table.put("CheckBox.focus", new BorderUIResource(Borders.FOCUS_LINE));
		table.put("RadioButton.focus", new BorderUIResource(Borders.FOCUS_LINE));
		// and fill the box of a focused button and a button under the mouse in these colours
		for (String b : new String[] { "CheckBox", "RadioButton" }) {
			table.put(b + ".selectionBackground", selection);
			table.put(b + ".selectionForeground", selectionText);
			table.put(b + ".rolloverBackground", new ColorUIResource(ELOColors.ROLLOVER));
			table.put(b + ".rolloverForeground", new ColorUIResource(ELOColors.getText(ELOColors.ROLLOVER)));
		}
		// The tab headers lie on the workspace's top colour; the selected tab and the tab below
		// them use the plain background. The ribbon UIs read a colour for every button state.
		ColorUIResource top = new ColorUIResource(ELOColors.WORKSPACE_TOP);
		ColorUIResource topText = new ColorUIResource(ELOColors.getText(ELOColors.WORKSPACE_TOP));
		ColorUIResource topRollover = new ColorUIResource(ELOColors.getDarker(ELOColors.WORKSPACE_TOP, 0.9f));
		table.put("Ribbon.background", top);
		table.put("Ribbon.Tab.background", background);
		table.put("Ribbon.Popup.background", background);
		putRibbonStates(table, "Ribbon.TabHeader.", top, topText, topRollover, topRollover, background, label);
		ColorUIResource rollover = new ColorUIResource(ELOColors.ROLLOVER);
		ColorUIResource pressed = new ColorUIResource(ELOColors.BUTTON_SECONDARY_PRESSED);
		putRibbonStates(table, "RibbonButton.", background, label, rollover, pressed, selection, selectionText);
		putRibbonStates(table, "RibbonToggleButton.", background, label, rollover, pressed, selection, selectionText);
		table.put("RibbonButton.font", font);
		table.put("RibbonToggleButton.font", font);
		table.put("Ribbon.TabHeader.font", font);
	}

	private static void putRibbonStates(UIDefaults table, String prefix, ColorUIResource background, ColorUIResource text,
			ColorUIResource rollover, ColorUIResource pressed, ColorUIResource select, ColorUIResource selectText) {
		table.put(prefix + "background", background);
		table.put(prefix + "foreground", text);
		table.put(prefix + "rolloverBackground", rollover);
		table.put(prefix + "rolloverForeground", text);
		table.put(prefix + "pressedBackground", pressed);
		table.put(prefix + "pressedForeground", text);
		table.put(prefix + "select", select);
		table.put(prefix + "selectForeground", selectText);
		table.put(prefix + "selectRolloverBackground", select);
		table.put(prefix + "selectRolloverForeground", selectText);
		table.put(prefix + "selectPressedBackground", select);
		table.put(prefix + "selectPressedForeground", selectText);
		table.put(prefix + "disabledText", new ColorUIResource(ELOColors.disabledLabel));
	}

	public static boolean isWindows() {
		return OS_NAME.startsWith("Windows");
	}

	public static boolean isWindowsVista() {
		return OS_NAME.equals("Windows Vista");
	}

	public static boolean isMacOSX() {
		return OS_NAME.startsWith("Mac");
	}

	public static boolean isLinux() {
		return OS_NAME.startsWith("Linux");
	}

	/** True when started by Java Web Start, which sets this property. */
	public static boolean isWebStart() {
		return System.getProperty("javawebstart.version") != null;
	}

	public static boolean is64bit() {
		return System.getProperty("os.arch", "").contains("64");
	}

	/** True on a 64-bit Java runtime. */
	public static boolean is64BitJava() {
		return "64".equals(System.getProperty("sun.arch.data.model")) || System.getProperty("os.arch", "").contains("64");
	}

	public static boolean isTablet() {
		return tablet;
	}

	public static void setIsTablet(boolean isTablet) {
		tablet = isTablet;
	}

	/**
	 * Scale of the screen the component is shown on (2 on a retina screen), taken from its graphics
	 * configuration or, without one, from the default screen. 1 when headless.
	 */
	public static float getRetinaScale(Component c) {
		GraphicsConfiguration gc = c != null ? c.getGraphicsConfiguration() : null;
		if (gc == null) {
			if (GraphicsEnvironment.isHeadless()) {
				return 1f;
			}
			gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		}
		float scale = (float) gc.getDefaultTransform().getScaleX();
		return scale > 0 ? scale : 1f;
	}

	public static boolean isRetina(Component c) {
		return getRetinaScale(c) >= 2f;
	}

	/** Colour as CSS hex "#rrggbb". */
	public static String toString(Color color) {
		return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}

	/** Name of the installed palette: mode, style and colour number. */
	public static String getColorTheme() {
		return ELOColors.mode + "_" + ELOColors.getStyle() + "_" + colorNr;
	}

	public static JPanel getApplicationMenuPanel() {
		return applicationMenuPanel;
	}
}
