/*
 * Runs FctDelete through FunctionWrapper with no check on the active view and returns the
 * wrapper's result code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctDelete;

class PlpEraDoc implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctDelete(globals.workspace)).execute(globals);
    }
}
