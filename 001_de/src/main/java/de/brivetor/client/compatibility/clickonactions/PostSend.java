/*
 * Leaves the workspace untouched and always returns the fixed code -5.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

class PostSend implements ClickOnAction {
    @Override
    public int execute(Globals globals) {
        return -5;
    }
}
