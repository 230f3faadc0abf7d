package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

class ArcZoomUser implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        // a user specific zoom level is not supported
        return -2;
    }
}
