/*
 * Performs no work and always returns 1, reporting success to the caller.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

class ArcShowHint implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        // nothing to do
        return 1;
    }

}
