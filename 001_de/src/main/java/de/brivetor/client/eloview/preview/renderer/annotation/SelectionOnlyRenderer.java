/*
 * Paints only the selection frame of a note, and only while the note is selected. The user and
 * date output is suppressed by overriding that hook with an empty body.
 */
package de.brivetor.client.eloview.preview.renderer.annotation;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class SelectionOnlyRenderer extends AbstractAnnotationRenderer {

    /* #########################################################################
           Konstruktoren & Initialisierungs-Methoden
       #########################################################################*/

    public SelectionOnlyRenderer(AnnotationRenderer annoRend) {
        super(annoRend);
    }

    /* #########################################################################
           Kernfunktionalitaeten
       #########################################################################*/

    // ====================== Rendering - Prozess ==============================

    public void render(Graphics2D g2, ExtendedNote enote, int startX, int startY) {

        // The rectangle is fetched whether or not the note is selected; an unselected note leaves
        // g2 untouched.
        Rectangle r = annoRend.getScaledRect(enote);

        if (enote.isSelected()) {
            paintSelection(g2, enote, startX, startY, r, true);
        }
    }

    /**
     * Because the body is empty, wherever the base class calls this hook, no user or date is
     * drawn.
     */
    @Override
    protected void paintUserAndDate(Graphics2D g, ExtendedNote enote, int x, int y, int width, int height) {
        // only the selection is painted, no user and date
    }
}
