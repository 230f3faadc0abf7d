package de.brivetor.client.comfyj.stdole;

import com.jniwrapper.Int;

/**
 * Signed handle value stored in a native int.
 */
public class OLE_HANDLE extends Int {

    public OLE_HANDLE() {
    }

    /**
     * Construct object based on given object.
     *
     * @param obj an instance to copy from.
     */
    public OLE_HANDLE(OLE_HANDLE obj) {
        super(obj);
    }

    /**
     * Allocates 4 bytes in memory and sets value as a value of
     * the integer to be stored.
     * <p/>
     * Value can be within the range [-2147483648;2147483647].
     *
     * @param value a value to be stored.
     */
    public OLE_HANDLE(long value) {
        super(value);
    }

    /**
     * Clone goes through the copy constructor so the result keeps the OLE_HANDLE type.
     */
    public Object clone() {
        return new OLE_HANDLE(this);
    }
}
