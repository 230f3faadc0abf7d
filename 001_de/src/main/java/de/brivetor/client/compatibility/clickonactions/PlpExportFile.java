/*
 * Runs FctSaveFileAs through FunctionWrapper and returns its result code; SlpExport runs the same
 * function the same way.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctSaveFileAs;

class PlpExportFile implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctSaveFileAs(globals.workspace)).execute(globals);
    }
}
