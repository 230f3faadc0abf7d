/*
 * Runs FctAutomatedArchiving for the current workspace through FunctionWrapper and returns that
 * wrapper's result code unchanged.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctAutomatedArchiving;

class PlpKeyArchive implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctAutomatedArchiving(globals.workspace)).execute(globals);
    }
}
