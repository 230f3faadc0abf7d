/*
 * Holds a sharing message kind as a typed COM enumeration parameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlSharingMsgType extends ComEnumeration {

    public OlSharingMsgType() {
    }

    public OlSharingMsgType(long value) {
        super(value);
    }

    public OlSharingMsgType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlSharingMsgType(this);
    }

    /**
     * Codes run 0 to 5 without gaps, with 0 for an unknown kind and 4 and 5 for allow and deny
     * responses.
     */
    public static final int olSharingMsgTypeUnknown = 0;
    public static final int olSharingMsgTypeRequest = 1;
    public static final int olSharingMsgTypeInvite = 2;
    /**
     * A single code, 3, stands for an invite combined with a request.
     */
    public static final int olSharingMsgTypeInviteAndRequest = 3;
    public static final int olSharingMsgTypeResponseAllow = 4;
    public static final int olSharingMsgTypeResponseDeny = 5;
}
