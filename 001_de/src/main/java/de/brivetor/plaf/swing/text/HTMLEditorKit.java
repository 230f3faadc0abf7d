/*
 * Swing HTML editor kit whose style sheet gets body rules for the look-and-feel font size, font
 * face and label color, so HTML text matches nearby labels.
 */
package de.brivetor.plaf.swing.text;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import javax.swing.text.html.StyleSheet;

public class HTMLEditorKit extends javax.swing.text.html.HTMLEditorKit {

  private static final long serialVersionUID = -2178753453983461271L;

  /** Set default font and color of HTML document */
  @Override
  public StyleSheet getStyleSheet() {
    StyleSheet styleSheet = super.getStyleSheet();
    // The rules go into the sheet the superclass returns, and are added again on each call.
    styleSheet.addRule("body {font-size: " + EloFonts.FONT_SIZE + "; }");
    styleSheet.addRule("body {font-family: \"" + EloFonts.FONT_FACE + "\"; }");
    styleSheet.addRule("body {color: \"#" + ELOColors.getHex(ELOColors.label) + "\"; }");

    return styleSheet;
  }
}
