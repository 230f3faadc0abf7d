// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;
import java.util.Map;

public class KeywordsDynamicResult implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private List<Map<String,String>> columnProperties;
  private List<String> header;
  private List<String> keyNames;
  private String message = "";
  private List<List<String>> table;
  private String title = "";

  public KeywordsDynamicResult() {
  }

  public List<Map<String,String>> getColumnProperties() {
    return columnProperties;
  }

  public List<String> getHeader() {
    return header;
  }

  public void setHeader(List<String> header) {
    this.header = header;
  }

  public List<String> getKeyNames() {
    return keyNames;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public List<List<String>> getTable() {
    return table;
  }

  public void setTable(List<List<String>> table) {
    this.table = table;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
