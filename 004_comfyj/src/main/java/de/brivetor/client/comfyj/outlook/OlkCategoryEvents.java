package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * Events of the category control. Besides the mouse and click events it has key, focus and change
 * events, but no update events.
 */
public interface OlkCategoryEvents extends IDispatch
{
  /**
   * Interface ID of this event interface. It must match exactly for the events to be connected.
   */
  public final static String INTERFACE_IDENTIFIER = "{000672F5-0000-0000-C000-000000000046}";

  /**
   * Focus enter and exit use large negative dispatch IDs that are fixed by the source. Keep the
   * numbers as they stand.
   */
  public static final int DISPID_enter = -2147384830;
  public static final int DISPID_exit = -2147384829;
  /**
   * Standard COM stock event IDs, from click at -600 through mouseUp at -607. Each one maps an
   * incoming call to the method of the same name.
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
   * Change is the only positive ID here. It is specific to the control, not a stock event.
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
    * @param[inout] pboxcategoryx588
    * @param[inout] pboxcategoryy588
    */
    void mouseDown(OlMouseButton pButton, OlShiftState pShift, OLE_XPOS_CONTAINER pboxcategoryx588, OLE_YPOS_CONTAINER pboxcategoryy588);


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
    * @param[inout] pboxcategoryx588
    * @param[inout] pboxcategoryy588
    */
    void mouseMove(OlMouseButton pButton, OlShiftState pShift, OLE_XPOS_CONTAINER pboxcategoryx588, OLE_YPOS_CONTAINER pboxcategoryy588);

    /*
    * The event is fired when one of the mouse buttons is released with the mouse over the object.
    *
    * @param[inout] pButton
    * @param[inout] pShift
    * @param[inout] pboxcategoryx588
    * @param[inout] pboxcategoryy588
    */
    void mouseUp(OlMouseButton pButton, OlShiftState pShift, OLE_XPOS_CONTAINER pboxcategoryx588, OLE_YPOS_CONTAINER pboxcategoryy588);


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
}
