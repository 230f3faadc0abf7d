/*
 * Holds which messages a rule runs on, all (0), read (1) or unread (2), as a typed COM enumeration
 * parameter created from a long code or another IntegerParameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlRuleExecuteOption extends ComEnumeration {

    public OlRuleExecuteOption() {
    }

    public OlRuleExecuteOption(long value) {
        super(value);
    }

    public OlRuleExecuteOption(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlRuleExecuteOption(this);
    }

    public static final int olRuleExecuteAllMessages = 0;
    public static final int olRuleExecuteReadMessages = 1;
    public static final int olRuleExecuteUnreadMessages = 2;
}
