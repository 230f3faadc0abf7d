package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * Events of the check box. This is the category control's set plus beforeUpdate and afterUpdate
 * around a value change.
 */
public interface OlkCheckBoxEvents extends IDispatch
{
  /**
   * Interface ID of the check box event interface. It must match the source exactly.
   */
  public final static String INTERFACE_IDENTIFIER = "{000672E2-0000-0000-C000-000000000046}";

  /**
   * The update and focus events use large negative IDs fixed by the source. They are ordered
   * afterUpdate, beforeUpdate, enter, exit, so do not renumber them.
   */
  public static final int DISPID_afterUpdate = -2147384832;
  public static final int DISPID_beforeUpdate = -2147384831;
  public static final int DISPID_enter = -2147384830;
  public static final int DISPID_exit = -2147384829;
  /**
   * Standard COM stock event IDs, from mouseUp at -607 down to click at -600. They must stay as
   * they are for dispatch to reach the right method.
   */
  public static final int DISPID_mouseUp = -607;
  public static final int DISPID_mouseMove = -606;
  public static final int DISPID_mouseDown = -605;
  public static final int DISPID_keyUp = -604;
  public static final int DISPID_keyPress = -603;
  public static final int DISPID_keyDown = -602;
  public static final int DISPID_doubleClick = -601;
  public static final int DISPID_click = -600;
  /**
   * Change uses the positive control-specific ID 2. The exit event's pcancel is in/out, so a value
   * the handler writes goes back to the source.
   */
  public static final int DISPID_change = 2;


    /*
    * The event fires when a user double-clicks a mouse button on an object.
    */
    void doubleClick();


    /*
    * The event fires when a user presses a mouse button on an object.
    *
    * @param[inout] pButton
    * @param[inout] pShift
    * @param[inout] pboxcheckboxx2919
    * @param[inout] pboxcheckboxy2919
    */
    void mouseDown(OlMouseButton pButton, OlShiftState pShift, OLE_XPOS_CONTAINER pboxcheckboxx2919, OLE_YPOS_CONTAINER pboxcheckboxy2919);


    /*
    * The event fires when a user presses and releases a mouse button on an object.
    *
    */
    void click();


    /*
    * The event is fired when one of the mouse buttons is pressed or the mouse is moved.
    *
    * @param[inout] pButton
    * @param[inout] pShift
    * @param[inout] pboxcheckboxx2919
    * @param[inout] pboxcheckboxy2919
    */
    void mouseMove(OlMouseButton pButton, OlShiftState pShift, OLE_XPOS_CONTAINER pboxcheckboxx2919, OLE_YPOS_CONTAINER pboxcheckboxy2919);

    /*
    * The event is fired when one of the mouse buttons is released with the mouse over the object.
    *
    * @param[inout] pButton
    * @param[inout] pShift
    * @param[inout] pboxcheckboxx2919
    * @param[inout] pboxcheckboxy2919
    */
    void mouseUp(OlMouseButton pButton, OlShiftState pShift, OLE_XPOS_CONTAINER pboxcheckboxx2919, OLE_YPOS_CONTAINER pboxcheckboxy2919);


    /*
    * The event is fired when the control receives the focus.
    *
    */
    void enter();


    /*
    * The event is fired when the control loses the focus.
    *
    * @param[inout] pcancel
    */
    void exit(VariantBool pcancel);


    /*
    * The event is fired when one of the keys is pressed to down position.
    *
    * @param[inout] pKeyCode
    * @param[inout] pShift
    */
    void keyDown(Int32 pKeyCode, OlShiftState pShift);


    /*
    * The event is fired when one of the keys is pressed until release.
    *
    * @param[inout] pKeyAscii
    */
    void keyPress(Int32 pKeyAscii);


    /*
    * The event is fired when one of the keys is released.
    *
    * @param[inout] pKeyCode
    * @param[inout] pShift
    */
    void keyUp(Int32 pKeyCode, OlShiftState pShift);


    /*
    * The value of the control has changed.
    */
    void change();


    /*
    * Check box value was changed
    */
    void afterUpdate();


    /*
    * Check box value is about to be changed
    *
    * @param[inout] pcancel
    */
    void beforeUpdate(VariantBool pcancel);
}
