/*
 * Handler for a BrowserPopup that first runs the generic handling for dirty, saved and done
 * events, then reports them to its popup. Dirty marks the popup dirty, and both saved and done
 * mark it saved.
 */
package de.brivetor.client.eloview.preview.communication;

import com.google.gson.JsonObject;

import de.brivetor.client.eloview.preview.BrowserPopup;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.jsutils.communication.data.EventMessage;

/** Message handler for popups in MyElo
 */
public class PopupMessageHandler extends GenericMessageHandler {

  /**
   * Must be set through setParent before any of these events arrive. MessageHelper does so right
   * after creating the popup.
   */
  private BrowserPopup   parent;
  
  /**
   * @param workspace     current workspace
   * @param browserComponentName name of the controlling browser component
   */
  public PopupMessageHandler(Workspace workspace, String browserComponentName) {
    super(workspace, browserComponentName);
  }

  @Override
  public void onDirtyEvent(JsonObject data, EventMessage message) {
    super.onDirtyEvent(data, message);
    parent.setDirty();
  }
  
  @Override
  public void onSavedEvent(JsonObject data, EventMessage message) {
    super.onSavedEvent(data, message);
    parent.setSaved();
  }

  @Override
  public void onDoneEvent(JsonObject data, EventMessage message) {
    super.onDoneEvent(data, message);
    parent.setSaved();
  }

  public void setParent(BrowserPopup parent) {
    this.parent = parent;
  }
}
