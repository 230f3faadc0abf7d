/*
 * Runs FctDeletePermanent via FunctionWrapper. It returns -5 without running anything if the last
 * selection does not enable it.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctDeletePermanent;

class MmDropDel implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctDeletePermanent(globals.workspace)).execute(globals);
    }

}
