/*
 * Shows one month as a grid of six rows by seven days with week numbers. The user moves by month
 * or year through buttons or through year and month combo boxes, and selects a single day or, when
 * allowed, a shift-clicked range. The Calendar cal is the cursor for the shown month: navigation
 * changes it, then updateMonth redraws the grid from it and restores it. Selections are kept as
 * start and end dates without time and are re-applied after each redraw. Each completed selection
 * reports the formatted date text to the change listener as the event source.
 */
package de.brivetor.client.searchResult.filters;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DatePicker extends EloPanel {

    private static final long serialVersionUID = -9027396381497637058L;
    private static Log log = LogFactory.getLog(DatePicker.class);
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private Workspace workspace;
    /**
     * Holds the date whose month is shown. updateMonth walks it across the grid and then sets it
     * back, so its day of month survives redraws.
     */
    private Calendar cal = new GregorianCalendar(Locale.getDefault());
    /**
     * Forty-two buttons in row-major order, which updateMonth fills from the first grid date
     * onward.
     */
    private ArrayList<DayButton> dayButtons = new ArrayList<>();
    private ArrayList<JLabel> weekLabels = new ArrayList<>();
    private DateFormat dayFormat = new SimpleDateFormat("EE");
    private ChangeListener changeListener;
    /**
     * Kept without time of day. Both null means no selection, and extending a range needs both
     * ends set.
     */
    private Date selectionStartDate;
    private Date selectionEndDate;
    private boolean allowDateRange;
    private JComboBox<String> monthCombobox;
    private JComboBox<Integer> yearComboBox;

    public DatePicker(Workspace workspace, ChangeListener changeListener, boolean allowDateRange,
            boolean showTodayButton) {
        // There are eleven columns: margins, week numbers in column 2, days in columns 3 to 9, and
        // the next-year button in 10. Navigation is in row 2, weekday names in row 4 and the six
        // week rows in rows 6 to 11, plus row 13 for the optional today button.
        super(
                "5dlu, fill:max(10dlu;pref), fill:pref:grow, fill:pref:grow, fill:pref:grow, fill:pref:grow, fill:pref:grow, fill:pref:grow, fill:pref:grow, fill:pref:grow, 5dlu",
                showTodayButton
                        ? "5dlu, fill:pref, 5dlu, fill:pref, 5dlu, fill:pref:grow, fill:pref:grow, fill:pref:grow, fill:pref:grow, fill:pref:grow, fill:pref:grow, 5dlu, pref, 5dlu"
                        : "5dlu, fill:pref, 5dlu, fill:pref, 5dlu, fill:pref:grow, fill:pref:grow, fill:pref:grow, fill:pref:grow, fill:pref:grow, fill:pref:grow, 5dlu");
        this.workspace = workspace;
        this.changeListener = changeListener;
        this.allowDateRange = allowDateRange;
        // Both combo boxes must exist before the final updateMonth, which selects items in them.
        initDateComboBox(2);
        initDateComboBox(1);
        // The first day of the week and the minimal days of the first week come from the
        // connection options. They decide where each grid row starts and which week numbers
        // appear.
        cal.setFirstDayOfWeek(workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.FirstDayOfWeek"));
        setDaysInFirstWeekOfYear();
        setDaysInFirstWeekOfYear();

        JButton button;
        JLabel label;
        CellConstraints cc = new CellConstraints();
        // navigation buttons
        add(createNavigationButton("LastYear", 0, -1), cc.xy(3, 2));
        add(createNavigationButton("LastMonth", -1, 0), cc.xy(4, 2));
        EloPanel yearMonthPanel = new EloPanel("pref, pref", "pref");
        yearMonthPanel.add(yearComboBox, cc.xy(1, 1));
        yearMonthPanel.add(monthCombobox, cc.xy(2, 1));
        add(yearMonthPanel, cc.xyw(5, 2, 4));
        add(createNavigationButton("NextMonth", 1, 0), cc.xy(9, 2));
        add(createNavigationButton("NextYear", 0, 1), cc.xy(10, 2));
        // labels for the days of the week
        for (int i = 0; i < 7; i++) {
            // Each header date is the current week's start plus i days, computed with cal as
            // scratch. cal therefore ends on that start plus six days, and the closing updateMonth
            // shows that date's month.
            Date date = DateUtil.getCurrentWeekStart(workspace);
            if (i != 0) {
                cal.setTime(date);
                cal.add(Calendar.DAY_OF_MONTH, i);
                date = cal.getTime();
            }
            label = new JLabel(dayFormat.format(date));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setForeground(ELOColors.disabledLabel);
            int col = i + 3;
            add(label, cc.xy(col, 4));
        }
        // labels for the numbers of the weeks (for example, Week 45, 46, 47,...)
        for (int i = 0; i < 6; i++) {
            label = new JLabel();
            label.setHorizontalAlignment(SwingConstants.RIGHT);
            label.setForeground(ELOColors.disabledLabel);
            weekLabels.add(label);
            int row = i + 6;
            add(label, cc.xy(2, row));
        }
        // buttons for the days
        for (int i = 0; i < 42; i++) {
            DayButton dayButton = new DayButton();
            dayButton.addActionListener(new DayButtonActionListener(dayButton));
            dayButtons.add(dayButton);
            // Example: button 9 goes to column 9 % 7 + 3 = 5 and row 9 / 7 + 6 = 7, the third day
            // of the second week row.
            int col = (i % 7) + 3;
            int row = (i / 7) + 6;
            add(dayButton, cc.xy(col, row));
        }
        // optional button for selecting today
        if (showTodayButton) {
            button = new JButton(commonText.getString("Today"));
            button.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    selectSingleDay(new Date());

                }
            });

            EloPanel todayPanel = new EloPanel("1dlu:grow, pref, 1dlu:grow", "pref");
            todayPanel.add(button, cc.xy(2, 1));
            add(todayPanel, cc.xyw(2, 13, 8));
        }
        updateMonth();
    }

    /**
     * Selector 1 builds the year box and 2 builds the month box. Their listeners call
     * setDatViaCombobox with the same selector.
     */
    private void initDateComboBox(int monthOrYear) {

        switch (monthOrYear) {
            case 1:
                yearComboBox = new JComboBox<>();
                for (int i = 1949; i <= 2150; i++) {
                    yearComboBox.addItem(i);
                }
                yearComboBox.addActionListener(l -> setDatViaCombobox(1));
                break;
            case 2:
                monthCombobox = new JComboBox<>();
                // Month names come in default-locale long form from a calendar fixed on day 1, so
                // index 0 is January and index 11 is December.
                Calendar calendar = new GregorianCalendar(1970, Calendar.JANUARY, 1);
                for (int i = 0; i < 12; i++) {
                    calendar.set(Calendar.MONTH, i);
                    String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG_FORMAT, Locale.getDefault());
                    monthCombobox.addItem(month);
                }
                monthCombobox.addActionListener(l -> setDatViaCombobox(2));
                break;
            default:
                log.debug("no valid selection");
                break;
        }
    }

    private void setDatViaCombobox(int monthOrYear) {

        // From the 1st, a day the chosen month lacks (e.g. the 31st in February) cannot roll the
        // view over into the next month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        switch (monthOrYear) {
            case 1:
                cal.set(Calendar.YEAR, (int) yearComboBox.getSelectedItem());
                break;
            case 2:
                // The month box index equals Calendar's zero-based month number, because the list
                // was built from index 0.
                cal.set(Calendar.MONTH, monthCombobox.getSelectedIndex());
                break;
            default:
                log.debug("no valid selection");
                break;
        }
        cal.setTime(DateUtil.getDateWithoutTime(cal.getTime()));
        updateMonth();
    }

    public void setDaysInFirstWeekOfYear() {
        Options options = workspace.getConnectionInfo().getOptions();
        int minimalDaysInFirstWeek = options.getInteger("EloJ.I.FirstWeekOfYear");
        cal.setMinimalDaysInFirstWeek(minimalDaysInFirstWeek);
    }

    private JButton createNavigationButton(String navigationName, int changeMonth,
            int changeYear) {
        JButton button = new JButton(ImageCache.getImageIcon("icon" + navigationName));
        button.setBorderPainted(false);
        button.setToolTipText(commonText.getString(navigationName));
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Calendar.add keeps the day in range: one month ahead of 31 January gives the
                // last day of February. The grid then follows cal's new month.
                cal.add(Calendar.MONTH, changeMonth);
                cal.add(Calendar.YEAR, changeYear);
                updateMonth();
            }
        });
        return button;
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    class DayButtonActionListener implements ActionListener {

        private DayButton button;

        public DayButtonActionListener(DayButton button) {
            this.button = button;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            log.debug("called");
            // A shift-click extends a range only when ranges are allowed. Any other click, or a
            // shift-click without range support, picks a single day.
            if (allowDateRange && ((e.getModifiers() & ActionEvent.SHIFT_MASK) == ActionEvent.SHIFT_MASK)) {
                selectRange(button);
            } else {
                selectSingleDay(button);
            }
        }

    }

    private void selectSingleDay(DayButton selectedDay) {
        Date date = selectedDay.getDate();
        selectSingleDay(date);
    }

    /**
     * Sets start and end to the same day, then reports that date, formatted with the workspace
     * date format, as the ChangeEvent source. The Today button passes the current moment here.
     */
    private void selectSingleDay(Date date) {
        setSelection(date, date);
        date = DateUtil.getDateWithoutTime(date);
        String displayDate = workspace.getDateFormat().format(date);
        if (changeListener != null) {
            changeListener.stateChanged(new ChangeEvent(displayDate));
        }
    }

    /**
     * Moves whichever end of the range is nearer to the clicked day. Example with a range from the
     * 10th to the 20th: clicking the 12th is 2 days from the start and 8 from the end, so the
     * start becomes the 12th. Clicking the 25th gives 15 against 5, so the end becomes the 25th.
     * Clicking the 15th gives equal distances, and since it lies after the start, the end moves.
     * Without both ends set, nothing happens.
     */
    private void selectRange(DayButton selectedDay) {
        Date selected = selectedDay.getDate();
        if ((selectionStartDate != null) && (selectionEndDate != null)) {
            long diffFirst = selected.getTime() - selectionStartDate.getTime();
            long diffFirstAbs = Math.abs(diffFirst);
            long diffLast = selected.getTime() - selectionEndDate.getTime();
            long diffLastAbs = Math.abs(diffLast);
            if (diffFirstAbs > diffLastAbs) {
                selectionEndDate = selected;
            } else if (diffFirstAbs < diffLastAbs) {
                selectionStartDate = selected;
            } else if (diffFirst < 0) {
                selectionStartDate = selected;
            } else {
                selectionEndDate = selected;
            }
            setSelection(selectionStartDate, selectionEndDate);
            // The listener receives start...end, with each date in the workspace date format.
            String displayDate = workspace.getDateFormat().format(DateUtil.getDateWithoutTime(selectionStartDate)) + "..."
                    + workspace.getDateFormat().format(DateUtil.getDateWithoutTime(selectionEndDate));
            if (changeListener != null) {
                changeListener.stateChanged(new ChangeEvent(displayDate));
            }
        }
    }

    public Date getSelectedStartDate() {
        return selectionStartDate;
    }

    /**
     * Selects one day and shows its month. With null, the selection is cleared and today's month
     * is shown.
     */
    public void setSelection(Date day) {
        setSelection(day, day);
        if (day != null) {
            showDate(day);
        } else {
            showDate(new Date());
        }
        updateMonth();
    }

    public void setSelection(Date start, Date end) {
        this.selectionStartDate = DateUtil.getDateWithoutTime(start);
        this.selectionEndDate = DateUtil.getDateWithoutTime(end);
        log.debug(selectionStartDate + " to " + selectionEndDate);
		// The null test looks at the raw arguments, and null on either side clears every border
		// and selected state.
		if ((start == null) || (end == null)) {
			for (DayButton dayButton : dayButtons) {
				dayButton.setBorderPainted(false);
				dayButton.setSelected(false);
			}
		} else {
			long startTime = selectionStartDate.getTime();
			long endTime = selectionEndDate.getTime();
			for (DayButton dayButton : dayButtons) {
				dayButton.setBorderPainted(false);
				// Only the two end days get a painted border. Every day from start to end is
				// marked selected, and each one requests focus in grid order.
				if (dayButton.getDate().equals(selectionStartDate) || dayButton.getDate().equals(selectionEndDate)) {
                    dayButton.setBorderPainted(true);
				}
				long dayTime = dayButton.getDate().getTime();
				boolean inIntervall = (dayTime >= startTime) && (dayTime <= endTime);
				dayButton.setSelected(inIntervall);
				if (inIntervall) {
					dayButton.requestFocus();
				}
			}
		}
    }

    public void showDate(Date date) {
        cal.setTime(date);
        updateMonth();

    }

    private void updateMonth() {
        // Keeps the shown date without time so it can be restored after the grid walk below.
        Date currentDate = DateUtil.getDateWithoutTime(cal.getTime());
        // month and year
        cal.set(Calendar.DAY_OF_MONTH, 1);
        String month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG_FORMAT, Locale.getDefault());
        int year = cal.get(Calendar.YEAR);

        monthCombobox.setSelectedItem(month);
        yearComboBox.setSelectedItem(year);
        int weekStartDay = cal.get(Calendar.DAY_OF_WEEK);
        int currentMonth = cal.get(Calendar.MONTH);
        // go back to the configured first day of the week
        int firstDayInMonth = cal.getFirstDayOfWeek();
        // Steps back from the 1st to the configured start of the week. Example with Monday (2) as
        // the first day: a Wednesday 1st (4) moves 2 - 4 = -2 days, and a Sunday 1st (1) moves -7
        // - 1 + 2 = -6 days to the Monday before. When the two values are equal, the 1st stays the
        // first button.
        if (weekStartDay > firstDayInMonth) {
            cal.add(Calendar.DAY_OF_MONTH, firstDayInMonth - weekStartDay);
        } else if (weekStartDay < firstDayInMonth) {
            cal.add(Calendar.DAY_OF_MONTH, -7 - weekStartDay + firstDayInMonth);
        }
        // day buttons
        int i = 0;
        for (DayButton dayButton : dayButtons) {
            // day
            dayButton.setDate(cal.getTime(), cal.get(Calendar.MONTH) == currentMonth);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            // week
            if ((i % 7) == 0) {
                weekLabels.get(i / 7).setText(Integer.toString(cal.get(Calendar.WEEK_OF_YEAR)) + "  ");
            }
            i++;
        }
        // reset date
        cal.setTime(currentDate);
        if ((selectionStartDate != null) && (selectionEndDate != null)) {
            setSelection(selectionStartDate, selectionEndDate);
        }
    }

    public void clearSelection() {
        setSelection(null, null);
    }
}
