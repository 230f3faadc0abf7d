/*
 * Wraps a task's reminder for scripts. The getters read fields of the Reminder held by the
 * UserTask, and each setter changes one field between a server checkout and checkin. The name,
 * memo, date, receiver and priority accessors return early with a debug log when the task has no
 * reminder, giving null or -1 from the getters. checkoutReminder must run before the field is
 * changed and checkinReminder after it, so the change is sent while the reminder is locked. The
 * remaining methods resolve the archive entry the reminder points to through its object id and
 * delegate to ArchiveElement or the list cache.
 */
package de.brivetor.client.scripting.items;

import de.brivetor.client.ioutil.RemoteUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Reminder;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.UserTask;

import java.rmi.RemoteException;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReminderElement extends TaskElement {

	private static Log log = LogFactory.getLog(ReminderElement.class);
	
	public ReminderElement(Workspace workspace, UserTask task) {
		super(workspace, task);		
	}

	public void setReminderName(String reminderName) throws RemoteException
	{
		Reminder reminder = task.getReminder();
		if (reminder == null)
		{
			log.debug("Reminder is null");
			return;
		}
	
		checkoutReminder();				
		reminder.setName(reminderName);
		checkinReminder(null);
	}
	
	public String getReminderName() {
		Reminder reminder = task.getReminder();
		if (reminder == null)
		{
			log.debug("Reminder is null");
			return null;
		}
		return reminder.getName();
	}
	
	/**
	 * Locks the reminder on the server by its id. The reminders returned by checkoutReminders are
	 * discarded, so checkinReminder sends the task's own Reminder instance with whatever the
	 * caller changed on it.
	 */
	private void checkoutReminder() throws RemoteException
	{
		Reminder reminder = task.getReminder();
		if (reminder == null)
		{
			log.debug("Reminder is null");
			return;
		}

		int[] reminderIds = {reminder.getId()};				
		workspace.getConnectionInfo().getIx().checkoutReminders(reminderIds, LockC.YES);
	}
	
	/**
	 * The single-field setters pass null for receiverIds, while setReceiverId and setReceiverIds
	 * pass the receivers as decimal id strings.
	 */
	private void checkinReminder(String[] receiverIds) throws RemoteException
	{
		Reminder reminder = task.getReminder();
		if (reminder == null)
		{
			log.debug("Reminder is null");
			return;
		}
		workspace.getConnectionInfo().getIx().checkinReminder(reminder, receiverIds, true, LockC.YES);
	}
	
	public void setMemo(String memo) throws RemoteException
	{
		Reminder reminder = task.getReminder();
		if (reminder == null)
		{
			log.debug("Reminder is null");
			return;
		}

		checkoutReminder();	
		reminder.setDesc(memo);
		checkinReminder(null);
	}
	
	public String getMemo() {
		Reminder reminder = task.getReminder();
		if (reminder == null)
		{
			log.debug("Reminder is null");
			return null;
		}
		return reminder.getDesc();
	}
	
	public void setDate(String dueDateIso) throws RemoteException
	{
		Reminder reminder = task.getReminder();
		if (reminder == null)
		{
			log.debug("Reminder is null");
			return;
		}
		checkoutReminder();
		reminder.setDueDateIso(dueDateIso);
		checkinReminder(null);

	}
	
	public String getDate() {
		Reminder reminder = task.getReminder();
		if (reminder == null)
		{
			log.debug("Reminder is null");
			return null;
		}
		return reminder.getDueDateIso();
	}
	
	/**
	 * The receiver's name and display name are copied from the list cache into the reminder before
	 * check-in, so that they match the new id. If the cache has no entry for the id, userName is
	 * null and this throws before the reminder is locked or changed.
	 */
	public void setReceiverId(int receiverId) throws RemoteException
	{
		Reminder reminder = task.getReminder();
		if (reminder == null)
		{
			log.debug("Reminder is null");
			return;
		}

		UserName userName = workspace.getConnectionInfo().getListCache().getUserName(receiverId);
		String receiverName = userName.getName();
		String receiverDisplayName = userName.getDisplayName();

		checkoutReminder();				
		
		reminder.setReceiverId(receiverId);
		reminder.setReceiverName(receiverName);
		reminder.setReceiverDisplayName(receiverDisplayName);

		// The receiver is also handed to the checkin as a string id, so for example 42 becomes
		// {"42"}.
		String receiverIds[] = { Integer.toString(receiverId) };
		checkinReminder(receiverIds);		
	}
	
	/**
	 * Only checks the reminder out and back in with the given ids. No field of the local Reminder
	 * is changed, so the ids reach the server only through the checkin call.
	 */
	public void setReceiverIds(String receiverIds[]) throws RemoteException
	{
		Reminder reminder = task.getReminder();
		if (reminder == null)
		{
			log.debug("Reminder is null");
			return;
		}

		checkoutReminder();				
		checkinReminder(receiverIds);		
	}
	
	/**
	 * Returns -1 when the task has no reminder, which a caller can tell apart from a real receiver
	 * id.
	 */
	public int getReceiverId() {
		Reminder reminder = task.getReminder();
		if (reminder == null)
		{
			log.debug("Reminder is null");
			return -1;
		}
		return reminder.getReceiverId();
	}
	
	public void setPriority(int prio) throws RemoteException
	{
		Reminder reminder = task.getReminder();
		if (reminder == null)
		{
			log.debug("Reminder is null");
			return;
		}
		checkoutReminder();
		reminder.setPrio(prio);
		checkinReminder(null);
	}

	public int getPrio() {
		Reminder reminder = task.getReminder();
		if (reminder == null)
		{
			log.debug("Reminder is null");
			return -1;
		}
		return reminder.getPrio();
	}

	/**
	 * Returns false only when the removal throws RemoteException; any other exception propagates
	 * to the caller.
	 */
	public boolean del() throws Exception {
		boolean res = true;
		try {
			// TODO Reminder Bulk-Remove?
			RemoteUtil.removeReminder(getTask().getReminder().getId(), 
					workspace.getConnectionInfo());
			// Runs only if removeReminder did not throw, so a failed removal leaves the list cache
			// unchanged.
			workspace.getConnectionInfo().getListCache().reminderRemoved(getTask().getReminder().getId());			
		} catch (RemoteException ex) {
			res = false;
			log.info("Error deleting reminder: " + ex.toString());
		}
		return res;
	}

	/**
	 * Resolves the archive entry the reminder refers to through its object id, not through the
	 * reminder's own id.
	 */
	public ArchiveElement getArchiveElement() throws Exception {
		Reminder reminder = task.getReminder();
		int objId = reminder.getObjId();
		ArchiveElement element = ScriptUtils.getElement(workspace, objId);
		return element;
	}

	public Sord loadSord() throws Exception {
		return getArchiveElement().loadSord();
	}
	
	public EditInfo getEditInfo()
	{
		int objId = task.getReminder().getObjId();
		EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
		return editInfo;
	}

	public void setSord(Sord sord) throws Exception
	{
		getArchiveElement().setSord(sord);
	}
	
	public boolean isDocument() {
		return SordUtil.isDocument(task.getReminder().getObjType(), workspace.getConnectionInfo());
	}
	
	/**
	 * Any object type that SordUtil does not report as a document counts as a structure.
	 */
	public boolean isStructure() {
		return !isDocument();
	}

	public Enumeration<ArchiveElement> getChildren() {
		int objId = task.getReminder().getObjId();
		Sord[] children = workspace.getConnectionInfo().getListCache().getChildListForScriptItems(objId);
		return new ChildrenEnumeration(workspace, children);
	}

	/**
	 * Returns the object id of the referenced archive entry, as getArchiveElement uses, not the
	 * reminder id that del removes.
	 */
	public int getId() {
		return task.getReminder().getObjId();
	}

	/**
	 * Loads the referenced entry's Sord, so this is the entry's name, not the reminder name from
	 * getReminderName.
	 */
	public String getName() throws Exception {
		return getArchiveElement().loadSord().getName();
	}
	
	/**
	 * Unlike getName, this renames the reminder itself, not the archive entry.
	 */
	@Deprecated
	public void setName(String reminderName) throws RemoteException
	{
		setReminderName(reminderName);
	}

}
