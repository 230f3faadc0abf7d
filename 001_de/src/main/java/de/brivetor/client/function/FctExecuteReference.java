/*
 * Pastes the references gathered in the reference clipboard. isEnabled fetches and caches that
 * clipboard and checks the selected target against each source. execute then references the
 * clipboard's target id and hides and empties the clipboard.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.Clipboard;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.Sord;

import java.util.List;

public class FctExecuteReference extends FctReferenceElement {

  /**
   * This field is fetched on the first isEnabled call, and execute reads it, so isEnabled must run
   * before execute.
   */
  private Clipboard clipboard;

  public FctExecuteReference(Workspace workspace) {
    super(workspace);
  }

  @Override
  public void execute() throws Exception {
    reference(clipboard.getTargetId());
    clipboard.setVisible(false);
    clipboard.clearSourceIds();
  }

  @Override
  public boolean isEnabled(SelectionInfo selInfo) {
    if (clipboard == null)
      clipboard = workspace.getRibbon().getManager().getClipboard(Clipboard.ClipboardType.REFERENCE);
    if (!clipboard.isVisible())
      return false;

    Sord target = selInfo.getFirstSelected(workspace);
    if (target == null)
      return false;
    // A selected document counts as its parent folder.
    int targetId = SordUtil.isDocument(target) ? target.getParentId() : target.getId();

    List<SelectedId> sourceIds = clipboard.getSourceIds();
    for (SelectedId selectedId : sourceIds) {
      int sourceId = selectedId.getId();
      int sourceParent = selectedId.getParentId();
      // Any non-positive source id, or a source that is the target or already lies in it, disables
      // the paste.
      if (sourceId <= 0 || targetId == sourceId || targetId == sourceParent)
        return false;
    }

    return true;
  }

}
