/*
 * Runs a ribbon script button passed in as the parameter and hands it the currently selected
 * elements. The no-argument execute() does nothing, and isEnabled always returns true whatever the
 * selection.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.client.scripting.components.ribbon.RibbonScriptButton;
import de.brivetor.client.scripting.items.IndexedElement;

import java.util.Collections;
import java.util.List;

public class FctStartScript extends AbstractFunction {

    public FctStartScript(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() {

    }

	@Override
    public void execute(Object parameter) throws Exception {
	    // Any other parameter type, including null, is silently ignored.
	    if (parameter instanceof RibbonScriptButton) {
            List<IndexedElement> items;
            if (workspace.getSelectedIds().length > 0) {
                items = ScriptUtils.getSelectedElements(workspace, workspace.getLastSelectionInfo(), workspace);
            } else {
                // With no selected ids the script gets an empty immutable list rather than a
                // resolved selection.
                items = Collections.emptyList();
            }
	        ((RibbonScriptButton) parameter).execute(items);
        }

    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return true;
    }

}
