/*
 * Undoes an index edit by checking into the archive a clone of the sord as it was before the edit,
 * with all members and a lock. setTimeStamp must be called before execute. Execute compares that
 * stored time stamp with the element's current one on the server and gives up with a warning when
 * another change came in between.
 */
package de.brivetor.client.function.undo;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UndoEditIndexAction implements UndoAction{
  
	private final static Log log = LogFactory.getLog(UndoEditIndexAction.class);
	private final ResourceBundle undoText = ResourceBundle.getBundle("de.brivetor.client.translate.Undo");

	private Workspace workspace;
	private Sord prevSord;
	/**
	 * Null until setTimeStamp runs; execute depends on it being set.
	 */
	private String timeStampOfChange;

	public UndoEditIndexAction(Workspace workspace, Sord sord) throws RemoteException {
		this.workspace = workspace;
		//clone the Sord instance with its guid intact
		prevSord = SordUtil.cloneSordWithGUID(workspace, sord);
		
		log.debug("previous time stamp: " + prevSord.getTStamp());
		log.debug("previous histcount: " + prevSord.getHistCount());
	}

	public boolean execute() {
		log.debug("called");
		// check the prevSord
		if (prevSord == null) {
			log.debug("prevSord is null, execution will be aborted");
			return false;
		}

		try {
			// check if the sord of the element was changed by other users
			boolean indexChangedByOtherUser = checkChanged();
			if (indexChangedByOtherUser) {
				log.debug("index was changed by other user");
				return false;
			}
			// check in the updated sord
			SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
			// The all-members mask writes back every field of the earlier state; the returned
			// object id is then reported to the list cache as changed.
			int objId = workspace.getConnectionInfo().getIx().checkinSord(prevSord, sordC.getMbAll(), LockC.YES);
			workspace.getConnectionInfo().getListCache().sordChanged(objId);
		}
		catch (RemoteException exc) {
		  log.warn("Exception restoring the index data of archive element with id: " + prevSord.getId(), exc);
      String dlgTitel = "UndoEditIndexErrorTitel";
      String dlgText = "UndoEditIndexErrorText";
			MessageDialog.showException(workspace, exc, dlgTitel, dlgText);
			return false;
		}

		return true;		
	}

	private boolean checkChanged() throws RemoteException {

		log.debug("called");
		// get the time stamp of the element which was changed (on the server)
		String currTimeStamp = workspace.getConnectionInfo().getListCache().getEditInfoFromServer(Integer.toString(prevSord.getId()), false).getSord()
				.getTStamp();

		// compare time stamps and show a message dialog if it changed
		if (!timeStampOfChange.equals(currTimeStamp)) {
		  
      String dlgTitel = "UndoEditIndexErrorTitel";
      String dlgText = "UndoEditIndexOtherUserErrorText";
			MessageDialog.showWarning(workspace, dlgTitel, dlgText);
			return true;
		}

		return false;
	}

	public String getTitle() {
		return undoText.getString("ChangedMessage");
	}

	public String[] getText() {
		// A one-slot array holding the previous name, or null in that slot if there is no clone.
		String[] text = new String[1];

		if (prevSord != null) {
			text[0] = prevSord.getName();
		}

		return text;
	}

	public String toString() {

		StringBuffer undoEditIndexText = new StringBuffer();
		undoEditIndexText.append(undoText.getString("Changed"));
		if (prevSord != null) {
			undoEditIndexText.append(prevSord.getName());
		}

		return undoEditIndexText.toString();
	}

	public void setTimeStamp() throws RemoteException, AccessDeniedException, NotFoundException {
		log.debug("called");
		// Records the element's stamp through the list cache as it is at the moment of this call.
		timeStampOfChange = workspace.getConnectionInfo().getListCache().getEditInfo(prevSord.getId(), false, false).getSord().getTStamp();
	}
}
