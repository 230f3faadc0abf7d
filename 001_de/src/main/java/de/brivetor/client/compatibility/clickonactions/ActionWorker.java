/*
 * Runs a ClickOnAction on the Swing event dispatch thread and passes its integer result back to
 * the calling thread. execute() blocks in SwingUtilities.invokeAndWait until run() has stored the
 * action's result in the field, then returns that value. If the action throws or the wait is
 * interrupted, the problem is logged and -1 is returned.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ActionWorker implements Runnable {

    private static final Log    logger = LogFactory.getLog(ActionWorker.class);

    private static final int ERROR = -1;

    private final ClickOnAction action;
    private final Globals       globals;
    private int                 result = ERROR;


    public ActionWorker(ClickOnAction action,  Globals globals) {
        this.action = action;
        this.globals = globals;
    }

    @Override
    public void run() {
        result = action.execute(globals);
    }

    public int execute() {
        try {
            // Must not be called from the event dispatch thread itself, because invokeAndWait
            // rejects that with an Error.
            SwingUtilities.invokeAndWait(this);
        } catch (InvocationTargetException e) {
            // the action threw an exception, report an error
            logger.warn(e);
            return ERROR;
        } catch (InterruptedException e) {
            logger.warn(e);
            return ERROR;
        }

        return result;
    }
}
