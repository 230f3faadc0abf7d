/*
 * Declares a typed Java view of a mobile-item COM object. It shares the common item actions and
 * properties of the mail item but has its own reply family and mobile-specific members. Each
 * method stands for one COM member and can throw ComException, with values carried as BStr,
 * VariantBool, Int32, Variant or the COM Date type. Reply, replyAll and forward return
 * _MobileItem, and send takes a displayErrorDialog flag.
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

public interface _MobileItem extends IDispatch {

	/**
	 * Braced GUID naming the COM interface this type stands for; keep it unchanged.
	 */
	public static final String INTERFACE_IDENTIFIER = "{000630FE-0000-0000-C000-000000000046}";

	public void close(OlInspectorClose SaveMode) throws ComException;
	/**
	 * Copy and move return untyped IDispatch, so callers must obtain a _MobileItem view to keep
	 * using mobile members.
	 */
	public IDispatch copy() throws ComException;
	public void delete() throws ComException;
	/**
	 * Modal is boxed in a Variant; the next overload omits it.
	 */
	public void display(Variant Modal) throws ComException;
	public void display() throws ComException;
	public IDispatch move(MAPIFolder DestFldr) throws ComException;
	public void printOut() throws ComException;
	public void save() throws ComException;
	/**
	 * The type Variant is the optional format argument; the one-argument overload omits it.
	 */
	public void saveAs(BStr Path, Variant type) throws ComException;
	public void saveAs(BStr Path) throws ComException;
	/**
	 * Replies return _MobileItem, unlike the meeting item, whose replies come back as _MailItem.
	 */
	public _MobileItem reply() throws ComException;
	public _MobileItem replyAll() throws ComException;
	/**
	 * This is the only send among these item interfaces that takes an argument; the flag is a
	 * VariantBool, not a Java boolean.
	 */
	public void send(VariantBool displayErrorDialog) throws ComException;
	public _MobileItem forward() throws ComException;
	public _Application getApplication() throws ComException;
	public OlObjectClass getClassProperty() throws ComException;
	public _NameSpace getSession() throws ComException;
	/**
	 * Parent comes back as untyped IDispatch.
	 */
	public IDispatch getParent() throws ComException;
	public Actions getActions() throws ComException;
	public Attachments getAttachments() throws ComException;
	public BStr getBillingInformation() throws ComException;
	public void setBillingInformation(BStr billingInformation) throws ComException;
	public BStr getBody() throws ComException;
	public void setBody(BStr body) throws ComException;
	public BStr getCategories() throws ComException;
	public void setCategories(BStr categories) throws ComException;
	public BStr getCompanies() throws ComException;
	public void setCompanies(BStr companies) throws ComException;
	public BStr getConversationIndex() throws ComException;
	public BStr getConversationTopic() throws ComException;
	public Date getCreationTime() throws ComException;
	public BStr getEntryID() throws ComException;
	public FormDescription getFormDescription() throws ComException;
	/**
	 * Spelled with a doubled Get; call it as written.
	 */
	public _Inspector getGetInspector() throws ComException;
	public OlImportance getImportance() throws ComException;
	public void setImportance(OlImportance importance) throws ComException;
	public Date getLastModificationTime() throws ComException;
	/**
	 * Returns a bare IUnknown rather than a dispatch interface.
	 */
	public IUnknown getMAPIOBJECT() throws ComException;
	public BStr getMessageClass() throws ComException;
	public void setMessageClass(BStr messageClass) throws ComException;
	public BStr getMileage() throws ComException;
	public void setMileage(BStr mileage) throws ComException;
	public VariantBool getNoAging() throws ComException;
	public void setNoAging(VariantBool noAging) throws ComException;
	public Int32 getOutlookInternalVersion() throws ComException;
	public BStr getOutlookVersion() throws ComException;
	/**
	 * Saved and Size have getters only.
	 */
	public VariantBool getSaved() throws ComException;
	public OlSensitivity getSensitivity() throws ComException;
	public void setSensitivity(OlSensitivity sensitivity) throws ComException;
	public Int32 getSize() throws ComException;
	public BStr getSubject() throws ComException;
	public void setSubject(BStr subject) throws ComException;
	public VariantBool getUnRead() throws ComException;
	public void setUnRead(VariantBool unRead) throws ComException;
	public UserProperties getUserProperties() throws ComException;
	/**
	 * Besides Body and HTMLBody, this item carries a SMIL body and a read-only OlMobileFormat
	 * value.
	 */
	public BStr getHTMLBody() throws ComException;
	public void setHTMLBody(BStr HTMLBody) throws ComException;
	public OlMobileFormat getMobileFormat() throws ComException;
	public BStr getSMILBody() throws ComException;
	public void setSMILBody(BStr SMILBody) throws ComException;
	public Recipients getRecipients() throws ComException;
	public BStr getTo() throws ComException;
	public void setTo(BStr to) throws ComException;
	public BStr getReplyRecipientNames() throws ComException;
	public Recipients getReplyRecipients() throws ComException;
	/**
	 * Count is an Int32 with no setter, and no other item interface here declares it.
	 */
	public Int32 getCount() throws ComException;
	/**
	 * Submitted, ReceivedTime, Sent and SentOn are read-only.
	 */
	public VariantBool getSubmitted() throws ComException;
	public ItemProperties getItemProperties() throws ComException;
	public Date getReceivedTime() throws ComException;
	public _Account getSendUsingAccount() throws ComException;
	public void setSendUsingAccount(_Account sendUsingAccount) throws ComException;
	public VariantBool getSent() throws ComException;
	public Date getSentOn() throws ComException;
	public _PropertyAccessor getPropertyAccessor() throws ComException;
	/**
	 * The sender and received-by fields at the end are all read-only BStr values.
	 */
	public BStr getReceivedByEntryID() throws ComException;
	public BStr getReceivedByName() throws ComException;
	public BStr getSenderEmailAddress() throws ComException;
	public BStr getSenderEmailType() throws ComException;
	public BStr getSenderName() throws ComException;
}
