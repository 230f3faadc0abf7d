/*
 * Receives contact-photo control events from COM and hands them to Java methods. The constructor
 * passes the meta information to IDispatchServer, then registers the OlkContactPhotoEvents
 * interface so that calls arriving through IDispatch can be routed to the matching handlers below.
 * All eleven handlers have empty bodies, so a delivered event returns at once with no effect. Any
 * real behaviour has to come from a subclass that overrides the handlers it needs.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OlMouseButton;
import de.brivetor.client.comfyj.outlook.OlShiftState;
import de.brivetor.client.comfyj.outlook.OlkContactPhotoEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * The class is not final and holds no fields of its own, so it works as a base class. A subclass
 * keeps the registration done in the constructor and replaces only the handlers it cares about.
 * The exit handler receives a VariantBool cancel flag that the empty body never writes to.
 */
public class OlkContactPhotoEventsServer extends IDispatchServer implements OlkContactPhotoEvents {

    /**
     * @param coClassMetaInfo - meta information about this COM Server object
     */
    public OlkContactPhotoEventsServer(CoClassMetaInfo coClassMetaInfo) {
        // Java requires this call to run first. It lets the base class take in the meta
        // information that describes this COM object before any methods are registered against it.
        super(coClassMetaInfo);
        // This passes the interface type rather than this class, so the set of methods offered
        // through IDispatch is taken from the OlkContactPhotoEvents declaration. The mouse
        // handlers receive button, shift and the x and y container positions. The key handlers
        // receive an Int32 code, and keyPress receives no shift state.
        registerMethods(OlkContactPhotoEvents.class);
    }

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkContactPhotoEvents#click()
	 */
    public void click() {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkContactPhotoEvents#doubleClick()
	 */
    public void doubleClick() {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkContactPhotoEvents#mouseDown(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkContactPhotoEvents#mouseMove(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkContactPhotoEvents#mouseUp(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkContactPhotoEvents#enter()
	 */
    public void enter() {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkContactPhotoEvents#exit(com.jniwrapper.win32.automation.types.VariantBool)
	 */
    public void exit(VariantBool cancel) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkContactPhotoEvents#keyDown(com.jniwrapper.Int32, de.brivetor.client.comfyj.outlook.OlShiftState)
	 */
    public void keyDown(Int32 keyCode, OlShiftState shift) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkContactPhotoEvents#keyPress(com.jniwrapper.Int32)
	 */
    public void keyPress(Int32 keyAscii) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkContactPhotoEvents#keyUp(com.jniwrapper.Int32, de.brivetor.client.comfyj.outlook.OlShiftState)
	 */
    public void keyUp(Int32 keyCode, OlShiftState shift) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkContactPhotoEvents#change()
	 */
    public void change() {
	}

}
