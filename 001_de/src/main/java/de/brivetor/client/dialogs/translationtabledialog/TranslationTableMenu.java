/*
 * Builds the right-click menu for the translation table and switches its entries on or off for the
 * selected cell. The constructor reads the admin right once and adds copy, cut, paste and
 * select-all, then an edit-language entry for admins only, then delete-cell and delete-row. Each
 * entry wraps an action bound to the shared table panel and passes its key events to the dialog.
 * updateMenu takes the selected row and column, the clipboard text and the row's term, and enables
 * each entry by looking it up at a fixed position among the menu's sub-elements.
 */
package de.brivetor.client.dialogs.translationtabledialog;

import de.brivetor.client.dialogs.translationtabledialog.actions.CopyContentToClipboardAction;
import de.brivetor.client.dialogs.translationtabledialog.actions.CutContentToClipboardAction;
import de.brivetor.client.dialogs.translationtabledialog.actions.DeleteCellContentAction;
import de.brivetor.client.dialogs.translationtabledialog.actions.DeleteTableRowAction;
import de.brivetor.client.dialogs.translationtabledialog.actions.EditLanguageAction;
import de.brivetor.client.dialogs.translationtabledialog.actions.PasteClipboardContentAction;
import de.brivetor.client.dialogs.translationtabledialog.actions.SelectAllCellContentAction;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.ix.client.TranslateTerm;

import java.util.ResourceBundle;

import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Right-click menu in the TranslationTablePanel
 *
 */
public class TranslationTableMenu extends EloPopupMenu {

	private static final long serialVersionUID = -2533027776649900028L;

	private static Log log = LogFactory.getLog(TranslationTableMenu.class);

	/**
	 * Supplies the "Undefined" header text; a column whose header equals it cannot receive pasted
	 * content.
	 */
	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	// The workspace
	private Workspace workspace;

	// The translation table dialog
	private TranslationTableDialog transTableDialog;

	// The translation table panel
	private TranslationTablePanel transTablePanel;

	// The translation table
	private EloTable translationTable;

	/**
	 * Indexes into getSubElements(). The numbering counts only menu items, so the separators added
	 * in addMenuItems take no slot.
	 */
	private final int COPY_ITEM_POSITION = 0;
	private final int CUT_ITEM_POSITION = 1;
	private final int PASTE_ITEM_POSITION = 2;
	private final int SELECT_ALL_ITEM_POSITION = 3;
	private final int EDIT_LANG_ITEM_POSITION = 4;
	/**
	 * These two are not final because the constructor shifts them down when the edit-language item
	 * is left out.
	 */
	private int DEL_CELL_CONTENT_ITEM_POSITION = 5;
	private int DEL_TABLE_ROW_ITEM_POSITION = 6;

	// admin right
	private boolean hasAdminRight = false;

	/**
	 * The constructor
	 */
	public TranslationTableMenu(Workspace workspace, TranslationTableDialog transTableDialog, TranslationTablePanel transTablePanel, EloTable transTable) {
		super();
		this.workspace = workspace;
		this.transTableDialog = transTableDialog;
		this.transTablePanel = transTablePanel;
		this.translationTable = transTable;

		// Read once here, so the menu layout and the position indexes stay fixed for the life of
		// this menu even if the right changes later.
		this.hasAdminRight = workspace.getConnectionInfo().hasAdminRight();
		// without admin right there is no edit language item, so the following items move up
		if(!hasAdminRight) {
			// Without admin right, delete-cell moves from 5 to 4 and delete-row moves from 6 to 5,
			// matching the order the items are added in.
			DEL_CELL_CONTENT_ITEM_POSITION--;
			DEL_TABLE_ROW_ITEM_POSITION--;
		}
		// Must run after the position shift and after the fields are set, because each create
		// method hands these fields to the new actions.
		addMenuItems();
	}

	/**
	 * Adds the menu items to the context-menu
	 */
	private void addMenuItems() {
		log.debug("called");
		createCopyMenuItem();
		createCutMenuItem();
		createPasteMenuItem();
		createSelectAllMenuItem();
		// The same check as the constructor's shift decides whether the edit item and its
		// separator are added, so the positions and the layout agree.
		addSeparator();
		if (hasAdminRight) {
			createEditLanguageMenuItem();
			addSeparator();
		}
		createDeleteContentMenuItem();
		createDeleteRowMenuItem();
	}

	/**
	 * Creates the copy menu item
	 */
	private void createCopyMenuItem() {
		log.debug("called");
		JMenuItem copyItem = new JMenuItem();
		copyItem.setAction(new CopyContentToClipboardAction(transTablePanel));
		// Registers the dialog as key listener on the item, so key presses made while the menu
		// item has focus still reach the dialog.
		copyItem.addKeyListener(transTableDialog);
		add(copyItem);
	}

	/**
	 * Creates the cut menu item
	 */
	private void createCutMenuItem() {
		log.debug("called");
		JMenuItem cutItem = new JMenuItem();
		cutItem.setAction(new CutContentToClipboardAction(transTablePanel));
		cutItem.addKeyListener(transTableDialog);
		add(cutItem);
	}

	/**
	 * Creates the paste menu item
	 */
	private void createPasteMenuItem() {
		log.debug("called");
		JMenuItem pasteItem = new JMenuItem();
		pasteItem.setAction(new PasteClipboardContentAction(workspace,
				transTablePanel));
		pasteItem.addKeyListener(transTableDialog);
		add(pasteItem);
	}

	/**
	 * Creates the select all menu item
	 */
	private void createSelectAllMenuItem() {
		log.debug("called");
		JMenuItem selectAllItem = new JMenuItem();
		selectAllItem.setAction(new SelectAllCellContentAction(transTablePanel));
		selectAllItem.addKeyListener(transTableDialog);
		add(selectAllItem);
	}

	/**
	 * Creates the delete cell content menu item
	 */
	private void createDeleteContentMenuItem() {
		log.debug("called");
		JMenuItem delCellContentItem = new JMenuItem();
		delCellContentItem.setAction(new DeleteCellContentAction(transTablePanel));
		delCellContentItem.addKeyListener(transTableDialog);
		add(delCellContentItem);
	}

	/**
	 * Creates the delete table row item
	 */
	private void createDeleteRowMenuItem() {
		log.debug("called");
		JMenuItem deleteTableRowItem = new JMenuItem();
		deleteTableRowItem.setAction(new DeleteTableRowAction(transTablePanel));
		deleteTableRowItem.addKeyListener(transTableDialog);
		add(deleteTableRowItem);
	}

	/**
	 * Creates the edit languages menu item
	 */
	private void createEditLanguageMenuItem() {
		log.debug("called");
		JMenuItem editSystemLangsItem = new JMenuItem();
		editSystemLangsItem.setAction(new EditLanguageAction(workspace,
				transTableDialog, transTablePanel));
		editSystemLangsItem.addKeyListener(transTableDialog);
		// Always true here, because this method is only called when hasAdminRight is set.
		editSystemLangsItem.setEnabled(hasAdminRight);
		add(editSystemLangsItem);
	}

	// ----------------------------------------------------------------
	// Enables or disables this item depending on enabled flag
	// ----------------------------------------------------------------
	private void setCopyEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		// Looks the item up by its position. If items are reordered or added, the position
		// constants must change with them, or a setter will toggle the wrong entry.
		JMenuItem Item = (JMenuItem) getSubElements()[COPY_ITEM_POSITION].getComponent();
		// Enables the action rather than the item, so the action's state drives the item and
		// anything else sharing that action.
		Item.getAction().setEnabled(enabled);
	}

	private void setCutEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		JMenuItem Item = (JMenuItem) getSubElements()[CUT_ITEM_POSITION].getComponent();
		Item.getAction().setEnabled(enabled);
	}

	private void setPasteEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		JMenuItem Item = (JMenuItem) getSubElements()[PASTE_ITEM_POSITION].getComponent();
		Item.getAction().setEnabled(enabled);
	}

	private void setSelectAllEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		JMenuItem Item = (JMenuItem) getSubElements()[SELECT_ALL_ITEM_POSITION].getComponent();
		Item.getAction().setEnabled(enabled);
	}

	private void setDeleteCellContentEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		JMenuItem Item = (JMenuItem) getSubElements()[DEL_CELL_CONTENT_ITEM_POSITION].getComponent();
		Item.getAction().setEnabled(enabled);
	}
	
	private void setDeleteTableRowEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		JMenuItem Item = (JMenuItem) getSubElements()[DEL_TABLE_ROW_ITEM_POSITION].getComponent();
		Item.getAction().setEnabled(enabled);
	}

	// ----------------------------------------------------------------
	// Updates the menu items
	// ----------------------------------------------------------------
	protected void updateMenu(int selRow, int selCol, String clipboardContent, TranslateTerm transTerm) {
		log.debug("selRow= " + selRow + ", selCol= " + selCol+ ", clipboardContent= " + clipboardContent);
		// Any failure, such as a cast error on a non-String cell value, a bad index or a null
		// term, is only logged. The steps after the failing one are then skipped, so those items
		// keep their previous state.
		try {
			log.debug("updateMenu start");
			// get text of the selected cell
			String cellText = (String) translationTable.getValueAt(selRow, selCol);
			// update some items
			updateSomeMenuItems(cellText);
			// update the paste menu item
			updatePasteMenuItem(selRow, selCol, clipboardContent);
			// update the language edit item
			if (hasAdminRight) {
				// Only called with admin right; otherwise EDIT_LANG_ITEM_POSITION would point at
				// the delete-cell item.
				updateEditLangItem(selCol);
			}
			// update the delete line item
			updateDeleteLineMenuItem(transTerm);
			
		} catch (Exception exc) {
			log.warn("Exception while updating the popup menu: ", exc);
		}
	}

	/**
	 * Enables the paste menu item
	 * 
	 * @param selRow
	 * @param selCol
	 * @param clipboardContent
	 */
	private void updatePasteMenuItem(int selRow, int selCol, String clipboardContent) {
		log.debug("selRow=" + selRow + ", selCol=" + selCol + ", clipboardContent=" + clipboardContent);
		String headerValue = (String) translationTable.getTableHeader().getColumnModel().getColumn(selCol).getHeaderValue();
		// Pasting needs a column index below 9 whose header is not the "Undefined" text. For
		// example, column 3 headed "Undefined" stays closed, and so does column 9 with any header.
		boolean cellEditable = (selCol < 9 && !headerValue.equals(commonText.getString("Undefined"))) ? true : false;
		// A null or empty clipboard disables paste even on an editable column.
		if (clipboardContent != null && clipboardContent.length() != 0 && cellEditable) {
			setPasteEnabled(true);
		} else {
			setPasteEnabled(false);
		}
	}

	/**
	 * Updates the language edit item
	 * 
	 * @param selCol
	 */
	private void updateEditLangItem(int selCol) {
		log.debug("selCol=" + selCol);
		JMenuItem editLangItem = (JMenuItem) getSubElements()[EDIT_LANG_ITEM_POSITION].getComponent();
		// Puts a fresh EditLanguageAction on the item on every update. The item's enabled state is
		// then set directly on the item below, not through the action.
		editLangItem.setAction(new EditLanguageAction(workspace, transTableDialog, transTablePanel));
		// The admin check is always true at this point, so only the column limit decides: columns
		// 0 to 8 enable the item.
		editLangItem.setEnabled(hasAdminRight && selCol < 9 ? true : false);
	}

	/**
	 * Updates the delete line item
	 * 
	 * @param transTerm
	 */
	private void updateDeleteLineMenuItem(TranslateTerm transTerm) {
		log.debug("called");
		String[] termLangs = transTerm.getTermLangs();
		// The panel decides whether the term's language array counts as empty; a row with no text
		// can't be deleted. A null transTerm throws here and is caught in updateMenu.
		if (transTablePanel.isEmpty(termLangs)) {
			setDeleteTableRowEnabled(false);
		} else {
			setDeleteTableRowEnabled(true);
		}
	}
	
	/**
	 * Updates some menu items
	 * 
	 * @param cellText
	 */
	private void updateSomeMenuItems(String cellText) {
		log.debug("celltext="+cellText);
		// Copy, cut, select-all and delete-cell need text in the cell. Null or "" turns all four
		// off together.
		if (cellText != null && cellText.length() != 0) {
			setSomeMenuItemsEnabled(true);
		} else {
			setSomeMenuItemsEnabled(false);
		}
	}

	/**
	 * Enables or disables the copy, cut, select all and delete cell content items
	 * 
	 * @param enabled
	 */
	private void setSomeMenuItemsEnabled(boolean enabled) {
		log.debug("enabled="+enabled);
		setCopyEnabled(enabled);
		setCutEnabled(enabled);
		setSelectAllEnabled(enabled);
		setDeleteCellContentEnabled(enabled);
	}
}
