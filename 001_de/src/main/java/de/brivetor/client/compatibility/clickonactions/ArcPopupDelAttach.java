/*
 * Runs an FctDelAttachment for the workspace through a FunctionWrapper and returns the result code
 * that the wrapper produces.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctDelAttachment;

class ArcPopupDelAttach implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctDelAttachment(globals.workspace)).execute(globals);
    }
}
