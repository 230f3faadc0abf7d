/*
 * Defines an integer COM enumeration whose five named values run from 0 to 4. Instances are built
 * empty, from a long, or copied from an IntegerParameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlActionCopyLike extends ComEnumeration
{
    public OlActionCopyLike() {
    }

    public OlActionCopyLike(long value) {
        super(value);
    }

    public OlActionCopyLike(IntegerParameter source) {
        super(source);
    }

    public static final int olReply = 0;

    public static final int olReplyAll = 1;

    public static final int olForward = 2;

    public static final int olReplyFolder = 3;

    public static final int olRespond = 4;

    /**
     * Copies through the IntegerParameter constructor, passing this instance as the source.
     */
    public Object clone() {
        return new OlActionCopyLike(this);
    }
}
