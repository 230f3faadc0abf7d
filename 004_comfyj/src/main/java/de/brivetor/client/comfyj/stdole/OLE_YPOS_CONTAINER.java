/*
 * Vertical container coordinate stored as a 4-byte SingleFloat, mirroring the horizontal type;
 * clone builds a new instance through the copy constructor.
 */
package de.brivetor.client.comfyj.stdole;

import com.jniwrapper.SingleFloat;

public class OLE_YPOS_CONTAINER extends SingleFloat {

    public OLE_YPOS_CONTAINER() {
    }

    public OLE_YPOS_CONTAINER(OLE_YPOS_CONTAINER olePosContainer) {
        super(olePosContainer);
    }

    public OLE_YPOS_CONTAINER(double value) {
        super(value);
    }

    public Object clone() {
        return new OLE_YPOS_CONTAINER(this);
    }
}
