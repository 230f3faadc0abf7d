// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class FontInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int escapement;
  private String faceName = "";
  private int height;
  private int rGB;
  private boolean bold;
  private boolean italic;
  private boolean strikeOut;
  private boolean underline;

  public FontInfo() {
  }

  public int getEscapement() {
    return escapement;
  }

  public void setEscapement(int escapement) {
    this.escapement = escapement;
  }

  public String getFaceName() {
    return faceName;
  }

  public void setFaceName(String faceName) {
    this.faceName = faceName;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public int getRGB() {
    return rGB;
  }

  public void setRGB(int rGB) {
    this.rGB = rGB;
  }

  public boolean isBold() {
    return bold;
  }

  public void setBold(boolean bold) {
    this.bold = bold;
  }

  public boolean isItalic() {
    return italic;
  }

  public void setItalic(boolean italic) {
    this.italic = italic;
  }

  public void setStrikeOut(boolean strikeOut) {
    this.strikeOut = strikeOut;
  }

  public void setUnderline(boolean underline) {
    this.underline = underline;
  }
}
