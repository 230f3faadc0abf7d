/*
 * Builds and refreshes the right-click popup menu of the archive profiles list.
 * createProfilesListMenu adds four items in a fixed order; each is bound to an action on the panel
 * and has the dialog as its key listener. updateArchiveListMenu later enables or disables items by
 * position, based on the current selection and list size. The position constants and the creation
 * order must therefore stay in step.
 */
package de.brivetor.client.main.archiveprofiles;

import de.brivetor.client.maindialog.menus.EloPopupMenu;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * defines menu actions <br>
 *
 */
public class ArchiveProfilesMenuHelper {
	private final static Log log = LogFactory.getLog(ArchiveProfilesMenuHelper.class);
	/**
	 * Indexes into the popup's sub-elements; they hold only while items are added as add (0), edit
	 * (1), delete (2), PDF export (3).
	 */
	private static final int POS_EDIT_MENU_ITEM = 1;
	private static final int POS_DELETE_MENU_ITEM = 2;
	private static final int POS_PDF_MENU_ITEM = 3;

	/**
	 * create ArchiveProfilesList menu (popUpMenu) <br>
	 */
	public static EloPopupMenu createProfilesListMenu(ArchiveProfilesDialog archiveProfilesDialog,
			ArchiveProfilesPanel archiveProfilesPanel) {

		log.debug("called");
		// Erzeugen des PopupMenüs
		EloPopupMenu profilesListMenu = new EloPopupMenu();
		// create all items
		createAddProfileMenuItem(archiveProfilesDialog, archiveProfilesPanel, profilesListMenu);
		createEditProfileMenuItem(archiveProfilesDialog, archiveProfilesPanel, profilesListMenu);
		createDeleteProfileMenuItem(archiveProfilesDialog, archiveProfilesPanel, profilesListMenu);
		createPdfExportMenuItem(archiveProfilesDialog, archiveProfilesPanel, profilesListMenu);

		return profilesListMenu;
	}

	/**
	 * creates "new archive profile" item for archive profiles menu (popupMenu)
	 */
	private static void createAddProfileMenuItem(ArchiveProfilesDialog archiveProfilesDialog,
			ArchiveProfilesPanel archiveProfilesPanel, EloPopupMenu profilesListMenu) {
		log.debug("called");
		JMenuItem addProfileItem = new JMenuItem();
		// The dialog is registered as key listener, so key events on the item are delivered to the
		// dialog.
		addProfileItem.addKeyListener(archiveProfilesDialog);
		addProfileItem.setAction(new NewArchiveProfileAction(archiveProfilesPanel, false));
		profilesListMenu.add(addProfileItem);
	}

	/**
	 * creates "delete archive profile" item for archive profile menu (popupMenu)
	 */
	private static void createDeleteProfileMenuItem(ArchiveProfilesDialog archiveProfilesDialog,
			ArchiveProfilesPanel archiveProfilesPanel, EloPopupMenu profilesListMenu) {
		log.debug("called");
		JMenuItem deleteProfileItem = new JMenuItem();
		deleteProfileItem.addKeyListener(archiveProfilesDialog);
		deleteProfileItem.setAction(new DeleteArchiveProfileAction(archiveProfilesPanel, false));
		profilesListMenu.add(deleteProfileItem);
	}

	/**
	 * creates "change archive profile name" item for archive profile menu (popupMenu)
	 */
	private static void createEditProfileMenuItem(ArchiveProfilesDialog archiveProfilesDialog,
			ArchiveProfilesPanel archiveProfilesPanel, EloPopupMenu profilesListMenu) {
		log.debug("called");
		JMenuItem editProfileItem = new JMenuItem();
		editProfileItem.addKeyListener(archiveProfilesDialog);
		editProfileItem.setAction(new EditProfileNameAction(archiveProfilesPanel, false));
		profilesListMenu.add(editProfileItem);
	}

	/**
	 * creates "save profiles as pdf file" item for profile ListMenu (popUpMenu)
	 * 
	 * @param archiveProfilesDialog
	 * @param archiveProfilesPanel
	 * @param profilesListMenu
	 */
	private static void createPdfExportMenuItem(ArchiveProfilesDialog archiveProfilesDialog,
			ArchiveProfilesPanel archiveProfilesPanel, EloPopupMenu profilesListMenu) {
		log.debug("called");
		JMenuItem pdfOutputItem = new JMenuItem();
		pdfOutputItem.addKeyListener(archiveProfilesDialog);
		// Unlike the other items, the PDF action also receives the dialog itself.
		pdfOutputItem.setAction(new SaveProfilesAsPdfAction(archiveProfilesDialog, archiveProfilesPanel, false));
		profilesListMenu.add(pdfOutputItem);
	}

	/**
	 * update archive profile menu (popup menu)
	 */
	public static void updateArchiveListMenu(ArchiveProfilesPanel archProfilesPanel, EloPopupMenu popupMenu) {
		log.debug("called");
		// Null arguments are logged and ignored, leaving the menu states unchanged.
		if ((archProfilesPanel == null) || (popupMenu == null)) {
			// close with error message
			log.debug("wrong parameter, execution will be aborted");
			return;
		}
		JList<ArchiveProfile> archProfList = archProfilesPanel.getArchiveProfilesList();

		// set values dependent on the profiles list
		MenuElement[] subElements = popupMenu.getSubElements();
		ArchiveProfile selectedProfile = archProfList.getSelectedValue();
		// Edit and delete are enabled only for a selected hkcu profile; with no selection or a
		// non-hkcu profile, both are disabled. The add item is never changed here.
		if (selectedProfile != null && selectedProfile.isHkcuProfile()) {
			subElements[POS_EDIT_MENU_ITEM].getComponent().setEnabled(true);
			subElements[POS_DELETE_MENU_ITEM].getComponent().setEnabled(true);
		} else {
			subElements[POS_EDIT_MENU_ITEM].getComponent().setEnabled(false);
			subElements[POS_DELETE_MENU_ITEM].getComponent().setEnabled(false);
		}
		// PDF export depends only on list size: two profiles and no selection leave edit and
		// delete disabled but PDF enabled, while an empty list disables PDF export.
		subElements[POS_PDF_MENU_ITEM].getComponent().setEnabled(archProfList.getModel().getSize() > 0);
	}

}
