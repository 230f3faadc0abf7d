/*
 * Context menu for the attachment list: an open entry followed by a save entry, both bound to the
 * given panel and workspace.
 */
package de.brivetor.client.eloview.preview.mail;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

public class AttachmentPopupMenu extends EloPopupMenu {

	private static final long serialVersionUID = 3808007591870987594L;

	public AttachmentPopupMenu(AttachmentPanel attachmentPanel, Workspace workspace) {
		add(new OpenAttachmentAction(workspace, attachmentPanel));
		add(new SaveAttachmentAction(attachmentPanel, workspace));
	}
}
