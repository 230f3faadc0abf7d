/*
 * Horizontal HIMETRIC position stored as a signed Int32, taken as xSrc by Picture.render; clone
 * uses the copy constructor.
 */
package de.brivetor.client.comfyj.stdole;

import com.jniwrapper.Int32;

public class OLE_XPOS_HIMETRIC extends Int32 {

    public OLE_XPOS_HIMETRIC() {
    }

    public OLE_XPOS_HIMETRIC(OLE_XPOS_HIMETRIC obj) {
        super(obj);
    }

    public OLE_XPOS_HIMETRIC(int value) {
        super(value);
    }

    public Object clone() {
        return new OLE_XPOS_HIMETRIC(this);
    }
}
