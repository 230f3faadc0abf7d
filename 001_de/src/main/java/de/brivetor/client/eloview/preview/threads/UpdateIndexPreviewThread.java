/*
 * A thread that resolves the form preview HTML for the active object off the Swing thread. It adds
 * a UTF-8 meta tag after the first "<head>" and hands the text to the formular panel's browser
 * component on the event thread. The text is set only if the view data captured at construction
 * still equals the view's current data, so stale results are discarded. Exceptions during
 * resolution are logged with the object id.
 */
package de.brivetor.client.eloview.preview.threads;

import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.panelmanager.PreviewProfile;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpdateIndexPreviewThread extends Thread {

	private static Log log = LogFactory.getLog(UpdateIndexPreviewThread.class);

	/**
	 * the current <code>EView</code>
	 */
	private EView eview;

	private EViewData viewData;

	public UpdateIndexPreviewThread(final EView eview, EViewData viewData) {
		super("UpdateIndexPreviewThread");
		this.eview = eview;
		this.viewData = viewData;

		// This name replaces the one passed to the superclass constructor.
		setName("Update Index Preview");
	}

	@Override
	public void run() {

		log.debug("called");
		int objId = viewData.getActiveObjectId();
		try {
			log.debug("update thread started objId=" + objId);
			boolean isHorizontal = eview.getPanelManager().isInHorizontalContentArea(PreviewProfile.PreviewContent.Formular);
			// The result must be non-null for the replaceFirst below. Only the first lowercase
			// "<head>" gets the meta tag, and text without one passes through unchanged.
			String previewText = eview.getIndexPanel().getPreviewIO().resolve(viewData.getSord(), isHorizontal);

			// declare UTF-8 encoding for the formular
			final String finalText = previewText.replaceFirst("<head>",
					"<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" >");
			SwingUtilities.invokeLater(() -> {
				// Checked on the event thread, so a newer selection made while the text was
				// resolved wins and this result is dropped.
				boolean metaPreviewMatchCurrView = viewData.equals(eview.getViewData());
				if (metaPreviewMatchCurrView) {
					eview.getFormularPanel().getBrowserComponent().setContent(finalText);
				}
			});
		} catch (Exception exc) {
			// Covers only the resolving part; an exception inside the event-thread task is not
			// caught here.
			log.warn("could not update the index preview for objId=" + objId + " : ", exc);
		}

	}

}
