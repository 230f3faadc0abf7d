/*
 * Contract of a client function: execute runs it, and isEnabled reports whether a selection allows
 * it.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;

public interface FunctionInterface {
    void execute() throws Exception;
    boolean isEnabled(SelectionInfo selection);
}
