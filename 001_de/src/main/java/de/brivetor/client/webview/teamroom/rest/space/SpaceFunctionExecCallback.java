/*
 * Exposes a Rhino function named exec that script can call to run FctWorkspaceCreateObject with
 * the mask list fixed at construction, but only while the active navigation-bar view is a
 * TeamroomView. Any arguments passed to the call are ignored. If a different view is active,
 * nothing happens. Any exception is logged at warn level and shown in an error dialog, and the
 * call returns null in every case.
 */
package de.brivetor.client.webview.teamroom.rest.space;

import de.brivetor.client.function.FctWorkspaceCreateObject;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.webview.teamroom.TeamroomView;
import de.brivetor.ix.client.MaskName;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class SpaceFunctionExecCallback extends BaseFunction {

  private static final long serialVersionUID = 1L;

  private static Log log = LogFactory.getLog(SpaceFunctionExecCallback.class);
  
  private final List<MaskName> masks;
  private final Workspace workspace;
  
  public SpaceFunctionExecCallback(List<MaskName> masks, Workspace workspace) {
    this.masks = masks;
    this.workspace = workspace;
  }

  @Override
  public String getFunctionName() {
    return "exec";
  }
  
  @Override
  public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    // The region GUID is read at call time, so the objects go to whichever team room is active
    // when the script runs.
    if(workspace.getNavigationBar().getActive() instanceof TeamroomView tv) {
      try {
        FctWorkspaceCreateObject.execute(workspace, tv.getRegionGuid(), masks);
      } catch (Exception ex) {
        log.warn("RemoteException in FctWorkspaceCreateObject : ", ex);
        MessageDialog.showException(workspace, ex, "FctErrorTitle", "FctErrorTextIx");
      }
    }
    return null;
  }
}
