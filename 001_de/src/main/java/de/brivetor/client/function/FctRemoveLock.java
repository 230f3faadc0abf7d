package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.MapData;
import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Function to remove an archive lock from a document or folder.
 * 
 * @see AbstractFunction
 */
public class FctRemoveLock extends AbstractFunction {

	private static Log log = LogFactory.getLog(FctRemoveLock.class);

	/**
	 * Creates FctRemoveLock object
	 * 
	 * @param workspace
	 *            Workspace
	 */
	public FctRemoveLock(Workspace workspace) {
		super(workspace);
	}

	/**
	 * Removes the lock from all objects in the array.
	 * 
	 * @throws Exception any exception which occurs
	 */
	@Override
	public void execute() throws Exception {
		log.debug("Command: RemoveLock");
		int[] ids = workspace.getSelectedIds();
		if (ids.length < 1) {
			throw new Exception("nothing selected");
		}
		ConnectionInfo connect = workspace.getConnectionInfo();
		// Each id is handled in turn; the first failure is rethrown and stops the loop, so earlier
		// ids stay unlocked and no feedback is shown.
		for (int id : ids) {
			log.debug("try to remove the lock of id : " + id);
			try {
				/* Admins check in with LockC.FORCE, all other users
				 * with LockC.YES.
				 * 
				 * So, check if the user is an admin before calling checkin.
				 */
				Sord sord = new Sord();
				// A bare Sord carrying just the id is enough for an unlock-only checkin.
				sord.setId(id);
				LockZ unlockMode = (connect.hasAdminRight()) ? LockC.FORCE
						: LockC.YES;
				// The unlock-only flag releases the lock without writing any other Sord data.
				connect.getIx().checkinSord(sord,
						connect.getConst().getSORD().getMbOnlyUnlock(),
						unlockMode);
				/* Checkin of the locked map has to be done
				 * If checking out the map returns no LockId then no checkin is done!
				 * Admin can remove locks from all. All others must have only 
				 * the right to delete their own locked maps ! 
				 */
				MapData mapData = connect.getIx().checkoutMap(
						"objekte", Integer.toString(id), null,
						LockC.NO);
				// Admins force-check-in any map lock; the value -1 marks a map with no lock.
				if (connect.hasAdminRight()) {
					if (mapData.getLockId() != -1) {
						connect.getIx().checkinMap("objekte",
								Integer.toString(id),
								id, null, LockC.FORCE);
					}
				} else {
					// Other users check in the map only when its lock id equals their own user id.
					if (mapData.getLockId() == connect.getActiveUserId()) {
						connect.getIx().checkinMap("objekte",
								Integer.toString(id),
								id, null, LockC.YES);
					}
				}
				/*
				 * After closing the checked out map the list cache has to be
				 * refreshed to ensure that listboxes always will display the
				 * right status
				 */
				workspace.getConnectionInfo().getListCache().sordChanged(id);
			} catch (Exception ex) {
				log.warn("Exception while removing the lock: ", ex);
				throw ex;
			}
		}
		showFeedbackMessage(ids.length);
	}

	/**
	 * Generates a feedback message to the user about the number items removed.
	 * 
	 * @param selCount
	 *            the number items removed.
	 */
	private void showFeedbackMessage(int selCount) {
		log.debug("selCount=" + selCount);
		// One item, or none, gives the singular message.
		if (selCount > 1) {
			workspace.glassPane.setFeedbackMessage("UnlockMultipleElements");
		} else {
			workspace.glassPane.setFeedbackMessage("UnlockSingleElement");
		}
	}

	/**
	 * Check if the function is enabled.
	 * 
	 * @param selection SelectionInfo
	 * @return true if the function is enabled and false if not.
	 */
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Removing the archive lock is not possible in the check out view and the tray
		if (selection.isInTrayView() || selection.isCheckOutView()) {
			return false;
		} else {
			// Non-admins may unlock only their own locks; admins may also remove locks held by
			// other users.
			return selection.isOneLockedByUser() || (selection.isOneLockedByOtherUser() && workspace.getConnectionInfo().hasAdminRight());
		}
	}
}
