/*
 * Wraps a COM automation object behind IWMPButtonCtrl so Java code can read and write its button
 * settings: one image per button state, tiling, transparency color, the down and sticky flags,
 * tooltips and cursor. Each getter calls Automation.getDispatchProperty with the property name and
 * an empty argument array, then casts the result to BStr or VariantBool. Each setter calls
 * Automation.setDispatchProperty with a one-element argument array. No Java-side state is kept
 * beyond the shared interface identifier, so every call goes straight to the underlying dispatch
 * object.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPButtonCtrl;

/**
 * Extends IDispatchImpl so each instance can be passed to Automation as the dispatch target this,
 * which every accessor below relies on.
 */
public class IWMPButtonCtrlImpl extends IDispatchImpl implements IWMPButtonCtrl
{
  /**
   * Holds the same GUID text as the literal parsed in the static block, so the two must be changed
   * together or getIID will disagree with this constant.
   */
  public static final String INTERFACE_IDENTIFIER = "{87291B50-0C8E-11D3-BB2A-00A0C93CA73A}";
  /**
   * Parsed once when the class loads and shared by all instances; getIID returns it.
   */
  private static final IID _iid;

  public IWMPButtonCtrlImpl()
  {
  }

  protected IWMPButtonCtrlImpl(IUnknownImpl ref) throws ComException
  {
    super(ref);
  }

  public IWMPButtonCtrlImpl(IUnknown ref) throws ComException
  {
    super(ref);
  }

  /**
   * Hands the class id and context to the superclass, so any COM failure there surfaces as
   * ComException from this constructor.
   */
  public IWMPButtonCtrlImpl(CLSID clsid, ClsCtx clsctx) throws ComException
  {
    super(clsid, clsctx);
  }

  public IWMPButtonCtrlImpl(CLSID clsid, IUnknownImpl parent, ClsCtx clsctx) throws ComException
  {
    super(clsid, parent, clsctx);
  }

  /**
   * The property is looked up by its string name at call time through IDispatch, so a misspelled
   * name fails only when the call runs, as a ComException.
   */
  public BStr getImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this,
      "image", new Parameter[0], BStr.class);
  }

  /**
   * A null argument is replaced by the inherited PTR_NULL constant rather than being put into the
   * array as a Java null, and every BStr setter here follows the same pattern.
   */
  public void setImage(BStr parameter) throws ComException
  {
  Automation.setDispatchProperty(this, "image",
    new Parameter[]{
      parameter == null ? PTR_NULL : parameter});
  }

  public BStr getHoverImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this,
      "hoverImage", new Parameter[0], BStr.class);
  }

  public void setHoverImage(BStr parameter) throws ComException
  {
  Automation.setDispatchProperty(this, "hoverImage",
    new Parameter[]{
      parameter == null ? PTR_NULL : parameter});
  }

  public BStr getDownImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this,
      "downImage", new Parameter[0], BStr.class);
  }

  public void setDownImage(BStr parameter) throws ComException
  {
  Automation.setDispatchProperty(this, "downImage",
    new Parameter[]{
      parameter == null ? PTR_NULL : parameter});
  }

  public BStr getDisabledImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this,
      "disabledImage", new Parameter[0], BStr.class);
  }

  public void setDisabledImage(BStr parameter) throws ComException
  {
  Automation.setDispatchProperty(this, "disabledImage",
    new Parameter[]{
      parameter == null ? PTR_NULL : parameter});
  }

  public BStr getHoverDownImage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this,
      "hoverDownImage", new Parameter[0], BStr.class);
  }

  public void setHoverDownImage(BStr parameter) throws ComException
  {
  Automation.setDispatchProperty(this, "hoverDownImage",
    new Parameter[]{
      parameter == null ? PTR_NULL : parameter});
  }

  /**
   * Returns the COM boolean wrapped in a VariantBool, not a Java boolean, so callers must convert
   * it themselves.
   */
  public VariantBool getTiled() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this,
      "tiled", new Parameter[0], VariantBool.class);
  }

  /**
   * The VariantBool goes into the array as given; only the BStr setters substitute PTR_NULL for
   * null.
   */
  public void setTiled(VariantBool parameter) throws ComException
  {
  Automation.setDispatchProperty(this, "tiled",
    new Parameter[]{
      parameter});
  }

  /**
   * The color is exchanged as BStr text, not as a numeric type.
   */
  public BStr getTransparencyColor() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this,
      "transparencyColor", new Parameter[0], BStr.class);
  }

  public void setTransparencyColor(BStr parameter) throws ComException
  {
  Automation.setDispatchProperty(this, "transparencyColor",
    new Parameter[]{
      parameter == null ? PTR_NULL : parameter});
  }

  public VariantBool getDown() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this,
      "down", new Parameter[0], VariantBool.class);
  }

  public void setDown(VariantBool parameter) throws ComException
  {
  Automation.setDispatchProperty(this, "down",
    new Parameter[]{
      parameter});
  }

  public VariantBool getSticky() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this,
      "sticky", new Parameter[0], VariantBool.class);
  }

  public void setSticky(VariantBool parameter) throws ComException
  {
  Automation.setDispatchProperty(this, "sticky",
    new Parameter[]{
      parameter});
  }

  public BStr getUpToolTip() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this,
      "upToolTip", new Parameter[0], BStr.class);
  }

  public void setUpToolTip(BStr parameter) throws ComException
  {
  Automation.setDispatchProperty(this, "upToolTip",
    new Parameter[]{
      parameter == null ? PTR_NULL : parameter});
  }

  public BStr getDownToolTip() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this,
      "downToolTip", new Parameter[0], BStr.class);
  }

  public void setDownToolTip(BStr parameter) throws ComException
  {
  Automation.setDispatchProperty(this, "downToolTip",
    new Parameter[]{
      parameter == null ? PTR_NULL : parameter});
  }

  public BStr getCursor() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this,
      "cursor", new Parameter[0], BStr.class);
  }

  public void setCursor(BStr parameter) throws ComException
  {
  Automation.setDispatchProperty(this, "cursor",
    new Parameter[]{
      parameter == null ? PTR_NULL : parameter});
  }

  /**
   * Returns the identifier built in the static block, which is the same object for every instance.
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Builds a new wrapper from this instance through a reference-taking constructor instead of
   * calling Object.clone, so the copy is always an IWMPButtonCtrlImpl.
   */
  public Object clone()
  {
    return new IWMPButtonCtrlImpl(this);
  }

  /**
   * Runs once at class load, before any instance can call getIID.
   */
  static
  {
    _iid = IID.create("{87291B50-0C8E-11D3-BB2A-00A0C93CA73A}");
  }
}
