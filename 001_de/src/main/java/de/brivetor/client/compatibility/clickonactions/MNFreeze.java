/*
 * Same as Dokumenteinfrieren1: runs FctCreatePdfDocument through FunctionWrapper and returns its
 * 1, -1 or -5 status.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctCreatePdfDocument;

class MNFreeze implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return new FunctionWrapper(new FctCreatePdfDocument(globals.workspace)).execute(globals);
    }

}
