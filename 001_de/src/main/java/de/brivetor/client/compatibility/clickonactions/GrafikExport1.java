/*
 * Runs FctSaveFileAs on the workspace via FunctionWrapper and returns its status: 1 for success,
 * -1 for failure, -5 when not enabled.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctSaveFileAs;

class GrafikExport1 implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctSaveFileAs(globals.workspace)).execute(globals);
    }
    
}
