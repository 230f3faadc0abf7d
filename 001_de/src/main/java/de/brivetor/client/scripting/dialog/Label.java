/*
 * Script-facing wrapper around a JLabel that sets its text, color, font style and size, visibility
 * and icon. When built with a field manager and field name, visibility changes are reported to the
 * manager as well as applied to the label.
 */
package de.brivetor.client.scripting.dialog;

import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.scripting.items.ArchiveDocument;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Color;
import java.awt.Font;
import java.io.File;

import javax.swing.JLabel;

public class Label {

  private JLabel label;
  private String fieldName;
  private FieldManager fieldManager = null;

  public Label(JLabel plabel) {
    label = plabel;
  }

  public Label(JLabel plabel, FieldManager fieldManager, String fieldName) {
    label = plabel;
    this.fieldManager = fieldManager;
    this.fieldName = fieldName;
  }

  public void setText(String value) {
    label.setText(value);
  }

  public String getText() {
    return label.getText();
  }

  public void setColor(int red, int green, int blue) {
    label.setForeground(new Color(red, green, blue));
  }

  public void setBold(boolean bold) {
    Font font = label.getFont();
    // deriveFont(style) replaces the whole style, so bold and italic never combine: setBold(false)
    // also drops italic, and setItalic(true) drops bold.
    if (bold)
      font = font.deriveFont(Font.BOLD);
    else
      font = font.deriveFont(Font.PLAIN);
    label.setFont(font);
  }

  public void setItalic(boolean bold) {
    Font font = label.getFont();
    if (bold)
      font = font.deriveFont(Font.ITALIC);
    else
      font = font.deriveFont(Font.PLAIN);
    label.setFont(font);
  }

  public void setFontSize(float size) {
    Font font = label.getFont();
    // The requested size is relative to a base of 14: it is multiplied by the DPI factor and by
    // EloFonts.FONT_SIZE / 14, so passing 14 gives FONT_SIZE times the DPI factor.
    float newFontSize = (float) (ELODPIScaler.getFactor() * size
        * EloFonts.FONT_SIZE / 14.0);
    font = font.deriveFont(newFontSize);
    label.setFont(font);
  }

  public void setVisible(boolean visible) {
    // Only labels built with a field manager tell it about the change; the plain constructor
    // leaves fieldManager null.
    if (fieldManager != null)
      fieldManager.setLabelVisible(fieldName, visible);
    label.setVisible(visible);
  }

  public void setIcon(ArchiveDocument iconDocument) throws Exception {
    // Any failure reading the document's file propagates to the script and leaves the current icon
    // in place.
    File iconFile = iconDocument.getFile();
    ELOImageIcon icon = new ELOImageIcon(iconFile, -1);
    label.setIcon(icon);
  }
}
