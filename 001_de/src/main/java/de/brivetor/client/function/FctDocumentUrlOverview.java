package de.brivetor.client.function;

import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.DocumentUrlOverviewDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse Startet den Dokumenten URL-Übersicht Dialog
 */

public class FctDocumentUrlOverview extends AbstractFunction
{
    private static final Log log = LogFactory.getLog(FctDocumentUrlOverview.class);
    private DocumentUrlOverviewDialog docUrlOverviewDialog;

    public FctDocumentUrlOverview(Workspace workspace)
    {
        super(workspace);
    }

    @Override
    public void execute() throws Exception
    {
        log.debug("called");

        // Pruefen ob der Dialog bereits vorhanden ist, dann nach vorne bringen.
        if (docUrlOverviewDialog == null)
        {
            // Dialog erzeugen und sichtbar machen.
            docUrlOverviewDialog = new DocumentUrlOverviewDialog(workspace);
            docUrlOverviewDialog.setVisible(true);
        }

        // Dialog ist bereits offen: nach vorne bringen.
        else
        {
            docUrlOverviewDialog.toFront();
        }
    }

    /**
     * Clears the reference so the next execute builds a fresh dialog.
     */
    public void clearDocumentUrlOverviewDlg()
    {
        log.debug("called");

        if (docUrlOverviewDialog != null)
        {
            docUrlOverviewDialog = null;
        }
    }

    @Override
    public boolean isEnabled(SelectionInfo selection)
    {
        return true;
    }
}
