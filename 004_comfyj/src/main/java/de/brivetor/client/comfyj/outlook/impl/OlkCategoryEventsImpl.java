/*
 * Wraps a COM dispatch interface of focus, key, mouse and change members. Each Java call is
 * forwarded as a late-bound Automation.invokeDispatch on the wrapped reference. Members without
 * arguments, and the mouse members, pass their values as they are. Exit and the key methods wrap
 * their argument in a Pointer, so the receiver gets an address it can write through. The static
 * interface id is the only state.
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
import de.brivetor.client.comfyj.outlook.OlkCategoryEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public class OlkCategoryEventsImpl extends IDispatchImpl implements OlkCategoryEvents {
  public static final String INTERFACE_IDENTIFIER = "{000672F5-0000-0000-C000-000000000046}";
  /**
   * Created once per class and returned unchanged by every getIID call.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public OlkCategoryEventsImpl() {
    super();
  }

  protected OlkCategoryEventsImpl(IUnknownImpl reference) throws ComException {
    super(reference);
  }

  public OlkCategoryEventsImpl(IUnknown reference) throws ComException {
    super(reference);
  }

  public OlkCategoryEventsImpl(CLSID clsID, ClsCtx clsCtx) throws ComException {
    super(clsID, clsCtx);
  }

  public OlkCategoryEventsImpl(CLSID clsID, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException {
    super(clsID, unknown, clsCtx);
  }

  /**
   * Members without arguments get an empty Parameter array, and the name string selects the member
   * at call time.
   */
  public void click() {
    Automation.invokeDispatch(this, "Click", new Parameter[]{}, void.class);
  }

  public void doubleClick() {
    Automation.invokeDispatch(this, "DoubleClick", new Parameter[]{}, void.class);
  }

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
   * cancel goes by reference as a Pointer to the caller's VariantBool, so a value set by the
   * receiver shows up in that same object after the call. A null cancel becomes PTR_NULL rather
   * than a Pointer wrapping null.
   */
  public void exit(VariantBool cancel) {
    Automation.invokeDispatch(this, "Exit", new Parameter[]{cancel == null? PTR_NULL : new Pointer(cancel)}, void.class);
  }

  /**
   * Only keyCode goes by reference; shift is passed by value as the second entry, so only the key
   * code can come back through the caller's object.
   */
  public void keyDown(Int32 keyCode, OlShiftState shift) {
    Automation.invokeDispatch(this, "KeyDown", new Parameter[]{keyCode == null? PTR_NULL : new Pointer(keyCode), shift}, void.class);
  }

  /**
   * keyAscii follows the same rule: by reference when given, PTR_NULL when null.
   */
  public void keyPress(Int32 keyAscii) {
    Automation.invokeDispatch(this, "KeyPress", new Parameter[]{keyAscii == null? PTR_NULL : new Pointer(keyAscii)}, void.class);
  }

  public void keyUp(Int32 keyCode, OlShiftState shift) {
    Automation.invokeDispatch(this, "KeyUp", new Parameter[]{keyCode == null? PTR_NULL : new Pointer(keyCode), shift}, void.class);
  }

  public void change() {
    Automation.invokeDispatch(this, "Change", new Parameter[]{}, void.class);
  }

  public IID getIID() {
    return _iid;
  }

  /**
   * Returns a new wrapper built through the protected constructor over this instance.
   */
  public Object clone() {
    return new OlkCategoryEventsImpl(this);
  }

}
