/*
 * Vertical HIMETRIC position stored as a signed Int32, taken as ySrc by Picture.render; clone uses
 * the copy constructor.
 */
package de.brivetor.client.comfyj.stdole;

import com.jniwrapper.Int32;

public class OLE_YPOS_HIMETRIC extends Int32 {

    public OLE_YPOS_HIMETRIC() {
    }

    public OLE_YPOS_HIMETRIC(OLE_YPOS_HIMETRIC obj) {
        super(obj);
    }

    public OLE_YPOS_HIMETRIC(int value) {
        super(value);
    }

    public Object clone() {
        return new OLE_YPOS_HIMETRIC(this);
    }
}
