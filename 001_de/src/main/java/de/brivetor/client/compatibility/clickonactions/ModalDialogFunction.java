/*
 * Decorates a FunctionInterface so that its execute runs with ELODialog's static force-modal flag
 * set. isEnabled passes straight through to the wrapped function.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.function.FunctionInterface;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.SelectionInfo;

class ModalDialogFunction implements FunctionInterface {
    
    private final FunctionInterface function;
    
    ModalDialogFunction(FunctionInterface function) {
        this.function = function;
    }

    @Override
    public void execute() throws Exception {
        try {
            ELODialog.setForceModal(true);
            function.execute();
        } finally {
            // The reset is in finally, so a function that throws does not leave later dialogs
            // forced modal.
            ELODialog.setForceModal(false);
        }
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return function.isEnabled(selection);
    }
    
}
