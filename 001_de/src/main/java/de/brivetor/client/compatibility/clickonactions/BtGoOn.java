/*
 * Handles the workflow go-on click by running an FctConfirmFlow for the workspace through a
 * FunctionWrapper and returning the wrapper's result code unchanged.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctConfirmFlow;

// ----------------------------------------------------------------------
// Workflow
// ----------------------------------------------------------------------

class BtGoOn implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctConfirmFlow(globals.workspace)).execute(globals);
    }
}
