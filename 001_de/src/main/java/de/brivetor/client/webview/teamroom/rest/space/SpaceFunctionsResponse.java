/*
 * Serializable bean holding one map, result, from string keys to SpaceFunctionsList values; it is
 * null until set.
 */
package de.brivetor.client.webview.teamroom.rest.space;

import java.io.Serializable;
import java.util.Map;

public class SpaceFunctionsResponse implements Serializable{
  private static final long serialVersionUID = -758475553105876217L;
  private Map<String, SpaceFunctionsList> result;
  
  public Map<String, SpaceFunctionsList> getResult() {
    return result;
  }
  
  public void setResult(Map<String, SpaceFunctionsList> result) {
    this.result = result;
  }
}
