package de.brivetor.client.workflow;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.actions.DeleteWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.ExportWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.ImportWorflowTemplateAction;
import de.brivetor.client.workflow.actions.NewFromTemplWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.NewWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.SaveAsPdfWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.ShowAclDialogWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.ShowVersDialogWorkflowTemplateAction;
import de.brivetor.client.workflow.helper.WorkflowButtonHelper;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Contains all flow template buttons.
 */
public class FlowTemplButtonsPanel extends EloPanel {

	private static final long serialVersionUID = 1668396300933998816L;
	
	private static Log log = LogFactory.getLog(FlowTemplButtonsPanel.class);

	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	
	private Workspace workspace;
	private FlowDesignDialog flowDesignDialog;
	
	private JButton newTemplateButton;
	private JButton newFromTemplateButton;
	private JButton deleteTemplateButton;
	private JButton pdfPrintButton;
	private JButton exportTemplateButton;
	private JButton importTemplateButton;
	private JButton aclPermissionsButton;
	private JButton templateVersionsButton;
	
	private CellConstraints cc = new CellConstraints();
	
	/**
	 * The default constructor.
	 * 
	 * @param workspace The workspace.
	 * @param flowDesignDialog The flow design dialog.
	 * @param workflowListPanel The flow list panel.
	 */
	public FlowTemplButtonsPanel(
		Workspace workspace, 
		FlowDesignDialog flowDesignDialog,
		WorkflowListPanel workflowListPanel) {
		
		super(
			"fill:pref:grow, fill:pref:grow", "default, default, default, default");
		
		// Both columns are grouped so they always share one width, keeping the two-by-four button
		// grid even.
		setColumnGroups(new int[][]{{1, 2}});
		
		this.workspace = workspace;
		this.flowDesignDialog = flowDesignDialog;
		
		createComponents();
	}
	
	/**
	 * Create the components of this panel.
	 */
	private void createComponents() {
		log.debug("called");
		
		// Create the button "New template".
		newTemplateButton = new JButton(new NewWorkflowTemplateAction(workspace, flowDesignDialog));
		WorkflowButtonHelper.formatButton(newTemplateButton, flowDesignDialog);
		add(newTemplateButton, cc.xy(1, 1));
				
		// Create the button "New from template".
		newFromTemplateButton = new JButton(new NewFromTemplWorkflowTemplateAction(workspace, flowDesignDialog));
		WorkflowButtonHelper.formatButton(newFromTemplateButton, flowDesignDialog);
		add(newFromTemplateButton, cc.xy(2, 1));
		
		// Create the button "Template versions".
		templateVersionsButton = new JButton(new ShowVersDialogWorkflowTemplateAction(workspace, flowDesignDialog));
		WorkflowButtonHelper.formatButton(templateVersionsButton, flowDesignDialog);
		add(templateVersionsButton, cc.xy(1, 2));
		
		// Create the button "Permissions".
		aclPermissionsButton = new JButton(new ShowAclDialogWorkflowTemplateAction(workspace, flowDesignDialog));
		WorkflowButtonHelper.formatButton(aclPermissionsButton, flowDesignDialog);		
		add(aclPermissionsButton, cc.xy(2, 2));
			
		// Create the button "Import templates".
		importTemplateButton = new JButton(new ImportWorflowTemplateAction(workspace, flowDesignDialog));
		WorkflowButtonHelper.formatButton(importTemplateButton, flowDesignDialog);
		add(importTemplateButton, cc.xy(1, 3));
		
		// Create the button "Export templates".
		exportTemplateButton = new JButton(new ExportWorkflowTemplateAction(workspace, flowDesignDialog));
		WorkflowButtonHelper.formatButton(exportTemplateButton, flowDesignDialog);
		add(exportTemplateButton, cc.xy(2, 3));

		// Create the button "Convert into PDF".
		pdfPrintButton = new JButton(new SaveAsPdfWorkflowTemplateAction(workspace, flowDesignDialog));
		WorkflowButtonHelper.formatButton(pdfPrintButton, flowDesignDialog);
		add(pdfPrintButton, cc.xy(1, 4));
		
		// Create the button "Delete".
		deleteTemplateButton = new JButton(new DeleteWorkflowTemplateAction(workspace, flowDesignDialog));
		WorkflowButtonHelper.formatButton(deleteTemplateButton, flowDesignDialog);
		add(deleteTemplateButton, cc.xy(2, 4));
		
	}

	/**
	 * Update the buttons.
	 * 
	 * @param editMode <code>true</code> if buttons should be set for an edited template.
	 * @param hasReadAccess <code>true</code> if user has read access to the current template.
	 */
	public void updateButtons(boolean editMode, boolean hasReadAccess) {

		log.debug("editMode=" + editMode + " hasReadAccess=" + hasReadAccess);
		
		// Each button simply mirrors its action's current enabled state. The editMode and
		// hasReadAccess arguments are only logged; the actions are expected to have updated their
		// own enabled state beforehand.
		for(Component comp : getComponents()) {
			if(comp instanceof JButton) {
				// A button added without an Action would throw here, so every button in this panel
				// must be built from an Action, as createComponents does.
				comp.setEnabled(((JButton)comp).getAction().isEnabled());
			}
		}
	}

	/**
	 * Returns the button "New".
	 */
	public JButton getNewTemplateButton() {
		return newTemplateButton;
	}

	/**
	 * Returns the button "Delete".
	 */
	public JButton getDeleteTemplateButton() {
		return deleteTemplateButton;
	}

	/**
	 * Returns the button "Import".
	 */
	public JButton getImportTemplateButton() {
		return importTemplateButton;
	}

	/**
	 * Returns the button "Permissions".
	 */
	public JButton getAclPermissionsButton() {
		return aclPermissionsButton;
	}

	/**
	 * Returns the button "Versions".
	 */
	public JButton getTemplVersionsButton() {
		return templateVersionsButton;
	}
	
	/**
	 * Update the text of the "Versions" button - add the specified 
	 * count of versions of the current template to the text of 
	 * the button.
	 * 
	 * @param versCount The count of versions of the current template.
	 */
	public void updateVersButtonText(int versCount) {
		
		log.debug("versCount=" + versCount);
		
		// The guard lets an early caller return quietly instead of failing before the buttons
		// exist.
		if(templateVersionsButton == null) {
			log.debug("templateVersionsButton is null, execution will be aborted");
			return;
		}

		// Prepare the button text.
		StringBuffer buttonText = new StringBuffer();
		buttonText.append(workflowText.getString("TemplateVersions"));
		
		// A count of 0 or below shows the bare label; a positive count is appended, so a count of
		// 3 gives "<label> (3) " with a trailing space.
		if(versCount > 0) {
			buttonText.append(" (");
			buttonText.append(versCount);
			buttonText.append(") ");
		}
		
		// Update the button.
		templateVersionsButton.setText(buttonText.toString());
		templateVersionsButton.repaint();
	}
	
	/**
	 * Click the button "New"
	 */
	protected void clickNewTemplateButton() { 
		log.debug("called");
		newTemplateButton.doClick();
	}
	
	/**
	 * Click the button "New from template"
	 */
	protected void clickNewTemplFromTempl() { 
		log.debug("called");
		newFromTemplateButton.doClick();
	}
	
	/**
	 * Click the button "Delete"
	 */
	protected void clickDeleteTemplButton() { 
		log.debug("called");
		deleteTemplateButton.doClick();
	}
	
	/**
	 * Click the button "Versions"
	 */
	protected void clickTemplVersionsButton() { 
		log.debug("called");
		templateVersionsButton.doClick();
	}
	
	/**
	 * Click the button "Permissions"
	 */
	protected void clickTemplPermissionsButton() { 
		log.debug("called");
		aclPermissionsButton.doClick();
	}
}
