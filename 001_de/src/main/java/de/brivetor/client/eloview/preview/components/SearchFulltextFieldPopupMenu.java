package de.brivetor.client.eloview.preview.components;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Popupmenu for the search textfield of ELOview.
 * 
 */
public class SearchFulltextFieldPopupMenu extends EloPopupMenu implements
		ActionListener {

	private static final long serialVersionUID = -7566856042443318128L;

	private static Log log = LogFactory
			.getLog(SearchFulltextFieldPopupMenu.class);

	/** the translation bundle */
	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	/** the workspace */
	private Workspace workspace;

	/** the search text field */
	private JTextField searchTextField;

	/**
	 * Constructor.
	 * 
	 * @param workspace
	 *            the workspace
	 * @param searchTextField
	 *            the text field to handle
	 */
	public SearchFulltextFieldPopupMenu(Workspace workspace,
			JTextField searchTextField) {

		this.workspace = workspace;
		this.searchTextField = searchTextField;

		// create the components of the popup-menu
		createComponents();
	}

	/**
	 * Create the components of the popup-menu
	 */
	private void createComponents() {

		log.debug("called");

		JMenuItem insertClipContentItem = new JMenuItem();
		insertClipContentItem.setText(commonText.getString("Paste"));
		insertClipContentItem.setIcon(ImageCache.getImageIcon(
				"fctIconPasteId", 24));
		insertClipContentItem.addActionListener(this);
		add(insertClipContentItem);
	}

	/**
	 * Put the content of the clipboard in the text field.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {

		log.debug("called");

		try {

			// get the content of the clipboard
			Clipboard systemClipboard = Toolkit.getDefaultToolkit()
					.getSystemClipboard();
			// getContents can return null when the clipboard is empty. In that case
			// nothing is pasted.
			Transferable transferData = systemClipboard.getContents(null);
			String clipboardContent = null;

			if (transferData != null
					&& transferData.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				clipboardContent = (String) transferData
						.getTransferData(DataFlavor.stringFlavor);
			}

			// check if clipboard content exists
			if (clipboardContent != null && clipboardContent.length() > 0) {
				searchTextField.requestFocus();
				// setText replaces the whole field content, so pasting does not insert at the
				// cursor position.
				searchTextField.setText(clipboardContent);
			}
		} catch (Exception exc) {
			String dialogText = "PasteFromClipboardErrorTitle";
			String dialogTitle = "PasteFromClipboardErrorText";
			MessageDialog.showException(workspace, exc, dialogText,
					dialogTitle);
		}
	}
}
