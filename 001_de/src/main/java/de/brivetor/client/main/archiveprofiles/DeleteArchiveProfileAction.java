/*
 * Swing action that deletes the profile currently selected in the archive profile panel. The
 * constructor sets the label, optional tooltip and icons from the LoginText bundle and the icon
 * cache. Running the action hands the work to the panel.
 */
package de.brivetor.client.main.archiveprofiles;

import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteArchiveProfileAction extends AbstractAction {

	private static final long serialVersionUID = -7070549069957339680L;

	private static final Log log = LogFactory.getLog(DeleteArchiveProfileAction.class);

	private final ResourceBundle loginText = ResourceBundle.getBundle("de.brivetor.client.translate.LoginText");
	private ArchiveProfilesPanel archProfilesPanel;

	public DeleteArchiveProfileAction(ArchiveProfilesPanel archProfilesPanel, boolean showTooltipText) {
		putValue(NAME, loginText.getString("DeleteProfile"));

		// The tooltip is set only when the flag is true, so menu entries can leave it out.
		if (showTooltipText)
			putValue(SHORT_DESCRIPTION, loginText.getString("DeleteProfileTooltip"));

		putValue(SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
		putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));

		this.archProfilesPanel = archProfilesPanel;
	}

	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		// The panel ignores the call when no row is selected; otherwise it removes the profile,
		// blanks the fields and clears the selection.
		archProfilesPanel.removeSelectedArchiveProfile();
	}

}
