/*
 * Writes an edited archive entry back to the server or releases its lock. checkIn chooses the
 * path. A modified entry is checked in with a field mask from getSordZ that depends on the entry
 * id, the CheckoutState and the ACL flag, and the list cache is then told about the change. An
 * unmodified entry is only unlocked, and only when the CheckoutState says an unlock is needed,
 * after which its cached edit info is dropped. The static getSordZ builds a fixed mask that needs
 * no checkout state.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class for check-in methods
 */
public class Checkin {

    /** logger **/
    private static final Log log = LogFactory.getLog(Checkin.class);

    /**
     * Connection used for the server calls, the constants and the list cache.
     */
    private ConnectionInfo connect;

    public Checkin(ConnectionInfo connect) {
        this.connect = connect;
    }

    /**
     * Check in docuemnt method
     * 
     * @param modified a flag which indicates, if the document was modified
     * @param checkoutState the checkout state of this document
     * @throws RemoteException
     */
    public void checkIn(boolean modified, CheckoutState checkoutState, Sord sord, boolean withAcl) throws RemoteException {

        // 1. if the document was changed, then a write back is done
        log.debug("checkIn Sord, modified: "+modified);
        if (sord != null) {
            if (modified) {
                checkInChangedElement(sord, checkoutState, withAcl);
            } else { // 2. if the document wasn't changed
                // An unchanged entry that needs no unlock causes no server call at all.
                if (checkoutState.unlockNeeded()) {
                    checkInUnchangedElement(sord, checkoutState);
                }
            }
        } else {
            log.warn("no sord object available");
        }
    }

    private SordZ getSordZ(Sord sord, CheckoutState checkoutState, boolean withAcl) {
        SordC sordC = connect.getConst().getSORD();
        SordZ sordZ;
        // This branch ignores both checkoutState and withAcl.
        if (sord.getId() == 1) {
            // nur Flags und ACL speichern
            sordZ = new SordZ(sordC.getMbAclItems() | sordC.getMbFlags());
        } else {
            // When the index may not be changed, no index fields are put in the mask; with withAcl
            // false the mask is empty, so the check-in sends no fields.
            if (checkoutState.isArchivingModeReadonly() || !checkoutState.canChangeIndex()) {

                if (withAcl == true) {
                    sordZ = new SordZ(sordC.getMbAclItems());
                } else {
                    sordZ = new SordZ();
                }

            } else {

                // Full index mask; ACL items are added only when withAcl is set.
                long sordMb = sordC.getMbMask();
                sordMb |= sordC.getMbName();
                sordMb |= sordC.getMbXDate();
                sordMb |= sordC.getMbObjKeys();
                sordMb |= sordC.getMbDesc();
                sordMb |= sordC.getMbType();
                sordMb |= sordC.getMbKind();
                sordMb |= sordC.getMbPath();
                sordMb |= sordC.getMbDelDate();
                sordMb |= sordC.getMbFlags();
                sordMb |= sordC.getMbPackageName();
                if (withAcl) {
                    sordMb |= sordC.getMbAclItems();
                }
                sordMb |= sordC.getMbInternalDesc();

                sordZ = new SordZ(sordMb);
            }
        }

        return sordZ;
    }

    /**
     * Builds the same fields as the editable case of the instance method, but always with ACL
     * items and without the package name.
     */
    public static SordZ getSordZ(SordC sordC) {
        
        log.debug("called");
        long sordMb = sordC.getMbMask();
        sordMb |= sordC.getMbName();
        sordMb |= sordC.getMbXDate();
        sordMb |= sordC.getMbObjKeys();
        sordMb |= sordC.getMbDesc();
        sordMb |= sordC.getMbType();
        sordMb |= sordC.getMbKind();
        sordMb |= sordC.getMbPath();
        sordMb |= sordC.getMbDelDate();
        sordMb |= sordC.getMbFlags();
        sordMb |= sordC.getMbAclItems();
        sordMb |= sordC.getMbInternalDesc();

        SordZ sordZ = new SordZ(sordMb);

        return sordZ;
    }
    
    private void checkInChangedElement(Sord sord, CheckoutState checkoutState, boolean withAcl) throws RemoteException {

        log.debug("withAcl="+withAcl);
        SordZ sordZ = getSordZ(sord, checkoutState, withAcl);

        // check in the sord object
        connect.getIx().checkinSord(sord, sordZ, checkoutState.getCheckinLock());

        log.debug("changed sord object written");
        
        // if the element was not checked out, reset the lock information
        if (!checkoutState.wasCheckedOut()) {
            // An entry that was not checked out before has its lock fields cleared, with -1 as
            // lock id and no name, so the local copy does not appear locked.
            sord.setLockId(-1);
            sord.setLockName(null);
        }

        // The list cache is told only after the server call succeeded, since a RemoteException
        // skips this line.
        connect.getListCache().sordChanged(sord);
    }
    
    private void checkInUnchangedElement(Sord sord, CheckoutState checkoutState) throws RemoteException {
        
        log.debug("called");

        // Only id and guid are copied, so the unlock carries none of the local object's index
        // data.
        Sord minSord = new Sord();
        minSord.setId(sord.getId());
        minSord.setGuid(sord.getGuid());

        LockZ lockZ = checkoutState.getCheckinLock();
        long startk = System.currentTimeMillis();

        // unlock the sord object
        connect.getIx().checkinSord(minSord, connect.getConst().getSORD().getMbOnlyUnlock(), lockZ);

        // The edit info cache entry is keyed by the id as a string and is dropped after unlocking.
        connect.getListCache().clearEditInfoCache(Integer.toString(sord.getId()));

        long timek = System.currentTimeMillis() - startk;
        log.debug("time checkinSord : " + timek);
        log.debug("sord object unchanged, unlock done");
    }
}
