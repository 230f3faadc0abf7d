/*
 * Declares the dispatch interface for a report item. It has the same item actions and properties
 * as _RemoteItem without that interface's transfer details, plus two read-only retention
 * properties. Values cross as JNIWrapper wrappers, and calls may fail with ComException.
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

public interface _ReportItem
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{00063026-0000-0000-C000-000000000046}";

  /**
   * saveMode is required; only display and saveAs have overloads that drop their optional Variant.
   */
  public abstract void close(OlInspectorClose saveMode)
    throws ComException;


  /**
   * copy returns IDispatch, so typed _ReportItem calls on the copy need a queryInterface first.
   */
  public abstract IDispatch copy()
    throws ComException;


  public abstract void delete()
    throws ComException;


  /**
   * display() below is the form without the modal Variant.
   */
  public abstract void display(Variant modal)
    throws ComException;


  public abstract void display()
    throws ComException;


  /**
   * The moved item also comes back untyped as IDispatch.
   */
  public abstract IDispatch move(MAPIFolder destFldr)
    throws ComException;


  public abstract void printOut()
    throws ComException;


  public abstract void save()
    throws ComException;


  /**
   * saveAs(path) below omits the type Variant.
   */
  public abstract void saveAs(BStr path, Variant type)
    throws ComException;


  public abstract void saveAs(BStr path)
    throws ComException;


  public abstract void showCategoriesDialog()
    throws ComException;


  public abstract _Conversation getConversation()
    throws ComException;


  public abstract _Application getApplication()
    throws ComException;


  public abstract OlObjectClass getClassProperty()
    throws ComException;


  public abstract _NameSpace getSession()
    throws ComException;


  /**
   * getParent returns an untyped IDispatch, while the other three back-references are typed.
   */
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


  /**
   * Conversation index and topic have getters only.
   */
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
   * getMAPIOBJECT hands back a raw IUnknown, which allows no automation calls until another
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
   * Version values are read-only, one as an Int32 and one as a BStr.
   */
  public abstract Int32 getOutlookInternalVersion()
    throws ComException;


  public abstract BStr getOutlookVersion()
    throws ComException;


  /**
   * Saved and Size have getters only, while UnRead below also has a setter.
   */
  public abstract VariantBool getSaved()
    throws ComException;


  public abstract OlSensitivity getSensitivity()
    throws ComException;


  public abstract void setSensitivity(OlSensitivity aSensitivity)
    throws ComException;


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


  /**
   * UserProperties, Links and ItemProperties are returned as collection objects, with no setters
   * to replace them.
   */
  public abstract UserProperties getUserProperties()
    throws ComException;


  public abstract Links getLinks()
    throws ComException;


  /**
   * Download state only reads; setMarkForDownload below is the writable download property.
   */
  public abstract OlDownloadState getDownloadState()
    throws ComException;


  public abstract ItemProperties getItemProperties()
    throws ComException;


  public abstract OlRemoteStatus getMarkForDownload()
    throws ComException;


  public abstract void setMarkForDownload(OlRemoteStatus aMarkForDownload)
    throws ComException;


  /**
   * The three conflict getters have no setters.
   */
  public abstract VariantBool getIsConflict()
    throws ComException;


  public abstract VariantBool getAutoResolvedWinner()
    throws ComException;


  public abstract Conflicts getConflicts()
    throws ComException;


  /**
   * Returns the _PropertyAccessor that reads and writes properties by BStr schema name.
   */
  public abstract _PropertyAccessor getPropertyAccessor()
    throws ComException;


  public abstract BStr getConversationID()
    throws ComException;


  /**
   * The two retention properties are read-only and, among the interfaces shown, appear only on
   * this one.
   */
  public abstract BStr getRetentionPolicyName()
    throws ComException;


  /**
   * The expiration date comes as the COM Date wrapper.
   */
  public abstract Date getRetentionExpirationDate()
    throws ComException;

}
