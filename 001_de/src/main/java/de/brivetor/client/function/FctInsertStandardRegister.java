package de.brivetor.client.function;

import de.brivetor.client.dialogs.standardregister.DefaultIndexIO;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Copies the items of a chosen standard register into the first selected folder.
 */
public class FctInsertStandardRegister extends AbstractFunction implements SidebarFunctionInterface {
  private final static Log log = LogFactory.getLog(FctInsertStandardRegister.class);

  public FctInsertStandardRegister(Workspace workspace) {
    super(workspace);
  }

  public void execute() throws Exception {
    log.debug("called");
    execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
  }

  public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception {
    log.debug("called");
    int[] selIds = selectionData.getSelectedIds();
    if (selIds.length < 1)
      throw new Exception("nothing selected");

    de.brivetor.client.dialogs.standardregister.DefaultIndexIO fct = new DefaultIndexIO(workspace);
    Sord result = fct.selectIndex(DefaultIndexIO.SelectMode.ADD_REGISTER);
    // A null result means the selection dialog was cancelled, so nothing is copied.
    if (result != null) {
      // Only the first selected id is used as the source, even if several are selected.
      fct.copySelectionItems(selIds[0], result.getId(), true, true);
    }
  }

  public boolean isEnabled(SelectionInfo selection) {
    // Needs the add-structure right and one undeleted folder, outside the intray, checkout and
    // search views.
    if (workspace.getConnectionInfo().hasAddStructureRight()) {
      return (selection.isSingleStructure() && 
              selection.getNumDeletedElements() == 0 && 
              !selection.isInTrayView() && 
              !selection.isCheckOutView() &&
              !selection.isSearchView());
    } else {
      return false;
    }
  }
}
