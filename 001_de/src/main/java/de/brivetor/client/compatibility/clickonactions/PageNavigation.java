/*
 * Turns page moves into calls on the preview's ImageState. Each of the four page methods looks the
 * state up again from the workspace view and forwards one call to it. Only the workspace reference
 * is kept, so a new instance can be made for every click.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.ImagePreview;
import de.brivetor.client.eloview.preview.model.ImageState;

class PageNavigation {
    private static final ImageState NULL_STATE = new ImageState();

    private final Globals globals;

    PageNavigation(Globals globals) {
        this.globals = globals;
    }

    void previousPage() {
        ImageState imageState = imageState();
        imageState.previousPage();
    }

    void nextPage() {
        ImageState imageState = imageState();
        imageState.nextPage();
    }

    void firstPage() {
        ImageState imageState = imageState();
        imageState.firstPage();
    }

    void lastPage() {
        ImageState imageState = imageState();
        imageState.lastPage();
    }

    /**
     * Uses the preview's own state only when the preview is an ImagePreview; any other preview
     * gets the shared NULL_STATE, so the page methods still have an object to call.
     */
    private ImageState imageState() {
        DocumentPreview documentPreview = globals.workspace.getView().getDocumentPreview();
        if (documentPreview instanceof ImagePreview imagePreview)
            return imagePreview.getImageState();
        return NULL_STATE;
    }
}
