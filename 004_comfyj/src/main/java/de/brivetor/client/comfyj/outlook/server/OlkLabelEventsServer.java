/*
 * Receives label events from COM and hands them to Java methods. The constructor passes the meta
 * information to IDispatchServer, then registers the OlkLabelEvents interface so that IDispatch
 * calls reach the handlers here. The five handlers cover click, double-click and mouse down, move
 * and up. All of them are empty, so each event returns with no effect.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OlMouseButton;
import de.brivetor.client.comfyj.outlook.OlShiftState;
import de.brivetor.client.comfyj.outlook.OlkLabelEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * The class is not final and holds no state, so a subclass can replace single handlers and still
 * keep the registration made in the constructor.
 */
public class OlkLabelEventsServer extends IDispatchServer implements OlkLabelEvents {

    /**
     * @param coClassMetaInfo - meta information about this COM Server object
     */
    public OlkLabelEventsServer(CoClassMetaInfo coClassMetaInfo) {
        // Java requires this call to run first. It lets the base class keep the COM meta
        // information before methods are registered.
        super(coClassMetaInfo);
        // Dispatchable methods are taken from the OlkLabelEvents interface type. The mouse
        // handlers get button, shift and the x and y container positions.
        registerMethods(OlkLabelEvents.class);
    }

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkLabelEvents#click()
	 */
    public void click() {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkLabelEvents#doubleClick()
	 */
    public void doubleClick() {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkLabelEvents#mouseDown(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkLabelEvents#mouseMove(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkLabelEvents#mouseUp(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}

}
