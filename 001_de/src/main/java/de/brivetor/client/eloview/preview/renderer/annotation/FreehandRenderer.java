/*
 * Paints freehand-style annotations, converting stored points through DPI scaling, the note's move
 * offset, the renderer translation and the renderer scale. Types 21 and 22 become one straight
 * segment from the first to the last point. Type 22 paints that segment again with its strikeout
 * colour and width. Any other type is a polyline through every point. Black notes are painted with
 * the alpha10 composite and other colours with alpha05. Apart from the strikeout pass, the paint
 * colour is not set here. A selected note that is not still being drawn gets a selection frame
 * without corner handles.
 */
package de.brivetor.client.eloview.preview.renderer.annotation;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.PointInfo;
import de.brivetor.plaf.ELOColors;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FreehandRenderer extends AbstractAnnotationRenderer {
    private static Log log = LogFactory.getLog(FreehandRenderer.class);

    public FreehandRenderer(AnnotationRenderer annoRend) {
        super(annoRend);
    }

    public void render(Graphics2D g2, ExtendedNote enote, int startX, int startY) {
        Color color = SordUtil.getColor(enote.getNote().getColor());
        int noteType = enote.getNote().getType();

        if(color.equals(Color.BLACK)) {
            g2.setComposite(ELOColors.alpha10);
        }
        else {
	    g2.setComposite(ELOColors.alpha05);
        }

        // The stored line width is scaled and rounded. Type 12 uses round caps and joins instead
        // of the default stroke.
        int strokex = Math.round(enote.getLineWidth() * annoRend.getScale());
        if (noteType == 12) {
            g2.setStroke(new BasicStroke(strokex, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10, null, 0));
        }
        else {
            g2.setStroke(new BasicStroke(strokex));
        }

        int pCnt = enote.freehandPoints.size();

        // The move offset is DPI-scaled and shifted by the renderer translation. It is then added
        // to each point before scaling.
        Point move = annoRend.getDPIScaledPoint(new Point(enote.getMoveX(), enote.getMoveY()), enote);
        final int moveX = (int) (move.x + annoRend.getTranslationX());
        final int moveY = (int) (move.y + annoRend.getTranslationY());

        log.debug("strokex="+strokex+" pCnt="+pCnt);
        if (noteType == 21 || noteType == 22) {
            // A finished line needs at least two points. While drawing, one point gives a
            // zero-length segment.
            if (enote.freehandPoints.size() < 2 && !enote.isDrawing()) {
                log.warn("not enough freehand points, skipping annotation");
                return;
            }

            int[] xPoints = new int[2];
            int[] yPoints = new int[2];

            PointInfo p = enote.freehandPoints.get(0);
            Point dpiSpaceP = annoRend.getDPIScaledPoint(new Point(p.getX(), p.getY()), enote);

            // Example: a DPI point x of 100, moveX 10, scale 0.5 and startX 20 give round(55) + 20
            // = 75.
            xPoints[0] = Math.round((dpiSpaceP.x + moveX) * annoRend.getScale()) + startX;
            yPoints[0] = Math.round((dpiSpaceP.y + moveY) * annoRend.getScale()) + startY;

            p = enote.freehandPoints.get(pCnt - 1);
            dpiSpaceP = annoRend.getDPIScaledPoint(new Point(p.getX(), p.getY()), enote);

            xPoints[1] = Math.round((dpiSpaceP.x + moveX) * annoRend.getScale()) + startX;
            yPoints[1] = Math.round((dpiSpaceP.y + moveY) * annoRend.getScale()) + startY;

            // While drawing, the segment is forced to be vertical or horizontal through the first
            // point, depending on isVertical.
            if (enote.isDrawing()) {
                if (enote.isVertical()) {
                    xPoints[1] = xPoints[0];
                }
                else {
                    yPoints[1] = yPoints[0];
                }
            }

            g2.drawPolyline(xPoints, yPoints, 2);

            // The strikeout pass is painted over the first line at full alpha, with its own colour
            // and scaled width.
            if (noteType == 22) {
                color = SordUtil.getColor(enote.getNote().getNoteFreehand().getStrikeoutColor());
                g2.setColor(color);
                g2.setComposite(ELOColors.alpha10);

                strokex = Math.round(enote.getNote().getNoteFreehand().getStrikeoutWidth() * annoRend.getScale());
                g2.setStroke(new BasicStroke(strokex));
                g2.drawPolyline(xPoints, yPoints, 2);
            }
        }
        else {
            int[] xPoints = new int[pCnt];
            int[] yPoints = new int[pCnt];

            // Each point goes through the same mapping as the straight-line endpoints.
            for (int i = 0; i < pCnt; i++) {
                PointInfo p = enote.freehandPoints.get(i);
                Point dpiSpaceP = annoRend.getDPIScaledPoint(new Point(p.getX(), p.getY()), enote);

                xPoints[i] = Math.round((dpiSpaceP.x + moveX) * annoRend.getScale()) + startX;
                yPoints[i] = Math.round((dpiSpaceP.y + moveY) * annoRend.getScale()) + startY;
            }

            g2.drawPolyline(xPoints, yPoints, pCnt);
        }

        // The selection frame is drawn only for finished, selected notes, and without corner
        // handles.
        if (!enote.isDrawing()) {
            log.debug("x="+enote.getX()+" y="+enote.getY()+" w="+enote.getWidth()+" h="+enote.getHeight()+" s="+enote.isSelected());
            Rectangle r = annoRend.getScaledRect(enote);

            if (enote.isSelected()) {
                paintSelection(g2, enote, startX, startY, r, false);
            }
        }
    }
}
