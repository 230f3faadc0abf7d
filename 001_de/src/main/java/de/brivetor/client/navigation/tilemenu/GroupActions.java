/*
 * Builds the popup menu of a tile group and carries out its four commands: add, rename, delete and
 * reset. Each item carries a short name key and shares this listener, so actionPerformed
 * dispatches on the source component's name. Input comes from modal dialogs, and the actual
 * changes are handed to the owning MenuPanel together with the group the menu belongs to.
 */
package de.brivetor.client.navigation.tilemenu;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.items.ArchiveDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GroupActions implements ActionListener {
	private static Log log = LogFactory.getLog(GroupActions.class);
	private final ResourceBundle mainMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");

	/**
	 * One menu per group; the constructor hands it to popupRoot once all items are added.
	 */
	JPopupMenu menu = new JPopupMenu();

	Workspace workspace;
	MenuPanel parent;
	GroupPanel popupRoot;

	GroupActions(MenuPanel parent, GroupPanel popupRoot) {
		this.parent = parent;
		this.popupRoot = popupRoot;
		this.workspace = parent.getWorkspace();
		boolean hiddenTilesGroup = popupRoot.isHiddenTilesGroup();
		boolean defaultGroup = popupRoot.isDefaultGroup();
		JMenuItem addGroup = new JMenuItem(mainMenuText.getString("AddGroup"));
		addGroup.setName("add");
		addGroup.addActionListener(this);
		addGroup.setEnabled(true);

		JMenuItem renameGroup = new JMenuItem(mainMenuText.getString("RenameGroup"));
		renameGroup.setName("ren");
		renameGroup.addActionListener(this);
		// The hidden-tiles group and the default group cannot be renamed. Only the hidden-tiles
		// group is blocked from deletion.
		renameGroup.setEnabled((!hiddenTilesGroup) && (!defaultGroup));

		JMenuItem removeGroup = new JMenuItem(mainMenuText.getString("DeleteGroup"));
		removeGroup.setName("del");
		removeGroup.addActionListener(this);
		removeGroup.setEnabled(!hiddenTilesGroup);

		JMenuItem resetMenu = new JMenuItem(mainMenuText.getString("ResetMenu"));
		resetMenu.setName("res");
		resetMenu.addActionListener(this);
		resetMenu.setEnabled(true);

		menu.add(addGroup);
		menu.add(renameGroup);
		menu.add(removeGroup);
		menu.addSeparator();
		menu.add(resetMenu);

		popupRoot.setPopupMenu(menu);
	}

	private void resetMenu() {
		ImageIcon comLinkDlgIcon = MessageDialog.ICON_QUESTION;

		String dlgTitel = (this.mainMenuText.getString("ResetTitle"));
		String dlgHeader = (this.mainMenuText.getString("ResetModelTitle"));
		String dlgText = (this.mainMenuText.getString("ResetMessage"));

		String[] selections = new String[2];
		String[] handlerId = new String[0];
		ArchiveDocument[] entryAndForm = new ArchiveDocument[0];

		selections[0] = this.mainMenuText.getString("ResetOption1");
		selections[1] = this.mainMenuText.getString("ResetOption2");

		try {
			CommandLinkDialog commandLinkDialog = CommandLinkDialog.createDialog(this.workspace, dlgTitel, dlgHeader,
					dlgText, comLinkDlgIcon, selections, handlerId, entryAndForm);
			int result = commandLinkDialog.showAndGetCommand();
			// Only a positive command reaches MenuPanel.reset, which receives the choice number as
			// is; zero or below leaves the tiles untouched.
			if (result > 0) {
				parent.reset(result);
			}

		} catch (Exception ex) {
			// Any failure while building or showing the dialog is logged and reported in an
			// exception dialog, instead of propagating out of the action handler.
			log.warn("Cannot show CommandLinkDialog", ex);
			ExceptionDialog.showExceptionDialog(this.workspace, "ResetTilesErrorTitle", "ResetTilesErrorText", ex);
		}
	}

	private void addGroup() {
		String header = mainMenuText.getString("QueryAddGroupHeader");
		String message = mainMenuText.getString("QueryAddGroupMessage");

		// The input starts empty, and a null result ends the action without creating a group.
		String name = InputDlg.get(workspace, header, message, "", 1, 30, false, -1);
		if (name != null) {
			parent.createGroup(name, popupRoot);
		}
	}

	private void renameGroup() {
		String header = mainMenuText.getString("QueryRenameGroupHeader");
		String message = mainMenuText.getString("QueryRenameGroupMessage");

		// Prefilled with the group's raw name, not its translated one; a null result leaves the
		// name unchanged.
		String name = InputDlg.get(workspace, header, message, popupRoot.getData().getName(), 1, 30, false, -1);
		if (name != null) {
			parent.renameGroup(name, popupRoot);
		}
	}

	private void deleteGroup() {
		// Falls back from the translated name to the raw name and then to "?", so the confirmation
		// text always has a name to show.
		String grpName = popupRoot.getData().getTranslatedName();
		if (grpName == null) {
			grpName = popupRoot.getData().getName();
			if (grpName == null)
				grpName = "?";
		}
		log.debug("delete Group" + grpName);
		
		// 2: OK / cancel buttons
		ELODialog.Button res = MessageDialog.showResource(workspace, "DeleteTileGroupHeader", "DeleteTileGroupMessage",
				MessageDialog.ICON_QUESTION, 2,
				grpName);
		// Any result other than OK keeps the group.
		if (res == ELODialog.Button.OK) {
			parent.deleteGroup(popupRoot);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Relies on the names set in the constructor; a name outside the four keys does nothing.
		String action = ((JComponent) e.getSource()).getName();
		switch (action) {
		case "add":
			addGroup();
			break;
		case "ren":
			renameGroup();
			break;
		case "del":
			deleteGroup();
			break;
		case "res":
			resetMenu();
			break;
		}
	}

}
