/*
 * Enables the paste half of a move when the move clipboard is visible and the selected target
 * suits every clipboard source. Execution delegates to the inherited move in normal mode.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.Clipboard;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.Sord;

import java.util.List;

public class FctExecuteMove extends FctMoveElement {

  public FctExecuteMove(Workspace workspace) {
    super(workspace);
  }

  @Override
  public void execute() throws Exception {
    move(ParameterScriptEvent.MoveArchiveElementMode.NORMAL);
  }

  @Override
  public boolean isEnabled(SelectionInfo selInfo) {
    Clipboard clipboard = workspace.getRibbon().getManager().getClipboard(Clipboard.ClipboardType.MOVE);
    if (clipboard == null || !clipboard.isVisible() || selInfo.isInTrayView() || selInfo.isCheckOutView())
      return false;

    Sord target = selInfo.getFirstSelected(workspace);
    if (target == null)
      return false;
    // A selected document stands for its parent folder, so pasting onto a document whose parent is
    // 12 targets folder 12.
    int targetId = SordUtil.isDocument(target) ? target.getParentId() : target.getId();
    // The access check uses the selected entry itself, even when the target id came from its
    // parent.
    if (!AclUtil.canList(target.getAccess()))
      return false;

    List<SelectedId> sourceIds = clipboard.getSourceIds();
    for (int i = 0; i < sourceIds.size(); ++i) {
      int sourceId = sourceIds.get(i).getId();
      // A non-positive source id disables the paste, while an empty source list leaves it enabled.
      if (sourceId <= 0)
        return false;

      int sourceParent = clipboard.getSourceIds().get(i).getParentId();
      // This blocks moving an entry onto itself or into the folder it already sits in.
      if (targetId == sourceId || targetId == sourceParent)
        return false;
    }

    return true;
  }
}
