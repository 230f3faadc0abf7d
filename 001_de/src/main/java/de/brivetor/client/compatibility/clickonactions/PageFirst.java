/*
 * Moves the document preview to its first page through PageNavigation and always returns 1.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

class PageFirst implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        new PageNavigation(globals).firstPage();
        return 1;
    }
}
