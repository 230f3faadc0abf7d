/*
 * Lays out several consecutive months side by side, one column per month and one row per day of
 * the month, with each cell a DayInYearPanel holding the appointments that fall on that day. Every
 * settings change, whether from the constructor or from month or page navigation, goes through
 * setSettings and refresh. Those rebuild the header and calendar panels as new objects and restore
 * the previously selected day. Week numbers are recorded while the days are laid out and then
 * painted faintly over the day cells. Selected appointments are exposed as Sord ids through
 * Selectable, and each rebuild or selection change notifies an optional script event and callback
 * before the workspace updates its enabled functions.
 */
package de.brivetor.client.scripting.internal.calendar;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.ScriptRunner;
import de.brivetor.client.scripting.components.Appointment;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MultipleMonthCalendar implements Selectable {
	private static Log log = LogFactory.getLog(MultipleMonthCalendar.class);

	private Workspace workspace;
	private HeaderPanel headerPanel;
	private CalendarPanel calendarPanel;
	/**
	 * One CellConstraints instance is reused for every cc.xy placement in both panels.
	 */
	private CellConstraints cc = new CellConstraints();
	/**
	 * The full appointment list is shared with the caller; fillPanels filters it per day and
	 * clears the selected flag on entries that fall outside the shown months.
	 */
	private ArrayList<Appointment> appointments;

	private CalendarSettings settings;

	/**
	 * Passed as the source component to SelectionInfo, to script events and to callbacks.
	 */
	public Component parent;

	private SelectionListener selectionListener;

	public MultipleMonthCalendar(Workspace workspace,
			CalendarSettings settings2, ArrayList<Appointment> appointments,
			Component parent) {
		this.workspace = workspace;
		this.appointments = appointments;
		this.parent = parent;
		// The listener must exist before setSettings runs, because fillPanels hands it to each day
		// panel and calls it at the end of the build.
		selectionListener = new SelectionListener();

		setSettings(settings2);
	}

	public CalendarSettings getSettings() {
		return settings;
	}

	/**
	 * Reads the current calendarPanel, so refresh calls this before replacing the panel; returns
	 * null before the first build or when no day is selected.
	 */
	public Date getSelectedDay() {
		if (calendarPanel != null) {
			for (Component comp : calendarPanel.getComponents()) {
				if (comp instanceof DayInYearPanel) {
					DayInYearPanel day = (DayInYearPanel) comp;
					if (day.isSelected()) {
						return day.getDate();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Moves the start date one month ahead and keeps the month count; GregorianCalendar clamps the
	 * day, so Jan 31 becomes Feb 28 or 29.
	 */
	public void nextMonth() {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(settings.getStartDate());
		cal.add(GregorianCalendar.MONTH, 1);
		setSettings(new CalendarSettings(cal.getTime(), settings.getMonthCnt()));
	}

	public void lastMonth() {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(settings.getStartDate());
		cal.add(GregorianCalendar.MONTH, -1);
		setSettings(new CalendarSettings(cal.getTime(), settings.getMonthCnt()));
	}

	/**
	 * Moves by a whole page of monthCnt months, so with a count of 3 a start in April becomes
	 * July.
	 */
	public void nextPage() {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(settings.getStartDate());
		cal.add(GregorianCalendar.MONTH, settings.getMonthCnt());
		setSettings(new CalendarSettings(cal.getTime(), settings.getMonthCnt()));
	}

	public void lastPage() {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(settings.getStartDate());
		cal.add(GregorianCalendar.MONTH, - settings.getMonthCnt());
		setSettings(new CalendarSettings(cal.getTime(), settings.getMonthCnt()));
	}

	public void setSettings(CalendarSettings calendarSettings) {
		this.settings = calendarSettings;
		refresh();
	}

	/**
	 * Because refresh builds new panel objects, callers have to fetch getHeaderPanel and
	 * getCalendarPanel again afterwards to show the new content.
	 */
	public void refresh() {
		Date selectedDate = getSelectedDay();
		StringBuffer cols = new StringBuffer();
		// The columns are a 5dlu margin, then one growing column per month, then a 5dlu margin; a
		// count of 3 gives month columns 2 to 4, which matches posX in fillPanels.
		cols.append("5dlu");
		for (int month = 1; month <= settings.getMonthCnt(); month++) {
			cols.append(",fill:20dlu:grow");
		}
		cols.append(",5dlu");
		String colSpec = cols.toString();
		createCalendarPanel(colSpec);
		createHeaderPanel(colSpec);
		fillPanels(selectedDate);
	}

	public JPanel getHeaderPanel() {
		return headerPanel;
	}

	public JPanel getCalendarPanel() {
		return calendarPanel;
	}

	private void createHeaderPanel(String colSpec) {
		// Row 2 holds the year label and row 3 the month name; the last 1dlu row sits above the
		// line that HeaderPanel draws.
		headerPanel = new HeaderPanel(colSpec, "5dlu, fill:pref:grow, pref, 1dlu");
	}

	private void createCalendarPanel(String colSpec) {
		StringBuffer rows = new StringBuffer();
		// There are 31 rows with no top margin, so day n of any month goes in row n, and months
		// with fewer days leave the lower rows empty.
		for (int day = 1; day <= 31; day++) {
			if (rows.length() > 0) {
				rows.append(",");
			}
			rows.append("fill:10dlu:grow");
		}
		rows.append(",8dlu");
		calendarPanel = new CalendarPanel(colSpec, rows.toString());
	}

	private void fillPanels(Date selectedDate) {
		GregorianCalendar cal = new GregorianCalendar();
		// Days are placed in rows 1, 2, 3 and on from this date, so the rows match the day of the
		// month when the start date falls on the first of a month.
		cal.setTime(settings.getStartDate());
		HashSet<Appointment> visibleAppointments = new HashSet<Appointment>();
		
		int startMonth = cal.get(GregorianCalendar.MONTH);
		boolean useTuesday = false;
		// The month counter is not wrapped: with start month 10 (November, zero-based) and a count
		// of 4 it runs 10 to 13, and 12 % 12 == 0 adds a second year header above January, read
		// from cal after it has moved into the new year.
		for (int month = startMonth; month < startMonth + settings.getMonthCnt(); month++) {
			int posX = month - startMonth + 2;
			if (month == startMonth || month % 12 == 0) {
				JLabel yearHeader = new JLabel(Integer.toString(cal.get(GregorianCalendar.YEAR)));
				yearHeader.setFont(EloFonts.BIG_BOLD);
				yearHeader.setBorder(new LineBorder(Color.WHITE, 2));
				headerPanel.add(yearHeader, cc.xy(posX, 2));
			}
			String name = cal.getDisplayName(GregorianCalendar.MONTH, GregorianCalendar.LONG, Locale.getDefault());
			JLabel monthHeader = new JLabel(name);
			monthHeader.setFont(EloFonts.BIG_BOLD);
			monthHeader.setBorder(new LineBorder(Color.WHITE, 2));
			headerPanel.add(monthHeader, cc.xy(posX, 3));
			int maxDay = cal.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
			for (int day = 1; day <= maxDay; day++) {
				boolean selectedDay = false;
				// This compares full timestamps; each laid-out day keeps the start date's time of
				// day, so a stored selection is restored only when it matches that exact instant.
				if (selectedDate != null && cal.getTime().equals(selectedDate)) {
					selectedDay = true;
				}
				// createDayPanel advances cal by one day on each call, and the useTuesday flag is
				// carried from call to call across month boundaries.
				useTuesday = createDayPanel(day, cal, posX, useTuesday, visibleAppointments, selectedDay);
			}
		}
		// Selected appointments that fall on no shown day are deselected, so the selection
		// reported below never includes items that are not on screen.
		for (Appointment appointment : appointments) {
			if (appointment.isSelected() && !visibleAppointments.contains(appointment)) {
				appointment.setSelected(false);
			}
		}
		// Fired after every rebuild so that scripts and the workspace see the selection that
		// results from the new page.
		selectionListener.stateChanged(new ChangeEvent(this));
	}

	/**
	 * Linear scan using Appointment.isOnDay; visibleAppointments may be null, in which case only
	 * the list for that day is built.
	 */
	public ArrayList<Appointment> getAppointments(GregorianCalendar cal, HashSet<Appointment> visibleAppointments) {
		ArrayList<Appointment> dayApps = new ArrayList<Appointment>();
		for (Appointment appointment : appointments) {
			if (appointment.isOnDay(cal)) {
				dayApps.add(appointment);
				if (visibleAppointments != null) {
					visibleAppointments.add(appointment);
				}
			}
		}
		return dayApps;
	}

	// Adds the day panel and advances cal by one day; after a month change the week number is shown on the next Tuesday.
	private boolean createDayPanel(int day, GregorianCalendar cal, int posX, boolean useTuesday, HashSet<Appointment> visibleAppointments, boolean selected) {
		ArrayList<Appointment> dayApps = getAppointments(cal, visibleAppointments);
		DayInYearPanel dayPanel = new DayInYearPanel(cal.getTime(), dayApps, selectionListener);
		if (selected) {
			dayPanel.setSelected(selected);
		}
		calendarPanel.add(dayPanel, cc.xy(posX, day));
		int dayOfWeek = cal.get(GregorianCalendar.DAY_OF_WEEK);
		// Trace: March ends on Monday the 31st, so that Monday is skipped at the later check and
		// Tuesday April 1 gets the week number instead.
		if (useTuesday && dayOfWeek == GregorianCalendar.TUESDAY) {
			calendarPanel.addMonday(dayPanel, cal.get(GregorianCalendar.WEEK_OF_YEAR));
			useTuesday = false;
		}
		// The month is compared before and after the one-day step; a change sets the flag for the
		// next month's first Tuesday.
		int currentMonth = cal.get(GregorianCalendar.MONTH);
		cal.add(GregorianCalendar.DAY_OF_YEAR, 1);
		int nextMonth = cal.get(GregorianCalendar.MONTH);
		if (currentMonth != nextMonth) {
			useTuesday = true;
		}
		// WEEK_OF_YEAR is read after cal has moved to Tuesday, which lies in the same week as this
		// Monday whether weeks start on Sunday or Monday.
		if (!useTuesday && dayOfWeek == GregorianCalendar.MONDAY) {
			calendarPanel.addMonday(dayPanel, cal.get(GregorianCalendar.WEEK_OF_YEAR));
		}
		return useTuesday;
	}

	class HeaderPanel extends EloPanel {

		private static final long serialVersionUID = 5839742388598086172L;

		public HeaderPanel(String colSpec, String rowSpec) {
			super(colSpec, rowSpec);
		}

		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			int h = getHeight();
			int w = getWidth();
			// Draws a one-pixel line along the bottom edge to separate the headers from the day
			// grid.
			g.setColor(ELOColors.disabledBackground);
			g.drawLine(0, h-1, w, h-1);
		}
	}

	class CalendarPanel extends EloPanel {

		private static final long serialVersionUID = 3507885914930886095L;
		/**
		 * Filled by createDayPanel during fillPanels; it is never cleared, since refresh builds a
		 * new CalendarPanel each time.
		 */
		ArrayList<WeekStart> weeks = new ArrayList<CalendarPanel.WeekStart>();

		public CalendarPanel(String colSpec, String rowSpec) {
			super(colSpec, rowSpec);
		}

		public void addMonday(DayInYearPanel dayPanel, int week) {
			weeks.add(new WeekStart(dayPanel, week));
		}

		@Override
		public void paint(Graphics g) {
			// Overriding paint instead of paintComponent draws the week numbers after the child
			// day panels, as translucent text on top of them.
			super.paint(g);
			Graphics2D g2 = (Graphics2D) g;
			g2.setComposite(ELOColors.alpha005);
			g2.setColor(ELOColors.label);
			for (WeekStart week: weeks) {
				Rectangle rect = week.getDayPanel().getBounds();
				// The font is 1.5 times the cell height, clamped to 8..32: a height of 14 gives
				// 21, and a height of 30 gives 45, which is capped at 32.
				int fontSize = rect.height * 3 / 2;
				if (fontSize > 32) {
					fontSize = 32;
				}
				if (fontSize < 8) {
					fontSize = 8;
				}
				g2.setFont(new Font("SansSerif", Font.BOLD, fontSize));
				String weekString = Integer.toString(week.getWeek());
				Rectangle2D sr = g2.getFontMetrics().getStringBounds(weekString, g2);
				// The number is right-aligned 4 pixels inside the cell, with its baseline one font
				// size below the top edge.
				g2.drawString(weekString, rect.x + rect.width - 4 - (int) sr.getWidth(), rect.y + 1 + fontSize);
			}
			g2.setComposite(ELOColors.alpha10);
		}

		class WeekStart {
			private DayInYearPanel dayPanel;
			private int week;
			
			public WeekStart(DayInYearPanel dayPanel, int week) {
				this.dayPanel = dayPanel;
				this.week = week;
			}
			
			public DayInYearPanel getDayPanel() {
				return dayPanel;
			}
			
			public int getWeek() {
				return week;
			}
		}
	}

	/**
	 * Only selected appointments with a Sord whose id is positive are included, so entries without
	 * a Sord are never reported by the Selectable methods.
	 */
	private ArrayList<Sord> getSelectedSords() {
		ArrayList<Sord> selectedSords = new ArrayList<Sord>();
		for (Appointment appointment : appointments) {
			if (appointment.isSelected()) {
				Sord sord = appointment.getSord();
				if (sord != null && sord.getId() > 0) {
					selectedSords.add(sord);
				}
			}
		}
		return selectedSords;
	}

	@Override
	public int[] getSelectedIds() {
		ArrayList<Sord> selectedSords = getSelectedSords();
		int[] selectedIds = new int[selectedSords.size()];
		for (int i = 0; i < selectedSords.size(); i++) {
			selectedIds[i] = selectedSords.get(i).getId();
		}
		return selectedIds;
	}

	@Override
	public SelectedId[] getSelectedIdsAndParents() {
		ArrayList<Sord> selectedSords = getSelectedSords();
		SelectedId[] selIdsAndParents = new SelectedId[selectedSords.size()];
		for (int i = 0; i < selectedSords.size(); i++) {
			Sord selSord = selectedSords.get(i);
			SelectedId selId = new SelectedId();
			selId.setId(selSord.getId());
			selId.setParentId(selSord.getParentId());
			selIdsAndParents[i] = selId;
		}
		return selIdsAndParents;
	}

	@Override
	public SelectionInfo getSelectionInfo() {
		SelectionInfo selInfo = new SelectionInfo(SelectionInfo.ViewType.ExtraView, parent);
		ArrayList<Sord> selectedSords = getSelectedSords();
		for (Sord sord : selectedSords) {
			if (SordUtil.isDocument(sord)) {
				selInfo.setNumDocsSelected(selInfo.getNumDocsSelected() + 1);
			} else {
				selInfo.setNumStructsSelected(selInfo.getNumStructsSelected() + 1);
			}
			if (sord.isDeleted()) {
				selInfo.setNumDeletedElements(selInfo.getNumDeletedElements() + 1);
				if (SordUtil.isDocument(sord)) {
					selInfo.setNumDeletedDocuments(selInfo.getNumDeletedDocuments() + 1);
				}
			}
		}
		// This view offers no next or previous step through its entries.
		selInfo.setHasNext(false);
		selInfo.setHasPrev(false);
		return selInfo;
	}

	/**
	 * A null name turns the script event off again.
	 */
	public void setSelectionEvent(String eventName) {
		selectionListener.setEventName(eventName);
	}
	
	public void setSelectionCallback(ScriptRunner.CallbackContext callbackContext) {
		selectionListener.setCallback(callbackContext);
    }

	/**
	 * One instance is shared by all day panels and also called directly by fillPanels. The named
	 * script event runs first, then the callback, each only when set, and the workspace update
	 * always runs last.
	 */
	class SelectionListener implements ChangeListener {
		private String eventName = null;
		private ScriptRunner.CallbackContext callbackContext = null;
		
		public SelectionListener() {
		}

		public void setEventName(String eventName) {
			this.eventName = eventName;
		}
		
		public void setCallback(ScriptRunner.CallbackContext callbackContext) {
			this.callbackContext = callbackContext;
        }

		@Override
		public void stateChanged(ChangeEvent e) {
			if (eventName != null) {
				log.debug("called event");
				workspace.getScripting().callEvent(eventName, parent);
			}
			if (callbackContext != null) {
				log.debug("called callback");
				ScriptRunner.runCallback(callbackContext, new Object[] { parent });
	        }
			workspace.updateEnabledFunctions();
		}
	}

}
