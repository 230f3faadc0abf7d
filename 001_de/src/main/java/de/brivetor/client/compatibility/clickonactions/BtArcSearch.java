/*
 * Does nothing and always hands back result code -5.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

class BtArcSearch implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return -5;
    }
}
