/*
 * Swing action that forwards a request for a new view to the owning ManageViewsDialog, which does
 * the actual work. Its label, tooltip and icon, registered at two sizes, come from the CommonText
 * bundle and the image cache when the action is built.
 */
package de.brivetor.client.dialogs.manageViews;

import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddViewAction extends AbstractAction {

	private static final long serialVersionUID = 1541361882642511753L;
	private final static Log log = LogFactory.getLog(AddViewAction.class);
	/**
	 * Looked up per instance; a missing key makes getString throw MissingResourceException while
	 * the constructor runs.
	 */
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private ManageViewsDialog manViewsDialog;
	
	public AddViewAction(ManageViewsDialog manViewsDlg) {
		super();
		manViewsDialog = manViewsDlg;
		putValue(NAME, commonText.getString("GenericNew"));
		putValue(SHORT_DESCRIPTION, (commonText.getString("AddNewViewTooltip")));
		putValue(SMALL_ICON, ImageCache.getImageIcon("iconNew", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconNew", 16));
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		addView();
	}

	public void addView() {
		log.debug("called");
		manViewsDialog.addView();
	}
	
}
