/*
 * Runs FctOpenDocument via FunctionWrapper and passes back its status: 1 if it ran, -1 if it
 * threw, -5 if not enabled.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctOpenDocument;

class MmActivateDoc implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctOpenDocument(globals.workspace)).execute(globals);
    }

}
