/*
 * Receives text-box events from COM and hands them to Java methods. The constructor passes the
 * meta information to IDispatchServer, then registers the OlkTextBoxEvents interface so that calls
 * coming through IDispatch reach the matching handlers here. The thirteen handlers cover click,
 * double-click, three mouse events, enter and exit, three key events, change, and the before- and
 * after-update pair. Every body is empty, so each event returns with no effect unless a subclass
 * overrides it.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.OlMouseButton;
import de.brivetor.client.comfyj.outlook.OlShiftState;
import de.brivetor.client.comfyj.outlook.OlkTextBoxEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * The class is not final and declares no fields, so a subclass can override any handler and still
 * inherit the registration the constructor performs. The VariantBool cancel arguments of exit and
 * beforeUpdate are never written to here, so the flag goes back as it arrived.
 */
public class OlkTextBoxEventsServer extends IDispatchServer implements OlkTextBoxEvents {

    /**
     * @param coClassMetaInfo - meta information about this COM Server object
     */
    public OlkTextBoxEventsServer(CoClassMetaInfo coClassMetaInfo) {
        // Java requires this call to run first. It lets the base class hold the meta information
        // for this COM object before any methods are registered against it.
        super(coClassMetaInfo);
        // Passing the interface type means the methods offered through IDispatch come from the
        // OlkTextBoxEvents declaration. The mouse handlers get button, shift and the x and y
        // container positions. keyDown and keyUp get an Int32 code with shift, and keyPress gets
        // only an Int32.
        registerMethods(OlkTextBoxEvents.class);
    }


    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkTextBoxEvents#click()
	 */
    public void click() {
	}


    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkTextBoxEvents#doubleClick()
	 */
    public void doubleClick() {
	}


    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkTextBoxEvents#mouseDown(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}


    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkTextBoxEvents#mouseMove(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}


    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkTextBoxEvents#mouseUp(de.brivetor.client.comfyj.outlook.OlMouseButton, de.brivetor.client.comfyj.outlook.OlShiftState, de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER, de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER)
	 */
    public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER x, OLE_YPOS_CONTAINER y) {
	}


    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkTextBoxEvents#enter()
	 */
    public void enter() {
	}


    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkTextBoxEvents#exit(com.jniwrapper.win32.automation.types.VariantBool)
	 */
    public void exit(VariantBool cancel) {
	}


    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkTextBoxEvents#keyDown(com.jniwrapper.Int32, de.brivetor.client.comfyj.outlook.OlShiftState)
	 */
    public void keyDown(Int32 keyCode, OlShiftState shift) {
	}


    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkTextBoxEvents#keyPress(com.jniwrapper.Int32)
	 */
    public void keyPress(Int32 keyAscii) {
	}


    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkTextBoxEvents#keyUp(com.jniwrapper.Int32, de.brivetor.client.comfyj.outlook.OlShiftState)
	 */
    public void keyUp(Int32 keyCode, OlShiftState shift) {
	}


    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkTextBoxEvents#change()
	 */
    public void change() {
	}


    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkTextBoxEvents#afterUpdate()
	 */
    public void afterUpdate() {
	}


    /* (non-Javadoc)
	 * @see de.brivetor.client.comfyj.outlook.OlkTextBoxEvents#beforeUpdate(com.jniwrapper.win32.automation.types.VariantBool)
	 */
    public void beforeUpdate(VariantBool cancel) {
	}

}
