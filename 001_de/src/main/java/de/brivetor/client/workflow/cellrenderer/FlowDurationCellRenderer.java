/*
 * Renders a table cell holding a duration in minutes as localized text. Four range setters run in
 * turn: zero or less shows nothing, under 60 shows minutes, under 1440 shows hours and minutes,
 * and from 1440 on shows days and hours. Their ranges do not overlap, so exactly one sets the
 * text.
 */
package de.brivetor.client.workflow.cellrenderer;

import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public class FlowDurationCellRenderer extends StringTableCellRenderer {

    private static final long serialVersionUID = 8841794512812742276L;
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    public FlowDurationCellRenderer(Workspace workspace) {
        setBorder(new EmptyBorder(3, 5, 3, 3));
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // The cell must hold a non-null Long, or the cast and unboxing fail. The value is read
        // back from the table at this row and column rather than taken from the value argument.
        long wfDuration = (Long) table.getValueAt(row, column);

        setZeroDuration(wfDuration);
        setMinutesDuration(wfDuration);
        setHoursDuration(wfDuration);
        setDaysDuration(wfDuration);

        return this;
    }

    private void setZeroDuration(long wfDuration) {
        if (wfDuration <= 0) {
            setText("");
        }
    }

    private void setMinutesDuration(long wfDuration) {
        if (wfDuration > 0 && wfDuration < 60) {
            String durationText = Long.toString(wfDuration);
            setText(durationText + " " + commonText.getString("MinutesLabel"));
        }
    }

    private void setHoursDuration(long wfDuration) {
        if (wfDuration >= 60 && wfDuration < 1440) {
            // Example: 95 minutes gives 95 / 60 = 1 hour and 95 % 60 = 35 minutes.
            String durationHours = Long.toString(wfDuration / 60);
            String durationMinutes = Long.toString(wfDuration % 60);
            setText(durationHours + " " + commonText.getString("HoursLabel") + " " + durationMinutes + " "
                    + commonText.getString("MinutesLabel"));
        }
    }

    private void setDaysDuration(long wfDuration) {
        if (wfDuration >= 1440) {
            // Example: 3000 gives 3000 / 1440 = 2 days and (3000 % 1440) / 60 = 120 / 60 = 2
            // hours; leftover minutes are dropped in this range.
            long durationDays = (wfDuration / 1440);
            String durationDaysString = Long.toString(durationDays);
            long durationHours = (wfDuration % 1440) / 60;
            String durationHoursString = Long.toString(durationHours);
            setDaysAndHours(durationDays, durationDaysString, durationHoursString);
        }
    }

    /**
     * Only called with at least one day, so one of the two branches always sets the text: exactly
     * one day takes DayLabel and more take DaysLabel.
     */
    private void setDaysAndHours(long durationDays, String durationDaysString, String durationHoursString) {
        String hours = commonText.getString("HoursLabel");
        if (durationDays == 1) {
            String day = commonText.getString("DayLabel");
            setText(durationDaysString + " " + day + " " + durationHoursString + " " + hours);
        }
        if (durationDays > 1) {
            String days = commonText.getString("DaysLabel");
            setText(durationDaysString + " " + days + " " + durationHoursString + " " + hours);
        }
    }

}
