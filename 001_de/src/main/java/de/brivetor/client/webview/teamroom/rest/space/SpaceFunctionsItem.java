/*
 * Serializable bean for one function entry: its name, tooltip text, the GUIDs of the masks it
 * refers to and a pinned flag. The setters store values as given, without copying or validation,
 * and the mask list stays null until it is set.
 */
package de.brivetor.client.webview.teamroom.rest.space;

import java.io.Serializable;
import java.util.List;

public class SpaceFunctionsItem implements Serializable{
  private static final long serialVersionUID = 351095736008507175L;

  private String functionName;
  private String tooltipText;
  private List<String> maskGuids;
  private boolean pinned;
  
  public String getFunctionName() {
    return this.functionName;
  }

  public void setFunctionName(String functionName) {
    this.functionName = functionName;
  }

  public String getTooltipText() {
    return this.tooltipText;
  }

  public void setTooltipText(String tooltipText) {
    this.tooltipText = tooltipText;
  }

  public List<String> getMaskGuids() {
    return this.maskGuids;
  }

  public void setMaskGuids(List<String> maskGuids) {
    this.maskGuids = maskGuids;
  }

  public boolean isPinned() {
    return this.pinned;
  }

  public void setPinned(boolean pinned) {
    this.pinned = pinned;
  }
}
