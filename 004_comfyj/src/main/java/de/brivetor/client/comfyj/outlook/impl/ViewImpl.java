package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlViewSaveOption;
import de.brivetor.client.comfyj.outlook.OlViewType;
import de.brivetor.client.comfyj.outlook.View;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

/**
 * Wraps the Outlook View dispatch interface; every member forwards to the COM object by name
 * through IDispatch, so a member renamed on the COM side fails only at call time with a
 * ComException.
 */
public class ViewImpl 
  extends IDispatchImpl implements View
{
  public ViewImpl()
  {
  }

  protected ViewImpl(IUnknownImpl iUnknownImpl) throws ComException
  {
    super(iUnknownImpl);
  }

  public ViewImpl(IUnknown iUnknown)
    throws ComException
  {
    super(iUnknown);
  }

  public ViewImpl(CLSID clsId, ClsCtx clsCtx)
    throws ComException
  {
    super(clsId, clsCtx);
  }

  public ViewImpl(CLSID clsId, IUnknownImpl iUnknownImpl, ClsCtx clsCtx)
    throws ComException
  {
    super(clsId, iUnknownImpl, clsCtx);
  }

  /**
  Applies the View.
  */
  public void apply()
    throws ComException
  {
    Automation.invokeDispatch(this, "Apply", new Parameter[]{}, Void.TYPE);
  }

  
  /**
  Copies the View and returns a reference to the new View.

  @param name in 
  			A String that represents the name of the new View.
  @param saveOption in 
  			A value from the OlViewSaveOption enumeration specifying where the View should be saved.
  @return The copied View.
  */
  public View copy(BStr name, OlViewSaveOption saveOption)
    throws ComException
  {
    // A null name is sent as a null pointer instead of a BStr, so the COM side receives an empty
    // argument rather than a Java null it could not marshal.
    return (View)Automation.invokeDispatch(this, "Copy", new Parameter[]{name == null ? PTR_NULL : name, saveOption}, ViewImpl.class);
  }

  
  /**
  Copies the View and returns a reference to the new View. No save option is passed.

  @param name in 
  			A String that represents the name of the new View.
  @return The copied View.
  */
  public View copy(BStr name)
    throws ComException
  {
    // The save option slot is filled with an unspecified parameter so the call still carries two arguments
    // and the server's default for that option applies.
    return (View)Automation.invokeDispatch(this, "Copy", new Parameter[]{name == null ? PTR_NULL : name, com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter()}, ViewImpl.class);
  }

  /**
  Deletes a specific View. 
  */
  public void delete()
    throws ComException
  {
    Automation.invokeDispatch(this, "Delete", new Parameter[]{}, Void.TYPE);
  }

  /**
  Resets the current View settings. 
  */
  public void reset()
    throws ComException
  {
    Automation.invokeDispatch(this, "Reset", new Parameter[]{}, Void.TYPE);
  }

  /**
  Saves the View. 
  */
  public void save()
    throws ComException
  {
    Automation.invokeDispatch(this, "Save", new Parameter[]{}, Void.TYPE);
  }

  
  /**
  Displays the corresponding date in the View.

  @param date in 
  			A Date value specifying the date that you want to display.
  */
  public void goToDate(Date date)
    throws ComException
  {
    // The date is passed as given; unlike the string arguments, a null date is not swapped for a
    // null pointer.
    Automation.invokeDispatch(this, "GoToDate", new Parameter[]{date}, Void.TYPE);
  }

  /**
  Returns an Application object that represents the Microsoft Office Outlook application. 

  @return A _Application object that represents the Microsoft Office Outlook application. 
  */
  public _Application getApplication()
    throws ComException
  {
    return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[]{}, _ApplicationImpl.class);
  }

  /**
  Returns a value that represents the object's class. 

  @return An OlObjectClass value that represents the object's class.
  */
  public OlObjectClass getClassProperty()
    throws ComException
  {
    return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[]{}, OlObjectClass.class);
  }

  /**
  Returns the Namespace object for the current session. 

  @return A _NameSpace object that represents the current session. 
  */
  public _NameSpace getSession()
    throws ComException
  {
    return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[]{}, _NameSpaceImpl.class);
  }

  /**
  Returns the object's next most superior object. 

  @return An IDispatch that represents the object's next most superior object. 
  */
  public IDispatch getParent()
    throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class);
  }

  /**
  Returns a BStr that represents the language used by the underlying view collection. 

  @return A BStr that represents the language used by the underlying view collection. 
  */
  public BStr getLanguage()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Language", new Parameter[]{}, BStr.class);
  }

  public void setLanguage(BStr pstrLanguage) 
    throws ComException
  {
    // A null language is marshalled as a null pointer, matching the other string setters in this
    // class.
    Automation.setDispatchProperty(this, "Language", new Parameter[]{pstrLanguage == null ? PTR_NULL : pstrLanguage});
  }

  /**
  Returns a Boolean that indicates if changes to the collection of View objects are locked. 

  @return A Boolean that indicates if changes to the collection of View objects are locked. 
  */
  public VariantBool getLockUserChanges()
    throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "LockUserChanges", new Parameter[]{}, VariantBool.class);
  }

  public void setLockUserChanges(VariantBool pbLockUserChanges) 
    throws ComException
  {
    // The flag is forwarded unchanged, including null, with no substitution as in the string
    // setters.
    Automation.setDispatchProperty(this, "LockUserChanges", new Parameter[]{pbLockUserChanges});
  }

  /**
  Returns a BStr that represents the name of the View object. 

  @return A BStr that represents the name of the View object. 
  */
  public BStr getName()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Name", new Parameter[]{}, BStr.class);
  }

  public void setName(BStr pstrName) 
    throws ComException
  {
    Automation.setDispatchProperty(this, "Name", new Parameter[]{pstrName == null ? PTR_NULL : pstrName});
  }

  /**
  Returns a value representing how the View is saved. 

  @return An OlViewSaveOption value representing how the View is saved. 
  */
  public OlViewSaveOption getSaveOption()
    throws ComException
  {
    return (OlViewSaveOption)Automation.getDispatchProperty(this, "SaveOption", new Parameter[]{}, OlViewSaveOption.class);
  }

  /**
  Returns a Boolean value that indicates if the View is one of the standard Outlook View objects.

  @return A Boolean value that indicates if the View is one of the standard Outlook View objects. 
  */
  public VariantBool getStandard()
    throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "Standard", new Parameter[]{}, VariantBool.class);
  }

  /**
  Returns an OlViewType value indicating the View Type of the specified View. 

  @return An OlViewType value indicating the View Type of the specified View. 
  */
  public OlViewType getViewType()
    throws ComException
  {
    return (OlViewType)Automation.getDispatchProperty(this, "ViewType", new Parameter[]{}, OlViewType.class);
  }

  
  /**
  Returns a String representing the XML definition of the View. 

  @return A String representing the XML definition of the View. 
  */
  public BStr getXML()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "XML", new Parameter[]{}, BStr.class);
  }

  public void setXML(BStr pstrXML) 
    throws ComException
  {
    Automation.setDispatchProperty(this, "XML", new Parameter[]{pstrXML == null ? PTR_NULL : pstrXML});
  }

  
  /**
  Returns a String with the filter of the View.

  @return A String with the filter of the View.
  */
  public BStr getFilter()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Filter", new Parameter[]{}, BStr.class);
  }

  public void setFilter(BStr pstrFilter) 
    throws ComException
  {
    Automation.setDispatchProperty(this, "Filter", new Parameter[]{pstrFilter == null ? PTR_NULL : pstrFilter});
  }

  /**
   * The identifier returned by getIID; it must match the COM interface this class wraps, or
   * interface queries on the wrapped object fail.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063095-0000-0000-C000-000000000046}";
  /**
   * Parsed once per class load and shared by all instances.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IID getIID()
  {
    return _iid;
  }
  /**
   * The clone wraps the same underlying COM object through the IUnknownImpl constructor; it is a
   * second wrapper, not a copy of the view.
   */
  public Object clone()
  {
    ViewImpl cloneObj = new ViewImpl(this);
    return cloneObj;
  }

}
