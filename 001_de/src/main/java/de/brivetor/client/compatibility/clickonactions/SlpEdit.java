/*
 * Runs FctIndexDialog through FunctionWrapper and returns its result code; PlpEditDoc runs the
 * same function the same way.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctIndexDialog;

class SlpEdit implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctIndexDialog(globals.workspace)).execute(globals);
    }
}
