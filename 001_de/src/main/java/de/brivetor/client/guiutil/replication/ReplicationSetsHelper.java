/*
 * Wraps the server calls that read and write the full list of replication sets through the
 * workspace's connection. Both methods catch RemoteException, show an error dialog built from
 * fixed text keys, and report failure to the caller. Loading returns null and saving returns
 * false, so callers must check these values.
 */
package de.brivetor.client.guiutil.replication;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.ReplSetName;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReplicationSetsHelper {

    private static Log log = LogFactory.getLog(ReplicationSetsHelper.class);

    public static ReplSetName[] loadReplicationSets(Workspace workspace) {
        log.debug("called");
        ConnectionInfo connect = workspace.getConnectionInfo();
        try {
            // Sets are checked out with LockC.NO here, while saving checks them in with LockC.YES.
            ReplSetName replSetNames[] = connect.getIx().checkoutReplNames(
                    LockC.NO);
            return replSetNames;
        } catch (RemoteException exc) {
            String dialogTitle = "LoadReplicationSetsErrorTitle";
            String dialogText = "LoadReplicationSetsErrorText";
            MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
            return null;
        }
    }
    
    public static boolean saveReplicationSets(Workspace workspace,
            ReplSetName[] replSets) {
        log.debug("called");
        ConnectionInfo connect = workspace.getConnectionInfo();
        try {
            // The whole array is sent in one call; true is returned only when that call completes
            // without a RemoteException.
            connect.getIx().checkinReplNames(replSets,
                    LockC.YES);
            return true;
        } catch (RemoteException exc) {
            String dialogTitle = "SaveReplicationSetsErrorTitle";
            String dialogText = "SaveReplicationSetsErrorText";
            MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
            return false;
        }
    }
}
