/*
 * Declares the dispatch interface of an Outlook document item. It supports the usual lifecycle
 * calls (display, save, saveAs, copy, move, delete, close and printOut). It exposes the item's
 * body, attachments, categories, importance, sensitivity, download state and conflict information.
 * Unlike _DistListItem, it has no membership, task-flag or reminder members, and every call
 * reports a COM failure as ComException.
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

public interface _DocumentItem extends IDispatch {

   /**
    * COM interface ID; it is the GUID requested when a dispatch object is queried for this
    * interface.
    */
   public static final String INTERFACE_IDENTIFIER = "{00063020-0000-0000-C000-000000000046}";

   /**
    * The OlInspectorClose value chooses how unsaved changes are treated as the item closes.
    */
   public abstract void close(OlInspectorClose saveMode) throws ComException;

   /**
    * copy returns the new item only as an IDispatch, so a caller that wants the typed item queries
    * it for this interface first.
    */
   public abstract IDispatch copy() throws ComException;

   public abstract void delete() throws ComException;

   /**
    * display(modal) passes the modal flag as a Variant; the overload below leaves that optional
    * argument out.
    */
   public abstract void display(Variant modal) throws ComException;

   public abstract void display() throws ComException;

   /**
    * Like copy, move returns the resulting item as an untyped IDispatch.
    */
   public abstract IDispatch move(MAPIFolder destFldr) throws ComException;

   public abstract void printOut() throws ComException;

   public abstract void save() throws ComException;

   /**
    * The one-argument saveAs below omits the optional format Variant.
    */
   public abstract void saveAs(BStr path, Variant type) throws ComException;

   public abstract void saveAs(BStr path) throws ComException;

   public abstract void showCategoriesDialog() throws ComException;

   public abstract _Application getApplication() throws ComException;

   /**
    * Named getClassProperty because Object.getClass is final and cannot be redeclared with another
    * return type.
    */
   public abstract OlObjectClass getClassProperty() throws ComException;

   public abstract _NameSpace getSession() throws ComException;

   public abstract IDispatch getParent() throws ComException;

   public abstract Actions getActions() throws ComException;

   public abstract Attachments getAttachments() throws ComException;

   public abstract BStr getBillingInformation() throws ComException;

   public abstract void setBillingInformation(BStr billingInformation)
       throws ComException;

   public abstract BStr getBody() throws ComException;

   public abstract void setBody(BStr body) throws ComException;

   public abstract BStr getCategories() throws ComException;

   public abstract void setCategories(BStr categories) throws ComException;

   public abstract BStr getCompanies() throws ComException;

   public abstract void setCompanies(BStr companies) throws ComException;

   public abstract BStr getConversationIndex() throws ComException;

   public abstract BStr getConversationTopic() throws ComException;

   public abstract Date getCreationTime() throws ComException;

   public abstract BStr getEntryID() throws ComException;

   public abstract FormDescription getFormDescription() throws ComException;

   public abstract _Inspector getGetInspector() throws ComException;

   public abstract OlImportance getImportance() throws ComException;

   public abstract void setImportance(OlImportance importance)
       throws ComException;

   public abstract Date getLastModificationTime() throws ComException;

   /**
    * The underlying MAPI object is typed only as IUnknown, so any further interface must be
    * obtained by querying it.
    */
   public abstract IUnknown getMAPIOBJECT() throws ComException;

   public abstract BStr getMessageClass() throws ComException;

   public abstract void setMessageClass(BStr messageClass) throws ComException;

   public abstract BStr getMileage() throws ComException;

   public abstract void setMileage(BStr mileage) throws ComException;

   public abstract VariantBool getNoAging() throws ComException;

   public abstract void setNoAging(VariantBool noAging) throws ComException;

   public abstract Int32 getOutlookInternalVersion() throws ComException;

   public abstract BStr getOutlookVersion() throws ComException;

   /**
    * Read-only here: the interface declares no setSaved.
    */
   public abstract VariantBool getSaved() throws ComException;

   public abstract OlSensitivity getSensitivity() throws ComException;

   public abstract void setSensitivity(OlSensitivity sensitivity)
       throws ComException;

   /**
    * getSize has no setter here, and neither do getEntryID, getCreationTime or
    * getLastModificationTime.
    */
   public abstract Int32 getSize() throws ComException;

   public abstract BStr getSubject() throws ComException;

   public abstract void setSubject(BStr subject) throws ComException;

   public abstract VariantBool getUnRead() throws ComException;

   public abstract void setUnRead(VariantBool unRead) throws ComException;

   public abstract UserProperties getUserProperties() throws ComException;

   public abstract Links getLinks() throws ComException;

   public abstract OlDownloadState getDownloadState() throws ComException;

   public abstract ItemProperties getItemProperties() throws ComException;

   /**
    * The OlRemoteStatus value can be read and written; getDownloadState above it is read-only.
    */
   public abstract OlRemoteStatus getMarkForDownload() throws ComException;

   public abstract void setMarkForDownload(OlRemoteStatus markForDownload)
       throws ComException;

   /**
    * The conflict members getIsConflict, getAutoResolvedWinner and getConflicts have no setters.
    */
   public abstract VariantBool getIsConflict() throws ComException;

   public abstract VariantBool getAutoResolvedWinner() throws ComException;

   public abstract Conflicts getConflicts() throws ComException;

   public abstract _PropertyAccessor getPropertyAccessor() throws ComException;

}
