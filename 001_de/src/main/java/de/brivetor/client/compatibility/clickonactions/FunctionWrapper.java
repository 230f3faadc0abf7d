/*
 * Adapts a FunctionInterface to ClickOnAction. It checks the function against the workspace's last
 * selection, runs it with dialogs forced modal, and maps the outcome to an int status.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FunctionInterface;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FunctionWrapper implements ClickOnAction {
    
    private static final Log logger = LogFactory.getLog(FunctionWrapper.class);
    private final FunctionInterface function;

    FunctionWrapper(FunctionInterface function) {
        // Every wrapped function is decorated here, so callers get forced-modal dialogs without
        // wrapping it themselves.
        this.function = new ModalDialogFunction(function);
    }
    
    @Override
    public int execute(Globals globals) {
        if (function.isEnabled(globals.workspace.getLastSelectionInfo())) {
            // Status 1 means the function ran and -1 means it threw. The exception is logged, not
            // rethrown.
            try {
                function.execute();
                return 1;
            } catch (Exception ex) {
                logger.warn("Execute function failed ", ex);
                return -1;
            }
        }
        // function is not enabled for the current selection
        return -5;
    }

}
