// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class OcrRect implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int bottom;
  private int left;
  private int right;
  private int top;

  public OcrRect() {
  }

  public int getBottom() {
    return bottom;
  }

  public void setBottom(int bottom) {
    this.bottom = bottom;
  }

  public int getLeft() {
    return left;
  }

  public void setLeft(int left) {
    this.left = left;
  }

  public int getRight() {
    return right;
  }

  public void setRight(int right) {
    this.right = right;
  }

  public int getTop() {
    return top;
  }

  public void setTop(int top) {
    this.top = top;
  }
}
