package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * Time control events; these match the text box set, plus dropButtonClick with id 2002.
 */
public interface OlkTimeControlEvents extends IDispatch
{
	/**
	 * Interface identifier in the type library.
	 */
	public final static String INTERFACE_IDENTIFIER =
			"{000672F0-0000-0000-C000-000000000046}"; //$NON-NLS-1$
	
	/**
	 * "afterUpdate" event dispatch identifier.
	 */
	public final static int DISPID_afterUpdate = -2147384832;
	/**
	 * "beforeUpdate" event dispatch identifier.
	 */
	public final static int DISPID_beforeUpdate = -2147384831;
	/**
	 * "enter" event dispatch identifier.
	 */
	public final static int DISPID_enter = -2147384830;
	/**
	 * "exit" event dispatch identifier.
	 */
	public final static int DISPID_exit = -2147384829;
	/**
	 * "mouseUp" event dispatch identifier.
	 */
	public final static int DISPID_mouseUp = -607;
	/**
	 * "mouseMove" event dispatch identifier.
	 */
	public final static int DISPID_mouseMove = -606;
	/**
	 * "mouseDown" event dispatch identifier.
	 */
	public final static int DISPID_mouseDown = -605;
	/**
	 * "keyUp" event dispatch identifier.
	 */
	public final static int DISPID_keyUp = -604;
	/**
	 * "keyPress" event dispatch identifier.
	 */
	public final static int DISPID_keyPress = -603;
	/**
	 * "keyDown" event dispatch identifier.
	 */
	public final static int DISPID_keyDown = -602;
	/**
	 * "doubleClick" event dispatch identifier.
	 */
	public final static int DISPID_doubleClick = -601;
	/**
	 * "click" event dispatch identifier.
	 */
	public final static int DISPID_click = -600;
	/**
	 * "change" event dispatch identifier.
	 */
	public final static int DISPID_change = 2;
	/**
	 * "dropButtonClick" event dispatch identifier.
	 */
	public final static int DISPID_dropButtonClick = 2002;
	
	/**
	 * "click" event.
	 */
	public void click();
	/**
	 * "doubleClick" event.
	 */
	public void doubleClick();
	/**
	 * "mouseDown" event.
	 *
	 * @param button Mouse button.
	 * @param shift Keyboard states within the button event.
	 * @param x Horizontal position of the pointer within the control.
	 * @param y Vertical position of the pointer within the control.
	 */
	public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER
			x, OLE_YPOS_CONTAINER y);
	/**
	 * "mouseMove" event.
	 *
	 * @param button Mouse button.
	 * @param shift Keyboard states within the button event.
	 * @param x Horizontal position of the pointer within the control.
	 * @param y Vertical position of the pointer within the control.
	 */
	public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER
			x, OLE_YPOS_CONTAINER y);
	/**
	 * "mouseUp" event.
	 *
	 * @param button Mouse button.
	 * @param shift Keyboard states within the button event.
	 * @param x Horizontal position of the pointer within the control.
	 * @param y Vertical position of the pointer within the control.
	 */
	public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER
			x, OLE_YPOS_CONTAINER y);
	/**
	 * "enter" event.
	 */
	public void enter();
	/**
	 * "exit" event.
	 *
	 * @param cancel The setting of Cancel at the time the event is triggered.
	 */
	public void exit(VariantBool cancel);
	/**
	 * "keyDown" event.
	 *
	 * @param keyCode Key code.
	 * @param shift Keyboard states within the button event.
	 */
	public void keyDown(Int32 keyCode, OlShiftState shift);
	/**
	 * "keyPress" event.
	 *
	 * @param keyAscii Key code.
	 */
	public void keyPress(Int32 keyAscii);
	/**
	 * "keyUp" event.
	 *
	 * @param keyCode Key code.
	 * @param shift Keyboard states within the button event.
	 */
	public void keyUp(Int32 keyCode, OlShiftState shift);
	/**
	 * "change" event.
	 */
	public void change();
	/**
	 * "dropButtonClick" event.
	 */
	public void dropButtonClick();
	/**
	 * "afterUpdate" event.
	 */
	public void afterUpdate();
	/**
	 * "beforeUpdate" event.
	 *
	 * @param cancel The setting of Cancel at the time the event is triggered.
	 */
	public void beforeUpdate(VariantBool cancel);
}
