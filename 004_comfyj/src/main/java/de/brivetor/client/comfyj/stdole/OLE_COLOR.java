package de.brivetor.client.comfyj.stdole;

import com.jniwrapper.UInt32;

/**
 * Unsigned 32-bit colour value, so it can hold values above Integer.MAX_VALUE.
 */
public class OLE_COLOR extends UInt32 {

    public OLE_COLOR() {
    }

    /**
     * Construct object based on given object.
     *
     * @param color an instance to copy from.
     */
    public OLE_COLOR(OLE_COLOR color) {
        super(color);
    }

    /**
     * Allocates 4 bytes in memory and sets value as a value of
     * the unsigned integer to be stored.
     * <p/>
     * Value can be within the range [0;4294967295].
     *
     * @param value a value to be stored.
     */
    public OLE_COLOR(long value) {
        super(value);
    }

    /**
     * Clone goes through the copy constructor so the result keeps the OLE_COLOR type.
     */
    public Object clone() {
        return new OLE_COLOR(this);
    }
}
