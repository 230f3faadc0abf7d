/*
 * Runs FctCopyId wrapped first in SwingFunction and then in FunctionWrapper, and returns the
 * wrapper's status code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctCopyId;

class Kopieren1 implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new SwingFunction(new FctCopyId(globals.workspace))).execute(globals);
    }

}
