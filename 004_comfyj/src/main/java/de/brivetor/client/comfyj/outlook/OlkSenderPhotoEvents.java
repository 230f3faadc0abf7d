package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * Event interface; the negative DISPID values are the standard control event ids, and change uses
 * the positive id 2, so the sink must map each one to its method.
 */
public interface OlkSenderPhotoEvents extends IDispatch
{
	/**
	 * Interface identifier in the type library.
	 */
	public final static String INTERFACE_IDENTIFIER =
			"{00067356-0000-0000-C000-000000000046}"; //$NON-NLS-1$
	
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
	 * @param x Horizontal position of the pointer within the picture box.
	 * @param y Vertical position of the pointer within the picture box.
	 */
	public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER
			x, OLE_YPOS_CONTAINER y);
	/**
	 * "mouseMove" event.
	 *
	 * @param button Mouse button.
	 * @param shift Keyboard states within the button event.
	 * @param x Horizontal position of the pointer within the picture box.
	 * @param y Vertical position of the pointer within the picture box.
	 */
	public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER
			x, OLE_YPOS_CONTAINER y);
	/**
	 * "mouseUp" event.
	 *
	 * @param button Mouse button.
	 * @param shift Keyboard states within the button event.
	 * @param x Horizontal position of the pointer within the picture box.
	 * @param y Vertical position of the pointer within the picture box.
	 */
	public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER
			x, OLE_YPOS_CONTAINER y);
	/**
	 * "change" event.
	 */
	public void change();
}
