/*
 * Shows one appointment as a coloured label inside a day panel and handles its selection. Clicking
 * first clears the selection of every sibling day and then selects the appointment, or the
 * enclosing day if the appointment is not selectable. The selected flag lives in the Appointment
 * itself; paintBorder reads it to draw a frame and to notify the listener once per change from
 * unselected to selected.
 */
package de.brivetor.client.scripting.internal.calendar;

import de.brivetor.client.scripting.components.Appointment;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppointmentLabel extends JLabel implements MouseListener{
	private static final long serialVersionUID = 7945121108798403628L;
	private static Log log = LogFactory.getLog(AppointmentLabel.class);
	private Appointment appointment;
	private ChangeListener selectionListener;

	public AppointmentLabel(Appointment appointment){
		// Text and colours are copied from the appointment here, so later colour changes on the
		// appointment need a new label to show.
		super(appointment.getName());
		this.setBorder(new EmptyBorder(1,4,1,2));
	    this.setOpaque(true);
	    this.setBackground(appointment.getBackground());
	    this.setForeground(appointment.getForeground());
	    this.appointment = appointment;
	    addMouseListener();
	}
	private void addMouseListener(){
		this.addMouseListener(this);
	}

	/**
	 * Selection state seen at the last paint, used to detect the moment the appointment becomes
	 * selected; the listener therefore fires on the next repaint, not at the click itself.
	 */
	boolean wasSelected = false;
	@Override
	protected void paintBorder(Graphics g) {
		int h = getHeight();
	    int w = getWidth();
		if (appointment.isSelected()){
			g.setColor(ELOColors.SELECTION_ACTIVE);
			// Two nested one-pixel rectangles form a two-pixel frame; the width is reduced by 1
			// because drawRect covers width+1 pixels.
			g.drawRect(0, 0, w-1, h-1);
			g.drawRect(1, 1, w-3, h-3);
		}
		// notify the listener only when the appointment has just become selected
		if (appointment.isSelected() && !wasSelected && selectionListener != null){
			selectionListener.stateChanged(new ChangeEvent(this));
		}
		// Updated after the check so that repeated paints while selected do not fire the listener
		// again.
		wasSelected = appointment.isSelected();
	}

	/**
	 * Only the appointment's flag changes; nothing is painted until a repaint reads it back.
	 */
	public void setSelected(boolean b) {
		appointment.setSelected(b);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		Component comp = this.getParent();
		// Clears every day in the row container, including the appointment labels in them, so at
		// most one item stays selected.
		if (comp instanceof DayInYearPanel)
			((DayInYearPanel)comp).deselectAll();
		if (appointment.isSelectable()){
			this.setSelected(true);
			log.debug("selected ["+appointment.getName()+"]");
		}
		else{
			if (comp instanceof DayInYearPanel)
				((DayInYearPanel)comp).setSelected(true);
		}
		// Repaints the grandparent so both the cleared and the newly selected frames are redrawn;
		// this needs the label to sit two containers deep.
		this.getParent().getParent().repaint();
	}

	@Override public void mouseEntered(MouseEvent e) {	}
	@Override public void mouseExited(MouseEvent e) {}
	@Override public void mousePressed(MouseEvent e) {}
	@Override public void mouseReleased(MouseEvent e) {	}
	
	public void setSelectionListener(ChangeListener listener) {
		this.selectionListener = listener;
	}
}
