/*
 * Builds an FctPasteId for the workspace inside a SwingFunction and a FunctionWrapper, and returns
 * the result code from the wrapper's execute.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctPasteId;

class Aktenstruktureinfgen3 implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new SwingFunction(new FctPasteId(globals.workspace))).execute(globals);
    }
}
