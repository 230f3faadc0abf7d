/*
 * Hosts the workflow designer dialog in five modes: starting a workflow from a template, editing
 * templates, editing one active workflow, and two overviews of running workflows. The constructor
 * preloads templates for non-overview modes, then builds the panels for the chosen mode, usually a
 * split pane with a list on the left and the FlowPanel on the right. That mode steers the title,
 * buttons, help id, saved split positions and close handling throughout. Hiding goes through
 * setVisible(false), which can be vetoed by the FlowPanel, saves table and split settings, clears
 * the owning function's reference and disposes the dialog.
 */
package de.brivetor.client.workflow;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.eloview.MinimizedPanelButton;
import de.brivetor.client.function.FctEditFlowTemplate;
import de.brivetor.client.function.FctWorkflowOverview;
import de.brivetor.client.function.FctWorkflowsOfElement;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.LayoutUtils;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.client.workflow.departmentgroup.DepartmentGroupDialog;
import de.brivetor.client.workflow.flowlistview.FlowListViewPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.client.workflow.listener.FlowDesignDialogKeyListener;
import de.brivetor.client.workflow.selecttemplatedialog.SelectFlowTemplatePanel;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeZ;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowDesignDialog extends ELODialog {

	private static final long serialVersionUID = 3344194347422931328L;

	public enum FlowDesignMode {
		START_WORKFLOW, EDIT_TEMPLATE, EDIT_ACTIVE, SHOW_ALL_WORKFLOWS, SHOW_SUBWORKFLOWS
	}

	private static Log log = LogFactory.getLog(FlowDesignDialog.class);
	/**
	 * Texts for titles, status lines and buttons; the keys read here must exist or getString
	 * throws MissingResourceException.
	 */
	private final ResourceBundle workflowText = ResourceBundle
			.getBundle("de.brivetor.client.translate.Workflow");
	private final ResourceBundle fctText = ResourceBundle
			.getBundle("de.brivetor.client.translate.FctText");
	private WorkflowOptionsPanel flowOptionsPanel;
	private FlowListViewPanel flowListViewPanel;
	private WorkflowListPanel flowListPanel;
	private FlowPanel flowPanel;
	/**
	 * Three by three form layout with zero-width outer rows and columns, so the single content
	 * component sits in cell (2, 2) and fills it.
	 */
	private final EloPanel dataPanel = new EloPanel(
			"0dlu, fill:default:grow, 0dlu", // colspecs
			"0dlu, fill:default:grow, 0dlu");
	private CellConstraints cc = new CellConstraints();
	/**
	 * Stays null in EDIT_ACTIVE mode, where the FlowPanel is the whole work panel; split-related
	 * methods check for null.
	 */
	private EloSplitPane split = null;
	private FlowDesignMode mode;
	private int flowId;
	/**
	 * -1 means the dialog is not bound to one element; getHelpIDString, the overview title and
	 * clearCurrFlowDesignDialog test for it.
	 */
	private int objId = -1;
	protected final static int EXTRA_INFO_TEMPLATES_SPLITTER_EDITTEMPLATE = 0;
	protected final static int EXTRA_INFO_NODEEDITOR_SPLITTER_EDITTEMPLATE = 1;
	protected final static int EXTRA_INFO_TEMPLATES_SPLITTER_SHOWALLWORKFFLOWS = 2;
	protected final static int EXTRA_INFO_NODEEDITOR_SPLITTER_SHOWALLWORKFLOWS = 3;
	private KeyListener keyListen;
	private String tableConfig;
	private DepartmentGroupDialog departmentGroupDialog = null;

	private List<WFDiagram> flowTemplates = new ArrayList<WFDiagram>();
	/**
	 * Divider location saved while the list panel is minimized; -1 means not minimized. saveBounds
	 * stores this value instead of the narrow minimized width.
	 */
	private int splitRestorePos = -1;

	public FlowDesignDialog(Workspace workspace, ConnectionInfo parentConnect,
			FlowDesignMode mode, int flowId, int objId, WFTypeZ type)
			throws Exception {
		super(workspace, DialogSize.VERYLARGE);
		log.debug("Enter FlowDesignDialog: " + flowId);
		this.workspace = workspace;
		this.mode = mode;
		this.flowId = flowId;
		this.objId = objId;

		// Overview modes start with an empty template list; getFlowTemplates loads it on first
		// use. The last argument is true only in START_WORKFLOW mode.
		if ((mode != FlowDesignMode.SHOW_ALL_WORKFLOWS)
				&& (mode != FlowDesignMode.SHOW_SUBWORKFLOWS)) {
			flowTemplates
					.addAll(WorkflowHelper.loadFlowTemplates(workspace, false,
							(mode == FlowDesignMode.START_WORKFLOW)));
		}

		// Must run before the mode-specific builders, because it creates keyListen, which they
		// attach to the split pane.
		initTitleAndButtons();
		createStatusMsg();
		initHelp();
		// Created before the switch because every builder places or reads the FlowPanel.
		flowPanel = new FlowPanel(workspace, this, flowId);

		switch (mode) {
		case START_WORKFLOW:
			createEditTemplate();
			break;
		case EDIT_TEMPLATE:
			createEditTemplate();
			setModal(false);
			break;
		case EDIT_ACTIVE:
			createEditActive(type);
			// For an active workflow the FlowPanel decides whether it may be edited; if not, OK
			// and Apply are disabled in addition to the rights check done in initTitleAndButtons.
			boolean editable = flowPanel.isFlowEditable();
			if (!editable) {
				setDialogButtonsEnabled(false);
			}
			break;
		case SHOW_ALL_WORKFLOWS:
		case SHOW_SUBWORKFLOWS:
			createAllWorkflows();
			flowListPanel.setComponentsEnabled(false);
			flowListPanel.requestFocus();
			break;
		}

		// Split positions can only be applied once the components exist.
		restoreSplitPosition();
		initClosingAction();

	}

	private void initClosingAction() {
		// Closing via the window frame is routed through setVisible(false), so the unsaved-changes
		// check and the cleanup run there instead of Swing hiding the window directly.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				FlowDesignDialog.this.setVisible(false);
			}
		});
	}

	@Override
	public Dimension getMinimumSize() {
		return DialogSize.LARGE.getDimension();
	}

	public void loadActiveWorkflowsTableConfig() {
		log.debug("called");
		Options options = workspace.getConnectionInfo().getOptions();
		// The active workflows table layout is kept as one string in the user options under this
		// key and written back by saveActiveWorkflowsTableConfig.
		tableConfig = options.getString("EloJ.S.TableConfigActiveWorkflows");
		TableConfigHelper.setTableConfig(flowListPanel.getActiveFlowsTable(),
				tableConfig);
	}

	public void saveActiveWorkflowsTableConfig() {
		log.debug("called");
		tableConfig = TableConfigHelper.getTableConfig(flowListPanel
				.getActiveFlowsTable());
		log.debug("config [EloJ.S.TableConfigActiveWorkflows] : [" + tableConfig
				+ "]");
		Options options = workspace.getConnectionInfo().getOptions();
		options.setString("EloJ.S.TableConfigActiveWorkflows", tableConfig);
	}

	@Override
	public void setVisible(boolean visible) {
		// In overview modes the table configuration is loaded on every show and saved on every
		// hide.
		if ((this.mode == FlowDesignMode.SHOW_ALL_WORKFLOWS)
				|| (mode == FlowDesignMode.SHOW_SUBWORKFLOWS)) {
			if (!visible) {
				saveActiveWorkflowsTableConfig();
			} else {
				loadActiveWorkflowsTableConfig();
			}
		}

		// here has to be a select action
		if ((visible == true) && (flowListPanel != null)) {
			flowListPanel.selectTemplateFromOptions();

		}
		// Hide sequence: stop child panels, optionally ask the FlowPanel whether it may close,
		// save settings, release the owning function's reference, then hide and dispose.
		if (visible == false) {

			if (flowOptionsPanel != null)
				flowOptionsPanel.exit();
			if (flowListPanel != null)
				flowListPanel.exit();
			// Only a close not caused by OK asks the FlowPanel, and START_WORKFLOW never asks.
			// When close returns false, buttonPressed is reset and the method returns, so the
			// dialog stays visible and is not disposed.
			if (wasClosedByOK() == false) {
				if (mode != FlowDesignMode.START_WORKFLOW) {
					boolean closeDialog = flowPanel.close(false, true, false);
					if (!closeDialog) {
						this.buttonPressed = null;
						return;
					}
				}
			}
			if ((mode == FlowDesignMode.SHOW_ALL_WORKFLOWS)
					|| (mode == FlowDesignMode.SHOW_SUBWORKFLOWS)) {
				saveActiveWorkflowsTableConfig();
			}
			saveTableConfigForListreRresentation();

			clearCurrFlowDesignDialog();
			if (departmentGroupDialog != null) {
				departmentGroupDialog.hide();
			}
		}
		super.setVisible(visible);
		if (visible == false) {
			// Every hide disposes the dialog, so a closed instance is not shown again.
			this.dispose();
		}
	}

	@Override
	public String getHelpIDString() {
		String helpId = "EditFlowTemplDialog";
		if (this.mode == null) {
			helpId = "EditFlowTemplDialog";
		} else {
			switch (this.mode) {
			case START_WORKFLOW:
				helpId = "StartFlowDialog";
				break;
			case EDIT_TEMPLATE:
				helpId = "EditFlowTemplDialog";
				break;
			case EDIT_ACTIVE:
				helpId = "EditActiveFlowDialog";
				break;
			case SHOW_ALL_WORKFLOWS:
				// An overview bound to an element (objId of 0 or more) gets its own help page.
				if (objId > -1) {
					helpId = "FlowOverviewElemDialog";
				} else {
					helpId = "FlowOverviewDialog";
				}
				break;
			case SHOW_SUBWORKFLOWS:
				helpId = "SubFlowOverviewDialog";
				break;
			}
		}
		return helpId;
	}

	public int getObjId() {
		return objId;
	}

	public int getFlowId() {
		return flowId;
	}

	private void createStatusMsg() {
		// Only the two template modes set an initial status line; the other modes keep the
		// default.
		switch (this.mode) {
		case START_WORKFLOW:
			setStatus(workflowText.getString("StartWorkflowStart"));
			break;
		case EDIT_TEMPLATE:
			setStatus(workflowText.getString("EditTemplateStart"));
			break;
		case EDIT_ACTIVE:
			break;
		}
	}

	private void initTitleAndButtons() throws Exception {
		log.debug("start local init");

		this.keyListen = new FlowDesignDialogKeyListener(workspace, this);
		this.getButtonOk().addKeyListener(keyListen);
		this.getButtonAbort().addKeyListener(keyListen);
		// EDIT_TEMPLATE and the modes below it get an extra Apply button, START_WORKFLOW only OK
		// and Abort. Without the edit-workflow right, OK and Apply are disabled in EDIT_ACTIVE and
		// both overview modes, but not in EDIT_TEMPLATE.
		switch (mode) {
		case START_WORKFLOW:
			setTitle(workflowText.getString("StartWorkflowTitle"));
			break;
		case EDIT_TEMPLATE:
			setTitle(workflowText.getString("WorkflowTemplateTitle"));
			showButtonThree(workflowText.getString("Apply"));

			getButtonThree().addKeyListener(keyListen);
			break;
		case EDIT_ACTIVE:
			setTitle(workflowText.getString("EditWorkflowTitle"));
			showButtonThree(workflowText.getString("Apply"));

			getButtonThree().addKeyListener(keyListen);
			if (!getConnect().hasEditWorkflowRight()) {
				setDialogButtonsEnabled(false);
			}
			break;
		case SHOW_ALL_WORKFLOWS:
			setWorkflowOverviewDialogTitel();
			showButtonThree(workflowText.getString("Apply"));

			getButtonThree().addKeyListener(keyListen);
			if (!getConnect().hasEditWorkflowRight()) {
				setDialogButtonsEnabled(false);
			}
			break;
		case SHOW_SUBWORKFLOWS:
			setTitle(workflowText.getString("ShowSubworkflows"));
			showButtonThree(workflowText.getString("Apply"));

			getButtonThree().addKeyListener(keyListen);
			if (!getConnect().hasEditWorkflowRight()) {
				setDialogButtonsEnabled(false);
			}
			break;
		}

	}

	private void setWorkflowOverviewDialogTitel() throws Exception {
		log.debug("called");
		// For an element overview the title is the function text with dialog dots removed plus the
		// element's name in quotes; the name is appended only when edit info and its sord are
		// available.
		if (objId > -1) {
			String title = RibbonFactory.removeDialogDots(fctText
					.getString("WorkflowsOfElement"));

			EditInfo edi = workspace.getConnectionInfo().getListCache()
					.getEditInfo(objId, false, false);
			if (edi != null && edi.getSord() != null)
				title += " \"" + edi.getSord().getName() + "\"";

			setTitle(title);
		} else {
			setTitle(RibbonFactory.removeDialogDots(fctText
					.getString("WorkflowOverview")));
		}
	}

	private void createEditTemplate() {
		log.debug("SELECT_TEMPLATE or EDIT_TEMPLATE mode activated");
		// Clearing the default button means the Enter key no longer triggers OK inside the
		// template editor.
		getRootPane().setDefaultButton(null);
		flowListPanel = new WorkflowListPanel(workspace, this, mode,
				flowTemplates);

		split = new EloSplitPane(EloSplitPane.HORIZONTAL_SPLIT, flowListPanel,
				flowPanel);
		split.addKeyListener(keyListen);
		split.setBorder(null);
		split.setOpaque(true);

		setWorkPanel(split);
		// Starting a workflow shows the template read-only in the FlowPanel: the toolbar is set to
		// the start variant and its tool buttons are disabled.
		if (mode == FlowDesignMode.START_WORKFLOW) {
			flowPanel.updateToolbarPanel(true);
			flowPanel.setToolButtonsEnabled(false);
		}
	}

	private void createEditActive(WFTypeZ type) throws RemoteException {
		log.debug("EDIT_ACTIVE mode activated, reading workflow");
		WorkflowIO flow = new WorkflowIO(workspace);
		// Reads the workflow by flowId and type, then hands it to the FlowPanel; without the edit
		// right both the tool buttons and the node editor are disabled.
		flow.read(flowId, type, false);
		flowPanel.setFlow(flow, false, false);
		if (!getConnect().hasEditWorkflowRight()) {
			flowPanel.setToolButtonsEnabled(false);
			flowPanel.getNodeEditorPanel().setEnabled(false);

		}
		setWorkPanel(flowPanel);
	}

	private void createAllWorkflows() {
		log.debug("Show active workflows mode activated");
		// The options panel must exist before updateWorkflowList, which takes its search criteria
		// from it.
		flowOptionsPanel = new WorkflowOptionsPanel(workspace, this);
		flowListPanel = new WorkflowListPanel(workspace, this, mode,
				flowTemplates);
		flowListViewPanel = new FlowListViewPanel(workspace, this);

		split = new EloSplitPane(EloSplitPane.HORIZONTAL_SPLIT, flowListPanel,
				flowPanel);
		// The left list keeps its width when the dialog is resized.
		split.setResizeWeight(0.0, true);
		split.addKeyListener(keyListen);
		split.setOpaque(true);

		dataPanel.add(split, cc.xy(2, 2));
		flowListPanel.updateFlowViewComponent();
		flowListPanel.updateWorkflowList(
				flowOptionsPanel.getFindWorkflowInfo(), true);
		// The right side starts as an empty panel until a workflow is chosen; setFlowViewComponent
		// also rebuilds the data panel around the split.
		setFlowViewComponent(new JPanel());
		// Options on top, the data panel with the split filling the remaining height below.
		EloPanel workPanel = new EloPanel("fill:default:grow", // colspecs
				"default, fill:default:grow");

		workPanel.add(flowOptionsPanel, cc.xy(1, 1));
		workPanel.add(dataPanel, cc.xy(1, 2));
		setWorkPanel(workPanel);

	}

	public void setListPanelMinimized(boolean minimize) {

		JPanel panel = flowListPanel;

		// Returns without change when there is no list panel or split, or when the list is already
		// in the requested state: a list panel without parent has been replaced by the minimized
		// button.
		if (flowListPanel == null
				|| (flowListPanel.getParent() == null) == minimize || split == null)
			return;

		if (minimize) {
			// split minimizing
			splitRestorePos = split.getDividerLocation(true);

			// The button's action reverses the minimizing, so the list returns when it is clicked.
			MinimizedPanelButton minimizedButton = new MinimizedPanelButton(
					e -> {
						setListPanelMinimized(false);
					}, workflowText.getString("TemplatesTitle"),
					MinimizedPanelButton.Location.LEFT);
			// new component for the split
			panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(minimizedButton, BorderLayout.CENTER);
		}

		BasicSplitPaneUI splitterUi = (BasicSplitPaneUI) split.getUI();
		BasicSplitPaneDivider divider = splitterUi.getDivider();

		// The divider is disabled while minimized, so the collapsed column cannot be dragged open.
		divider.setEnabled(!minimize);
		split.setLeftComponent(panel);
		// The divider first moves to the width of the new left component; on restore it then
		// returns to the saved location and the saved value is reset to -1.
		split.setDividerLocation(panel.getPreferredSize().width, true);

		if (!minimize) {
			// restore
			split.setDividerLocation(splitRestorePos, true);
			splitRestorePos = -1;
		}
	}

	private String queryFlowName(int flowId, String flowTemplName) {
		// Returns null when no edit info for flowId is cached, and callers then skip starting.
		EditInfo info = getConnect().getListCache().getEditInfo(flowId, false);
		if (info == null || info.getSord() == null) {
			return null;
		}
		// The proposed name comes from the template name and the element's name, following the
		// user's options; the input dialog accepts 1 up to the length allowed for workflow names.
		flowTemplName = SelectFlowTemplatePanel.getFlowNameFromOptions(
				workspace, flowTemplName, info.getSord().getName());
		// using workflow name master data type to retrieve max allowed length?
		int maxFlowLength = getConnect().getConst().getWORKFLOW().getLnName();
		return InputDlg.get(workspace, "flow_name_hdr", "flow_name_msg",
				flowTemplName, 1, maxFlowLength, false);
	}

	@Override
	protected void restoreBounds() {
		super.restoreBounds();
		// Split positions depend on the restored size, so they are applied after the bounds.
		restoreSplitPosition();
	}

	public void restoreSplitPosition() {
		Options opts = workspace.getConnectionInfo().getOptions();
		boolean isMinimized = opts.getBoolean("EloJ.B.MinimizedNodeEditor");
		// A stored position of 0 means nothing was saved yet; defaults of 180 for the template
		// list and 450 for the node editor are used then.
		int splitPos = splitPositions.getTemplatesSplitEdittemplate();

		// Validating lays out the components first, so the divider locations below refer to real
		// sizes.
		validate();

		if ((mode == FlowDesignMode.EDIT_TEMPLATE)
				|| (mode == FlowDesignMode.START_WORKFLOW)
				|| (mode == FlowDesignMode.EDIT_ACTIVE)) {

			if (splitPos == 0) {
				splitPos = 180;
			}

			if (split != null) {
				split.setDividerLocation(splitPos, true);
			}

			// When the node editor is stored as minimized in the options, its divider is left as
			// it is.
			if (!isMinimized) {
				int nodeEditorsplitPos;
				// In EDIT_ACTIVE there is no template list, so the node editor divider is the sum
				// of both stored positions, e.g. 180 + 450 = 630. If both are 0, it falls back to
				// the dialog width minus 300, e.g. 1200 - 300 = 900.
				if (mode == FlowDesignMode.EDIT_ACTIVE) {
					nodeEditorsplitPos = splitPositions
							.getNodeeditorSplitEdittemplate()
							+ splitPositions.getTemplatesSplitEdittemplate();
					if (nodeEditorsplitPos == 0) {
						nodeEditorsplitPos = getWidth() - 300;
					}
				} else {
					nodeEditorsplitPos = splitPositions
							.getNodeeditorSplitEdittemplate();
				}

				if (nodeEditorsplitPos == 0) {
					nodeEditorsplitPos = 450;
				}

				flowPanel.setDividerLocation(nodeEditorsplitPos);
			}

		}

		if ((mode == FlowDesignMode.SHOW_ALL_WORKFLOWS)
				|| (mode == FlowDesignMode.SHOW_SUBWORKFLOWS)) {

			// Overview modes use their own pair of stored positions, separate from the template
			// editor's.
			splitPos = splitPositions.getTemplatesSplitShowallworkflows();

			if (splitPos == 0) {
				splitPos = 180;
			}

			if (split != null) {
				split.setDividerLocation(splitPos);
			}

			if (!isMinimized) {
				int nodeEditorsplitPos = splitPositions
						.getNodeeditorSplitShowallworkflows();

				if (nodeEditorsplitPos == 0) {
					nodeEditorsplitPos = 450;
				}

				flowPanel.setDividerLocation(nodeEditorsplitPos);
			}

		}
	}

	@Override
	protected void saveBounds() {
		// Read before super.saveBounds so all split positions are stored together with the bounds.
		int nodeEditorSplitPos = getNodeEditorSplitPos();
		if (split != null) {
			int splitPos = -1;
			// While the list is minimized, the location from before minimizing is saved, not the
			// narrow current one.
			if (splitRestorePos > -1) {
				splitPos = splitRestorePos;
			} else {
				splitPos = split.getDividerLocation(true);
			}

			if ((mode == FlowDesignMode.EDIT_TEMPLATE)
					|| (mode == FlowDesignMode.START_WORKFLOW)) {

				splitPositions.setTemplatesSplitEdittemplate(splitPos);

				boolean isMinimized = workspace.getConnectionInfo()
						.getOptions().getBoolean("EloJ.B.MinimizedNodeEditor");
				// Only positive positions are stored, so a missing node editor never overwrites a
				// saved value with 0.
				if (!isMinimized && nodeEditorSplitPos > 0) {
					splitPositions
							.setNodeeditorSplitEdittemplate(nodeEditorSplitPos);
				}
			}
			if ((mode == FlowDesignMode.SHOW_ALL_WORKFLOWS)
					|| (mode == FlowDesignMode.SHOW_SUBWORKFLOWS)) {
				if (nodeEditorSplitPos > 0) {
					splitPositions
							.setNodeeditorSplitShowallworkflows(nodeEditorSplitPos);
				}

				// The list split of an overview is stored only while a flow view component exists.
				if (getFlowViewComponent() != null) {
					splitPositions
							.setTemplatesSplitShowallworkflows(splitPos);
				}
			}
		}
		super.saveBounds();
	}

	private int getNodeEditorSplitPos() {
		int nodeEditorSplitPos = 0;
		// When the details panel is minimized the current divider does not reflect the node editor
		// width, so the FlowPanel's last navigation split position is used.
		if (flowPanel.getFlowDetailsPanel().isMinimized()) {
			nodeEditorSplitPos = flowPanel.getLastNavSplitPosition();
		} else {
			nodeEditorSplitPos = flowPanel.getDividerLocation();
		}
		return nodeEditorSplitPos;
	}

	private void saveTableConfigForListreRresentation() {
		if (((mode == FlowDesignMode.SHOW_ALL_WORKFLOWS) || (mode == FlowDesignMode.SHOW_SUBWORKFLOWS))
				&& (flowListViewPanel != null)) {
			flowListViewPanel.saveWorkflowNodesTableConfig();

		}
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		super.actionPerformed(actionEvent);
		Options userOpts = workspace.getConnectionInfo().getOptions();
		// checkButton maps the event source to the dialog button that was pressed.
		switch (checkButton(actionEvent.getSource())) {
		case ABORT:
			setVisible(false);
			break;
		case OK:
			log.debug("Workflow designer with 'Ok' closed");
			String lastTemplateName = "";
			boolean closeDialog = false;
			switch (mode) {
			case START_WORKFLOW:
				// The chosen template name is stored before the name query, so it is remembered
				// even if the start is cancelled.
				lastTemplateName = flowListPanel.getLastSelectedFlow()
						.getName();
				userOpts.setString("EloJ.S.LastSelectedTemplate",
						lastTemplateName);

				String flowName = queryFlowName(flowId, lastTemplateName);
				if (flowName != null) {
					int selIndex = flowListPanel.getFlowTemplateList()
							.getSelectedIndex();
					// Relies on the template list's indices matching the order of flowTemplates,
					// since the id is taken from the list by the selected index.
					int templateId = flowTemplates.get(selIndex).getId();
					// closeDialog stays false when the name query returns null or the start fails,
					// leaving the dialog open.
					closeDialog = flowPanel.start(flowId, flowName, templateId);
				}
				break;
			case EDIT_ACTIVE:
			case EDIT_TEMPLATE:
			case SHOW_ALL_WORKFLOWS:
			case SHOW_SUBWORKFLOWS:
				// New or changed workflows are written and the dialog closes only if writing
				// succeeded; an unchanged one is cleared and the dialog closes at once.
				if (flowPanel.isNew() || flowPanel.isChanged()) {
					closeDialog = flowPanel.write(false);
				} else {
					flowPanel.clear();
					closeDialog = true;

				}
				if ((mode == FlowDesignMode.EDIT_TEMPLATE)) {
					lastTemplateName = flowListPanel.getLastSelectedFlow()
							.getName();
					userOpts.setString("EloJ.S.LastSelectedTemplate",
							lastTemplateName);
				}
				break;
			}
			if (closeDialog) {
				setVisible(false);
			}

			break;
		case THREE:
			// Apply writes without closing; when writing fails the break leaves the state
			// untouched. After a successful write the list is restored, and in EDIT_TEMPLATE the
			// template list is refreshed and focused.
			if (flowPanel.isNew() || flowPanel.isChanged()) {
				if (!flowPanel.write(false)) {
					break;
				}
				setListPanelMinimized(false);
				if ((mode == FlowDesignMode.EDIT_TEMPLATE)) {
					userOpts.setString("EloJ.S.LastSelectedTemplate",
							flowListPanel.getLastSelectedFlow().getName());
					flowListPanel.getFlowTemplateList().requestFocus();
					flowListPanel.refreshFlowTempList();
				} else if ((mode == FlowDesignMode.SHOW_ALL_WORKFLOWS)
						|| (mode == FlowDesignMode.SHOW_SUBWORKFLOWS)) {
					flowListPanel.getActiveFlowsTable().requestFocus();
				}
			} else {
				setListPanelMinimized(false);
				log.info("There are no workflow changes for save");
			}
			// After Apply, with or without changes, the toolbar is reset and OK and Apply are
			// disabled.
			flowPanel.updateToolbarPanel(false);
			setDialogButtonsEnabled(false);
			break;
		default:
			log.debug("nothing to do");
			break;
		}
	}

	private void clearCurrFlowDesignDialog() {
		log.debug("called");
		// The function that opened this dialog keeps a reference to it; it is looked up by its
		// fixed function number, cast and cleared. Only EDIT_TEMPLATE and SHOW_ALL_WORKFLOWS have
		// such a function; element overviews (objId not -1) use a different one.
		if (mode == FlowDesignMode.EDIT_TEMPLATE) {
			FctEditFlowTemplate fctEditFlowTempl = (FctEditFlowTemplate) workspace
					.getFunctionManager().getFunction(23);
			fctEditFlowTempl.clearFlowDesignDialog();
			return;
		}
		if (mode == FlowDesignMode.SHOW_ALL_WORKFLOWS) {
			if (objId != -1) {
				FctWorkflowsOfElement fctWorkflowsOfElem = (FctWorkflowsOfElement) workspace
						.getFunctionManager().getFunction(109);
				fctWorkflowsOfElem.clearFlowDesignerDialog();
			} else {
				FctWorkflowOverview fctFlowOverview = (FctWorkflowOverview) workspace
						.getFunctionManager().getFunction(78);
				fctFlowOverview.clearFlowDesignerDialog();
			}
		}
	}

	public FlowPanel getFlowPanel() {
		return flowPanel;
	}

	public WorkflowListPanel getFlowListPanel() {
		return flowListPanel;
	}

	public WorkflowOptionsPanel getFlowOptionsPanel() {
		return flowOptionsPanel;
	}

	public WorkflowOptionsRemote getWorkflowOptionsRemote() {
		// Only usable in overview modes, where the options panel exists; otherwise
		// flowOptionsPanel is null.
		return flowOptionsPanel.workflowOptionsRemote();
	}

	public FlowListViewPanel getFlowListViewPanel() {
		return flowListViewPanel;
	}

	public FlowDesignMode getDialogMode() {
		return mode;
	}

	public KeyListener getKeyListener() {
		return keyListen;
	}

	public boolean showFlow(WorkflowIO flowIO, boolean askForSave) {
		if (split != null) {
			// The previous divider location is kept, then clamped to the new right component's
			// minimum width.
			int pos = split.getDividerLocation(true);

			split.setRightComponent(getFlowPanel());
			split.setDividerLocation(restoreMinimumSplitPos(pos), true);
		}
		// The subworkflow list is refreshed before setFlow, and setFlow's result is returned;
		// askForSave is passed through.
		getFlowPanel().getNodeEditorPanel().updateSubWFList();
		return getFlowPanel().setFlow(flowIO, askForSave, false);
	}

	public void showMessagePanel(JPanel messagePanel) {
		if (split != null) {
			int pos = split.getDividerLocation(true);

			split.setRightComponent(messagePanel);
			split.setDividerLocation(restoreMinimumSplitPos(pos), true);
		}
	}

	/**
	 * Rebinds an overview to another element: switches to SHOW_ALL_WORKFLOWS, resets flowId to 0
	 * and reloads the list. Needs the list and options panels, so it fits only dialogs built in an
	 * overview mode; the title changes only when the reload returns true.
	 */
	public void updateDialogContent(int newObjId) throws Exception {
		log.debug("newObjId=" + newObjId);
		this.objId = newObjId;
		flowId = 0;
		mode = FlowDesignMode.SHOW_ALL_WORKFLOWS;
		boolean updateResult = flowListPanel.updateWorkflowList(
				flowOptionsPanel.getFindWorkflowInfo(), true);
		if (updateResult) {
			setWorkflowOverviewDialogTitel();
		}
	}

	public void setDialogButtonsEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		getButtonThree().setEnabled(enabled);
		getButtonOk().setEnabled(enabled);

	}

	public EloSplitPane getSplitPane() {
		return split;
	}

	/**
	 * Clamps a divider position so both sides keep their minimum widths. With width 1000, divider
	 * 10, left minimum 200 and right minimum 300 (310 with divider), 100 becomes 200 and 900
	 * becomes 690. When both cannot fit, e.g. width 400, position 100 ends at (400 - 200 - 310) /
	 * 2 + 200 = 145. A split width of 0 leaves the position unchanged.
	 */
	public int restoreMinimumSplitPos(int pos) {
		if (split != null) {
			int minLeft = 0;
			int minRight = split.getDividerSize();

			if (split.getLeftComponent() != null)
				minLeft = split.getLeftComponent().getMinimumSize().width;

			if (split.getRightComponent() != null)
				minRight = split.getRightComponent().getMinimumSize().width
						+ split.getDividerSize();

			if (split.getWidth() > 0) {
				if (minLeft > pos)
					pos = minLeft;
				if (split.getWidth() - pos < minRight)
					pos = split.getWidth() - minRight;
				if (minLeft > pos)
					pos = (split.getWidth() - minLeft - minRight) / 2 + minLeft;
			}
		}
		return pos;
	}

	public void setFlowViewComponent(JPanel component) {
		log.debug("called");
		if (split != null) {
			// The divider location is preserved across the component swap; the data panel is then
			// rebuilt around the split.
			int pos = split.getDividerLocation();
			split.setRightComponent(component);
			split.setDividerLocation(pos);
			setDataComponent(false);
		}
	}

	public Component getFlowViewComponent() {
		// In right-to-left layouts the sides are swapped, so the flow view is on the left; the
		// split must be non-null here.
		if (LayoutUtils.isLeft2Right())
			return split.getRightComponent();
		return split.getLeftComponent();
	}

	public void setFlowListComponent(Component component) {
		int pos = split.getDividerLocation();
		split.setLeftComponent(component);
		split.setDividerLocation(pos);
	}

	public Component getFlowListComponent() {
		if (LayoutUtils.isLeft2Right())
			return split.getLeftComponent();
		return split.getRightComponent();
	}

	public void setDataComponent(boolean onlyFlowList) {
		log.debug("onlyFlowList=" + onlyFlowList);
		// false puts the split back into the data panel, falling back to flowListPanel when the
		// list slot is empty; true shows only the list component, without the split and flow view.
		if (!onlyFlowList) {
			// move a message panel shown directly in the data panel into the
			// split pane before the data panel is rebuilt
			Component[] components = dataPanel.getComponents();
			for (Component component : components) {
				if (component instanceof EViewMessagePanel) {
					setFlowListComponent(component);
					break;
				}
			}
			dataPanel.removeAll();
			if (getFlowListComponent() == null) {
				setFlowListComponent(flowListPanel);
			}
			dataPanel.removeAll();
			dataPanel.add(split, cc.xy(2, 2));
		} else {
			dataPanel.removeAll();
			if (getFlowListComponent() != null) {
				dataPanel.add(getFlowListComponent(), cc.xy(2, 2));
			} else {
				dataPanel.add(flowListPanel, cc.xy(2, 2));
			}
		}
		// Needed so the layout is recomputed after the components were replaced.
		dataPanel.validate();
	}

	@Override
	public RemoteControl getRemoteControl() {
		return new RemoteControl();
	}

	/**
	 * Stored node editor position for the current mode; START_WORKFLOW has no entry and yields 0.
	 */
	public int splitPosition() {
		if ((mode == FlowDesignMode.EDIT_TEMPLATE)
				|| (mode == FlowDesignMode.EDIT_ACTIVE)) {
			return splitPositions.getNodeeditorSplitEdittemplate();
		} else if ((mode == FlowDesignMode.SHOW_ALL_WORKFLOWS)
				|| (mode == FlowDesignMode.SHOW_SUBWORKFLOWS)) {
			return splitPositions.getNodeeditorSplitShowallworkflows();
		} else {
			return 0;
		}
	}

	/**
	 * Drives the dialog's panels programmatically; methods using flowOptionsPanel need an overview
	 * mode, those using flowListPanel need a mode that created it.
	 */
	public class RemoteControl extends ELODialog.RemoteControl {
		public RemoteControl() {
			super();
		}

		public void selectFirstTemplate() {
			flowListPanel.selectFirst();
		}

		public void selectFlowTemplate(String templateName) {
			flowListPanel.selectTemplate(templateName);
		}

		public int getTemplateCount() {
			return flowListPanel.getTemplateCount();
		}

		public WorkflowListPanel getFlowListPanel() {
			return flowListPanel;
		}

		public void clickActiveStateButton() {
			flowOptionsPanel.getActiveFlowsButton().doClick();
		}

		public void clickFinishedStateButton() {
			flowOptionsPanel.getFinishedFlowsButton().doClick();
		}

		public void clickAllWorkflowsButton() {
			flowOptionsPanel.getAllWorkflowsButton().doClick();
		}

		public void clickOverTimeLimitCheckbox() {
			flowOptionsPanel.getOverTimeLimitCheckbox().doClick();
		}

		/**
		 * Selects the first user whose name matches ignoring case; without a match the selection
		 * stays unchanged.
		 */
		public void selectUser(String userName) {
			JComboBox<UserName> usersComboBox = flowOptionsPanel
					.getUsersComboBox();
			int elemCount = usersComboBox.getModel().getSize();
			for (int i = 0; i < elemCount; i++) {
				UserName currUserName = usersComboBox.getModel().getElementAt(i);
				if (currUserName.getName().equalsIgnoreCase(userName)) {
					usersComboBox.setSelectedIndex(i);
					break;
				}
			}
		}

		public void clickOwnerButton() {
			flowOptionsPanel.getOwnerRadioButton().doClick();
		}

		public void clickNodeUserButton() {
			flowOptionsPanel.getNodeUserRadioButton().doClick();
		}

		public void setFromStartDateIso(String startDateIso) {
			flowOptionsPanel.getFromDateTextField().setIsoDate(startDateIso);
		}

		public void setToStartDateIso(String startDateIso) {
			flowOptionsPanel.getToDateTextField().setIsoDate(startDateIso);
		}

		public void clickFlowViewButton() {
			flowOptionsPanel.getFlowViewButton().doClick();
		}

		public void clickListViewButton() {
			flowOptionsPanel.getListViewButton().doClick();
		}

		public void clickNoViewButton() {
			flowOptionsPanel.getNoViewButton().doClick();
		}

		/**
		 * Selects the first row only when the table has rows; an empty table is left alone.
		 */
		public void selectFirstActiveFlow() {
			EloTable activeFlowsTable = flowListPanel.getActiveFlowsTable();
			int rowCount = activeFlowsTable.getRowCount();
			if (rowCount > 0) {
				activeFlowsTable.getSelectionModel().setSelectionInterval(0, 0);
			}
		}

		public void clickNewTemplateButton() {
			flowListPanel.getFlowTemplButtonsPanel().clickNewTemplateButton();
		}

		public void clickNewTemplFromTempl() {
			flowListPanel.getFlowTemplButtonsPanel().clickNewTemplFromTempl();
		}

		public void clickDeleteTemplButton() {
			flowListPanel.getFlowTemplButtonsPanel().clickDeleteTemplButton();
		}

		public void clickTemplVersionsButton() {
			flowListPanel.getFlowTemplButtonsPanel().clickTemplVersionsButton();
		}

		public void clickTemplPermissionsButton() {
			flowListPanel.getFlowTemplButtonsPanel()
					.clickTemplPermissionsButton();
		}

		public boolean containsTemplate(String templateName) {
			return flowListPanel.containsTemplateName(templateName);
		}
	}

	public EloPanel getDataPanel() {
		return dataPanel;
	}

	public boolean isDepartmentGroupDialogOpened() {
		return (departmentGroupDialog != null);
	}

	public void setDepartmentGroupDialog(
			DepartmentGroupDialog departmentGroupDialog) {
		this.departmentGroupDialog = departmentGroupDialog;
	}

	/**
	 * True only for exactly one selected item with a node whose type is neither 0 nor 1; any other
	 * type, including 6, counts.
	 */
	public boolean isSingleNormalWorflowNodeSelected() {
		log.debug("called");
		ArrayList<FlowDisplayItem> selItems = flowPanel.getSelectedItems();
		if (selItems == null || selItems.size() != 1) {
			log.debug("selItems is null");
			return false;
		}
		WFNode node = selItems.get(0).getNode();
		if (node == null) {
			log.debug("node is null");
			return false;
		}
		int nodeType = node.getType();

		// node types 1 and 0 are not normal nodes
		return !(nodeType == 1 || nodeType == 0);
	}

	public boolean onlyStartNodeSelected() {
		// 1 is the start node type
		return specialNodeSelected(1);
	}

	public boolean onlyEndNodeSelected() {
		// 6 is the end node type
		return specialNodeSelected(6);
	}

	/**
	 * True only when exactly one item is selected and its node type equals the given type or 0.
	 * E.g. a type 6 node makes onlyEndNodeSelected true and onlyStartNodeSelected false, while
	 * type 0 satisfies both.
	 */
	private boolean specialNodeSelected(int type) {
		ArrayList<FlowDisplayItem> selItems = flowPanel.getSelectedItems();
		log.debug("called");
		if (selItems == null || selItems.size() != 1) {
			log.debug("selItems is null");
			return false;
		}

		boolean specialNodeSelected = true;
		for (int i = 0; i < selItems.size(); i++) {
			WFNode currNode = selItems.get(i).getNode();
			if (currNode == null) {
				log.debug("node is null");
				return false;
			}
			int currNodeType = currNode.getType();
			if ((currNodeType != type)
					&& (currNodeType != 0)) {
				specialNodeSelected = false;
				break;
			}
		}

		return specialNodeSelected;
	}

	public void setEnabledForDepartmentDialog(boolean enabled) {
		setDialogButtonsEnabled(enabled);

		// The detail area shows the single selected node, or nothing when zero or several items
		// are selected.
		if (getFlowPanel().getSelectedItems().size() == 1) {
			getFlowPanel().updateDetail(
					getFlowPanel().getSelectedItems().get(0).getNode());
		} else {
			getFlowPanel().updateDetail(null);
		}

		getFlowListPanel().setComponentsEnabled(enabled);

		getFlowListPanel().getFlowTemplateList().setEnabled(enabled);
		getFlowListPanel().getFlowTemplButtonsPanel().getNewTemplateButton()
				.setEnabled(enabled);
		getFlowListPanel().getFlowTemplButtonsPanel().getImportTemplateButton()
				.setEnabled(enabled);
		setDialogButtonsEnabled(enabled);
	}

	public void setParent(FlowDesignDialog parentDialog) {
		parent = parentDialog;
	}

	@Override
	public String getDialogName() {
		// Dialogs opened from another designer append ".sub" per level, e.g. a parent named "X"
		// gives "X.sub" and its child "X.sub.sub".
		if (parent instanceof FlowDesignDialog) {
			return ((FlowDesignDialog) parent).getDialogName() + ".sub";
		}
		return super.getDialogName();
	}

	public List<WFDiagram> getFlowTemplates() {
		// Loads templates on first use, with both flags false. If loading yields nothing, the list
		// stays empty and is loaded again on the next call.
		if (flowTemplates.isEmpty()) {
			flowTemplates.addAll(WorkflowHelper.loadFlowTemplates(workspace,
					false, false));
		}
		return flowTemplates;
	}

	public int getSelectionCount() {
		if (flowListPanel == null) {
			return 0;
		}
		// EDIT_TEMPLATE counts selected templates; every other mode, including START_WORKFLOW,
		// counts selected active workflows.
		if (mode == FlowDesignMode.EDIT_TEMPLATE) {
			return flowListPanel.getFlowTemplateList().getSelectedIndices().length;
		} else {
			return flowListPanel.getSelectedActiveFlows().length;
		}
	}

	public boolean isEditModeActive() {
		return flowPanel.getEditFlow();
	}
}
