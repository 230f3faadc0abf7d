/*
 * Runs an FctScanMultipage for the workspace through a FunctionWrapper and returns the wrapper's
 * result code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctScanMultipage;

class ArcScan implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return (new FunctionWrapper(new FctScanMultipage(globals.workspace))).execute(globals);
    }
}
