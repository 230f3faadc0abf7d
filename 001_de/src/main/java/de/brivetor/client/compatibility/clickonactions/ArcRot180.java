/*
 * Triggers the rotate-180 button on the toolbar of the workspace's current document preview and
 * returns 1, but only when that preview is an AbstractImagePreview.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;

class ArcRot180 implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        DocumentPreview documentPreview = globals.workspace.getView().getDocumentPreview();
        if (documentPreview instanceof AbstractImagePreview imagePreview) {
            imagePreview.getImageToolbar().getRemoteControl().clickRotate180Button();
            return 1;
        }
        // -2 means the current preview is not an image preview, so nothing was rotated.
        return -2;
    }
}
