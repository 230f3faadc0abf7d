// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class PointInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int x;
  private int y;

  public PointInfo() {
  }

  public PointInfo(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public int getX() {
    return x;
  }

  public void setX(int x) {
    this.x = x;
  }

  public int getY() {
    return y;
  }

  public void setY(int y) {
    this.y = y;
  }
}
