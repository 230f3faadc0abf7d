// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

import java.util.List;

public class IntListValue extends IntValue {
  private static final long serialVersionUID = 1L;
  private List<IntValue> valueList;
  private boolean andOperator;

  public IntListValue() {
  }

  public IntListValue(java.util.List<IntValue> valueList) {
    this.valueList = valueList;
  }

  public List<IntValue> getValueList() {
    return valueList;
  }

  public void setValueList(List<IntValue> valueList) {
    this.valueList = valueList;
  }

  public boolean isAndOperator() {
    return andOperator;
  }
}
