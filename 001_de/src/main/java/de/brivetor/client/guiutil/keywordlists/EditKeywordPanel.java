/*
 * Builds the entry form for one keyword: an icon, a label with the description, a text field, and
 * checkboxes for plus combination and deactivated. Each edit of the text field runs
 * checkKeywordName. It compares the length with the limit from the connection's keyword constants,
 * colours the field, and sends a status to the owning dialog. The two checkboxes are coupled.
 * Selecting plus combination forces deactivated on and locks it, and saves its earlier state so
 * that clearing plus combination can restore it. Every component gets the dialog as its key
 * listener.
 */
package de.brivetor.client.guiutil.keywordlists;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditKeywordPanel extends EloPanel implements DocumentListener, ActionListener {
	
	private static final long serialVersionUID = -7157745285619946229L;

	private static Log log = LogFactory.getLog(EditKeywordPanel.class);
	
	private ResourceBundle keywordText = ResourceBundle.getBundle("de.brivetor.client.translate.KeywordDialog");
	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	
	private Workspace workspace;
	private EditKeywordDialog editKeywordDialog;
	
	private JLabel iconLabel;
	private JLabel inputLabel;
	private JTextField inputTextField;
	private JPanel inputPanel;
	private JCheckBox plusCombinKeywordCheckbox;
	private JCheckBox deactivateKeywordCheckbox;
	/**
	 * The deactivated state saved when plus combination was checked. It is restored when plus
	 * combination is unchecked.
	 */
	private boolean prevDeactKeywordCheckBoxSelected = false;

	private String inputText;

	private CellConstraints cc = new CellConstraints();
	
	public EditKeywordPanel(Workspace workspace, 
							EditKeywordDialog editKeywordDialog, 
							String dlgDescrText) {
		// Columns 2 and 4 hold the icon and the growing input column. Rows 2, 4 and 6 hold the
		// input panel and the two checkboxes, and they match the cc.xy(column, row) calls below.
		super("5dlu, default, 5dlu, fill:default:grow, 5dlu",
			  "5dlu, default, 10dlu, default, 5dlu, default, fill:default:grow, 5dlu");

		this.workspace = workspace;
		this.editKeywordDialog = editKeywordDialog;
		// Stored before createContent because createInputLabel reads it to fill the label.
		this.inputText = dlgDescrText;
		createContent();
	}
	
	private void createContent() {
		log.debug("called");
		
		addKeyListener(editKeywordDialog);

		// define the object for the content panel 
		inputPanel = new EloPanel("fill:default:grow", "default, default");
		
		// create the elements on the input panel
		createIconLabel();
		// The order matters: inputPanel must exist before the label and field are added to it, and
		// createInputTextField is the step that places inputPanel on this panel.
		createInputLabel();
		createInputTextField();
		createPlusCombiCheckBox();
		createDeactivateKeywordheckBox();
	}

	private void createIconLabel() {
		log.debug("called");
		
		ImageIcon inputIcon = ImageCache.getImageIcon("input");
		iconLabel = new JLabel(inputIcon);
		iconLabel.addKeyListener(editKeywordDialog);
		add(iconLabel, cc.xy(2, 2));
	}

	private void createInputLabel() {
		log.debug("called");
		
		inputLabel = new JLabel();
		inputLabel.setText(inputText);
		inputLabel.addKeyListener(editKeywordDialog);

		inputPanel.add(inputLabel, cc.xy(1, 1));
	}
	private void createInputTextField() {
		log.debug("called");
		
		inputTextField = new SelectedTextField();
		// The listener is registered before the first check, so every later change to the text is
		// checked too.
		inputTextField.getDocument().addDocumentListener(this);
		inputTextField.addKeyListener(editKeywordDialog);

		// check and set correct background color for entry field
		checkKeywordName();

		// fill the first column with the input panel
		inputPanel.add(inputTextField, cc.xy(1, 2));
		
		// put the inputpanel onto the content panel
		add(inputPanel, cc.xy(4, 2));
		
	}
	
	private void createPlusCombiCheckBox() {
		log.debug("called");
		
		plusCombinKeywordCheckbox = new JCheckBox();
		// The text comes from the KeywordDialog bundle. A missing key throws
		// MissingResourceException while the panel is being built.
		plusCombinKeywordCheckbox.setText(keywordText.getString("PlusKeywordsText"));
		plusCombinKeywordCheckbox.addKeyListener(editKeywordDialog);
		plusCombinKeywordCheckbox.addActionListener(this);
		
		add(plusCombinKeywordCheckbox, cc.xy(4, 4));
	}

	private void createDeactivateKeywordheckBox() {
		log.debug("called");
		
		deactivateKeywordCheckbox = new JCheckBox();
		deactivateKeywordCheckbox.setText(keywordText.getString("DeactivateKeyword"));
		deactivateKeywordCheckbox.addKeyListener(editKeywordDialog);
		deactivateKeywordCheckbox.addActionListener(this);
		
		add(deactivateKeywordCheckbox, cc.xy(4, 6));
	}

	protected String getNewKeywordName() {
		log.debug("called");
		return inputTextField.getText();
	}

	protected JTextField getInputTextField() {
		log.debug("called");
		return inputTextField;
	}
	
	protected void setNewKeywordName(String newKeywordName) {
		log.debug("newKeywordName=" + newKeywordName);
		inputTextField.setText(newKeywordName);
	}

	protected boolean isKeywordWithPlusCombination() {
		log.debug("called");
		return plusCombinKeywordCheckbox.isSelected();
	}

	/**
	 * JCheckBox.setSelected fires no ActionEvent, so this does not run the coupling in
	 * actionPerformed. Call setKeywordDeactivated after this so that the enabled state follows the
	 * new value.
	 */
	protected void setKeywordWithPlusCombination(boolean keywordWithPlusCombination) {
		log.debug("keywordWithPlusCombination=" + keywordWithPlusCombination);
		plusCombinKeywordCheckbox.setSelected(keywordWithPlusCombination);
	}

	protected boolean isKeywordDeactivated() {
		log.debug("called");
		return deactivateKeywordCheckbox.isSelected();
	}

	/**
	 * The enabled state is taken from the plus-combination box as it is now. With plus combination
	 * set, the box stays disabled whatever value is given.
	 */
	protected void setKeywordDeactivated(boolean keywordDeactivated) {
		log.debug("keywordDeactivated=" + keywordDeactivated);
		deactivateKeywordCheckbox.setSelected(keywordDeactivated);

		// only enable checkbox, if not a plus keyword combination is there
		boolean plusCombinCheckboxSelected = plusCombinKeywordCheckbox.isSelected();
		deactivateKeywordCheckbox.setEnabled(!plusCombinCheckboxSelected);
	}
	
	/**
	 * Inserts and removals both go through changedUpdate, so each edit gets exactly one
	 * checkKeywordName run.
	 */
	public void insertUpdate(DocumentEvent event) {
		log.debug("called");
		changedUpdate(event);
	} 
	
	public void removeUpdate(DocumentEvent event) {
		log.debug("called");
		changedUpdate(event);
	}
	
	public void changedUpdate(DocumentEvent event) {
		log.debug("called");
		checkKeywordName();
	}
	
	/**
	 * Sets exactly one status per call. Empty text gives the ToShort message with 1 inserted. Text
	 * longer than the limit gives ToLong with the limit, for example 11 characters against a limit
	 * of 10 gives ToLong with 10. Any other text resets the colour and clears the status.
	 */
	private void checkKeywordName() {
		log.debug("called");
		
		String currText = inputTextField.getText();
		int textLength = currText.length();
		// Read again on every call from the connection's keyword constants, so the limit follows
		// the server in use.
		int MAX_KEYWORD_LENGTH = workspace.getConnectionInfo().getConst().getKEYWORD().getLnText();
		String errorText = "";
		
		if (StringUtils.isEmpty(currText)) {
			errorText = StringUtils.insertParameter(
					indexDialogText.getString("ToShort"), 1);
			
			inputTextField.setBackground(ELOColors.unfinishedBackground);
			editKeywordDialog.setStatusAndOk(errorText, StatusInterface.Status.RED);
			return;
		}

		if (textLength > MAX_KEYWORD_LENGTH) {
			errorText = StringUtils.insertParameter(
					indexDialogText.getString("ToLong"), MAX_KEYWORD_LENGTH);
			
			inputTextField.setBackground(ELOColors.unfinishedBackground);
			editKeywordDialog.setStatusAndOk(errorText, StatusInterface.Status.RED);
			return;
		}
		// Reached only with 1 to MAX_KEYWORD_LENGTH characters, the one valid range.
		if (textLength > 0 && textLength <= MAX_KEYWORD_LENGTH) {
			inputTextField.setBackground(ELOColors.normalBackground);
			editKeywordDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
			return;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		final Object source = e.getSource();
		
		// Example: deactivated is off and plus combination gets checked. Deactivated is then
		// forced on and disabled, with false saved. Unchecking plus combination turns deactivated
		// off again and re-enables it.
		if (source.equals(plusCombinKeywordCheckbox)) {
			if (plusCombinKeywordCheckbox.isSelected()){
				//save the old checkbox state of the deactivate checkbox
				prevDeactKeywordCheckBoxSelected = deactivateKeywordCheckbox.isSelected();
				deactivateKeywordCheckbox.setSelected(true);
				deactivateKeywordCheckbox.setEnabled(false);
			}
			else {
				// restore checkbox state of the deactivate checkbox
				deactivateKeywordCheckbox.setSelected(prevDeactKeywordCheckBoxSelected);
				deactivateKeywordCheckbox.setEnabled(true);
			}
		}
		if (source.equals(deactivateKeywordCheckbox)) {
			if (plusCombinKeywordCheckbox.isSelected()){
				deactivateKeywordCheckbox.setSelected(deactivateKeywordCheckbox.isSelected());
				return;
			}
		}
	}
}
