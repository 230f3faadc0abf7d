/*
 * Runs FctStartAdHocWorkflow on the current workspace through a FunctionWrapper and returns the
 * result code that the wrapper's execute gives back.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctStartAdHocWorkflow;

class SrStdFlow implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctStartAdHocWorkflow(globals.workspace))
                .execute(globals);
    }
}
