/*
 * Moves keyboard focus to the ribbon's search text field. The request is deferred onto the Swing
 * event queue so it runs after pending events. The function is enabled for any selection.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctChangeToRibbonSearch extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctChangeToRibbonSearch.class);

	public FctChangeToRibbonSearch(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				workspace.getRibbon().getRibbonSearchTextField().requestFocusInWindow();
			}
		});
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}

}
