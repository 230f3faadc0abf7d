/*
 * Wraps a COM dispatch interface of click and mouse members. Each Java call is forwarded as a
 * late-bound Automation.invokeDispatch on the wrapped reference. Each method sends the member name
 * and its arguments in declared order and asks for a void result. The only state is the static
 * interface id that getIID reports.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlMouseButton;
import de.brivetor.client.comfyj.outlook.OlShiftState;
import de.brivetor.client.comfyj.outlook.OlkBusinessCardControlEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public class OlkBusinessCardControlEventsImpl extends IDispatchImpl implements OlkBusinessCardControlEvents {
  public static final String INTERFACE_IDENTIFIER = "{000672EE-0000-0000-C000-000000000046}";
  /**
   * Parsed once at class load and shared by all instances, so getIID never builds a new IID.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public OlkBusinessCardControlEventsImpl() {
    super();
  }

  /**
   * Protected because clone uses it to build a second wrapper around this one's reference.
   */
  protected OlkBusinessCardControlEventsImpl(IUnknownImpl reference) throws ComException {
    super(reference);
  }

  public OlkBusinessCardControlEventsImpl(IUnknown reference) throws ComException {
    super(reference);
  }

  public OlkBusinessCardControlEventsImpl(CLSID clsID, ClsCtx clsCtx) throws ComException {
    super(clsID, clsCtx);
  }

  public OlkBusinessCardControlEventsImpl(CLSID clsID, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException {
    super(clsID, unknown, clsCtx);
  }

  /**
   * An empty array means no arguments. The member is found by its name string at call time, so a
   * misspelt name still compiles.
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

  /**
   * The Parameter array checks neither order nor type, so the four values must stay in this
   * sequence.
   */
  public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
    Automation.invokeDispatch(this, "MouseMove", new Parameter[]{button, shift, x, y}, void.class);
  }

  public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
    Automation.invokeDispatch(this, "MouseUp", new Parameter[]{button, shift, x, y}, void.class);
  }

  public IID getIID() {
    return _iid;
  }

  public Object clone() {
    return new OlkBusinessCardControlEventsImpl(this);
  }

}
