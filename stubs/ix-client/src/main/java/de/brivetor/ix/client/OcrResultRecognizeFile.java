// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class OcrResultRecognizeFile implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int height;
  private double skewAngle;
  private String text = "";
  private FileData textData;
  private int width;

  public OcrResultRecognizeFile() {
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public double getSkewAngle() {
    return skewAngle;
  }

  public void setSkewAngle(double skewAngle) {
    this.skewAngle = skewAngle;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public FileData getTextData() {
    return textData;
  }

  public void setTextData(FileData textData) {
    this.textData = textData;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }
}
