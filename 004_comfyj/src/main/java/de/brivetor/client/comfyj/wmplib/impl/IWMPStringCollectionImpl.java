/*
 * Wraps a COM collection of strings for reading. getCount reads the count property and item
 * fetches one entry by index through a dispatch method call, each resolved by its name string when
 * called. The subclass above adds comparison and attribute lookups on top of these two calls.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPStringCollection;

public class IWMPStringCollectionImpl
        extends IDispatchImpl
        implements IWMPStringCollection
{
  public static final String INTERFACE_IDENTIFIER = "{4A976298-8C0D-11D3-B389-00C04F68574B}";
  private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IWMPStringCollectionImpl()
  {
  }

  protected IWMPStringCollectionImpl(IUnknownImpl pointer) throws ComException
  {
    super(pointer);
  }

  public IWMPStringCollectionImpl(IUnknown pointer) throws ComException
  {
    super(pointer);
  }

  public IWMPStringCollectionImpl(CLSID classID, ClsCtx classContext) throws ComException
  {
    super(classID, classContext);
  }

  public IWMPStringCollectionImpl(CLSID classID, IUnknownImpl controllingUnknown, ClsCtx classContext) throws ComException
  {
    super(classID, controllingUnknown, classContext);
  }

  /**
   * Invoked as a dispatch method with one argument rather than read as a property. The index is
   * passed as given, with no check against getCount here.
   */
  public BStr item(Int32 lIndex) throws ComException
  {
    return (BStr) Automation.invokeDispatch(this, "Item", new Parameter[] {
      lIndex,
    }, BStr.class);
  }

  /**
   * The count is fetched fresh on every call, so a loop that tests against getCount makes one COM
   * call per test unless the value is kept in a variable.
   */
  public Int32 getCount() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "count", new Parameter[] {},
            Int32.class);
  }

  public IID getIID()
  {
    // Returns this base interface's IID; the subclass above overrides it with its own.
    return _iid;
  }

  public Object clone()
  {
    return new IWMPStringCollectionImpl(this);
  }
}
