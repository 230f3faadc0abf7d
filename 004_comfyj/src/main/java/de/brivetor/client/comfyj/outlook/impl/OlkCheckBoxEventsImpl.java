/*
 * Wraps a COM dispatch interface of check box style notifications. Each Java call is forwarded as
 * a late-bound Automation.invokeDispatch on the wrapped reference. Arguments the receiver may
 * change, namely cancel flags and key codes, travel as Pointers to the caller's objects, and the
 * rest travel by value. Every call asks for a void result, and the static interface id is the only
 * state.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlMouseButton;
import de.brivetor.client.comfyj.outlook.OlShiftState;
import de.brivetor.client.comfyj.outlook.OlkCheckBoxEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public class OlkCheckBoxEventsImpl extends IDispatchImpl implements OlkCheckBoxEvents {
  public static final String INTERFACE_IDENTIFIER = "{000672E2-0000-0000-C000-000000000046}";
  /**
   * Built once from the identifier string and shared by all instances.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public OlkCheckBoxEventsImpl() {
    super();
  }

  /**
   * Protected, because clone relies on it to wrap the same reference again; outside callers use
   * the IUnknown overload.
   */
  protected OlkCheckBoxEventsImpl(IUnknownImpl reference) throws ComException {
    super(reference);
  }

  public OlkCheckBoxEventsImpl(IUnknown reference) throws ComException {
    super(reference);
  }

  /**
   * Object creation is left to IDispatchImpl, which uses the class id and the ClsCtx to choose the
   * execution context of the COM object.
   */
  public OlkCheckBoxEventsImpl(CLSID clsID, ClsCtx clsCtx) throws ComException {
    super(clsID, clsCtx);
  }

  public OlkCheckBoxEventsImpl(CLSID clsID, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException {
    super(clsID, unknown, clsCtx);
  }

  public void click() {
    Automation.invokeDispatch(this, "Click", new Parameter[]{}, void.class);
  }

  public void doubleClick() {
    Automation.invokeDispatch(this, "DoubleClick", new Parameter[]{}, void.class);
  }

  /**
   * Mouse arguments go by value in the order button, shift, x, y, and the untyped Parameter array
   * would accept them in any order.
   */
  public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
    Automation.invokeDispatch(this, "MouseDown", new Parameter[]{button, shift, x, y}, void.class);
  }

  public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
    Automation.invokeDispatch(this, "MouseMove", new Parameter[]{button, shift, x, y}, void.class);
  }

  public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
    Automation.invokeDispatch(this, "MouseUp", new Parameter[]{button, shift, x, y}, void.class);
  }

  public void enter() {
    Automation.invokeDispatch(this, "Enter", new Parameter[]{}, void.class);
  }

  /**
   * A non-null cancel is wrapped in a Pointer, so a value the receiver writes lands in the
   * caller's VariantBool; null is sent as PTR_NULL.
   */
  public void exit(VariantBool cancel) {
    Automation.invokeDispatch(this, "Exit", new Parameter[]{cancel == null? PTR_NULL : new Pointer(cancel)}, void.class);
  }

  public void keyDown(Int32 keyCode, OlShiftState shift) {
    Automation.invokeDispatch(this, "KeyDown", new Parameter[]{keyCode == null? PTR_NULL : new Pointer(keyCode), shift}, void.class);
  }

  public void keyPress(Int32 keyAscii) {
    Automation.invokeDispatch(this, "KeyPress", new Parameter[]{keyAscii == null? PTR_NULL : new Pointer(keyAscii)}, void.class);
  }

  public void keyUp(Int32 keyCode, OlShiftState shift) {
    Automation.invokeDispatch(this, "KeyUp", new Parameter[]{keyCode == null? PTR_NULL : new Pointer(keyCode), shift}, void.class);
  }

  public void change() {
    Automation.invokeDispatch(this, "Change", new Parameter[]{}, void.class);
  }

  /**
   * afterUpdate takes no arguments, so it sends an empty Parameter array.
   */
  public void afterUpdate() {
    Automation.invokeDispatch(this, "AfterUpdate", new Parameter[]{}, void.class);
  }

  /**
   * Uses the same by-reference pattern as exit, letting the caller read back from cancel what the
   * receiver set once the call returns.
   */
  public void beforeUpdate(VariantBool cancel) {
    Automation.invokeDispatch(this, "BeforeUpdate", new Parameter[]{cancel == null? PTR_NULL : new Pointer(cancel)}, void.class);
  }

  public IID getIID() {
    return _iid;
  }

  public Object clone() {
    return new OlkCheckBoxEventsImpl(this);
  }

}
