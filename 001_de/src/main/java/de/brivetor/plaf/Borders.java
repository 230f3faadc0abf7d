/*
 * Holds shared Swing borders for the look and feel. Most fields stay null until createBorders
 * runs. That method reads ELOColors.mode and the ELOColors values, so it must run after those are
 * set and again after they change. Only COMBOBOX_CELL_RENDERER and TOOLBAR_BUTTON_BORDER are final
 * and built when the class loads.
 */
package de.brivetor.plaf;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public abstract class Borders
{

  // Generic Borders
  public static Border FOCUS_LINE;
  public static Border FOCUS_INPUTBORDER;
  public static Border ENABLED_LINE;
  public static Border ENABLED_BORDER;
  public static Border DISABLED_BORDER;
  public static Border LAST_FOCUS_BORDER;
  public static Border FOCUS_BORDER;
  public static Border FOCUS_BORDER_RIBBON;
  public static final Border COMBOBOX_CELL_RENDERER = new EmptyBorder(2, 3, 2, 3);
  public static Border BOTTOM_LINE_BORDER;
  public static Border LIST_CELL_RENDERER;
  public static LineBorder DISABLED_LINE;
  public static Border FOCUS_DOUBLE_BORDER_RIBBON;
  public static final Border TOOLBAR_BUTTON_BORDER = new EmptyBorder(4, 4, 4, 4);

  private static EmptyBorder createSpace(int removeLine)
  {
    return new EmptyBorder(
        3 - removeLine, // top
        6 - removeLine, // left
        3 - removeLine, // bottom
        4 - removeLine); // right
  }

  public static void createBorders()
  {
    int normalLine = 1;
    int focusLine = 2;
    // In contrast modes the disabled line is drawn 2 px thick instead of 1.
    int disabledLine = ELOColors.mode.isContrast() ? 2 : normalLine;
    Border NORMAL_SPACE = createSpace(normalLine);
    Border DISABLED_SPACE = createSpace(disabledLine);
    Border FOCUS_SPACE = createSpace(focusLine);
    FOCUS_BORDER = new LineBorder(ELOColors.SELECTION_ACTIVE_BORDER, (int) Math.ceil(focusLine / 2f));
    FOCUS_BORDER_RIBBON = new LineBorder(getBorderColor(), (int) Math.ceil(focusLine / 2f));
    Border FOCUS_LIGHT = new LineBorder(ELOColors.SELECTION_ACTIVE, (int) Math.floor(focusLine / 2f));
    // The ribbon's inner ring uses the full 2 px, so FOCUS_DOUBLE_BORDER_RIBBON is 3 px thick.
    Border FOCUS_LIGHT_RIBBON = new LineBorder(getBackroundColor(), focusLine);
    Border LAST_FOCUS_LINE = new LineBorder(ELOColors.borderField, focusLine);
    FOCUS_LINE = new CompoundBorder(FOCUS_BORDER, FOCUS_LIGHT);
    FOCUS_INPUTBORDER = new CompoundBorder(FOCUS_LINE, FOCUS_SPACE);
    LAST_FOCUS_BORDER = new CompoundBorder(LAST_FOCUS_LINE, FOCUS_SPACE);
    FOCUS_DOUBLE_BORDER_RIBBON = new CompoundBorder(FOCUS_BORDER_RIBBON, FOCUS_LIGHT_RIBBON);
    ENABLED_LINE = new LineBorder(ELOColors.borderField, normalLine);
    ENABLED_BORDER = new CompoundBorder(ENABLED_LINE, NORMAL_SPACE);
    DISABLED_LINE = new LineBorder(ELOColors.borderDisabled, disabledLine);
    DISABLED_BORDER = new CompoundBorder(DISABLED_LINE, DISABLED_SPACE);
    BOTTOM_LINE_BORDER = BorderFactory.createMatteBorder(0, 0, 1, 0, ELOColors.TABLE_GRID);
    // A 1 px bottom grid line followed by the 2,3,2,3 cell padding.
    LIST_CELL_RENDERER = BorderFactory.createCompoundBorder(BOTTOM_LINE_BORDER, COMBOBOX_CELL_RENDERER);
  }

  private static Color getBorderColor()
  {
    // Only DARKCONTRAST uses the label color; every other mode uses the active selection border
    // color.
    switch (ELOColors.mode)
    {
      case DARKCONTRAST:
        return ELOColors.label;
      default:
        return ELOColors.SELECTION_ACTIVE_BORDER;
    }
  }

  private static Color getBackroundColor()
  {
    // The three dark or contrast modes share the tooltip background; the remaining modes use the
    // active selection color.
    switch (ELOColors.mode)
    {
      case DARKCONTRAST:
      case CONTRAST:
      case DARK:
        return ELOColors.toolTipBackground;
      default:
        return ELOColors.SELECTION_ACTIVE;
    }
  }

}
