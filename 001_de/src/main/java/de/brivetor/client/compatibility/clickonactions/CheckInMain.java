/*
 * Runs FctCheckin, built on globals.workspace, through a FunctionWrapper and returns that
 * wrapper's status code unchanged.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctCheckin;

class CheckInMain implements ClickOnAction {
    @Override
    public int execute(final Globals globals) {
        return new FunctionWrapper(new FctCheckin(globals.workspace)).execute(globals);
    }
}
