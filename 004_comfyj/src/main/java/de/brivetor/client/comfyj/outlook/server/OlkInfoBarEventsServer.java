/*
 * Receives info-bar events from COM and hands them to Java methods. The constructor passes the
 * meta information to IDispatchServer, then registers the OlkInfoBarEvents interface so that
 * IDispatch calls reach the handlers here. Only click, double-click and the three mouse events are
 * handled, and each has an empty body, so every event returns with no effect.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OlMouseButton;
import de.brivetor.client.comfyj.outlook.OlShiftState;
import de.brivetor.client.comfyj.outlook.OlkInfoBarEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * The class is not final and holds no state, so a subclass can override single handlers and keep
 * the constructor's registration.
 */
public class OlkInfoBarEventsServer extends IDispatchServer implements OlkInfoBarEvents {

    /**
     * @param coClassMetaInfo - meta information about this COM Server object
     */
    public OlkInfoBarEventsServer(CoClassMetaInfo coClassMetaInfo) {
        // Java requires this call to run first. It lets the base class keep the COM meta
        // information before registration happens.
        super(coClassMetaInfo);
        // The methods offered through IDispatch are taken from the OlkInfoBarEvents interface. The
        // mouse handlers receive button, shift and the x and y container positions.
        registerMethods(OlkInfoBarEvents.class);
    }

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkInfoBarEvents#click()
	 */
    public void click() {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkInfoBarEvents#doubleClick()
	 */
    public void doubleClick() {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkInfoBarEvents#mouseDown(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkInfoBarEvents#mouseMove(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkInfoBarEvents#mouseUp(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}

}
