/*
 * Builds the form of NewTemplateVersionDialog and checks its input on every edit. The panel
 * registers itself as document listener on both text fields, so any insert, remove or change runs
 * checkUserInput. That method compares both lengths with limits read from the connection's
 * constants. It colours an overlong field and sends a red message, or it clears the status when
 * both fields fit. Every component also forwards key events to the dialog.
 */
package de.brivetor.client.workflow.templateversiondialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel to add a new index/workflow template version.
 */
public class NewTemplateVersionPanel extends EloPanel 
	implements DocumentListener {

	private static final long serialVersionUID = 8955998510887474424L;

	private static Log log = LogFactory.getLog(NewTemplateVersionPanel.class);
	
	private ResourceBundle versDialogText =
		ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");

	private final ResourceBundle indexDialogText =
		ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	private Workspace workspace;
	
	private NewTemplateVersionDialog newTemplVersDialog;
	
	private JLabel versImageLabel;
	
	private JLabel versNameLabel;
	
	private JLabel versCommentLabel;
	
	private JTextField versNameTextField;
	
	private JTextField versCommentTextField;
	
	private JLabel dlgDescrLabel;
	
	private CellConstraints cc = new CellConstraints();
	
	public NewTemplateVersionPanel(Workspace workspace, 
			NewTemplateVersionDialog newTemplVersDialog) {
		// In this FormLayout the icon sits in column 2, the labels in column 4 and the fields from
		// column 6. Column 6 is 65dlu wide and column 7 takes the extra width. Rows 2, 4 and 6
		// hold the description, the name and the comment.
		super("5dlu, default, 5dlu, default, 5dlu, 65dlu, fill:default:grow, 5dlu", 
		"5dlu, default, 5dlu, default, 5dlu, default, 5dlu, default, 5dlu:grow");
		
		this.workspace = workspace;
		this.newTemplVersDialog = newTemplVersDialog;
		
		createContent(); 
	}
	
	private void createContent() {
	    log.debug("called");
	    
	    // The order matters. Each label is created before its text field, because the field method
	    // calls setLabelFor on that label. The description label needs the dialog's text, which is
	    // set before the panel is made.
	    createDialogDescriptionLabel();
		createVersionImageLabel();
		createVersionNameLabel();
		createVersionNameTextField();
		createVersionCommentLabel();
		createVersionCommentTextField();
		
		addKeyListener(newTemplVersDialog);
	}

	private void createDialogDescriptionLabel() {
		log.debug("called");
			
		dlgDescrLabel = new JLabel(newTemplVersDialog.getDialogText());
		dlgDescrLabel.addKeyListener(newTemplVersDialog);
		// This spans columns 4 to 7, so the text runs over both the label and the field columns.
		add(dlgDescrLabel, cc.xyw(4, 2, 4));
	}

	private void createVersionImageLabel() {
        log.debug("called");
		ImageIcon versIcon = ImageCache.getImageIcon("DlgIconVersionCheckin");

		versImageLabel = new JLabel(versIcon);
		versImageLabel.addKeyListener(newTemplVersDialog);
		add(versImageLabel, cc.xy(2, 2));
	}

	private void createVersionNameLabel() {
		log.debug("called");
		
		versNameLabel = new JLabel(versDialogText.getString("Version"));
		
		versNameLabel.addKeyListener(newTemplVersDialog);
		add(versNameLabel, cc.xy(4, 4));
	}

	private void createVersionNameTextField() {
		log.debug("called");
		
		versNameTextField = new SelectedTextField();
		
		versNameTextField.addKeyListener(newTemplVersDialog);
		versNameTextField.getDocument().addDocumentListener(this);
		
		versNameLabel.setLabelFor(versNameTextField);
		// The name field sits only in the fixed 65dlu column. The comment field below spans
		// columns 6 and 7 and grows with the dialog.
		add(versNameTextField, cc.xy(6, 4));
	}

	private void createVersionCommentLabel() {
		log.debug("called");
		
		versCommentLabel = new JLabel(versDialogText.getString("Comment"));
		
		versCommentLabel.addKeyListener(newTemplVersDialog);
		add(versCommentLabel, cc.xy(4, 6));
	}

	private void createVersionCommentTextField() {
		log.debug("called");
		
		versCommentTextField = new SelectedTextField();
		
		versCommentTextField.addKeyListener(newTemplVersDialog);
		versCommentTextField.getDocument().addDocumentListener(this);
		
		versCommentLabel.setLabelFor(versCommentTextField);
		add(versCommentTextField, cc.xyw(6, 6, 2));
	}
	
	@Override
	public void insertUpdate(DocumentEvent de) {
		log.debug("called");
		
		// Insert and remove are routed through changedUpdate, so all three document events run the
		// same check.
		changedUpdate(de);
	}

	@Override
	public void removeUpdate(DocumentEvent de) {
		log.debug("called");
		
		changedUpdate(de);
	}

	@Override
	public void changedUpdate(DocumentEvent de) {
		log.debug("called");
		
		checkUserInput();
	}

	private void checkUserInput() {
		log.debug("called");
		
		ConnectionInfo connInfo = workspace.getConnectionInfo();

	    // The limits are read from the connection's constants on each edit; they are not cached in
	    // the panel.
	    final int MAX_VERSION_NAME_LENGTH = 
	    	connInfo.getConst().getDOC_VERSION().getLnVersion();
	    final int MAX_VERSION_COMMENT_LENGTH = 
	    	connInfo.getConst().getDOC_VERSION().getLnComment();
			
	    int versionLength = versNameTextField.getText().length();
		// A length equal to the limit passes. With a limit of 10, 10 characters are accepted and
		// 11 turn the field red.
		if (versionLength > MAX_VERSION_NAME_LENGTH) {
			setVersionNameTooLong(MAX_VERSION_NAME_LENGTH);
		} else {
			versNameTextField.setBackground(ELOColors.normalBackground);
		}
		
		int versCommentLength = versCommentTextField.getText().length();
		if (versCommentLength > MAX_VERSION_COMMENT_LENGTH) {
			setVersionCommentTooLong(MAX_VERSION_COMMENT_LENGTH);
		} else {
			versCommentTextField.setBackground(ELOColors.normalBackground);
		}
		
		// The status is cleared only when both fields fit. If both are too long, the comment
		// message is set last and replaces the name message.
		if ( (versionLength <= MAX_VERSION_NAME_LENGTH) 
				&& (versCommentLength <= MAX_VERSION_COMMENT_LENGTH) ) {
			newTemplVersDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
		}
	}
	
	private void setVersionNameTooLong(int maxVersionNameLength) {
		log.debug("maxVersionNameLength=" + maxVersionNameLength);
		
		// The limit is inserted as a parameter into the shared "ToLong" text from the index dialog
		// bundle.
		String dialogText = StringUtils.insertParameter(
				indexDialogText.getString("ToLong"), Integer.valueOf(maxVersionNameLength));
	
		versNameTextField.setBackground(ELOColors.unfinishedBackground);
		newTemplVersDialog.setStatusAndOk(dialogText, StatusInterface.Status.RED);
	}
	
	private void setVersionCommentTooLong(int maxVersionCommentLength) {
		log.debug("maxVersionCommentLength=" + maxVersionCommentLength);
		
		String dialogText = StringUtils.insertParameter(
				indexDialogText.getString("ToLong"), Integer.valueOf(maxVersionCommentLength));
	
		versCommentTextField.setBackground(ELOColors.unfinishedBackground);
		newTemplVersDialog.setStatusAndOk(dialogText, StatusInterface.Status.RED);
	}
	
	/**
	 * These getters are protected, so the dialog in the same package can read and pre-fill the
	 * fields.
	 */
	protected JTextField getVersDescrTextField() {
		return versNameTextField;
	}
	
	protected JTextField getVersCommentTextField() {
		return versCommentTextField;
	}	
}
