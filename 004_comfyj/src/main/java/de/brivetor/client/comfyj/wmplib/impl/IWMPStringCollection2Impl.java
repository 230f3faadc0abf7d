/*
 * Extends the string collection wrapper with dispatch methods that compare two collections and
 * read per-item information and attributes, optionally filtered by a type name. Each method passes
 * its arguments positionally to Automation.invokeDispatch under a fixed member name and casts the
 * result to the class it requested. The inherited item and getCount calls go through the parent
 * unchanged.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPStringCollection2;

public class IWMPStringCollection2Impl
        extends IWMPStringCollectionImpl
        implements IWMPStringCollection2
{
  public static final String INTERFACE_IDENTIFIER = "{46AD648D-53F1-4A74-92E2-2A1B68D63FD4}";
  private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IWMPStringCollection2Impl()
  {
  }

  protected IWMPStringCollection2Impl(IUnknownImpl pointer) throws ComException
  {
    super(pointer);
  }

  public IWMPStringCollection2Impl(IUnknown pointer) throws ComException
  {
    super(pointer);
  }

  public IWMPStringCollection2Impl(CLSID classID, ClsCtx classContext) throws ComException
  {
    super(classID, classContext);
  }

  public IWMPStringCollection2Impl(CLSID classID, IUnknownImpl controllingUnknown, ClsCtx classContext) throws ComException
  {
    super(classID, controllingUnknown, classContext);
  }

  /**
   * The argument is cast to Parameter so it fits in the array. That cast throws ClassCastException
   * for an IWMPStringCollection2 implementation that is not also a Parameter, while null becomes
   * PTR_NULL.
   */
  public VariantBool isIdentical(IWMPStringCollection2 pWSC2) throws ComException
  {
    return (VariantBool) Automation.invokeDispatch(this, "isIdentical", new Parameter[] {
      pWSC2 == null ? PTR_NULL : (Parameter) pWSC2,
    }, VariantBool.class);
  }

  public BStr getItemInfo(Int32 lCollIndex, BStr bstrItemName) throws ComException
  {
    // The index is passed as given; only the name string gets the null-to-PTR_NULL substitution.
    return (BStr) Automation.invokeDispatch(this, "getItemInfo", new Parameter[]
    {
      lCollIndex,
      bstrItemName == null ? PTR_NULL : bstrItemName,
    }, BStr.class);
  }

  public Int32 getAttributeCountByType(Int32 lItemIndex, BStr bstrName, BStr bstrType) throws ComException
  {
    return (Int32) Automation.invokeDispatch(this, "getAttributeCountByType", new Parameter[] {
      lItemIndex,
      bstrName == null ? PTR_NULL : bstrName,
      bstrType == null ? PTR_NULL : bstrType,
    }, Int32.class);
  }

  /**
   * The array order is significant: item index, name, type, then type index, matching the member's
   * positional parameters. The result is a Variant because no single value type is fixed here.
   */
  public Variant getItemInfoByType(Int32 lItemIndex, BStr bstrName, BStr bstrType, Int32 lTypeIndex) throws ComException
  {
    return (Variant) Automation.invokeDispatch(this, "getItemInfoByType", new Parameter[] {
      lItemIndex,
      bstrName == null ? PTR_NULL : bstrName,
      bstrType == null ? PTR_NULL : bstrType,
      lTypeIndex,
    }, Variant.class);
  }

  /**
   * Overrides the parent's getIID so this wrapper reports its own interface ID instead of the base
   * collection's.
   */
  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Building the copy through this class's constructor keeps it an IWMPStringCollection2Impl, so
    // the extra methods remain available on the copy.
    return new IWMPStringCollection2Impl(this);
  }
}
