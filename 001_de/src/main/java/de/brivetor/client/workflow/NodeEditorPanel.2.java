package de.brivetor.client.workflow;

import com.jgoodies.forms.layout.RowSpec;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExpandablePanel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.ioutil.flows.FlowsWorkflowLoader;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.workflow.components.MaxDurationPanel;
import de.brivetor.client.workflow.components.WFNodeAssocCellRenderer;
import de.brivetor.client.workflow.components.WFNodeAssocListModel;
import de.brivetor.client.workflow.guiutils.WorkflowNodeIcon;
import de.brivetor.ix.client.WFDiagram;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;

/**
 * Editor for the settings of one workflow node. It is laid out as one tall JGoodies Forms grid,
 * section by section: general, node description, flows, forward rules, forwarding, time escalation
 * and more options. Rows are appended while the components are placed, so the order of the blocks
 * in the constructor is the order on screen.
 */
public class NodeEditorPanel extends EloPanel {

	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	private Workspace workspace;
	private JTextField detailInternalName;
	private JTextField detailInternalTranslationKey;
	private JTextField detailUser;
	private JTextField detailSecondGroup;
	private JTextField detailDepartmentGroup;
	private JTextField detailStartScript;
	private JTextField detailEndScript;
	private JTextField detailState;
	private MaxDurationPanel detailEscalationLevel1;
	private MaxDurationPanel detailEscalationLevel2;
	private MaxDurationPanel detailEscalationLevel3;
	private JTextField detailDelayDays;
	private JTextField detailCollect;
	private JTextField detailIgnoreIds;
	private JPanel ignoreIdsPanel;
	private JTextField detailIndexFieldName;
	private JTextField detailCycleConditionValue;
	private EloPanel serverTransferPanel;
	private JLabel labelNodeType;
	private EloPanel nodeTypePanel;
	private JTextField detailsNodeType;
	private JLabel labelNodeIcons;
	private JComboBox<WorkflowNodeIcon> detailNodeIcons;
	private JComboBox<String> detailCycleCondition;
	private JComboBox<String> detailFlowPriority;
	private JComboBox<String> detailNodePriority;
	private JCheckBox detailSingle;
	private EloPanel detailSinglePanel;
	private JCheckBox detailClear;
	private EloPanel detailClearPanel;
	private JCheckBox detailWeekend;
	private JCheckBox detailManualStartAllowed;
	private JTextArea detailMemo;
	private RSyntaxTextArea detailProperties;
	private RTextScrollPane propertiesScroller;
	private JTextField detailForwardLabel;
	private JTextField detailForwardLabelTranslationKey;
	private JButton selUser;
	private JButton selUser2;
	private JButton selDepartmentGroup;
	private JButton selStartScript;
	private JButton selEndScript;
	private JButton wfExtensionsEditor;
	private JLabel labelTitle;
	private JLabel labelSubtitleGeneral;
	private EloPanel labelInternalNamePanel;
	private EloPanel labelForwardLabelPanel;
	private JLabel labelSubtitleNodeDescription;
	private JLabel labelSubtitleForwardRules;
	private EloPanel labelSubtitleForwardRulesPanel;
	private JLabel labelUser;
	private JLabel labelSecondGroup;
	private JLabel labelDepartmentGroup;
	private JLabel labelStart;
	private EloPanel labelStartScriptPanel;
	private EloPanel labelEndScriptPanel;
	private JLabel labelEnd;
	private JLabel labelInternalName;
	private JLabel labelState;
	private EloPanel statePanel;
	private JLabel labelEscalationLevel1;
	private JLabel labelEscalationLevel2;
	private JLabel labelEscalationLevel3;
	private JLabel labelDelayDays;
	private JLabel labelFlowPriority;
	private JLabel labelNodePriority;
	private JLabel labelDetailMemo;
	private JLabel labelDetailProperties;
	private QuickInfoLabel propertiesTooltip;
	private JLabel offsetLabel;
	private EloPanel offsetPanel;
	private JCheckBox detailDuplicateCycleAtBeginning;
	private QuickInfoLabel duplicateCycleAtBeginningTooltip;
	private JTextField detailOffset;
	private JLabel labelIndexFieldName;
	private JButton selIndexFieldButton;
	private JLabel labelCycleCondition;
	private JLabel labelCycleConditionValue;
	private JLabel labelForwardLabel;
	private JRadioButton waitAllRadioButton;
	private JRadioButton waitCountRadioButton;
	private JLabel ignoreIdsLabel;
	private JLabel indexRowsLabel;
	private JTextField indexRowsField;
	private JButton selIndexRowsButton;
	private JLabel formTemplateLabel;
	private EloPanel formTemplatePanel;
	private JTextField formTemplateField;
	private JButton formTemplateButton;
	private JLabel actionButtonsLabel;
	private EloPanel actionButtonsPanel;
	private JTextField actionButtonsField;
	private JButton selClientScriptsButton;
	private JButton selActiveAclButton;
	private JRadioButton startCycleNode;
	private JRadioButton endCycleNode;
	private QuickInfoLabel cycleTypeTooltip;
	private JLabel subworkflowLabel;
	private JComboBox<WFDiagram> subworkflowTemplate;
	private JTextField subworkflowId;
	private JLabel returnValueLabel;
	private QuickInfoLabel returnValueQuickInfo;
	private EloPanel returnValuePanel;
	private JTextField returnValueField;
	private ExpandablePanel expandPanelInternalName;
	private JPanel contentPanelInternalName;
	private ExpandablePanel expandPanelForwardLabel;
	private JPanel contentPanelForwardLabel;
	private ExpandablePanel expandPanelDuration;
	private EloPanel contentPanelDuration;
	private ExpandablePanel expandPanelMoreOptions;
	private EloPanel contentPanelMoreOptions;
	private EloPanel contentPanelForwarding;

	/**
	 * Builds every component, places it in the grid, then attaches the listeners and resets the
	 * fields. isDesigner is set here and decides the layout of the delay-days row further down.
	 */
	public NodeEditorPanel(FlowDesignDialog parentDialog, Workspace workspace, FlowPanel flowPanel) {
		// Eight columns: 1 is a 7px margin, 2 to 6 hold labels and fields, 7 is a pref column for
		// the select buttons, and 8 is a 5dlu right margin. A field with a button spans columns 2
		// to 6 (width 5) with its button in 7, and a field without one spans 2 to 7 (width 6). The
		// single "5dlu" row becomes row 1, the top margin.
		super("7px,9dlu, 6dlu, 50dlu:grow, pref, 50dlu:grow, pref, 5dlu", "5dlu");
		this.workspace = workspace;
		this.parentDialog = parentDialog;
		this.flowPanel = flowPanel;
		this.isDesigner = parentDialog.getDialogMode().equals(FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE);

		this.flowsWorkflowLoader = new FlowsWorkflowLoader(workspace);

		// These helpers create most of the fields placed below, such as the labels, sub-panels,
		// cycleType and the package and flows components. They must run before the layout code,
		// because add() with a null component throws.
		createLabels();
		createSubPanels();
		createInfoHelpPanels();
		createTextComponents();
		createButtons();
		createRadioButtons();
		createCheckBoxes();
		createComboBoxes();
		createServerTransferPanel();
		createPackageComboboxes();
		createFlowsRadiobuttonsPanel();
		createFlowsSettingsPanel();
		createErrorUserPanel();

		// Created after the helpers and placed only later, in the time escalation section.
		detailEscalationLevel1 = new MaxDurationPanel(workspace, parentDialog, null);
		detailEscalationLevel2 = new MaxDurationPanel(workspace, parentDialog, null);
		detailEscalationLevel3 = new MaxDurationPanel(workspace, parentDialog, null);

		final JScrollPane memoScroller = new JScrollPane(detailMemo, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		propertiesScroller = new RTextScrollPane(detailProperties);

		// Built here but added much later, in the more options section.
		final JPanel duplicateCycleAtBeginningPanel = new EloPanel("pref,pref", "pref");
		duplicateCycleAtBeginningPanel.add(detailDuplicateCycleAtBeginning, cc.xy(1, 1));
		duplicateCycleAtBeginningPanel.add(duplicateCycleAtBeginningTooltip, cc.xy(2, 1));

		// Row 1 is the top margin, so content starts at row 2. Before each block, row equals the
		// index that the next appendRow will create. Every block must advance row by exactly the
		// number of rows it appends, or all later components land in the wrong rows.
		int row = 2;

		// section: general settings ==========================================
		getLayout().appendRow(rsPref);
		add(labelTitle, cc.xywh(2, row, 5, 1));
		getLayout().appendRow(rsGap);
		row += 2;

		getLayout().appendRow(rsHeadingGap);
		getLayout().appendRow(rsPref);
		add(labelSubtitleGeneral, cc.xywh(2, row + 1, 5, 1));
		row += 2;

		getLayout().appendRow(rsGap);

		// Each gapRow field records the index of the gap row that opens its group. The group's
		// label sits at gapRow + 1 and its input at gapRow + 2. For example, gapRowPackage is 6,
		// packageLabel is in row 7 and packageComboBox in row 8.
		gapRowPackage = row;
		getLayout().appendRow(rsPref);
		// packageLabel and packageComboBox sit in consecutive rows, so row is advanced as 2 then 1
		// rather than 3 at once.
		add(packageLabel, cc.xywh(2, row + 1, 6, 1));
		row += 2;
		getLayout().appendRow(rsPref);
		add(packageComboBox, cc.xywh(2, row, 6, 1));
		row++;

		getLayout().appendRow(rsGap);
		gapRowLevel = row;
		getLayout().appendRow(rsPref);
		add(packageLevelLabel, cc.xywh(2, row + 1, 6, 1));
		row += 2;
		getLayout().appendRow(rsPref);
		add(packageLevelComboBox, cc.xywh(2, row, 6, 1));
		row++;

		getLayout().appendRow(rsGap);
		gapRowActiveACL = row;
		getLayout().appendRow(rsPref);
		add(selActiveAclButton, cc.xywh(2, row + 1, 6, 1));
		row += 2;

		getLayout().appendRow(rsGap);
		getLayout().appendRow(rsPref);
		nodeTypePanel.add(labelNodeType, cc.xy(1, 1));
		add(nodeTypePanel, cc.xywh(2, row + 1, 5, 1));
		getLayout().appendRow(rsPref);
		add(detailsNodeType, cc.xywh(2, row + 2, 6, 1));
		row += 3;

		getLayout().appendRow(rsGap);
		getLayout().appendRow(rsPref);
		add(labelNodeIcons, cc.xywh(2, row + 1, 5, 1));
		getLayout().appendRow(rsPref);
		add(detailNodeIcons, cc.xywh(2, row + 2, 6, 1));
		row += 3;

		getLayout().appendRow(rsGap);
		gapRowSubworkflow = row;
		getLayout().appendRow(rsPref);
		// The subworkflow template combo spans columns 2 to 6 and the id field takes the button
		// column 7, so both stay on one row.
		add(subworkflowLabel, cc.xyw(2, row + 1, 4));
		getLayout().appendRow(rsPref);
		add(subworkflowTemplate, cc.xyw(2, row + 2, 5));
		add(subworkflowId, cc.xy(7, row + 2));
		row += 3;

		returnValueQuickInfo = new QuickInfoLabel(workflowText.getString("ReturnValueTooltipTitle"),
				workflowText.getString("ReturnValueTooltipText"));
		returnValuePanel = new EloPanel("pref, 3dlu, pref", "pref");
		returnValuePanel.add(returnValueLabel, cc.xy(1, 1));
		returnValuePanel.add(returnValueQuickInfo, cc.xy(3, 1));

		getLayout().appendRow(rsGap);
		gapRowReturnValue = row;
		getLayout().appendRow(rsPref);
		add(returnValuePanel, cc.xywh(2, row + 1, 5, 1));
		getLayout().appendRow(rsPref);
		add(returnValueField, cc.xywh(2, row + 2, 6, 1));
		row += 3;

		getLayout().appendRow(rsGap);
		gapRowServerTransferPanel = row;
		getLayout().appendRow(rsPref);
		add(serverTransferPanel, cc.xywh(2, row + 1, 6, 1));
		row += 2;

		cycleTypeTooltip = new QuickInfoLabel(workflowText.getString("CycleTypeTooltipTitle"),
				workflowText.getString("CycleTypeTooltipText"));
		getLayout().appendRow(rsGap);
		gapRowCycleType = row;
		getLayout().appendRow(rsPref);
		// cycleType is filled here with the two radio buttons and the quick info in its columns 1
		// to 3, so its grid must have at least three columns.
		cycleType.add(startCycleNode, cc.xy(1, 1));
		cycleType.add(endCycleNode, cc.xy(2, 1));
		cycleType.add(cycleTypeTooltip, cc.xy(3, 1));
		add(cycleType, cc.xyw(2, row + 1, 6));
		row += 2;

		getLayout().appendRow(rsGap);
		gapRowCollectNodeWaitAll = row;
		getLayout().appendRow(rsPref);
		add(waitAllRadioButton, cc.xywh(2, row + 1, 6, 1));
		row += 2;

		getLayout().appendRow(rsGap);
		gapRowCollectNodeWaitCount = row;
		getLayout().appendRow(rsPref);
		add(waitCountRadioButton, cc.xywh(2, row + 1, 6, 1));
		getLayout().appendRow(rsPref);
		add(detailCollect, cc.xywh(2, row + 2, 6, 1));
		row += 3;

		getLayout().appendRow(rsGap);
		gapRowCollectNodeIgnoreIds = row;
		getLayout().appendRow(rsPref);
		ignoreIdsPanel.add(ignoreIdsLabel, cc.xy(1, 1));
		add(ignoreIdsPanel, cc.xyw(2, row + 1, 6));
		getLayout().appendRow(rsPref);
		add(detailIgnoreIds, cc.xyw(2, row + 2, 6));
		row += 3;

		getLayout().appendRow(rsGap);
		gapRowUser = row;
		getLayout().appendRow(rsPref);
		add(labelUser, cc.xywh(2, row + 1, 4, 1));
		getLayout().appendRow(rsPref);
		add(detailUser, cc.xywh(2, row + 2, 5, 1));
		add(selUser, cc.xy(7, row + 2));
		row += 3;

		getLayout().appendRow(rsGap);
		gapRowUser2 = row;
		getLayout().appendRow(rsPref);
		add(labelSecondGroup, cc.xywh(2, row + 1, 4, 1));
		getLayout().appendRow(rsPref);
		add(detailSecondGroup, cc.xywh(2, row + 2, 5, 1));
		add(selUser2, cc.xy(7, row + 2));
		row += 3;

		getLayout().appendRow(rsGap);
		gapRowDepartmentGroup = row;
		getLayout().appendRow(rsPref);
		add(labelDepartmentGroup, cc.xywh(2, row + 1, 4, 1));
		getLayout().appendRow(rsPref);
		// Unlike the user rows, the department group field spans only columns 2 to 4, and its
		// button spans 5 to 7.
		add(detailDepartmentGroup, cc.xywh(2, row + 2, 3, 1));
		add(selDepartmentGroup, cc.xyw(5, row + 2, 3));
		row += 3;

		getLayout().appendRow(rsGap);
		gapRowFlowPriority = row;
		getLayout().appendRow(rsPref);
		add(labelFlowPriority, cc.xywh(2, row + 1, 4, 1));
		getLayout().appendRow(rsPref);
		// Priority combos span only columns 2 to 4 and leave the rest of the row empty.
		add(detailFlowPriority, cc.xywh(2, row + 2, 3, 1));
		row += 3;

		getLayout().appendRow(rsGap);
		gapRowNodePriority = row;
		getLayout().appendRow(rsPref);
		add(labelNodePriority, cc.xywh(2, row + 1, 4, 1));
		getLayout().appendRow(rsPref);
		add(detailNodePriority, cc.xywh(2, row + 2, 3, 1));
		row += 3;

		getLayout().appendRow(rsHeadingGap);
		getLayout().appendRow(rsPref);
		// This gap index points at a heading gap, not an ordinary gap row.
		gapRowFlowsSynchPanel = row;
		add(flowsSynchPanel, cc.xywh(2, row + 1, 5, 1));
		row += 2;

		// memo
		getLayout().appendRow(rsGap);
		getLayout().appendRow(rsPref);
		add(labelDetailMemo, cc.xywh(2, row + 1, 5, 1));
		// Fixed 30dlu row filled by the memo scroller. Taller text scrolls vertically; horizontal
		// scrolling is switched off.
		getLayout().appendRow(RowSpec.decode("fill:30dlu"));
		add(memoScroller, cc.xywh(2, row + 2, 6, 1));
		row += 3;

		// section: node description =========================================
		getLayout().appendRow(rsHeadingGap);
		getLayout().appendRow(rsPref);
		add(labelSubtitleNodeDescription, cc.xywh(2, row + 1, 5, 1));
		row += 2;

		getLayout().appendRow(rsGap);
		getLayout().appendRow(rsPref);
		labelInternalNamePanel.add(labelInternalName, cc.xy(1, 1));
		add(labelInternalNamePanel, cc.xywh(2, row + 1, 5, 1));
		getLayout().appendRow(rsPref);
		add(detailInternalName, cc.xywh(2, row + 2, 6, 1));
		contentPanelInternalName.add(detailInternalTranslationKey, cc.xy(1, 1));
		getLayout().appendRow(rsPref);
		// This group takes four rows (gap, label, field, expandable translation key), so row
		// advances by 4.
		add(expandPanelInternalName, cc.xywh(2, row + 3, 6, 1));
		row += 4;

		getLayout().appendRow(rsGap);
		gapRowForwardLabel = row;
		getLayout().appendRow(rsPref);
		labelForwardLabelPanel.add(labelForwardLabel, cc.xy(1, 1));
		add(labelForwardLabelPanel, cc.xywh(2, row + 1, 5, 1));
		getLayout().appendRow(rsPref);
		add(detailForwardLabel, cc.xywh(2, row + 2, 6, 1));
		contentPanelForwardLabel.add(detailForwardLabelTranslationKey, cc.xy(1, 1));
		getLayout().appendRow(rsPref);
		add(expandPanelForwardLabel, cc.xywh(2, row + 3, 6, 1));
		row += 4;

		// section: flows ================================================
		getLayout().appendRow(rsHeadingGap);
		// flowsCombo goes in the row after the settings panel, at gapRowFlowsSettings + 2, via the
		// separate row++ below.
		gapRowFlowsSettings = row;
		getLayout().appendRow(rsPref);
		add(flowsSettingsPanel, cc.xywh(2, row + 1, 5, 1));
		row += 2;
		getLayout().appendRow(rsPref);
		add(flowsCombo, cc.xywh(2, row, 5, 1));
		row++;

		getLayout().appendRow(rsHeadingGap);
		gapRowFlowsErroruser = row;
		getLayout().appendRow(rsPref);
		add(flowsErrorUserPanel, cc.xywh(2, row + 1, 5, 1));
		row += 2;

		// section: forward rules ======================================

		getLayout().appendRow(rsHeadingGap);
		gapRowForwardRulesSubtitle = row;
		getLayout().appendRow(rsPref);
		labelSubtitleForwardRulesPanel.add(labelSubtitleForwardRules, cc.xy(1, 1));
		add(labelSubtitleForwardRulesPanel, cc.xywh(2, row + 1, 5, 1));
		row += 2;

		getLayout().appendRow(rsGap);
		gapRowIndexFieldName = row;
		getLayout().appendRow(rsPref);
		add(labelIndexFieldName, cc.xywh(2, row + 1, 5, 1));
		getLayout().appendRow(rsPref);
		add(detailIndexFieldName, cc.xywh(2, row + 2, 5, 1));
		add(selIndexFieldButton, cc.xy(7, row + 2));
		row += 3;

		getLayout().appendRow(rsGap);
		gapRowCycleCondition = row;
		getLayout().appendRow(rsPref);
		add(labelCycleCondition, cc.xywh(2, row + 1, 4, 1));
		getLayout().appendRow(rsPref);
		add(detailCycleCondition, cc.xywh(2, row + 2, 4, 1));
		row += 3;

		getLayout().appendRow(rsGap);
		gapRowCycleConditionValue = row;
		getLayout().appendRow(rsPref);
		add(labelCycleConditionValue, cc.xywh(2, row + 1, 4, 1));
		getLayout().appendRow(rsPref);
		add(detailCycleConditionValue, cc.xywh(2, row + 2, 6, 1));
		row += 3;

		// Built here but added to the time escalation panel. Only level 1 gets a quick-info
		// tooltip; levels 2 and 3 use plain labels.
		EloPanel escalation1LabelPanel = new EloPanel("pref,3dlu,pref", "pref");
		escalation1LabelPanel.add(labelEscalationLevel1, cc.xy(1, 1));
		QuickInfoLabel escalation1QuickInfo = new QuickInfoLabel(workflowText.getString("Escalation1TooltipTitle"),
				workflowText.getString("Escalation1TooltipText"));
		escalation1LabelPanel.add(escalation1QuickInfo, cc.xy(3, 1));

		// section: forwarding ================================================
		getLayout().appendRow(rsHeadingGap);
		gapRowForwarding = row;
		getLayout().appendRow(rsPref);
		// The collapsible sections start at column 1 and span 7 columns, so they are wider than
		// the field rows, which start at column 2.
		add(expandPanelForwarding, cc.xywh(1, row + 1, 7, 1));
		assocModel = new WFNodeAssocListModel();
		assocList = new RolloverList<>(assocModel);
		assocList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		assocList.setCellRenderer(new WFNodeAssocCellRenderer());
		// These positions require the forwarding panel's grid to have at least four rows and three
		// columns. The list fills column 1, rows 2 to 4, and the up and down buttons sit in column
		// 3, rows 2 and 4.
		contentPanelForwarding.add(new JButton(new MoveWFNodeAssocUpAction()), cc.xy(3, 2));
		contentPanelForwarding.add(new JButton(new MoveWFNodeAssocDownAction()), cc.xy(3, 4));
		final JScrollPane assocListScoller = new JScrollPane(assocList);
		contentPanelForwarding.add(assocListScoller, cc.xywh(1, 2, 1, 3));
		row += 2;

		// section: time escalation ================================================

		getLayout().appendRow(rsHeadingGap);
		gapRowTimeEscalation = row;
		getLayout().appendRow(rsPref);
		// Row numbers in this panel assume it already holds exactly one row. The weekend option
		// therefore lands in row 2, and each following pair (gap, content) adds 2: rows 4, 6, 8,
		// 10, 12 and 14.
		contentPanelDuration.getLayout().appendRow(rsPref);
		// The middle column has zero width, so the checkbox and its quick info sit directly side
		// by side.
		EloPanel detailWeekendPanel = new EloPanel("pref,0,pref", "pref");
		detailWeekendPanel.add(detailWeekend, cc.xy(1, 1));
		QuickInfoLabel detailWeekendQuickInfo = new QuickInfoLabel(workflowText.getString("DetailWeekendTooltipTitle"),
				workflowText.getString("DetailWeekendTooltipText"));
		detailWeekendPanel.add(detailWeekendQuickInfo, cc.xy(3, 1));
		contentPanelDuration.add(detailWeekendPanel, cc.xy(1, 2));
		contentPanelDuration.getLayout().appendRow(rsGap);
		contentPanelDuration.getLayout().appendRow(rsPref);
		contentPanelDuration.add(escalation1LabelPanel, cc.xy(1, 4));
		contentPanelDuration.getLayout().appendRow(rsGap);
		contentPanelDuration.getLayout().appendRow(rsPref);
		contentPanelDuration.add(detailEscalationLevel1, cc.xy(1, 6));
		// A bigger gap separates the escalation levels from one another than a label from its own
		// panel.
		contentPanelDuration.getLayout().appendRow(rsBigGap);
		contentPanelDuration.getLayout().appendRow(rsPref);
		contentPanelDuration.add(labelEscalationLevel2, cc.xy(1, 8));
		contentPanelDuration.getLayout().appendRow(rsGap);
		contentPanelDuration.getLayout().appendRow(rsPref);
		contentPanelDuration.add(detailEscalationLevel2, cc.xy(1, 10));
		contentPanelDuration.getLayout().appendRow(rsBigGap);
		contentPanelDuration.getLayout().appendRow(rsPref);
		contentPanelDuration.add(labelEscalationLevel3, cc.xy(1, 12));
		contentPanelDuration.getLayout().appendRow(rsGap);
		contentPanelDuration.getLayout().appendRow(rsPref);
		contentPanelDuration.add(detailEscalationLevel3, cc.xy(1, 14));
		add(expandPanelDuration, cc.xywh(1, row + 1, 7, 1));
		row += 2;

		// section: more options =================================================

		getLayout().appendRow(rsHeadingGap);
		getLayout().appendRow(rsPref);
		add(expandPanelMoreOptions, cc.xywh(1, row + 1, 7, 1));
		// Like the duration panel, this panel is assumed to start with one row, so its first gap
		// is row 2. moreOptionsRow follows the same rule as row: it is always the index of the
		// next row to be appended.
		int moreOptionsRow = 2;

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		gapRowManualStartAllowed = moreOptionsRow;
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		contentPanelMoreOptions.add(detailManualStartAllowed, cc.xywh(1, moreOptionsRow + 1, 4, 1));
		moreOptionsRow += 2;

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		gapRowStartScript = moreOptionsRow;
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		labelStartScriptPanel.add(labelStart, cc.xy(1, 1));
		contentPanelMoreOptions.add(labelStartScriptPanel, cc.xywh(1, moreOptionsRow + 1, 4, 1));
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		contentPanelMoreOptions.add(detailStartScript, cc.xywh(1, moreOptionsRow + 2, 3, 1));
		contentPanelMoreOptions.add(selStartScript, cc.xy(4, moreOptionsRow + 2));
		moreOptionsRow += 3;

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		gapRowEndScript = moreOptionsRow;
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		labelEndScriptPanel.add(labelEnd, cc.xy(1, 1));
		contentPanelMoreOptions.add(labelEndScriptPanel, cc.xywh(1, moreOptionsRow + 1, 4, 1));
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		contentPanelMoreOptions.add(detailEndScript, cc.xywh(1, moreOptionsRow + 2, 3, 1));
		contentPanelMoreOptions.add(selEndScript, cc.xy(4, moreOptionsRow + 2));
		moreOptionsRow += 3;

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		gapRowWFExtensions = moreOptionsRow;
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		contentPanelMoreOptions.add(wfExtensionsEditor, cc.xywh(1, moreOptionsRow + 1, 4, 1));
		moreOptionsRow += 2;

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		gapRowDelayDays = moreOptionsRow;
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		contentPanelMoreOptions.add(labelDelayDays, cc.xywh(1, moreOptionsRow + 1, 3, 1));
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		// In template design mode only the day count is shown, in two columns. Otherwise the day
		// count (20dlu) is paired with the date field detailUserDelayDateIso (80dlu) in a nested
		// panel spanning four columns.
		if (isDesigner) {

			contentPanelMoreOptions.add(detailDelayDays, cc.xywh(1, moreOptionsRow + 2, 2, 1));
		} else {

			final EloPanel delayPanel = new EloPanel("20dlu,3dlu,80dlu", "pref");
			delayPanel.add(detailDelayDays, cc.xy(1, 1));
			delayPanel.add(detailUserDelayDateIso, cc.xy(3, 1));
			contentPanelMoreOptions.add(delayPanel, cc.xywh(1, moreOptionsRow + 2, 4, 1));
		}
		moreOptionsRow += 3;

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		gapRowState = moreOptionsRow;
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		statePanel.add(labelState, cc.xy(1, 1));
		contentPanelMoreOptions.add(statePanel, cc.xywh(1, moreOptionsRow + 1, 4, 1));
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		contentPanelMoreOptions.add(detailState, cc.xywh(1, moreOptionsRow + 2, 4, 1));
		moreOptionsRow += 3;

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		gapRowCycleOffset = moreOptionsRow;
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		offsetPanel.add(offsetLabel, cc.xy(1, 1));
		contentPanelMoreOptions.add(offsetPanel, cc.xywh(1, moreOptionsRow + 1, 3, 1));
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		contentPanelMoreOptions.add(detailOffset, cc.xywh(1, moreOptionsRow + 2, 3, 1));
		moreOptionsRow += 3;

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		gapRowDuplicateCycleAtBeginning = moreOptionsRow;
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		contentPanelMoreOptions.add(duplicateCycleAtBeginningPanel, cc.xywh(1, moreOptionsRow + 1, 3, 1));
		moreOptionsRow += 2;

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		gapRowDetailSingle = moreOptionsRow;
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		detailSinglePanel.add(detailSingle, cc.xy(1, 1));
		contentPanelMoreOptions.add(detailSinglePanel, cc.xywh(1, moreOptionsRow + 1, 4, 1));
		moreOptionsRow += 2;

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		gapRowDetailClear = moreOptionsRow;
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		detailClearPanel.add(detailClear, cc.xy(1, 1));
		contentPanelMoreOptions.add(detailClearPanel, cc.xywh(1, moreOptionsRow + 1, 4, 1));
		moreOptionsRow += 2;

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		gapRowFormTemplate = moreOptionsRow;
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		formTemplatePanel.add(formTemplateLabel, cc.xy(1, 1));
		contentPanelMoreOptions.add(formTemplatePanel, cc.xywh(1, moreOptionsRow + 1, 3, 1));
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		contentPanelMoreOptions.add(formTemplateField, cc.xywh(1, moreOptionsRow + 2, 3, 1));
		contentPanelMoreOptions.add(formTemplateButton, cc.xy(4, moreOptionsRow + 2));
		moreOptionsRow += 3;

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		gapRowActionButtons = moreOptionsRow;
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		actionButtonsPanel.add(actionButtonsLabel, cc.xy(1, 1));
		contentPanelMoreOptions.add(actionButtonsPanel, cc.xywh(1, moreOptionsRow + 1, 4, 1));
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		contentPanelMoreOptions.add(actionButtonsField, cc.xywh(1, moreOptionsRow + 2, 3, 1));
		contentPanelMoreOptions.add(selClientScriptsButton, cc.xy(4, moreOptionsRow + 2));
		moreOptionsRow += 3;

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		gapRowIndexRows = moreOptionsRow;
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		contentPanelMoreOptions.add(indexRowsLabel, cc.xywh(1, moreOptionsRow + 1, 4, 1));
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		contentPanelMoreOptions.add(indexRowsField, cc.xywh(1, moreOptionsRow + 2, 3, 1));
		contentPanelMoreOptions.add(selIndexRowsButton, cc.xy(4, moreOptionsRow + 2));
		moreOptionsRow += 3;

		final JPanel propertiesLabelPanel = new EloPanel("pref, 3dlu, pref", "pref");
		propertiesLabelPanel.add(labelDetailProperties, cc.xy(1, 1));
		propertiesLabelPanel.add(propertiesTooltip, cc.xy(3, 1));

		contentPanelMoreOptions.getLayout().appendRow(rsGap);
		contentPanelMoreOptions.getLayout().appendRow(rsPref);
		contentPanelMoreOptions.add(propertiesLabelPanel, cc.xywh(1, moreOptionsRow + 1, 4, 1));
		// Fixed 90dlu row for the properties editor; taller content scrolls inside the
		// RTextScrollPane.
		contentPanelMoreOptions.getLayout().appendRow(RowSpec.decode("fill:90dlu"));
		contentPanelMoreOptions.add(propertiesScroller, cc.xywh(1, moreOptionsRow + 2, 4, 1));
		moreOptionsRow += 3;

		// Accounts for the two rows (heading gap and pref) appended for the more options section
		// before its content was filled.
		row += 2;
		// The last row is a bottom margin below the final section.
		getLayout().appendRow(rsBigGap);

		// register all listeners
		final KeyListener keyListener = new MyKeyListener();
		final ChangeListener changeListener = new MyChangeListener();
		final ItemListener itemListener = new MyItemListener();
		final ActionListener actionListener = new MyActionListener();
		final DocumentListener documentListener = new MyDocumentListener();

		final ActionListenerCheckboxRadioButton actListenerCheckBoxRadioButton = new ActionListenerCheckboxRadioButton();

		// Listeners are attached only after every component has been placed, so all of them are
		// reachable from this panel.
		setListeners(this, keyListener, changeListener, itemListener, actionListener, actListenerCheckBoxRadioButton,
				documentListener);

		// clear for init
		clear();
	}
}
