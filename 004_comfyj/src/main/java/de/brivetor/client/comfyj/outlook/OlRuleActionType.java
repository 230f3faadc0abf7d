/*
 * Gives rule-action kinds a typed COM parameter. A code is wrapped by the long constructor or
 * taken over from another IntegerParameter, clone copies it, and the int constants supply the
 * codes.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Wraps an integer COM enumeration value naming the kind of a rule action. The constants run from
 * 0, which means unknown, without gaps up to 28, then 30 and 41 (mark as task), so any other value
 * matches none of them.
 */
public class OlRuleActionType extends ComEnumeration {

    /**
     * Sets no value itself; the value is whatever the ComEnumeration no-argument constructor
     * leaves.
     */
    public OlRuleActionType() {
    }

    /**
     * An int constant widens to long here, so new OlRuleActionType(olRuleActionForward) wraps 6.
     */
    public OlRuleActionType(long value) {
        super(value);
    }

    public OlRuleActionType(IntegerParameter parameter) {
        super(parameter);
    }

    /**
     * Because this is an IntegerParameter, the call resolves to the IntegerParameter constructor,
     * so the result is again an OlRuleActionType.
     */
    public Object clone() {
        return new OlRuleActionType(this);
    }

    public static final int olRuleActionUnknown = 0;
    public static final int olRuleActionMoveToFolder = 1;
    public static final int olRuleActionAssignToCategory = 2;
    public static final int olRuleActionDelete = 3;
    public static final int olRuleActionDeletePermanently = 4;
    public static final int olRuleActionCopyToFolder = 5;
    public static final int olRuleActionForward = 6;
    public static final int olRuleActionForwardAsAttachment = 7;
    public static final int olRuleActionRedirect = 8;
    public static final int olRuleActionServerReply = 9;
    public static final int olRuleActionTemplate = 10;
    public static final int olRuleActionFlagForActionInDays = 11;
    public static final int olRuleActionFlagColor = 12;
    public static final int olRuleActionFlagClear = 13;
    public static final int olRuleActionImportance = 14;
    public static final int olRuleActionSensitivity = 15;
    public static final int olRuleActionPrint = 16;
    public static final int olRuleActionPlaySound = 17;
    public static final int olRuleActionStartApplication = 18;
    public static final int olRuleActionMarkRead = 19;
    public static final int olRuleActionRunScript = 20;
    public static final int olRuleActionStop = 21;
    public static final int olRuleActionCustomAction = 22;
    public static final int olRuleActionNewItemAlert = 23;
    public static final int olRuleActionDesktopAlert = 24;
    public static final int olRuleActionNotifyRead = 25;
    public static final int olRuleActionNotifyDelivery = 26;
    public static final int olRuleActionCcMessage = 27;
    public static final int olRuleActionDefer = 28;
    /**
     * This constant is declared before 30 although it is larger; declaration order has no effect,
     * and each constant is matched only by its number.
     */
    public static final int olRuleActionMarkAsTask = 41;
    public static final int olRuleActionClearCategories = 30;
}
