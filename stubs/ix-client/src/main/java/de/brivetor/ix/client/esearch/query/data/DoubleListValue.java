// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

import java.util.List;

public class DoubleListValue extends DoubleValue {
  private static final long serialVersionUID = 1L;
  private List<DoubleValue> valueList;
  private boolean andOperator;

  public DoubleListValue() {
  }

  public DoubleListValue(java.util.List<DoubleValue> valueList) {
    this.valueList = valueList;
  }

  public List<DoubleValue> getValueList() {
    return valueList;
  }

  public void setValueList(List<DoubleValue> valueList) {
    this.valueList = valueList;
  }

  public boolean isAndOperator() {
    return andOperator;
  }
}
