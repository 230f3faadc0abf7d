/*
 * A preview with no document content: it builds the normal DocumentPreview frame and fills its
 * centre with a message panel in the no-preview-file state.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;

public class SwitchToPreviewDocumentPreview extends DocumentPreview {

	private static final long serialVersionUID = -6633321247522113396L;

	protected EViewMessagePanel eviewMessagePanel;

	public SwitchToPreviewDocumentPreview(EViewData eViewData, Workspace workspace, IconFactory iconFactory,
			boolean enableAnnotations) {
		super(eViewData, workspace, iconFactory, enableAnnotations);
		eviewMessagePanel = new EViewMessagePanel(null, workspace);
		// The state is set before the panel is added, so the panel shows the no-preview-file
		// message from the first layout.
		eviewMessagePanel.setState(EViewMessagePanel.State.NO_PREVIEW_FILE);
		add(eviewMessagePanel, BorderLayout.CENTER);
	}

}
