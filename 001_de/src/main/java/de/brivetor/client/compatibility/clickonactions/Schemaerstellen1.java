/*
 * Runs FctEditFlowTemplate on the current workspace through a FunctionWrapper and returns the
 * result code that the wrapper's execute gives back.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctEditFlowTemplate;

class Schemaerstellen1 implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctEditFlowTemplate(globals.workspace))
                .execute(globals);
    }
}
