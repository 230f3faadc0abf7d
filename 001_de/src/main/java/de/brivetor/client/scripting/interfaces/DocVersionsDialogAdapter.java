/*
 * Exposes a versions dialog to scripts through its RemoteControl. The control is either passed in
 * directly or, given a workspace, taken from the last dialog of the function registered under 63,
 * and both getters forward to it.
 */
package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.dialogs.versionsdialog.VersionsDialog;
import de.brivetor.client.function.AbstractFunction;
import de.brivetor.client.function.FctDocVersionsDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DocVersionsDialogAdapter {

    private static Log log = LogFactory.getLog(DocVersionsDialogAdapter.class);
    private VersionsDialog.RemoteControl remoteControl ;

    public DocVersionsDialogAdapter (VersionsDialog.RemoteControl remoteControl) {
        this.remoteControl = remoteControl;
    }

    public DocVersionsDialogAdapter (Workspace workspace) {
        this(getLastRemote(workspace));
    }

    private static VersionsDialog.RemoteControl getLastRemote(Workspace workspace) {
        log.debug("called");
        final AbstractFunction fct = workspace.getFunctionManager().getFunction(63);
        // When no function is registered under 63, null is returned and the adapter holds no
        // remote control.
        if( fct != null ) {
            final FctDocVersionsDialog fctConfirm = (FctDocVersionsDialog) fct;
            return fctConfirm.getLastDialog().getRemoteControl();
        }
        return null;
    }

    /**
     *  get the selected DocVersions
     */
    public ArrayList<DocVersion> getSelectedDocVersions() {
        // Each getter asks the remote control on every call, and the adapter stores no results of
        // its own.
        return remoteControl.getSelectedDocVersions();
    }

    /**
     * Returns the Sord
     */
    public Sord getSord() {
        return remoteControl.getSord();
    }

}
