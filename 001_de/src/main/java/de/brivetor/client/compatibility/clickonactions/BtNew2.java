/*
 * Performs no action and always returns result code -5.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

class BtNew2 implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        return -5;
    }

}
