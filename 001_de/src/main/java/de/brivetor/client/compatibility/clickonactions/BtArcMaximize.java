/*
 * Hides the workspace navigation panel and then always returns result code 1.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

class BtArcMaximize implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        globals.workspace.setNavigationVisible(false);
        return 1;
    }
}
