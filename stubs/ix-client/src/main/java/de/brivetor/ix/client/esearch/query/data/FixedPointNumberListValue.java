// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

import java.util.List;

public class FixedPointNumberListValue extends FixedPointNumberValue {
  private static final long serialVersionUID = 1L;
  private List<FixedPointNumberValue> valueList;
  private boolean andOperator;

  public FixedPointNumberListValue() {
  }

  public FixedPointNumberListValue(java.util.List<FixedPointNumberValue> valueList) {
    this.valueList = valueList;
  }

  public List<FixedPointNumberValue> getValueList() {
    return valueList;
  }

  public void setValueList(List<FixedPointNumberValue> valueList) {
    this.valueList = valueList;
  }

  public boolean isAndOperator() {
    return andOperator;
  }
}
