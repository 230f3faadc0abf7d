/*
 * Horizontal HIMETRIC extent as a signed Int32, used for Picture width and render's srcWidth;
 * clone uses the copy constructor.
 */
package de.brivetor.client.comfyj.stdole;

import com.jniwrapper.Int32;

public class OLE_XSIZE_HIMETRIC extends Int32 {

    public OLE_XSIZE_HIMETRIC() {
    }

    public OLE_XSIZE_HIMETRIC(OLE_XSIZE_HIMETRIC obj) {
        super(obj);
    }

    public OLE_XSIZE_HIMETRIC(int value) {
        super(value);
    }

    public Object clone() {
        return new OLE_XSIZE_HIMETRIC(this);
    }
}
