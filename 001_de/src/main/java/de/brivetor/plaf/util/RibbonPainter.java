/*
 * Draws a vertical ribbon separator as a dark gradient line with a lighter gradient line beside
 * it.
 */
package de.brivetor.plaf.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

/**
 * Painting methods required to draw ribbon ui
 *
 */
public class RibbonPainter {

  public static void paintDivider (Graphics g, int x, int y, int height ) {

    // Works on a copy of the graphics so hint, paint and stroke changes do not reach the caller;
    // the copy is disposed at the end.
    Graphics2D g2 = (Graphics2D) g.create();
    // A scale of exactly 0.5 counts as a scaled display, where a 2-wide stroke is drawn.
    boolean retinaScaled = g2.getTransform().getScaleX() == 0.5;

    g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
    g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

    // The line starts one tenth down: y=0 and height=50 give startY=5 and endY=50.
    int startY = y + ( 1 * height / 10);
    int endY = y + height;

    if ( retinaScaled ) {
      g2.setStroke( new BasicStroke( 2) );
    }

    // Alpha rises from 10 at the top to 80 at the bottom, so the dark line grows stronger
    // downward.
    GradientPaint gp = new GradientPaint( new Point( 0,startY ),
                                          new Color(0, 0, 0,  10),
                                          new Point( 0,endY ),
                                          new Color(0, 0, 0, 80) );
    g2.setPaint( gp );
    g2.drawLine( x, startY, x, endY );


    gp = new GradientPaint( new Point( 0,startY ),
                                          new Color(255, 255, 255, 40),
                                          new Point( 0,endY ),
                                          new Color(255, 255, 255, 140) );

    g2.setPaint( gp );
    g2.drawLine( x+1, startY, x, endY );
    
    if ( retinaScaled ) {
      g2.setStroke( new BasicStroke( 1 ) );
    }

    g2.dispose();
  }
}
