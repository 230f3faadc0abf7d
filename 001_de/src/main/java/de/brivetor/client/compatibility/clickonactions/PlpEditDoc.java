/*
 * Runs FctIndexDialog through FunctionWrapper and returns its result code; SlpEdit runs the same
 * function the same way.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctIndexDialog;

class PlpEditDoc implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctIndexDialog(globals.workspace)).execute(globals);
    }
}
