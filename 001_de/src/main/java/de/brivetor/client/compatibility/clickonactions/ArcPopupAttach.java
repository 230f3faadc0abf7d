/*
 * Runs an FctActivateAttachment for the workspace through a FunctionWrapper and returns the result
 * code that the wrapper produces.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctActivateAttachment;

class ArcPopupAttach implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctActivateAttachment(globals.workspace)).execute(globals);
    }
}
