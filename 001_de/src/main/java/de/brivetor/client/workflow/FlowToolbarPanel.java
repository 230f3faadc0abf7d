package de.brivetor.client.workflow;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ELOFctImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.actions.EditCurrentFlowAction;
import de.brivetor.client.workflow.helper.WorkflowButtonHelper;
import de.brivetor.client.workflow.helper.WorkflowToolbarHelper;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The toolbar panel for FlowDesignDialog.
 */
public class FlowToolbarPanel extends EloPanel {

	private static final long serialVersionUID = -6270677800375313674L;
	
	private static final Log log = LogFactory.getLog(FlowToolbarPanel.class);
		
	private final  ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;
	private FlowPanel flowPanel;
	private boolean zoom;
	private boolean useGrid;	
	
	private JButton editButton;
	private EloPanel editButtonPanel;
	private JToolBar flowButtonsToolbar;
	private JToolBar rightSideToolbar;
	private IconFactory iconFactory;

	private ButtonGroup buttonGroup = new ButtonGroup();
	
	private boolean editFlow;
	
	private CellConstraints cc = new CellConstraints();
	
	/**
	 * The default constructor of the class FlowToolbarPanel.
	 * 
	 * @param workspace The workspace.
	 * @param flowDesignDlg The flow design dialog.
	 * @param flowPanel The flow panel.
	 * @param zoom If <code>true</code> the active tool is zoom.
	 * @param useGrid If <code>true</code> the toggle button "use grid" is activated.
	 */
	public FlowToolbarPanel(
			Workspace workspace, 
			FlowDesignDialog flowDesignDlg,
			FlowPanel flowPanel,
			boolean zoom,
			boolean useGrid) {
		
		// Column 1 holds the edit button or the edit toolbar, column 2 stretches to push the right
		// toolbar in column 3 to the edge, and column 4 is a 2dlu margin.
		super("default, fill:default:grow, default, 2dlu", "default");

		this.workspace 		= workspace;		
		this.flowDesignDlg 	= flowDesignDlg;	
		this.flowPanel 		= flowPanel;
		this.zoom			= zoom;
		this.useGrid		= useGrid;
		
		// Create the icon factory.
		iconFactory = new IconFactory(FlowToolbarPanel.class, workspace);		
		
		// Create the components.
		createComponents();
	}
	
	/**
	 * Create the components for this panel.
	 */
	private void createComponents() {
		
		log.debug("called");

		// Create the edit button panel.
		createEditButtonPanel();

		// Create the right side toolbar.
		createRightSideToolbar();
		
	}
	
	/**
	 * Create the edit button panel.
	 */
	private void createEditButtonPanel() {
	
		log.debug("called");

		// Create the panel.
		editButtonPanel = new EloPanel("10dlu, default, 10dlu", "default");
		editButtonPanel.addKeyListener(flowDesignDlg);
		
		// Create the button.
		editButton = new JButton();
		editButton.addKeyListener(flowDesignDlg);
		editButton.setAction(new EditCurrentFlowAction(workspace, flowDesignDlg));
		// When the edit button gains focus, hand the focus back to the
		// active flows table.
		editButton.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent focusevent) { }
			
			@Override
			public void focusGained(FocusEvent focusevent) {
			
				WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();
				
				if(flowListPanel == null) {
					return;
				}
				
				EloTable activeFlowsTable = flowListPanel.getActiveFlowsTable();
				if(activeFlowsTable != null) {
					activeFlowsTable.requestFocus();
				}
			}
		});
		// This sets the label and tooltip before the first display and starts the button disabled
		// until a flow can be edited. flowDesignDlg.getDialogMode() must already return a value at
		// construction time.
		setStartEditButtonMode(false);
		editButtonPanel.add(editButton, cc.xy(2, 1));
		
		// Add the panel.
		add(editButtonPanel, cc.xy(1, 1));
		
	}
	
	/**
	 * Create the right side toolbar.
	 */
	private void createRightSideToolbar() {
	
		log.debug("called");
		
		rightSideToolbar = WorkflowToolbarHelper.createWorkflowToolbar(flowDesignDlg);
		rightSideToolbar.addKeyListener(flowDesignDlg);
		
		// Create the workflow button helper.
		WorkflowButtonHelper workflowButtonHelper = new WorkflowButtonHelper();
		
		// Create the zoom toggle button.
		JToggleButton zoomButton = workflowButtonHelper.createToolbarToggleButton(
				workspace, 
				flowDesignDlg, 
				flowPanel, 
				iconFactory, 
				rightSideToolbar, 
				FlowPanel.Tools.Zoom, 
				workflowText.getString("HintZoom"), 
				null,
				workflowText);
		zoomButton.setSelected(zoom);
	
		// Create the use grid toggle button.
		JToggleButton gridButton = workflowButtonHelper.createToolbarToggleButton(
				workspace, 
				flowDesignDlg, 
				flowPanel, 
				iconFactory, 
				rightSideToolbar, 
				FlowPanel.Tools.Grid, 
				workflowText.getString("HintGrid"), 
				null,
				workflowText);
		gridButton.setSelected(useGrid);

		// Formular designer only for users with edit workflow right.
		if(workspace.getConnectionInfo().hasEditWorkflowRight()) {
			
			// Add separator.
			rightSideToolbar.addSeparator(new Dimension(20, 20));
						
			// Create the button to start the formular designer.
			JButton formularDesignerButton =
				new JButton(new ELOFctImageIcon(
					iconFactory,
					"FormularDesigner",
					-1,
					false));
			
			String formDesignerButtonTooltip =  workflowText.getString("HintFormularDesigner"); 
			
			WorkflowButtonHelper.formatStandardNodeButton(workspace, flowDesignDlg, flowPanel, iconFactory, rightSideToolbar, -1,
					formularDesignerButton, formDesignerButtonTooltip, "FormularDesigner");
		}
		
		add(rightSideToolbar, cc.xy(3, 1));
	}
	
	/**
	 * Update the toolbar panel for the active mode.
	 * 
	 * @param editMode If <code>true</code> the edid mode is active.
	 */
	protected void updateMode(boolean editMode) {
	
		log.debug("editMode=" + editMode);
		
		if(editMode) {
			activateEditMode();
		} else {
			activateReadOnlyMode();
		}
	}
	
	/**
	 * Activate edit mode and view the according toolbar.
	 */
	private void activateEditMode() {
	
		log.debug("called");
		
		// Create the flow buttons toolbar.
		if(flowButtonsToolbar == null) {
			// The edit toolbar is built lazily on first entry to edit mode and reused afterwards,
			// so repeated mode switches do not create duplicate buttons or button group entries.
			flowButtonsToolbar = WorkflowToolbarHelper.createWorkflowToolbar(flowDesignDlg);
			new WorkflowToolbarHelper().fillWorkflowToolbar(
					workspace, flowDesignDlg, flowPanel, iconFactory, 
					buttonGroup, workflowText, zoom, useGrid);
		}
		
		// Update the toolbar panel.
		removeAll();
		add(flowButtonsToolbar, cc.xy(1, 1));
		add(rightSideToolbar, cc.xy(3, 1));
		
		revalidate();
		repaint();
		
		editFlow = true;
	}
	
	/**
	 * Activate read only mode and view the according toolbar.
	 */
	private void activateReadOnlyMode() {
	
		log.debug("called");
		
		// Leaving edit mode resets the drawing tool to selection, so no node tool stays armed
		// while read-only.
		activateSelectionTool();
		
		// Update the toolbar panel.
		removeAll();
		add(editButtonPanel, cc.xy(1, 1));
		add(rightSideToolbar, cc.xy(3, 1));
		
		revalidate();
		repaint();
		
		editFlow = false;
	}
	
	/**
	 * Activate the selection tool.
	 */
	private void activateSelectionTool() {
	
		log.debug("called");
		
		// Activate the arrow button.
		Enumeration<AbstractButton> buttons = buttonGroup.getElements();
		// This relies on the first button added to buttonGroup being the arrow (selection) tool.
		// The group is empty until edit mode has been entered once, and then only the cursor is
		// reset.
		if(buttons.hasMoreElements()) {
			buttons.nextElement().setSelected(true);
		}
		
		// Activate the selection cursor.
		new WorkflowButtonHelper().setCursorForSelectedTool(
				workspace, flowPanel, iconFactory, "Point", workflowText);
	}
	
	/**
	 * Set the tool buttons enabled or disabled.
	 * 
	 * @param enabled The boolean.
	 */
	protected void setToolButtonsEnabled(boolean enabled) {
		
		log.debug("enabled=" + enabled);
	
		// Enable or disable all tools.
		Enumeration<AbstractButton> buttons = buttonGroup.getElements();
		while (buttons.hasMoreElements()) {
			buttons.nextElement().setEnabled(enabled);
		}
	}
	
	/**
	 * Return the flow button toolbar.
	 */
	protected JToolBar getFlowButtonToolbar() {
		return flowButtonsToolbar;
	}
	
	/**
	 * Return the button group.
	 */
	protected ButtonGroup getButtonGroup() {
		return buttonGroup;
	}
	
	/**
	 * Indicates if edit mode is active.
	 */
	protected boolean getEditFlow() {
		return editFlow;
	}
	
	/**
	 * Set the edit button mode at workflow start.
	 * 
	 * @param canEdit <code>true</code> if the edit button is enabled.
	 */
	protected void setStartEditButtonMode(boolean canEdit) {
		
		log.debug("canEdit=" + canEdit);
		
		editButton.setEnabled(canEdit);
		
		// Update the button text.
		String keyText;
		String keyTooltip;
		FlowDesignDialog.FlowDesignMode dlgMode = flowDesignDlg.getDialogMode();
		// Template editing and workflow start show the template labels; every other mode shows the
		// workflow labels.
		if(dlgMode == FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE || 
		   dlgMode == FlowDesignDialog.FlowDesignMode.START_WORKFLOW) {
			keyText = "EditWorkflowTemplate";
			keyTooltip = "EditWorkflowTemplateTooltip";
		} else {
			keyText = "EditWorkflow";
			keyTooltip = "EditWorkflowTooltip";
		}
		editButton.setText(workflowText.getString(keyText));
		editButton.setToolTipText(workflowText.getString(keyTooltip));
	}
	
}
