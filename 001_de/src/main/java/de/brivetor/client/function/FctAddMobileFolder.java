/*
 * Opens AddFolderDlg for the first selected sord to create a synchronized folder. execute does no
 * selection check of its own; isEnabled allows the function only when exactly one structure is
 * selected.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.sync.AddFolderDlg;
import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates a synchronized folder
 */
public class FctAddMobileFolder extends AbstractFunction
{
    private static Log log = LogFactory.getLog(FctAddMobileFolder.class);

    public FctAddMobileFolder(Workspace workspace)
    {
        super(workspace);
    }

    @Override
    public void execute() throws Exception
    {
        log.debug("called");
        Sord selItem = workspace.getFirstSelectedSord();
        AddFolderDlg dlg = new AddFolderDlg(workspace, selItem, true);
        dlg.show();
    }

    @Override
    public boolean isEnabled(SelectionInfo selection)
    {
        return selection.isSingleStructure();
    }

}
