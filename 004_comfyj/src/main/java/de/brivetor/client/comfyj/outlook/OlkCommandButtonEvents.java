/*
 * Declares the callbacks a command button's event source can raise: clicks, mouse and key input,
 * focus entry and exit, and the before and after steps of a value update. Each callback has a
 * DISPID constant of the same name that identifies it in dispatch calls. The interface holds no
 * state, and any implementation receives these calls through IDispatch.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public interface OlkCommandButtonEvents extends IDispatch {
	/**
	 * Interface identifier for this event set, written as a braced GUID string.
	 */
	public static final String INTERFACE_IDENTIFIER = "{000672E0-0000-0000-C000-000000000046}";

	/**
	 * The four update and focus ids are consecutive, with afterUpdate the lowest; the input ids
	 * run from -607 to -600. Each value must match what the event source sends, since it names the
	 * method of the same name below.
	 */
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

	public void click();

	public void doubleClick();

	public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y);

	public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y);

	public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y);

	public void enter();

	/**
	 * Both exit and beforeUpdate receive a VariantBool named cancel instead of returning a value.
	 */
	public void exit(VariantBool cancel);

	public void keyDown(Int32 keyCode, OlShiftState shift);

	public void keyPress(Int32 keyAscii);

	public void keyUp(Int32 keyCode, OlShiftState shift);

	public void afterUpdate();

	public void beforeUpdate(VariantBool cancel);
}
