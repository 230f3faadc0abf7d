// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.automation;

import java.awt.Panel;
import java.awt.Rectangle;

import com.jniwrapper.win32.com.ComException;

/**
 * An AWT component that hosts an embedded OLE object (ActiveX control). No control can be
 * created here: createObject fails with CO_E_CLASSSTRING, so the container stays empty.
 */
public class OleContainer extends Panel {
    private static final long serialVersionUID = 1L;

    private IDispatch oleObject;

    public OleContainer() {
    }

    /** Creates the control registered under progId and embeds it. */
    public void createObject(String progId) throws ComException {
        throw new ComException(ComException.CO_E_CLASSSTRING, "No OLE class registered as " + progId);
    }

    /** Removes the embedded control; without one nothing is left to do. */
    public void destroyObject() {
        oleObject = null;
    }

    /** Runs the OLE verb on the embedded control. */
    public void doVerb(int verb) throws ComException {
        if (oleObject == null) {
            throw new ComException(ComException.E_POINTER, "OLE verb " + verb + ": no object embedded");
        }
    }

    /** The automation interface of the embedded control, or null when none is embedded. */
    public IDispatch getOleObject() {
        return oleObject;
    }

    /** The area the control is drawn in, in this container's coordinates. */
    public Rectangle getContainerBounds() {
        return new Rectangle(0, 0, getWidth(), getHeight());
    }
}
