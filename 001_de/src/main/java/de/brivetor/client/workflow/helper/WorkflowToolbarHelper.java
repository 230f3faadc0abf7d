/*
 * Builds and fills the workflow designer's tool bar. createWorkflowToolbar makes an empty,
 * non-floating rollover bar whose FlowLayout uses DPI-scaled gaps and is aligned to the text
 * direction. fillWorkflowToolbar then fills the flow panel's own toolbar in a fixed order:
 * selection, connection and delete tools, then node-type tools, then node templates, with
 * separators between the groups. Each tool button comes from WorkflowButtonHelper, and every
 * button gets the same ButtonGroup. The Point tool starts out selected. A failure while loading
 * templates is logged and does not stop the rest of the toolbar from being built.
 */
package de.brivetor.client.workflow.helper;

import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.ui.ELODPIScaler;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkflowToolbarHelper {

	private static Log					log						= LogFactory
																		.getLog(WorkflowToolbarHelper.class);
	/**
	 * One border instance is shared by every toolbar this class creates. Its 2-pixel insets are
	 * not DPI-scaled, unlike the layout gaps below.
	 */
	private static EmptyBorder			toolbarBorder			= new EmptyBorder(
																		2, 2, 2,
																		2);

	/**
	 * Holds per-instance state, so the fill methods are instance methods while
	 * createWorkflowToolbar stays static.
	 */
	private WorkflowButtonHelper		workflowButtonHelper	= new WorkflowButtonHelper();

	public static JToolBar createWorkflowToolbar(
			FlowDesignDialog flowDesignDlg) {
		log.debug("called");

		JToolBar toolBar = new JToolBar();
		// This is a hint that look and feels may read to draw buttons flat until the mouse hovers
		// over them.
		toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		toolBar.setFloatable(false);
		toolBar.setOpaque(false);
		toolBar.setBorder(toolbarBorder);
		// Key presses that reach the toolbar go to the dialog's listener, so its shortcuts still
		// work when a toolbar button has focus.
		toolBar.addKeyListener(flowDesignDlg.getKeyListener());

		// Replacing JToolBar's default layout with FlowLayout makes the buttons wrap onto new rows
		// instead of being clipped. Both gaps are 2 pixels scaled for the screen DPI.
		if (LayoutUtils.isLeft2Right())
			toolBar.setLayout(new FlowLayout(FlowLayout.LEFT, ELODPIScaler
					.getScaled(2), ELODPIScaler.getScaled(2)));
		else
			toolBar.setLayout(new FlowLayout(FlowLayout.RIGHT, ELODPIScaler
					.getScaled(2), ELODPIScaler.getScaled(2)));

		toolBar.setComponentOrientation(ComponentOrientation
				.getOrientation(Locale.getDefault()));

		return toolBar;
	}

	public void fillWorkflowToolbar(Workspace workspace,
			FlowDesignDialog flowDesignDlg, FlowPanel flowPanel,
			IconFactory iconFactory, ButtonGroup toolsGroup,
			ResourceBundle workflowText, boolean zoom, boolean useGrid) {
		log.debug("called");

		// This fixed 20x20 gap separates the button groups and is not DPI-scaled.
		Dimension sepDimension = new Dimension(20, 20);

		// The call order sets the left-to-right order of the buttons on the toolbar.
		createSelectButtons(workspace, flowDesignDlg, flowPanel, iconFactory,
				workflowText, toolsGroup);
		flowPanel.getToolbar().addSeparator(sepDimension);
		createNodeTypeButtons(workspace, flowDesignDlg, flowPanel, iconFactory,
				workflowText, toolsGroup);
		flowPanel.getToolbar().addSeparator(sepDimension);

		// Any exception from loading templates is only logged. The trailing separator is added
		// only when the templates load without error.
		try {
			NodeTemplatesHelper.updateNodeTemplatesToolbar(workspace,
					flowDesignDlg, flowPanel, workflowText);
			flowPanel.getToolbar().addSeparator();
		} catch (Exception exc) {
			log.warn("Exception while updating the node templates toolbar: ",
					exc);
		}

	}

	private void createSelectButtons(Workspace workspace,
			FlowDesignDialog flowDesignDlg, FlowPanel flowPanel,
			IconFactory iconFactory, ResourceBundle workflowText,
			ButtonGroup toolsGroup) {

		log.debug("called");

		JToolBar toolbar = flowPanel.getToolbar();

		// The reference to the Point button is kept so it can be preselected once all buttons
		// exist. ResourceBundle.getString throws MissingResourceException for an absent key, which
		// would stop the toolbar from being built.
		JToggleButton selectButton = workflowButtonHelper
				.createToolbarToggleButton(workspace, flowDesignDlg, flowPanel,
						iconFactory, toolbar, FlowPanel.Tools.Point,
						workflowText.getString("HintPoint"), toolsGroup,
						workflowText);

		workflowButtonHelper.createToolbarToggleButton(workspace, flowDesignDlg,
				flowPanel, iconFactory, toolbar, FlowPanel.Tools.Line,
				workflowText.getString("HintLine"), toolsGroup, workflowText);
		workflowButtonHelper.createToolbarToggleButton(workspace, flowDesignDlg,
				flowPanel, iconFactory, toolbar, FlowPanel.Tools.OvertimeLine,
				workflowText.getString("HintOvertimeLine"), toolsGroup,
				workflowText);
		workflowButtonHelper.createToolbarToggleButton(workspace, flowDesignDlg,
				flowPanel, iconFactory, toolbar, FlowPanel.Tools.Delete,
				workflowText.getString("HintDelete"), toolsGroup, workflowText);

		// The Point button is selected only after the other tools are added, so it is the active
		// tool when the designer opens.
		selectButton.setSelected(true);
	}

	private void createNodeTypeButtons(Workspace workspace,
			FlowDesignDialog flowDesignDlg, FlowPanel flowPanel,
			IconFactory iconFactory, ResourceBundle workflowText,
			ButtonGroup toolsGroup) {

		log.debug("called");

		JToolBar toolbar = flowPanel.getToolbar();

		// Hint keys do not always match the tool names: Server uses "HintServerTransfer" and Flows
		// uses "HintFlow".
		workflowButtonHelper.createToolbarToggleButton(workspace, flowDesignDlg,
				flowPanel, iconFactory, toolbar, FlowPanel.Tools.User,
				workflowText.getString("HintUser"), toolsGroup, workflowText);
		workflowButtonHelper.createToolbarToggleButton(workspace, flowDesignDlg,
				flowPanel, iconFactory, toolbar, FlowPanel.Tools.If,
				workflowText.getString("HintIf"), toolsGroup, workflowText);
		workflowButtonHelper.createToolbarToggleButton(workspace, flowDesignDlg,
				flowPanel, iconFactory, toolbar, FlowPanel.Tools.Scatter,
				workflowText.getString("HintScatter"), toolsGroup, workflowText);
		workflowButtonHelper.createToolbarToggleButton(workspace, flowDesignDlg,
				flowPanel, iconFactory, toolbar, FlowPanel.Tools.Gather,
				workflowText.getString("HintGather"), toolsGroup, workflowText);
		workflowButtonHelper.createToolbarToggleButton(workspace, flowDesignDlg,
				flowPanel, iconFactory, toolbar, FlowPanel.Tools.Cycle,
				workflowText.getString("HintCycle"), toolsGroup, workflowText);
		workflowButtonHelper.createToolbarToggleButton(workspace, flowDesignDlg,
				flowPanel, iconFactory, toolbar, FlowPanel.Tools.Server,
				workflowText.getString("HintServerTransfer"), toolsGroup,
				workflowText);
		workflowButtonHelper.createToolbarToggleButton(workspace, flowDesignDlg,
				flowPanel, iconFactory, toolbar,
				FlowPanel.Tools.CallSubworkflow,
				workflowText.getString("HintCallSubworkflow"), toolsGroup,
				workflowText);
		workflowButtonHelper.createToolbarToggleButton(workspace, flowDesignDlg,
				flowPanel, iconFactory, toolbar, FlowPanel.Tools.Flows,
				workflowText.getString("HintFlow"), toolsGroup, workflowText);
		workflowButtonHelper.createToolbarToggleButton(workspace, flowDesignDlg,
				flowPanel, iconFactory, toolbar, FlowPanel.Tools.End,
				workflowText.getString("HintEnd"), toolsGroup, workflowText);

	}
}
