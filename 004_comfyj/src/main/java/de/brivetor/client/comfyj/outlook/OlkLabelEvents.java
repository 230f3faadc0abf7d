/*
 * Declares click, double click and mouse callbacks for a label, each tied to a DISPID. It has the
 * same members and ids as the info bar set but a different interface identifier.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public interface OlkLabelEvents extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{000672E5-0000-0000-C000-000000000046}";

	public static final int DISPID_mouseUp = -607;

	public static final int DISPID_mouseMove = -606;

	public static final int DISPID_mouseDown = -605;

	public static final int DISPID_doubleClick = -601;

	public static final int DISPID_click = -600;

	public void click();

	public void doubleClick();

	/**
	 * The mouse callbacks report the button, the shift state and container x and y positions.
	 */
	public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y);

	public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y);

	public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y);
}
