/*
 * Moves the document preview to its previous page through PageNavigation and always returns 1.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

class PagePrev implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        new PageNavigation(globals).previousPage();
        return 1;
    }
}
