/*
 * Draws a square button as an X cross, with a red rounded highlight behind a white cross while the
 * mouse is over an enabled button. The side length comes from the font size scaled for screen
 * resolution and is fixed as the preferred, minimum, maximum and current size. Rollover is tracked
 * through both an own flag, set by the mouse listener, and the button model. The flag is reset on
 * click and on visibility change.
 */
package de.brivetor.client.guiutil;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CloseButton extends JButton implements MouseListener, ActionListener
{
   private static final long serialVersionUID = 2426801644674727119L;

   private static Log log = LogFactory.getLog(CloseButton.class);

   private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

   private boolean stateRollover;
   /**
    * Static, so all instances share it: each constructor overwrites it, and painting takes its
    * geometry from it rather than from the component's current size.
    */
   private static Dimension dim;
   /**
    * Twice the font size plus one, then scaled; for example a font size of 12 with no scaling
    * gives 25 pixels.
    */
   public int size = ELODPIScaler.getScaled(EloFonts.FONT_SIZE * 2 + 1);

   /**
    * Our own close button JButton
    */
   public CloseButton()
   {
      setForeground(ELOColors.textSecondary);

      log.debug("size:" + size);

      dim = new Dimension(size, size);
      setPreferredSize(dim);
      setMinimumSize(dim);
      setMaximumSize(dim);
      setSize(dim);

      addMouseListener(this);
      addActionListener(this);
      setToolTipText(commonText.getString("CloseButtonTooltip"));
      log.debug("button was created");
   }

   public int getIntSize()
   {
      return size;
   }

   public void paintComponent(Graphics g)
   {
      final int w = getWidth();
      final int h = getHeight();

      Graphics2D g2 = (Graphics2D) g;

      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      // The highlight shows when either the own flag or the model's rollover is set.
      paintCloseIcon(g2, w, h, stateRollover || getModel().isRollover(), isEnabled(), getForeground());
   }

   public void setVisible(boolean visible)
   {
      super.setVisible(visible);
      // Clearing the flag means a button that is hidden and shown again starts without the
      // highlight.
      stateRollover = false;
      revalidate();
      repaint();
   }

   public void actionPerformed(ActionEvent evt)
   {
      log.debug("called");
      // A click clears the own flag; the model's rollover can still keep the highlight while the
      // mouse stays over the button.
      stateRollover = false;
      revalidate();
      repaint();
   }

   public void mouseEntered(MouseEvent evt)
   {
      stateRollover = true;
      // Entering and leaving repaint the parent container, not only the button.
      getParent().repaint();
   }

   public void mouseExited(MouseEvent evt)
   {
      stateRollover = false;
      getParent().repaint();
   }

   public void mouseClicked(MouseEvent e)
   {
   }

   public void mousePressed(MouseEvent e)
   {
   }

   public void mouseReleased(MouseEvent e)
   {
   }

   /**
    * Paints the close icon on the close button
    * 
    * @param g2
    * @param w
    * @param h
    * @param stateCloseRollover
    * @param isEnabled
    * @param lineColor
    */
   private void paintCloseIcon(Graphics2D g2, int w, int h, boolean stateCloseRollover, boolean isEnabled, Color lineColor)
   {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      // Offsets to center the icon
      int offsetX = (w - dim.width) / 2;
      int offsetY = (h - dim.height) / 2;

      // Compute the cross coordinates
      int startX = offsetX + dim.width - 2 * dim.height / 3 + 1;
      int endX = offsetX + dim.width - dim.height / 3 - 1;
      int startY = offsetY + dim.height / 3 + 1;
      int endY = offsetY + 2 * dim.height / 3 - 1;

      // Compute the rectangle coordinates
      int fillX = startX - dim.height / 7;
      // Example with dim and the component both 24 by 24: offsets are 0, the cross runs from (9,9)
      // to (15,15), and the highlight square starts at (6,6) with size 12 (24/7 = 3 padding per
      // side) and a corner arc of 4.
      int fillY = startY - dim.height / 7;
      int fillSize = endX - startX + (dim.height / 7) * 2;
      int rounding = fillSize / 3;

      // Right-to-left layouts use fixed pixel positions for the horizontal extent whatever the
      // size; the vertical positions and fillSize keep their computed values.
      if (LayoutUtils.isRight2Left())
      {
         startX = 7;
         fillX = startX - 3;
         endX = 13;
      }

      // Paint the close icon
      if (stateCloseRollover)
      {
         // Paint the roll-over icon
         if (isEnabled)
         {
            // Only enabled buttons get the translucent red square and the white, thicker cross.
            // The stroke scales with height: about 1.88 at 24 pixels, against 1.36 for the plain
            // cross.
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
         g2.setColor(ELOColors.mode.isContrast() ? ELOColors.getText(getBackground()) : lineColor);

         // In contrast mode the plain cross takes a text colour matched to the background instead
         // of the foreground colour.
         g2.setStroke(new BasicStroke(1.3f * dim.height / 23, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
      }
      // The two diagonals between the computed corners form the X.
      g2.drawLine(startX, startY, endX, endY);
      g2.drawLine(startX, endY, endX, startY);
   }

   public boolean isStateRollover()
   {
      return stateRollover;
   }

   public void setStateRollover(boolean state)
   {
      this.stateRollover = state;
   }
}
