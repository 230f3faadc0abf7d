/*
 * Same as MmDokKey: runs FctIndexDialog through FunctionWrapper and returns the wrapper's status
 * code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctIndexDialog;

class MmMarkEntry implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctIndexDialog(globals.workspace)).execute(globals);
    }

}
