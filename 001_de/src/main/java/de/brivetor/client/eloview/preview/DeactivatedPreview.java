/*
 * Stands in for a real viewer by showing a message panel instead of document content. Each
 * constructor picks one message, chosen only by its parameter list: a large-document notice with
 * the size text, a button that shows the preview on demand, or an encrypted-document notice. The
 * panel fills the centre, and the view reports no toolbar.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.DocumentPreviewContainer;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;

public class DeactivatedPreview extends DocumentPreview {

	private static final long serialVersionUID = 6673432439584712059L;
	private EViewMessagePanel messagePanel;

	/**
	 * The docMB string is passed through to the message panel as the size text.
	 */
	public DeactivatedPreview(EViewData viewData, Workspace workspace,
			IconFactory iconFactory, DocumentPreviewContainer caller,
			String docMB, boolean enableAnnotations) {
		super(viewData, workspace, iconFactory, enableAnnotations);
		this.messagePanel = new EViewMessagePanel(caller, workspace);
		this.messagePanel.showLargeDocument(docMB);
		add(messagePanel, BorderLayout.CENTER);
	}

	public DeactivatedPreview(EViewData viewData, Workspace workspace,
			IconFactory iconFactory, DocumentPreviewContainer caller,
			boolean enableAnnotations) {
		super(viewData, workspace, iconFactory, enableAnnotations);
		this.messagePanel = new EViewMessagePanel(caller, workspace);
		this.messagePanel.showPreviewAfterButton();
		add(messagePanel, BorderLayout.CENTER);
	}

	/**
	 * Selected by the extra boolean in the signature. This overload always shows the
	 * encrypted-document message.
	 */
	public DeactivatedPreview(EViewData viewData, Workspace workspace,
			IconFactory iconFactory, DocumentPreviewContainer caller,
			boolean encryption, boolean enableAnnotations) {
		super(viewData, workspace, iconFactory, enableAnnotations);
		this.messagePanel = new EViewMessagePanel(caller, workspace);
		this.messagePanel.showEncryptedDocument();
		add(messagePanel, BorderLayout.CENTER);
	}

	@Override
	public boolean hasToolbar() {
		return false;
	}

	

}
