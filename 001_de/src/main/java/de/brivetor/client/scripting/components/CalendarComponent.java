/*
 * Wraps a multi-month calendar in a Swing panel for scripts. The months scroll vertically, and the
 * calendar's month header sits in the scroller's fixed column header. Each view change builds a
 * new CalendarSettings (start date plus month count) and hands it to the calendar, after which
 * updatePanels swaps the current panels into the scroller. setMonthCount and setStart change the
 * settings without that swap. Appointments live in a plain list that is added to, searched,
 * deleted from and cleared here, and refresh() asks the calendar to rebuild, reinstalls its panels
 * and logs the time taken.
 */
package de.brivetor.client.scripting.components;

import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.scripting.ScriptRunner;
import de.brivetor.client.scripting.internal.SelectableProvider;
import de.brivetor.client.scripting.internal.calendar.CalendarSettings;
import de.brivetor.client.scripting.internal.calendar.MultipleMonthCalendar;
import de.brivetor.ix.client.Sord;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class CalendarComponent extends JPanel implements SelectableProvider {

	private static final long serialVersionUID = -3494010893682343469L;
	private static Log log = LogFactory.getLog(CalendarComponent.class);
	/**
	 * Timing messages go to a separate logger whose name carries the "time." prefix, so they can
	 * be switched on apart from ordinary debug output.
	 */
	private static Log timelog = LogFactory.getLog("time."
			+ CalendarComponent.class.getCanonicalName());
	private JScrollPane scroller;
	private MultipleMonthCalendar myCalendar;
	/**
	 * Created with the component and passed to the MultipleMonthCalendar constructor; the add,
	 * delete and clear methods below act on this list.
	 */
	private ArrayList<Appointment> appointments = new ArrayList<Appointment>();

	public CalendarComponent(Workspace workspace) {
		setLayout(new BorderLayout());

		Date startDate = DateUtil.getCurrentMonthStart();
		// The view starts on the first of the current month and shows three months.
		myCalendar = new MultipleMonthCalendar(workspace, new CalendarSettings(startDate, 3), appointments, this);
		scroller = new JScrollPane(myCalendar.getCalendarPanel(),
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Each arrow click scrolls 20 pixels. Because the header is the column header, it stays at
		// the top while the months scroll beneath it.
		scroller.getVerticalScrollBar().setUnitIncrement(20);
		scroller.setBorder(null);
		scroller.setColumnHeaderView(myCalendar.getHeaderPanel());
		add(scroller, BorderLayout.CENTER);

	}

	public void showToday() {
		CalendarSettings settings = myCalendar.getSettings();
		// Jumps back to the current month but keeps whatever month count is already set.
		myCalendar.setSettings(new CalendarSettings(
				DateUtil.getCurrentMonthStart(), settings.getMonthCnt()));
		updatePanels();
	}

	public void showCurrentYear() {
		myCalendar.setSettings(new CalendarSettings(
				DateUtil.getCurrentYearStart(), 12));
		updatePanels();
	}

	public void showCurrentHalfYear() {
		myCalendar.setSettings(new CalendarSettings(
				DateUtil.getCurrentHalfYearStart(), 6));
		updatePanels();
	}

	public void showCurrentQuarterYear() {
		myCalendar.setSettings(new CalendarSettings(
				DateUtil.getCurrentQuarterYearStart(), 3));
		updatePanels();
	}

	public void setMonthCount(int monthCount) {
		CalendarSettings settings = myCalendar.getSettings();
		// Only the settings are replaced, and the panels are not reinstalled here. refresh() or a
		// navigation method, which call updatePanels, puts them in the scroller.
		myCalendar.setSettings(new CalendarSettings(settings.getStartDate(),
				monthCount));
	}

	public int getMonthCount() {
		CalendarSettings settings = myCalendar.getSettings();
		return settings.getMonthCnt();
	}

	public void setStart(int year, int month) {

		Calendar c = Calendar.getInstance();

		// month is 1-based here and is converted to Calendar's 0-based field, so setStart(y, 3)
		// sets index 2, which is March. Hours and minutes keep the current time of day from
		// getInstance.
		c.set(year, month - 1, 1);

		setStart(c.getTime());
	}

	public void setStart(Date date) {
		
			log.debug("start: " + date );
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(date);
			// Moves any date to the first of its month, so a date on the 17th starts the view on
			// the 1st, with the time of day kept. As with setMonthCount, the panels are not
			// swapped here.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			CalendarSettings settings = myCalendar.getSettings();
			this.myCalendar.setSettings(new CalendarSettings(
					cal.getTime(), settings.getMonthCnt()));
		
	}

	public Date getStart() {
		return myCalendar.getSettings().getStartDate();
		
	}

	public void nextMonth() {
		this.myCalendar.nextMonth();
		updatePanels();
	}

	public void lastMonth() {
		this.myCalendar.lastMonth();
		updatePanels();
	}

	// Seite am bildschirm voller
	public void nextPage() {
		this.myCalendar.nextPage();
		updatePanels();
	}

	public void lastPage() {
		this.myCalendar.lastPage();
		updatePanels();
	}

	public Appointment addAppointment(int year, int month, int day,
			String name, Color background, Color foreground, boolean selectable, int id, Sord sord) {
		Calendar calendar = Calendar.getInstance();

		// Uses the same 1-based month conversion as setStart(int, int).
		calendar.set(year, month-1, day);
		return addAppointment(calendar.getTime(), name, background, foreground, selectable, id, sord);
	}

	public Appointment addAppointment(Date date, String name,
			Color background, Color foreground, boolean selectable, int id, Sord sord) {

		Appointment appointment = new Appointment(date, name, background,
				foreground, id, sord);
		appointment.setSelectable(selectable);

		appointments.add(appointment);

		return appointment;
	}

	public void refresh() {
		long start = System.currentTimeMillis();
		myCalendar.refresh();
		updatePanels();
		long end = System.currentTimeMillis();
		timelog.debug((end - start) + " ms refreshing");
	}

	public void deleteAppointment(int id) {
		// Matches are collected first and removed afterwards, because removing from appointments
		// inside its own for-each loop would throw ConcurrentModificationException. Every
		// appointment with this id is removed; an unknown id removes nothing.
		ArrayList<Appointment> delList = new ArrayList<Appointment>();
		for (Appointment appointment : appointments) {
			if (appointment.getId() == id)
				delList.add(appointment);
		}
		deleteAppointments(delList);
	}

	public void deleteSelectedAppointments() {
		ArrayList<Appointment> delList = new ArrayList<Appointment>();
		for (Appointment appointment : appointments) {
			if (appointment.isSelected())
				delList.add(appointment);
		}
		deleteAppointments(delList);
	}

	public void clear() {
		// Only the list is emptied; no panels are reinstalled here.
		appointments.clear();

	}

	private void deleteAppointments(ArrayList<Appointment> delList) {
		if (delList.size() > 0) {
			for (Appointment appointment : delList) {
				appointments.remove(appointment);
			}
		}
	}

	private void updatePanels() {
		// Reinstalls whatever body and header panels the calendar currently returns, so the
		// scroller shows the state left by the last settings change or navigation.
		scroller.setViewportView(myCalendar.getCalendarPanel());
		scroller.setColumnHeaderView(myCalendar.getHeaderPanel());
	}

	public Date getSelectedDay() {
		return myCalendar.getSelectedDay();
	}

	@Override
	public Selectable getSelectable() {
		return myCalendar;
	}

	public Appointment getSelectedAppointment() {
		// Returns the first selected appointment in insertion order, or null when none is
		// selected; any further selected ones are ignored.
		for (Appointment appointment : appointments) {
			if (appointment.isSelected())
				return appointment;
		}
		return null;
	}

	/**
	 * gets the appointment-objects of the given day
	 * 
	 * @param day
	 *            the day to look up
	 * @return the appointments of that day
	 */
	public ArrayList<Appointment> getAppointments(Date day) {

		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(day);
		return myCalendar.getAppointments(cal, null);

	}

	public void setSelectionEvent(String eventName) {

		myCalendar.setSelectionEvent(eventName);
	}

	public void setSelectionCallback(BaseFunction callbackFunction,
			ScriptableObject thisScope) {
		// The callback is built from the script context that is current when this is called, and
		// it is tagged "Calendar_selection".
		ScriptRunner.CallbackContext callbackContext = ScriptRunner.currentContext
				.get().createCallback(callbackFunction, thisScope,
						"Calendar_selection");
		myCalendar.setSelectionCallback(callbackContext);
	}
}
