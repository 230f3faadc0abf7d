package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * Events of the combo box. This is the check box's set plus dropButtonClick. beforeUpdate and exit
 * take an in/out pcancel that the handler may write back.
 */
public interface OlkComboBoxEvents extends IDispatch
{
  /**
   * Interface ID of the combo box event interface. It must match the source exactly or no events
   * arrive.
   */
  public final static String INTERFACE_IDENTIFIER = "{000672E3-0000-0000-C000-000000000046}";

  /**
   * The update and focus events use large negative IDs fixed by the source. Keep them unchanged
   * and in this order.
   */
  public static final int DISPID_afterUpdate = -2147384832;
  public static final int DISPID_beforeUpdate = -2147384831;
  public static final int DISPID_enter = -2147384830;
  public static final int DISPID_exit = -2147384829;
  /**
   * Standard COM stock event IDs, from mouseUp at -607 to click at -600. Renumbering would route
   * incoming calls to the wrong method.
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
   * Change uses ID 2, as in the other controls. Here it fires when the selection changes.
   */
  public static final int DISPID_change = 2;
  /**
   * dropButtonClick exists only on the combo box. Its ID, 2002, is fixed by the source.
   */
  public static final int DISPID_dropButtonClick = 2002;


    /*
    * The event fires when a user double-clicks a mouse button on an object.
    */
    void doubleClick();


    /*
    * The event fires when a user presses and releases a mouse button on an object.
    */
    void click();


    /*
    * The event is fired when one of the mouse buttons is pressed or the mouse is moved.
    *
    * @param[inout] pButton
    * @param[inout] pShift
    * @param[inout] pcomboboxx1778
    * @param[inout] pcomboboxy1778
    */
    void mouseMove(OlMouseButton pButton, OlShiftState pShift, OLE_XPOS_CONTAINER pcomboboxx1778, OLE_YPOS_CONTAINER pcomboboxy1778);


    /*
    * The event is fired when one of the mouse buttons is pressed while the mouse is over the object.
    *
    * @param[inout] pButton
    * @param[inout] pShift
    * @param[inout] pcomboboxx1778
    * @param[inout] pcomboboxy1778
    */
    void mouseDown(OlMouseButton pButton, OlShiftState pShift, OLE_XPOS_CONTAINER pcomboboxx1778, OLE_YPOS_CONTAINER pcomboboxy1778);


    /*
    * The event is fired when one of the mouse buttons is released with the mouse over the object.
    *
    * @param[inout] pButton
    * @param[inout] pShift
    * @param[inout] pcomboboxx1778
    * @param[inout] pcomboboxy1778
    */
    void mouseUp(OlMouseButton pButton, OlShiftState pShift, OLE_XPOS_CONTAINER pcomboboxx1778, OLE_YPOS_CONTAINER pcomboboxy1778);


    /*
    * The event is fired when the control receives the focus.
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
    * Combobox selection has changed.
    */
    void change();


    /*
    * Dropdown button is pressed.
    */
    void dropButtonClick();


    /*
    * The event is fired when the data has been updated.
    */
    void afterUpdate();


    /*
    * The event fires before the bound data of the Combobox has been updated.
    *
    * @param[inout] pcancel
    */
    void beforeUpdate(VariantBool pcancel);
}
