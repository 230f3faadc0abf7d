/*
 * A date cell renderer for reminder tables that keeps the date formatting of EloDateRenderer but
 * hands all coloring to a shared ReminderTableCellRenderer. Its setColors override ignores the
 * selection and focus flags and only lets that other renderer set this component's foreground for
 * the row.
 */
package de.brivetor.client.dialogs.reminderitemdialog;

import de.brivetor.client.guiutil.table.EloDateRenderer;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Spezieller Renderer, legt das Coloring für datumsabhängige 
 * Erinnerungen an.
 *
 */
public class ReminderDateCellRenderer extends EloDateRenderer {

    private static final long serialVersionUID = -1615218883083370200L;

    private ReminderTableCellRenderer reminderTableCellRenderer;

    /** Constructor of class */
    public ReminderDateCellRenderer(Workspace workspace, ReminderTableCellRenderer reminderTableCellRenderer) {
        super(workspace);
        this.reminderTableCellRenderer = reminderTableCellRenderer;
    }

    @Override
    public void setColors(Component renderer, JTable table, int row, int column, boolean isSelected, boolean hasFocus) {
        reminderTableCellRenderer.updateForeground(this, table, row);
    }

}
