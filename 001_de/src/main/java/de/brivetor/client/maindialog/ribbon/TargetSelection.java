/*
 * Holds the choices made for a target: the destination file, an object id, whether pages are
 * appended at the start, and the first selected intray entry. It is a plain mutable holder with no
 * checks; fields left unset stay null or 0.
 */
package de.brivetor.client.maindialog.ribbon;

import de.brivetor.client.intray.IntrayData;

import java.io.File;

public class TargetSelection {
  private File targetFile;
  private int objectId;
  /**
   * Defaults to true, so the start placement applies unless a caller sets it to false.
   */
  private boolean appendPagesStart = true;
  private IntrayData firstSelIntrayData;

  public File getTargetFile() {
    return targetFile;
  }

  public void setTargetFile(File targetFile) {
    this.targetFile = targetFile;
  }

  public int getObjectId() {
    return objectId;
  }

  public void setObjectId(int objectId) {
    this.objectId = objectId;
  }

  public boolean isAppendPagesStart() {
    return appendPagesStart;
  }

  public void setAppendPagesStart(boolean appendPagesStart) {
    this.appendPagesStart = appendPagesStart;
  }

  public IntrayData getFirstSelIntrayData() {
    return firstSelIntrayData;
  }

  public void setFirstSelIntrayData(IntrayData firstSelIntrayData) {
    this.firstSelIntrayData = firstSelIntrayData;
  }

}
