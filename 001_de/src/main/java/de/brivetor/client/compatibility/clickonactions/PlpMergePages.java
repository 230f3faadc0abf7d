/*
 * Runs FctMergeTiffs through FunctionWrapper and returns its result code; PostCollapse runs the
 * same function the same way.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctMergeTiffs;

class PlpMergePages implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctMergeTiffs(globals.workspace)).execute(globals);
    }
}
