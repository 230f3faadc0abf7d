/*
 * Runs FctGoForward via FunctionWrapper, so it only executes when the function is enabled for the
 * last selection.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctGoForward;

class MbDocFore implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctGoForward(globals.workspace)).execute(globals);
    }

}
