package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OlMouseButton;
import de.brivetor.client.comfyj.outlook.OlShiftState;
import de.brivetor.client.comfyj.outlook.OlkCategoryEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * Event sink for category control events; all mouse, key, focus and change events are ignored.
 */
public class OlkCategoryEventsServer extends IDispatchServer implements OlkCategoryEvents
{

	public OlkCategoryEventsServer(CoClassMetaInfo classInfo)
	{
		super(classInfo);
		// Registers the interface methods so that incoming dispatch calls reach the handlers
		// below.
		registerMethods(OlkCategoryEvents.class);
	}

	public void click()
	{
		// currently not used
	}

	public void doubleClick()
	{
		// currently not used
	}

	public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y)
	{
		// currently not used
	}

	public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y)
	{
		// currently not used
	}

	public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y)
	{
		// currently not used
	}

	public void enter()
	{
		// currently not used
	}

	/**
	 * cancel is left untouched, so exiting the control is never vetoed here.
	 */
	public void exit(VariantBool cancel)
	{
		// currently not used
	}

	public void keyDown(Int32 keyCode, OlShiftState shiftState)
	{
		// currently not used
	}

	public void keyPress(Int32 keyCode)
	{
		// currently not used
	}

	public void keyUp(Int32 keyCode, OlShiftState shiftState)
	{
		// currently not used
	}

	public void change()
	{
		// currently not used
	}

}
