/*
 * Runs FctIndexDialog via FunctionWrapper and returns the wrapper's status. MmEntryEdit and
 * MmMarkEntry do exactly the same.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctIndexDialog;

class MmDokKey implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctIndexDialog(globals.workspace)).execute(globals);
    }

}
