/*
 * Exposes a Rhino function named context that ignores its arguments and returns true only when the
 * active navigation-bar view is a TeamroomView whose region GUID is in the set given at
 * construction. The set is held by reference, so its owner's later changes affect the answer.
 */
package de.brivetor.client.webview.teamroom.rest.space;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.webview.teamroom.TeamroomView;

import java.util.Set;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class SpaceFunctionsEnabledCallback extends BaseFunction {

  private final Workspace workspace;
  private final Set<String> instanceGuids;

  private static final long serialVersionUID = 1L;

  public SpaceFunctionsEnabledCallback(Workspace workspace, Set<String> instanceGuids) {
    this.workspace = workspace;
    this.instanceGuids = instanceGuids;
  }

  @Override
  public String getFunctionName() {
    return "context";
  }

  @Override
  public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
    return workspace.getNavigationBar().getActive() instanceof TeamroomView tv
        && instanceGuids.contains(tv.getRegionGuid());
  }
}
