/*
 * Draws drag-and-drop feedback as a highlighted rectangle, optionally with a labelled name tag, on
 * a non-opaque glass pane. setDropRegion converts the screen rectangle into pane coordinates,
 * stores it and restarts a one-second one-shot timer. When the timer fires it clears the region,
 * so the highlight disappears unless drag events keep refreshing it. contains reports a hit only
 * where a child component lies. When the region is cleared, visibility is recomputed from the
 * children and the root window.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.maindialog.WorkspaceGlassPane;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Glass pane showing drag &amp; drop feedback.
 */
public class ELOGlassPane extends JPanel {

	private static final long serialVersionUID = -4479110413616879398L;
	private static Log log = LogFactory.getLog(WorkspaceGlassPane.class); 

	//===== Drag & Drop Feedback ==========================================================================
	protected java.awt.Rectangle dropRegion;
	protected String dropTargetName;
	private Timer dropRegionTimer;

	public ELOGlassPane() {
		setOpaque(false);

		// Clears the region one second after the last restart, through the same setter as an
		// explicit clear.
		dropRegionTimer = new Timer(1000, (e) -> setDropRegion(null));
		dropRegionTimer.stop();
		// One-shot, so a single expiry clears the feedback; the constructor leaves the timer
		// stopped until the first drop region arrives.
		dropRegionTimer.setRepeats(false);
	}
	
	@Override
	public boolean contains(int x, int y) {
		// Translates the point into each child's own coordinates by subtracting the child's
		// location before asking it.
		for (Component comp : this.getComponents()) {
			Point location = comp.getLocation();
			int xTmp = x - location.x;
			int yTmp = y - location.y;
			if(comp.contains(xTmp, yTmp))
				return true;
		}
		return false;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		Graphics2D g2 = (Graphics2D) g;
		// Painting is done by WorkspaceGlassPane.paintDropTarget on a copy of the graphics, so its
		// paint and composite changes do not stay on g.
		if(dropRegion != null)
			WorkspaceGlassPane.paintDropTarget((Graphics2D)g2.create(), dropRegion, dropTargetName);
	}

	//===== Drag & Drop Feedback ==========================================================================

	public void setDropRegion(java.awt.Rectangle dropRegion) {
		log.debug(dropRegion);
		// The name is reset on every call, so setDropTarget must assign it afterwards.
		dropTargetName = null;
		if(dropRegion == null) {
			this.dropRegion = null;
			updateVisible();
		}
		else {
			dropRegionTimer.restart();
			setVisible(true);
			Point p = getLocationOnScreen();
			// The caller's rectangle is changed in place, e.g. screen (500,300) with the pane at
			// (100,50) becomes (400,250).
			dropRegion.x = dropRegion.x - p.x;
			dropRegion.y = dropRegion.y - p.y;
			// Repaints only when the bounds actually changed, which avoids repainting on every
			// drag event.
			if(!dropRegion.equals(this.dropRegion)) {
				this.dropRegion = dropRegion;
				repaint();
			}
		}
	}

	protected void updateVisible() {
		// With no region and no children, the pane stays visible only if its root is an
		// undecorated Frame or Dialog.
		if(dropRegion == null && this.getComponentCount() <= 0) {
			Component root = SwingUtilities.getRoot(this);
			setVisible((root instanceof Frame && ((Frame)root).isUndecorated()) ||
					   (root instanceof Dialog && ((Dialog)root).isUndecorated()));
					   
		}
		else
			setVisible(true);
	}

	public void setDropTarget(java.awt.Rectangle dropRegion, String name, boolean doRepaint) {
		setDropRegion(dropRegion);
		dropTargetName = name;

		// A changed name alone does not trigger a repaint when the region is unchanged, so callers
		// ask for one here.
		if(doRepaint)
			repaint();
	}

	public static void paintDropTarget(Graphics2D g2, java.awt.Rectangle dropRegion, String dropTargetName) {

		int width = dropRegion.width;
		int height = dropRegion.height;

		// With a name, the box is sized to the text: width is the text width plus 12 and height is
		// the height of "Test" plus 8, e.g. 88 and 16 give 100x24. The region's own size is then
		// ignored.
		if(dropTargetName != null)
		{
			//Anzeigebereich-Label dunkel hinterlegen
			g2.setFont(EloFonts.MESSAGE_SMALL);
			width = Double.valueOf(g2.getFontMetrics().getStringBounds(dropTargetName, g2).getWidth()).intValue()+12;
			height = Double.valueOf(g2.getFontMetrics().getStringBounds("Test", g2).getHeight()).intValue()+8;
			g2.setPaint(ELOColors.normalBackground);
			g2.setComposite(ELOColors.alpha08);
			g2.fillRect(dropRegion.x, dropRegion.y, width, height);
		}
		
		//Rahmen
		g2.setPaint(ELOColors.SELECTION_ACTIVE);
		g2.drawRect(dropRegion.x, dropRegion.y, width, height);
		//Fuellung
		g2.setComposite(ELOColors.alpha04);
		g2.fillRect(dropRegion.x, dropRegion.y, width, height);

		if(dropTargetName != null)
		{
			g2.setPaint(ELOColors.label);
			g2.setComposite(ELOColors.alpha10);
			// The baseline lies 6px above the box bottom and the text starts 6px in from the left,
			// matching the 12px and 8px padding.
			g2.drawString(dropTargetName, dropRegion.x+6, dropRegion.y+height-6);
		}
	}
}
