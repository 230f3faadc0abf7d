/*
 * Moves the document preview to its last page through PageNavigation and always returns 1.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

class PageLast implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        new PageNavigation(globals).lastPage();
        return 1;
    }
}
