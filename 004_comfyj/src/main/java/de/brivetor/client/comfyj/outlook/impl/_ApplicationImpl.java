/*
 * Wraps the top-level Outlook application object and is the entry point from which explorers,
 * inspectors, namespaces, searches and the shared Office services are reached. Methods split into
 * two groups. Invoked dispatch methods go through Automation.invokeDispatch, and property reads
 * and writes go through getDispatchProperty and setDispatchProperty. In every case the last
 * argument names the Java class that wraps the returned COM object. String and object arguments
 * that arrive as Java null are replaced by PTR_NULL, so the parameter arrays never carry a null
 * reference. Overloads that take fewer arguments fill the missing optional slots with
 * Variant.createUnspecifiedParameter(), which marks them as not supplied.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.AnswerWizard;
import de.brivetor.client.comfyj.office.Assistant;
import de.brivetor.client.comfyj.office.COMAddIns;
import de.brivetor.client.comfyj.office.IAssistance;
import de.brivetor.client.comfyj.office.LanguageSettings;
import de.brivetor.client.comfyj.office.MsoFeatureInstall;
import de.brivetor.client.comfyj.office.PickerDialog;
import de.brivetor.client.comfyj.office.impl.AnswerWizardImpl;
import de.brivetor.client.comfyj.office.impl.AssistantImpl;
import de.brivetor.client.comfyj.office.impl.COMAddInsImpl;
import de.brivetor.client.comfyj.office.impl.IAssistanceImpl;
import de.brivetor.client.comfyj.office.impl.LanguageSettingsImpl;
import de.brivetor.client.comfyj.office.impl.PickerDialogImpl;
import de.brivetor.client.comfyj.outlook.OlItemType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlReferenceType;
import de.brivetor.client.comfyj.outlook.Search;

public class _ApplicationImpl extends IDispatchImpl implements de.brivetor.client.comfyj.outlook._Application
{

  public static final String INTERFACE_IDENTIFIER = "{00063001-0000-0000-C000-000000000046}";
  /**
   * Created once from INTERFACE_IDENTIFIER and reused by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public _ApplicationImpl()
  {
    super();
  }

  protected _ApplicationImpl(IUnknownImpl refToCopy)
    throws ComException
  {
    super(refToCopy);
  }

  /**
   * Used when the caller already holds a COM reference, for example one returned as a plain
   * IUnknown by another call, and wants the typed application methods on it.
   */
  public _ApplicationImpl(IUnknown refToCopy)
    throws ComException
  {
    super(refToCopy);
  }

  /**
   * The class id and activation context go to IDispatchImpl, which obtains the application object;
   * this constructor does nothing else.
   */
  public _ApplicationImpl(CLSID clsid, ClsCtx clsContext)
    throws ComException
  {
    super(clsid, clsContext);
  }

  public _ApplicationImpl(CLSID clsid, IUnknownImpl refToCopy, ClsCtx clsContext)
    throws ComException
  {
    super(clsid, refToCopy, clsContext);
  }

  @Override
  public de.brivetor.client.comfyj.outlook._Explorer activeExplorer()
    throws ComException
  {
    // The returned explorer is wrapped as _ExplorerImpl, so callers get a typed object without
    // casting through IDispatch.
    return (de.brivetor.client.comfyj.outlook._Explorer)Automation.invokeDispatch(
            this, "ActiveExplorer",
            new Parameter[0], _ExplorerImpl.class);
  }

  @Override
  public de.brivetor.client.comfyj.outlook._Inspector activeInspector()
    throws ComException
  {
    return (de.brivetor.client.comfyj.outlook._Inspector)Automation.invokeDispatch(
            this, "ActiveInspector",
            new Parameter[0], _InspectorImpl.class);
  }

  @Override
  public IDispatch createItem(OlItemType itemType)
    throws ComException
  {
    // The item type enum is passed by value, and the new item comes back as a generic
    // IDispatchImpl because its concrete kind depends on that enum.
    return (IDispatch)Automation.invokeDispatch(
            this, "CreateItem",
            new Parameter[]{ itemType }, IDispatchImpl.class);
  }

  @Override
  public IDispatch createItemFromTemplate(BStr templatePath, Variant inFolder)
    throws ComException
  {
    // A null templatePath becomes PTR_NULL, but inFolder is passed as given, so callers wanting
    // the default folder should use the one-argument overload rather than pass null.
    return (IDispatch)Automation.invokeDispatch(
            this, "CreateItemFromTemplate",
            new Parameter[]{
              (templatePath == null) ? PTR_NULL : templatePath,
              inFolder
            }, IDispatchImpl.class);
  }

  @Override
  public IDispatch createItemFromTemplate(BStr templatePath)
    throws ComException
  {
    // Same dispatch call as the two-argument form, with the folder slot marked as unspecified.
    return (IDispatch)Automation.invokeDispatch(
            this, "CreateItemFromTemplate",
            new Parameter[]{
              (templatePath == null) ? PTR_NULL : templatePath,
              Variant.createUnspecifiedParameter()
            }, IDispatchImpl.class);
  }

  @Override
  public IDispatch createObject(BStr objectName)
    throws ComException
  {
    return (IDispatch)Automation.invokeDispatch(
            this, "CreateObject",
            new Parameter[]{
              (objectName == null) ? PTR_NULL : objectName
            }, IDispatchImpl.class);
  }

  @Override
  public de.brivetor.client.comfyj.outlook._NameSpace getNamespace(BStr type)
    throws ComException
  {
    return (de.brivetor.client.comfyj.outlook._NameSpace)Automation.invokeDispatch(
            this, "GetNamespace",
            new Parameter[]{
              (type == null) ? PTR_NULL : type
            }, _NameSpaceImpl.class);
  }

  @Override
  public void quit()
    throws ComException
  {
    // void.class tells Automation that no result is expected, so nothing is wrapped or returned.
    Automation.invokeDispatch(this, "Quit",
            new Parameter[0], void.class);
  }

  @Override
  public IDispatch activeWindow()
    throws ComException
  {
    return (IDispatch)Automation.invokeDispatch(
            this, "ActiveWindow",
            new Parameter[0], IDispatchImpl.class);
  }

  @Override
  public IDispatch copyFile(BStr filePath, BStr oPath)
    throws ComException
  {
    // Each path is checked for null on its own, so either path alone can be replaced by PTR_NULL.
    return (IDispatch)Automation.invokeDispatch(
            this, "CopyFile",
            new Parameter[]{
              (filePath == null) ? PTR_NULL : filePath,
              (oPath == null) ? PTR_NULL : oPath
            }, IDispatchImpl.class);
  }

  @Override
  public Search advancedSearch(BStr scope, Variant filter, Variant searchSubFolders, Variant tag)
    throws ComException
  {
    // Filter, searchSubFolders and tag are forwarded without null checks; only scope gets the
    // PTR_NULL substitution.
    return (Search)Automation.invokeDispatch(
            this, "AdvancedSearch",
            new Parameter[]{
              (scope == null) ? PTR_NULL : scope,
              filter,
              searchSubFolders,
              tag
            }, SearchImpl.class);
  }

  @Override
  public Search advancedSearch(BStr scope, Variant[] optionalParameters)
    throws ComException
  {
    // Maps the array onto the three optional slots by position: with a two-element array, filter
    // is element 0, searchSubFolders is element 1 and tag is sent as unspecified. A null or empty
    // array leaves all three unspecified, and elements past index 2 are ignored.
    return (Search)Automation.invokeDispatch(
            this, "AdvancedSearch",
            new Parameter[]{
              (scope == null) ? PTR_NULL : scope,
              (optionalParameters == null || optionalParameters.length < 1) ? Variant.createUnspecifiedParameter() : optionalParameters[0],
              (optionalParameters == null || optionalParameters.length < 2) ? Variant.createUnspecifiedParameter() : optionalParameters[1],
              (optionalParameters == null || optionalParameters.length < 3) ? Variant.createUnspecifiedParameter() : optionalParameters[2]
            }, SearchImpl.class);
  }

  @Override
  public Search advancedSearch(BStr scope)
    throws ComException
  {
    // Equivalent to the array overload called with a null array: only scope is sent with a value.
    return (Search)Automation.invokeDispatch(
            this, "AdvancedSearch",
            new Parameter[]{
              (scope == null) ? PTR_NULL : scope,
              Variant.createUnspecifiedParameter(),
              Variant.createUnspecifiedParameter(),
              Variant.createUnspecifiedParameter()
            }, SearchImpl.class);
  }

  @Override
  public VariantBool isSearchSynchronous(BStr scope)
    throws ComException
  {
    // The answer comes back as a VariantBool wrapper; converting it to a Java boolean is left to
    // the caller.
    return (VariantBool)Automation.invokeDispatch(
            this, "IsSearchSynchronous",
            new Parameter[]{
              (scope == null) ? PTR_NULL : scope
            }, VariantBool.class);
  }

  @Override
  public void getNewNickNames(Variant newNicknamesArray)
    throws ComException
  {
    // The Variant is handed over inside a Pointer.Const rather than by value, so the dispatch call
    // receives a reference to the caller's Variant.
    Automation.invokeDispatch(this, "GetNewNickNames",
            new Parameter[]{
              (newNicknamesArray == null) ? PTR_NULL : new Pointer.Const(newNicknamesArray)
            }, void.class);
  }

  @Override
  public IDispatch getObjectReference(IDispatch item, OlReferenceType referenceType)
    throws ComException
  {
    // The item is cast to Parameter so it can go into the argument array, so an IDispatch
    // implementation that is not also a Parameter fails here with a ClassCastException.
    return (IDispatch)Automation.invokeDispatch(
            this, "GetObjectReference",
            new Parameter[]{
              (item == null) ? PTR_NULL : (Parameter)item,
              referenceType
            }, IDispatchImpl.class);
  }

  @Override
  public void refreshFormRegionDefinition(BStr messageClass)
    throws ComException
  {
    Automation.invokeDispatch(this, "RefreshFormRegionDefinition",
            new Parameter[]{
              (messageClass == null) ? PTR_NULL : messageClass
            }, void.class);
  }

  @Override
  public de.brivetor.client.comfyj.outlook._Application getApplication()
    throws ComException
  {
    // An application object reporting its own Application property; the result is a new
    // _ApplicationImpl wrapper.
    return (de.brivetor.client.comfyj.outlook._Application)Automation.getDispatchProperty(
            this, "Application",
            new Parameter[0], _ApplicationImpl.class);
  }

  @Override
  public OlObjectClass getClassProperty()
    throws ComException
  {
    return (OlObjectClass)Automation.getDispatchProperty(
            this, "Class",
            new Parameter[0], OlObjectClass.class);
  }

  @Override
  public de.brivetor.client.comfyj.outlook._NameSpace getSession()
    throws ComException
  {
    return (de.brivetor.client.comfyj.outlook._NameSpace)Automation.getDispatchProperty(
            this, "Session",
            new Parameter[0], _NameSpaceImpl.class);
  }

  @Override
  public IDispatch getParent()
    throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(
            this, "Parent",
            new Parameter[0], IDispatchImpl.class);
  }

  @Override
  public Assistant getAssistant()
    throws ComException
  {
    // Shared Office objects such as this one are wrapped with classes from the office.impl
    // package, not with the outlook ones.
    return (Assistant)Automation.getDispatchProperty(
            this, "Assistant",
            new Parameter[0], AssistantImpl.class);
  }

  @Override
  public BStr getName()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(
            this, "Name",
            new Parameter[0], BStr.class);
  }

  @Override
  public BStr getVersion()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(
            this, "Version",
            new Parameter[0], BStr.class);
  }

  @Override
  public COMAddIns getCOMAddIns()
    throws ComException
  {
    return (COMAddIns)Automation.getDispatchProperty(
            this, "COMAddIns",
            new Parameter[0], COMAddInsImpl.class);
  }

  @Override
  public de.brivetor.client.comfyj.outlook._Explorers getExplorers()
    throws ComException
  {
    return (de.brivetor.client.comfyj.outlook._Explorers)Automation.getDispatchProperty(
            this, "Explorers",
            new Parameter[0], _ExplorersImpl.class);
  }

  @Override
  public de.brivetor.client.comfyj.outlook._Inspectors getInspectors()
    throws ComException
  {
    return (de.brivetor.client.comfyj.outlook._Inspectors)Automation.getDispatchProperty(
            this, "Inspectors",
            new Parameter[0], _InspectorsImpl.class);
  }

  @Override
  public LanguageSettings getLanguageSettings()
    throws ComException
  {
    return (LanguageSettings)Automation.getDispatchProperty(
            this, "LanguageSettings",
            new Parameter[0], LanguageSettingsImpl.class);
  }

  @Override
  public BStr getProductCode()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(
            this, "ProductCode",
            new Parameter[0], BStr.class);
  }

  @Override
  public AnswerWizard getAnswerWizard()
    throws ComException
  {
    return (AnswerWizard)Automation.getDispatchProperty(
            this, "AnswerWizard",
            new Parameter[0], AnswerWizardImpl.class);
  }

  @Override
  public MsoFeatureInstall getFeatureInstall()
    throws ComException
  {
    // The install setting is read straight into the MsoFeatureInstall enum class.
    return (MsoFeatureInstall)Automation.getDispatchProperty(
            this, "FeatureInstall",
            new Parameter[0], MsoFeatureInstall.class);
  }

  @Override
  public void setFeatureInstall(MsoFeatureInstall install)
    throws ComException
  {
    // Writes the enum value as the only property argument; the property is written as given.
    Automation.setDispatchProperty(this, "FeatureInstall",
            new Parameter[]{ install });
  }

  @Override
  public de.brivetor.client.comfyj.outlook._Reminders getReminders()
    throws ComException
  {
    return (de.brivetor.client.comfyj.outlook._Reminders)Automation.getDispatchProperty(
            this, "Reminders",
            new Parameter[0], _RemindersImpl.class);
  }

  @Override
  public BStr getDefaultProfileName()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(
            this, "DefaultProfileName",
            new Parameter[0], BStr.class);
  }

  @Override
  public VariantBool getIsTrusted()
    throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(
            this, "IsTrusted",
            new Parameter[0], VariantBool.class);
  }

  @Override
  public IAssistance getAssistance()
    throws ComException
  {
    return (IAssistance)Automation.getDispatchProperty(
            this, "Assistance",
            new Parameter[0], IAssistanceImpl.class);
  }

  @Override
  public de.brivetor.client.comfyj.outlook._TimeZones getTimeZones()
    throws ComException
  {
    return (de.brivetor.client.comfyj.outlook._TimeZones)Automation.getDispatchProperty(
            this, "TimeZones",
            new Parameter[0], _TimeZonesImpl.class);
  }

  @Override
  public PickerDialog getPickerDialog()
    throws ComException
  {
    return (PickerDialog)Automation.getDispatchProperty(
            this, "PickerDialog",
            new Parameter[0], PickerDialogImpl.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  @Override
  public Object clone()
  {
    // The clone wraps the same application reference through the protected copy constructor; it
    // does not start another application.
    return new _ApplicationImpl(this);
  }

}
