/*
 * A panel that places the view's current DocumentPreview in a form layout with 5dlu margins, for
 * use inside a DocumentPreviewDialog. It takes the preview from the workspace view at
 * construction. updateDialogContent takes it again, replacing the old component with the new one.
 * Its key events go to the given dialog, so Escape can hide that dialog.
 */
package de.brivetor.client.eloview.preview.separatepreviewdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DocumentPreviewPanel extends EloPanel {

	private static final long serialVersionUID = 1783811416171255153L;

	private static Log log = LogFactory
			.getLog(DocumentPreviewPanel.class);

	private Workspace workspace;
	private DocumentPreviewDialog docPreviewDialog;
	private DocumentPreview prevDocumentPreview;

	private CellConstraints cc = new CellConstraints();

	/**
	 * Constructor - sets dialog and adds the current document preview by
	 * calling <code>createComponents()</code>.
	 * 
	 * @param workspace
	 *            the current <code>Workspace</code>
	 */
	public DocumentPreviewPanel(Workspace workspace,
			DocumentPreviewDialog docPreviewDialog) {
		// Three columns and three rows: margin, growing cell, margin. Cell (2,2) is the one that
		// receives the preview.
		super("5dlu, fill:default:grow, 5dlu", "5dlu, fill:default:grow, 5dlu");

		this.workspace = workspace;
		this.docPreviewDialog = docPreviewDialog;
		// Kept so that updateDialogContent can remove exactly this component before adding its
		// successor.
		prevDocumentPreview = workspace.getView().getDocumentPreview();

		createComponents();
	}

	/**
	 * Creates content components of dialog.
	 */
	private void createComponents() {
		log.debug("called");
		addKeyListener(docPreviewDialog);
		addDocumentPreview();
	}

	/**
	 * Adds a <code>DocumentPreview</code> to the dialog.
	 */
	private void addDocumentPreview() {
		log.debug("called");
		if (prevDocumentPreview != null) {
			// A Swing component has one parent, so adding the view's preview here removes it from
			// wherever it was shown before.
			add(prevDocumentPreview, cc.xy(2, 2));
		} else {
			// A null preview leaves the center cell empty; it is only logged.
			log.info("document preview is null");
		}
	}

	/**
	 * Updates <code>DocumentPreview</code>.
	 */
	protected void updateDialogContent() {
		log.debug("called");
		if (prevDocumentPreview != null) {
			remove(prevDocumentPreview);
		}

		prevDocumentPreview = workspace.getView().getDocumentPreview();
		addDocumentPreview();
		// Both calls are needed after the swap, or the old layout stays on screen until something
		// else forces a relayout.
		revalidate();
		repaint();
	}
}
