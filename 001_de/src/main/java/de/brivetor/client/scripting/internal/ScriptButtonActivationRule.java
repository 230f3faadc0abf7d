package de.brivetor.client.scripting.internal;

import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.guiutil.SelectionInfo;

/**
 * Aktivierungsregeln für ScriptButtons
 */
public class ScriptButtonActivationRule {
    /**
     * MANUAL uses a fixed enabled flag, RULE uses the selection counts, and FCT follows the state
     * of another client function.
     */
    enum ActivationType {
        MANUAL,
        RULE,
        FCT
    }

    ActivationType type;
    int nr;
    boolean document, folder, reminder, workflow, activity;
    boolean multiselect;
    boolean enabled;
    int fctNr;

    /**
     * Rule-based activation. Every selection kind that is switched on is tested, and any one match
     * enables the button.
     */
    public ScriptButtonActivationRule(int nr, boolean document, boolean folder, boolean reminder, boolean workflow, boolean activity, boolean multiselect) {
        type = ActivationType.RULE;
        this.nr = nr;
        this.document = document;
        this.folder = folder;
        this.reminder = reminder;
        this.workflow = workflow;
        this.activity = activity;
        this.multiselect = multiselect;
    }

    public ScriptButtonActivationRule(int nr, boolean enabled) {
        type = ActivationType.MANUAL;
        this.nr = nr;
        this.enabled = enabled;
    }

    public ScriptButtonActivationRule(int nr, int fctNr) {
        type = ActivationType.FCT;
        this.nr = nr;
        this.fctNr = fctNr;
    }

    /**
     * Button function numbers come after 9000; button 5 gets function 9005.
     */
    public Integer getFctNr() {
        return 9000 + nr;
    }

    /**
     * Returns the value cached by the last evaluation, or the flag set by the constructor for a
     * manual rule.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stores the result, so a later isEnabled() call returns it without evaluating again.
     */
    public boolean isEnabled(SelectionInfo selectionInfo, FunctionManager functionManager) {
        enabled = checkEnabled(selectionInfo, functionManager);
        return enabled;
    }

    private boolean checkEnabled(SelectionInfo selectionInfo, FunctionManager functionManager) {
        // FCT rules ignore the selection and copy the enabled state of function fctNr.
        if (type == ActivationType.FCT) {
            return functionManager.isFctEnabled(fctNr);
        }

        // Without multiselect, exactly one item of the kind must be selected and it must be the
        // only item in the whole selection.
        if (document && !multiselect && selectionInfo.getNumDocsSelected() == 1 && selectionInfo.hasSingleSelection()) {
            return true;
        }
        if (document && multiselect && selectionInfo.getNumDocsSelected() > 0) {
            return true;
        }
        if (folder && !multiselect && selectionInfo.getNumStructsSelected() == 1 && selectionInfo.hasSingleSelection()) {
            return true;
        }
        if (folder && multiselect && selectionInfo.getNumStructsSelected() > 0) {
            return true;
        }
        if (reminder && !multiselect && selectionInfo.getNumRemindersSelected() == 1 && selectionInfo.hasSingleSelection()) {
            return true;
        }
        if (reminder && multiselect && selectionInfo.getNumRemindersSelected() > 0) {
            return true;
        }
        if (workflow && !multiselect && selectionInfo.getNumWorkflowsSelected() == 1 && selectionInfo.hasSingleSelection()) {
            return true;
        }
        if (workflow && multiselect && selectionInfo.getNumWorkflowsSelected() > 0) {
            return true;
        }
        if (activity && !multiselect && selectionInfo.getNumActivitiesSelected() == 1 && selectionInfo.hasSingleSelection()) {
            return true;
        }
        if (activity && multiselect && selectionInfo.getNumActivitiesSelected() > 0) {
            return true;
        }
        // MANUAL rules also end up here, so re-evaluating one always gives false.
        return false;
    }

    public boolean isManual() {
        return type == ActivationType.MANUAL;
    }
}
