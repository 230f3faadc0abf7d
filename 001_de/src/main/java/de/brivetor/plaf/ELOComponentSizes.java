package de.brivetor.plaf;

/**
 * Pixel sizes for component heights and icons. Role constants alias a base size, so changing
 * ICON_SMALL also changes the toolbar, text button, table and tree icon sizes. Two helpers derive
 * values from font scaling and the color mode.
 */
public interface ELOComponentSizes
{
  // component height
  public static final int VIEW_HEADER_HEIGHT = 72;
  public static final int TABLE_ROW_HEIGHT = 40;
  public static final int TREE_ROW_HEIGHT = 32;
  public static final int TOOLBAR_HEIGHT = 40;

  // icon sizes
  public static final int ICON_SMALL = 16;
  public static final int ICON_SMALLER = 13;
  public static final int ICON_MEDIUM = 24;
  public static final int ICON_BIG = 32;
  public static final int ICON_RIBBON = ICON_MEDIUM;
  public static final int ICON_CONTEXT = ICON_MEDIUM;
  public static final int ICON_TOOLBAR = ICON_SMALL;
  public static final int ICON_TEXTBUTTON = ICON_SMALL;
  public static final int ICON_TABLES = ICON_SMALL;
  public static final int ICON_TREE = ICON_SMALL;
  public static final int ICON_LIST = ICON_BIG;
  public static final int ICON_USERLIST = ICON_BIG;
  public static final int ICON_NAVTILE = 48;
  public static final int ICON_NAVTILE_SMALL = 24;
  public static final int ICON_WFDIAGRAM = ICON_BIG;
  public static final int ICON_COMMAND = ICON_MEDIUM;

  public static String getViewHeaderRowSpec()
  {
    // Builds five rows: a scaled 14 px row, a filled 9dlu row, a row that grows from 1dlu, a
    // filled 17dlu row, and a scaled 5 px row.
    return EloFonts.getScaled(14) + "px, fill:9dlu, 1dlu:grow, fill:17dlu, " + EloFonts.getScaled(5) + "px";
  }

  public static int getSordColorMarker()
  {
    // The marker is 10 in contrast modes and 5 otherwise.
    if (ELOColors.mode.isContrast())
      return 10;
    return 5;
  }
}
