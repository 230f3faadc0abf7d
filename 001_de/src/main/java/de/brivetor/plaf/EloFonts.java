/*
 * Builds a table of font settings keyed by base font size. On setFont it publishes one entry
 * through public static fonts and the border and margin values the rest of the UI reads. The
 * static initializer only fills the table, so the Font fields stay null and the preview sizes keep
 * their 9/10/12/18 defaults until setFont succeeds. setFontFinally then freezes the choice. Every
 * size read from a FontSetting passes through ELODPIScaler.getScaled, and the getScaled helpers at
 * the end rescale layout sizes relative to the 14-point normal size.
 */
package de.brivetor.plaf;

import de.brivetor.ui.ELODPIScaler;

import java.awt.Font;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloFonts {
	private static final Log log = LogFactory.getLog(EloFonts.class);
	/**
	 * Set by setFontFinally; once it is true, every later setFont call returns without changing
	 * anything.
	 */
	private static boolean locked = false;
	private static EloFonts instance;
	private static HashMap<Integer, FontSetting> fonts;
	public static String FONT_FACE = "SansSerif";
	private static int PLAIN = Font.PLAIN;
	public static Font DEFAULT;
	public static Font CODE;
	public static Font HEADER_PANEL;
	public static Font BOLD;
	public static Font BIG;
	public static Font NAVIGATION_BAR;
	public static Font BIG_BOLD;
	public static Font MESSAGE_SMALL;
	public static Font MESSAGE_BIG;
	public static Font SMALL;

	public static int TREE_BORDER;
	public static int TABLE_HEIGHT_ADD;

	public static int INDEXPREVIEW_FONTSIZE_1 = 9;
	public static int INDEXPREVIEW_FONTSIZE_2 = 10;
	public static int INDEXPREVIEW_FONTSIZE_3 = 12;
	public static int INDEXPREVIEW_FONTSIZE_4 = 18;

	/**
	 * Base key last accepted by setFont. It stays 0 until then, which makes getScaled and
	 * getDoubleScaled return 0.
	 */
	public static int FONT_SIZE;
	public static int SCALED_FONT_SIZE;
	public final static int NORMAL_FONT_SIZE = 14;

	static {
		createFonts();
	}
	
	private EloFonts() {
		
	}
	
	public static EloFonts getInstance() {
		if(instance == null) {
			instance = new EloFonts();
		}
		return instance;
	}

	private static void createFonts() {
		// Tablet mode is read once, when the class loads, and it only changes the tree border and
		// table height values, not the font sizes.
		boolean isTablet = EloLookAndFeel.isTablet();

		// Supported keys are 10, 11, 12, 14, 16 and 18. Each entry holds three text sizes (normal,
		// big, message), four index preview sizes, a tree border and a table height addition.
		fonts = new HashMap<Integer, EloFonts.FontSetting>();

		int[] indexPreviewFontSize;
		int fontSize;
		int[] fontSizeArray;

		indexPreviewFontSize = new int[]{9, 10, 11, 13};
		fontSize = 10;
		fontSizeArray = new int[]{10, 12, 15};
		int border = isTablet ? 7 : 2 , lineMargin = isTablet ? 8 : 3;
		FontSetting fs = new FontSetting(fontSizeArray, indexPreviewFontSize, border, lineMargin);
		fonts.put(10, fs);

		indexPreviewFontSize = new int[]{9, 10, 11, 13};
		fontSize = 11;
		fontSizeArray = new int[]{11, 13, 16};
		border = isTablet ? 9 : 3; lineMargin = isTablet ? 10: 4;
		fonts.put(fontSize, new FontSetting(fontSizeArray, indexPreviewFontSize, border, lineMargin));

		indexPreviewFontSize = new int[]{9, 10, 11, 13};
		fontSize = 12;
		fontSizeArray = new int[]{12, 14, 17};
		border = isTablet ? 9 : 4; lineMargin = isTablet ? 14: 6;
		fonts.put(fontSize, new FontSetting(fontSizeArray, indexPreviewFontSize, border, lineMargin));

		indexPreviewFontSize = new int[]{9, 10, 11, 13};
		fontSize = 14;
		fontSizeArray = new int[]{14, 16, 18};
		border = isTablet ? 11: 5; lineMargin = isTablet ? 18 : 9;
		fonts.put(fontSize, new FontSetting(fontSizeArray, indexPreviewFontSize, border, lineMargin));

		indexPreviewFontSize = new int[]{9, 10, 11, 13};
		fontSize = 16;
		fontSizeArray = new int[]{16, 19, 22};
		border = isTablet ? 14: 6; lineMargin = isTablet ? 24 : 12;
		fonts.put(fontSize, new FontSetting(fontSizeArray, indexPreviewFontSize, border, lineMargin));

		indexPreviewFontSize = new int[]{9, 10, 11, 13};
		fontSize = 18;
		fontSizeArray = new int[]{18, 21, 25};
		border = isTablet ? 18: 8; lineMargin = isTablet ? 30 : 16;
		fonts.put(fontSize, new FontSetting(fontSizeArray, indexPreviewFontSize, border, lineMargin));
	}


	/**
	 * Applies the size and then locks even when setFont rejected it, so a rejected size leaves the
	 * previous fonts fixed for good.
	 */
	public static void setFontFinally(int fontSize) {
		setFont(fontSize);
		locked = true;
	}
	
	public static void setFont(int fontSize) {
		if(locked)
			return;
		// Only exact keys match; for example 13 is logged and ignored, and every field keeps its
		// previous value.
		FontSetting fs = fonts.get(fontSize);
		if(fs == null) {
			log.error("unsupported fontSize " + fontSize);
			return;
		}

		FONT_SIZE = fontSize;
		SCALED_FONT_SIZE = fs.getFontSize(0);

		// For key 12 the text sizes are 12, 14 and 17 before scaling, so SMALL is scaled(12) minus
		// 1, BIG uses scaled(14) and MESSAGE_BIG is bold at scaled(17).
		SMALL= new Font(FONT_FACE, PLAIN, fs.getFontSize(0) - 1);
		DEFAULT = new Font(FONT_FACE,PLAIN, fs.getFontSize(0));
		CODE = new Font("Monospaced",PLAIN, fs.getFontSize(0));
		// These three share the DEFAULT instance rather than getting their own Font objects.
		MESSAGE_SMALL = DEFAULT;
		HEADER_PANEL = DEFAULT;
		NAVIGATION_BAR = DEFAULT;
		BOLD = new Font(FONT_FACE, Font.BOLD, fs.getFontSize(0));
		BIG = new Font(FONT_FACE, PLAIN, fs.getFontSize(1));
		BIG_BOLD =  new Font(FONT_FACE, Font.BOLD, fs.getFontSize(1));
		MESSAGE_BIG = new Font(FONT_FACE, Font.BOLD, fs.getFontSize(2));
		
		TREE_BORDER = fs.getTreeBorder();
		TABLE_HEIGHT_ADD = fs.getTableHeightAdd();
		
		INDEXPREVIEW_FONTSIZE_1 = fs.getIndexPreviewFontSize(1);
		INDEXPREVIEW_FONTSIZE_2 = fs.getIndexPreviewFontSize(2);
		INDEXPREVIEW_FONTSIZE_3 = fs.getIndexPreviewFontSize(3);
		INDEXPREVIEW_FONTSIZE_4 = fs.getIndexPreviewFontSize(4);
	}


	static class FontSetting {

		private int[] fontSizeArray;
		private int[] indexPreviewFontSize;
		private int treeBorder;
		private int tableHeightAdd;

		public FontSetting(int[] fontSizeArray, int[] indexPreviewFontSize, int treeBorder, int tableHeightAdd) {
			this.fontSizeArray = fontSizeArray;
			this.indexPreviewFontSize = indexPreviewFontSize;
			this.treeBorder = treeBorder;
			this.tableHeightAdd = tableHeightAdd;
		}

		/**
		 * Levels run from 1 to 4 and map to array indices 0 to 3.
		 */
		public int getIndexPreviewFontSize(int level) {
			return ELODPIScaler.getScaled(indexPreviewFontSize[level - 1]);
		}

		/**
		 * Levels run from 0 to 2, unlike getIndexPreviewFontSize.
		 */
		public int getFontSize(int level) {
			return ELODPIScaler.getScaled(fontSizeArray[level]);
		}

		public int getTreeBorder() {
			return ELODPIScaler.getScaled(treeBorder);
		}

		public int getTableHeightAdd() {
			return ELODPIScaler.getScaled(tableHeightAdd);
		}
	}

	/**
	 * Multiplies by the DPI factor and by FONT_SIZE/14. With a factor of 1.0 and FONT_SIZE 18,
	 * size 40 gives 40*18/14 = 51.43, which rounds to 51.
	 */
	public static int getDoubleScaled(int size) {
		return (int) Math.round(ELODPIScaler.getFactor() * size * FONT_SIZE / NORMAL_FONT_SIZE);
	}

	/**
	 * Reverses getDoubleScaled: with the same values, 51*14/18/1.0 = 39.67 rounds back to 40.
	 */
	public static int invertDoubleScaled(int size) {
		return (int) Math.round(1. * size * NORMAL_FONT_SIZE / FONT_SIZE / ELODPIScaler.getFactor());
	}

	/**
	 * Uses integer arithmetic, so the quotient is truncated before Math.round sees it. With
	 * FONT_SIZE 12, 72*12/14 = 864/14 gives 61, not 62. No DPI factor is applied here.
	 */
	public static int getScaled(int size) {
		return Math.round(size * FONT_SIZE / NORMAL_FONT_SIZE);
	}


	
}
