/*
 * Declares the typed Java contract for one COM automation item object reached through IDispatch.
 * It covers item actions (close, copy, move, delete, display, print, save) and getters and setters
 * for the item's properties. Values cross the COM boundary as JNIWrapper wrapper types: BStr for
 * text, VariantBool for flags, Int32 for numbers, Date for times and Variant for loosely typed
 * values. Every method declares ComException, so any call can fail and callers must handle it. A
 * property with a getter but no matching setter here is read-only through this interface.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * This interface defines interface for TaskRequestDeclineItem class item
 */
public interface _TaskRequestDeclineItem extends IDispatch
{
    /**
     * Braced GUID text naming this COM interface. As an interface field it is implicitly public,
     * static and final, so all implementers share one value. Anything that matches the interface
     * by this string stops matching if the text is edited.
     */
    public final static String INTERFACE_IDENTIFIER = "{00063039-0000-0000-C000-000000000046}";

    /**
     * The save mode is passed as an OlInspectorClose value, not as a raw integer.
     */
    public void close(OlInspectorClose LPSAVEMODE) throws ComException;

    /**
     * The copy comes back only as a plain IDispatch, so callers must obtain a typed interface
     * before they can use item members on it.
     */
    public com.jniwrapper.win32.automation.IDispatch copy() throws ComException;

    public void delete() throws ComException;

    /**
     * This overload states modality through the LPMODAL Variant. The no-argument overload below
     * offers no way to state it.
     */
    public void display(com.jniwrapper.win32.automation.types.Variant LPMODAL) throws ComException;

    public void display() throws ComException;

    /**
     * Takes the destination as a MAPIFolder and, like copy, hands back the result as an untyped
     * IDispatch.
     */
    public com.jniwrapper.win32.automation.IDispatch move(MAPIFolder LPDESTFLDR) throws ComException;

    public void printOut() throws ComException;

    public void save() throws ComException;

    /**
     * LPTYPE carries the save format as a Variant. The one-argument saveAs below cannot choose a
     * format.
     */
    public void saveAs(com.jniwrapper.win32.automation.types.BStr LPPATH,
                       com.jniwrapper.win32.automation.types.Variant LPTYPE)
            throws ComException;

    public void saveAs(com.jniwrapper.win32.automation.types.BStr LPPATH) throws ComException;

    /**
     * LPADDNEW is passed as a COM boolean. The result is typed as _TaskItem, which takes callers
     * straight from this item to the task interface.
     */
    public _TaskItem getAssociatedTask(com.jniwrapper.win32.automation.types.VariantBool LPADDNEW)
            throws ComException;

    public void showCategoriesDialog() throws ComException;

    public _Conversation getConversation() throws ComException;

    /**
     * getApplication, getSession and getParent let callers climb from this item to the
     * application, the session namespace and an untyped parent.
     */
    public _Application getApplication() throws ComException;

    /**
     * Named getClassProperty because a no-argument getClass would clash with the final
     * Object.getClass in Java.
     */
    public OlObjectClass getClassProperty() throws ComException;

    public _NameSpace getSession() throws ComException;

    public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException;

    public Actions getActions() throws ComException;

    public Attachments getAttachments() throws ComException;

    /**
     * Text properties use BStr, the COM length-prefixed string wrapper, in both directions rather
     * than java.lang.String.
     */
    public com.jniwrapper.win32.automation.types.BStr getBillingInformation() throws ComException;

    public void setBillingInformation(com.jniwrapper.win32.automation.types.BStr LPBILLINGINFORMATION)
            throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getBody() throws ComException;

    public void setBody(com.jniwrapper.win32.automation.types.BStr LPBODY) throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getCategories() throws ComException;

    public void setCategories(com.jniwrapper.win32.automation.types.BStr LPCATEGORIES) throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getCompanies() throws ComException;

    public void setCompanies(com.jniwrapper.win32.automation.types.BStr LPCOMPANIES) throws ComException;

    /**
     * Conversation index and topic have no setters here, so they are read-only to callers.
     */
    public com.jniwrapper.win32.automation.types.BStr getConversationIndex() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getConversationTopic() throws ComException;

    public com.jniwrapper.win32.com.types.Date getCreationTime() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getEntryID() throws ComException;

    public FormDescription getFormDescription() throws ComException;

    public _Inspector getGetInspector() throws ComException;

    public OlImportance getImportance() throws ComException;

    public void setImportance(OlImportance LPIMPORTANCE) throws ComException;

    public com.jniwrapper.win32.com.types.Date getLastModificationTime() throws ComException;

    /**
     * Returns a bare IUnknown, which offers only QueryInterface, AddRef and Release until another
     * interface is queried from it.
     */
    public com.jniwrapper.win32.com.IUnknown getMAPIOBJECT() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getMessageClass() throws ComException;

    public void setMessageClass(com.jniwrapper.win32.automation.types.BStr LPMESSAGECLASS) throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getMileage() throws ComException;

    public void setMileage(com.jniwrapper.win32.automation.types.BStr LPMILEAGE) throws ComException;

    public com.jniwrapper.win32.automation.types.VariantBool getNoAging() throws ComException;

    public void setNoAging(com.jniwrapper.win32.automation.types.VariantBool LPNOAGING) throws ComException;

    public Int32 getOutlookInternalVersion() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getOutlookVersion() throws ComException;

    /**
     * Saved has only a getter, so callers can read the flag but cannot set it directly.
     */
    public com.jniwrapper.win32.automation.types.VariantBool getSaved() throws ComException;

    public OlSensitivity getSensitivity() throws ComException;

    public void setSensitivity(OlSensitivity LPSENSITIVITY) throws ComException;

    public Int32 getSize() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getSubject() throws ComException;

    public void setSubject(com.jniwrapper.win32.automation.types.BStr LPSUBJECT) throws ComException;

    public com.jniwrapper.win32.automation.types.VariantBool getUnRead() throws ComException;

    public void setUnRead(com.jniwrapper.win32.automation.types.VariantBool LPUNREAD) throws ComException;

    public UserProperties getUserProperties() throws ComException;

    public Links getLinks() throws ComException;

    public OlDownloadState getDownloadState() throws ComException;

    public ItemProperties getItemProperties() throws ComException;

    public OlRemoteStatus getMarkForDownload() throws ComException;

    public void setMarkForDownload(OlRemoteStatus LPREMOTESTATUS) throws ComException;

    public com.jniwrapper.win32.automation.types.VariantBool getIsConflict() throws ComException;

    public com.jniwrapper.win32.automation.types.VariantBool getAutoResolvedWinner() throws ComException;

    public Conflicts getConflicts() throws ComException;

    public _PropertyAccessor getPropertyAccessor() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getConversationID() throws ComException;

    /**
     * The RTF body is a Variant, not a BStr like getBody, so callers must check which value type
     * it holds.
     */
    public com.jniwrapper.win32.automation.types.Variant getRTFBody() throws ComException;

    public void setRTFBody(com.jniwrapper.win32.automation.types.Variant LPRTFBODY) throws ComException;
}
