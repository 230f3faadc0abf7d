/*
 * Builds the main input area of the ad hoc workflow dialog by stacking a type panel, a header, a
 * user selection panel and an options panel in one column, and converts between those components
 * and an AdhocTemplateConfig. setTemplateConfiguration pushes a template into the components and
 * getTemplateConfiguration reads the same fields back into a new template. The type panel reaches
 * the options and user selection panels through the dialog's getWorkflowPanel. For that reason its
 * updateComponentsForType can run only after this constructor has created all three panels.
 */
package de.brivetor.client.workflow.adhocworkflowdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.maindialog.Workspace;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hauptpanel mit allen Eingabekomponenten des adhoc Workflow Wizard
 * Struktur:
 * Variable Eingaben: 
 * - Typ des Adhoc Workflow (Freigabe, Kenntnisnahme, Serielle/Parallele Ausf√ºhrung) 
 * - User, denen der Workflow zugewiesen werden soll
 * - Empfaenger des Bemerkungstextes
 * - Ablaufbenachrichtigung
 */
public class AdhocWorkflowPanel extends EloPanel {

	private static final long serialVersionUID = 796784211242905108L;
	private static final Log log = LogFactory.getLog(AdhocWorkflowPanel.class);
	
	/**
	 * Supplies the header title and the fallback job instruction texts used in
	 * setTemplateConfiguration.
	 */
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	
	private Workspace workspace;
	private AdhocWorkflowDialog adhocWorkflowDlg;
	
    /* 
     * Variable Komponenten		 
     */
	private AdhocWorkflowTypePanel typePanel;
	private AdhocWorkflowUserSelectionPanel userSelectionPanel;
	private AdhocWorkflowDocumentListener adhocFlowDocumentListener;
	private AdhocWorkflowOptionsPanel optionsPanel;
    
    /**
     * These integer codes are what AdhocTemplateConfig.getType holds and what the type panel's
     * setFlowType and getFlowType translate to and from the four toggle buttons.
     */
    public final static int APPROVAL_SERIAL_TYPE = 0;
    public final static int APPROVAL_PARALLEL_TYPE = 1;
    public final static int INFORMATION_SERIAL_TYPE = 2;
    public final static int INFORMATION_PARALLEL_TYPE = 3;
    
	/* 
	 * JGoodies Helferobjekt 
	 */
	private CellConstraints cc = new CellConstraints();

	public AdhocWorkflowPanel(Workspace workspace, AdhocWorkflowDialog adhocWorkflowDlg) throws Exception {
		// One growing content column between 5dlu margins; rows 2, 3, 5 and 6 take the type panel,
		// header, user selection (fixed at 200dlu high) and options, with rows 1, 4 and 7 as
		// spacing.
		super("5dlu, fill:default:grow, 5dlu", "5dlu, default, default, 5dlu, fill:200dlu, default, 5dlu");

		this.workspace = workspace;
		this.adhocWorkflowDlg = adhocWorkflowDlg;

		createComponents();
	}

	private void createComponents() throws Exception {
		log.debug("called");
		
		/* 
		 * Parent Panels 
		 */
		addKeyListener(adhocWorkflowDlg); // Keyaktionen des Dialogs zuweisen
		
		/*
		 * Komponenten anlegen
		 */ 
		typePanel = new AdhocWorkflowTypePanel(workspace, adhocWorkflowDlg);

		userSelectionPanel = new AdhocWorkflowUserSelectionPanel(adhocWorkflowDlg);
		// This listener is separate from the one the type panel attaches to the name field, and
		// watches the job instruction text field.
		adhocFlowDocumentListener = new AdhocWorkflowDocumentListener(workspace, adhocWorkflowDlg);
		userSelectionPanel.getEditor().getJobInstructTextField().getDocument().addDocumentListener(adhocFlowDocumentListener);
		// A change of the active selection is forwarded as a change with a null event, so the
		// listener's changedUpdate runs without a DocumentEvent.
		userSelectionPanel.addActiveSelectionListener (e -> adhocFlowDocumentListener.changedUpdate(null));
		
		// Preselects users and groups from the entries stored under this option key.
		userSelectionPanel.loadLastUsed("EloJ.S.LastUsedUsersAndGroups");
		
		// Created last, after the type panel, because the type panel's constructor sets its
		// initial type without calling updateComponentsForType and so never touches the options
		// panel.
		optionsPanel = new AdhocWorkflowOptionsPanel(workspace, adhocWorkflowDlg, this);

		/* 
		 * Komponenten den Panels zuordnen 
		 */
		add(typePanel, cc.xy(2,2));
		add(createHeaderPanel(), cc.xy(2,3));
		add(userSelectionPanel, cc.xy(2,5));
		add(optionsPanel, cc.xy(2,6));
	}

	private HeaderPanel createHeaderPanel() {
		log.debug("called");
		
		HeaderPanel headerPanel = new HeaderPanel(workflowText.getString("AdhocUserSelection"));
		headerPanel.addKeyListener(adhocWorkflowDlg);
	    return headerPanel;
	}

	/**
	 * Workflowname setzen
	 */
	public void setWorkflowName (String workflowName) {
		log.debug("workflowName=" + workflowName);
		// The name field carries a document listener, so setting the text here notifies it just as
		// typing would.
		typePanel.getNameTextField().setText(workflowName);
	}

	/**
	 * Empfaengername setzen
	 */
	public void setReceiverUserId (String userId) {
		log.debug("userId=" + userId);
		optionsPanel.getReceiverTextField().setText(userId);
	}

	public AdhocWorkflowTypePanel getTypePanel() {
		return typePanel;
	}

	public AdhocWorkflowUserSelectionPanel getUserSelectionPanel() {
		return userSelectionPanel;
	}
	
	public AdhocWorkflowOptionsPanel getOptionsPanel() {
		return optionsPanel;
	}

	/**
	 * Uebernimmt die Einstellungen einer Adhoc Vorlage (Typ, Benutzer,
	 * Bearbeitungshinweis und Optionen) in die Komponenten des Panels.
	 */
	public void setTemplateConfiguration(AdhocTemplateConfig templConfig) {
		log.debug("called");

		// A type outside 0 to 3 selects no button, so the previous selection stays, and it later
		// gets the information job instruction.
		int templType = templConfig.getType();
		if (templType == APPROVAL_SERIAL_TYPE) {
			// Focus is requested before selecting so the chosen button also has keyboard focus
			// after loading the template.
			typePanel.getApprovalSerialButton().requestFocus();
			typePanel.getApprovalSerialButton().setSelected(true);
		}
		if (templType == APPROVAL_PARALLEL_TYPE) {
			typePanel.getApprovalParallelButton().requestFocus();
			typePanel.getApprovalParallelButton().setSelected(true);
		}
		if (templType == INFORMATION_SERIAL_TYPE) {
			typePanel.getInformationSerialButton().requestFocus();
			typePanel.getInformationSerialButton().setSelected(true);
		}
		if (templType == INFORMATION_PARALLEL_TYPE) {
			typePanel.getInformationParallelButton().requestFocus();
			typePanel.getInformationParallelButton().setSelected(true);
		}
		
    // This resets the success message and job instruction to the type defaults; the template
    // values set below must come after it or they would be overwritten.
    typePanel.updateComponentsForType();
    
    List<AdhocWorkflowUserName> userNameList = Arrays.asList(templConfig.getUserNames());
		userSelectionPanel.setSelectedItems(userNameList);
		
		// A null or empty stored instruction falls back to the type's default text, e.g. type 1
		// gives JobInstructionApproval and type 3 gives JobInstructionInformation.
		if (StringUtils.isNotEmpty(templConfig.getDefaultJobInstruction())) {
			userSelectionPanel.getEditor().setJobInstruction(templConfig.getDefaultJobInstruction());
		} else {
			if  (templType == APPROVAL_SERIAL_TYPE || templType == APPROVAL_PARALLEL_TYPE) {
				userSelectionPanel.getEditor().setJobInstruction(workflowText.getString("JobInstructionApproval"));
			} else {
				userSelectionPanel.getEditor().setJobInstruction(workflowText.getString("JobInstructionInformation"));
			}
		}
		
		// The template's terminate user is shown in the receiver field; getTemplateConfiguration
		// writes it back with setTerminateUser.
		optionsPanel.getReceiverTextField().setText(templConfig.getTerminateUser());
		optionsPanel.getSuccessTextField().setText(templConfig.getSuccessMessage());
		optionsPanel.getAbortTextField().setText(templConfig.getTerminateMessage());
    optionsPanel.getRemoveFlowCheckBox().setSelected(templConfig.getRemoveWorkflow());
    optionsPanel.getEndScriptTextField().setText(templConfig.getEndScript());
	}

	/**
	 * Erzeugt aus den aktuellen Eingaben des Panels eine Adhoc Vorlage.
	 */
	public AdhocTemplateConfig getTemplateConfiguration() {
		log.debug("called");

		AdhocTemplateConfig templConfig = new AdhocTemplateConfig();
		
		templConfig.setName(typePanel.getNameTextField().getText());
		// Starts at serial approval and lets each later selected button override it; the button
		// group allows at most one selection, so with none selected the result stays 0.
		int selType = APPROVAL_SERIAL_TYPE;
		if (typePanel.getApprovalParallelButton().isSelected()) {
			selType = APPROVAL_PARALLEL_TYPE;
		}
		if (typePanel.getInformationSerialButton().isSelected()) {
			selType = INFORMATION_SERIAL_TYPE;
		}
		if (typePanel.getInformationParallelButton().isSelected()) {
			selType = INFORMATION_PARALLEL_TYPE;
		}
		templConfig.setType(selType);
		
		// The selected recipients are copied into an array because AdhocTemplateConfig stores user
		// names as an array.
		AdhocWorkflowUserName[] selAdHocUserNames = userSelectionPanel.getSelectedItems().toArray(new AdhocWorkflowUserName[0]);
		templConfig.setUserNames(selAdHocUserNames);
		
		templConfig.setTerminateUser(optionsPanel.getReceiverTextField().getText());
		templConfig.setSuccessMessage(optionsPanel.getSuccessTextField().getText());
		templConfig.setTerminateMessage(optionsPanel.getAbortTextField().getText());
    templConfig.setRemoveWorkflow(optionsPanel.getRemoveFlowCheckBox().isSelected());
    templConfig.setEndScript(optionsPanel.getEndScriptTextField().getText());
    
    // Storing the editor's current text as default instruction lets setTemplateConfiguration
    // restore it unchanged on the next load.
    templConfig.setDefaultJobInstruction(userSelectionPanel.getEditor().getJobInstruction());
		
		return templConfig;
	}
}
