/*
 * Swing action bound to one ExtendedNote. When fired, it passes that note to the annotation IO of
 * the current image preview for editing. If no preview is shown, or the preview is not an image
 * preview, it does nothing.
 */
package de.brivetor.client.eloview.notes.actions;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The edit action of an annotation.
 * 
 */
public class EditAnnotationAction extends AbstractAction {

	private static final long serialVersionUID = -2505957151728793035L;
	private static final Log log = LogFactory.getLog(EditAnnotationAction.class);

	private final ResourceBundle notesMenuText = ResourceBundle
			.getBundle("de.brivetor.client.translate.NotesMenu");

	private final ExtendedNote enote;
	private final Workspace workspace;
	
	/**
	 * Constructor
	 *
	 * @param workspace The current window.
	 * @param enote ExtendedNote
	 */
	public EditAnnotationAction(Workspace workspace, ExtendedNote enote) {		
		// The labels and icons are set before the fields are assigned, which works because the
		// resource lookups use neither field.
		putValue(Action.NAME, notesMenuText.getString("editAnnotation"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconEdit", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconEdit", 16));
		
		this.enote = enote;
		this.workspace = workspace;
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		editCurrentAnnotation();
	}

	/**
	 * Edit the current selected annotation.
	 */
	public void editCurrentAnnotation() {
		// The guid is read unconditionally, so a null enote or a null inner note throws
		// NullPointerException before the preview check.
		log.debug("Edit annotation with guid: " + enote.getNote().getGuid());
	
		DocumentPreview docPreview = workspace.getView().getDocumentPreview();
		if (docPreview != null && (docPreview instanceof AbstractImagePreview)) {
			log.debug("edit the current annotation");
			ImageToolBar imageToolbar = ((AbstractImagePreview) docPreview).getImageToolbar();
			// The whole edit is delegated; this action saves nothing and notifies no observer
			// itself.
			imageToolbar.getAnnotationIO().editAnnotation(enote);
		}
	}
	
}
