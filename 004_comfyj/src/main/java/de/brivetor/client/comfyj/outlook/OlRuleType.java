/*
 * Holds a rule's direction, receive (0) or send (1), as a typed COM enumeration parameter; clone
 * rebuilds it as the same subclass.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlRuleType extends ComEnumeration {

    public OlRuleType() {
    }

    public OlRuleType(long value) {
        super(value);
    }

    public OlRuleType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlRuleType(this);
    }

    public static final int olRuleReceive = 0;
    public static final int olRuleSend = 1;
}
