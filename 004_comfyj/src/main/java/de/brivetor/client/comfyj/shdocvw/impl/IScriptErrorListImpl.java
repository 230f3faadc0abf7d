/*
 * Wraps a COM object behind an error list dispatch interface and forwards every Java call to the
 * member of the same name through Automation.invokeDispatch. Reading methods pass no arguments and
 * cast the result to the class they request, Int32 or BStr. The two set methods and the two step
 * methods expect nothing back. Nothing is cached, so reads after advanceError or retreatError may
 * differ from earlier ones. Unlike the event classes, every forwarding method declares
 * ComException.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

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

import de.brivetor.client.comfyj.shdocvw.IScriptErrorList;

public class IScriptErrorListImpl extends IDispatchImpl implements IScriptErrorList
{
  /**
   * Parsed once into _iid at class load; getIID returns that shared object.
   */
  public static final String INTERFACE_IDENTIFIER = "{F3470F24-15FD-11D2-BB2E-00805FF7EFCA}";

  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IScriptErrorListImpl()
  {
  }

  protected IScriptErrorListImpl(IUnknownImpl comObject)
      throws ComException
  {
    super(comObject);
  }

  public IScriptErrorListImpl(IUnknown comObject)
      throws ComException
  {
    super(comObject);
  }

  public IScriptErrorListImpl(CLSID clsid, ClsCtx clsCtx)
      throws ComException
  {
    super(clsid, clsCtx);
  }

  public IScriptErrorListImpl(CLSID clsid,
      IUnknownImpl au,
      ClsCtx clsCtx)
      throws ComException
  {
    super(clsid, au, clsCtx);
  }

  /**
   * The string, not the Java method name, decides which member runs, so it must match the
   * interface's lower camel case spelling exactly.
   */
  public void advanceError()
      throws ComException
  {
    Automation.invokeDispatch(this, "advanceError", new Parameter[0], Void.TYPE);
  }

  public void retreatError()
      throws ComException
  {
    Automation.invokeDispatch(this, "retreatError", new Parameter[0], Void.TYPE);
  }

  /**
   * The Int32 is returned as received, with no conversion to a Java boolean; if invokeDispatch
   * returns another type the cast throws ClassCastException.
   */
  public Int32 canAdvanceError()
      throws ComException
  {
    return (Int32) Automation.invokeDispatch(this,
        "canAdvanceError",
        new Parameter[0],
        Int32.class);
  }

  public Int32 canRetreatError()
      throws ComException
  {
    return (Int32) Automation.invokeDispatch(this,
        "canRetreatError",
        new Parameter[0],
        Int32.class);
  }

  public Int32 getErrorLine()
      throws ComException
  {
    return (Int32) Automation.invokeDispatch(this,
        "getErrorLine",
        new Parameter[0],
        Int32.class);
  }

  public Int32 getErrorChar()
      throws ComException
  {
    return (Int32) Automation.invokeDispatch(this,
        "getErrorChar",
        new Parameter[0],
        Int32.class);
  }

  public Int32 getErrorCode()
      throws ComException
  {
    return (Int32) Automation.invokeDispatch(this,
        "getErrorCode",
        new Parameter[0],
        Int32.class);
  }

  /**
   * The BStr is returned as received, without conversion to a Java String.
   */
  public BStr getErrorMsg()
      throws ComException
  {
    return (BStr) Automation.invokeDispatch(this,
        "getErrorMsg",
        new Parameter[0],
        BStr.class);
  }

  public BStr getErrorUrl()
      throws ComException
  {
    return (BStr) Automation.invokeDispatch(this,
        "getErrorUrl",
        new Parameter[0],
        BStr.class);
  }

  public Int32 getAlwaysShowLockState()
      throws ComException
  {
    return (Int32) Automation.invokeDispatch(this,
        "getAlwaysShowLockState",
        new Parameter[0],
        Int32.class);
  }

  public Int32 getDetailsPaneOpen()
      throws ComException
  {
    return (Int32) Automation.invokeDispatch(this,
        "getDetailsPaneOpen",
        new Parameter[0],
        Int32.class);
  }

  /**
   * The value goes by value with no null mapping, as in setPerErrorDisplay below.
   */
  public void setDetailsPaneOpen(Int32 detailsPaneOpen)
      throws ComException
  {
    Automation.invokeDispatch(this, "setDetailsPaneOpen", new Parameter[] {
      detailsPaneOpen }, Void.TYPE);
  }

  public Int32 getPerErrorDisplay()
      throws ComException
  {
    return (Int32) Automation.invokeDispatch(this,
        "getPerErrorDisplay",
        new Parameter[0],
        Int32.class);
  }

  public void setPerErrorDisplay(Int32 perErrorDisplay)
      throws ComException
  {
    Automation.invokeDispatch(this, "setPerErrorDisplay", new Parameter[] {
      perErrorDisplay }, Void.TYPE);
  }

  public IID getIID()
  {
    return _iid;
  }

  /**
   * Copies through the protected IUnknownImpl constructor, so the copy reports the same interface
   * identifier.
   */
  public Object clone()
  {
    return new IScriptErrorListImpl(this);
  }
}
