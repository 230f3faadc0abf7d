/*
 * Draws the priority column: each row's Priority selects one of six PriorityIcon instances, built
 * once in the constructor from the prioA, prioB and prioC images, each with and without the
 * escalation overlay. getIcon stores the row's appointment in a field that getPrioIcon then reads
 * to choose the icon.
 */
package de.brivetor.client.appointment;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PriorityCellRenderer extends IconCellRenderer {

	private AppointmentData appointmentData;

	private static final long serialVersionUID = -2424877852436511250L;

	private ImageIcon prioAIcon;
	private ImageIcon prioBIcon;
	private ImageIcon prioCIcon;
	private ImageIcon prioAEscalationIcon;
	private ImageIcon prioBEscalationIcon;
	private ImageIcon prioCEscalationIcon;

	private static final Log log = LogFactory.getLog(PriorityCellRenderer.class);

	public PriorityCellRenderer(Workspace workspace) {
		super(workspace);
		log.info("called");
		createIcons();
	}

	private void createIcons() {
		prioAIcon = new PriorityIcon(ImageCache.getImageIcon("prioA"), false);
		prioBIcon = new PriorityIcon(ImageCache.getImageIcon("prioB"), false);
		prioCIcon = new PriorityIcon(ImageCache.getImageIcon("prioC"), false);
		// Escalation variants reuse the same priority image and differ only in also drawing the
		// overtimeLine image.
		prioAEscalationIcon = new PriorityIcon(ImageCache.getImageIcon("prioA"), true);
		prioBEscalationIcon = new PriorityIcon(ImageCache.getImageIcon("prioB"), true);
		prioCEscalationIcon = new PriorityIcon(ImageCache.getImageIcon("prioC"), true);
	}

	@Override
	protected ImageIcon getIcon(JTable table, int row) {
		appointmentData = getCurrentAppointment(table, row);
		return getPrioIcon();
	}
	
	private ImageIcon getPrioIcon() {
		
		// Rows without appointment data, and any priority not listed below, get an empty icon.
		if (appointmentData == null) {
			return new ImageIcon();
		}
	 
		switch (appointmentData.getPrio()) {
		case HIGH:
			return prioAIcon;
		case HIGH_ESCALATION:
			return prioAEscalationIcon;
		case MEDIUM:
			return prioBIcon;
		case MEDIUM_ESCALATION:
			return prioBEscalationIcon;
		case LOW:
			return prioCIcon;
		case LOW_ESCALATION:
			return prioCEscalationIcon;
		default:
			return new ImageIcon();
		}
		
	}

	/**
	 * Composite icon twice as wide as the priority image: the left half holds the escalation image
	 * when present, the right half the priority image. Its height follows the priority image
	 * alone.
	 */
	static class PriorityIcon extends ImageIcon {
		private static final long serialVersionUID = 2288711731199280032L;
		private ImageIcon escalationIcon;
		private ImageIcon rightIcon;

		public PriorityIcon(ImageIcon rightIcon, boolean hasEscalation) {
			if (hasEscalation) {
				escalationIcon = ImageCache.getImageIcon("overtimeLine");
			}
			this.rightIcon = rightIcon;
		}

		@Override
		public int getIconHeight() {
			return rightIcon.getIconHeight();
		}
		
		@Override
		public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
			Graphics g2 = null;
			if (escalationIcon != null) {
				// Each image paints on its own Graphics copy that is disposed afterwards, so
				// changes made by one paint call do not carry over to the other or to the caller.
				g2 = g.create();
				escalationIcon.paintIcon(c, g2, x, y);
				g2.dispose();
			}
			g2 = g.create();
			// Shifted by one priority-image width; e.g. a 16-pixel image drawn at x lands at x +
			// 16, filling the 32 pixels reported by getIconWidth.
			rightIcon.paintIcon(c, g2, x + rightIcon.getIconWidth(), y);
			g2.dispose();
		}

		@Override
		public int getIconWidth() {
			return rightIcon.getIconWidth() * 2;
		}
	}
}
