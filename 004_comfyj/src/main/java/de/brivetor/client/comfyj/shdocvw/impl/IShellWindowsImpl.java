/*
 * Exposes a shell window collection through late-bound COM calls. Each collection or registration
 * member becomes an Automation.invokeDispatch call by name, while Count is read as a property
 * through getDispatchProperty. Window objects are built as IDispatchImpl and the enumerator as
 * IUnknownImpl, then cast to their interfaces. Several members take an Int32 cookie; the two
 * register methods wrap theirs in a plain, writable Pointer.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.shdocvw.IShellWindows;

public class IShellWindowsImpl extends IDispatchImpl implements IShellWindows
{
  /**
   * Interface id string that _iid is parsed from.
   */
  public static final String INTERFACE_IDENTIFIER = "{85CB6900-4D95-11CF-960C-0080C7F4EE85}";

  /**
   * One IID shared by every instance and returned by getIID.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IShellWindowsImpl()
  {
  }

  /**
   * clone goes through this constructor, the most specific match for an argument of this class.
   */
  protected IShellWindowsImpl(IUnknownImpl instance_) throws ComException
  {
    super(instance_);
  }

  public IShellWindowsImpl(IUnknown instance_) throws ComException
  {
    super(instance_);
  }

  public IShellWindowsImpl(CLSID clsid_, ClsCtx context_) throws ComException
  {
    super(clsid_, context_);
  }

  public IShellWindowsImpl(CLSID clsid_, IUnknownImpl pUnkOuter_, ClsCtx context_) throws ComException
  {
    super(clsid_, pUnkOuter_, context_);
  }

  public IDispatch item(Variant varLoc_) throws ComException
  {
    // varLoc_ is sent as given, with no Pointer wrapper and no null substitution; the result is
    // built as IDispatchImpl and returned through its IDispatch interface.
    return (IDispatch)Automation.invokeDispatch(this, "Item",
        new Parameter[] {
              varLoc_
        }, IDispatchImpl.class);
  }

  public IDispatch item() throws ComException
  {
    // Calls Item with one unspecified argument, keeping the same slot count as the other overload.
    return (IDispatch)Automation.invokeDispatch(this, "Item", new Parameter[] { Variant.createUnspecifiedParameter() }, IDispatchImpl.class);
  }

  public IUnknown _NewEnum() throws ComException
  {
    // Invoked as a method with no arguments; the returned object is built as IUnknownImpl.
    return (IUnknown)Automation.invokeDispatch(this, "_NewEnum", new Parameter[] {}, IUnknownImpl.class);
  }

  public void register(IDispatch disp_, Int32 hWnd_, Int swClass_, Int32 plCookie_) throws ComException
  {
    // disp_ goes as itself, with null becoming PTR_NULL, and hWnd_ and swClass_ are passed
    // directly. plCookie_ is wrapped in a plain Pointer rather than Pointer.Const, so its Int32 is
    // treated as writable.
    Automation.invokeDispatch(this, "Register",
        new Parameter[] {
              (disp_ == null ? PTR_NULL : (Parameter)disp_),
              hWnd_,
              swClass_,
              (plCookie_ == null ? PTR_NULL : (Parameter)new Pointer(plCookie_))
        }, void.class);
  }

  public void registerPending(Int32 lThreadId_, Variant lpcLocation_, Variant lpcNamespace_, Int lFlags_, Int32 plCookie_) throws ComException
  {
    // Both location Variants are read-only inputs through Pointer.Const, and plCookie_ again goes
    // through a writable Pointer.
    Automation.invokeDispatch(this, "RegisterPending",
        new Parameter[] {
              lThreadId_,
              (lpcLocation_ == null ? PTR_NULL : (Parameter)new Pointer.Const(lpcLocation_)),
              (lpcNamespace_ == null ? PTR_NULL : (Parameter)new Pointer.Const(lpcNamespace_)),
              lFlags_,
              (plCookie_ == null ? PTR_NULL : (Parameter)new Pointer(plCookie_))
        }, void.class);
  }

  public void revoke(Int32 lCookie_) throws ComException
  {
    Automation.invokeDispatch(this, "Revoke",
        new Parameter[] {
              lCookie_
        }, void.class);
  }

  public void onNavigate(Int32 lCookie_, Variant vLoc_) throws ComException
  {
    // The cookie goes by value and the location Variant by Pointer.Const, with null becoming
    // PTR_NULL.
    Automation.invokeDispatch(this, "OnNavigate",
        new Parameter[] {
              lCookie_,
              (vLoc_ == null ? PTR_NULL : (Parameter)new Pointer.Const(vLoc_))
        }, void.class);
  }

  public void onActivated(Int32 lCookie_, VariantBool fActive_) throws ComException
  {
    Automation.invokeDispatch(this, "OnActivated",
        new Parameter[] {
              lCookie_,
              fActive_
        }, void.class);
  }

  public IDispatch findWindowSW(Variant pvarLoc_, Variant pvarRoot_, Int swClass_, Int32 phwnd_, Int options_) throws ComException
  {
    // Mixes inputs and an output: the two Variants go by Pointer.Const, phwnd_ by writable
    // Pointer, and swClass_ and options_ by value. The found object comes back built as
    // IDispatchImpl.
    return (IDispatch)Automation.invokeDispatch(this, "FindWindowSW",
        new Parameter[] {
              (pvarLoc_ == null ? PTR_NULL : (Parameter)new Pointer.Const(pvarLoc_)),
              (pvarRoot_ == null ? PTR_NULL : (Parameter)new Pointer.Const(pvarRoot_)),
              swClass_,
              (phwnd_ == null ? PTR_NULL : (Parameter)new Pointer(phwnd_)),
              options_
        }, IDispatchImpl.class);
  }

  public void onCreated(Int32 lCookie_, IUnknown punk_) throws ComException
  {
    Automation.invokeDispatch(this, "OnCreated",
        new Parameter[] {
              lCookie_,
              (punk_ == null ? PTR_NULL : (Parameter)punk_)
        }, void.class);
  }

  public void processAttachDetach(VariantBool fAttach_) throws ComException
  {
    Automation.invokeDispatch(this, "ProcessAttachDetach",
        new Parameter[] {
              fAttach_
        }, void.class);
  }

  public Int32 getCount() throws ComException
  {
    // Count is a property, so it is read with getDispatchProperty rather than invoked.
    return (Int32)Automation.getDispatchProperty(this, "Count", new Parameter[] {}, Int32.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Builds a new wrapper from this through the protected IUnknownImpl constructor.
    return new IShellWindowsImpl(this);
  }
}
