/*
 * Wraps a COM dispatch interface for one column of a playlist control, exposing its name, ID,
 * resize mode and width as late-bound properties. Each getter reads a property by its string name
 * through Automation and casts the result to the class it requests. Each setter sends the new
 * value as the only argument. The constructors hand their arguments to IDispatchImpl, either to
 * wrap an existing interface or to create an object from a CLSID.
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

import de.brivetor.client.comfyj.wmplib.IWMPPlaylistCtrlColumn;

public class IWMPPlaylistCtrlColumnImpl extends IDispatchImpl implements IWMPPlaylistCtrlColumn
{
  public final static String INTERFACE_IDENTIFIER = "{63D9D30F-AE4C-4678-8CA8-5720F4FE4419}";
  /**
   * Built once from the identifier string and shared by all instances through getIID.
   */
  private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);
  
  
  public IWMPPlaylistCtrlColumnImpl() {
  }
  protected IWMPPlaylistCtrlColumnImpl(IUnknownImpl iUnknownImpl) throws ComException {
    super(iUnknownImpl);
  }
  
  public IWMPPlaylistCtrlColumnImpl(IUnknown iUnknown) throws ComException {
    super(iUnknown);
  }
  
  public IWMPPlaylistCtrlColumnImpl(CLSID clsid, ClsCtx classContext) throws ComException {
    super(clsid, classContext);
  }
  
  public IWMPPlaylistCtrlColumnImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx classContext) throws ComException {
    super(clsid, iUnknownImpl, classContext);
  }
  
  
  /**
   * A property read passes no arguments, so the array is empty.
   */
  public BStr getColumnName() throws ComException {
    return (BStr)Automation.getDispatchProperty(this, "columnName", new Parameter[] {
      }, BStr.class);
  }
  
  /**
   * A null name is sent as PTR_NULL rather than left out, so the call still carries exactly one
   * argument.
   */
  public void setColumnName(BStr b) throws ComException {
    Automation.setDispatchProperty(this, "columnName", new Parameter[] {
      b == null ? PTR_NULL : b,
      });
  }
  
  public BStr getColumnID() throws ComException {
    return (BStr)Automation.getDispatchProperty(this, "columnID", new Parameter[] {
      }, BStr.class);
  }
  
  public void setColumnID(BStr b) throws ComException {
    Automation.setDispatchProperty(this, "columnID", new Parameter[] {
      b == null ? PTR_NULL : b,
      });
  }
  
  public BStr getColumnResizeMode() throws ComException {
    return (BStr)Automation.getDispatchProperty(this, "columnResizeMode", new Parameter[] {
      }, BStr.class);
  }
  
  public void setColumnResizeMode(BStr b) throws ComException {
    Automation.setDispatchProperty(this, "columnResizeMode", new Parameter[] {
      b == null ? PTR_NULL : b,
      });
  }
  
  public Int32 getColumnWidth() throws ComException {
    return (Int32)Automation.getDispatchProperty(this, "columnWidth", new Parameter[] {
      }, Int32.class);
  }
  
  /**
   * The width goes through unchanged; only the string setters map null to PTR_NULL.
   */
  public void setColumnWidth(Int32 l) throws ComException {
    Automation.setDispatchProperty(this, "columnWidth", new Parameter[] {
      l,
      });
  }
  
  public IID getIID()
  {
    return _iid;
  }
  
  public Object clone()
  {
    // Builds the copy through the IUnknown constructor, wrapping this instance instead of copying
    // property values.
    return new IWMPPlaylistCtrlColumnImpl(this);
  }
}
