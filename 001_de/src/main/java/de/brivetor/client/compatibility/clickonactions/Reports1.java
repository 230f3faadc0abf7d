/*
 * Performs no action and always returns 0 to its caller.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

class Reports1 implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return 0;
    }
}
