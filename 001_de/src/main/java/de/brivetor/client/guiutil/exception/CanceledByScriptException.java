/*
 * Checked exception with no message or cause; only its type tells callers anything.
 */
package de.brivetor.client.guiutil.exception;

public class CanceledByScriptException extends Exception {
    private static final long serialVersionUID = 4846830871614004938L;
}
