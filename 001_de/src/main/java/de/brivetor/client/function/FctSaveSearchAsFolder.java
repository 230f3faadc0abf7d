/*
 * Turns the active search into a folder stored in the archive. execute requires the active
 * navigation view to be a SearchView with non-empty dynamic folder info. It lets the user pick a
 * parent folder that has a required access bit, then asks for a name prefilled with the search
 * text and limited to the server's name length. createDynamicFolder builds the sord from
 * FctAddStructure defaults, stores the dynamic folder info as its description, checks it in, adds
 * it to the list cache and navigates to it.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * command to save the current search result to a new folder
 * 
 */
public class FctSaveSearchAsFolder extends AbstractFunction {

  private final static Log log = LogFactory.getLog(FctSaveSearchAsFolder.class);

  private final ResourceBundle messageDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  public FctSaveSearchAsFolder(Workspace parent) {
    super(parent);
  }

  @Override
  public void execute() throws Exception {
    log.debug("called");
    // init variables
    NavigationView activeView = workspace.getNavigationBar().getActive();
    // isEnabled limits the command to the search view, which this cast relies on.
    SearchView searchView = (SearchView) activeView;

    // check if result is available
    String dynamicFolderInfo = searchView.getDynamicFolderInfo();
    // Null or empty info means there is no result to save; the user gets an info dialog, and focus
    // returns to the search field.
    if (dynamicFolderInfo != null && dynamicFolderInfo.length() > 0) {
      Sord targetSord = processSelectDialog();
      if (targetSord == null) {
        return;
      }

      // get query text
      QueryPanel queryPanel = (QueryPanel) activeView.getTopPanel();
      String searchTerm = queryPanel.getSearchBox().getText();

      // ask user for folder name
      final int MAX_NAME_LENGTH = workspace.getConnectionInfo().getConst().getSORD().getLnName();
      // The search term is the default input and the allowed length runs from 1 to
      // MAX_NAME_LENGTH; a null result is treated as cancel, and no folder is created.
      String folderName = InputDlg.getNonEmpty(workspace, "createDynamicFolderTitle", "createDynamicFolderText", searchTerm, 1, MAX_NAME_LENGTH, false);

      if (folderName != null) {
        createDynamicFolder(dynamicFolderInfo, folderName, targetSord.getId());
      }
    }
    // show error if no result
    else {
      log.debug("no search result found");
      showErrorDialog();
      searchView.getSearchTextfield().requestFocus();
    }
  }

  /*
   * Creates a dynamic folder in the parent folder
   */
  private void createDynamicFolder(String dynamicFolderInfo, String folderName, int targetId) throws Exception {
    log.debug("folderName=" + folderName + ", targetId=" + targetId);
    // get AddStructure function to use defaults
    FctAddStructure fctAddStruct = (FctAddStructure) workspace.getFunctionManager().getFunction(8);

    // create basic setting for new folder
    Sord sord = fctAddStruct.createStructure(targetId);
    sord.setName(folderName);
    sord.setDesc(dynamicFolderInfo);
    sord.getDetails().setSortOrder(1000);

    // save new folder to archive
    SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
    // The returned id is used to read the folder back. If that read yields nothing, the method
    // returns before the cache update and navigation, although the folder is already checked in.
    int newObjId = workspace.getConnectionInfo().getIx().checkinSord(sord, sordC.getMbAll(), LockC.YES);
    log.debug("newObjId=" + newObjId);

    // add new folder to the ListCache
    Vector<Sord> newSordList = workspace.getConnectionInfo().getListCache().getSords(new int[] { newObjId });
    if (newSordList.size() == 0 || newSordList.get(0) == null) {
      log.debug("Could not read the new folder, execution will be aborted");
      return;
    }
    Sord newSord = newSordList.get(0);
    workspace.getConnectionInfo().getListCache().addedToParent(targetId, newSord);

    // jump to the created folder and save to history
    FctGoto fctGoto = (FctGoto) workspace.getFunctionManager().getFunction(18);
    // Function 18 is cast to FctGoto to open the new folder; the comment above says the true flag
    // also saves it to history.
    fctGoto.gotoId(newObjId, true);

  }

  /*
   * Shows an error dialog
   */
  private void showErrorDialog() {
    log.debug("called");
    String dlgTitle = messageDialogText.getString("ShowCreateDynamicFolderErrorTitle");
    String dlgText = messageDialogText.getString("ShowCreateDynamicFolderErrorText");
    MessageDialog.showText(workspace, dlgTitle, dlgText, MessageDialog.ICON_INFO, 0);
  }

  /*
   * Shows a SelectionDialog and returns selected object
   */
  private Sord processSelectDialog() {
    log.debug("called");
    SelectionDialog selectionDialog =
        new SelectionDialog(workspace, SelectionDialogParams.build().setTitle(commonText.getString("SelectDynamicFolderTarget"))
            .setMessage(commonText.getString("SelectDynamicFolderText")).setMode(SelectionDialogParams.SelectionMode.Structures)
            .setShowLastUsedObjects(true).setShowFavoriteObjects(true).setShowAddFolderButton(true)
            .setHelpId("TreeSelectDialogSaveSearchAsFolder"));
    selectionDialog.setVisible(true);
    // check right and return selectedSord or abort dialog
    while (selectionDialog.wasClosedByOK()) {
      if ((selectionDialog.getSelectedSord().getAccess() & 0x10) != 0) {
        return selectionDialog.getSelectedSord();
      }
      // right is missing, show error and ask again
      MessageDialog.showError(workspace, "MissingListRightErrorTitle", "MissingListRightErrorText");
      selectionDialog.setVisible(true);
    }
    log.debug("Canceled in SelectionDialog");
    return null;
  }

  @Override
  public boolean isEnabled(SelectionInfo selection) {
    // Both conditions must hold: the add-structure right on the connection and a selection in the
    // search view.
    return workspace.getConnectionInfo().hasAddStructureRight() && selection.isSearchView();
  }
}
