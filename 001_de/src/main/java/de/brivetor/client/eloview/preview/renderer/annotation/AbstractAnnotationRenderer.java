/*
 * Base for annotation painters, sharing the selection frame, the owner/date label and centred
 * text. Each subclass keeps the AnnotationRenderer passed in and reads its scale, display angle
 * and renderSelection flag. paintSelection draws a dashed frame with optional corner handles.
 * Unless the note is still being drawn, it then calls paintUserAndDate. That method
 * counter-rotates a copy of the graphics so the label reads upright under any display rotation.
 * getNoteRotation is static and gives a note's font escapement reduced below 360.
 */
package de.brivetor.client.eloview.preview.renderer.annotation;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.ix.client.FontInfo;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteText;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractAnnotationRenderer {
    private static Log log = LogFactory.getLog(AbstractAnnotationRenderer.class);

    /**
     * Shared renderer state, which holds the scale, display angle and selection flag used by every
     * subclass.
     */
    protected AnnotationRenderer annoRend;

    public AbstractAnnotationRenderer(AnnotationRenderer annoRend) {
        this.annoRend = annoRend;
    }

    /**
     * fetches the note rotation from {@link FontInfo}
     * @param enote {@link ExtendedNote}
     * @return int - rotation/escapement angle of the note
     */
    public static int getNoteRotation(ExtendedNote enote) {
        Note note = enote.getNote();
        NoteText noteText = note.getNoteText();
        if (noteText == null) {
            return 0;
        }
        FontInfo fontInfo = noteText.getFontInfo();
        if (fontInfo == null) {
            return 0;
        }
        int noteAngle = fontInfo.getEscapement();
        // Java's remainder keeps the sign of the dividend. So 450 becomes 90, while -90 stays -90
        // and is not mapped to 270.
        noteAngle = noteAngle % 360;
        return noteAngle;
    }

    /**
     * 
     * @param g2 - graphics container of annotations
     * @param enote - note to render
     * @param startX - x start of the drawing area
     * @param startY - y start of the drawing area
     * @param r - scaled bounds of the note
     * @param withDots - if true, points will be drawn on the corners
     */
    protected void paintSelection(Graphics2D g2, ExtendedNote enote, int startX, int startY, Rectangle r, boolean withDots) {
        // With the flag off, the method draws nothing, including the user/date label.
        if (!annoRend.renderSelection) {
            return;
        }
        int x = r.x + startX;
        int y = r.y + startY;
        int w = r.width;
        int h = r.height;

        log.debug("x="+x+" y="+y+" w="+w+" h="+h);

        g2.setColor(Color.GRAY);
        // Gives a dash pattern of 6 units drawn and 6 units skipped.
        float[] pattern = {6f, 6f};
        g2.setStroke( new BasicStroke(2f, BasicStroke.CAP_ROUND, 
                BasicStroke.JOIN_MITER, 1f, 
                pattern , 1f));
        g2.setComposite(ELOColors.alpha10);
        g2.drawRect(x, y, w, h);

        if (withDots) {
            g2.setStroke(new BasicStroke(1f));
            g2.setComposite(ELOColors.alpha10);
            // Each handle is a 6x6 square centred on one corner of the frame, hence the -3
            // offsets.
            g2.fillRect(x-3, y-3, 6, 6);
            g2.fillRect(x+w-3, y-3, 6, 6);
            g2.fillRect(x+w-3, y+h-3, 6, 6);
            g2.fillRect(x-3, y+h-3, 6, 6);
        }

        if (!enote.isDrawing()) {
            paintUserAndDate(g2, enote, x, y, w, h);
        }
    }

    protected void paintUserAndDate(Graphics2D g, ExtendedNote enote, int x, int y, int width, int height) {
        // Rotates by minus the display angle about the label's anchor (x, y). For example, an
        // angle of 90 gives -π/2, which undoes the page rotation so the text is horizontal.
        AffineTransform antiDisplayRot = AffineTransform.getRotateInstance(-annoRend.getAngle() * Math.PI/180, x, y);

        // Moves the anchor just past the box's bottom edge as it appears on screen. At 90 and 180
        // the width and height swap roles because the box is rotated. Angles without a case, such
        // as 270, keep the anchor unchanged.
        switch (annoRend.getAngle()) {
            case 0:
                y += height + 1;
                break;
            case 90:
                y += width + 1;
                x -= height;
                break;
            case 180:
                y += 1;
                x -= width;
                break;
        }

        // Works on a copy so the transform, font and composite don't change the caller's
        // Graphics2D. The copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.transform(antiDisplayRot);

        g2.setFont(new Font("Helvetica", Font.BOLD, ELODPIScaler.getScaled(12)));
        StringBuffer info = new StringBuffer();
        info.append(enote.getNote().getOwnerName());
        String time = enote.getNote().getCreateDateIso();
        info.append(" ");
        info.append(DateUtil.displayDateFromIso(time));

        Rectangle2D textBounds = g2.getFontMetrics().getStringBounds(info.toString(), g2);
        // Fractional text bounds are truncated to whole pixels.
        int w = Double.valueOf(textBounds.getWidth()).intValue();
        int h = Double.valueOf(textBounds.getHeight()).intValue();

        g2.setColor(Color.GRAY);
        g2.setComposite(ELOColors.alpha08);
        // The background is 9 px wider than the text, which sits 5 px in from the left. Corner
        // arcs are a third of the height, and the baseline is 3 px above the bottom.
        g2.fillRoundRect(x, y, w + 9, h, h / 3, h / 3);

        g2.setColor(Color.WHITE);
        g2.setComposite(ELOColors.alpha10);
        g2.drawString(info.toString(), x + 5, y + h - 3);

        g2.dispose();
    }

    /**
     * Centres possibly multi-line text on (centerX, centerY). The width comes from the string
     * returned by StampRenderer.getMaxLength, so every line shares one left edge.
     */
    protected void paintCenteredText(Graphics2D g2, String text, int centerX, int centerY) {
        FontMetrics fontMetrics = g2.getFontMetrics();
        Rectangle stringBounds = fontMetrics
                .getStringBounds(StampRenderer.getMaxLength(text), g2)
                .getBounds();
    
        String[] lines = text.split("\n");
        // For one line, vertical centring uses the glyph outline. Example: with visualBounds.y =
        // -10 and height 10, the integer term becomes 0 and the -height is undone by the loop.
        // That leaves the baseline at centerY + 10 - 5 = centerY + 5.
        if (lines.length == 1) {
            Font font = g2.getFont();
            FontRenderContext renderContext = g2.getFontRenderContext();
            GlyphVector glyphVector = font.createGlyphVector(renderContext, text);

            Rectangle visualBounds = glyphVector.getVisualBounds().getBounds();
            int textX = centerX - (stringBounds.width / 2);
            int textY = centerY - visualBounds.y - (visualBounds.height / 2) - fontMetrics.getHeight() * (text.split("\n").length / 2) - fontMetrics.getHeight();
    
            for (String line : text.split("\n")) {
                textY += fontMetrics.getHeight();
                g2.drawString(line, textX, textY);
            }
        }
        else {
            // text with more then one line needs other attitude for alignment
            float textX = centerX - (stringBounds.width / 2);
            // Centres the whole block of lines. Example: 3 lines, height 12, descent 3, centerY
            // 100 give textH 36 and a start of 79. The line baselines then fall at 91, 103 and
            // 115.
            float textH = fontMetrics.getHeight() * text.split("\n").length;
            float textY = centerY - (textH / 2) - fontMetrics.getDescent();

            for (String line : text.split("\n")) {
                textY += fontMetrics.getHeight();
                g2.drawString(line, textX, textY);
            }
        }
    }
}
