/*
 * Serializable bean that pairs a template GUID with a map from function id to SpaceFunctionsItem.
 * The accessors store and return the map itself, and the map stays null until it is set.
 */
package de.brivetor.client.webview.teamroom.rest.space;

import java.io.Serializable;
import java.util.Map;

public class SpaceFunctionsList implements Serializable{
  private static final long serialVersionUID = -2276039142870207516L;

  private String templateGuid;

  private Map<String, SpaceFunctionsItem> functionIds;

  public String getTemplateGuid() {
    return templateGuid;
  }

  public void setTemplateGuid(String templateGuid) {
    this.templateGuid = templateGuid;
  }

  public Map<String, SpaceFunctionsItem> getFunctionIds() {
    return functionIds;
  }

  public void setFunctionIds(Map<String, SpaceFunctionsItem> functionIds) {
    this.functionIds = functionIds;
  }
}
