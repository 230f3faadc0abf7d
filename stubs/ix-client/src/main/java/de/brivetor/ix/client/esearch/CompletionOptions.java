// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch;

public class CompletionOptions extends SearchOptions {
  private static final long serialVersionUID = 1L;
  private de.brivetor.ix.client.esearch.query.QueryFilter completionField;
  private de.brivetor.ix.client.esearch.query.FieldTypeE returnType;

  public CompletionOptions() {
  }

  public CompletionOptions(de.brivetor.ix.client.esearch.query.QueryFilter completionField, de.brivetor.ix.client.esearch.query.FieldTypeE returnType) {
    this.completionField = completionField;
    this.returnType = returnType;
  }

  public de.brivetor.ix.client.esearch.query.QueryFilter getCompletionField() {
    return completionField;
  }

  public void setCompletionField(de.brivetor.ix.client.esearch.query.QueryFilter completionField) {
    this.completionField = completionField;
  }

  public void setReturnType(de.brivetor.ix.client.esearch.query.FieldTypeE returnType) {
    this.returnType = returnType;
  }
}
