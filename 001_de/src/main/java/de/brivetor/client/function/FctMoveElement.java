package de.brivetor.client.function;

import de.brivetor.client.dialogs.moveelementsdialog.MoveElementsPermissionsHelper;
import de.brivetor.client.function.undo.UndoMoveElementAction;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.Clipboard;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Moves archive elements in two steps: execute stores the selection in the move clipboard, and
 * move sends those ids to the clipboard's chosen target.
 */
public class FctMoveElement extends AbstractFunction
{
  private static final Log log = LogFactory.getLog(FctMoveElement.class);

  private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
  private final ResourceBundle feedbackText = ResourceBundle.getBundle("de.brivetor.client.translate.FeedbackMessages");

  private Workspace parentWorkspace;

  public FctMoveElement(Workspace workspace)
  {
    super(workspace);

    this.parentWorkspace = workspace;

  }

  @Override
  public void execute() throws Exception
  {
    log.debug("called");

    SelectedId[] selIds = parentWorkspace.getSelectedIdsAndParents();
    if (selIds.length < 1)
      throw new Exception("Nothing selected");

    Clipboard clipboard = workspace.getRibbon().getManager().getClipboard(Clipboard.ClipboardType.MOVE);
    clipboard.setSourceIds(selIds);
    clipboard.setVisible(true);
  }

  /**
   * Move the current selection in the clipboard to the current selection within the archiv.
   * 
   * @param mode
   */
  protected void move(ParameterScriptEvent.MoveArchiveElementMode mode)
  {
    Clipboard clipboard = workspace.getRibbon().getManager().getClipboard(Clipboard.ClipboardType.MOVE);
    int targetId = clipboard.getTargetId();
    log.debug("targetId=" + targetId);
    // A target id of 0 or below means no target has been chosen.
    if (targetId <= 0)
  	{
  		//there is no target
  		log.error("No structure selected. FctMoveElement canceled.");
  		return;
  	}

  	if (!checkRights(workspace, targetId, true)) 
  		return;
  	
    moveSelectedElements(mode, clipboard.getSourceIds(), targetId);
    // The undo entry is saved even when some or all single moves failed.
    saveUndoActionAndUpdateFunctions(clipboard.getSourceIds(), targetId);
    
    clipboard.setVisible(false);
    // Resets the target to -1 so the next move needs a new target.
    clipboard.setTargetId(-1);
  }
  
  /**
   * Move sourceIds to the selected target.
   *
   * @param mode
   * @param selIds
   * @param targetId
   */
  private void moveSelectedElements(ParameterScriptEvent.MoveArchiveElementMode mode, List<SelectedId> selIds, int targetId)
  {
    log.debug("targetId=" + targetId);
    // If the permission map cannot be filled, nothing is moved and no feedback is shown.
    boolean result = MoveElementsPermissionsHelper.fillSamePermissionsMap(workspace, selIds.stream().map(e->e.getId()).toList(), targetId);
    if (!result)
    	return;
    		
  	int movedElementCount = 0;
    for (int i = 0; i < selIds.size(); i++)
    {
      int id = selIds.get(i).getId();
      int parentId = selIds.get(i).getParentId();
      ListCache.MoveObjectResult moveResult = move(mode, workspace, id, parentId, targetId, true, true);
      if (moveResult == ListCache.MoveObjectResult.OK)
      	 movedElementCount++;
    }
    if (movedElementCount > 0)
    {
      String feedback = null;
      if (selIds.size() > 1)
      {
      	// Feedback reports moved versus selected count, e.g. "2 of 3" when one move failed.
      	feedback = StringUtils.insertParameter(feedbackText.getString("MoveMultipleDone"), movedElementCount, selIds.size());
      }
      else
      {
        feedback = feedbackText.getString("MoveDone");
      }
      workspace.getWorkspaceGlassPane().setFeedbackText(StatusInterface.Status.NORMAL, feedback);
    }  	    
  }
  
  /**
   * Add information about the action for undo and update the enabled functions.
   */
  private void saveUndoActionAndUpdateFunctions(List<SelectedId> sourceIds, int targetId)
  {
    log.debug("targetId=" + targetId);    
    UndoMoveElementAction undoMoveAction = new UndoMoveElementAction(workspace, sourceIds, targetId);
    FctUndo.save(workspace, undoMoveAction, fctText);
    workspace.updateEnabledFunctions();    
  }

  /**
   * Try to move the specified element to the specified folder or document.
   * 
   * @param mode
   *          the move operation
   * @param workspace
   * @param objId
   *          the object to move (sord id)
   * @param parentId
   *          the parent of the object to move (sord id)
   * @param targetId
   *          the target parent container (sord id)
   * @param showErrorDialog
   *          true to show an error message if the move could not be finished
   * @param saveMoveAction
   * @return the result of the move operation
   */
  public static ListCache.MoveObjectResult move(ParameterScriptEvent.MoveArchiveElementMode mode, Workspace workspace, int objId, int parentId, int targetId, boolean showErrorDialog, boolean saveMoveAction)
  {
    log.debug("objId=" + objId + ", parentId=" + parentId + ", targetId=" + targetId);
    
    ConnectionInfo connInfo = workspace.getConnectionInfo();
    return connInfo.getListCache().moveObject(mode, objId, parentId, targetId, showErrorDialog);    
  }  
  
  /**
   * Check whether we may move selected elements to the selected list.
   * 
   * @return true if certain check on the target and source was passed
   */
  public static boolean checkRights(Workspace workspace, int targetId, boolean showErrorDialog)
  {
    log.debug("targetId=" + targetId);

    // check rights
    EditInfo targetStructEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false);
    Sord targetStruct = targetStructEditInfo.getSord();

    // check if we may move to this folder (list right)
    if ((targetStruct.getAccess() & 0x10) == 0)
    {
    	if (showErrorDialog) {
	      // missing permission "list"
	      String dlgTitle = "MissingListRightErrorTitle";
	      String dlgText = "MissingListRightErrorText";
	      MessageDialog.showError(workspace, dlgTitle, dlgText);
    	}
      return false;
    }

    return true;
  }
  
  @Override
  public boolean isEnabled(SelectionInfo selInfo)
  {
  	if(selInfo.isRootSelection() || selInfo.hasOnlyLockedDocument())
			return false;

		if (selInfo.isStructure() && !workspace.getConnectionInfo().hasEditArchiveRight())
			return false;

		// check that all parents of the selection may be listed
  	try
  	{
  		SelectedId[] selection = workspace.getSelectedIdsAndParents();
  		if (selection.length == 0)
  			return false;
  		
			//go through all parents of the selection
			int[] parents = Arrays.stream(selection)
				.mapToInt(e ->e.getParentId())
				.filter(e -> e > 0)
				.toArray();
			
			Vector<Sord> parentSords = workspace.getConnectionInfo().getListCache().getSords(parents);

			for (Sord sord : parentSords)
			{
				// Every parent of the selection must allow listing; one failure disables the
				// function.
				if (!AclUtil.canList(sord.getAccess()))
					return false;
			}
  	}
  	catch (Exception exc)
  	{
  		// can't get parents
  		log.debug("can't get parent", exc);
  		return false;
  	}
		
		// Never enabled in the in-tray or check-out view.
		return !selInfo.isInTrayView() && !selInfo.isCheckOutView() && selInfo.hasSelection();
  }
}
