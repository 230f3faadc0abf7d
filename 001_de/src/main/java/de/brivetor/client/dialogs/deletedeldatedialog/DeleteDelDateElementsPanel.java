/*
 * Builds the form for the expired-deletion-date dialog, laid out on a JGoodies form grid: an icon,
 * a title, two radio buttons that choose between deleting only documents or documents and folders,
 * and a description. Every component forwards its key events to the owning dialog. The dialog
 * reads the user's choice through getDeleteOnlyDocuments when OK is pressed and passes it to the
 * deletion thread.
 */
package de.brivetor.client.dialogs.deletedeldatedialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteDelDateElementsPanel extends EloPanel{
	private static final long serialVersionUID = -9088014752832127515L;
	private static final Log log = LogFactory.getLog(DeleteDelDateElementsPanel.class);
	
	private final ResourceBundle commonText = 
			ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	// Main dialog
	private DeleteDelDateElementsDialog delDelDateElementsDialog;
	
	// Labels
	private JLabel dialogTitleLabel;
	private JLabel dialogIconLabel;
	private JRadioButton delOnlyDocsButton;
	private JRadioButton delAllElementsButton;
	private ButtonGroup buttonGroup = new ButtonGroup();

	private JLabel dialogDescrLabel;
	/**
	 * One CellConstraints instance is reused for every placement; each xy or xyw call fills it
	 * anew, and its coordinates refer to the column and row specs passed to super.
	 */
	private CellConstraints cc = new CellConstraints();
	
	public DeleteDelDateElementsPanel(Workspace workspace, DeleteDelDateElementsDialog dialog) {
		// Odd columns and rows are dlu gaps, so components go into columns 2 and 4 and the even
		// rows 2, 4, 6 and 8. Column 5 grows, so an xyw(4, row, 2) placement spans into it and
		// long texts can stretch with the dialog.
		super(
				"5dlu, default, 5dlu, default, fill:default:grow, 10dlu",
				"5dlu, default, 5dlu, default, 2dlu, default, 5dlu, default, 5dlu, default, 5dlu");

		// The dialog must be stored before createComponents runs, because every create method
		// registers it as key listener; with a null reference AWT silently adds no listener.
		this.delDelDateElementsDialog = dialog;
		createComponents();
	}
	
	private void createComponents(){
		log.debug("called");
		createDialogIconLabel();
		createDialogTitleLabel();
		createDelOnlyDocsButton();
		createDelAllElementsButton();
		createDialogDescrLabel();
	}
	
	private void createDialogIconLabel(){
		log.debug("called");
		dialogIconLabel = new JLabel(ImageCache.getImageIcon("fctIconDeleteDelDateElements"));
		dialogIconLabel.addKeyListener(delDelDateElementsDialog);
		add(dialogIconLabel, cc.xy(2, 2));
	}
	
	private void createDialogTitleLabel(){
		log.debug("called");
		dialogTitleLabel = new JLabel(commonText.getString("DeleteDelDateElementsFirstText"));
		dialogTitleLabel.addKeyListener(delDelDateElementsDialog);
		add(dialogTitleLabel, cc.xyw(4, 2, 2));
	}
	
	private void createDelOnlyDocsButton(){
		log.debug("called");
		delOnlyDocsButton = new JRadioButton(commonText.getString("OnlyDocuments"));
		delOnlyDocsButton.addKeyListener(delDelDateElementsDialog);
		// The ButtonGroup makes the two radio buttons mutually exclusive; preselecting this one
		// means the result is true unless the user picks the other option.
		buttonGroup.add(delOnlyDocsButton);
		delOnlyDocsButton.setSelected(true);
		add(delOnlyDocsButton, cc.xy(4, 4));
	}
	
	private void createDelAllElementsButton(){
		log.debug("called");
		delAllElementsButton = new JRadioButton(commonText.getString("DocumentsAndFolders"));
		delAllElementsButton.addKeyListener(delDelDateElementsDialog);
		buttonGroup.add(delAllElementsButton);
		add(delAllElementsButton, cc.xy(4, 6));
	}
	
	private void createDialogDescrLabel(){
		log.debug("called");
		dialogDescrLabel = new JLabel(commonText.getString("DeleteDelDateElementsDescrText"));
		dialogDescrLabel.addKeyListener(delDelDateElementsDialog);
		add(dialogDescrLabel, cc.xyw(4, 8, 2));
	}
	
	/**
	 * Returns a boolean value which shows if only documents entries will be deleted.
	 * (true = delete only documents)
	 * 
	 * @return The current value of delete only documents
	 */
	protected boolean getDeleteOnlyDocuments(){
		// Exactly one button of the group is selected from construction on, so false here always
		// means the documents-and-folders option was chosen.
		return delOnlyDocsButton.isSelected();
	}
	
}
