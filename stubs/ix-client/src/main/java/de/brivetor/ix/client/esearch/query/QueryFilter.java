// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query;

public class QueryFilter extends QueryObject {
  private static final long serialVersionUID = 1L;
  private String docMaskLine = "";
  private SearchFieldE searchField;
  private de.brivetor.ix.client.esearch.query.data.FilterValue value;
  private FieldTypeE fieldType;

  public QueryFilter() {
  }

  public QueryFilter(SearchFieldE searchField, FieldTypeE fieldType) {
    this.searchField = searchField;
    this.fieldType = fieldType;
  }

  public QueryFilter(SearchFieldE searchField, FieldTypeE fieldType, de.brivetor.ix.client.esearch.query.data.FilterValue value) {
    this.searchField = searchField;
    this.fieldType = fieldType;
    this.value = value;
  }

  public QueryFilter(SearchFieldE searchField, String docMaskLine, FieldTypeE fieldType) {
    this.searchField = searchField;
    this.docMaskLine = docMaskLine;
    this.fieldType = fieldType;
  }

  public QueryFilter(SearchFieldE searchField, String docMaskLine, FieldTypeE fieldType, de.brivetor.ix.client.esearch.query.data.FilterValue value) {
    this.searchField = searchField;
    this.docMaskLine = docMaskLine;
    this.fieldType = fieldType;
    this.value = value;
  }

  public String getDocMaskLine() {
    return docMaskLine;
  }

  public void setDocMaskLine(String docMaskLine) {
    this.docMaskLine = docMaskLine;
  }

  public SearchFieldE getSearchField() {
    return searchField;
  }

  public de.brivetor.ix.client.esearch.query.data.FilterValue getValue() {
    return value;
  }

  public void setValue(de.brivetor.ix.client.esearch.query.data.FilterValue value) {
    this.value = value;
  }

  public FieldTypeE getFieldType() {
    return fieldType;
  }
}
