package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OlMouseButton;
import de.brivetor.client.comfyj.outlook.OlShiftState;
import de.brivetor.client.comfyj.outlook.OlkCheckBoxEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * Event sink for check box events; every handler ignores its event.
 */
public class OlkCheckBoxEventsServer extends IDispatchServer implements OlkCheckBoxEvents
{

	public OlkCheckBoxEventsServer(CoClassMetaInfo classInfo)
	{
		super(classInfo);
		// Registers the interface methods so that incoming dispatch calls reach the handlers
		// below.
		registerMethods(OlkCheckBoxEvents.class);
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
	 * cancel is left untouched, so leaving the control always proceeds.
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

	public void afterUpdate()
	{
		// currently not used
	}

	/**
	 * cancel is left untouched, so updates are never blocked.
	 */
	public void beforeUpdate(VariantBool cancel)
	{
		// currently not used
	}

}
