/*
 * Runs FctDocVersionsDialog on the workspace via FunctionWrapper, returning 1, -1 or -5 as that
 * wrapper decides.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctDocVersionsDialog;

class History1 implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctDocVersionsDialog(globals.workspace)).execute(globals);
    }
  
}
