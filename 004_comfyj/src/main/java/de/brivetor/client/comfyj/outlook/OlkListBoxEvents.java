/*
 * Declares the callbacks a list box raises: input, focus, change, and the before and after steps
 * of an update. Each callback is tied to a DISPID constant. It has the same members and ids as the
 * option button set, and only the interface identifier differs.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public interface OlkListBoxEvents extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{000672E4-0000-0000-C000-000000000046}";

	public static final int DISPID_afterUpdate = -2147384832;

	public static final int DISPID_beforeUpdate = -2147384831;

	public static final int DISPID_enter = -2147384830;

	public static final int DISPID_exit = -2147384829;

	public static final int DISPID_mouseUp = -607;

	public static final int DISPID_mouseMove = -606;

	public static final int DISPID_mouseDown = -605;

	public static final int DISPID_keyUp = -604;

	public static final int DISPID_keyPress = -603;

	public static final int DISPID_keyDown = -602;

	public static final int DISPID_doubleClick = -601;

	public static final int DISPID_click = -600;

	/**
	 * change's id, 2, is positive and outside both negative ranges used by the other callbacks.
	 */
	public static final int DISPID_change = 2;

	public void click();

	public void doubleClick();

	public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y);

	public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y);

	public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y);

	public void enter();

	/**
	 * exit takes a VariantBool cancel instead of returning a result.
	 */
	public void exit(VariantBool cancel);

	public void keyDown(Int32 keyCode, OlShiftState shift);

	public void keyPress(Int32 keyAscii);

	public void keyUp(Int32 keyCode, OlShiftState shift);

	public void change();

	public void afterUpdate();

	/**
	 * beforeUpdate, like exit, receives a VariantBool cancel, while afterUpdate has no argument.
	 */
	public void beforeUpdate(VariantBool cancel);
}
