/*
 * Swing action that puts the selected archive profile's name into edit mode. It reads its label,
 * optional tooltip and edit icons from the LoginText bundle and the icon cache.
 */
package de.brivetor.client.main.archiveprofiles;

import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditProfileNameAction extends AbstractAction {

	private static final long serialVersionUID = -5058183905744967584L;

	private static final Log log = LogFactory.getLog(EditProfileNameAction.class);

	private final ResourceBundle loginText = ResourceBundle.getBundle("de.brivetor.client.translate.LoginText");
	private ArchiveProfilesPanel archProfilesPanel;

	public EditProfileNameAction(ArchiveProfilesPanel archProfilesPanel, boolean showTooltipText) {
		putValue(NAME, loginText.getString("EditProfile"));

		// The tooltip is added only when the caller asks for it.
		if (showTooltipText)
			putValue(SHORT_DESCRIPTION, loginText.getString("EditProfileTooltip"));

		putValue(SMALL_ICON, ImageCache.getImageIcon("iconEdit", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconEdit", 16));

		this.archProfilesPanel = archProfilesPanel;
	}

	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		// The panel focuses the name field and selects all of its text; an empty field just gets
		// focus, with nothing selected.
		archProfilesPanel.selectProfileNameText();
	}

}
