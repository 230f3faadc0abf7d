/*
 * Swing action whose only job is to tell the owning ManageViewsDialog to restore defaults; label,
 * tooltip and a single small icon come from the CommonText bundle and the image cache.
 */
package de.brivetor.client.dialogs.manageViews;

import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RestoreDefaultsAction extends AbstractAction {

	private static final long serialVersionUID = 1320478298326644116L;
	private static final Log logger = LogFactory.getLog(RestoreDefaultsAction.class);
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private ManageViewsDialog manViewsDialog;
	
	public RestoreDefaultsAction(ManageViewsDialog manViewsDlg) {
		super();
		manViewsDialog = manViewsDlg;
		putValue(NAME, commonText.getString("RestoreDefaults"));
		putValue(SHORT_DESCRIPTION, (commonText.getString("RestoreDefaultsTooltip")));
		putValue(SMALL_ICON, ImageCache.getImageIcon("restoreDefaults"));
	}


	@Override
	public void actionPerformed(ActionEvent event) {
		logger.debug("called");
		// The dialog does all the restoring; this action keeps no state besides the dialog
		// reference.
		manViewsDialog.restoreDefaults();
		
	}
}
