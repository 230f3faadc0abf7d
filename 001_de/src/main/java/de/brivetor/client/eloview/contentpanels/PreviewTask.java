/*
 * Builds a document preview for one version on a worker thread and hands it to the Swing event
 * thread for display. run() refreshes the notes first, then asks the panel's preview factory for a
 * preview matching the version's extension. The event-thread step installs the preview only if the
 * view still has data and the active navigation entry still shows previews; any failure switches
 * the panel to its loading-error message.
 */
package de.brivetor.client.eloview.contentpanels;

import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.StreamingPreview;
import de.brivetor.ix.client.DocVersion;

import java.util.Objects;

import javax.swing.SwingUtilities;

class PreviewTask implements Runnable {
	final DocVersion version;
	final DocumentPanel documentPanel;

	/**
	 * version is not null-checked here; a null version fails at getExt() inside the try and ends
	 * in the loading-error message.
	 */
	PreviewTask(final DocumentPanel documentPanel, final DocVersion version) {
		this.version = version;
		this.documentPanel = Objects.requireNonNull(documentPanel);
	}

	@Override
	public void run() {
		// Locking EView.class means preview creation never overlaps with any other block that
		// holds the same class lock.
		synchronized (EView.class) {
			documentPanel.eview.updateNotes();
			try {
				final DocumentPreview newDocumentPreview = documentPanel.getPreviewFactory().createPreview(
						documentPanel.viewData, version.getExt(), documentPanel.workspace, true);

				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The user may have moved on while the preview was built, so it is
						// installed only if the view still has data and the active entry still
						// supports previews.
						if (documentPanel.workspace.getView().getViewData() != null
								&& documentPanel.workspace.getNavigationBar().getActive().hasPreview()) {
							((StreamingPreview) newDocumentPreview).setUrl(version.getUrl());
							documentPanel.setDocumentPreview(newDocumentPreview);
						}
					}
				});
			} catch (Exception exc) {
				DocumentPanel.log.warn("can't create preview", exc);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						documentPanel.messagePanel.setVisible(EViewMessagePanel.State.LOADING_ERROR);
						documentPanel.showContentComponent(DocumentPanel.PreviewComponent.MESSAGE_PANEL);
					}
				});
			}
		}
	}
}
