package de.brivetor.client.workflow.selecttemplatedialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.WFDiagram;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the frame that is shown if you start a workflow without a pre-selected
 * flow template. The data of the selection are held by the 
 * SelectFlowTemplatePanel.
 *
 */
public class SelectFlowTemplateDialog extends ELODialog {
	private static final long serialVersionUID = -7653846919544366744L;

	private static Log log = LogFactory.getLog(SelectFlowTemplateDialog.class);

	/** Resource bundle of the workspace language */
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	
	/** Reference of the workspace */
	private Workspace workspace;
	
	private SelectFlowTemplatePanel selFlowTemplPanel;
	private String selectedFlowName;
	private String selectedUserInput;
	private boolean selectedIsStandardName;

	/**
	 * This method creates a new dialog to the selection of flow templates 
	 * @param workspace Reference of the workspace
	 * @param objId ID of the document or folder to which the flow should be linked
	 */
	public SelectFlowTemplateDialog(Workspace workspace, int objId) throws NotFoundException {
		super(workspace, DialogSize.NORMAL);
		this.workspace = workspace;
		initializeDialog(objId);
	}

	@Override
	public String getHelpIDString() {
		return "SelectFlowTemplateDialog";
	}

	/**
	 * Sets the title in the dialog and disables the ok button. The main
	 * component of this dialog is the SelectFlowTemplatePanel, which contains
	 * all the elements, which excluded from the title or the button to abort the 
	 * dialog.
	 */
	private void initializeDialog(int objId) throws NotFoundException {
		log.debug("objId=" + objId);
		setTitle(this.workflowText.getString("StartWorkflowTitle"));
		// OK starts disabled and is enabled only through setStatusAndOk once a valid name and an
		// unlocked template are present.
		getButtonOk().setEnabled(false);

		selFlowTemplPanel = new SelectFlowTemplatePanel(this, this.workspace, objId);
		setWorkPanel(selFlowTemplPanel);
	}
	
	/**
	 * Asks the SelectFlowTemplatePanel for the ID of the selected Template. 
	 * @return ID of the selected template
	 */
	public int getFlowTemplateId() {
		return this.selFlowTemplPanel.getFlowTemplateId();
	}
	
	/**
	 * Asks the SelectFlowTemplatePanel for the selected flow.
	 * @return the selected flow as WFDiagram object
	 */
	public WFDiagram getSelectedFlow() {
		return this.selFlowTemplPanel.getSelectedFlow();
	}

	/**
	 * Enable or disable the "open flow template" button.
	 * @param enabled True if the button is enabled
	 */
  public void setShowFlowTemplateButtonEnabled(boolean enabled) {
    log.debug("enabled=" + enabled);
    // The panel is created in initializeDialog, so this guards calls made before construction has
    // finished.
    if (this.selFlowTemplPanel != null) {
      this.selFlowTemplPanel.setShowFlowTemplButtonEnabled(enabled);
    }    
  }	
  
  /**
   * Builds the flow name for the given object. A user defined name gets its
   * ".N." and ".F." placeholders replaced by the object and flow template name.
   */
  public String getFlowName(int objId) {
  	// The object name is looked up per objId, so one saved choice can name flows for several
  	// objects.
  	EditInfo info = this.workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
  	String name = info.getSord().getName();
  	// A standard name is rebuilt from the options for this object, so the result follows each
  	// object's own name instead of the text shown in the dialog.
  	if (this.selectedIsStandardName) {
  		return SelectFlowTemplatePanel.getFlowNameFromOptions(this.workspace, this.selectedFlowName, 
  				name);
  	} else {
  		// The cut uses the workflow node name length, not the workflow name length the document
  		// listener checks against.
  		int maxTemplateLength = this.workspace.getConnectionInfo().getConst().getWORKFLOW_NODE().getLnName();
	  	// quoteReplacement keeps $ and backslash in object or template names literal instead of
	  	// being read as group references.
	  	String newName = this.selectedUserInput.replaceAll("\\.N\\.", Matcher.quoteReplacement(name)).replaceAll("\\.F\\.", 
	  			Matcher.quoteReplacement(this.selectedFlowName));
	  	// Expanding .N. and .F. can make a valid input longer than allowed, so the result is cut;
	  	// with a limit of 30 and 40 characters after expansion, the first 30 are kept.
	  	if (newName.length() > maxTemplateLength) {
	  		newName = newName.substring(0, maxTemplateLength);
	  	}
	  	return newName;
  	}
  }  
  
	/**
	 * Handles the mouse click to one of the buttons and performs the requested action.
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		super.actionPerformed(actionEvent);
		switch (checkButton(actionEvent.getSource())) {
			case ABORT:
				this.setVisible(false);
				break;
			case OK:
				// saveFlowNameInfo must run before the dialog closes, because getFlowName later
				// relies on the saved name, input and standard-name flag.
				this.saveFlowNameInfo();
				saveUsedTemplateAndCloseDialog();
				break;
			default:
				log.debug("nothing to do");
				break;
		}
	}
	
	/**
	 * Remembers the selected template name, the entered flow name and whether
	 * the entered name is the standard name.
	 */
	void saveFlowNameInfo() {
  	WFDiagram selFlow = selFlowTemplPanel.getSelectedFlow();
		this.selectedFlowName = selFlow.getName();
		// The raw field text is kept, so .N. and .F. placeholders remain until getFlowName expands
		// them.
		this.selectedUserInput = this.selFlowTemplPanel.getFlowName();
		String stdName = SelectFlowTemplatePanel.getFlowNameFromOptions(this.workspace, 
				this.selectedFlowName, this.selFlowTemplPanel.getObjName());
		// The flag is true only when the input exactly matches the generated default; any edit
		// makes it a user defined name.
		this.selectedIsStandardName = stdName.equals(this.selectedUserInput); 
	}

	/**
	 * Calls methods to save current used template in the workspace options and quits
	 * the dialog.
	 */
	protected void saveUsedTemplateAndCloseDialog() {
		log.debug("called");
		WFDiagram selFlow = this.selFlowTemplPanel.getSelectedFlow();
		// The template id is stored in the options, so the next start can preselect it.
		this.workspace.getConnectionInfo().getOptions().setInteger("EloJ.I.SelectedFlowTemplateDirectMode", selFlow.getId());
		this.setVisible(false);
	}
	
	/* (non-Javadoc)
	 * @see de.brivetor.client.guiutil.ELODialog#getRemoteControl()
	 */
	@Override
	public RemoteControl getRemoteControl() {
		return new RemoteControl();
	}

	/**
	 * Remote control of this dialog. The class extends ELODialog.RemoteControl
	 * and adds methods to select a template and read the flow name.
	 */
	public class RemoteControl extends ELODialog.RemoteControl {
		public RemoteControl() {
			super();
		}

		/**
		 * Selects a flow template with the given name
		 * @param flowTemplateName Name of the template to select
		 * @return result of the selection in the panel
		 */
		public boolean selectTemplate(String flowTemplateName) {
			boolean success = SelectFlowTemplateDialog.this.selFlowTemplPanel.selectFlowTemplate(flowTemplateName);
			return success;
		}

		/**
		 * Returns the current flow name 
		 * @return name of the selected flow
		 */
		public String getFlowName() {
			return SelectFlowTemplateDialog.this.selFlowTemplPanel.getFlowName();
		}
	}
	
}
