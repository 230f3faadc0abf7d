package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.replication.AssignReplicationSetsDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctAssignReplicationSets extends AbstractFunction
{

	static private Log log = LogFactory.getLog(FctAssignReplicationSets.class);

	public FctAssignReplicationSets(Workspace workspace)
	{
		super(workspace);
	}

	@Override
	public void execute() throws Exception
	{
		log.debug("called");

    // Acts on the first selected entry only; throws when nothing is selected.
    Sord selSord = workspace.getFirstSelectedSord();
    if(selSord == null) throw new Exception("nothing selected");

    AssignReplicationSetsDialog assignReplSetsDlg = new AssignReplicationSetsDialog(workspace, selSord);
    assignReplSetsDlg.setVisible(true);
	}

  @Override
  public boolean isEnabled(SelectionInfo selInfo) {

    // the root entry can't be edited
    if(selInfo.isRootSelection()) return false;

    // needs the function right to edit the replication sets
    boolean hasEditReplSetRight = workspace.getConnectionInfo().hasEditReplSetsRight();
    return hasEditReplSetRight
    // 		and a single document or structure selected
    && (selInfo.isSingleDocument() || selInfo.isSingleStructure())
    // 		and no deleted element selected
    && selInfo.getNumDeletedElements()==0
    // 		and in archive or clipboard view
    && (selInfo.isArchiveRootView() || selInfo.isArchiveView() || selInfo.isClipboardView());
  }
}
