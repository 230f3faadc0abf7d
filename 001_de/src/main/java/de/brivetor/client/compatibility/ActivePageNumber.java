/*
 * Exposes the active page of the workspace document preview as an integer property. Only image
 * previews have a page state, so other previews yield -1 on read and ignore writes.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ActivePageNumber implements Property<Integer> {
	private static final Log log = LogFactory.getLog(ActivePageNumber.class);

	private static final int ERROR = -1;

	private final Globals globals;

	public ActivePageNumber(Globals globals) {
		this.globals = globals;
	}

	@Override
	public Integer get() {
		log.debug("called");

		// Reading catches any exception and returns -1, so callers see the same value for a
		// failure and for a non-image preview.
		try {
			DocumentPreview docPreview = globals.workspace.getView().getDocumentPreview();
			if (docPreview instanceof AbstractImagePreview imagePreview) {
				return imagePreview.getImageState().getActivePageNumber().getActivePageNumber();
			} else {
				return ERROR;
			}
		} catch (Exception exc) {
			log.warn("Exception while getting the active page number: ", exc);
			return ERROR;
		}
	}

	@Override
	public void set(Integer value) {
		log.debug("value=" + value);

		// Unlike get, set has no exception handling, so a failure while reaching the view or
		// preview propagates to the caller.
		DocumentPreview docPreview = globals.workspace.getView().getDocumentPreview();
		if (docPreview instanceof AbstractImagePreview imagePreview) {
			imagePreview.getImageState().getActivePageNumber().setActivePageNumber(value);
		}
	}

}
