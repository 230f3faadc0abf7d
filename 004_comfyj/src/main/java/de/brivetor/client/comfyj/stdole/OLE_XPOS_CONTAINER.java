/*
 * Horizontal container coordinate stored as a 4-byte SingleFloat; clone builds a new instance
 * through the copy constructor.
 */
package de.brivetor.client.comfyj.stdole;

import com.jniwrapper.SingleFloat;

public class OLE_XPOS_CONTAINER extends SingleFloat {

    public OLE_XPOS_CONTAINER() {
    }

    public OLE_XPOS_CONTAINER(OLE_XPOS_CONTAINER obj) {
        super(obj);
    }

    public OLE_XPOS_CONTAINER(double value) {
        super(value);
    }

    public Object clone() {
        return new OLE_XPOS_CONTAINER(this);
    }
}
