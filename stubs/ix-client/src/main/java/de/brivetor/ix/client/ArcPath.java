// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class ArcPath implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private IdName[] path;
  private String pathAsString = "";

  public ArcPath() {
  }

  public ArcPath(IdName[] path) {
    this.path = path;
  }

  public IdName[] getPath() {
    return path;
  }

  public void setPath(IdName[] path) {
    this.path = path;
  }

  public String getPathAsString() {
    return pathAsString;
  }

  public void setPathAsString(String pathAsString) {
    this.pathAsString = pathAsString;
  }
}
