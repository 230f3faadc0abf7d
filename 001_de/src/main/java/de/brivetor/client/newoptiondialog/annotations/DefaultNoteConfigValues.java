package de.brivetor.client.newoptiondialog.annotations;

import java.awt.Font;

/**
 * This class provides the most important default values for the creation of Sticky Notes and Text Notes.
 */
public class DefaultNoteConfigValues
{
  //  Sticky Note values
  //  Color code in hexadecimal format is 0xA0FFFF
  public static final int DEFAULT_STICKY_NOTE_COLOR = 10551295;
  /**
   * DEFAULT_STICKY_NOTE_COLOR is 0xA0FFFF, with red 160 and green and blue 255.
   */
  public static final String DEFAULT_STICKY_NOTE_FONT_STRING = "";
  public static final Font DEFAULT_STICKY_NOTE_FONT = new Font("PLAIN", Font.PLAIN, 12);
  public static final String DEFAULT_STICKY_NOTE_ACL = "75PYJA";

  //  Text Note values
  public static final Font DEFAULT_FONT_TEXT_NOTE_1 = new Font("PLAIN", Font.PLAIN, 10);
  public static final Font DEFAULT_FONT_TEXT_NOTE_2 = new Font("PLAIN", Font.PLAIN, 12);
  public static final Font DEFAULT_FONT_TEXT_NOTE_3 = new Font("PLAIN", Font.PLAIN, 14);
  public static final Font DEFAULT_FONT_TEXT_NOTE_4 = new Font("PLAIN", Font.PLAIN, 16);
  public static final Font DEFAULT_FONT_TEXT_NOTE_5 = new Font("PLAIN", Font.PLAIN, 18);
}
