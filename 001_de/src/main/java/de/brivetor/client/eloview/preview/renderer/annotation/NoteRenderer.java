/*
 * Draws a note annotation on a page preview: a layered drop shadow, a body in the note's colour
 * with a curled lower-right corner, and an optional selection frame, then the note text wrapped to
 * the note's width. render takes the scaled rectangle from the shared AnnotationRenderer and
 * shifts it by startX and startY. When withFont is set, it combines a rotation for the note's
 * angle with that renderer's transform before the text is painted. The transform and clip are
 * restored at the end, but the colour and composite stay as last set.
 */
package de.brivetor.client.eloview.preview.renderer.annotation;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.Note;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NoteRenderer extends AbstractAnnotationRenderer {
    private static Log log = LogFactory.getLog(NoteRenderer.class);

    /* #########################################################################
           Konstruktoren & Initialisierungs-Methoden
       #########################################################################*/

    public NoteRenderer(AnnotationRenderer annoRend) {
        super(annoRend);
    }

    public void render(Graphics2D g2, ExtendedNote enote, int startX, int startY, boolean withFont) {

        // Note rotation in degrees. Only 90, 180 and 270 get a corrective step below; any other
        // value just rotates about the top-left corner.
        int noteAngle = getNoteRotation(enote);

        Rectangle r = annoRend.getScaledRect(enote);
        int x = r.x + startX;
        int y = r.y + startY;
        int w = r.width;
        int h = r.height;

        Shape clip = g2.getClip();

        Rectangle rect = new Rectangle(x, y, w, h);

        AffineTransform saveActualState = g2.getTransform();

        // The shadow goes first so the note body covers its inner part and only the offset edges
        // show.
        paintShadow(g2, rect.x, rect.y, rect.width, rect.height);
        paintNoteBackground(g2, enote, rect);

        if (enote.isSelected()) {
            paintSelection(g2, enote, startX, startY, r, true);
        }

        if (withFont) {

            // Each case moves the text origin to the corner the rotated text starts from. Example
            // with x=10, y=20, w=100 at 90: the origin is first shifted to (10,-80), then turned
            // about (10,20) to (110,20), the top-right corner, with text running down. At 270 it
            // lands bottom-left, running up. At 180 the pivot is the centre, so it lands
            // bottom-right.
            AffineTransform noteRot = AffineTransform.getRotateInstance(noteAngle * Math.PI / 180, x, y);

            if (noteAngle == 90) {
                noteRot.concatenate(AffineTransform.getTranslateInstance(0, -w));
            } else if (noteAngle == 180) {
                noteRot = AffineTransform.getRotateInstance(noteAngle * Math.PI / 180, x + w/2, y + h/2);
            } else if (noteAngle == 270) {
                noteRot.concatenate(AffineTransform.getTranslateInstance(-h, 0));
            }

            // The note rotation acts in note coordinates, before the renderer's overall transform.
            // If the clone is null, g2 keeps its transform and the text is drawn unrotated.
            AffineTransform transAll = annoRend.getTransformationClone();

            if (transAll != null) {
                transAll.concatenate(noteRot);
                g2.setTransform(transAll);
            }
        }

        g2.setComposite(ELOColors.alpha08);
        // The unrotated rectangle is passed, because paintText swaps width and height itself for
        // 90 and 270.
        paintText(g2, annoRend, enote, true, new Rectangle(x, y, w, h));

        g2.setTransform(saveActualState);
        g2.setClip(clip);
    }

    private void paintNoteBackground(Graphics2D g2, ExtendedNote enote, Rectangle rec) {
        Note note = enote.getNote();
        java.awt.Color color = SordUtil.getColor(note.getColor());
        g2.setColor(color);
        g2.setComposite(ELOColors.alpha10);

        // The inset follows the renderer width; for example, 800 gives 4. Widths under 200 give 0,
        // so the curl ends on the bottom-right corner itself.
        int cornerInset = annoRend.getWidth() / 200;

        Path2D.Float notePath = new Path2D.Float();
        notePath.moveTo(rec.x, rec.y);
        notePath.lineTo(rec.x + rec.width, rec.y);
        // The first curve runs down the right edge to the inset point, with the edge's midpoint as
        // control. The next curves to the bottom-left corner, with the bottom midpoint as control.
        // The left edge then closes the shape.
        notePath.quadTo(rec.x + rec.width, rec.y + rec.height/2, rec.x + rec.width - cornerInset, rec.y + rec.height - cornerInset);
        notePath.quadTo(rec.x + rec.width / 2, rec.y + rec.height, rec.x, rec.y + rec.height);
        notePath.lineTo(rec.x, rec.y);
        g2.fill(notePath);

    }


    /**
     * Wraps each text line word by word using measured string widths and draws the rows at a fixed
     * spacing. With useBorder, the text is inset by a third of the font size on the left, right
     * and top.
     */
    public static void paintText(Graphics2D g2, AnnotationRenderer annoRend, ExtendedNote enote, boolean useBorder, Rectangle dim) {
        Font font = annoRend.getFont(enote, true);
        g2.setFont(font);
        g2.setColor(annoRend.getTextColor(enote));
        g2.setComposite(ELOColors.alpha10);
        int fontSize = font.getSize();

        int x = dim.x;
        int y = dim.y;
        int w = dim.width;
        int h = dim.height;

        int noteAngle = getNoteRotation(enote);

        // Swap the w and h when the note is rotated at 90° or 270°
        if (noteAngle == 90 || noteAngle == 270) {
            int help = w;
            w = h;
            h = help;
        }

        String[] lines = replaceLinkText(enote.getText()).split("\n");

        StringBuffer columnText = new StringBuffer();
        int column = 0;
        int wColumns = 0;

        // Example at font size 12: rows are 16 apart, the first baseline sits 13 below the top (17
        // with borders), and each side inset is 4.
        int columnHeight = fontSize * 4 / 3;
        int topBorder = fontSize + 1;
        int leftBorder = 1;
        int rightBorder = 1;

        if (useBorder) {
            topBorder += fontSize / 3;
            leftBorder = fontSize / 3;
            rightBorder = fontSize / 3;
        }

        for (String line : lines) {
            String[] words = line.split(" ");
            int wordNo = 0;

            for (String word : words) {
                wordNo++;
                wColumns = Double.valueOf(g2.getFontMetrics().getStringBounds(columnText.toString(), g2).getWidth()).intValue();
                int wordWidth = Double.valueOf(g2.getFontMetrics().getStringBounds(word, g2).getWidth()).intValue();
                // The first word of each source line is never moved, so a word wider than the note
                // runs past its edge. Example: width 100 with insets of 4 leaves 92; a row 70 wide
                // plus a word 25 wide makes 95, so the row is drawn and the word starts the next
                // one.
                if (wordNo != 1 && wordWidth + wColumns >= w - leftBorder - rightBorder) {
                    g2.drawString(columnText.toString(), x + leftBorder, y + topBorder + column * columnHeight);
                    column++;
                    columnText = new StringBuffer();
                    columnText.append(word);
                } else {
                    if (columnText.length() > 0) {
                        columnText.append(" ");
                    }
                    columnText.append(word);
                }
            }

            // The last row of each source line is drawn here and the buffer is cleared, so every
            // line starts on a fresh row.
            if (columnText.length() > 0) {
                g2.drawString(columnText.toString(), x + leftBorder, y + topBorder + column * columnHeight);
                columnText = new StringBuffer();
            }

            // The counter advances even for an empty line, so a blank line in the text leaves a
            // blank row.
            column++;
        }

        if (columnText.length() > 0) {
            log.debug("note-end : " + columnText);
            g2.drawString(columnText.toString(), x + fontSize / 2, y + topBorder + column * columnHeight);
        }
    }

    // special handling for ELODMS: link in the note-text
    public static String replaceLinkText(String text) {
        // check if elodms link in text
        int linkStart = text.indexOf("elodms://(");
        // check if elodms link in text
        if (linkStart >= 0) {
            int linkEnd = text.indexOf('.', linkStart); // check for end with point
            if (linkEnd < 0) { // if no point at the end then take the text upto the last character
                linkEnd = text.length() - 1;
            }
            return text.substring(0, linkStart) + " \u25BA\u25BA " + text.substring(linkEnd + 1);
        }
        return text;
    }

    /**
     * Draws four rounded rectangles with falling opacity, each reaching one pixel further toward
     * the side set by the renderer's angle rather than the note's own rotation. Any angle other
     * than 0, 90, 180 or 270 draws no shadow.
     */
    private void paintShadow(Graphics2D g2, int x, int y, int w, int h) {
        g2.setColor(Color.BLACK);
        int arc1 = 5;
        int arc2 = 6;
        int arc3 = 6;
        int arc4 = 8;

        int angle = annoRend.getAngle();
        if (angle == 0) {
            g2.setComposite(ELOColors.alpha01);
            g2.fillRoundRect(x, y, w , h + 1, arc1, arc1);

            g2.setComposite(ELOColors.alpha008);
            g2.fillRoundRect(x - 1, y + 1, w + 2, h + 1, arc2, arc2);

            g2.setComposite(ELOColors.alpha005);
            g2.fillRoundRect(x - 2, y + 2, w + 4, h + 1, arc3, arc3);

            g2.setComposite(ELOColors.alpha002);
            g2.fillRoundRect(x - 3, y + 3, w + 6, h + 2, arc4, arc4);
        } else if (angle == 90) {
            g2.setComposite(ELOColors.alpha01);
            g2.fillRoundRect(x, y, w + 1, h, arc1,
                arc1);

            g2.setComposite(ELOColors.alpha008);
            g2.fillRoundRect(x + 1, y - 1, w + 1, h + 2, arc2,
                arc2);

            g2.setComposite(ELOColors.alpha005);
            g2.fillRoundRect(x + 2, y - 2, w + 1, h + 4, arc3,
                arc3);

            g2.setComposite(ELOColors.alpha002);
            g2.fillRoundRect(x + 3, y - 3, w + 2, h + 6, arc4,
                arc4);
        } else if (angle == 180) {
            g2.setComposite(ELOColors.alpha01);
            g2.fillRoundRect(x, y - 1, w, h + 1, arc1, arc1);

            g2.setComposite(ELOColors.alpha008);
            g2.fillRoundRect(x - 1, y - 1, w + 2, h + 1, arc2, arc2);

            g2.setComposite(ELOColors.alpha005);
            g2.fillRoundRect(x - 2, y - 2, w + 4, h + 1, arc3, arc3);

            g2.setComposite(ELOColors.alpha002);
            g2.fillRoundRect(x - 3, y - 3, w + 6, h + 2, arc4, arc4);
        } else if (angle == 270) {
            g2.setComposite(ELOColors.alpha01);
            g2.fillRoundRect(x - 1, y, w + 1, h, arc1, arc1);

            g2.setComposite(ELOColors.alpha008);
            g2.fillRoundRect(x - 2, y - 1, w + 1, h + 2, arc2, arc2);

            g2.setComposite(ELOColors.alpha005);
            g2.fillRoundRect(x - 3, y - 2, w + 1, h + 4, arc3, arc3);

            g2.setComposite(ELOColors.alpha002);
            g2.fillRoundRect(x - 5, y - 3, w + 2, h + 6, arc4, arc4);
        }
    }
}
