/*
 * Swing action that asks the owning ManageViewsDialog to delete the views currently selected
 * there; the action holds no selection itself. Name, tooltip and icon come from the CommonText
 * bundle and the image cache in the constructor.
 */
package de.brivetor.client.dialogs.manageViews;

import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteViewAction extends AbstractAction {

	private static final long serialVersionUID = 4707210272862312353L;
	private final static Log log = LogFactory.getLog(DeleteViewAction.class);
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private ManageViewsDialog manViewsDialog;
	
	public DeleteViewAction(ManageViewsDialog manViewsDlg) {
		super();
		manViewsDialog = manViewsDlg;
		putValue(NAME, commonText.getString("GenericDelete"));
		putValue(SHORT_DESCRIPTION, (commonText.getString("DeleteViewTooltip")));
		putValue(SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		deleteSelectedProfile();
	}

	/**
	 * Delegates to the dialog's deleteSelectedViews and can be called directly, with no event,
	 * just as actionPerformed does.
	 */
	public void deleteSelectedProfile() {
		log.debug("called");
		manViewsDialog.deleteSelectedViews();
	}
	
	
	
}
