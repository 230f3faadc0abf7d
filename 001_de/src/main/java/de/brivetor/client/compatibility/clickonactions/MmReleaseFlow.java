/*
 * Runs FctReleaseWorkflowNode via FunctionWrapper, returning 1 when run, -1 on an exception and -5
 * when not enabled.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctReleaseWorkflowNode;

class MmReleaseFlow implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctReleaseWorkflowNode(globals.workspace)).execute(globals);
    }

}
