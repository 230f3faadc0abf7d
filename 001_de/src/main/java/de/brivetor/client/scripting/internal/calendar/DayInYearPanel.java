/*
 * Builds one calendar day as a single-row panel: the day number, an optional short weekday name,
 * and one AppointmentLabel per appointment in its own growing column. The background marks today
 * and weekends differently from normal days. Selection is exclusive among the sibling day panels
 * of the same parent. deselectAll clears every sibling before one day or appointment is selected.
 * The same ChangeListener is handed to each appointment label, so selecting a day and selecting an
 * appointment report through one listener.
 */
package de.brivetor.client.scripting.internal.calendar;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.scripting.components.Appointment;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DayInYearPanel extends JPanel implements MouseListener{
	
	private static final long serialVersionUID = -8763718037854173899L;
	private static Log log = LogFactory.getLog(DayInYearPanel.class);
	
	private Date date;
	private boolean showDayOfWeek = true;

	private JLabel dayOfMonthLabel = new JLabel();;
	private JLabel dayOfWeekLabel = new JLabel();;
	/**
	 * Counts the labels added so far; it drives the column index of each appointment label.
	 */
	private int appointmentCnt = 0;
	private CellConstraints cc = new CellConstraints();
	private boolean selected = false;
	/**
	 * Kept so that setSelected can clear the selection of every appointment in this day.
	 */
	private ArrayList<AppointmentLabel> appPanels = new ArrayList<AppointmentLabel>();

	private ChangeListener selectionListener;

	/**
	 * One calendar shared by all instances; each constructor sets its time before reading day
	 * fields, so those reads must directly follow setTime.
	 */
	private static GregorianCalendar cal = new GregorianCalendar();

	public DayInYearPanel(Date date, ArrayList<Appointment> dayApps, ChangeListener selectionListener){
		this.date = date;
		this.selectionListener = selectionListener;
		this.setBorder(new EmptyBorder(0,3,1,3));
		cal.setTime(date);
		int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		String dayOfWeekString = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
		
		// Columns: day number, gap, optional weekday, gap, then a growing column plus a 2dlu gap
		// for each appointment; 'MM' sizes a column to the width of that text.
		StringBuffer cols = new StringBuffer();
		cols.append("'MM',1dlu");
		if (showDayOfWeek)
			cols.append(",'MM.',1dlu");
		int apps = dayApps.size();
		// With no appointments, one empty growing column is still added so the day row stretches
		// to the full width.
		if (apps == 0)
			apps = 1;
		for (int i = 0; i < apps; i++){
			cols.append(",fill:0dlu:grow, 2dlu");
		}
		String rows = "fill:1dlu:grow";

		this.setLayout(new FormLayout(cols.toString(), rows));
		this.setOpaque(true);
		
		// Today takes precedence over the weekend colouring; Date.equals means date must match the
		// value getCurrentDay(false) returns to the millisecond.
		if (DateUtil.getCurrentDay(false).equals(date)){
			log.debug("today");
			this.setBackground(ELOColors.WORKSPACE_TOP);
		}
		else if (dayOfWeek == Calendar.SATURDAY)
			this.setBackground(ELOColors.disabledBackground);
		else if (dayOfWeek == Calendar.SUNDAY)
			this.setBackground(ELOColors.disabledBackground);
		else
			this.setBackground(ELOColors.normalBackground);
		
	    
		dayOfMonthLabel.setText(Integer.toString(dayOfMonth));
		dayOfMonthLabel.setBorder(new EmptyBorder(2,2,2,2));
		dayOfMonthLabel.setFont(EloFonts.BOLD);
		dayOfMonthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(dayOfMonthLabel,cc.xy(1,1));
		
		if (showDayOfWeek){
			dayOfWeekLabel.setText(dayOfWeekString);
			dayOfWeekLabel.setBorder(new EmptyBorder(2,2,2,2));
			dayOfWeekLabel.setFont(EloFonts.DEFAULT);
			dayOfWeekLabel.setForeground(new Color(130,130,130));
			dayOfWeekLabel.setHorizontalAlignment(SwingConstants.LEFT);
			add(dayOfWeekLabel,cc.xy(3,1));
		}
		
		for (Appointment appointment : dayApps) {
			appointmentCnt++;
			AppointmentLabel appPanel = new AppointmentLabel(appointment);
			appPanel.setSelectionListener(selectionListener);
			appPanels.add(appPanel);
			int offset = 1;
			if (showDayOfWeek)
				offset = 3;
			// With the weekday shown, offset 3 puts the first appointment in column 1*2+3=5 and
			// the second in 7, skipping the gap columns; without it, they land in columns 3 and 5.
			add(appPanel,cc.xy(appointmentCnt * 2 + offset,1));
		}
		addMouseListener();
	}

	public void deselectAll() {
		// Walks the parent's children, so this needs a parent; each day cleared also clears its
		// appointment labels.
		for (Component comp : getParent().getComponents()) {
			if (comp instanceof DayInYearPanel)
				((DayInYearPanel)comp).setSelected(false);
		}
	}


	private void addMouseListener(){
		// The number and weekday labels get the same handler, so clicks on them select the day
		// like clicks on the background.
		this.addMouseListener(this);
		dayOfMonthLabel.addMouseListener(this);
		dayOfWeekLabel.addMouseListener(this);
	}
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		int h = getHeight();
	    int w = getWidth();
	    // A bottom separator line plus 3-pixel strips in the background colour on both sides,
	    // matching the 3-pixel side insets of the empty border.
	    g.setColor(ELOColors.TABLE_ODD);
	    g.drawLine(0, h-1, w, h-1);
	    g.setColor(ELOColors.background);
	    g.fillRect(0, 0, 3, h);
	    g.setColor(ELOColors.background);
	    g.fillRect(w-3, 0, 3, h);
	    if (selected){
	    	g.setColor(ELOColors.SELECTION_ACTIVE);
	    	g.drawRect(1, 0, w-3, h-2);
	    	g.drawRect(2, 1, w-5, h-4);
	    }
	}
	
	public void setSelected(boolean b) {
		for (AppointmentLabel appPanel : appPanels) {
			// Selecting or deselecting the day always clears its appointments, so a day and one of
			// its appointments are never selected together.
			appPanel.setSelected(false);
		}
		selected = b;
		// Only selection notifies, and it does so at once, unlike AppointmentLabel, which reports
		// during painting; deselection stays silent.
		if (b && selectionListener != null)
			selectionListener.stateChanged(new ChangeEvent(this));
	}

	public boolean isSelected(){
		return selected;
	}

	public Date getDate() {
	    return date;
    }
	
	@Override public void mouseClicked(MouseEvent e) {
		// Siblings are cleared before this day is selected, and the parent is repainted so that
		// every frame is redrawn.
		deselectAll();
		this.setSelected(true);
		getParent().repaint();
	}
	@Override public void mouseEntered(MouseEvent e) {	}
	@Override public void mouseExited(MouseEvent e) {}
	@Override public void mousePressed(MouseEvent e) {}
	@Override public void mouseReleased(MouseEvent e) {	}
}
