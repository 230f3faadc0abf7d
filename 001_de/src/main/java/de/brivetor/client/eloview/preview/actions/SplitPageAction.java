/*
 * Splits the pages picked in the thumbnail panel off their document and then refreshes the view.
 * The preview's image-change flag is switched on before the split and off again in the finally
 * block, so it is cleared on every path out of the try, early return and exceptions included.
 * After a split that changed pages, a preview in edit mode drops its edit and reloads the object;
 * otherwise only the changed thumbnails are refreshed.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.components.MultiSelect;
import de.brivetor.client.eloview.preview.components.PageSplit;
import de.brivetor.client.eloview.preview.components.ThumbnailPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action to split the selected pages of a document.
 */
public class SplitPageAction extends AbstractAction {

	private static final long serialVersionUID = -6162285476481148529L;
	private static final Log log = LogFactory.getLog(SplitPageAction.class);
	/** Workspace */
	private Workspace workspace;
	/** The {@link ThumbnailPanel} */
	private ThumbnailPanel thumbnailPanel;

	/**
	 * Constructor.
	 *
	 * @param actionName the name of the action
	 * @param workspace workspace to use
	 * @param thumbnailPanel the thumbnail panel holding the page selection
	 */
	public SplitPageAction(String actionName, Workspace workspace, ThumbnailPanel thumbnailPanel) {
		super(actionName);
		this.workspace = workspace;
		this.thumbnailPanel = thumbnailPanel;
		putValue(SMALL_ICON, ImageCache.getImageIcon("iconNewDocumentFromPage", 24));
    }

	@Override
	public void actionPerformed(ActionEvent event) {
        log.debug("called");
		// Fetched before the try so the finally block can reach it.
		AbstractImagePreview preview = (AbstractImagePreview) workspace.getView().getDocumentPreview();
		try {
		  // image changes are ignored while the pages are split
		  preview.setIgnoreImageChanges(true);
		  PageSplit pageSplit = new PageSplit(thumbnailPanel.getFile(), thumbnailPanel.getMultiSelect(), workspace,
				thumbnailPanel.getAnnotationIO());
		  thumbnailPanel.closeHandles();
		  MultiSelect changedPages = pageSplit.split();
		  // An empty result means nothing to refresh; the finally block still clears the ignore
		  // flag.
		  if(changedPages.isEmpty())
			return;
		// In edit mode the edit is discarded and the whole object reloaded by id instead of
		// updating single thumbnails.
		if (preview.isEditMode()) {
		  preview.abortEdit();
		  workspace.setIdToView(preview.getObjectId());
		} else {
		  thumbnailPanel.updatePreview(changedPages);
		}
	  } catch (Exception exc) {
		// Any exception from building or running the split lands here and is shown with the split
		// error texts.
		log.warn("Exception while splitting the selected document pages: ", exc);
		MessageDialog.showException(workspace, exc, "SplitPageErrorTitle", "SplitPageErrorText");
	  } finally {
		preview.setIgnoreImageChanges(false);
	  }
	}

}
