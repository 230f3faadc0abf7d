/*
 * Gives rule-condition kinds a typed COM parameter. Thirty-two int constants cover 0 to 31 with no
 * gaps, so any code in that range matches exactly one name and any code outside it matches none. A
 * code goes in through the long constructor or is taken from another IntegerParameter, and clone
 * rebuilds the value as the same subclass.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlRuleConditionType extends ComEnumeration {

    /**
     * No value is set here; it is whatever the ComEnumeration no-argument constructor leaves.
     */
    public OlRuleConditionType() {
    }

    /**
     * For example, new OlRuleConditionType(olConditionHasAttachment) wraps 20 after the int widens
     * to long.
     */
    public OlRuleConditionType(long value) {
        super(value);
    }

    public OlRuleConditionType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlRuleConditionType(this);
    }

    /**
     * Zero is kept for an unknown condition kind; named conditions start at 1.
     */
    public static final int olConditionUnknown = 0;
    public static final int olConditionFrom = 1;
    public static final int olConditionSubject = 2;
    public static final int olConditionAccount = 3;
    public static final int olConditionOnlyToMe = 4;
    public static final int olConditionTo = 5;
    public static final int olConditionImportance = 6;
    public static final int olConditionSensitivity = 7;
    public static final int olConditionFlaggedForAction = 8;
    public static final int olConditionCc = 9;
    public static final int olConditionToOrCc = 10;
    public static final int olConditionNotTo = 11;
    public static final int olConditionSentTo = 12;
    public static final int olConditionBody = 13;
    public static final int olConditionBodyOrSubject = 14;
    public static final int olConditionMessageHeader = 15;
    public static final int olConditionRecipientAddress = 16;
    public static final int olConditionSenderAddress = 17;
    public static final int olConditionCategory = 18;
    public static final int olConditionOOF = 19;
    public static final int olConditionHasAttachment = 20;
    public static final int olConditionSizeRange = 21;
    public static final int olConditionDateRange = 22;
    public static final int olConditionFormName = 23;
    public static final int olConditionProperty = 24;
    public static final int olConditionSenderInAddressBook = 25;
    public static final int olConditionMeetingInviteOrUpdate = 26;
    public static final int olConditionLocalMachineOnly = 27;
    public static final int olConditionOtherMachine = 28;
    public static final int olConditionAnyCategory = 29;
    public static final int olConditionFromRssFeed = 30;
    public static final int olConditionFromAnyRssFeed = 31;
}
