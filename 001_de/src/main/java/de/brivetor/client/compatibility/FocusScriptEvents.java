/*
 * Predefined enter/exit key pairs for the name, memo and date fields and for indexed fields, which
 * callers can shift per field with offset.
 */
package de.brivetor.client.compatibility;

public interface FocusScriptEvents {
    FocusScriptEvent NAME = new FocusScriptEvent(ActionKeys.ENTERED_FIELD_NAME, ActionKeys.LEFT_FIELD_NAME);
    FocusScriptEvent MEMO = new FocusScriptEvent(ActionKeys.ENTERED_FIELD_MEMO, ActionKeys.LEFT_FIELD_MEMO);
    FocusScriptEvent DATE = new FocusScriptEvent(ActionKeys.ENTERED_FIELD_DATE, ActionKeys.LEFT_FIELD_DATE);
    FocusScriptEvent INDEX_FIELD_N = new FocusScriptEvent(ActionKeys.ENTERED_INDEX_FIELD_N, ActionKeys.LEFT_INDEX_FIELD_N);
}
