/*
 * Runs FctCreatePdfDocument on the workspace through FunctionWrapper and returns its status code
 * 1, -1 or -5. MNFreeze does exactly the same.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctCreatePdfDocument;

class Dokumenteinfrieren1 implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctCreatePdfDocument(globals.workspace)).execute(globals);
    }

}
