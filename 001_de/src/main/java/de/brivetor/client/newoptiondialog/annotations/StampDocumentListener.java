package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.util.ResourceBundle;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * StampDocumentListener
 * 
 * Listener for the document of the stamp name text field and
 * the stamp content text field
 * 
 */
public class StampDocumentListener implements DocumentListener {

	private static final Log log = LogFactory.getLog(StampDocumentListener.class);

	// Locale for the translations
	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	private final ResourceBundle optionsDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");

	private Workspace currWorkspace;
	private StampsConfigPanel currStampsConfigPanel;
	private EditStampDialog currEditStampDialog;
	private EditStampPanel currEditStampPanel;

	/**
	 * Constructor
	 * 
	 * @param workspace
	 * @param stampsConfigPanel
	 * @param editStampDialog
	 * @param editStampPanel
	 */
	public StampDocumentListener(
			Workspace workspace, StampsConfigPanel stampsConfigPanel, EditStampDialog editStampDialog, EditStampPanel editStampPanel) {
		this.currWorkspace = workspace;
		this.currStampsConfigPanel = stampsConfigPanel;
		this.currEditStampDialog = editStampDialog;
		this.currEditStampPanel = editStampPanel;
	}
	
  /**
   * changedUpdate
   * 
   * Gives notification that an attribute or set of attributes changed
   */	
	@Override
	public void changedUpdate(DocumentEvent e) {
		log.debug("called");
		// insertUpdate and removeUpdate both forward here, so every edit of the name field or the
		// content area runs the full check of name, text content and image content.
		checkCurrentStampInput(currWorkspace, currStampsConfigPanel, currEditStampDialog, currEditStampPanel, indexDialogText, optionsDialogText);

	}

	/**
	 * insertUpdate
	 * 
	 * Give notification that there was an insert into the document.
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		log.debug("called");
		changedUpdate(e);
	}

	/**
	 * removeUpdate
	 * 
	 * Gives notification that a portion of the document has been removed.
	 */
	@Override
	public void removeUpdate(DocumentEvent e) {
		log.debug("called");
		changedUpdate(e);
	}
	
	/**
	 * checkCurrentStampInput
	 * 
	 * Checks the current input for the new or changed stamp name and content.
	 * 
	 * @param workspace
	 * @param stampsConfigPanel
	 * @param editStampDialog
	 * @param editStampPanel
	 * @param indexDialogText
	 * @param optionsDialogText
	 */
	public static void checkCurrentStampInput(
			Workspace workspace, StampsConfigPanel stampsConfigPanel, EditStampDialog editStampDialog, EditStampPanel editStampPanel, ResourceBundle  indexDialogText, ResourceBundle  optionsDialogText) {
		
		// The three checks run in a fixed order because the two content checks only report their
		// own status when the name passed; a failing name therefore keeps its message on the
		// dialog.
		log.debug("called");
		
    //------------------------------------		
	  // 1. Check the current stamp name
    //------------------------------------			
		boolean stampNameAllowed = isStampNameAllowed(workspace, stampsConfigPanel, editStampDialog, editStampPanel, indexDialogText, optionsDialogText);
		
    //-------------------------------------------------		
	  // 2. Check the current text stamp content
    //-------------------------------------------------				
		boolean textStampContentAllowed = isTextStampContentAllowed(workspace, editStampDialog, editStampPanel, stampNameAllowed, indexDialogText);
		
    //-------------------------------------------------		
	  // 3. Check the current image stamp content
    //-------------------------------------------------				
		boolean imageStampContentAllowed = isImageStampContentAllowed(editStampDialog, editStampPanel, stampNameAllowed, optionsDialogText);		
		
	  // 4. Set ok-button and status on the dialog to default values
		if (stampNameAllowed && textStampContentAllowed && imageStampContentAllowed) {
			// Only when all three checks pass is the status cleared and the OK button reset; each
			// failing check has already set a red status of its own.
			editStampDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
		}
		
		return;
	}

	/**
	 * isStampNameAllowed
	 * 
	 * @param workspace
	 * @param stampsConfigPanel
	 * @param editStampDialog
	 * @param editStampPanel
	 * @param currIndexDialogText
	 * @param currOptionsDialogText
	 * @return true if current stamp name is allowed (not null, greater than minimum length
	 * and smaller as maximum length. Also the current stamps names doesn't exists 
	 * (if you insert a new stamp or change a stamp name)
	 */
	private static boolean isStampNameAllowed(
			Workspace workspace, StampsConfigPanel stampsConfigPanel, EditStampDialog editStampDialog, EditStampPanel editStampPanel, ResourceBundle currIndexDialogText, ResourceBundle currOptionsDialogText) 	{
    
		log.debug("called");
		
		//get the previous stamp name before calling stampNameExists()
		String previousStampName = editStampPanel.getPreviousStampName();
		
		JTextField stampNameField = editStampPanel.getStampNameTextField();
		String currStampName = stampNameField.getText();	
		
		// The typed name is copied into the stamp on every keystroke, even when it fails the
		// checks below.
		editStampPanel.getCurrentStamp().setName(currStampName);

		int currStampNameLength = currStampName.length();
		int MIN_STAMP_NAME_LENGTH = 1;
		// The upper limit comes from the server's note template constants, so it can differ from
		// one connection to another.
		int MAX_STAMP_NAME_LENGTH = workspace.getConnectionInfo().getConst().getNOTE_TEMPLATE().getLnName();
		
		//------------------------------------------------------
		// 1. Check for the null and minimum stamp name length
		//------------------------------------------------------				
		if (currStampNameLength < MIN_STAMP_NAME_LENGTH || StringUtils.isEmpty(currStampName)) {
			stampNameField.setBackground(ELOColors.unfinishedBackground);
			editStampDialog.setStatusAndOk(StringUtils.insertParameter(currIndexDialogText.getString("ToShort"), MIN_STAMP_NAME_LENGTH), StatusInterface.Status.RED);
			return false;
		}
		
    //------------------------------------------------------
	  // 2. Check for the maximum stamp name length
    //------------------------------------------------------		
		if (currStampNameLength > MAX_STAMP_NAME_LENGTH) { 
	    stampNameField.setBackground(ELOColors.unfinishedBackground);
	    editStampDialog.setStatusAndOk(StringUtils.insertParameter(currIndexDialogText.getString("ToLong"), MAX_STAMP_NAME_LENGTH), StatusInterface.Status.RED);
			return false;
		}
		
    //------------------------------------------------------		
	  // 3. Check if the selected stamp name already exists
    //------------------------------------------------------			
		if (currStampName.equals(previousStampName) == false) {
			// The lookup is exact and case-sensitive over the loaded stamps, so a name differing
			// only in case counts as new.
			boolean stampNameExists = stampsConfigPanel.stampNameExists(currStampName);
			if (stampNameExists) {
		    stampNameField.setBackground(ELOColors.unfinishedBackground);
		    editStampDialog.setStatusAndOk(currOptionsDialogText.getString("StampNameAllreadyExists"), StatusInterface.Status.RED);
		    return false;
			}
		}

		stampNameField.setBackground(ELOColors.normalBackground);
		return true;
	}
	
	/**
	 * isTextStampContentAllowed
	 * 
	 * @param workspace
	 * @param editStampDialog
	 * @param editStampPanel
	 * @param stampNameAllowed
	 * @param currIndexDialogText
	 * @return true if the current text stamp content is allowed
	 * (useful for showing only one error-message if both stamp elements is wrong
	 */
	private static boolean isTextStampContentAllowed(
			Workspace workspace, EditStampDialog editStampDialog,
			EditStampPanel editStampPanel, boolean stampNameAllowed, ResourceBundle currIndexDialogText) {

		log.debug("called");
		// When the text option is not selected the content area is ignored and this check passes.
		boolean textStampButtonSelected = editStampPanel.getTextStampRadioButton().isSelected();

		if (textStampButtonSelected == false) {
			return true;
		}
		
		JTextArea textStampContentArea = editStampPanel.getTextStampContentArea();
		String currStampContent = textStampContentArea.getText();
		// Text and preview are updated before validation, so the preview also shows content that
		// is empty or too long.
		editStampPanel.getCurrentStamp().getNoteText().setText(currStampContent);
		editStampPanel.updateStampPreview();

		int stampContentLength = currStampContent.length();
		int MIN_STAMP_CONTENT_LENGTH = 1;
		int MAX_STAMP_CONTENT_LENGTH = workspace.getConnectionInfo().getConst().getNOTE_TEMPLATE().getLnText();
		
    //------------------------------------------------------
	  // 1. Check for the null and minimum stamp content length
    //------------------------------------------------------			
		if (stampContentLength < MIN_STAMP_CONTENT_LENGTH || StringUtils.isEmpty(currStampContent)) {
				textStampContentArea.setBackground(ELOColors.unfinishedBackground);
				//only show the status if the stamp-name is also ok
				if (stampNameAllowed) {
					editStampDialog.setStatusAndOk(StringUtils.insertParameter(currIndexDialogText.getString("ToShort"), MIN_STAMP_CONTENT_LENGTH), StatusInterface.Status.RED);
				}
				return false;
		}
		
    //------------------------------------------------------
	  // 2. Check for the maximum stamp content length
    //------------------------------------------------------		

		if (stampContentLength > MAX_STAMP_CONTENT_LENGTH) { 
			textStampContentArea.setBackground(ELOColors.unfinishedBackground);
			if (stampNameAllowed) {
				editStampDialog.setStatusAndOk(StringUtils.insertParameter(currIndexDialogText.getString("ToLong"), MAX_STAMP_CONTENT_LENGTH), StatusInterface.Status.RED);
			}
			return false;
 		}
		
		textStampContentArea.setBackground(ELOColors.normalBackground);
		return true;
	}

	/**
	 * isImageStampContentAllowed
	 * 
	 * @param editStampDialog
	 * @param editStampPanel
	 * @param stampNameAllowed
	 * @param currOptionsDialogText
	 * @return true if the current image stamp content is allowed
	 * (useful for showing only one error-message if both stamp elements is wrong
	 */
	private static boolean isImageStampContentAllowed(
			EditStampDialog editStampDialog, EditStampPanel editStampPanel, boolean stampNameAllowed, ResourceBundle currOptionsDialogText) {
		
		log.debug("called");
		
		boolean imageStampButtonSelected = editStampPanel.getImageStampRadioButton().isSelected();

		// When the image option is not selected the image path is not checked.
		if (imageStampButtonSelected == false) {
			return true;
		}
		// ---- Check the image path
		JTextField imagePathField = editStampPanel.getImagePathTextField();
		String imagePath = imagePathField.getText();

		// Only emptiness is checked here; whether the path exists or points to an image is not.
		if (imagePath.length() == 0 || StringUtils.isEmpty(imagePath)) {
			if (stampNameAllowed) {
				editStampDialog.setStatusAndOk(currOptionsDialogText.getString("SelectImageFileError"), StatusInterface.Status.RED);
			}
			return false;
		}

		return true;
	}
	
}
