/*
 * Runs FctGoBackward via FunctionWrapper, so it only executes when the function is enabled for the
 * last selection.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctGoBackward;

class MbDocBack implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctGoBackward(globals.workspace)).execute(globals);
    }

}
