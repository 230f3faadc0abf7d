/*
 * Runs FctDeleteDocumentChanges via FunctionWrapper. It returns -5 without running anything if the
 * selection does not enable it.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctDeleteDocumentChanges;

class MbVerw implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctDeleteDocumentChanges(globals.workspace)).execute(globals);
    }

}
