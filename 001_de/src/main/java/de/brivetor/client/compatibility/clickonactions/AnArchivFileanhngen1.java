/*
 * Runs an FctAppendDocument for the workspace through a FunctionWrapper and returns the wrapper's
 * result code to the caller.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctAppendDocument;

class AnArchivFileanhngen1 implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctAppendDocument(globals.workspace)).execute(globals);
    }
}
