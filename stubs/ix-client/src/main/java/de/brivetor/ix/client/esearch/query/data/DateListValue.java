// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client.esearch.query.data;

import java.util.List;

public class DateListValue extends DateValue {
  private static final long serialVersionUID = 1L;
  private List<DateValue> valueList;
  private boolean andOperator;

  public DateListValue() {
  }

  public DateListValue(java.util.List<DateValue> valueList) {
    this.valueList = valueList;
  }

  public List<DateValue> getValueList() {
    return valueList;
  }

  public void setValueList(List<DateValue> valueList) {
    this.valueList = valueList;
  }

  public boolean isAndOperator() {
    return andOperator;
  }
}
