/*
 * Runs FctSelectScanner through FunctionWrapper and returns its result code; PostSelScan runs the
 * same function the same way.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctSelectScanner;

class SelScanner implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctSelectScanner(globals.workspace)).execute(globals);
    }
}
