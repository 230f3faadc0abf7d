/*
 * Selects one intray row, whose index is fixed at construction from an Int32, after switching to
 * the intray view.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.navigation.NavigationViewNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class UpdatePostboxLine {
    private static final Log logger = LogFactory.getLog(de.brivetor.client.compatibility.UpdatePostboxLine.class);
    private final int line;

    UpdatePostboxLine(Int32 iLine) {
        this.line = (int) iLine.getValue();
    }

    void select(Globals globals) {
        logger.debug("called");
        try {
            globals.switchToIntrayView();
            // setSelectionInterval with equal bounds replaces any previous selection with this
            // single row; a missing navigation view is only logged.
            globals.workspace.getInTrayList().getSelectionModel().setSelectionInterval(line, line);
        } catch (NavigationViewNotFoundException exc) {
            logger.warn("Exception while selecting the intray file: ", exc);
        }
    }
}
