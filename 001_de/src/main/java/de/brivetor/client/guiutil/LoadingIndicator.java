/*
 * Animated 100 by 100 icon of three concentric arcs, each turning at its own speed derived from
 * the time elapsed since construction. The constructor starts a thread that, about every 16 ms,
 * repaints the component first passed to paintIcon while it is showing. The thread ends once that
 * component has been garbage-collected or the thread is interrupted.
 */
package de.brivetor.client.guiutil;

import de.brivetor.plaf.ELOColors;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.lang.ref.WeakReference;

import javax.swing.Icon;

public class LoadingIndicator implements Icon {

	private long start = System.currentTimeMillis();
	
	//TODO make Singleton, or the thread could be many
	Thread t = new Thread() {
		volatile boolean run = true;
		public void run() {
			while (run) {
				try {
					sleep(16);
				} catch (InterruptedException e) {
					return;
				}
				// Until the first paintIcon call the reference is null and the loop only sleeps.
				if (repaintCompRef != null) {
					Component comp = repaintCompRef.get();
					if (comp != null) {
						if (comp.isShowing())
							ELODialogStatusPanel.paintDoubleBuffered(comp);
					} else {
						run = false;
					}
				}
			}
		}
	};
	private WeakReference<Component> repaintCompRef;
	
	
	public LoadingIndicator() {
		t.start();
	}
	
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (repaintCompRef == null)
			repaintCompRef = new WeakReference<Component>(c);
		
		Graphics2D g2d = (Graphics2D) g.create(x, y, getIconWidth(), getIconHeight());
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		//TODO scale lineWidth!? 
		float lineWidth = getIconWidth() / 20f;
		// With width 100 the line is 5 wide, giving diameters 80, 60 and 40 at offsets 10, 20 and
		// 30, so each arc is centered in the icon.
		float dia1 = getIconWidth() - 4*lineWidth;
		float off1 = (getIconWidth() - dia1) / 2;
		float dia2 = getIconWidth() - 8*lineWidth;
		float off2 = (getIconWidth() - dia2) / 2;
		float dia3 = getIconWidth() - 12*lineWidth;
		float off3 = (getIconWidth() - dia3) / 2;

		g2d.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));

		g2d.setColor(ELOColors.SELECTION_ACTIVE_BORDER);
		// Start angles are negated and extents are -60, so each arc spans 60 degrees and moves
		// clockwise; outer, middle and inner rings take 3000, 2500 and 2000 ms per turn.
		g2d.drawArc((int)off1, (int)off1, (int)dia1, (int)dia1, -getAngleOffset(3), -60);
		g2d.setColor(ELOColors.BUTTON_PRIMARY);
		g2d.drawArc((int)off2, (int)off2, (int)dia2, (int)dia2, -getAngleOffset(2), -60);
		g2d.setColor(ELOColors.SELECTION_ACTIVE);
		g2d.drawArc((int)off3, (int)off3, (int)dia3, (int)dia3, -getAngleOffset(1), -60);

		g2d.dispose();
	}
	
	//TODO fix without longs
	private int getAngleOffset(int l) {
		long looptime;
		switch (l) {
		case 1: looptime = 2000; break;
		case 2: looptime = 2500; break;
		case 3: looptime = 3000; break;
		default : looptime = 5000;
		}
		long timeOffset = System.currentTimeMillis() - start;
		long currentLoop = timeOffset % looptime;
		// Example: 1250 ms after start with l = 2, 1250 % 2500 = 1250, which gives 180 degrees.
		return (int)((360./looptime)*currentLoop);
	}

	@Override
	public int getIconWidth() {
		return 100;
	}

	@Override
	public int getIconHeight() {
		return 100;
	}
	
}
