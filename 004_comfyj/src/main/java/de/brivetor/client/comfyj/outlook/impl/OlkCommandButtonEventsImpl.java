/*
 * Wraps a COM dispatch interface of command button notifications. Each Java call is forwarded as a
 * late-bound Automation.invokeDispatch on the wrapped reference, naming the member as a string.
 * Cancel flags and key codes go as Pointers so the receiver can write back into the caller's
 * objects, and mouse data and shift state go by value. Results are always requested as void, and
 * the only state is the static interface id.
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
import de.brivetor.client.comfyj.outlook.OlkCommandButtonEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public class OlkCommandButtonEventsImpl extends IDispatchImpl implements OlkCommandButtonEvents {
  public static final String INTERFACE_IDENTIFIER = "{000672E0-0000-0000-C000-000000000046}";
  /**
   * Created once when the class loads; every instance's getIID returns this same object.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public OlkCommandButtonEventsImpl() {
    super();
  }

  /**
   * Protected because clone uses it to create another wrapper over this instance's reference.
   */
  protected OlkCommandButtonEventsImpl(IUnknownImpl reference) throws ComException {
    super(reference);
  }

  public OlkCommandButtonEventsImpl(IUnknown reference) throws ComException {
    super(reference);
  }

  /**
   * Leaves creation to IDispatchImpl, which uses the class id and the ClsCtx execution context.
   */
  public OlkCommandButtonEventsImpl(CLSID clsID, ClsCtx clsCtx) throws ComException {
    super(clsID, clsCtx);
  }

  public OlkCommandButtonEventsImpl(CLSID clsID, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException {
    super(clsID, unknown, clsCtx);
  }

  /**
   * Sends an empty Parameter array because the member has no arguments, and resolves it by name at
   * call time.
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
   * A non-null cancel becomes a Pointer to the caller's VariantBool, so the receiver's answer can
   * be read from it after the call. Null is sent as PTR_NULL.
   */
  public void exit(VariantBool cancel) {
    Automation.invokeDispatch(this, "Exit", new Parameter[]{cancel == null? PTR_NULL : new Pointer(cancel)}, void.class);
  }

  /**
   * keyCode goes by reference and may be changed by the receiver; shift follows by value as the
   * second positional entry.
   */
  public void keyDown(Int32 keyCode, OlShiftState shift) {
    Automation.invokeDispatch(this, "KeyDown", new Parameter[]{keyCode == null? PTR_NULL : new Pointer(keyCode), shift}, void.class);
  }

  public void keyPress(Int32 keyAscii) {
    Automation.invokeDispatch(this, "KeyPress", new Parameter[]{keyAscii == null? PTR_NULL : new Pointer(keyAscii)}, void.class);
  }

  public void keyUp(Int32 keyCode, OlShiftState shift) {
    Automation.invokeDispatch(this, "KeyUp", new Parameter[]{keyCode == null? PTR_NULL : new Pointer(keyCode), shift}, void.class);
  }

  public void afterUpdate() {
    Automation.invokeDispatch(this, "AfterUpdate", new Parameter[]{}, void.class);
  }

  /**
   * Uses the same cancel handling as exit, sending either PTR_NULL or a writable Pointer.
   */
  public void beforeUpdate(VariantBool cancel) {
    Automation.invokeDispatch(this, "BeforeUpdate", new Parameter[]{cancel == null? PTR_NULL : new Pointer(cancel)}, void.class);
  }

  public IID getIID() {
    return _iid;
  }

  public Object clone() {
    return new OlkCommandButtonEventsImpl(this);
  }

}
