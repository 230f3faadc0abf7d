/*
 * Extends IWebBrowserAppImpl with further browser automation members, each turned into a
 * late-bound call by name. Navigate2, ExecWB and ShowBrowserBar each come in three overloads: full
 * arguments, an optional-argument array, and the required arguments only. All overloads of one
 * member send the same argument count, filling gaps with Variant.createUnspecifiedParameter().
 * Boolean settings are get/set pairs over one property name through getDispatchProperty and
 * setDispatchProperty, and ReadyState is only read. No state is kept apart from the shared
 * interface id.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;
import com.jniwrapper.win32.ole.types.OleCmdFlags;
import com.jniwrapper.win32.ole.types.OleCmdID;

import de.brivetor.client.comfyj.shdocvw.IWebBrowser2;
import de.brivetor.client.comfyj.shdocvw.tagREADYSTATE;

public class IWebBrowser2Impl extends IWebBrowserAppImpl implements IWebBrowser2
{
  /**
   * Interface id string that _iid is parsed from.
   */
  public static final String INTERFACE_IDENTIFIER = "{D30C1661-CDAF-11D0-8A3E-00C04FC9E26E}";

  /**
   * Parsed once and shared by every instance; getIID returns it.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Leaves setup to the IWebBrowserAppImpl default constructor.
   */
  public IWebBrowser2Impl()
  {
  }

  /**
   * clone reaches this constructor, since for an argument of this class IUnknownImpl is a more
   * specific match than IUnknown.
   */
  protected IWebBrowser2Impl(IUnknownImpl instance_) throws ComException
  {
    super(instance_);
  }

  public IWebBrowser2Impl(IUnknown instance_) throws ComException
  {
    super(instance_);
  }

  public IWebBrowser2Impl(CLSID clsid_, ClsCtx context_) throws ComException
  {
    super(clsid_, context_);
  }

  /**
   * Creation constructor with an outer IUnknownImpl for COM aggregation; everything is passed up
   * to IWebBrowserAppImpl.
   */
  public IWebBrowser2Impl(CLSID clsid_, IUnknownImpl pUnkOuter_, ClsCtx context_) throws ComException
  {
    super(clsid_, pUnkOuter_, context_);
  }

  public void navigate2(Variant URL_, Variant flags_, Variant targetFrameName_, Variant postData_, Variant headers_) throws ComException
  {
    // All five arguments are Variants passed by reference through Pointer.Const, in the order URL,
    // flags, target frame name, post data, headers; a null Java argument becomes PTR_NULL in its
    // slot.
    Automation.invokeDispatch(this, "Navigate2",
        new Parameter[] {
              (URL_ == null ? PTR_NULL : (Parameter)new Pointer.Const(URL_)),
              (flags_ == null ? PTR_NULL : (Parameter)new Pointer.Const(flags_)),
              (targetFrameName_ == null ? PTR_NULL : (Parameter)new Pointer.Const(targetFrameName_)),
              (postData_ == null ? PTR_NULL : (Parameter)new Pointer.Const(postData_)),
              (headers_ == null ? PTR_NULL : (Parameter)new Pointer.Const(headers_))
        }, void.class);
  }

  public void navigate2(Variant URL_, Variant[] optional_) throws ComException
  {
    // optional_ fills flags, target frame, post data and headers in that order. Example: a
    // two-element array sends flags and target frame from the array and leaves post data and
    // headers unspecified. A null or empty array behaves like the URL-only overload. Array
    // elements are passed without a Pointer.Const wrapper.
    Automation.invokeDispatch(this, "Navigate2",
        new Parameter[] {
              (URL_ == null ? PTR_NULL : (Parameter)new Pointer.Const(URL_)),
              (optional_ == null || optional_.length <= 0 ? Variant.createUnspecifiedParameter() : (Parameter)optional_[0]),
              (optional_ == null || optional_.length <= 1 ? Variant.createUnspecifiedParameter() : (Parameter)optional_[1]),
              (optional_ == null || optional_.length <= 2 ? Variant.createUnspecifiedParameter() : (Parameter)optional_[2]),
              (optional_ == null || optional_.length <= 3 ? Variant.createUnspecifiedParameter() : (Parameter)optional_[3])
        }, void.class);
  }

  public void navigate2(Variant URL_) throws ComException
  {
    // Five arguments are still sent; the four after the URL are unspecified.
    Automation.invokeDispatch(this, "Navigate2",
        new Parameter[] {
              (URL_ == null ? PTR_NULL : (Parameter)new Pointer.Const(URL_)),
              Variant.createUnspecifiedParameter(),
              Variant.createUnspecifiedParameter(),
              Variant.createUnspecifiedParameter(),
              Variant.createUnspecifiedParameter()
        }, void.class);
  }

  public OleCmdFlags queryStatusWB(OleCmdID cmdID_) throws ComException
  {
    // The command id is sent by value, and the returned value is built as OleCmdFlags and cast to
    // match.
    return (OleCmdFlags)Automation.invokeDispatch(this, "QueryStatusWB",
        new Parameter[] {
              cmdID_
        }, OleCmdFlags.class);
  }

  public void execWB(OleCmdID cmdID_, OleCmdExecOpt cmdexecopt_, Variant pvaIn_, Variant pvaOut_) throws ComException
  {
    // cmdID_ and cmdexecopt_ go by value with no null check. pvaIn_ is wrapped in a read-only
    // Pointer.Const, while pvaOut_ uses a plain Pointer, so its Variant is treated as writable.
    Automation.invokeDispatch(this, "ExecWB",
        new Parameter[] {
              cmdID_,
              cmdexecopt_,
              (pvaIn_ == null ? PTR_NULL : (Parameter)new Pointer.Const(pvaIn_)),
              (pvaOut_ == null ? PTR_NULL : (Parameter)new Pointer(pvaOut_))
        }, void.class);
  }

  public void execWB(OleCmdID cmdID_, OleCmdExecOpt cmdexecopt_, Variant[] optional_) throws ComException
  {
    // optional_[0] fills the input slot and optional_[1] the output slot, and a one-element array
    // leaves the output unspecified. Unlike the four-argument overload, neither element is wrapped
    // in a Pointer.
    Automation.invokeDispatch(this, "ExecWB",
        new Parameter[] {
              cmdID_,
              cmdexecopt_,
              (optional_ == null || optional_.length <= 0 ? Variant.createUnspecifiedParameter() : (Parameter)optional_[0]),
              (optional_ == null || optional_.length <= 1 ? Variant.createUnspecifiedParameter() : (Parameter)optional_[1])
        }, void.class);
  }

  public void execWB(OleCmdID cmdID_, OleCmdExecOpt cmdexecopt_) throws ComException
  {
    // Both Variant slots are unspecified, keeping the argument count at four.
    Automation.invokeDispatch(this, "ExecWB",
        new Parameter[] {
              cmdID_,
              cmdexecopt_,
              Variant.createUnspecifiedParameter(),
              Variant.createUnspecifiedParameter()
        }, void.class);
  }

  public void showBrowserBar(Variant pvaClsid_, Variant pvarShow_, Variant pvarSize_) throws ComException
  {
    // Three Variants by Pointer.Const, in the order class id, show, size; null becomes PTR_NULL.
    Automation.invokeDispatch(this, "ShowBrowserBar",
        new Parameter[] {
              (pvaClsid_ == null ? PTR_NULL : (Parameter)new Pointer.Const(pvaClsid_)),
              (pvarShow_ == null ? PTR_NULL : (Parameter)new Pointer.Const(pvarShow_)),
              (pvarSize_ == null ? PTR_NULL : (Parameter)new Pointer.Const(pvarSize_))
        }, void.class);
  }

  public void showBrowserBar(Variant pvaClsid_, Variant[] optional_) throws ComException
  {
    // optional_[0] becomes the show argument and optional_[1] the size; missing entries are sent
    // as unspecified.
    Automation.invokeDispatch(this, "ShowBrowserBar",
        new Parameter[] {
              (pvaClsid_ == null ? PTR_NULL : (Parameter)new Pointer.Const(pvaClsid_)),
              (optional_ == null || optional_.length <= 0 ? Variant.createUnspecifiedParameter() : (Parameter)optional_[0]),
              (optional_ == null || optional_.length <= 1 ? Variant.createUnspecifiedParameter() : (Parameter)optional_[1])
        }, void.class);
  }

  public void showBrowserBar(Variant pvaClsid_) throws ComException
  {
    Automation.invokeDispatch(this, "ShowBrowserBar",
        new Parameter[] {
              (pvaClsid_ == null ? PTR_NULL : (Parameter)new Pointer.Const(pvaClsid_)),
              Variant.createUnspecifiedParameter(),
              Variant.createUnspecifiedParameter()
        }, void.class);
  }

  public tagREADYSTATE getReadyState() throws ComException
  {
    // ReadyState has only a getter here, and its value is built as tagREADYSTATE.
    return (tagREADYSTATE)Automation.getDispatchProperty(this, "ReadyState", new Parameter[] {}, tagREADYSTATE.class);
  }

  public VariantBool getOffline() throws ComException
  {
    // Each getter and setter pair repeats the property name as a string, so renaming only one side
    // breaks the pair at run time rather than at compile time.
    return (VariantBool)Automation.getDispatchProperty(this, "Offline", new Parameter[] {}, VariantBool.class);
  }

  public void setOffline(VariantBool pbOffline_) throws ComException
  {
    // A property put takes the new value as the single element of the Parameter array and returns
    // nothing.
    Automation.setDispatchProperty(this, "Offline", new Parameter[] { pbOffline_ });
  }

  public VariantBool getSilent() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "Silent", new Parameter[] {}, VariantBool.class);
  }

  public void setSilent(VariantBool pbSilent_) throws ComException
  {
    Automation.setDispatchProperty(this, "Silent", new Parameter[] { pbSilent_ });
  }

  public VariantBool getRegisterAsBrowser() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "RegisterAsBrowser", new Parameter[] {}, VariantBool.class);
  }

  public void setRegisterAsBrowser(VariantBool pbRegister_) throws ComException
  {
    Automation.setDispatchProperty(this, "RegisterAsBrowser", new Parameter[] { pbRegister_ });
  }

  public VariantBool getRegisterAsDropTarget() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "RegisterAsDropTarget", new Parameter[] {}, VariantBool.class);
  }

  public void setRegisterAsDropTarget(VariantBool pbRegister_) throws ComException
  {
    Automation.setDispatchProperty(this, "RegisterAsDropTarget", new Parameter[] { pbRegister_ });
  }

  public VariantBool getTheaterMode() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "TheaterMode", new Parameter[] {}, VariantBool.class);
  }

  public void setTheaterMode(VariantBool pbRegister_) throws ComException
  {
    // Only the value's position is sent; the Java parameter name plays no part in the call.
    Automation.setDispatchProperty(this, "TheaterMode", new Parameter[] { pbRegister_ });
  }

  public VariantBool getAddressBar() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "AddressBar", new Parameter[] {}, VariantBool.class);
  }

  public void setAddressBar(VariantBool value_) throws ComException
  {
    Automation.setDispatchProperty(this, "AddressBar", new Parameter[] { value_ });
  }

  public VariantBool getResizable() throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "Resizable", new Parameter[] {}, VariantBool.class);
  }

  public void setResizable(VariantBool value_) throws ComException
  {
    Automation.setDispatchProperty(this, "Resizable", new Parameter[] { value_ });
  }

  public IID getIID()
  {
    // Returns the shared static IID, the same object for every instance.
    return _iid;
  }

  public Object clone()
  {
    // Builds a new wrapper from this through the protected IUnknownImpl constructor.
    return new IWebBrowser2Impl(this);
  }
}
