/*
 * Creates an FctNewReminder for the workspace, runs it through a FunctionWrapper, and returns its
 * result code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctNewReminder;

class ArcPopupToWv implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctNewReminder(globals.workspace)).execute(globals);
    }
}
