/*
 * Runs FctDelete through a FunctionWrapper only when the navigation bar's active view is a
 * ClipboardView. From any other view it returns COMPONENT_NOT_FOUND without running the function.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctDelete;

class ClipErase implements ClickOnAction {
    @Override
    public int execute(final Globals globals) {
        if (!(globals.workspace.getNavigationBar().getActive() instanceof ClipboardView)) {
            return ClickOnAction.COMPONENT_NOT_FOUND;
        }
        return new FunctionWrapper(new FctDelete(globals.workspace)).execute(globals);
    }
}
