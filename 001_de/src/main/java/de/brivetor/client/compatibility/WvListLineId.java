/*
 * Returns the object id shown at one row of the tasks view as an Int32. A row number that
 * isValidIndex rejects gives INVALID_INDEX (-2), and any exception gives ERROR (-1).
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.appointment.TasksView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class WvListLineId {

    private static final Log logger = LogFactory.getLog(WvListLineId.class);

    private static final Int32 ERROR = new Int32(-1);
    private static final Int32 INVALID_INDEX = new Int32(-2);

    private final int lineNo;
    private final Globals globals;

    WvListLineId(Int32 lineNo, Globals globals) {
        // The Int32 value is cast to int and then passed to the view as given, with no shift
        // between counting bases.
        this.lineNo = (int) lineNo.getValue();
        this.globals = globals;
    }

    Int32 execute() {
        try {
            TasksView tasksView = globals.workspace.getNavigationBar().getTasksView();
            if (!tasksView.isValidIndex(this.lineNo)) {
                return INVALID_INDEX;
            }
            int objectId = tasksView.getIdAtIndex(this.lineNo);
            return new Int32(objectId);
        } catch (Exception e) {
            logger.warn(e);
            return ERROR;
        }
    }

}
