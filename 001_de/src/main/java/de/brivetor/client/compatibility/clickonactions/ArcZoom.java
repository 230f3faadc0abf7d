/*
 * Sets a fixed zoom scale on the current image preview. It walks the preview toolbar's child
 * components, passes the scale given at construction to the first ZoomSpinnerPanel it finds, and
 * returns 1. It returns -2 when the preview is not an image preview or no such panel exists.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.components.ZoomSpinnerPanel;

import java.awt.Component;

class ArcZoom implements ClickOnAction {

    /**
     * Scale factor handed unchanged to ZoomSpinnerPanel.setScale, for example 0.25f for a quarter
     * size.
     */
    private final float scale;

    ArcZoom(float scale) {
        this.scale = scale;
    }

    @Override
    public int execute(Globals globals) {
        DocumentPreview documentPreview = globals.workspace.getView().getDocumentPreview();
        if (documentPreview instanceof AbstractImagePreview imagePreview) {
            Component[] components = imagePreview.getImageToolbar().getComponents();

            // Only direct children of the toolbar are scanned, so a panel nested inside another
            // container is not found.
            for (Component c : components) {
                if (c instanceof ZoomSpinnerPanel zoom) {
                    zoom.setScale(scale);
                    return 1;
                }
            }
        }
        // no image preview or no zoom control found
        return -2;
    }
}
