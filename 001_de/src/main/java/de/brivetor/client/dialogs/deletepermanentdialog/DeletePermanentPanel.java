/*
 * Builds the permanent-deletion form: one checkbox for elements, one for versions, a date field
 * prefilled with a date two weeks in the past, and a description. The panel listens to both
 * checkboxes and to the date field's document and recomputes the dialog's status after each
 * change. The dialog reads the checkboxes and the ISO date through the protected getters, both
 * when OK is pressed and through its RemoteControl.
 */
package de.brivetor.client.dialogs.deletepermanentdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeletePermanentPanel extends EloPanel implements ItemListener,
DocumentListener{
	private static final long serialVersionUID = 8873222726819993397L;
	private static final Log log = LogFactory.getLog(DeletePermanentPanel.class);
	
	// Translations text resource bundle
	private final ResourceBundle commonText = 
			ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private final ResourceBundle indexText = 
			ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	private Workspace workspace;
	private DeletePermanentDialog delPermDialog;
	
	// Labels
	private JLabel iconLabel;
	private JLabel delPermanLabel;
	private JCheckBox delElemCheckBox;
	private JCheckBox delVersCheckBox;
	private JLabel delDateLabel;
	private DateTextField delDateTextField;
	private JLabel descrLabel;
	private CellConstraints cc = new CellConstraints();
	
	public DeletePermanentPanel(Workspace workspace, DeletePermanentDialog dialog) {
		super(
				"5dlu, default, 2dlu, pref, 5dlu:grow, 10dlu",
				"5dlu, default, 10dlu, default, 2dlu, default, 10dlu, default, 20dlu, default," +
				" 5dlu");
		
		// Both fields are set before the components are built: the date field needs the workspace,
		// and every component registers the dialog as key listener.
		this.workspace = workspace;
		this.delPermDialog = dialog;
		initializeComponents();
		// Runs once after all components exist, since updateStatus reads both checkboxes and the
		// date field. With neither box checked at start, the status begins as the yellow hint.
		updateStatus();
	}
	
	private void initializeComponents(){
		log.debug("called");
		createIconLabel();
		createDeletePermanLabel();
		createDelElemCheckBox();
		createDelVersCheckBox();
		createDelDatePanel();
		createDescrLabel();
	}
	
	private void createIconLabel(){
		log.debug("called");
		iconLabel = new JLabel(ImageCache.getImageIcon("fctIconDeletePermanent"));
		iconLabel.addKeyListener(delPermDialog);
		add(iconLabel, cc.xy(2, 2));
	}
	
	private void createDeletePermanLabel(){
		log.debug("called");
		delPermanLabel = new JLabel("<html><h3>" + 
				commonText.getString("DeletePermanentDialogTitle") + "</h3></html>");
		delPermanLabel.addKeyListener(delPermDialog);
		add(delPermanLabel, cc.xy(4, 2));
	}
	
	private void createDelElemCheckBox(){
		log.debug("called");
		delElemCheckBox = new JCheckBox();
		delElemCheckBox.setText(commonText.getString("DeletePermanentElements"));
		delElemCheckBox.addKeyListener(delPermDialog);
		delElemCheckBox.addItemListener(this);
		add(delElemCheckBox, cc.xy(4, 4));
	}
	
	private void createDelVersCheckBox(){
		log.debug("called");
		delVersCheckBox = new JCheckBox();
		delVersCheckBox.setText(commonText.getString("DeletePermanentVersions"));
		delVersCheckBox.addKeyListener(delPermDialog);
		delVersCheckBox.addItemListener(this);
		add(delVersCheckBox, cc.xy(4, 6));
	}
	
	private void createDelDatePanel(){
		log.debug("called");
		// A nested grid keeps label and field together: label in column 1, a 2dlu gap, the field
		// in column 3 and a growing filler in column 4. The shared cc is reused because each xy
		// call fills it anew.
		EloPanel delDatePanel = new EloPanel("pref, 2dlu, pref, 0dlu:grow","pref");
		
		delDateLabel = new JLabel(commonText.getString("DeletePermanentDialogDate"));
		delDateLabel.addKeyListener(delPermDialog);
		delDatePanel.add(delDateLabel, cc.xy(1, 1));
		
		delDateTextField = new DateTextField(workspace);
		delDateTextField.addKeyListener(delPermDialog);
		// Every edit of the date text is routed to insertUpdate, removeUpdate or changedUpdate,
		// and each of these revalidates the status.
		delDateTextField.getDocument().addDocumentListener(this);
		
		// Default: the date two weeks before now, with the time of day stripped, converted to an
		// ISO string for the field.
		Date beforTwoWeeksWithTime = DateUtil.getDateBeforeTwoWeeks();
		Date beforTwoWeeksWithoutTime = DateUtil.getDateWithoutTime(beforTwoWeeksWithTime);
		String isoDate = DateUtil.isoFromDate(beforTwoWeeksWithoutTime);
		delDateTextField.setIsoDate(isoDate);
		
		delDatePanel.add(delDateTextField, cc.xy(3, 1));
		// Ties the label to the field so the label's mnemonic and assistive tools refer to the
		// date field.
		delDateLabel.setLabelFor(delDateTextField);
		
		add(delDatePanel, cc.xy(4, 8));
		
	}
	
	private void createDescrLabel(){
		log.debug("called");
		descrLabel = new JLabel(commonText.getString("DeletePermanentDialogSecondText"));
		descrLabel.addKeyListener(delPermDialog);
		add(descrLabel, cc.xyw(4, 10, 2));
	}
	
	
	//
	// Function stuff
	//
	
	private void updateStatus() {
		log.debug("called");
		// With neither checkbox selected the date is not checked at all; the status is the yellow
		// hint whatever the field holds.
		if (!(delElemCheckBox.isSelected() || delVersCheckBox.isSelected())) {
			delPermDialog.setStatusAndOk(commonText.getString("DeletePermanentDialogStatus"), 
					StatusInterface.Status.YELLOW);
		}
		else {
			// With at least one box selected the date decides: a valid date gives a normal status
			// and background, an invalid one colours the field as unfinished and sets a red
			// status.
			if (delDateTextField.isValidDate()) {
				delDateTextField.setBackground(ELOColors.normalBackground);
				delPermDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
			} else {
				delDateTextField.setBackground(ELOColors.unfinishedBackground);
				delPermDialog.setStatusAndOk(indexText.getString("OnlyDate"), 
						StatusInterface.Status.RED);
			}
		}
	}
	
	/**
	 * Returns the chosen ISO-Date from the TextField.
	 * 
	 * @return The chosen ISO-Date
	 */
	protected String getIsoDate(){
		log.debug("called");
		// May return null or an empty string; the dialog checks for both before it starts
		// deleting.
		return delDateTextField.getIsoDate();
	}
	
	/**
	 * Returns the Checkbox of the delete all elements option.
	 * 
	 * @return The checkbox of the delete all elements option.
	 */
	protected JCheckBox getDeleteElemCheckBox(){
		return delElemCheckBox;
	}
	
	
	/**
	 * Returns the Checkbox of the delete versions option.
	 * 
	 * @return The checkbox of the delete versions option.
	 */
	protected JCheckBox getDeleteVersionsCheckBox(){
		return delVersCheckBox;
	}
	
	//
	// Listeners
	//
	/**
	 * Itemlistener
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		// Fires on both selecting and deselecting either checkbox, since both share this listener.
		updateStatus();
	}

	/**
	 * DocumentListener
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		// Insertions and removals are handled exactly like attribute changes, so all three
		// document events end in updateStatus.
		changedUpdate(e);
	}

	/**
	 * DocumentListener
	 */
	@Override
	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	/**
	 * DocumentListener
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
		updateStatus();
	}
}
