// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

import java.util.List;

public class StringListValue extends StringValue {
  private static final long serialVersionUID = 1L;
  private List<StringValue> valueList;
  private boolean andOperator;

  public StringListValue() {
  }

  public List<StringValue> getValueList() {
    return valueList;
  }

  public void setValueList(List<StringValue> valueList) {
    this.valueList = valueList;
  }

  public boolean isAndOperator() {
    return andOperator;
  }
}
