/*
 * Declares COM calls for one journal entry: save, copy, move, print, display, reply and forward, a
 * timer, and get and set pairs for its text, timing, categories, flags and sync state. copy and
 * move return the resulting item as IDispatch, while reply, replyAll and forward each create a
 * _MailItem. Attachments, recipients, links, actions and user properties come back as their own
 * interfaces, so changes to them go through those objects rather than through setters here.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.Date;

/**
 * Representation of the Outlook _JournalItem interface.
 */
public interface _JournalItem extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{00063022-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	////////////////////////////////////
	// Methods

	void close(
		OlInspectorClose saveMode
		) throws ComException;

	IDispatch copy() throws ComException;

	void delete() throws ComException;

	void display(
		Variant modal
		) throws ComException;

	void display() throws ComException;

	/**
	 * Callers continue with the returned object, because after the move the item lives in
	 * destFldr.
	 */
	IDispatch move(
		MAPIFolder destFldr
		) throws ComException;

	void printOut() throws ComException;

	void save() throws ComException;

	/**
	 * saveAs writes the item to a file path; the one-argument overload omits the format type.
	 */
	void saveAs(
		BStr path,
		Variant type
		) throws ComException;

	void saveAs(
		BStr path
		) throws ComException;

	_MailItem forward() throws ComException;

	_MailItem reply() throws ComException;

	_MailItem replyAll() throws ComException;

	/**
	 * startTimer and stopTimer drive the entry's time tracking, which shows up in getDuration.
	 */
	void startTimer() throws ComException;

	void stopTimer() throws ComException;

	void showCategoriesDialog() throws ComException;

	////////////////////////////////////
	// Properties

	_Conversation getConversation() throws ComException;

	_Application getApplication() throws ComException;

	/**
	 * Named getClassProperty because Object.getClass() is final and cannot be redeclared here.
	 */
	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	Actions getActions() throws ComException;

	Attachments getAttachments() throws ComException;

	BStr getBillingInformation() throws ComException;

	void setBillingInformation(
		BStr billingInformation
		) throws ComException;

	BStr getBody() throws ComException;

	void setBody(
		BStr body
		) throws ComException;

	/**
	 * Categories are one BStr holding all names, not a collection.
	 */
	BStr getCategories() throws ComException;

	void setCategories(
		BStr categories
		) throws ComException;

	BStr getCompanies() throws ComException;

	void setCompanies(
		BStr companies
		) throws ComException;

	BStr getConversationIndex() throws ComException;

	BStr getConversationTopic() throws ComException;

	Date getCreationTime() throws ComException;

	BStr getEntryID() throws ComException;

	FormDescription getFormDescription() throws ComException;

	_Inspector getGetInspector() throws ComException;

	OlImportance getImportance() throws ComException;

	void setImportance(
		OlImportance importance
		) throws ComException;

	Date getLastModificationTime() throws ComException;

	/**
	 * The MAPI object comes back as IUnknown, not IDispatch, so it cannot be driven through
	 * automation calls.
	 */
	IUnknown getMAPIOBJECT() throws ComException;

	BStr getMessageClass() throws ComException;

	void setMessageClass(
		BStr messageClass
		) throws ComException;

	BStr getMileage() throws ComException;

	void setMileage(
		BStr mileage
		) throws ComException;

	VariantBool getNoAging() throws ComException;

	void setNoAging(
		VariantBool oAging
		) throws ComException;

	/**
	 * The internal version is numeric, while getOutlookVersion returns the version as text.
	 */
	Int32 getOutlookInternalVersion() throws ComException;

	BStr getOutlookVersion() throws ComException;

	/**
	 * No setter is declared; the value reports whether the item's changes are stored.
	 */
	VariantBool getSaved() throws ComException;

	OlSensitivity getSensitivity() throws ComException;

	void setSensitivity(
		OlSensitivity sensitivity
		) throws ComException;

	/**
	 * Size is a read-only Int32 count of bytes.
	 */
	Int32 getSize() throws ComException;

	BStr getSubject() throws ComException;

	void setSubject(
		BStr subject
		) throws ComException;

	VariantBool getUnRead() throws ComException;

	void setUnRead(
		VariantBool unRead
		) throws ComException;

	UserProperties getUserProperties() throws ComException;

	BStr getContactNames() throws ComException;

	void setContactNames(
		BStr contactNames
		) throws ComException;

	VariantBool getDocPosted() throws ComException;

	void setDocPosted(
		VariantBool docPosted
		) throws ComException;

	VariantBool getDocPrinted() throws ComException;

	void setDocPrinted(
		VariantBool docPrinted
		) throws ComException;

	VariantBool getDocRouted() throws ComException;

	void setDocRouted(
		VariantBool docRouted
		) throws ComException;

	VariantBool getDocSaved() throws ComException;

	void setDocSaved(
		VariantBool docSaved
		) throws ComException;

	/**
	 * Duration is an Int32 count of minutes; start, end and duration describe one time span.
	 */
	Int32 getDuration() throws ComException;

	void setDuration(
		Int32 duration
		) throws ComException;

	Date getEnd() throws ComException;

	void setEnd(
		Date end
		) throws ComException;

	BStr getType() throws ComException;

	void setType(
		BStr type
		) throws ComException;

	Recipients getRecipients() throws ComException;

	Date getStart() throws ComException;

	void setStart(
		Date start
		) throws ComException;

	Links getLinks() throws ComException;

	OlDownloadState getDownloadState() throws ComException;

	ItemProperties getItemProperties() throws ComException;

	OlRemoteStatus getMarkForDownload() throws ComException;

	void setMarkForDownload(
		OlRemoteStatus markForDownload
		) throws ComException;

	/**
	 * isConflict and autoResolvedWinner are read-only; the competing versions are reached through
	 * getConflicts.
	 */
	VariantBool getIsConflict() throws ComException;

	VariantBool getAutoResolvedWinner() throws ComException;

	Conflicts getConflicts() throws ComException;

	/**
	 * getPropertyAccessor reaches item properties that have no getter declared here.
	 */
	_PropertyAccessor getPropertyAccessor() throws ComException;

	BStr getConversationID() throws ComException;
}
