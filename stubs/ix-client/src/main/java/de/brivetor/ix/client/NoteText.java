// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class NoteText implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private FontInfo fontInfo;
  private String text = "";

  public NoteText() {
  }

  public NoteText(NoteText other) {
    this.fontInfo = other.fontInfo;
    this.text = other.text;
  }

  public FontInfo getFontInfo() {
    return fontInfo;
  }

  public void setFontInfo(FontInfo fontInfo) {
    this.fontInfo = fontInfo;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
