/*
 * Runs FctAddToClipboard via FunctionWrapper, returning 1 when run, -1 on an exception and -5 when
 * not enabled.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctAddToClipboard;

class MmClipEntry implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctAddToClipboard(globals.workspace)).execute(globals);
    }

}
