/*
 * Splits the usable area of the monitor that holds the first frame's centre between two frames,
 * either side by side or one above the other. The constructor finds that monitor, subtracts its
 * insets and puts both frames back into normal state. arrangeSide and arrangeTop then set both
 * frames' bounds later, on the Swing event thread.
 */
package de.brivetor.client.ioutil;

import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

class DoubleFrameLayout {

	private final Frame frame1;
	private final Frame frame2;
	private Rectangle screen;

	DoubleFrameLayout(Frame frame1, Frame frame2) {
		this.frame1 = frame1;
		this.frame2 = frame2;
		Rectangle screenBounds=null;
		Insets insets=null;
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs=ge.getScreenDevices();
		// If no screen contains the centre, the loop ends holding the last device's bounds and
		// insets.
		for(int i=0;i<gs.length;i++) {
			screenBounds=gs[i].getDefaultConfiguration().getBounds();
			insets=frame1.getToolkit().getScreenInsets(gs[i].getDefaultConfiguration());
			if(screenBounds.contains(new Point(frame1.getLocation().x+frame1.getWidth()/2, frame1.getLocation().y+frame1.getHeight()/2))) {
				break;
			}
		}
		// Example: bounds 0,0,1920x1080 with a 40 px bottom inset give 0,0,1920x1040.
		screen=new Rectangle(
				screenBounds.x+insets.left,
				screenBounds.y+insets.top,
				screenBounds.width-insets.left-insets.right, 
				screenBounds.height-insets.top-insets.bottom);
		System.err.println("screen="+screen);
		if(frame1.getExtendedState()!=Frame.NORMAL) {
			frame1.setExtendedState(Frame.NORMAL);
		}
		if(frame2.getExtendedState()!=Frame.NORMAL) {
			frame2.setExtendedState(Frame.NORMAL);
		}
		
	}

	void arrangeSide() {
		SwingUtilities.invokeLater(()->{
			frame1.setBounds(left(screen));
			frame2.setBounds(right(screen));
		});
	}
	/**
	 * Integer halving: for width 1921, left gets 960, and right starts at x+960 with width 960, so
	 * one pixel column stays unused.
	 */
	private static Rectangle right(Rectangle screen) { 
		return new Rectangle(
				screen.x+screen.width / 2, 
				screen.y,
				screen.width / 2,
				screen.height); 
	}
	private static Rectangle left(Rectangle screen) {
		return new Rectangle(
				screen.x, 
				screen.y, 
				screen.width/2, 
				screen.height
				);
	}
	void arrangeTop() {
		SwingUtilities.invokeLater(()->{
			frame1.setBounds(top(screen));
			frame2.setBounds(bottom(screen));
		});
	}
	
	/**
	 * Odd heights lose one pixel row the same way.
	 */
	private static Rectangle bottom(Rectangle screen) {
		return new Rectangle(
				screen.x, 
				screen.y+screen.height / 2,
				screen.width, 
				screen.height / 2
				); 
	}

	private static Rectangle top(Rectangle screen) {
		return new Rectangle(
				screen.x, 
				screen.y, 
				screen.width, 
				screen.height / 2
				); 
	}

}
