/*
 * Wraps a COM automation object's shell UI helper interface for Java callers. Each COM member
 * method forwards to Automation.invokeDispatch with three things: the member's name, an argument
 * array in the callee's positional order, and the Java class the result should be built as
 * (void.class when nothing comes back). The class keeps no state of its own apart from the shared
 * interface id; the COM object is held by the IDispatchImpl superclass that the constructors feed.
 * Overloads of one member always send the same number of arguments, filling omitted optional ones
 * with Variant.createUnspecifiedParameter(). Most reference arguments are checked for null and
 * sent as PTR_NULL instead.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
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

import de.brivetor.client.comfyj.shdocvw.IShellUIHelper;

public class IShellUIHelperImpl extends IDispatchImpl implements IShellUIHelper
{
  /**
   * Interface id string that _iid is built from; kept public so other code can use the same value.
   */
  public static final String INTERFACE_IDENTIFIER = "{729FE2F8-1EA8-11D1-8F85-00C04FC2FBE1}";

  /**
   * Built once when the class loads and shared by every instance; getIID hands back this same
   * object each time.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Makes a wrapper with no COM object passed in, leaving setup to the superclass default
   * constructor.
   */
  public IShellUIHelperImpl()
  {
  }

  /**
   * clone reaches this constructor, because for an argument of this class IUnknownImpl is a more
   * specific match than IUnknown.
   */
  protected IShellUIHelperImpl(IUnknownImpl instance_) throws ComException
  {
    super(instance_);
  }

  /**
   * Wraps an already existing COM object handed in as IUnknown.
   */
  public IShellUIHelperImpl(IUnknown instance_) throws ComException
  {
    super(instance_);
  }

  /**
   * Creates a new object of the given class id in the given context; failures surface as
   * ComException.
   */
  public IShellUIHelperImpl(CLSID clsid_, ClsCtx context_) throws ComException
  {
    super(clsid_, context_);
  }

  /**
   * Like the two-argument creation constructor, but also passes an outer IUnknownImpl, the
   * controlling object in COM aggregation.
   */
  public IShellUIHelperImpl(CLSID clsid_, IUnknownImpl pUnkOuter_, ClsCtx context_) throws ComException
  {
    super(clsid_, pUnkOuter_, context_);
  }

  public void resetFirstBootMode() throws ComException
  {
    // The member name string must match the COM member exactly; it is resolved only when the call
    // runs, so a misspelling is not caught at compile time.
    Automation.invokeDispatch(this, "ResetFirstBootMode", new Parameter[] {}, void.class);
  }

  public void resetSafeMode() throws ComException
  {
    Automation.invokeDispatch(this, "ResetSafeMode", new Parameter[] {}, void.class);
  }

  public void refreshOfflineDesktop() throws ComException
  {
    Automation.invokeDispatch(this, "RefreshOfflineDesktop", new Parameter[] {}, void.class);
  }

  public void addFavorite(BStr url_, Variant title_) throws ComException
  {
    // Arguments are positional: url, then title. The BStr goes as itself, while the Variant is
    // passed by reference through Pointer.Const; a null for either becomes PTR_NULL.
    Automation.invokeDispatch(this, "AddFavorite",
        new Parameter[] {
              (url_ == null ? PTR_NULL : (Parameter)url_),
              (title_ == null ? PTR_NULL : (Parameter)new Pointer.Const(title_))
        }, void.class);
  }

  public void addFavorite(BStr url_) throws ComException
  {
    // Still sends two arguments: the title slot gets an unspecified-parameter Variant, so the
    // callee sees the same argument count as the full overload.
    Automation.invokeDispatch(this, "AddFavorite",
        new Parameter[] {
              (url_ == null ? PTR_NULL : (Parameter)url_),
              Variant.createUnspecifiedParameter()
        }, void.class);
  }

  public void addChannel(BStr url_) throws ComException
  {
    Automation.invokeDispatch(this, "AddChannel",
        new Parameter[] {
              (url_ == null ? PTR_NULL : (Parameter)url_)
        }, void.class);
  }

  public void addDesktopComponent(BStr url_, BStr type_, Variant left_, Variant top_, Variant width_, Variant height_) throws ComException
  {
    // Six positional arguments in the order url, type, left, top, width, height; every Variant
    // position is wrapped in Pointer.Const.
    Automation.invokeDispatch(this, "AddDesktopComponent",
        new Parameter[] {
              (url_ == null ? PTR_NULL : (Parameter)url_),
              (type_ == null ? PTR_NULL : (Parameter)type_),
              (left_ == null ? PTR_NULL : (Parameter)new Pointer.Const(left_)),
              (top_ == null ? PTR_NULL : (Parameter)new Pointer.Const(top_)),
              (width_ == null ? PTR_NULL : (Parameter)new Pointer.Const(width_)),
              (height_ == null ? PTR_NULL : (Parameter)new Pointer.Const(height_))
        }, void.class);
  }

  public void addDesktopComponent(BStr url_, BStr type_, Variant[] optional_) throws ComException
  {
    // Array elements map to left, top, width and height in that order, and a null or short array
    // leaves the rest unspecified. Example: a two-element array supplies left and top, while width
    // and height are sent as unspecified; elements past index 3 are never read. Elements are
    // passed as they are, not wrapped in Pointer.Const.
    Automation.invokeDispatch(this, "AddDesktopComponent",
        new Parameter[] {
              (url_ == null ? PTR_NULL : (Parameter)url_),
              (type_ == null ? PTR_NULL : (Parameter)type_),
              (optional_ == null || optional_.length <= 0 ? Variant.createUnspecifiedParameter() : (Parameter)optional_[0]),
              (optional_ == null || optional_.length <= 1 ? Variant.createUnspecifiedParameter() : (Parameter)optional_[1]),
              (optional_ == null || optional_.length <= 2 ? Variant.createUnspecifiedParameter() : (Parameter)optional_[2]),
              (optional_ == null || optional_.length <= 3 ? Variant.createUnspecifiedParameter() : (Parameter)optional_[3])
        }, void.class);
  }

  public void addDesktopComponent(BStr url_, BStr type_) throws ComException
  {
    // Same as the array overload with a null array: all four position arguments are unspecified.
    Automation.invokeDispatch(this, "AddDesktopComponent",
        new Parameter[] {
              (url_ == null ? PTR_NULL : (Parameter)url_),
              (type_ == null ? PTR_NULL : (Parameter)type_),
              Variant.createUnspecifiedParameter(),
              Variant.createUnspecifiedParameter(),
              Variant.createUnspecifiedParameter(),
              Variant.createUnspecifiedParameter()
        }, void.class);
  }

  public VariantBool isSubscribed(BStr url_) throws ComException
  {
    // VariantBool.class tells invokeDispatch which type to build from the result, and the cast
    // depends on that match.
    return (VariantBool)Automation.invokeDispatch(this, "IsSubscribed",
        new Parameter[] {
              (url_ == null ? PTR_NULL : (Parameter)url_)
        }, VariantBool.class);
  }

  public void navigateAndFind(BStr URL_, BStr queryParms_, Variant vTargetFrame_) throws ComException
  {
    Automation.invokeDispatch(this, "NavigateAndFind",
        new Parameter[] {
              (URL_ == null ? PTR_NULL : (Parameter)URL_),
              (queryParms_ == null ? PTR_NULL : (Parameter)queryParms_),
              (vTargetFrame_ == null ? PTR_NULL : (Parameter)new Pointer.Const(vTargetFrame_))
        }, void.class);
  }

  public void importExportFavorites(VariantBool fImport_, BStr strImportExportPath_) throws ComException
  {
    // The flag goes first and is sent as given; only the path gets the PTR_NULL substitution.
    Automation.invokeDispatch(this, "ImportExportFavorites",
        new Parameter[] {
              fImport_,
              (strImportExportPath_ == null ? PTR_NULL : (Parameter)strImportExportPath_)
        }, void.class);
  }

  public void autoCompleteSaveForm(Variant form_) throws ComException
  {
    Automation.invokeDispatch(this, "AutoCompleteSaveForm",
        new Parameter[] {
              (form_ == null ? PTR_NULL : (Parameter)new Pointer.Const(form_))
        }, void.class);
  }

  public void autoCompleteSaveForm() throws ComException
  {
    // Sends one unspecified argument, so the callee still receives its single argument slot.
    Automation.invokeDispatch(this, "AutoCompleteSaveForm",
        new Parameter[] { Variant.createUnspecifiedParameter() }, void.class);
  }

  public void autoScan(BStr searchStr_, BStr failureUrl_, Variant pFullUrl_) throws ComException
  {
    Automation.invokeDispatch(this, "AutoScan",
        new Parameter[] {
              (searchStr_ == null ? PTR_NULL : (Parameter)searchStr_),
              (failureUrl_ == null ? PTR_NULL : (Parameter)failureUrl_),
              (pFullUrl_ == null ? PTR_NULL : (Parameter)new Pointer.Const(pFullUrl_))
        }, void.class);
  }

  public void autoScan(BStr searchStr_, BStr failureUrl_) throws ComException
  {
    // The third slot is filled with an unspecified parameter, so three arguments are always sent.
    Automation.invokeDispatch(this, "AutoScan",
        new Parameter[] {
              (searchStr_ == null ? PTR_NULL : (Parameter)searchStr_),
              (failureUrl_ == null ? PTR_NULL : (Parameter)failureUrl_),
              Variant.createUnspecifiedParameter()
        }, void.class);
  }

  public void autoCompleteAttach(Variant reserved_) throws ComException
  {
    Automation.invokeDispatch(this, "AutoCompleteAttach",
        new Parameter[] {
              (reserved_ == null ? PTR_NULL : (Parameter)new Pointer.Const(reserved_))
        }, void.class);
  }

  public void autoCompleteAttach() throws ComException
  {
    Automation.invokeDispatch(this, "AutoCompleteAttach",
        new Parameter[] { Variant.createUnspecifiedParameter() }, void.class);
  }

  public Variant showBrowserUI(BStr bstrName_, Variant pvarIn_) throws ComException
  {
    // Both arguments are inputs, the Variant by Pointer.Const; the result is built as a Variant
    // and cast to match.
    return (Variant)Automation.invokeDispatch(this, "ShowBrowserUI",
        new Parameter[] {
              (bstrName_ == null ? PTR_NULL : (Parameter)bstrName_),
              (pvarIn_ == null ? PTR_NULL : (Parameter)new Pointer.Const(pvarIn_))
        }, Variant.class);
  }

  public IID getIID()
  {
    // Returns the shared static IID, the same object for every instance.
    return _iid;
  }

  public Object clone()
  {
    // Builds a new wrapper by passing this to the protected IUnknownImpl constructor.
    return new IShellUIHelperImpl(this);
  }
}
