/*
 * Creates an FctEditLinks for the workspace, runs it via a FunctionWrapper, and returns its result
 * code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctEditLinks;

class ArcMakeLink implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctEditLinks(globals.workspace)).execute(globals);
    }
}
