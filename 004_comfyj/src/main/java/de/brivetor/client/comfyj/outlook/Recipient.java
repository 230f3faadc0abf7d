/*
 * Dispatch interface for one recipient: it can be deleted, resolved or asked for free/busy text,
 * and it has getters and setters for its address entry, tracking status, tracking time, type and
 * sendable flag, plus read-only values such as address, name, entry ID and index.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

public interface Recipient
	extends IDispatch
{

//  Metadata

	String INTERFACE_IDENTIFIER = "{00063045-0000-0000-C000-000000000046}";


	void delete() throws ComException;

	/**
	 * The three-argument freeBusy adds a Variant completeFormat; both overloads take a start Date
	 * and an Int32 slot length in minutes and return a BStr.
	 */
	BStr freeBusy(
		Date start,
		Int32 minutesPerTimeSlot,
		Variant completeFormat
		) throws ComException;

	BStr freeBusy(
		Date start,
		Int32 minutesPerTimeSlot
		) throws ComException;

	VariantBool resolve() throws ComException;

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	BStr getAddress() throws ComException;

	AddressEntry getAddressEntry() throws ComException;

	/**
	 * Sets the address entry through a by-reference setter, the only setter here named ByRef.
	 */
	void setAddressEntryByRef(
		AddressEntry addressEntry
		) throws ComException;

	BStr getAutoResponse() throws ComException;

	void setAutoResponse(
		BStr autoResponse
		) throws ComException;

	OlDisplayType getDisplayType() throws ComException;

	BStr getEntryID() throws ComException;

	Int32 getIndex() throws ComException;

	OlResponseStatus getMeetingResponseStatus() throws ComException;

	BStr getName() throws ComException;

	VariantBool getResolved() throws ComException;

	OlTrackingStatus getTrackingStatus() throws ComException;

	void setTrackingStatus(
		OlTrackingStatus trackingStatus
		) throws ComException;

	Date getTrackingStatusTime() throws ComException;

	void setTrackingStatusTime(
		Date trackingStatusTime
		) throws ComException;

	/**
	 * The recipient type is a plain Int32, not an enum type like the display type and tracking
	 * status.
	 */
	Int32 getType() throws ComException;

	void setType(
		Int32 type
		) throws ComException;

	_PropertyAccessor getPropertyAccessor() throws ComException;

	VariantBool getSendable() throws ComException;

	void setSendable(
		VariantBool sendable
		) throws ComException;
}
