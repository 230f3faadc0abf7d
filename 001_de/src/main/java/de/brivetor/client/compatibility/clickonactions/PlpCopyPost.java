/*
 * Runs FctSendInOtherIntray through FunctionWrapper and returns its result code; PlpSendPost runs
 * the same function the same way.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctSendInOtherIntray;

class PlpCopyPost implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctSendInOtherIntray(globals.workspace)).execute(globals);
    }
}
