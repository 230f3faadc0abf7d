/*
 * Vertical HIMETRIC extent as a signed Int32, used for Picture height and render's srcHeight;
 * clone builds through the copy constructor.
 */
package de.brivetor.client.comfyj.stdole;

import com.jniwrapper.Int32;

public class OLE_YSIZE_HIMETRIC extends Int32 {

    public OLE_YSIZE_HIMETRIC() {
    }

    public OLE_YSIZE_HIMETRIC(OLE_YSIZE_HIMETRIC ysizeHimetric) {
        super(ysizeHimetric);
    }

    public OLE_YSIZE_HIMETRIC(int value) {
        super(value);
    }

    public Object clone() {
        return new OLE_YSIZE_HIMETRIC(this);
    }
}
