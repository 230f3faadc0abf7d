/*
 * Declares the callbacks a contact photo control raises for clicks, mouse and key input, focus
 * entry and exit, and a change. Each callback pairs with a DISPID constant. Unlike the command
 * button, list box and option button sets, it has no before or after update callbacks.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public interface OlkContactPhotoEvents extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{000672EC-0000-0000-C000-000000000046}";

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
	 * change uses the small positive id 2, while the input ids sit between -607 and -600, so its
	 * value does not follow from theirs.
	 */
	public static final int DISPID_change = 2;

	public void click();

	public void doubleClick();

	public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y);

	public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y);

	public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y);

	public void enter();

	/**
	 * Of the two focus callbacks, only exit takes an argument: a VariantBool named cancel.
	 */
	public void exit(VariantBool cancel);

	public void keyDown(Int32 keyCode, OlShiftState shift);

	public void keyPress(Int32 keyAscii);

	public void keyUp(Int32 keyCode, OlShiftState shift);

	public void change();
}
