/*
 * Runs a newly constructed FctWorkflowOverview for the workspace through a FunctionWrapper, not
 * the instance() lookup, and returns the wrapper's result code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctWorkflowOverview;

class AktuelleAblufe1 implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctWorkflowOverview(globals.workspace)).execute(globals);
    }
}
