/*
 * Holds how a folder shows its item count, none (0), unread (1) or total (2), as a typed COM
 * enumeration parameter built from a long code or another IntegerParameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlShowItemCount extends ComEnumeration {

    public OlShowItemCount() {
    }

    public OlShowItemCount(long value) {
        super(value);
    }

    public OlShowItemCount(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlShowItemCount(this);
    }

    public static final int olNoItemCount = 0;
    public static final int olShowUnreadItemCount = 1;
    public static final int olShowTotalItemCount = 2;
}
