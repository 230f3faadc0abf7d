/*
 * Context menu for a keyword field and its keyword tree. It offers one item that expands the tree
 * below a node and four items that add, add as child, edit or delete keywords. The four keyword
 * items only register the KeywordTextField as their ActionListener, so one listener serves all of
 * them and the field does the work. Enabling runs through setComponentsEnabled and
 * setAddKeywordEnabled. Both keep the keyword items disabled when the connection lacks the right
 * to edit keyword lists.
 */
package de.brivetor.client.indexdialog.field;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.KeywordTextField;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JTree;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class KeywordTextFieldPopup extends EloPopupMenu {

	private static final long			serialVersionUID	= 4042096034400238780L;

	private static Log					log					= LogFactory.getLog( KeywordTextFieldPopup.class );

	/**
	 * Menu labels come from three bundles: keyword dialog texts for the add items, toolbar texts
	 * for edit, and common texts for delete.
	 */
	private final ResourceBundle		keywordText			= ResourceBundle.getBundle( "de.brivetor.client.translate.KeywordDialog" );
	private final ResourceBundle		toolbarCongigText	= ResourceBundle.getBundle( "de.brivetor.client.translate.ToolbarConfigurationPanel" );
	private final ResourceBundle		commonText			= ResourceBundle.getBundle( "de.brivetor.client.translate.CommonText" );

	private Workspace					workspace;
	private KeywordTextField			keywordTextField;
	private JTree						tree;

	private JMenuItem					addKeywordItem;
	private JMenuItem					addChildKeywordItem;
	private JMenuItem					editKeywordItem;
	private JMenuItem					deleteKeywordItem;
	private JMenuItem					openSubtreeItem;

	/**
	 * The workspace supplies the connection rights and is passed on, with the tree, to the open
	 * subtree action.
	 */
	public KeywordTextFieldPopup(Workspace workspace, KeywordTextField keywordTextField, JTree tree) {
		super();
		this.workspace = workspace;
		this.keywordTextField = keywordTextField;
		this.tree = tree;

		// All items are built in the constructor, so the getters return non-null items from the
		// start.
		createMenuItems();
	}

	/**
	 * Erzeugt die MenuItems
	 */
	private void createMenuItems() {
		log.debug( "called" );

		// Menu order follows call order: open subtree first, then add, add as child, edit and
		// delete.
		createOpenSubtreeItem();

		createAddNewKeywordItem();
		createAddNewKeywordAsChildItem();
		createEditKeywordItem();
		createDeleteKeywordItem();
	}

	/**
	 * Erzeugt das "Open subtree" MenuItem
	 */
	private void createOpenSubtreeItem() {
		log.debug( "called" );

		openSubtreeItem = new JMenuItem();
		// The action gets a limit of 100 expansions and no tree path.
		openSubtreeItem.setAction( new OpenSubtreeAction( workspace, tree, 100, null ) );

		add( openSubtreeItem );

	}

	/**
	 * Erzeugt das "Add new Keyword" MenuItem
	 */
	private void createAddNewKeywordItem() {
		log.debug( "called" );

		addKeywordItem = new JMenuItem();
		addKeywordItem.setText( keywordText.getString( "AddNewKeywordText" ) );
		// Icons are requested at size 24, the same size as the open subtree icon.
		addKeywordItem.setIcon( ImageCache.getImageIcon( "iconNew", 24 ) );
		addKeywordItem.addActionListener( keywordTextField );
		add( addKeywordItem );

	}

	/**
	 * Erzeugt das "Add new Keyword as child" MenuItem
	 */
	private void createAddNewKeywordAsChildItem() {
		log.debug( "called" );

		addChildKeywordItem = new JMenuItem();
		addChildKeywordItem.setText( keywordText.getString( "AddNewKeywordAsChildText" ) );
		addChildKeywordItem.setIcon( ImageCache.getImageIcon( "iconNewSubentry", 24 ) );
		addChildKeywordItem.addActionListener( keywordTextField );
		add( addChildKeywordItem );

	}

	/**
	 * Erzeugt das "Edit keyword" MenuItem
	 */
	private void createEditKeywordItem() {
		log.debug( "called" );

		editKeywordItem = new JMenuItem();
		editKeywordItem.setText( toolbarCongigText.getString( "buttonGroupEdit" ) );
		editKeywordItem.setIcon( ImageCache.getImageIcon( "iconEdit", 24 ) );
		editKeywordItem.addActionListener( keywordTextField );
		add( editKeywordItem );

	}

	/**
	 * Erzeugt das "Delete keyword" MenuItem
	 */
	private void createDeleteKeywordItem() {
		log.debug( "called" );

		deleteKeywordItem = new JMenuItem();
		deleteKeywordItem.setText( commonText.getString( "TI_Delete" ) );
		deleteKeywordItem.setIcon( ImageCache.getImageIcon( "iconDelete", 24 ) );
		deleteKeywordItem.addActionListener( keywordTextField );
		add( deleteKeywordItem );

	}

	/**
	 * @return JMenuItem for adding new Keyword
	 */
	public JMenuItem getAddKeywordItem() {
		return addKeywordItem;
	}

	/**
	 * @return JMenuItem for adding new Keyword as child
	 */
	public JMenuItem getAddChildKeywordItem() {
		return addChildKeywordItem;
	}

	/**
	 * @return JMenuItem for editing keyword
	 */
	public JMenuItem getEditKeywordItem() {
		return editKeywordItem;
	}

	/**
	 * @return JMenuItem for deleting keyword
	 */
	public JMenuItem getDeleteKeywordItem() {
		return deleteKeywordItem;
	}

	/**
	 * @return JMenuItem for opening subtree
	 */
	public JMenuItem getOpenSubtreeItem() {
		return openSubtreeItem;
	}

	/**
	 * Sets Components enabled; the keyword editing items stay disabled
	 * without the right to edit keyword lists
	 * 
	 * @param enabled
	 */
	public void setComponentsEnabled( boolean enabled ) {
		// Open subtree follows the requested state regardless of rights; only the four keyword
		// items are tied to the edit right.
		openSubtreeItem.setEnabled( enabled );
		// Overwriting the parameter means a caller passing true still leaves the keyword items
		// disabled without the edit right.
		if( !workspace.getConnectionInfo().hasEditKeywordListsRight() ) {
			enabled = false;
		}
		addKeywordItem.setEnabled( enabled );
		addChildKeywordItem.setEnabled( enabled );
		editKeywordItem.setEnabled( enabled );
		deleteKeywordItem.setEnabled( enabled );
	}

	/**
	 * Enables/disables AddKeywordMenuItems; they stay disabled without the
	 * right to edit keyword lists
	 * 
	 * @param enabled
	 */
	public void setAddKeywordEnabled( boolean enabled ) {
		log.debug( "enabled=" + enabled );

		// Same right check as setComponentsEnabled; the edit and delete items keep their current
		// state here.
		if( !workspace.getConnectionInfo().hasEditKeywordListsRight() ) {
			enabled = false;
		}

		addKeywordItem.setEnabled( enabled );
		addChildKeywordItem.setEnabled( enabled );
	}

}
