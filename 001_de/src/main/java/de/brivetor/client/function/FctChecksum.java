/*
 * For each selected object, fetches its document data from the IX connection without a lock and
 * with the session's document decryption switched off, then shows a ChecksumDialog for it.
 * Decryption is switched back on in finally after every fetch, so a failing checkoutDoc does not
 * leave it off. The dialogs are shown one after another, in selection order.
 */
package de.brivetor.client.function;

import byps.RemoteException;

import de.brivetor.client.dialogs.checksumdialog.ChecksumDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.SessionOptions;

import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctChecksum extends AbstractFunction {
    private static final Log log = LogFactory.getLog(FctChecksum.class);

    public FctChecksum(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() throws Exception {
        log.debug("called");
        showChecksumDialog();
    }

    private void showChecksumDialog() throws Exception {
        log.debug("called");

        EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
        int[] selIds = workspace.getSelectedIds();

        if (selIds.length < 1) {
            throw new Exception("nothing selected");
        }

        for (int objId : selIds) {

            // Switching the option off and on around each single call limits the decryption-off
            // window to one fetch.
            toggleDownloadDecryption(workspace, false);
            
            Document document;
            try {
                EditInfo actDocumentInfo = workspace.getConnectionInfo().getIx()
                        .checkoutDoc(Integer.toString(objId), "-1", editInfoC.getMbSordDocAtt() , LockC.NO);
                document = actDocumentInfo.getDocument();
            } finally {
                toggleDownloadDecryption(workspace, true);
            }
            
            ChecksumDialog checkSumDlg = new ChecksumDialog(workspace, objId, document);
            checkSumDlg.doShow();

        }
    }

    /**
     * Sets every session option whose key is ix.decryptDocuments to the string "true" or "false"
     * and sends the whole option set back. If no such key exists, the options are sent back
     * unchanged. It sets the given value, not the value the option had before.
     */
    public static void toggleDownloadDecryption(Workspace workspace, boolean enable) throws RemoteException {
        SessionOptions sopts = workspace.getConnectionInfo().getIx().getSessionOptions();
        Arrays.stream(sopts.getOptions()).filter(kv -> kv.getKey().equals("ix.decryptDocuments")).forEach(kv -> kv.setValue(enable ? "true" : "false"));
        workspace.getConnectionInfo().getIx().setSessionOptions(sopts);
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return selection.isSingleDocument() && !selection.isInTrayView() && selection.hasDocumentData();
    }
}
