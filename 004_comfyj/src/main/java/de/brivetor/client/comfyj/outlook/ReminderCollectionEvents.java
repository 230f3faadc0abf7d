/*
 * Event callback interface over IDispatch for reminder activity; each of its six callbacks has a
 * DISPID constant of the same name, and the six values run consecutively.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

public interface ReminderCollectionEvents
	extends IDispatch
{

//  Metadata

	String INTERFACE_IDENTIFIER = "{000630B2-0000-0000-C000-000000000046}";

	int DISPID_beforeReminderShow = 0xfa93;
	int DISPID_reminderAdd        = 0xfa94;
	int DISPID_reminderChange     = 0xfa95;
	int DISPID_reminderFire       = 0xfa96;
	int DISPID_reminderRemove     = 0xfa97;
	int DISPID_snooze             = 0xfa98;


//  Methods

	void beforeReminderShow(
		VariantBool cancel
		);

	void reminderAdd(
		_Reminder reminder
		);

	void reminderChange(
		_Reminder reminder
		);

	void reminderFire(
		_Reminder reminder
		);

	/**
	 * Takes no argument, unlike reminderAdd, reminderChange, reminderFire and snooze, which each
	 * receive a _Reminder.
	 */
	void reminderRemove();

	void snooze(
		_Reminder reminder
		);
}
