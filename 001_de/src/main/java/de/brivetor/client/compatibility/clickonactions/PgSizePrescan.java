/*
 * Selects the preview-scan entry in the ribbon's profile selection box and returns 1. When the
 * ribbon has no such box, it returns -2 and changes nothing.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.ioutil.newscanner.toolbar.ProfileSelectionBox;

class PgSizePrescan implements ClickOnAction {
    @Override
    public int execute(Globals globals) {

        ProfileSelectionBox profileSelectionBox = globals.workspace.getRibbon().getProfileSelectionBox();
        if (null == profileSelectionBox)
            return -2;
        assert null != profileSelectionBox;

        profileSelectionBox.selectPreviewScan();
        return 1;
    }
}
