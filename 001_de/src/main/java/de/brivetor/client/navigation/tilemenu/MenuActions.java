/*
 * Builds the tile menu's context menu with two items, add group and reset, and handles their
 * clicks by the item's component name. Adding asks for a name and lets the parent create the group
 * relative to the panel set by setClickedPanel; resetting asks the user to pick one of two options
 * and passes the chosen command to the parent.
 */
package de.brivetor.client.navigation.tilemenu;

import de.brivetor.client.guiutil.CommandLinkDialog;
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

public class MenuActions implements ActionListener {
	private static Log log = LogFactory.getLog(GroupActions.class);
	private final ResourceBundle mainMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");
	
	JPopupMenu menu = new JPopupMenu();
	Workspace workspace;
	MenuPanel parent;
	private GroupPanel sourcePanel;

	MenuActions(MenuPanel parent) {
		this.parent = parent;
		workspace = parent.getWorkspace();
		JMenuItem addGroup = new JMenuItem(mainMenuText.getString("AddGroup"));
		// The names "add" and "res" are the keys matched in actionPerformed; renaming one needs
		// the switch changed too.
		addGroup.setName("add");
		addGroup.addActionListener(this);
		addGroup.setEnabled(true);
		JMenuItem resetMenu = new JMenuItem(mainMenuText.getString("ResetMenu"));
		resetMenu.setName("res");
		resetMenu.addActionListener(this);
		resetMenu.setEnabled(true);
		
		menu.add(addGroup);
		menu.add(resetMenu);
		parent.setPopupMenu(menu);
	}

	private void resetMenu() {
		ImageIcon comLinkDlgIcon = MessageDialog.ICON_QUESTION;
		String dlgTitel = mainMenuText.getString("ResetTitle");
		String dlgHeader = mainMenuText.getString("ResetModelTitle");
		String dlgText = mainMenuText.getString("ResetMessage");
		// Two options are offered; the dialog's chosen command decides which reset the parent
		// performs.
		String[] selections = new String[2];
		selections[0] = mainMenuText.getString("ResetOption1");
		selections[1] = mainMenuText.getString("ResetOption2");
	
		try {
			CommandLinkDialog commandLinkDialog = CommandLinkDialog.createDialog(workspace, dlgTitel, dlgHeader,
					dlgText, comLinkDlgIcon, selections, new String[] {}, new ArchiveDocument[] {});
			int result = commandLinkDialog.showAndGetCommand();
			
			// Only a positive result reaches parent.reset; any other value leaves the menu as it
			// is.
			if (result > 0) {
				parent.reset(result);
			}
		} catch (Exception ex) {
			log.warn("Cannot show CommandLinkDialog", ex);
			ExceptionDialog.showExceptionDialog(workspace, "ResetTilesErrorTitle", "ResetTilesErrorText", ex);
		}
	}

	private void addGroup() {
		String header = mainMenuText.getString("QueryAddGroupHeader");
		String message = mainMenuText.getString("QueryAddGroupMessage");
		String name = InputDlg.get(workspace, header, message, "", 1, 30, false, -1);
		// A null name skips group creation.
		if (name != null) {
			// sourcePanel is whatever setClickedPanel last set, or null if it was never called.
			parent.createGroup(name, sourcePanel);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The source's component name selects the action; unknown names are ignored.
		String action = ((JComponent) e.getSource()).getName();
		switch (action) {
		case "add":
			addGroup();
			break;
		case "res":
			resetMenu();
			break;
		default:
			break;
		}

	}

	/*
	 * Prepare for an action initiated from the tile to know the sourcepanel
	 */
	public void setClickedPanel(GroupPanel panel) { sourcePanel = panel; }
}
