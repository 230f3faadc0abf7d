// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class NoteFreehand implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private PointInfo[] points;
  private int strikeoutColor;
  private int strikeoutWidth;
  private int width;

  public NoteFreehand() {
  }

  public PointInfo[] getPoints() {
    return points;
  }

  public void setPoints(PointInfo[] points) {
    this.points = points;
  }

  public int getStrikeoutColor() {
    return strikeoutColor;
  }

  public void setStrikeoutColor(int strikeoutColor) {
    this.strikeoutColor = strikeoutColor;
  }

  public int getStrikeoutWidth() {
    return strikeoutWidth;
  }

  public void setStrikeoutWidth(int strikeoutWidth) {
    this.strikeoutWidth = strikeoutWidth;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }
}
