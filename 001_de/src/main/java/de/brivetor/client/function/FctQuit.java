/*
 * Quits the workspace by calling Workspace.quit with true and false, and is enabled for any
 * selection.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctQuit extends AbstractFunction {
    private static Log log = LogFactory.getLog(FctQuit.class);

    public FctQuit(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() throws Exception {
        log.debug("called");
        workspace.quit(true, false);
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return true;
    }
}
