// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class NoteImage implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private FileData fileData;
  private String fileName = "";

  public NoteImage() {
  }

  public FileData getFileData() {
    return fileData;
  }

  public void setFileData(FileData fileData) {
    this.fileData = fileData;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }
}
