/*
 * Reports whether one row of the tasks view is selected, as SELECTED (1) or NOT_SELECTED (0). A
 * row number that isValidIndex rejects gives INVALID_INDEX (-2), and any exception, including
 * failure to reach the view, gives ERROR (-1).
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.appointment.TasksView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class WvListLineSelected {

    private static final Log logger = LogFactory.getLog(WvListLineSelected.class);
    private static final Int32 ERROR = new Int32(-1);
    private static final Int32 SELECTED = new Int32(1);
    private static final Int32 NOT_SELECTED = new Int32(0);
    private static final Int32 INVALID_INDEX = new Int32(-2);

    private final int lineNo;

    private final Globals globals;

    WvListLineSelected(Int32 lineNo, Globals globals) {
        // The Int32 value is cast to int and passed to the view unchanged.
        this.lineNo = (int) lineNo.getValue();
        this.globals = globals;
    }

    Int32 execute() {
        try {
            TasksView tasksView = globals.workspace.getNavigationBar().getTasksView();
            if (!tasksView.isValidIndex(this.lineNo)) {
                return INVALID_INDEX;
            }
            boolean isSelected = tasksView.isSelectedRow(this.lineNo);
            return isSelected ? SELECTED : NOT_SELECTED;
        } catch (Exception e) {
            logger.warn(e);
            return ERROR;
        }
    }
}
