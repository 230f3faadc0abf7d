/*
 * Holds the application's shared color state as public static fields, plus helpers that compute
 * colors from it. setPalette records a style and a mode, picks one tile color from one of three
 * parallel 14-entry arrays, and passes it to setColors10. setColors10 overwrites the mutable
 * fields for the current mode, derives the remaining fields from them, and then calls
 * Borders.createBorders. The static block applies a first palette when the class loads, and every
 * later setPalette call replaces the values that getText, isDark, isNeedInvert, getHeaderText and
 * setCellRendererColors read through the shared mode field. Other helpers convert between Color,
 * hex strings and CSS rgb() strings, and build lighter or darker variants in RGB or HSB.
 */
package de.brivetor.plaf;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;

import javax.swing.plaf.ColorUIResource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ELOColors {
  
  /**
   * Initialized before the static block because setPalette logs through it during class loading.
   */
  private static final Log log = LogFactory.getLog(ELOColors.class);

  /**
   * Written only by setPalette and returned by getStyle, so it is null only if class loading never
   * reached the static block.
   */
  private static COLOR_STYLE currentStyle;
  /**
   * Written by setPalette and read by setColors10, isDark, isNeedInvert, getHeaderText and
   * setCellRendererColors; anything that switches on it needs it set first.
   */
  public static EloLookAndFeel.Mode mode;
  
  /**
   * The numeric codes allow a style to be stored as an int and restored with fromCode.
   */
  public static enum COLOR_STYLE{
    LIGHT(10),
    NORMAL(20),
    CONTRAST(30);
    
    private int code;
    private COLOR_STYLE(int code){
      this.code = code;
    }
    
    public int getCode(){
      return code;
    }

    /**
     * Any code other than 10 or 30 falls back to NORMAL, including 20, 0 and negative values, so
     * an unknown stored code never fails.
     */
    public static COLOR_STYLE fromCode(int code) {
      if (code==10){
        return LIGHT;
      }
      if (code==30){
        return CONTRAST;
      }
      return NORMAL;
    }
  };

  public static final Color INTRAY_COLOR = new Color(96,125,139);
  public static final Color ARCHIVE_COLOR = new Color(0,81,143);
  public static final Color APP_COLOR = INTRAY_COLOR;
  public static final Color CHECKOUT_COLOR = new Color(20,160,125);
  public static final Color CLIPBOARD_COLOR = CHECKOUT_COLOR;
  public static final Color SEARCH_COLOR = new Color(33,150,243);
  public static final Color APPOINTMENT_COLOR = new Color(0,151,167); // 0097a7
  public static final Color DEFAULT_COLOR = new Color(140,140,140);
  public static final Color GRASSGREEN_COLOR = new Color(104,159,56);
  public static final Color GREEN_COLOR = new Color(67,160,71);
  
  /**
   * Parsed with fromHex, which takes six hex digits with no leading '#'.
   */
  public static final Color GREEN_CONTRAST = fromHex("006B00");
  public static final Color BLUE_CONTRAST = fromHex("00538C");
  public static final Color RED_CONTRAST = fromHex("9A222C");
  public static final Color YELLOW_CONTRAST = fromHex("936037");
  /**
   * Has no initializer, so the value setColors10 assigns during the static block stays in place.
   */
  public static Color link;
  
  /**
   * All three tile arrays have 14 entries in matching order; setPalette uses one index nr to pick
   * the same position from whichever array the style selects, so nr must be between 0 and 13.
   */
  public static final Color [] TILECOLORS_LIGHT = new Color[]{
      new Color(0x899f76),
      new Color(0x7ba07c),
      new Color(0x68a092),
      new Color(0x64a1a7),
      new Color(0x78909c),
      new Color(0x4ba9f3),
      new Color(0x4c7bad),
      new Color(0x8f79b7),
      new Color(0xa879b0),
      new Color(0xec85a8),
      new Color(0xe88f80),
      new Color(0xefa060),
      new Color(0x958681),
      new Color(0xa0a0a0),
};
  
  /**
   * The medium variant, selected for COLOR_STYLE.NORMAL; it reuses the named constants above,
   * which are already initialized because they appear earlier in the class.
   */
  public static final Color [] TILECOLORS_NORMAL = new Color[]{
    ELOColors.GRASSGREEN_COLOR,
    ELOColors.GREEN_COLOR,
    
    ELOColors.CHECKOUT_COLOR,
    ELOColors.APPOINTMENT_COLOR,
    ELOColors.INTRAY_COLOR,
    ELOColors.SEARCH_COLOR,
    ELOColors.ARCHIVE_COLOR,
    new Color(103,58,183),
    new Color(156,39,176),
    new Color(236,64,122),
    new Color(232,84,59),
    new Color(239,108,0),
    new Color(149,112,98),
    ELOColors.DEFAULT_COLOR
  };
    
  /**
   * Selected for COLOR_STYLE.CONTRAST.
   */
  public static final Color [] TILECOLORS_DARK = new Color[]{
      new Color(0x537f2c),
      new Color(0x358038),
      new Color(0x108064),
      new Color(0x007885),
      new Color(0x4c646f),
      new Color(0x1a78c2),
      new Color(0x004072),
      new Color(0x522e92),
      new Color(0x7c1f8c),
      new Color(0xbc3361),
      new Color(0xb9432f),
      new Color(0xbf5600),
      new Color(0x775950),
      new Color(0x707070),
  };
  
  // runs before the field initializers below
  static{
    // Must come after the tile arrays and the fromHex constants, since setPalette indexes those
    // arrays. Index 0 with LIGHT picks 0x899f76 as the workspace top color.
    setPalette(0, COLOR_STYLE.LIGHT, EloLookAndFeel.Mode.DEFAULT);
  }

  /**
   * Like the other fields here without an initializer, it keeps the value setColors10 assigned in
   * the static block, because Java only reassigns fields that have initializers.
   */
  public static Color label;
  public static Color textInvert;
  
  public static Color textSecondary;
  public static Color textSecondaryInvert;
  public static Color textSecondaryActive;
  public static Color textSecondaryActiveInvert;
  
  public static final Color sordSystemColor = Color.black;
  public static Color disabledLabel;
  public static Color DIALOG_SUBPANEL;
  public static Color DIALOG_SUBPANEL_ROLLOVER;
  public static Color WORKSPACE_TOP;
  public static Color ELO_MENU;
  
  public static Color TABLE_EVEN;
  public static Color TABLE_ODD;
  public static Color TABLE_FILTER_ARROW_NORMAL;
  public static Color TABLE_FILTER_ARROW_ACTIVE;
  public static Color TABLE_FILTER_BACKGROUND_ACTIVE;
  public static Color TABLE_GRID;

  public static Color RIBBON_HIGHLIGHT;
  public static Color VIEW_HEADER;

  public static Color background;
  
  public static Color SELECTION_ACTIVE;
  public static Color SELECTION_ACTIVE_STRIPE;
  public static Color textHeader;
  public static Color SELECTION_ACTIVE_BORDER;
  public static Color shortcutBorderColor;
  public static Color selectionForeground;
  public static Color SELECTION_INACTIVE;
  public static Color toolTipBackground;
  public static Color toolTipBorder;

  public static Color disabledBackground;
  public static Color normalBackground;
  public static Color unfinishedBackground;
  public static Color borderField;
  public static Color borderDisabled;

  public static Color BG_ERROR;
  /**
   * This initializer runs after the static block, so at class load it replaces the value
   * setColors10 assigned there; the same holds for STATUS_YELLOW. Later setPalette calls set both
   * again.
   */
  public static Color STATUS_RED = new Color(235, 159, 161);
  public static Color STATUS_YELLOW = new Color(248, 233, 200);
  public static Color SAYT = new Color(255, 245, 192);
  /**
   * Computed once at class initialization; for the opaque SAYT (255,245,192) this gives fff5c0.
   */
  public static String SAYT_HEX = getHex(SAYT); 
  public static Color STATUS_GREEN;
  public static Color STATUS_BLUE;
  public static Color nodeLines = new Color(128, 128, 140);
  public static Color nodeNo = new Color(188, 49, 55);
  public static Color nodeYes = new Color(45, 188, 52);
  public static Color nodeAborted = new Color(128, 180, 255);
  
  public static Color MARKER_DEFAULT = Color.BLACK;
  public static Color MARKER_RED = new Color(200, 0, 0);
  public static Color MARKER_BLUE = new Color(0, 0, 200);
  public static Color MARKER_YELLOW = new Color(200, 200, 0);
  
  public static Color waitNormal;
  public static Color resultNormal;

  public static Color BUTTON_PRIMARY;
  public static Color BUTTON_PRIMARY_PRESSED;
  public static Color BUTTON_PRIMARY_ROLLOVER;
  public static Color BUTTON_SECONDARY_PRESSED;
  public static Color BUTTON_SECONDARY_ROLLOVER;
  public static Color BUTTON_LOGIN;
  public static Color BUTTON_LOGIN_PRESSED;
  public static Color BUTTON_LOGIN_ROLLOVER;
  public static Color BUTTON_PRESSED;
  public static Color BUTTON_SELECTED;
  public static Color BUTTON_SELECTED_PRESSED;
  public static Color BUTTON_SELECTED_ROLLOVER;
  public static Color ROLLOVER;
  
  public static Color SCROLL_THUMB;
  public static Color SCROLL_THUMB_ROLLOVER;
  
  public static Color NOTE_NORMAL = new Color(0xFFFF99);
  public static Color NOTE_PERSONAL = new Color(0xB2E3B2);
  public static Color NOTE_PERMANENT = new Color(0xF6ADAD);

  /**
   * Each composite draws with source-over at the fraction its name encodes, e.g. alpha05 at 0.5
   * and alpha005 at 0.05; they can be shared because AlphaComposite instances are immutable.
   */
  public static AlphaComposite alpha10 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
  public static AlphaComposite alpha09 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.9f);
  public static AlphaComposite alpha08 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f);
  public static AlphaComposite alpha07 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f);
  public static AlphaComposite alpha06 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
  public static AlphaComposite alpha05 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
  public static AlphaComposite alpha04 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f);
  public static AlphaComposite alpha03 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
  public static AlphaComposite alpha02 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
  public static AlphaComposite alpha01 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f);
  public static AlphaComposite alpha008 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.08f);
  public static AlphaComposite alpha006 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.06f);
  public static AlphaComposite alpha005 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.05f);
  public static AlphaComposite alpha004 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.04f);
  public static AlphaComposite alpha002 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.02f);
  
  public static Color textDeleted;
  
  public static final Color TEXTCOLOR_BLUE = new Color(0, 0, 190);
  public static final Color BLUE_PRIMARY = fromHex("517fb8");
  
  public static Color TEXTCOLOR_GREEN = new Color(0, 160, 0);
  public static Color ELO_ORANGE = new Color(244, 147, 0);
  
  public static Color ELO_RED= new Color(231, 48, 41);

  /**
   * Clamps only the upper bound of each component to 1.0, so callers that scale saturation or
   * brightness upward, such as getLighter and getDefaultSelectionBorderColor, cannot pass values
   * above 1 on to Color.getHSBColor. Lower bounds are left as given.
   */
  public static Color getHSBColor(float hue, float saturation, float brightness){
    if (hue>1.0f){
      hue = 1.0f;
    }
    if (saturation>1.0f){
      saturation = 1.0f;
    }
    if (brightness>1.0f){
      brightness = 1.0f;
    }
    return Color.getHSBColor(hue, saturation, brightness);
  }
  
  /**
   * Alpha is dropped; for example, new Color(0,81,143) becomes rgb(0,81,143).
   */
  public static String getRGBString(Color color){
    StringBuffer sb = new StringBuffer();
    sb.append("rgb(");
    sb.append(color.getRed());
    sb.append(",");
    sb.append(color.getGreen());
    sb.append(",");
    sb.append(color.getBlue());
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * Writes only the opening tr tag, so the caller has to append the cells and the closing tag. Row
   * 0 counts as even; -1 % 2 is -1, so negative odd rows also take TABLE_ODD. setColors10 sets
   * TABLE_EVEN and TABLE_ODD to the same normalBackground, so both branches currently give one
   * color.
   */
  public static void appendColoredTR(StringBuffer buffer, int rowCnt) {
    if (rowCnt % 2 != 0) {
      buffer.append("<tr style=\"background-color:" + getRGBString(TABLE_ODD)+ "\">");
    } else {
      buffer.append("<tr style=\"background-color:" + getRGBString(TABLE_EVEN)+ "\">");
    }
  }
  
  /**
   * Scales each RGB channel by f and drops alpha. For f = 0.5, (96,125,139) becomes (48,62,69).
   * The max only guards the lower end: f must keep every channel at or below 255, otherwise the
   * Color constructor throws IllegalArgumentException.
   */
  public static Color getDarker(Color col, float f){
    return new Color(Math.max((int)(col.getRed()*f), 0), Math.max((int)(col.getGreen()*f), 0), Math.max((int)(col.getBlue()*f), 0));
  }
  
  /**
   * Works in HSB: it divides saturation by f and multiplies brightness by f, then getHSBColor
   * clamps both to 1. With f below 1 the result is more saturated and darker. For example,
   * (96,125,139) has s of about 0.31 and b of about 0.55, and f = 0.5 gives s of about 0.62 and b
   * of about 0.27.
   */
  public static Color getLighter(Color col, float f){
    float [] hsb = java.awt.Color.RGBtoHSB(col.getRed(), col.getGreen(), col.getBlue(), null);
    float h = hsb[0];
    float s = hsb[1];
    float b = hsb[2];
    s = s/f;
    // Lifts near-black brightness to 0.1 so that multiplying by f still has something to scale;
    // black with f = 0.5 ends up at b = 0.05, roughly (13,13,13).
    if (b<=0.01f){
      b=0.1f;
    }
    b = b*f;
    return getHSBColor(h, s, b);
  }

  /**
   * Sets mode before calling setColors10, because setColors10 switches on it. An nr outside 0 to
   * 13 throws ArrayIndexOutOfBoundsException before any colors change, although style and mode
   * have already been stored by then. NORMAL and any other style fall through to
   * TILECOLORS_NORMAL.
   */
  public static void setPalette(int nr, COLOR_STYLE style, EloLookAndFeel.Mode mode) {
    log.debug("color nr=" + nr + " style=" + style);
    currentStyle = style;
    ELOColors.mode = mode;
    Color col = TILECOLORS_NORMAL[nr];
    if (style == COLOR_STYLE.LIGHT) {
      col = TILECOLORS_LIGHT[nr];
    } else if (style == COLOR_STYLE.CONTRAST) {
      col = TILECOLORS_DARK[nr];
    }
    setColors10(col);
  }
  
  /**
   * Picks textInvert when isNeedInvert reports that the mode's normal font would not stand out
   * against this background, and label otherwise.
   */
  public static Color getText(Color background) {
    return isNeedInvert(background) ? textInvert : label;
  }

  /**
   * Inversion is needed when the background's darkness matches the font's darkness. In DARK modes
   * the font is light, so a light background (isDark false) gives false == false and returns true;
   * in other modes a dark background returns true.
   */
  public static boolean isNeedInvert(Color background) {
    boolean isDark = isDark(background);
    boolean isDarkFont;
    switch (ELOColors.mode) {
    case DARKCONTRAST:
    case DARK:
      isDarkFont = false;
      break;
    default:
      isDarkFont = true;
    }
    return isDark == isDarkFont;
  }

  /**
   * The header color follows the same rule as getText, but uses textHeader in place of label.
   * textHeader is the mode's SELECTION_ACTIVE_STRIPE.
   */
  public static Color getHeaderText(Color background) {
    boolean isDark = isDark(background);
    switch (ELOColors.mode) {
    case DARK:
    case DARKCONTRAST:
      return isDark ? ELOColors.textHeader : ELOColors.textInvert;
    default: {
      return isDark ? ELOColors.textInvert : ELOColors.textHeader;
    }
    }
  }

  /**
   * Uses weighted luminance (0.299 R + 0.587 G + 0.114 B) with a threshold of 186. White scores
   * 255 and gets BLACK; (0,81,143) scores about 64 and gets WHITE. This check does not depend on
   * mode.
   */
  public static Color getLightOrDarkColor(Color color) {
    if ((color.getRed() * 0.299 + color.getGreen() * 0.587 + color
        .getBlue() * 0.114) > 186) {
      return Color.BLACK;
    } else {
      return Color.WHITE;
    }
  }


  /**
   * Background precedence is selected with focus, then selected, then rollover, then normal.
   */
  public static void setCellRendererColors(Component renderer,
      boolean isSelected, boolean componentHasFocus, boolean isRollover,
      Color sordColor) {
    if (componentHasFocus && isSelected) {
      renderer.setBackground(ELOColors.SELECTION_ACTIVE);
    } else if (isSelected) {
      renderer.setBackground(ELOColors.SELECTION_INACTIVE);
    } else if (isRollover) {
      renderer.setBackground(ELOColors.ROLLOVER);
    } else {
      renderer.setBackground(ELOColors.normalBackground);
    }
    // In contrast or dark modes the foreground comes from getText on the background just set, so
    // it is read back from the renderer and the step must follow the background assignment. In
    // other modes the caller's sordColor is used as given.
    if (ELOColors.mode.isContrast() || ELOColors.mode.isDarkMode()) {
      renderer.setForeground(ELOColors.getText(renderer.getBackground()));
    } else {
      renderer.setForeground(sordColor);
    }
  }

  /**
   * getRGB packs alpha into the top byte, and substring(2) removes those two hex digits. An opaque
   * color such as (255,245,192) gives 0xfff5c0f5... more precisely the string fffff5c0, which
   * becomes fff5c0.
   */
  public static String getHex(Color color) {
    String rgb = Integer.toHexString(color.getRGB());
    rgb = rgb.substring(2, rgb.length());
    return rgb;
  }
  
  /**
   * Integer.parseInt with radix 16 throws NumberFormatException for a '#' prefix or non-hex text,
   * and new Color(int) ignores any top byte, so the result is always opaque. For example, "00538C"
   * gives (0,83,140).
   */
  public static Color fromHex(String hexColor){
    int color = Integer.parseInt(hexColor, 16);
    return new Color(color);
  }
  
  /**
   * Null counts as light. In DARKCONTRAST the selection color is forced to count as light: its HSB
   * values for (26,235,255) are about s = 0.9 and b = 1, which would otherwise make it dark.
   */
  public static boolean isDark(Color background) {
    if (background == null || (mode.isDarkContrast() && background.equals(ELOColors.SELECTION_ACTIVE))) {
      return false;
    }
    float [] hsb = java.awt.Color.RGBtoHSB(background.getRed(), background.getGreen(), background.getBlue(), null);
    float s = hsb[1];
    float b = hsb[2];
    // A color counts as dark if it is dim, strongly saturated, or both fairly saturated and
    // bright. White has s = 0 and b = 1, so none of the conditions hold and it counts as light.
    return b < 0.8 || s > 0.8 || s * b > 0.5;
  }

  
  /**
   * Assignments inside each case may read fields that the same case set a few lines earlier, such
   * as normalBackground, disabledBackground, SELECTION_ACTIVE and BUTTON_PRIMARY, so the order of
   * lines within a case matters. The shared block after the switch then derives more fields from
   * the case results.
   */
  public static void setColors10(Color workspaceTop) {
    switch (mode) {
      case DARK:
        ELOColors.normalBackground = new Color(41,49,52);
        ELOColors.disabledBackground = new Color(22,22,22);
        ELOColors.unfinishedBackground = new Color(120,80,80);
        ELOColors.borderDisabled = disabledBackground;
        ELOColors.DIALOG_SUBPANEL = new Color(39,38,37);
        ELOColors.DIALOG_SUBPANEL_ROLLOVER = new Color(12,11,10);
        ELOColors.RIBBON_HIGHLIGHT = new Color(83,82,81);
        
        ELOColors.label = new Color(224,226,228);
        ELOColors.textInvert = new Color(42,43,44);
        ELOColors.disabledLabel = new Color(180,180,180);
        ELOColors.textSecondary = new Color(180,180,180);
        ELOColors.textSecondaryInvert = new Color(60,60,60);
        ELOColors.SELECTION_ACTIVE = new Color(65, 75, 80);
        ELOColors.SELECTION_ACTIVE_STRIPE = new Color(80, 120, 200);
        ELOColors.SELECTION_INACTIVE = new Color(45, 55, 60);
        // Reads the normalBackground set four lines above, not the one from the previous palette.
        ELOColors.toolTipBackground = normalBackground.brighter();
        ELOColors.toolTipBorder = normalBackground;
        
        ELOColors.TABLE_GRID = new Color(23,22,21);

        ELOColors.borderField = new Color(85,85,80);
        ELOColors.SCROLL_THUMB = new Color(61,60,59);
        ELOColors.SCROLL_THUMB_ROLLOVER = new Color(81,80,79);

        ELOColors.BUTTON_PRIMARY = new Color(183,142,92);
        ELOColors.BUTTON_PRIMARY_PRESSED = new Color(190,153,109);
        ELOColors.BUTTON_PRIMARY_ROLLOVER = new Color(174,135,87);
        
        ELOColors.BUTTON_SECONDARY_PRESSED = new Color(39,38,37);
        ELOColors.BUTTON_SECONDARY_ROLLOVER = new Color(29,28,27);
        ELOColors.BUTTON_LOGIN = BUTTON_PRIMARY;
        ELOColors.BUTTON_LOGIN_PRESSED = BUTTON_PRIMARY_PRESSED;
        ELOColors.BUTTON_LOGIN_ROLLOVER = BUTTON_PRIMARY_ROLLOVER;
        ELOColors.ROLLOVER = BUTTON_SECONDARY_ROLLOVER;
        ELOColors.BUTTON_PRESSED = new Color(122,89,49);
        ELOColors.BUTTON_SELECTED = new Color(182,141,90);
        ELOColors.BUTTON_SELECTED_PRESSED = new Color(250,184,102);
        ELOColors.BUTTON_SELECTED_ROLLOVER = BUTTON_PRIMARY;
        
        ELOColors.STATUS_RED = new Color(158, 33, 36);
        ELOColors.STATUS_YELLOW = new Color(170,122,21);
        ELOColors.STATUS_GREEN = new Color(39,152,39);
        ELOColors.STATUS_BLUE = new Color(4,86,187);
        
        ELOColors.SELECTION_ACTIVE_BORDER = new Color(255,191,141);
        ELOColors.link = STATUS_BLUE;
        ELOColors.shortcutBorderColor = SELECTION_ACTIVE_BORDER;
        ELOColors.textSecondaryActive = new Color(190,238,190);
        ELOColors.textSecondaryActiveInvert = textSecondaryActive;
        
        break;
      // Near-black theme in which most interactive states collapse to the single selection color.
      case DARKCONTRAST:
        ELOColors.normalBackground = Color.black;
        ELOColors.disabledBackground = Color.black;
        ELOColors.unfinishedBackground = new Color(120,80,80);
        ELOColors.DIALOG_SUBPANEL = normalBackground;
        ELOColors.RIBBON_HIGHLIGHT = new Color(83,82,81);
        
        ELOColors.label = Color.white;
        ELOColors.textInvert = Color.black;
        ELOColors.disabledLabel = new Color(63,242,63);
        ELOColors.borderDisabled = disabledLabel;
        ELOColors.textSecondary = label;
        ELOColors.textSecondaryInvert = textInvert;
        
        ELOColors.SELECTION_ACTIVE = new Color(26,235,255);
        ELOColors.SELECTION_ACTIVE_STRIPE = SELECTION_ACTIVE;
        ELOColors.SELECTION_INACTIVE = SELECTION_ACTIVE;
        ELOColors.toolTipBackground = Color.black;
        ELOColors.toolTipBorder = Color.white;
        
        ELOColors.TABLE_GRID = Color.white;

        ELOColors.borderField = Color.white;
        ELOColors.SCROLL_THUMB = Color.white;
        ELOColors.SCROLL_THUMB_ROLLOVER = ELOColors.SELECTION_ACTIVE;

        ELOColors.BUTTON_PRIMARY = ELOColors.SELECTION_ACTIVE;
        ELOColors.BUTTON_PRIMARY_PRESSED = ELOColors.SELECTION_ACTIVE;
        ELOColors.BUTTON_PRIMARY_ROLLOVER = ELOColors.SELECTION_ACTIVE;
        
        ELOColors.BUTTON_SECONDARY_PRESSED = ELOColors.SELECTION_ACTIVE;
        ELOColors.BUTTON_SECONDARY_ROLLOVER = ELOColors.SELECTION_ACTIVE;
        
        ELOColors.BUTTON_LOGIN = BUTTON_PRIMARY;
        ELOColors.BUTTON_LOGIN_PRESSED = BUTTON_PRIMARY_PRESSED;
        ELOColors.BUTTON_LOGIN_ROLLOVER = BUTTON_PRIMARY_ROLLOVER;
        ELOColors.ROLLOVER = ELOColors.SELECTION_ACTIVE;
        ELOColors.DIALOG_SUBPANEL_ROLLOVER = ELOColors.SELECTION_ACTIVE;
        ELOColors.BUTTON_PRESSED = new Color(182,141,90);
        ELOColors.BUTTON_SELECTED = ELOColors.SELECTION_ACTIVE;
        ELOColors.BUTTON_SELECTED_PRESSED = BUTTON_PRESSED;
        ELOColors.BUTTON_SELECTED_ROLLOVER = BUTTON_PRIMARY_ROLLOVER;
        
        ELOColors.STATUS_RED = new Color(158, 33, 36);
        ELOColors.STATUS_YELLOW = new Color(170,122,21);
        ELOColors.STATUS_GREEN = new Color(39,152,39);
        ELOColors.STATUS_BLUE = new Color(4,86,187);
        
        // Must stay after SELECTION_ACTIVE is set in this case, because the helper derives the
        // border from it.
        ELOColors.SELECTION_ACTIVE_BORDER = getDefaultSelectionBorderColor();
        
        // Color(int) ignores the top byte, so this is opaque (255,255,0).
        ELOColors.link = new Color(0xffffff00);
        ELOColors.shortcutBorderColor = SELECTION_ACTIVE_BORDER;
        ELOColors.textSecondaryActive = new Color(66,255,91);
        ELOColors.textSecondaryActiveInvert = new Color(23,88,23);

        
        break;
      // Near-white theme that mirrors DARKCONTRAST, with the selection color as the one accent for
      // interactive states.
      case CONTRAST:
        ELOColors.normalBackground = Color.white;
        ELOColors.disabledBackground = Color.white;
        ELOColors.unfinishedBackground = new Color(255,210,210);
        ELOColors.DIALOG_SUBPANEL = normalBackground;
        ELOColors.RIBBON_HIGHLIGHT = new Color(192,193,194);
        
        ELOColors.label = Color.black;
        ELOColors.textInvert = Color.white;
        ELOColors.disabledLabel = new Color(96,0,0);
        ELOColors.textSecondary = label;
        ELOColors.textSecondaryInvert = textInvert;
        
        ELOColors.borderDisabled = disabledLabel;
        ELOColors.SELECTION_ACTIVE = new Color(55,0,110);
        ELOColors.SELECTION_ACTIVE_STRIPE = SELECTION_ACTIVE;
        ELOColors.SELECTION_INACTIVE = SELECTION_ACTIVE;
        ELOColors.toolTipBackground = Color.white;
        ELOColors.toolTipBorder = Color.black;
        
        ELOColors.TABLE_GRID = Color.black;

        ELOColors.borderField = Color.black;
        ELOColors.SCROLL_THUMB = Color.BLACK;
        ELOColors.SCROLL_THUMB_ROLLOVER = ELOColors.SELECTION_ACTIVE;

        ELOColors.BUTTON_PRIMARY = ELOColors.SELECTION_ACTIVE;
        ELOColors.BUTTON_PRIMARY_PRESSED = ELOColors.SELECTION_ACTIVE;
        ELOColors.BUTTON_PRIMARY_ROLLOVER = ELOColors.SELECTION_ACTIVE;
        
        ELOColors.BUTTON_SECONDARY_PRESSED = ELOColors.SELECTION_ACTIVE;
        ELOColors.BUTTON_SECONDARY_ROLLOVER = ELOColors.SELECTION_ACTIVE;
        ELOColors.ROLLOVER = ELOColors.SELECTION_ACTIVE;
        ELOColors.DIALOG_SUBPANEL_ROLLOVER = ELOColors.SELECTION_ACTIVE;

        ELOColors.BUTTON_LOGIN = BUTTON_PRIMARY;
        ELOColors.BUTTON_LOGIN_PRESSED = BUTTON_PRIMARY_PRESSED;
        ELOColors.BUTTON_LOGIN_ROLLOVER = BUTTON_PRIMARY_ROLLOVER;
        ELOColors.BUTTON_PRESSED = new Color(65,102,146);
        ELOColors.BUTTON_SELECTED = ELOColors.SELECTION_ACTIVE;
        ELOColors.BUTTON_SELECTED_PRESSED = BUTTON_PRESSED;
        ELOColors.BUTTON_SELECTED_ROLLOVER = BUTTON_PRIMARY_ROLLOVER;
        
        ELOColors.STATUS_RED = new Color(158, 33, 36);
        ELOColors.STATUS_YELLOW = new Color(170, 122, 21);
        ELOColors.STATUS_GREEN = new Color(190,238,190);
        ELOColors.STATUS_BLUE = new Color(211,230,254);
        // For (55,0,110) the helper returns about (36,0,72): saturation is clamped at 1 and
        // brightness drops from about 0.43 to about 0.28.
        ELOColors.SELECTION_ACTIVE_BORDER = getDefaultSelectionBorderColor();
        ELOColors.link = new Color(0,64,114);
        ELOColors.shortcutBorderColor = SELECTION_ACTIVE_BORDER;
        ELOColors.textSecondaryActive = new Color(23,88,23);
        ELOColors.textSecondaryActiveInvert = new Color(66,255,91);
        
        break;
      // Handles DEFAULT and any mode without its own case.
      default:
        ELOColors.normalBackground = Color.white;
        ELOColors.disabledBackground = new Color(233,233,233);
        ELOColors.unfinishedBackground = new Color(255,210,210);
        ELOColors.borderDisabled = disabledBackground;
        ELOColors.DIALOG_SUBPANEL = new Color(236,237,238);
        ELOColors.DIALOG_SUBPANEL_ROLLOVER = new Color(250,251,252);
        ELOColors.RIBBON_HIGHLIGHT = new Color(192,193,194);
        
        ELOColors.label = new Color(42,43,44);
        ELOColors.textInvert = Color.white;
        ELOColors.disabledLabel = new Color(120, 120, 120);
        ELOColors.textSecondary = new Color(120, 120, 120);
        ELOColors.textSecondaryInvert = new Color(140,140,140);
        
        ELOColors.SELECTION_ACTIVE = new Color(228, 238, 245);
        ELOColors.SELECTION_ACTIVE_STRIPE = new Color(0, 64, 114);
        ELOColors.SELECTION_INACTIVE = new Color(234, 235, 236);
        ELOColors.toolTipBackground = new Color(250, 250, 252);
        ELOColors.toolTipBorder = new Color(174, 174, 178);
        
        ELOColors.TABLE_GRID = new Color(232, 233, 234);

        ELOColors.borderField = new Color(170,170,175);
        ELOColors.SCROLL_THUMB = new Color(194,195,196);
        ELOColors.SCROLL_THUMB_ROLLOVER = new Color(174,175,176);

        ELOColors.BUTTON_PRIMARY = new Color(72,113,163);
        ELOColors.BUTTON_PRIMARY_PRESSED = new Color(65,102,146);
        ELOColors.BUTTON_PRIMARY_ROLLOVER = new Color(81,120,168);
        
        ELOColors.BUTTON_SECONDARY_PRESSED = new Color(216,217,218);
        ELOColors.BUTTON_SECONDARY_ROLLOVER = new Color(226,227,228);
        ELOColors.ROLLOVER = new Color(243,244,245);

        ELOColors.BUTTON_LOGIN = new Color(75,77,82);
        ELOColors.BUTTON_LOGIN_PRESSED = new Color(65,67,72);
        ELOColors.BUTTON_LOGIN_ROLLOVER = new Color(95,97,102);
        ELOColors.BUTTON_PRESSED = new Color(246,247,248);
        ELOColors.BUTTON_SELECTED = new Color(0,64,114);
        ELOColors.BUTTON_SELECTED_PRESSED = new Color(0,58,103);
        ELOColors.BUTTON_SELECTED_ROLLOVER = new Color(38,92,135);
        
        ELOColors.STATUS_RED = new Color(235, 159, 161);
        ELOColors.STATUS_YELLOW = new Color(248, 233, 200);
        ELOColors.STATUS_GREEN = new Color(190,238,190);
        ELOColors.STATUS_BLUE = new Color(211,230,254);
        
        ELOColors.SELECTION_ACTIVE_BORDER = new Color(0,64,114);
        ELOColors.link = new Color(0,64,114);
        ELOColors.shortcutBorderColor = new Color(128,129,130);
        ELOColors.textSecondaryActive = new Color(62,102,42);
        ELOColors.textSecondaryActiveInvert = ELOColors.textSecondaryActive;
        
        break;
    }
    // From here on, fields are derived from what the switch set, so this block has to run after
    // it.
    ELOColors.textHeader = SELECTION_ACTIVE_STRIPE;
    ELOColors.selectionForeground = label;
    ELOColors.background = normalBackground;
    ELOColors.TABLE_EVEN = normalBackground;
    ELOColors.TABLE_ODD = normalBackground;
    ELOColors.VIEW_HEADER = normalBackground;
    ELOColors.WORKSPACE_TOP = workspaceTop;
    // In contrast modes the tile color passed in is overridden, so WORKSPACE_TOP and
    // DIALOG_SUBPANEL follow the plain background.
    if (ELOColors.mode.isContrast()){
      ELOColors.WORKSPACE_TOP=normalBackground;
      ELOColors.DIALOG_SUBPANEL=normalBackground;
    }
    // Only normalBackground itself is wrapped; background, TABLE_EVEN, TABLE_ODD and VIEW_HEADER
    // were copied above and keep the plain Color.
    normalBackground = new ColorUIResource(normalBackground);
    textDeleted = new Color(220, 0, 0);
    // Uses getLighter with 0.5, which halves brightness and doubles saturation. A white
    // WORKSPACE_TOP in CONTRAST gives (128,128,128).
    ELO_MENU = getLighter(WORKSPACE_TOP, 0.5f);
    
    TABLE_FILTER_ARROW_NORMAL = ELOColors.TABLE_GRID;
    TABLE_FILTER_ARROW_ACTIVE = label;
    TABLE_FILTER_BACKGROUND_ACTIVE = textDeleted;

    BG_ERROR = new Color(255,120,130);
    waitNormal = new Color(220,110,110);
    resultNormal = new Color(99,163,67);
    
    // Called last so that it sees every field this method has just set.
    Borders.createBorders();
  }
  
  /**
   * Returns the style from the most recent setPalette call.
   */
  public static COLOR_STYLE getStyle(){
    return currentStyle;
  }

  /**
   * Reads SELECTION_ACTIVE, so it is valid only after the current case has assigned that field.
   * Saturation is raised by 1.3 (capped at 1) and brightness is scaled by 0.93 × 0.7, about 0.651.
   */
  private static Color getDefaultSelectionBorderColor() {
    float [] hsb = java.awt.Color.RGBtoHSB(ELOColors.SELECTION_ACTIVE.getRed(), ELOColors.SELECTION_ACTIVE.getGreen(), ELOColors.SELECTION_ACTIVE.getBlue(), null);
    float h = hsb[0];
    float s = hsb[1];
    float b = hsb[2];
    return getHSBColor(h, s*1.3f, b*0.93f*0.7f);
  }

}
