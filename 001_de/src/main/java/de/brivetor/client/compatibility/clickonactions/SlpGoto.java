/*
 * Runs FctGoto for the current workspace through FunctionWrapper and returns that wrapper's result
 * code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctGoto;

class SlpGoto implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctGoto(globals.workspace)).execute(globals);
    }
}
