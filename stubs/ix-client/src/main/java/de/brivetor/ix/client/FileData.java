// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.io.InputStream;

public class FileData implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String contentType = "";
  private byte[] data;
  private InputStream stream;

  public FileData() {
  }

  public FileData(String contentType, byte[] data) {
    this.contentType = contentType;
    this.data = data;
  }

  public FileData(String contentType, java.io.InputStream stream) {
    this.contentType = contentType;
    this.stream = stream;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public byte[] getData() {
    return data;
  }

  public void setData(byte[] data) {
    this.data = data;
  }

  public InputStream getStream() {
    return stream;
  }

  public void setStream(InputStream stream) {
    this.stream = stream;
  }
}
