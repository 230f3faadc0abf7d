/*
 * Undoes a copy by deleting the new copy from the folder it was copied into. It also builds
 * localized descriptions from the Undo resource bundle that name the element and both parents. All
 * three ids default to -1 and are set once in the constructor.
 */
package de.brivetor.client.function.undo;

import de.brivetor.client.function.FctDelete;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UndoCopyElementAction implements UndoAction {
  private final static Log log = LogFactory.getLog(UndoCopyElementAction.class);
  private final ResourceBundle undoText = ResourceBundle.getBundle("de.brivetor.client.translate.Undo");

  private Workspace workspace;
  private int newObjId = -1;
  private int newParentId = -1;
  private int prevParentId = -1;

  public UndoCopyElementAction(Workspace workspace, int newObjId, int newParentId, int prevParentId) {
    this.workspace = workspace;
    this.newObjId = newObjId;
    this.newParentId = newParentId;
    this.prevParentId = prevParentId;
  }

  @Override
  public boolean execute() {
    log.debug("called");

    // check the object Id
    if (newObjId < 0) {
      log.debug("Illegal new object id, execution will be aborted");
      return false;
    }

    // create a new SelectedId instance and initialize it with objId
    SelectedId selectedId = new SelectedId();
    selectedId.setId(newObjId);
    // Pairs the copy with the folder it was copied into, the same id-and-parent form the selection
    // uses.
    selectedId.setParentId(newParentId);
    // add the new SelectedId instance to an array
    SelectedId[] selectedIds = { selectedId };

    // create a new FctDelete instance
    FctDelete fctDelete = new FctDelete(workspace);
    // The archive delete's result is returned unchanged as the undo result.
    boolean deleteResult = fctDelete.deleteInArchive(selectedIds, false, false, true, false);

    log.debug("deleteResult=" + deleteResult);
    return deleteResult;
  }

  @Override
  public String getTitle() {
    // Stays empty if a name lookup or the bundle fails; both parent names are wrapped in bold tags
    // before being inserted.
    String title = "";
    try {
      String prevParentName = "<b>" + UndoHelper.getArchiveElementName(workspace, prevParentId) + "</b>";
      String newParentName = "<b>" + UndoHelper.getArchiveElementName(workspace, newParentId) + "</b>";
      title = StringUtils.insertParameter(undoText.getString("CopiedMessage"), prevParentName, newParentName);
    }
    catch (Exception exc) {
      log.warn("Exception while getting the description of the copy action: ", exc);
    }
    return title;
  }

  @Override
  public String[] getText() {
    String[] text = new String[1];
    try {
      // Only positive ids are looked up, so for 0 or -1 the single slot stays null.
      if (newObjId > 0) {
        text[0] = UndoHelper.getElementText(workspace, new int[] { newObjId }, null);
      }
    }
    catch (Exception exc) {
      log.warn("Exception while getting the description of the copy action: ", exc);
    }

    return text;
  }

  @Override
  public String toString() {

    // Fills the "Copied" text with the element description, the source parent and the target
    // parent, in that order; any failure leaves an empty string.
    String copyElemText = "";
    try {
      if (newObjId > 0) {
        String elementsText = UndoHelper.getElementText(workspace, new int[] { newObjId }, null);
        String prevParentName = UndoHelper.getArchiveElementName(workspace, prevParentId);
        String newParentName = UndoHelper.getArchiveElementName(workspace, newParentId);

        copyElemText = StringUtils.insertParameter(undoText.getString("Copied"), elementsText, prevParentName, newParentName);
      }
    }
    catch (Exception exc) {
      log.warn("Exception while getting the description of the copy action: ", exc);
    }

    return copyElemText;
  }
}
