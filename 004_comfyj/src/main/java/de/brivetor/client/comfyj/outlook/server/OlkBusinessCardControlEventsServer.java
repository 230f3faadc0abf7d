/*
 * Receives business card control events through COM dispatch: the constructor registers the event
 * interface's methods, and every click and mouse handler has an empty body, so events are accepted
 * without effect.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OlMouseButton;
import de.brivetor.client.comfyj.outlook.OlShiftState;
import de.brivetor.client.comfyj.outlook.OlkBusinessCardControlEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

public class OlkBusinessCardControlEventsServer extends IDispatchServer implements OlkBusinessCardControlEvents
{

	public OlkBusinessCardControlEventsServer(CoClassMetaInfo classInfo)
	{
		super(classInfo);
		registerMethods(OlkBusinessCardControlEvents.class);
	}

	public void click()
	{
		// currently not used
	}

	public void doubleClick()
	{
		// currently not used
	}

	/**
	 * All three mouse handlers share one signature: button, shift state, and x and y container
	 * coordinates. None of them reads these values.
	 */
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

}
