/*
 * Opens the substitution editing dialog and keeps the function always enabled. A RemoteException
 * from building or showing the dialog is logged and reported to the user in a message dialog
 * instead of leaving execute.
 */
package de.brivetor.client.function;

import byps.RemoteException;

import de.brivetor.client.dialogs.substitutions.edit.EditSubstitutionsDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This function shows the EditSubstitutionDialog for manage substitution
 * settings.
 * 
 * 
 */
public class FctSetSubstitution extends AbstractFunction {
    private static Log log = LogFactory.getLog(FctSetSubstitution.class);

    public FctSetSubstitution(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() throws Exception {
        log.debug("called");
        try {
            // Only RemoteException is caught here, so any other exception from creating or showing
            // the dialog propagates to the caller of execute.
            new EditSubstitutionsDialog(workspace).setVisible(true);
        } catch (RemoteException exc) {
            log.warn("Exception loading the substitutions: ", exc);
            MessageDialog.showException(workspace, exc,
                    "loadSubstitutionErrorTitle", "loadSubstitutionErrorText");
        }
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return true;
    }
}
