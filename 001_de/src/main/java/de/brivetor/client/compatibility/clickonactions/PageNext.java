/*
 * Moves the document preview to its next page through PageNavigation and always returns 1.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

class PageNext implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        new PageNavigation(globals).nextPage();
        return 1;
    }
}
