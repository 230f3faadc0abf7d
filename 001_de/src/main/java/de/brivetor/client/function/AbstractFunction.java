package de.brivetor.client.function;

import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;

/**
 * <b>File: AbstractFunction.java</b> Base class for all functions.<br>
 */
public abstract class AbstractFunction implements FunctionInterface {

    protected final Workspace workspace;
    /**
     * Whether the function is executed interactively.
     * <p> Defaults to true.
     */
    private boolean interactive = true;
    /**
     * Stays null until setCaller is called, so subclasses must allow for a missing caller.
     */
    protected UserTracking.FctCaller caller;

    public boolean isInteractive() {
        return interactive;
    }

    /**
     * Every function counts as a ribbon function unless a subclass overrides this.
     */
    public boolean isRibbonFunction() {
        return true;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public AbstractFunction(Workspace workspace) {
        this.workspace = workspace;
    }

    /*
     * This method can be overridden instead of execute(), if the 
     * function needs parameters.
     */
    public void execute(Object parameter) throws Exception {
        throw new UnsupportedOperationException("No execute with parameter defines for this function.");
    }

    public void setCaller(UserTracking.FctCaller caller) {
        this.caller = caller;
    }
}
