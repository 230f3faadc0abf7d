/*
 * Provides the dialog for editing one node template, hosting an EditNodeTemplatePanel built for
 * the given template node. OK asks the panel to save, then hides the dialog, while Abort only
 * hides it. The overridden hide tells the panel to unlock the node templates diagram, so the
 * unlock runs on every way the dialog closes, including after a save. Errors from saving or
 * unlocking are handled inside the panel.
 */
package de.brivetor.client.workflow.editnodetemplatedialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.ix.client.WFNode;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditNodeTemplateDialog extends ELODialog {

	private static final long serialVersionUID = -4722843271307703926L;

	private static Log log = LogFactory.getLog(EditNodeTemplateDialog.class);
		
	private ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow"); //$NON-NLS-1$
	
	private FlowDesignDialog flowDesignDialog;
    
    private  EditNodeTemplatePanel editNodeTemplPanel;
	
	private WFNode templateNode;
	
	/**
	 * Constructor
	 * 
	 * @param workspace
	 * @param flowDesignDialog
	 * @param templateNode
	 */
	public EditNodeTemplateDialog(Workspace workspace, FlowDesignDialog flowDesignDialog, WFNode templateNode) {
        super(workspace, ELODialog.DialogSize.NORMAL);
        
        this.flowDesignDialog = flowDesignDialog;
        this.templateNode = templateNode;
        
		// Runs after the fields are assigned because the panel constructor needs flowDesignDialog
		// and templateNode.
		initializeDialog();
    }

	private void initializeDialog() {
		
		log.debug("called");

		setTitle(workflowText.getString("EditNodeTemplateDialogTitel")); //$NON-NLS-1$

	    // The workspace field is inherited from ELODialog. This dialog is passed as key listener
	    // and as the target for status messages from the node editor.
	    editNodeTemplPanel = new EditNodeTemplatePanel(workspace, flowDesignDialog, this, templateNode);
	    
	    setScrollingPanel(editNodeTemplPanel);
	}

	/**
	 * Reaction to pressed buttons. Close or close and save.
	 */
	@Override
    public void actionPerformed(ActionEvent actionEvent) {
	    
		log.debug("called");
	    // The superclass handles the event first; checkButton then maps the event source to the
	    // button that was pressed.
	    super.actionPerformed(actionEvent);
        
	    switch (checkButton(actionEvent.getSource())) {
	        case ABORT:
	            setVisible(false);
	            break;
	        case OK:
	            saveWorkflowNodeAndCloseDialog();
	            break;
	        default:
	            // Any other source is only logged, and the dialog stays open.
	            log.error("unexpected button : " + actionEvent);
	    }
    }

	private void saveWorkflowNodeAndCloseDialog() {
		
		log.debug("called");
		
		// saveChangedNode catches its own exceptions, shows an error and unlocks, so the dialog is
		// hidden even when the save fails.
		editNodeTemplPanel.saveChangedNode();
				
		setVisible(false);
	}
	
	/**
	 * Overrides the hide method from ELODialog, to unlock the node templates diagram
	 */
	@Override
	public void hide() {
		
		super.hide();
		// The unlock is skipped inside the panel when no templates diagram was loaded, and any
		// error it throws is only logged.
		editNodeTemplPanel.unlockNodeTemplatesDiagram();
	}
}
