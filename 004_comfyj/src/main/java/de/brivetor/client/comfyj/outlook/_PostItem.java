/*
 * Declares the dispatch interface for a post item. It covers lifecycle calls such as save, close,
 * copy, move and post, responses that produce _MailItem objects, and task-flag handling. It also
 * carries a long set of properties read and written through JNIWrapper BStr, VariantBool, Int32,
 * Date and Variant wrappers. Several properties are read-only because only a getter is declared.
 * Every call goes through IDispatch and may fail with ComException.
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

public interface _PostItem
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{00063024-0000-0000-C000-000000000046}";

  /**
   * The OlInspectorClose value is the only argument, and there is no overload without it, unlike
   * display and saveAs.
   */
  public abstract void close(OlInspectorClose saveMode)
    throws ComException;


  /**
   * Returns the copy as a bare IDispatch, so to call _PostItem methods on it the caller must first
   * obtain that interface, for example with queryInterface.
   */
  public abstract IDispatch copy()
    throws ComException;


  public abstract void delete()
    throws ComException;


  /**
   * modal is a Variant argument; display() below is the overload without it.
   */
  public abstract void display(Variant modal)
    throws ComException;


  public abstract void display()
    throws ComException;


  /**
   * destFldr is typed as MAPIFolder, and the moved item comes back untyped as IDispatch, like
   * copy.
   */
  public abstract IDispatch move(MAPIFolder destFldr)
    throws ComException;


  public abstract void printOut()
    throws ComException;


  public abstract void save()
    throws ComException;


  /**
   * saveAs(path) below is the overload that passes only the path.
   */
  public abstract void saveAs(BStr path, Variant type)
    throws ComException;


  public abstract void saveAs(BStr path)
    throws ComException;


  /**
   * No setter for the conversation index is declared, so this call and the getter further down are
   * the only ways this interface touches it.
   */
  public abstract void clearConversationIndex()
    throws ComException;


  /**
   * forward and reply both return a _MailItem, not a _PostItem, so the response is handled through
   * the mail interface.
   */
  public abstract _MailItem forward()
    throws ComException;


  public abstract void post()
    throws ComException;


  public abstract _MailItem reply()
    throws ComException;


  public abstract void showCategoriesDialog()
    throws ComException;


  /**
   * Unlike the other action methods it returns a VariantBool, which the caller must unwrap to
   * read.
   */
  public abstract VariantBool setACLs()
    throws ComException;


  /**
   * Takes an OlMarkInterval. clearTaskFlag is declared as its counterpart, and getIsMarkedAsTask
   * only reads the state.
   */
  public abstract void markAsTask(OlMarkInterval markInterval)
    throws ComException;


  public abstract void clearTaskFlag()
    throws ComException;


  public abstract _Conversation getConversation()
    throws ComException;


  /**
   * These four back-references appear on each interface in these files. getParent is untyped, so a
   * typed call on the owner needs a queryInterface first.
   */
  public abstract _Application getApplication()
    throws ComException;


  public abstract OlObjectClass getClassProperty()
    throws ComException;


  public abstract _NameSpace getSession()
    throws ComException;


  public abstract IDispatch getParent()
    throws ComException;


  public abstract Actions getActions()
    throws ComException;


  public abstract Attachments getAttachments()
    throws ComException;


  public abstract BStr getBillingInformation()
    throws ComException;


  public abstract void setBillingInformation(BStr aBillingInformation)
    throws ComException;


  public abstract BStr getBody()
    throws ComException;


  public abstract void setBody(BStr aBody)
    throws ComException;


  public abstract BStr getCategories()
    throws ComException;


  public abstract void setCategories(BStr aCategories)
    throws ComException;


  public abstract BStr getCompanies()
    throws ComException;


  public abstract void setCompanies(BStr aCompanies)
    throws ComException;


  public abstract BStr getConversationIndex()
    throws ComException;


  public abstract BStr getConversationTopic()
    throws ComException;


  public abstract Date getCreationTime()
    throws ComException;


  public abstract BStr getEntryID()
    throws ComException;


  public abstract FormDescription getFormDescription()
    throws ComException;


  public abstract _Inspector getGetInspector()
    throws ComException;


  public abstract OlImportance getImportance()
    throws ComException;


  public abstract void setImportance(OlImportance aImportance)
    throws ComException;


  public abstract Date getLastModificationTime()
    throws ComException;


  /**
   * Returns a raw IUnknown, not IDispatch, so no automation calls can be made on it until another
   * interface is queried from it.
   */
  public abstract IUnknown getMAPIOBJECT()
    throws ComException;


  public abstract BStr getMessageClass()
    throws ComException;


  public abstract void setMessageClass(BStr aMessageClass)
    throws ComException;


  public abstract BStr getMileage()
    throws ComException;


  public abstract void setMileage(BStr aMileage)
    throws ComException;


  public abstract VariantBool getNoAging()
    throws ComException;


  public abstract void setNoAging(VariantBool aNoAging)
    throws ComException;


  /**
   * One version value comes as an Int32 and the other as a BStr, and neither has a setter.
   */
  public abstract Int32 getOutlookInternalVersion()
    throws ComException;


  public abstract BStr getOutlookVersion()
    throws ComException;


  /**
   * getSaved has no setter, so this interface can only read the flag.
   */
  public abstract VariantBool getSaved()
    throws ComException;


  public abstract OlSensitivity getSensitivity()
    throws ComException;


  public abstract void setSensitivity(OlSensitivity aSensitivity)
    throws ComException;


  /**
   * Size comes back as an Int32 wrapper with no setter.
   */
  public abstract Int32 getSize()
    throws ComException;


  public abstract BStr getSubject()
    throws ComException;


  public abstract void setSubject(BStr aSubject)
    throws ComException;


  public abstract VariantBool getUnRead()
    throws ComException;


  public abstract void setUnRead(VariantBool aUnRead)
    throws ComException;


  public abstract UserProperties getUserProperties()
    throws ComException;


  /**
   * Dates cross as the COM Date wrapper, not java.util.Date. CreationTime, LastModificationTime,
   * ReceivedTime and SentOn have only getters, while this one and the task and reminder dates
   * below also have setters.
   */
  public abstract Date getExpiryTime()
    throws ComException;


  public abstract void setExpiryTime(Date aExpiryTime)
    throws ComException;


  /**
   * The body is exposed three ways: plain text and HTML as BStr, and RTF as a Variant further
   * down, with the format read and written as an OlBodyFormat.
   */
  public abstract BStr getHTMLBody()
    throws ComException;


  public abstract void setHTMLBody(BStr aHTMLBody)
    throws ComException;


  public abstract Date getReceivedTime()
    throws ComException;


  public abstract BStr getSenderName()
    throws ComException;


  public abstract Date getSentOn()
    throws ComException;


  public abstract Links getLinks()
    throws ComException;


  public abstract ItemProperties getItemProperties()
    throws ComException;


  public abstract OlBodyFormat getBodyFormat()
    throws ComException;


  public abstract void setBodyFormat(OlBodyFormat aBodyFormat)
    throws ComException;


  public abstract OlDownloadState getDownloadState()
    throws ComException;


  public abstract Int32 getInternetCodepage()
    throws ComException;


  public abstract void setInternetCodepage(Int32 aInternetCodepage)
    throws ComException;


  /**
   * Download marking is writable through OlRemoteStatus, while getDownloadState above is
   * read-only.
   */
  public abstract OlRemoteStatus getMarkForDownload()
    throws ComException;


  public abstract void setMarkForDownload(OlRemoteStatus aMarkForDownload)
    throws ComException;


  /**
   * The three conflict properties from here to getConflicts have getters only.
   */
  public abstract VariantBool getIsConflict()
    throws ComException;


  public abstract VariantBool getAutoResolvedWinner()
    throws ComException;


  public abstract Conflicts getConflicts()
    throws ComException;


  public abstract BStr getSenderEmailAddress()
    throws ComException;


  public abstract BStr getSenderEmailType()
    throws ComException;


  /**
   * The returned _PropertyAccessor reads and writes properties by BStr schema name, rather than
   * through typed getters like those here.
   */
  public abstract _PropertyAccessor getPropertyAccessor()
    throws ComException;


  /**
   * The task and reminder properties from here to getReminderTime come in getter and setter pairs,
   * and getIsMarkedAsTask after them is read-only.
   */
  public abstract BStr getTaskSubject()
    throws ComException;


  public abstract void setTaskSubject(BStr aTaskSubject)
    throws ComException;


  public abstract Date getTaskDueDate()
    throws ComException;


  public abstract void setTaskDueDate(Date aTaskDueDate)
    throws ComException;


  public abstract Date getTaskStartDate()
    throws ComException;


  public abstract void setTaskStartDate(Date aTaskStartDate)
    throws ComException;


  public abstract Date getTaskCompletedDate()
    throws ComException;


  public abstract void setTaskCompletedDate(Date aTaskCompletedDate)
    throws ComException;


  public abstract Date getToDoTaskOrdinal()
    throws ComException;


  public abstract void setToDoTaskOrdinal(Date aToDoTaskOrdinal)
    throws ComException;


  public abstract VariantBool getReminderOverrideDefault()
    throws ComException;


  public abstract void setReminderOverrideDefault(VariantBool aReminderOverrideDefault)
    throws ComException;


  public abstract VariantBool getReminderPlaySound()
    throws ComException;


  public abstract void setReminderPlaySound(VariantBool aReminderPlaySound)
    throws ComException;


  public abstract VariantBool getReminderSet()
    throws ComException;


  public abstract void setReminderSet(VariantBool aReminderSet)
    throws ComException;


  public abstract BStr getReminderSoundFile()
    throws ComException;


  public abstract void setReminderSoundFile(BStr aReminderSoundFile)
    throws ComException;


  public abstract Date getReminderTime()
    throws ComException;


  public abstract void setReminderTime(Date aReminderTime)
    throws ComException;


  public abstract VariantBool getIsMarkedAsTask()
    throws ComException;


  public abstract BStr getConversationID()
    throws ComException;


  /**
   * The Variant here must be unpacked by the caller, whereas the text and HTML body getters return
   * BStr directly.
   */
  public abstract Variant getRTFBody()
    throws ComException;


  public abstract void setRTFBody(Variant aRTFBody)
    throws ComException;

}
