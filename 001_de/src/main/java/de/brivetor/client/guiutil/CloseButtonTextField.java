/*
 * Adds to a text field a small X, drawn at its right edge whenever the text is not blank; pressing
 * on the X empties the field. Painting records the X's bounds in closeBtnRec. Mouse movement tests
 * against those bounds to set the rollover flag, the cursor and closeBtnOnTarget, and the press
 * handler reads that last flag. The drawing follows CloseButton's geometry, shifted three pixels
 * left and sized from the whole field.
 */
package de.brivetor.client.guiutil;

import de.brivetor.plaf.ELOColors;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Text field that paints a close button inside the field; pressing it clears the text.
 */
public class CloseButtonTextField extends SelectedTextField
{
   private static final long serialVersionUID = -3750990141211784227L;

   /**
    * Null until the first paint with non-blank text; the hit area covers only the cross itself,
    * not the highlight square around it.
    */
   private Rectangle closeBtnRec;
   private boolean stateCloseRollover;
   /**
    * Updated on each mouse move, so a press clears the text only if the last move ended over the
    * cross.
    */
   private boolean closeBtnOnTarget;

   public CloseButtonTextField()
   {
      super();

      addMouseMotionListener(new MouseMotionAdapter()
      {
         public void mouseMoved(MouseEvent e)
         {
            if (closeBtnRec != null && closeBtnRec.contains(e.getPoint()))
            {
               stateCloseRollover = true;
               // The default arrow shows over the cross and the text cursor elsewhere.
               setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
               closeBtnOnTarget = true;
            }
            else
            {
               stateCloseRollover = false;
               setCursor(new Cursor(Cursor.TEXT_CURSOR));
               closeBtnOnTarget = false;
            }
            repaint();
         }
      });

      addMouseListener(new MouseAdapter()
      {
         public void mouseExited(MouseEvent e)
         {
            // Leaving the field drops the highlight but keeps closeBtnOnTarget as the last move
            // set it.
            stateCloseRollover = false;
            repaint();
         }

         public void mousePressed(MouseEvent e)
         {
            if (closeBtnOnTarget)
            {
               setText("");
            }
         }
      });
   }

   /*
    * We need to wrap around the default paintComponent method because we need to paint the close Button in it.
    */
   @Override
   public void paintComponent(Graphics g)
   {
      super.paintComponent(g);

      // Blank text (empty or only whitespace) gets no X, since there is nothing to clear.
      if (!getText().isBlank())
      {
         paintCloseBtn(g);
      }
   }

   private void paintCloseBtn(Graphics g)
   {
      Graphics2D g2 = (Graphics2D) g;

      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      // Offsets to center the icon
      final int h = getHeight();
      final int w = getWidth();

      Dimension dim = getSize();
      // dim is the field's own size, so both offsets are always 0.
      int offsetX = (w - dim.width) / 2;
      int offsetY = (h - dim.height) / 2;

      // Compute the cross coordinates
      int startX = offsetX + dim.width - 2 * dim.height / 3 + 1 - 3;
      // For a field 200 wide and 24 high: startX = 200 - 16 + 1 - 3 = 182, endX = 200 - 8 - 1 - 3
      // = 188, and the cross spans y 9 to 15.
      int endX = offsetX + dim.width - dim.height / 3 - 1 - 3;
      int startY = offsetY + dim.height / 3 + 1;
      int endY = offsetY + 2 * dim.height / 3 - 1;

      // Compute the rectangle coordinates
      int fillX = startX - dim.height / 7;
      int fillY = startY - dim.height / 7;
      int fillSize = endX - startX + (dim.height / 7) * 2;
      int rounding = fillSize / 3;

      // Right-to-left puts the cross at fixed x 7 to 13 near the left edge, while its vertical
      // position still follows the height.
      if (LayoutUtils.isRight2Left())
      {
         startX = 7;
         fillX = startX - 3;
         endX = 13;
      }

      if (stateCloseRollover)
      {
         // Paint the roll-over icon
         {
            // There is no enabled check here: the red highlight shows whenever the last mouse move
            // was over the cross.
            g2.setComposite(ELOColors.alpha10);
            g2.setColor(new Color(240, 0, 0));

            // background rounded rectangle
            g2.fillRoundRect(fillX, fillY, fillSize, fillSize, rounding, rounding);

            g2.setColor(new Color(200, 0, 0));

            // Rounded rectangle border
            g2.drawRoundRect(fillX, fillY, fillSize, fillSize, rounding, rounding);

            // Change the cross color to white
            g2.setColor(Color.WHITE);

            g2.setStroke(new BasicStroke(1.8f * dim.height / 23, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
         }
      }
      else
      {
         // Paint the "static" icon
         g2.setColor(ELOColors.mode.isContrast() ? ELOColors.normalBackground : ELOColors.label);

         // The plain cross uses the normal background colour in contrast mode and the label colour
         // otherwise.
         g2.setStroke(new BasicStroke(1.3f * dim.height / 23, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
      }
      g2.drawLine(startX, startY, endX, endY);
      g2.drawLine(startX, endY, endX, startY);
      // The bounds are recorded after drawing, in the cross's own coordinates, for the mouse
      // handlers to test; in the 200 by 24 example they are (182, 9, 6, 6).
      closeBtnRec = new Rectangle(startX, startY, endX - startX, endY - startY);
   }
}
