/*
 * Deletes through FctDelete and FunctionWrapper, but only when the active navigation view is a
 * SearchView; in any other view it returns -5.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctDelete;
import de.brivetor.client.searchResult.SearchView;

class SrcDelete implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        if (!(globals.workspace.getNavigationBar().getActive() instanceof SearchView))
            return -5;

        // Reached only when the view check above passed, so FctDelete never runs from a view other
        // than a search view.
        return new FunctionWrapper(new FctDelete(globals.workspace)).execute(globals);
    }
}
