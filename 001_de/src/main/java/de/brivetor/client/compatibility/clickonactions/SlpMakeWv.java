/*
 * Runs FctNewReminder for the current workspace through FunctionWrapper and returns that wrapper's
 * result code unchanged.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctNewReminder;

class SlpMakeWv implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctNewReminder(globals.workspace)).execute(globals);
    }
}
