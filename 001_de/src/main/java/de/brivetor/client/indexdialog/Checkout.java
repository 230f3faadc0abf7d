/*
 * Opens an archive entry for editing and falls back to weaker access when the server refuses.
 * checkOut first asks for a write lock. If another user holds the lock, an administrator is asked
 * whether to open the entry read-only or force the lock, while other users get a read-only copy;
 * denied access also gives a read-only copy. The open methods record in isReadOnly which kind of
 * access succeeded, and forceOpen also marks the CheckoutState passed in by the caller. loadNotes
 * and getEditInfoZ reuse the server constants fetched once in the constructor.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.IXServicePortC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class for checkout methods
 */
public class Checkout {

    /** logger **/
    private static final Log log = LogFactory.getLog(Checkout.class);

    /**
     * Server constants taken once from the connection when the object is built.
     */
    private final IXServicePortC constants;

    private Workspace workspace;

    /**
     * False until an open call succeeds; forceOpen leaves it unchanged.
     */
    private boolean isReadOnly = false;

    private CheckoutState checkoutState;

    /**
     * Command number of the force access entry in the locked dialog, matching the icon set as
     * entry 2 in showLockedDialog.
     */
    private static final int FORCE_ACCESS_OPTION = 2;

    public Checkout(Workspace workspace, CheckoutState checkoutState) {
        this.workspace = workspace;
        this.checkoutState = checkoutState;
        constants = getConnect().getConst();
    }

    private ConnectionInfo getConnect() {
        return workspace.getConnectionInfo();
    }
    
    private void setReadOnly(boolean state) {
        isReadOnly = state;
    }
    
    public boolean isReadOnly() {
        return isReadOnly;
    }

    /**
     * method to open the actual archive element
     */
    public EditInfo checkOut(int objID, boolean loadMarkerColors) throws RemoteException {

        log.debug("objId="+objID+", loadMarkerColors="+loadMarkerColors);
        EditInfo edi = null;
        try {
            // try to open en element with read & write access
            edi = openReadWrite(objID, loadMarkerColors);
        } catch (RemoteException rex) { // exception for an already opened
                                        // elements

            IXExceptionData ixed = IXExceptionParser.parse(rex.toString());
            // The exception text is parsed to tell a lock held by someone else from missing
            // rights; any other type is rethrown to the caller.
            if (ixed.getExceptionType() == getConnect().getConst().getIXEXCEPTION().getLOCKED()) {
                boolean tryForceOpen = false;
                // Only users with admin rights get the choice; others keep tryForceOpen false and
                // open read-only.
                if (workspace.getConnectionInfo().hasAdminRight()) {
                    int pressedButton = showLockedDialog(ixed.getMessage());
                    // dialog closed without a choice
                    if (pressedButton == -1) {
                        return null;
                    }
                    // Choice 1 (open read-only), and any command other than 2, lead to the
                    // read-only path.
                    tryForceOpen = (pressedButton == FORCE_ACCESS_OPTION);
                }
                if (tryForceOpen) {
                    try {
                        // try to open with force lock
                        edi = forceOpen(objID, loadMarkerColors);
                    } catch (RemoteException e) {
                        // If forcing the lock fails too, the entry is still opened read-only; an
                        // error from this call goes to the caller.
                        edi = openReadonly(objID, loadMarkerColors);
                    }
                } else {
                    edi = openReadonly(objID, loadMarkerColors);
                }

            } else if (ixed.getExceptionType() == getConnect().getConst().getIXEXCEPTION().getACCESS_DENIED()) {
                edi = openReadonly(objID, loadMarkerColors);
            } else {
                log.warn("unhandled ERROR, throwing : ", rex);
                throw rex;
            }
        }
        return edi;
    }

    /**
     * loads the notes of the element in edi
     */
    public Note[] loadNotes(EditInfo edi) {

        log.debug("called");
        try {
            // Notes are read without a lock; a server error is logged and gives null, so callers
            // must handle a null result.
            Note[] docNotes = getConnect().getIx().checkoutNotes(Integer.toString(edi.getSord().getId()),
                    null,
                    constants.getNOTE().getMbAll(), constants.getLOCK().getNO());
            return docNotes;
        } catch (RemoteException rex) {
            log.warn("Error while loading the notes: ", rex);
        }
        return null;
    }

    /**
     * Get EditInfoZ object
     */
    private EditInfoZ getEditInfoZ(boolean loadMarkerColors) {

        log.debug("loadMarkerColors="+loadMarkerColors);
        EditInfoZ eiz = new EditInfoZ();
        // The base bit set from the sord-doc-att member is OR-ed with the mask bit; marker names
        // are OR-ed in only when loadMarkerColors is set, and every sord field is requested
        // through getMbAll.
        long bset = constants.getEDIT_INFO().getMbSordDocAtt().getBset();
        bset |= constants.getEDIT_INFO().getMbMask();
        if (loadMarkerColors) {
            bset |= constants.getEDIT_INFO().getMbMarkerNames();
        }
        eiz.setBset(bset);
        eiz.setSordZ(constants.getSORD().getMbAll());
        return eiz;
    }
   
    private EditInfo openReadWrite(int objID, boolean loadMarkerColors) throws RemoteException {
        
        log.debug("called");
        long startk = System.currentTimeMillis();
        EditInfoZ editInfoZ = getEditInfoZ(loadMarkerColors);
        // checks out a document
        EditInfo edi = getConnect().getIx().checkoutSord(Integer.valueOf(objID).toString(), editInfoZ, LockC.SORD);
        long timek = System.currentTimeMillis() - startk;
        log.debug("time checkoutSord : " + timek);
        // isReadOnly is cleared only after the write checkout succeeded; a RemoteException leaves
        // it unchanged for checkOut to handle.
        setReadOnly(false);
        return edi;
    }

    public EditInfo openReadonly(int objID, boolean loadMarkerColors) throws RemoteException {

        log.debug("open read-only");
        // Uses the no-lock constant, so the entry is read without taking a lock.
        EditInfo edi = getConnect().getIx().checkoutSord(Integer.valueOf(objID).toString(), getEditInfoZ(loadMarkerColors),
                constants.getLOCK().getNO());
        setReadOnly(true);
        return edi;
    }
    
    private EditInfo forceOpen(int objID, boolean loadMarkerColors) throws RemoteException {

        log.debug("force open");
        // checks out a document
        EditInfo edi = getConnect().getIx().checkoutSord(Integer.valueOf(objID).toString(), getEditInfoZ(loadMarkerColors),
                constants.getLOCK().getFORCE());

        // With the additional info right, the map data under objekte for this id is force-checked
        // out as well.
        if (getConnect().hasAdditionalInfoRight()) {
            workspace.getConnectionInfo().getIx().checkoutMap("objekte", Integer.toString(objID), null, LockC.FORCE);
        }
        // The state records a forced checkout without an own lock and clears both checked-out-by
        // flags, so the entry counts as checked out by neither this user nor another.
        checkoutState.setCheckoutWithoutLock(true);
        checkoutState.setForced(true);
        checkoutState.setWasCheckedOutByOtherUser(false);
        checkoutState.setWasCheckedOutByActiveUser(false);
        return edi;
    }
    
    private int showLockedDialog(String errorMessage) {
        
        log.debug("errorMessage="+errorMessage);

        // open the dialog
        CommandLinkDialog openLockedElemAskDialog =
                CommandLinkDialog.createDialog(workspace,
                        "OpenLockedElementIndex",
                        MessageDialog.ICON_QUESTION,
                        2);

        openLockedElemAskDialog.setIconImage(1, "OpenReadOnly");
        openLockedElemAskDialog.setIconImage(2, "ForceAccess");
        openLockedElemAskDialog.replaceTextPlaceHolder(errorMessage);
        // Returns the chosen command number, or -1 when the dialog is closed without a choice,
        // which checkOut treats as a cancel.
        return openLockedElemAskDialog.showAndGetCommand();
    }

}
