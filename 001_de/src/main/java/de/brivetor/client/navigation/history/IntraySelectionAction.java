/*
 * Saves the intray's selected files when built and selects them again on execute.
 */
package de.brivetor.client.navigation.history;

import de.brivetor.client.intray.IntrayView;

import java.io.File;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class IntraySelectionAction implements HistoryAction {

	private static final Log logger = LogFactory.getLog(IntraySelectionAction.class);

	private final List<File> selectedFiles;
	private final IntrayView intrayView;

	IntraySelectionAction(IntrayView intrayView) {
		this.selectedFiles = intrayView.getSelectedFiles();
		this.intrayView = intrayView;
	}

	@Override
	public void execute() {
		logger.debug("called");

		try {
			intrayView.setSelectedFiles(selectedFiles);
		} catch (Exception exc) {
			logger.warn("Exception while selecting the intray files: " + exc);
		}
	}

	@Override
	public boolean isToplevel() {
		return false;
	}
}
