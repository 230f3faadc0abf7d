/*
 * Runs FctEditDocument through FunctionWrapper and returns its result code; PlpEditOle runs the
 * same function the same way.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctEditDocument;

class SlpEditDoc implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctEditDocument(globals.workspace)).execute(globals);
    }
}
