/*
 * Swing action that removes the selected annotation or stamp from the image preview of the
 * workspace's current view and then saves the view's notes. actionPerformed records a
 * user-tracking point when fired by a real event, then hands off to deleteCurrentAnnotation.
 * isEnabled reports true only while the current preview is an image preview whose annotation IO
 * has deletable entries. Both methods fetch the preview from the workspace again on every call, so
 * the action keeps no state except the workspace.
 */
package de.brivetor.client.eloview.notes.actions;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The delete action of an annotation or stamp.
 * 
 */
public class DeleteAnnotationAction extends AbstractAction {

	private static final long serialVersionUID = -7682846393377700870L;
	private static final Log log = LogFactory.getLog(DeleteAnnotationAction.class);

	/**
	 * Loaded for each instance; only supplies the localized action name.
	 */
	private final ResourceBundle notesMenuText = ResourceBundle
			.getBundle("de.brivetor.client.translate.NotesMenu");

	private Workspace workspace;
	
	/**
	 * Constructor
	 *
	 * @param workspace The current window.
	 */
	public DeleteAnnotationAction(Workspace workspace) {
		this.workspace = workspace;
		
		// The key must exist in the bundle, otherwise getString throws MissingResourceException
		// and construction fails.
		putValue(Action.NAME, notesMenuText.getString("deleteAnnotation"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		
		// A null event means a direct programmatic call, so no tracking point is recorded, but the
		// deletion below still runs.
		if (e != null) {
			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.DeleteAnnotation,
					UserTracking.FctCaller.Viewer);
		}
		
		deleteCurrentAnnotation();
	}

	/* (non-Javadoc)
	 * @see javax.swing.Action#isEnabled()
	 */
	public boolean isEnabled() {
		DocumentPreview docPreview = workspace.getView().getDocumentPreview();
		// Other preview types have no image toolbar, so the action stays disabled for them and
		// when no preview is shown.
		if (docPreview != null && (docPreview instanceof AbstractImagePreview)) {
			ImageToolBar imageToolbar = ((AbstractImagePreview) docPreview).getImageToolbar();
			// A deletable count of 0 disables the action, and any count of 1 or more enables it.
			return imageToolbar.getAnnotationIO().getDeletableCnt() > 0;
		}
		return false;
	}
	
	/**
	 * Delete the current selected annotation or stamp.
	 */
	public void deleteCurrentAnnotation() {
		log.debug("called");

		DocumentPreview docPreview = workspace.getView().getDocumentPreview();
		if (docPreview != null && (docPreview instanceof AbstractImagePreview)) {
			ImageToolBar imageToolbar = ((AbstractImagePreview) docPreview).getImageToolbar();
			
			// Deletion happens in the toolbar's annotation IO before the save, so saveNotes
			// persists the state without the removed entry; for non-image previews nothing is
			// deleted or saved.
			imageToolbar.getAnnotationIO().deleteSelected();
			workspace.getView().getViewData().saveNotes();
		}
	}
	
}
