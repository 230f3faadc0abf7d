/*
 * Receives date-control events from COM and hands them to Java methods. The constructor passes the
 * meta information to IDispatchServer, then registers the OlkDateControlEvents interface so that
 * IDispatch calls reach the matching handlers here. There are fourteen handlers: mouse, key and
 * focus events, plus change, the update pair and a drop-button click. Every handler body is empty,
 * so each event returns with no effect unless a subclass overrides it.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OlMouseButton;
import de.brivetor.client.comfyj.outlook.OlShiftState;
import de.brivetor.client.comfyj.outlook.OlkDateControlEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * The class is not final and declares no state, so a subclass can replace single handlers and
 * still keep the registration made in the constructor. Neither beforeUpdate nor exit writes to its
 * VariantBool cancel argument, so the flag goes back exactly as it arrived.
 */
public class OlkDateControlEventsServer extends IDispatchServer implements OlkDateControlEvents {

    /**
     * @param coClassMetaInfo - meta information about this COM Server object
     */
    public OlkDateControlEventsServer(CoClassMetaInfo coClassMetaInfo) {
        // Java requires this call to run first. It lets the base class hold the meta information
        // for this COM object before any methods are registered.
        super(coClassMetaInfo);
        // Registering against the interface type means the methods offered through IDispatch come
        // from the OlkDateControlEvents declaration, not from this class. Mouse handlers get
        // button, shift and the x and y container positions. keyDown and keyUp get an Int32 code
        // with shift, and keyPress gets only an Int32.
        registerMethods(OlkDateControlEvents.class);
    }

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#click()
	 */
    public void click() {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#doubleClick()
	 */
    public void doubleClick() {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#mouseDown(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#mouseMove(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#mouseUp(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#enter()
	 */
    public void enter() {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#exit(com.jniwrapper.win32.automation.types.VariantBool)
	 */
    public void exit(VariantBool cancel) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#keyDown(com.jniwrapper.Int32, de.brivetor.client.comfyj.outlook.OlShiftState)
	 */
    public void keyDown(Int32 keyCode, OlShiftState shift) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#keyPress(com.jniwrapper.Int32)
	 */
    public void keyPress(Int32 keyAscii) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#keyUp(com.jniwrapper.Int32, de.brivetor.client.comfyj.outlook.OlShiftState)
	 */
    public void keyUp(Int32 keyCode, OlShiftState shift) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#change()
	 */
    public void change() {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#afterUpdate()
	 */
    public void afterUpdate() {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#beforeUpdate(com.jniwrapper.win32.automation.types.VariantBool)
	 */
    public void beforeUpdate(VariantBool cancel) {
	}

    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkDateControlEvents#dropButtonClick()
	 */
    public void dropButtonClick() {
	}

}
