/*
 * Wraps a COM dispatch interface of combo box notifications, including a drop button click. Each
 * Java call is forwarded as a late-bound Automation.invokeDispatch that looks up the member by its
 * name string on the wrapped reference. Cancel flags and key codes are sent as Pointers so the
 * receiver can write back into the caller's objects, while mouse data and shift state go by value.
 * No method returns a result, and the static interface id is the only state.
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
import de.brivetor.client.comfyj.outlook.OlkComboBoxEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public class OlkComboBoxEventsImpl extends IDispatchImpl implements OlkComboBoxEvents {
  public static final String INTERFACE_IDENTIFIER = "{000672E3-0000-0000-C000-000000000046}";
  /**
   * Parsed a single time when the class loads, and then returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public OlkComboBoxEventsImpl() {
    super();
  }

  protected OlkComboBoxEventsImpl(IUnknownImpl reference) throws ComException {
    super(reference);
  }

  public OlkComboBoxEventsImpl(IUnknown reference) throws ComException {
    super(reference);
  }

  public OlkComboBoxEventsImpl(CLSID clsID, ClsCtx clsCtx) throws ComException {
    super(clsID, clsCtx);
  }

  public OlkComboBoxEventsImpl(CLSID clsID, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException {
    super(clsID, unknown, clsCtx);
  }

  /**
   * An empty Parameter array tells invokeDispatch the member takes no arguments; a wrong name
   * string here would only fail when called.
   */
  public void click() {
    Automation.invokeDispatch(this, "Click", new Parameter[]{}, void.class);
  }

  public void doubleClick() {
    Automation.invokeDispatch(this, "DoubleClick", new Parameter[]{}, void.class);
  }

  /**
   * The array is positional, so button, shift, x and y must keep this order to reach the matching
   * dispatch parameters.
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
   * cancel is handed over by address: the receiver can set it, and the change is visible in the
   * caller's VariantBool afterwards. A null argument is sent as PTR_NULL instead of a Pointer
   * around null.
   */
  public void exit(VariantBool cancel) {
    Automation.invokeDispatch(this, "Exit", new Parameter[]{cancel == null? PTR_NULL : new Pointer(cancel)}, void.class);
  }

  /**
   * keyCode is by reference and shift by value, so the receiver can replace the key code seen by
   * the caller but cannot alter the shift state object.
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

  public void change() {
    Automation.invokeDispatch(this, "Change", new Parameter[]{}, void.class);
  }

  /**
   * dropButtonClick, like the other members without arguments, sends an empty Parameter array
   * under its own member name.
   */
  public void dropButtonClick() {
    Automation.invokeDispatch(this, "DropButtonClick", new Parameter[]{}, void.class);
  }

  public void afterUpdate() {
    Automation.invokeDispatch(this, "AfterUpdate", new Parameter[]{}, void.class);
  }

  /**
   * Mirrors exit: PTR_NULL for a null cancel, otherwise a Pointer the receiver can write through.
   */
  public void beforeUpdate(VariantBool cancel) {
    Automation.invokeDispatch(this, "BeforeUpdate", new Parameter[]{cancel == null? PTR_NULL : new Pointer(cancel)}, void.class);
  }

  public IID getIID() {
    return _iid;
  }

  /**
   * Builds a fresh wrapper via the protected constructor around this instance.
   */
  public Object clone() {
    return new OlkComboBoxEventsImpl(this);
  }

}
