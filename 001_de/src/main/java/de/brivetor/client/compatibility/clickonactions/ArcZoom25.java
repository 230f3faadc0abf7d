/*
 * Delegates to an ArcZoom fixed at scale 0.25f and returns its result code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

class ArcZoom25 implements ClickOnAction {
    private final ArcZoom arcZoom = new ArcZoom(0.25f);

    @Override
    public int execute(Globals globals) {
        return arcZoom.execute(globals);
    }
}
