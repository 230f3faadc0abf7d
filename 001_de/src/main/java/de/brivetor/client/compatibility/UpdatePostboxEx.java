/*
 * Handles an intray request by mode. Mode 0 delegates to UpdatePostbox and returns its row count,
 * modes 1 and 2 re-select the current intray row, and modes 3 and 4 select the row given by the
 * line argument. Mode and line are decoded once in the constructor. Once the user is valid, every
 * non-update path returns OK, including low-nibble values that match no mode.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.navigation.NavigationViewNotFoundException;

import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Updates the intray and selects eventually a specified intray line
 */
class UpdatePostboxEx {
    private static final Log logger = LogFactory.getLog(de.brivetor.client.compatibility.UpdatePostboxEx.class);
    private static final Int32 ERROR = new Int32(-1);
    private static final Int32 OK = new Int32(1);
    private final UpdatePostboxMode mode;
    private final UpdatePostboxLine line;
    private final Globals globals;

    UpdatePostboxEx(Int32 iMode, Int32 iLine, Globals globals) {
        this.mode = new UpdatePostboxMode(iMode);
        this.line = new UpdatePostboxLine(iLine);
        this.globals = globals;
    }

    Int32 execute() {
        if (!globals.activeUserId.isValidUser()) {
            logger.warn("Invalid user");
            return ERROR;
        }
        if (mode.isUpdate())
            return new UpdatePostbox(globals).execute();
        if (mode.isSelectCurrentClickIcon()) {
            selectCurrentIntrayLine();
        } else if (mode.isSelectCurrentClickTextline()) {
            selectCurrentIntrayLine();
        } else if (mode.isSelectLineClickIcon()) {
            line.select(globals);
        } else if (mode.isSelectLineClickText()) {
            line.select(globals);
        }
        if (mode.isProcessMessages()) {
        }
        return OK;
    }

    private void selectCurrentIntrayLine() {
        logger.debug("called");
        try {
            ListSelectionModel selectionModel = globals.workspace.getInTrayList().getSelectionModel();
            // When the anchor index is not selected, for example -1 with no selection, the row is
            // left alone.
            int currentSelection = selectionModel.getAnchorSelectionIndex();
            if (selectionModel.isSelectedIndex(currentSelection)) {
                // re-select in intray
                selectionModel.removeSelectionInterval(currentSelection, currentSelection);
                selectionModel.addSelectionInterval(currentSelection, currentSelection);
            }
        } catch (NavigationViewNotFoundException exc) {
            logger.warn("Exception while selecting the current intray line: ", exc);
        }
    }
}
