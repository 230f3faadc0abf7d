package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * A reminder is an appointment; the getters and setters work on the reminder currently being
 * handled.
 */
public interface IReminder extends IAppointment {

	/**
	 * COM identity; keep stable.
	 */
	public static final String INTERFACE_IDENTIFIER = "{2697115a-9c67-48d8-b4b8-061ef6c97624}";

	/**
     * Create a new reminder based on the passed parameters.
     */
	public Int32 createNewReminder(Int32 receiverId, BStr name, BStr description, BStr date);

	/**
     * Get the reminder name.
     * 
     * @return reminder name
     */
	public BStr getReminderName();

	/**
     * Set the reminder name.
     * 
     * @param name
     */
	public void setReminderName(BStr name);

	/**
     * Get the receiver ID.
     * 
     * @return receiver id
     */
	public Int32 getReminderReceiverId();

	/**
	 * Dates in this interface are passed as strings, in the same form as in createNewReminder.
	 */
	public void setReminderReceiverId(Int32 id);

	public Int32 getReminderSenderId();

	public void setReminderSenderId(Int32 id);

	public BStr getReminderCreateDate();

	public void setReminderCreateDate(BStr date);

	/**
	 * Priority is passed as a plain number.
	 */
	public Int32 getReminderPriority();

	public void setReminderPriority(Int32 priority);

	public BStr getReminderDescription();

	public void setReminderDescription(BStr description);

	public BStr getReminderPromptDate();

	public void setReminderPromptDate(BStr promptDate);

	/**
     * Go to the reminder entry with the given reminder ID.
     * 
     * @param id
     */
	public VariantBool gotoReminder(Int32 id);
}
