/*
 * Draws a text note: the note's scaled rectangle is offset by the start point, and the selection
 * is painted first when selected. The graphics are then rotated for the note angle, text painting
 * is handed to NoteRenderer.paintText, and the transform is restored.
 */
package de.brivetor.client.eloview.preview.renderer.annotation;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**Renders a text note on the preview.
 * */
public class TextRenderer extends AbstractAnnotationRenderer {
   private static Log log = LogFactory.getLog(TextRenderer.class);

   public TextRenderer(AnnotationRenderer annoRend) {
      super(annoRend);
   }

   public void render(Graphics2D g2, ExtendedNote enote, int startX, int startY) {
      Rectangle r = annoRend.getScaledRect(enote);

      int x = r.x + startX;
      int y = r.y + startY;
      int w = r.width;
      int h = r.height;

      // Kept so the rotation does not carry over to later annotations.
      AffineTransform saveActualState = g2.getTransform();

      if (enote.isSelected()) {
         paintSelection(g2, enote, startX, startY, r, true);
      }

      int noteAngle = getNoteRotation(enote);
      log.debug("x,y = " + x + "," + y + " text=[" + enote.getText() + "]");

      Rectangle dim = new Rectangle(x, y, w, h);
      // For 90 and 270 degrees the turn is about the top-left corner, and the added shift by width
      // or height moves the text back into the rectangle; 180 turns about the centre instead.
      AffineTransform noteRot = AffineTransform.getRotateInstance((noteAngle*Math.PI)/180, x, y);
      if (noteAngle == 90)
         noteRot.concatenate(AffineTransform.getTranslateInstance(0, -w));
      else if (noteAngle == 180) { 
         noteRot=AffineTransform.getRotateInstance((noteAngle*Math.PI)/180, x+ (w/2),y+ (h / 2));
      } else if (noteAngle == 270) { 
         noteRot.concatenate(AffineTransform.getTranslateInstance(-h, 0));
      }
      // If no clone is returned, the rotation is skipped and the text is painted unrotated.
      AffineTransform transAll = annoRend.getTransformationClone();
      if (transAll != null) {
         transAll.concatenate(noteRot);
         g2.setTransform(transAll);
      }
      NoteRenderer.paintText(g2, annoRend, enote, false, dim);
      g2.setTransform(saveActualState);
   }
}
