/*
 * Wraps the application-level browser automation interface for Java callers, extending
 * IWebBrowserImpl so its navigation, geometry and state members are also available here. Most
 * members go through Automation's dispatch by member name (Quit, PutProperty, GetProperty, Name,
 * Visible and so on) and cast the returned object to the expected JNIWrapper type, while
 * clientToWindow instead calls a fixed virtual-table slot. getIID reports this interface's own
 * identifier in place of the parent's, and clone builds a new wrapper of this subclass from the
 * current one.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Int64;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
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

import de.brivetor.client.comfyj.shdocvw.IWebBrowserApp;

public class IWebBrowserAppImpl extends IWebBrowserImpl implements IWebBrowserApp
{
  /**
   * Identifier string of the interface; _iid is parsed from it once, when the class is loaded, and
   * getIID returns it.
   */
  public static final String INTERFACE_IDENTIFIER = "{0002DF05-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IWebBrowserAppImpl()
  {
  }

  /**
   * Protected so clone can build a copy from an existing wrapper; IUnknownImpl is more specific
   * than IUnknown, so passing this from clone selects this overload.
   */
  protected IWebBrowserAppImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public IWebBrowserAppImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Hands the class id and context flags to the superclass; the next constructor does the same and
   * also passes an outer object for aggregation.
   */
  public IWebBrowserAppImpl(CLSID clsid, ClsCtx ctx) throws ComException
  {
    super(clsid, ctx);
  }

  public IWebBrowserAppImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx ctx)
      throws ComException
  {
    super(clsid, outerUnknown, ctx);
  }

  /**
   * Quit takes no arguments and returns nothing, hence the empty array and Void.TYPE.
   */
  public void quit() throws ComException
  {
    Automation.invokeDispatch(this, "Quit", new Parameter[0], Void.TYPE);
  }

  /**
   * Unlike the other members, this one does not dispatch by name: it calls virtual method slot 33
   * directly and passes each Int by pointer, sending a null pointer in place of a null argument.
   */
  public void clientToWindow(Int value1, Int value2) throws ComException
  {
    invokeStandardVirtualMethod(33, (byte)2,
        new Parameter[] {
            value1 == null ? PTR_NULL : new Pointer(value1),
            value2 == null ? PTR_NULL : new Pointer(value2)});
  }

  /**
   * A null property name is sent as a null pointer, but the Variant value is passed exactly as
   * given.
   */
  public void putProperty(BStr value1, Variant value2) throws ComException
  {
    Automation.invokeDispatch(this, "PutProperty",
        new Parameter[] { value1 == null ? PTR_NULL : value1, value2 },
        Void.TYPE);
  }

  /**
   * Returns the Variant stored under the given name, mapping a null name to a null pointer as
   * putProperty does.
   */
  public Variant getProperty(BStr value1) throws ComException
  {
    return (Variant)Automation.invokeDispatch(this, "GetProperty",
        new Parameter[] { value1 == null ? PTR_NULL : value1 }, Variant.class);
  }

  /**
   * Name, HWND, FullName and Path have only getters here; HWND is returned as a 64-bit integer.
   */
  public BStr getName() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Name",
        new Parameter[0], (Class)BStr.class);
  }

  public Int64 getHWND() throws ComException
  {
    return (Int64)Automation.getDispatchProperty(this, "HWND", new Parameter[0],
        (Class)Int64.class);
  }

  public BStr getFullName() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "FullName",
        new Parameter[0], (Class)BStr.class);
  }

  public BStr getPath() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Path",
        new Parameter[0], (Class)BStr.class);
  }

  /**
   * Each get/set pair reads or writes one dispatch property by name; the setters pass the argument
   * unchanged, except setStatusText, which turns a null string into a null pointer.
   */
  public VariantBool getVisible() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "Visible",
        new Parameter[0], (Class)VariantBool.class);
  }

  public void setVisible(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "Visible", new Parameter[] { value });
  }

  public VariantBool getStatusBar() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "StatusBar",
        new Parameter[0], (Class)VariantBool.class);
  }

  public void setStatusBar(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "StatusBar", new Parameter[] { value });
  }

  public BStr getStatusText() throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "StatusText",
        new Parameter[0], (Class)BStr.class);
  }

  public void setStatusText(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "StatusText",
        new Parameter[] { value == null ? PTR_NULL : value });
  }

  /**
   * ToolBar is read and written as an Int, unlike the VariantBool flags around it.
   */
  public Int getToolBar() throws ComException
  {
    return (Int)Automation.getDispatchProperty(this, "ToolBar",
        new Parameter[0], (Class)Int.class);
  }

  public void setToolBar(Int value) throws ComException
  {
    Automation.setDispatchProperty(this, "ToolBar", new Parameter[] { value });
  }

  public VariantBool getMenuBar() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "MenuBar",
        new Parameter[0], (Class)VariantBool.class);
  }

  public void setMenuBar(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "MenuBar", new Parameter[] { value });
  }

  public VariantBool getFullScreen() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "FullScreen",
        new Parameter[0], (Class)VariantBool.class);
  }

  public void setFullScreen(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "FullScreen",
        new Parameter[] { value });
  }

  /**
   * Overrides the parent so this wrapper reports the application interface identifier instead of
   * the browser one.
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Builds the copy through the protected constructor, so the clone keeps this subclass type and
   * its extra methods.
   */
  public Object clone()
  {
    return new IWebBrowserAppImpl(this);
  }
}
