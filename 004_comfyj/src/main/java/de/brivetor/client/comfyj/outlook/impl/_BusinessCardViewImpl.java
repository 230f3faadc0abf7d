/*
 * Wraps a COM view object whose settings include a card size, exposing view actions (apply, copy,
 * delete, reset, save, go to a date) and settings such as name, language, filter, XML, sort fields
 * and headings font. Actions go through Automation.invokeDispatch by method name, and settings go
 * through Automation.getDispatchProperty and setDispatchProperty. The wrapper holds no state
 * beyond its COM pointer. Object-valued results are wrapped in the matching Impl class, so a copy
 * comes back as a ViewImpl and the sort fields as an _OrderFieldsImpl. Null string arguments are
 * sent as PTR_NULL, and all other arguments are sent as given.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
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
import de.brivetor.client.comfyj.outlook._BusinessCardView;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._OrderFields;
import de.brivetor.client.comfyj.outlook._ViewFont;

/**
 * Implements _BusinessCardView.
 */
public class _BusinessCardViewImpl extends IDispatchImpl implements _BusinessCardView
{
  /**
   * Constant specifies _BusinessCardView interface identifier
   */
  public static final String INTERFACE_IDENTIFIER = "{000630A2-0000-0000-C000-000000000046}";
  /**
   * Created once per class and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Default constructor
   */
  public _BusinessCardViewImpl()
  {
  }

  /**
   * Copy constructor
   *
   * @param ptr IUnknownImpl instance
   * @throws ComException
   */
  protected _BusinessCardViewImpl(IUnknownImpl ptr)
    throws ComException
  {
    super(ptr);
  }

  /**
   * IUnknown based constructor
   *
   * @param disp IUnknown instance
   * @throws ComException
   */
  public _BusinessCardViewImpl(IUnknown disp)
    throws ComException
  {
    super(disp);
  }

  /**
   * Creates ComObject by CLSID
   *
   * @param clsid  - class id of ComObject to create
   * @param clsctx - class context
   * @throws ComException
   */
  public _BusinessCardViewImpl(CLSID clsid, ClsCtx clsctx)
    throws ComException
  {
    super(clsid, clsctx);
  }

  /**
   * Queries ComObject by CLSID
   *
   * @param clsid  - class id of ComObject to create
   * @param unk
   * @param clsctx - class context
   * @throws ComException
   */
  public _BusinessCardViewImpl(CLSID clsid, IUnknownImpl unk, ClsCtx clsctx)
    throws ComException
  {
    super(clsid, unk, clsctx);
  }

  public void apply ()
    throws ComException
  {
    // Takes no arguments and returns nothing. Because the wrapper keeps no cached settings,
    // nothing on the Java side needs refreshing afterwards.
    Automation.invokeDispatch(this, "Apply",
      new Parameter[] {   },void.class);
  }

  public View copy (BStr name, OlViewSaveOption saveOption)
    throws ComException
  {
    // Returns the new view as a general ViewImpl, not as a _BusinessCardViewImpl. The saveOption
    // argument is passed without null substitution.
    return (View) Automation.invokeDispatch(this, "Copy",
      new Parameter[] { (name == null)?PTR_NULL:name,saveOption }, ViewImpl.class);
  }

  public View copy (BStr name)
    throws ComException
  {
    // The second slot is filled with an unspecified parameter so the same two-argument "Copy" is called
    // without a save option.
    return (View) Automation.invokeDispatch(this, "Copy",
      new Parameter[] { (name == null)?PTR_NULL:name,com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter() }, ViewImpl.class);
  }

  public void delete ()
    throws ComException
  {
    // Nothing in the wrapper is cleared here, so the same instance can still issue calls
    // afterwards, and their outcome is decided by the COM object.
    Automation.invokeDispatch(this, "Delete",
      new Parameter[] {   },void.class);
  }

  public void reset ()
    throws ComException
  {
    // Reset and Save are forwarded the same way as Apply: by name, with an empty argument array
    // and void.class, so no result is converted.
    Automation.invokeDispatch(this, "Reset",
      new Parameter[] {   },void.class);
  }

  public void save ()
    throws ComException
  {
    Automation.invokeDispatch(this, "Save",
      new Parameter[] {   },void.class);
  }

  public void goToDate (Date dateValue)
    throws ComException
  {
    // dateValue is the COM Date type and is passed as given, with no null substitution.
    Automation.invokeDispatch(this, "GoToDate",
      new Parameter[] { dateValue },void.class);
  }

  public _Application getApplication ()
    throws ComException
  {
    return (_Application) Automation.getDispatchProperty(this, "Application",
      new Parameter[] {   }, _ApplicationImpl.class);
  }

  public OlObjectClass getClassProperty()
    throws ComException
  {
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class",
      new Parameter[] {   }, OlObjectClass.class);
  }

  public _NameSpace getSession ()
    throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session",
      new Parameter[] {   }, _NameSpaceImpl.class);
  }

  public IDispatch getParent ()
    throws ComException
  {
    // Only a generic IDispatchImpl is built, so a caller who needs a specific interface must wrap
    // the result again.
    return (IDispatch) Automation.getDispatchProperty(this, "Parent",
      new Parameter[] {   }, IDispatchImpl.class);
  }

  public BStr getLanguage ()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Language",
      new Parameter[] {   }, BStr.class);
  }

  public void setLanguage (BStr param)
    throws ComException
  {
    // A null language is sent as PTR_NULL.
    Automation.setDispatchProperty(this, "Language",
      new Parameter[] { (param == null)?PTR_NULL:param });
  }

  public VariantBool getLockUserChanges ()
    throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "LockUserChanges",
      new Parameter[] {   }, VariantBool.class);
  }

  public void setLockUserChanges (VariantBool param)
    throws ComException
  {
    // The VariantBool is placed in the array unchanged; only the string setters map null to
    // PTR_NULL.
    Automation.setDispatchProperty(this, "LockUserChanges",
      new Parameter[] { param });
  }

  public BStr getName ()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Name",
      new Parameter[] {   }, BStr.class);
  }

  public void setName (BStr param)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Name",
      new Parameter[] { (param == null)?PTR_NULL:param });
  }

  public OlViewSaveOption getSaveOption ()
    throws ComException
  {
    // Read-only in this wrapper. The only place an OlViewSaveOption is sent is the two-argument
    // copy.
    return (OlViewSaveOption) Automation.getDispatchProperty(this, "SaveOption",
      new Parameter[] {   }, OlViewSaveOption.class);
  }

  public VariantBool getStandard ()
    throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "Standard",
      new Parameter[] {   }, VariantBool.class);
  }

  public OlViewType getViewType ()
    throws ComException
  {
    // Read-only, and converted directly into an OlViewType instance rather than into a wrapper.
    return (OlViewType) Automation.getDispatchProperty(this, "ViewType",
      new Parameter[] {   }, OlViewType.class);
  }

  public BStr getXML ()
    throws ComException
  {
    // The XML value comes back as a single BStr. setXML sends a replacement the same way, with
    // null sent as PTR_NULL.
    return (BStr) Automation.getDispatchProperty(this, "XML",
      new Parameter[] {   }, BStr.class);
  }

  public void setXML (BStr param)
    throws ComException
  {
    Automation.setDispatchProperty(this, "XML",
      new Parameter[] { (param == null)?PTR_NULL:param });
  }

  public BStr getFilter ()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Filter",
      new Parameter[] {   }, BStr.class);
  }

  public void setFilter (BStr param)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Filter",
      new Parameter[] { (param == null)?PTR_NULL:param });
  }

  public _ViewFont getHeadingsFont ()
    throws ComException
  {
    // Wrapped in _ViewFontImpl. Because there is no matching setter, this wrapper offers no way to
    // replace the font object itself.
    return (_ViewFont) Automation.getDispatchProperty(this, "HeadingsFont",
      new Parameter[] {   }, _ViewFontImpl.class);
  }

  public _OrderFields getSortFields ()
    throws ComException
  {
    // Returned as an _OrderFieldsImpl wrapper over the live sort-field collection, read fresh on
    // every call.
    return (_OrderFields) Automation.getDispatchProperty(this, "SortFields",
      new Parameter[] {   }, _OrderFieldsImpl.class);
  }

  public Int32 getCardSize ()
    throws ComException
  {
    // Returned as an Int32 wrapper, and setCardSize expects the same type. No range check is made
    // on the Java side.
    return (Int32) Automation.getDispatchProperty(this, "CardSize",
      new Parameter[] {   }, Int32.class);
  }

  public void setCardSize (Int32 param)
    throws ComException
  {
    Automation.setDispatchProperty(this, "CardSize",
      new Parameter[] { param });
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Wraps this same instance again through the protected copy constructor.
    return new _BusinessCardViewImpl(this);
  }
}
