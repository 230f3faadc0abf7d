package de.brivetor.client.function.basic;

import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

/**
 * Function manager for usage with workspace.<br>
 * It provides a workspace dependant instance of a selection info instance.
 */
public class WorkspaceFunctionManager extends FunctionManager {

  public WorkspaceFunctionManager(Workspace workspace, SelectionData selectionData) {
    super(workspace, selectionData);
  }

  /**
   * Gives back a selectionInfo instance which describes the current selection considering the
   * current workspace. If the left view has a selection or is an extra view, the selectionInfo
   * of the right view is used when it has a selection. Otherwise, the selectionInfo of the left
   * view is returned.
   */
  @Override
  protected SelectionInfo createSelectionInfo() {
    // An empty left side that is not an extra view is returned as is, and the right view is not
    // consulted.
    SelectionInfo leftSideSelection = workspace.getNavigationBar().getSelectionInfo();
    
    // get the selection info of the left window
    if ((!leftSideSelection.hasSelection()) &&
       (leftSideSelection.getViewType() != SelectionInfo.ViewType.ExtraView)) {
      // return the left selection info instance if nothing is selected
      // in the left window
      return leftSideSelection;
    }
    
    // get the selection info of the right window
    SelectionInfo rightSideSelection = workspace.getView().getSelectionInfo();
    // check it
    if ((rightSideSelection == null) || (!rightSideSelection.hasSelection())) {
      // fallback to the left selection info instance if the right one is missing or has no selection
      return leftSideSelection;
    }
    
    // A preview does not carry deletion counts of its own, so counts of exactly one are copied
    // over from the left side.
    if (rightSideSelection.getViewType() == SelectionInfo.ViewType.Preview) {
      // check specific conditions on the left side
      // and copy them to the right side selectionInfo instance
      if (leftSideSelection.getNumDeletableRefs() == 1) {
        rightSideSelection.setNumDeletableRefs(1);
      }
      
      if (leftSideSelection.getNumDeletedElements() == 1) {
        rightSideSelection.setNumDeletedElements(1);
      }
      
      if (leftSideSelection.getNumDeletedDocuments() == 1) {
        rightSideSelection.setNumDeletedDocuments(1);
      }
    }
    
    // set the view type for the selectionInfo which will be returned as return value
    rightSideSelection.setViewType(leftSideSelection.getViewType());
    
    // return the adapted selectionInfo instance
    return rightSideSelection;
  }
}
