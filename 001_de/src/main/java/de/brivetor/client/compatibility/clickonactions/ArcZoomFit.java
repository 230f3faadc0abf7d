/*
 * Clicks the fit-size button on the image toolbar of the current document preview and returns 1,
 * provided that preview is an AbstractImagePreview.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;

class ArcZoomFit implements ClickOnAction {

    @Override
    public int execute(Globals globals) {
        DocumentPreview documentPreview = globals.workspace.getView().getDocumentPreview();
        if (documentPreview instanceof AbstractImagePreview imagePreview) {
            imagePreview.getImageToolbar().getRemoteControl().clickFitSizeButton();
            return 1;
        }

        // -2 tells the caller that no image preview was showing, so nothing was resized.
        return -2;
    }
}
