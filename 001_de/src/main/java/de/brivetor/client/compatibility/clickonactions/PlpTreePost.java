/*
 * Runs FctInsertIntoArchive through FunctionWrapper and returns its result code; PlpDirectArchive
 * runs the same function the same way.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctInsertIntoArchive;

class PlpTreePost implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctInsertIntoArchive(globals.workspace)).execute(globals);
    }
}
