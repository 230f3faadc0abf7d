/*
 * Paints filled marker rectangles and outline rectangles at the note's scaled bounds. When
 * hideBlackening is set and the note uses the annotation BLACK colour, render paints it solid
 * black at full alpha. Otherwise it uses alpha05 only if withAlpha is requested and the colour is
 * not black. renderRectangle draws just an outline, with a stroke width read from the note's
 * description text. Both methods add a selection frame with corner handles to selected notes.
 */
package de.brivetor.client.eloview.preview.renderer.annotation;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.Note;
import de.brivetor.plaf.ELOColors;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MarkerRenderer extends AbstractAnnotationRenderer {
    private static Log log = LogFactory.getLog(MarkerRenderer.class);

    public MarkerRenderer(AnnotationRenderer annoRend) {
        super(annoRend);
    }

    public void render(Graphics2D g2, ExtendedNote enote, int startX, int startY, boolean withAlpha, boolean hideBlackening) {
        Note note = enote.getNote();
        Color color = SordUtil.getColor(note.getColor());

        // Clearing hideBlackening in the else branch lets the composite test below rely on it
        // meaning that a blackening is actually being hidden. In that branch the paint colour is
        // not set here.
        if (hideBlackening && color.equals(AnnotationIO.AnnotationColor.BLACK.getColor())) {
            // hide the blackened area by painting it solid black
            color = Color.BLACK;
            g2.setColor(color);
        } else {
            // no hiding necessary
            hideBlackening = false;
        }

        final Rectangle r = annoRend.getScaledRect(enote);
        int x = r.x + startX;
        int y = r.y + startY;
        int w = r.width;
        int h = r.height;

        // black items and hidden blackenings are always rendered opaque
        if (!hideBlackening && withAlpha && !color.equals(Color.BLACK)) {
            g2.setComposite(ELOColors.alpha05);
        } else {
            g2.setComposite(ELOColors.alpha10);
        }
        g2.fillRect(x, y, w, h);

        if (enote.isSelected()) {
            // Marker selections get corner handles, unlike freehand selections.
            paintSelection(g2, enote, startX, startY, r, true);
        }

    }

    public void renderRectangle(Graphics2D g2, ExtendedNote enote, int startX, int startY) {
        log.debug("old annotation : TYPE_ANNOTATION_HOLLOWRECTANGLE");

        Note note = enote.getNote();
        final Rectangle r = annoRend.getScaledRect(enote);
        int x = r.x + startX;
        int y = r.y + startY;
        int w = r.width;
        int h = r.height;

        g2.setComposite(ELOColors.alpha10);
        // The note's description must parse as a float; it is the unscaled stroke width. Example:
        // "2.5" at scale 2 gives a 5 px stroke.
        g2.setStroke(new BasicStroke(Float.parseFloat(note.getDesc()) * annoRend.getScale()));
        g2.drawRect(x, y, w, h);

        if (enote.isSelected()) {
            paintSelection(g2, enote, startX, startY, r, true);
        }
    }
}
