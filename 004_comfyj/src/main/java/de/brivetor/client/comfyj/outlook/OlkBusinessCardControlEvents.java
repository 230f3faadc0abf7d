package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * Event sink for the business card control. It has mouse and click events only, with no key, focus
 * or change events.
 */
public interface OlkBusinessCardControlEvents extends IDispatch
{
  /**
   * Interface ID of the event interface. It must match the source exactly or no events are
   * delivered.
   */
  public final static String INTERFACE_IDENTIFIER = "{000672EE-0000-0000-C000-000000000046}";

  /**
   * These are the standard COM stock event dispatch IDs (click -600 to mouseUp -607). Changing
   * them breaks the mapping of incoming calls to methods.
   */
  public static final int DISPID_mouseUp = -607;
  public static final int DISPID_mouseMove = -606;
  public static final int DISPID_mouseDown = -605;
  public static final int DISPID_doubleClick = -601;
  public static final int DISPID_click = -600;


    /*
    * The event fires when a user double-clicks a mouse button on an object.
    */
    void doubleClick();

    /*
    * The event fires when a user presses and releases a mouse button on an object.
    */
    void click();


    /*
    * The event fires when a user presses a mouse button on an object.
    *
    * @param[inout] pButton
    * @param[inout] pShift
    * @param[inout] pboxcardx300
    * @param[inout] pboxcardy300
    */
    void mouseDown(OlMouseButton pButton, OlShiftState pShift, OLE_XPOS_CONTAINER pboxcardx300, OLE_YPOS_CONTAINER pboxcardy300);
    
    
    /*
    * The event is fired when one of the mouse buttons is pressed or the mouse is moved.
    *
    * @param[inout] pButton
    *
    * @param[inout] pShift
    *
    * @param[inout] pboxcardx300
    * @param[inout] pboxcardy300
    * 
    */
    void mouseMove(OlMouseButton pButton, OlShiftState pShift, OLE_XPOS_CONTAINER pboxcardx300, OLE_YPOS_CONTAINER pboxcardy300);

    /*
    * The event is fired when one of the mouse buttons is released with the mouse over the object.
    */
    public void mouseUp(OlMouseButton pButton, OlShiftState pShift, OLE_XPOS_CONTAINER pboxcardx300, OLE_YPOS_CONTAINER pboxcardy300);
       
}
