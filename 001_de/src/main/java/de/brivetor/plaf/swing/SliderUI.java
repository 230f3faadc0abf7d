/*
 * Paints sliders as non-opaque, with a translucent rectangular thumb, a 2-pixel track with a
 * contrasting edge line, and faint major ticks, all sized from the scaled font size. Each slider
 * gets its own instance, and painting reads the thumbRect and trackRect computed by the base UI.
 */
package de.brivetor.plaf.swing;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalSliderUI;

public class SliderUI extends MetalSliderUI{


    public static ComponentUI createUI(JComponent c) {
        return new SliderUI();
    }

    @Override
    protected void installDefaults(JSlider jslider){
        super.installDefaults(jslider);
        // Not opaque, so the parent's background shows around the track.
        jslider.setOpaque(false);
    }

    @Override
    public void paintThumb(Graphics g) {

        // Works on a copy so the rotation and composites do not carry over to the caller's
        // Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);


        float strokeWidth = 1;
        float x = thumbRect.x;
        float y =  thumbRect.y;

        float width = thumbRect.width;
        float height = thumbRect.height;

        float sx = (thumbRect.width - width) / 2;
        float halfStroke = strokeWidth / 2;

        // NOTE : fix for vertical slider thumb
        if(slider.getOrientation() == JSlider.VERTICAL)
        {
            y = thumbRect.y + thumbRect.height - 1;
            // Turns the drawing a quarter turn about the thumb's bottom-left corner, so the path
            // below is built as for a horizontal thumb.
            g2.rotate(Math.PI * 3 / 2,x,y);
        }

        g2.getStroke();

        Path2D.Float p = new Path2D.Float();
        // The outline starts half a stroke inside the top-left corner and ends a full stroke
        // before the right and bottom edges, so the 1-pixel stroke stays within thumbRect.
        p.moveTo(x  + sx + halfStroke,         y  + halfStroke);
        p.lineTo(x  + sx + halfStroke,         y  + height - strokeWidth);
        p.lineTo(x  + sx - strokeWidth + width,  y + height - strokeWidth);
        p.lineTo(x  + sx - strokeWidth + width,  y  + halfStroke);
        p.closePath();


        // NOTE : Fill with translucent foreground, then with the focus or background color
        g2.setColor(slider.getForeground());
        g2.setComposite(ELOColors.alpha03);
        g2.fill(p);
        // Switches back to the alpha10 composite before the second fill, which covers the first
        // with the focus color or the background.
        g2.setComposite(ELOColors.alpha10);

        if(slider.hasFocus())
            g2.setColor(this.getFocusColor());
        else
            g2.setColor(slider.getBackground());
        g2.fill(p);
        g2.setColor(slider.getForeground());
        // The outline is drawn with alpha04 when the slider is enabled and alpha01 when it is
        // disabled.
        if(slider.isEnabled())
            g2.setComposite(ELOColors.alpha04);
        else
            g2.setComposite(ELOColors.alpha01);
        g2.draw(p);
        g2.dispose();
    }

    @Override
    public void paintTrack(Graphics g)
    {
        g.setColor(ELOColors.DIALOG_SUBPANEL);
        if(slider.getOrientation() == javax.swing.JSlider.HORIZONTAL)
        {
            // Draws a 2-pixel band one pixel above the track's middle, then an edge line just
            // below it. With y 10 and height 20, the band covers rows 19 and 20 and the line is on
            // row 21.
            int startY =trackRect.y + trackRect.height / 2 -1;
            g.fillRect( trackRect.x ,startY, trackRect.width, 2);
            g.setColor(ELOColors.mode.isContrast() ?  ELOColors.label : slider.getBackground());
            startY +=2;
            g.drawLine( trackRect.x ,startY, trackRect.x+trackRect.width, startY);
        }
        else
        {
            // With width 20, center is 10, the band covers columns x + 7 and x + 8, and the
            // background line is on column x + 10.
            int center = trackRect.width / 2;
            g.fillRect( trackRect.x + center -3 ,trackRect.y, 2, trackRect.height);
            g.setColor( slider.getBackground());
            g.drawLine( trackRect.x + center ,trackRect.y, trackRect.x +center, trackRect.y +trackRect.height);
        }
    }

    @Override
    protected void paintMajorTickForHorizSlider(Graphics g, Rectangle tickBounds, int x) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(slider.getForeground());
        // Sets the composite on the caller's Graphics directly, so alpha10 is restored after the
        // tick is drawn.
        g2.setComposite(ELOColors.alpha03);
        g.drawLine( x,0,x, tickBounds.height);
        g2.setComposite(ELOColors.alpha10);
    }

    @Override
    protected Dimension getThumbSize() {
        Dimension size = new Dimension();
        // Width is the font size divided by 4, rounded down and doubled, so 15 gives a 6 by 15
        // thumb; vertical sliders swap the two values.
        int w = (EloFonts.SCALED_FONT_SIZE / 4)  * 2;
        int h= EloFonts.SCALED_FONT_SIZE;
        if (slider.getOrientation() == JSlider.VERTICAL) {
            size.width = h;
            size.height = w;
        } else {
            size.width = w;
            size.height = h;
        }
        return size;
    }

    @Override
    public int getTickLength(){
        // A scaled font size of 15 gives ticks 5 pixels long.
        return   EloFonts.SCALED_FONT_SIZE / 3;
    }
}
