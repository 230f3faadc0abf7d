/*
 * Static methods read, write and delete the key/value map of an object in the "objekte" domain
 * through the workspace's IX connection, with the object id as a string key. checkOutMap requests
 * the map with or without a lock. If the server answers that the map is locked, the user chooses
 * in a dialog to open it read-only or force access, and the map is fetched again with that choice.
 * checkInMap writes items with LockC.YES, and deleteMap removes keys. createEmptyObjects builds
 * blank rows for the table. Every method that calls the server returns early, with null or
 * nothing, when the workspace is null.
 */
package de.brivetor.client.indexdialog.additionalinfo;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.MapData;

import java.rmi.RemoteException;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class to connect the Index Dialog to the server side.
 * 
 */
public class AdditionalInfoHelper {

  private static Log log = LogFactory.getLog(AdditionalInfoHelper.class);

  /**
   * Checkout map.
   * 
   * @param ws
   * @param objId
   * @param checkoutWithLock
   * 
   * @return Additional Info
   */
  public static MapData checkOutMap(Workspace ws, int objId, boolean checkoutWithLock) {
    log.debug("objId=" + objId + ", checkoutWithLock=" + checkoutWithLock);
    if (ws == null)
      return null;
    String domainName = "objekte";
    String objIdString = Integer.toString(objId);
    MapData mapData = null;
    try {
      // A lock is requested only when the caller asks for one, so read-only viewers do not block
      // other users.
      LockZ lockZ = LockC.NO;
      if (checkoutWithLock) {
        lockZ = LockC.YES;
      }
      mapData = ws.getConnectionInfo().getIx().checkoutMap(domainName, objIdString, null, lockZ);

    } catch (RemoteException exc) {
      log.warn("Exception while reading the map for objId: " + objId, exc);
      IXExceptionData ixExcData = IXExceptionParser.parse(exc.toString());
      // Only the server's locked exception type leads to the dialog; any other remote failure is
      // logged and the method returns null.
      if (ixExcData.getExceptionType() == ws.getConnectionInfo().getConst().getIXEXCEPTION().getLOCKED()) {
        mapData = AdditionalInfoHelper.showUnlockMapDialog(ws, ixExcData.getMessage(),
            domainName, objIdString);
      }
    }
    return mapData;
  }

  private static MapData showUnlockMapDialog(Workspace ws, String lockText, String domainName,
      String objIdString) {
    log.debug("lockText=" + lockText + ", domainName=" + domainName + ", objIdString="
        + objIdString);
    CommandLinkDialog lockedAdditInfosDialog = CommandLinkDialog.createDialog(ws,
        "OpenLockedAdditionalInfo", MessageDialog.ICON_QUESTION, 2);
    lockedAdditInfosDialog.replaceTextPlaceHolder(lockText);
    lockedAdditInfosDialog.setIconImage(1, "OpenReadOnly");
    lockedAdditInfosDialog.setIconImage(2, "ForceAccess");
    int pressedButton = lockedAdditInfosDialog.showAndGetCommand();
    // A button number below 1 returns null with no second server call.
    if (pressedButton < 1)
      return null;
    try {
      // Button 1 checks out again without a lock (read-only view), and button 2 uses LockC.FORCE
      // to take the map despite the existing lock.
      return ws.getConnectionInfo().getIx().checkoutMap(domainName, objIdString, null,
          pressedButton == 1 ? LockC.NO : LockC.FORCE);
    } catch (RemoteException exc) {
      log.warn("Could not unlock the map: ", exc);
      MessageDialog.showException(ws, exc, "UnlockAdditionalInfoErrorTitel",
          "UnlockAdditionalInfoErrorText");
      return null;
    }
  }

  /**
   * Save Additional Info
   * 
   * @param ws
   * @param objId
   * @param items
   * @throws RemoteException
   */
  public static void checkInMap(Workspace ws, int objId, KeyValue[] items) throws RemoteException {
    log.debug("objId=" + objId);
    if (ws == null)
      return;
    String domainName = "objekte";
    String objIdString = Integer.toString(objId);
    // The id goes in both as the string map key and as an int. A RemoteException is not caught
    // here, so the caller decides how to report it.
    ws.getConnectionInfo().getIx()
        .checkinMap(domainName, objIdString, objId, items, LockC.YES);
  }

  /**
   * Delete Additional Info
   * 
   * @param ws
   * @param objId
   * @param keys
   */
  public static void deleteMap(Workspace ws, int objId, String[] keys) {
    log.debug("objId=" + objId);
    if (ws == null)
      return;
    try {
      String domainName = "objekte";
      String objIdString = Integer.toString(objId);
      // Any exception, not only a RemoteException, is logged and swallowed, so the caller cannot
      // see whether the delete succeeded.
      ws.getConnectionInfo().getIx().deleteMap(domainName, objIdString, keys, LockC.YES);

    } catch (Exception exc) {
      log.warn("Exception while deleting the keyNames: ", exc);
    }
  }

  /**
   * Creates a vector with empty objects
   * 
   * @param objCount
   * @return empty Objects
   */
  public static Vector<KeyValue> createEmptyObjects(int objCount) {
    log.debug("objCount=" + objCount);
    // A count of zero or less gives an empty vector. Each element is a new KeyValue, so editing
    // one blank row never changes another.
    Vector<KeyValue> emptyKeyValues = new Vector<KeyValue>();
    for (int i = 0; i < objCount; i++) {
      KeyValue emptyKeyValue = new KeyValue();
      emptyKeyValue.setKey("");
      emptyKeyValue.setValue("");
      emptyKeyValues.add(emptyKeyValue);
    }
    return emptyKeyValues;
  }

}
