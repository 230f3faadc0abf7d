/*
 * Shows and edits the settings of one workflow node in the flow design dialog, and writes them
 * back to the node and, for the start node, partly to its diagram. The constructor builds every
 * component through the create* helpers, then lays them out row by row in one growing form grid
 * plus the grids of its collapsible sections. Before each optional block it records the gap row,
 * so enableFields can show or collapse blocks per node type. setNode fills the fields from a node
 * and its diagram with skipEvents and saveDataEnabled switched off, then calls enableFields; clear
 * resets everything to an empty, read-only view. Edits reach updateDialogState through the
 * listeners attached by setListeners; it checks field lengths against server limits, locks or
 * unlocks the rest of the dialog and asks the flow panel to store the current item, while
 * storeDetail compares every field with a given node and diagram, copies the differences and
 * reports whether anything changed.
 */
package de.brivetor.client.workflow;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.RowSpec;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExpandablePanel;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.listener.DocumentChangedListener;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.PackageCache;
import de.brivetor.client.ioutil.flows.FlowsWorkflowLoader;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.userselection.UserSelectionDialog;
import de.brivetor.client.workflow.actions.SelectFormularTemplatesAction;
import de.brivetor.client.workflow.actions.SelectIndexFieldAction;
import de.brivetor.client.workflow.actions.SelectIndexRowsAction;
import de.brivetor.client.workflow.actions.SelectScriptAction;
import de.brivetor.client.workflow.actions.SelectStartEndScriptAction;
import de.brivetor.client.workflow.actions.ShowActiveAclWorkflowAction;
import de.brivetor.client.workflow.cellrenderer.LevelComboCellRenderer;
import de.brivetor.client.workflow.cellrenderer.NodeIconsComboBoxCellRenderer;
import de.brivetor.client.workflow.cellrenderer.PackageComboCellRenderer;
import de.brivetor.client.workflow.components.MaxDurationPanel;
import de.brivetor.client.workflow.components.WFNodeAssocCellRenderer;
import de.brivetor.client.workflow.components.WFNodeAssocListModel;
import de.brivetor.client.workflow.departmentgroup.actions.DepartmentGroupDialogAction;
import de.brivetor.client.workflow.departmentgroup.helper.DepartmentGroupHelper;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.guiutils.WorkflowNodeIcon;
import de.brivetor.client.workflow.helper.NodeTypeIconsHelper;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.client.workflow.listener.FlowDesignDialogKeyListener;
import de.brivetor.client.workflow.wfextension.WorkflowExtensionEditor;
import de.brivetor.ix.client.PackageData;
import de.brivetor.ix.client.PackageLevelData;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;
import de.brivetor.ix.client.WFNodeC;
import de.brivetor.ix.client.WFTimeLimit;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.fife.ui.rsyntaxtextarea.RSyntaxDocument;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rsyntaxtextarea.Theme;
import org.fife.ui.rsyntaxtextarea.parser.AbstractParser;
import org.fife.ui.rsyntaxtextarea.parser.DefaultParseResult;
import org.fife.ui.rsyntaxtextarea.parser.DefaultParserNotice;
import org.fife.ui.rsyntaxtextarea.parser.ParseResult;
import org.fife.ui.rtextarea.RTextScrollPane;

/**
 * Swing panel that holds the editor components, layout helpers and row numbers for one WFNode of a
 * WFDiagram.
 * <p>
 * Editor for the settings of one workflow node. It is laid out as one tall JGoodies Forms grid,
 * section by section: general, node description, flows, forward rules, forwarding, time escalation
 * and more options. Rows are appended while the components are placed, so the order of the blocks
 * in the constructor is the order on screen.
 * <p>
 * Node detail editor for the flow designer. The create* methods read the workspace, parentDialog
 * and text-field fields at call time, so those fields must be assigned before the methods run.
 */
public class NodeEditorPanel extends EloPanel {

	private static final long serialVersionUID = -2011289135998089662L;

	/**
	 * One logger shared by all instances of the panel.
	 * Debug Logger
	 */
	private static Log log = LogFactory.getLog(NodeEditorPanel.class);

	/**
	 * Bundles are looked up once per instance, with the default locale current at construction, so
	 * a later locale change does not affect an open panel. A missing bundle throws
	 * MissingResourceException and the panel cannot be created.
	 * localization strings
	 * Text resources for workflow
	 */
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	/**
	 * Used only for the too-long status message in disableFlowDesignDialog.
	 */
	private final ResourceBundle indexDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	/**
	 * Used only for the tooltip of the user select button.
	 */
	private final ResourceBundle userSelText = ResourceBundle.getBundle("de.brivetor.client.translate.UserSelectionPanel");
	/**
	 * Used only for the tooltips of the forwarding up and down buttons.
	 */
	private ResourceBundle editOptionsText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
	/** Flow workspace */
	private Workspace workspace;

	/** Node internal name */
	private JTextField detailInternalName;
	/** Node internal name translation key */
	private JTextField detailInternalTranslationKey;
	/** Node user text field*/
	private JTextField detailUser;
	/** Second group */
	private JTextField detailSecondGroup;
	/** Department group*/
	private JTextField detailDepartmentGroup;
	/** Start script */
	private JTextField detailStartScript;
	/** End script */
	private JTextField detailEndScript;
	/** Flow component state */
	private JTextField detailState;
	/**
	 * Level 1 edits the main time limit: the diagram's for the start node and the node's own
	 * otherwise. Levels 2 and 3 edit entries 0 and 1 of the escalation array.
	 */
	private MaxDurationPanel detailEscalationLevel1;
	private MaxDurationPanel detailEscalationLevel2;
	private MaxDurationPanel detailEscalationLevel3;
	/** Delay flow component user days */
	private JTextField detailDelayDays;
	/** Collect count */
	private JTextField detailCollect;
	/** Collect ignore IDs */
	private JTextField detailIgnoreIds;
	/** Panel for collect ignore UI */
	private JPanel ignoreIdsPanel;
	/** Index field name */
	private JTextField detailIndexFieldName;
	/** Cycle condition value */
	private JTextField detailCycleConditionValue;

	/** Label text for Servertransfer nodes */
	private JLabel labelServerTransfer;
	/** Servertransfer Quick Info Label */
	private QuickInfoLabel serverTransferQuickInfo;
	/** Servertransfer text field */
	private JTextField detailServerTransfer;
	/** Label for transfer delivered date */
	private JLabel labelTransferDelivered;
	/** Label for transfer finished date */
	private JLabel labelTransferFinished;
	/** Container panel for servertransfer fields */
	private EloPanel serverTransferPanel;

	/** Label Node type */
	private JLabel labelNodeType;
	/** Node type panel */
	private EloPanel nodeTypePanel;
	/** nodeType servertransfer QuickInfoLabel */
	QuickInfoLabel nodeTypeServertransferQuickInfo;
	/** nodeType subworkflow QuickInfoLabel */
	QuickInfoLabel nodeTypeSubworkflowQuickInfo;
	/** Node type */
	private JTextField detailsNodeType;
	/** Label Node icons */
	private JLabel labelNodeIcons;
	/**
	 * Filled with the icons from NodeTypeIconsHelper. With nothing selected, storeDetail keeps the
	 * node's stored icon.
	 */
	private JComboBox<WorkflowNodeIcon> detailNodeIcons;
	/**
	 * Holds the comparison operators that go between the field name and the value of a stored
	 * yes/no condition.
	 */
	private JComboBox<String> detailCycleCondition;
	/**
	 * Both priority combos list high, medium and low in that order, and the selected index is the
	 * stored priority number.
	 */
	private JComboBox<String> detailFlowPriority;
	private JComboBox<String> detailNodePriority;
	/**
	 * Bound to flag bit 1 of user nodes by setNode and storeDetail.
	 */
	private JCheckBox detailSingle;
	/** Panel with info for single flow component */
	private EloPanel detailSinglePanel;
	/**
	 * Bound to flag bit 8 of user nodes by setNode and storeDetail.
	 */
	private JCheckBox detailClear;
	/** Panel with info for clear */
	private EloPanel detailClearPanel;
	/**
	 * Bound to flag bit 0x80 of the node.
	 */
	private JCheckBox detailWeekend;
	/**
	 * Shows the inverse of flag bit 0x800 and appears only on the start node.
	 */
	private JCheckBox detailManualStartAllowed;
	/** Node memo text field, multiple rows */
	private JTextArea detailMemo;
	/** Node properties text field, multiple rows */
	private RSyntaxTextArea detailProperties;
	private RTextScrollPane propertiesScroller;
	/** Node forward label */
	private JTextField detailForwardLabel;
	/** Node forward label translation key */
	private JTextField detailForwardLabelTranslationKey;

	/**
	 * Carries the action command selUser, which MyActionListener handles once setListeners has
	 * attached it.
	 */
	private JButton selUser;
	/**
	 * Carries the action command selGroup, which MyActionListener uses to pick the second group.
	 */
	private JButton selUser2;
	private JButton selDepartmentGroup;
	private JButton selStartScript;
	private JButton selEndScript;
	/** WF Extensions editor button */
	private JButton wfExtensionsEditor;
	/** Component type title label */
	private JLabel labelTitle;
	/** Subtitle General */
	private JLabel labelSubtitleGeneral;
	/** Label panel for Internal Name */
	private EloPanel labelInternalNamePanel;
	/** Label panel for Forward Label */
	private EloPanel labelForwardLabelPanel;
	/** Subtitle Node Description */
	private JLabel labelSubtitleNodeDescription;
	/** Subtitle Forward Rules */
	private JLabel labelSubtitleForwardRules;
	/** Panel for Subtitle Forward Rules */
	private EloPanel labelSubtitleForwardRulesPanel;
	/** Label User */
	private JLabel labelUser;
	/** Label Second Group */
	private JLabel labelSecondGroup;
	/** Label Department Group */
	private JLabel labelDepartmentGroup;
	/** Label Start */
	private JLabel labelStart;
	/** Start Script label panel */
	private EloPanel labelStartScriptPanel;
	/** End Script label panel */
	private EloPanel labelEndScriptPanel;
	/** Label End */
	private JLabel labelEnd;
	/** Label Internal Name */
	private JLabel labelInternalName;
	/** Label State */
	private JLabel labelState;
	/** Panel with info for state */
	private EloPanel statePanel;
	/** Label Level 1 */
	private JLabel labelEscalationLevel1;
	/** Label Level 2 */
	private JLabel labelEscalationLevel2;
	/** Label Level 3 */
	private JLabel labelEscalationLevel3;
	/** Due date label */
	private JLabel labelDelayDays;
	/** Label for flow priority */
	private JLabel labelFlowPriority;
	/** Label for node priority */
	private JLabel labelNodePriority;
	/** Label Memo */
	private JLabel labelDetailMemo;
	/** Label Properties */
	private JLabel labelDetailProperties;
	
	/** Label Properties info */
	private QuickInfoLabel propertiesTooltip;

	/** Label for Cycle Offset */
	private JLabel offsetLabel;
	/** Container panel for Offset UI */
	private EloPanel offsetPanel;
	/** CheckBox to duplicate cycle at the beginning */
	private JCheckBox detailDuplicateCycleAtBeginning;
	/** Tooltip for cycle duplication */
	private QuickInfoLabel duplicateCycleAtBeginningTooltip;
	/** Text field for Offset value */
	private JTextField detailOffset;

	/** Label index field name */
	private JLabel labelIndexFieldName;

	/**
	 * Its action writes the chosen index field into detailIndexFieldName.
	 */
	private JButton selIndexFieldButton;

	/** Label cycle condition choice */
	private JLabel labelCycleCondition;

	/** Label cycle result value */
	private JLabel labelCycleConditionValue;

	/** Label Forward Label */
	private JLabel labelForwardLabel;

	/**
	 * Wait-for-all is stored as -1. Wait-for-count is stored as the number typed into
	 * detailCollect.
	 */
	private JRadioButton waitAllRadioButton;
	private JRadioButton waitCountRadioButton;
	/** Label collect ignore IDs */
	private JLabel ignoreIdsLabel;

	/** Label index document rows */
	private JLabel indexRowsLabel;
	/** Index document rows field */
	private JTextField indexRowsField;
	private JButton selIndexRowsButton;

	/** Label form template document file name */
	private JLabel formTemplateLabel;
	/** Container panel for FormTemplate UI */
	private EloPanel formTemplatePanel;
	/** Form template file name field */
	private JTextField formTemplateField;
	private JButton formTemplateButton;

	// Antrags-Aktionen in Flows-Oberflaeche
	/** Label Action Buttons */
	private JLabel actionButtonsLabel;
	/** Container panel for ActionButtons UI */
	private EloPanel actionButtonsPanel;
	/** Action Buttons */
	private JTextField actionButtonsField;
	private JButton selClientScriptsButton;

	// workflow start ACL
	private JButton selActiveAclButton;
	
	// Cycle Type selection
	private JRadioButton startCycleNode;
	/**
	 * storeDetail sets flag 0x10 when the end radio is selected and clears it for the start radio.
	 */
	private JRadioButton endCycleNode;
	private QuickInfoLabel cycleTypeTooltip;

	/** Tooltip for 'Forward Rules' */
	private QuickInfoLabel subtitleForwardRulesQuickInfo;
	/** Tooltip for 'Cycle Rules' */
	private QuickInfoLabel subtitleCycleRulesQuickInfo;

	// Subworkflow
	/** Label subworkflow select */
	private JLabel subworkflowLabel;
	/**
	 * The first entry is an empty diagram that stands for no template.
	 */
	private JComboBox<WFDiagram> subworkflowTemplate;
	/** Subworkflow id */
	private JTextField subworkflowId;

	/** Label subworkflow return value */
	private JLabel returnValueLabel;
	private QuickInfoLabel returnValueQuickInfo;
	private EloPanel returnValuePanel;
	/** SubworkflowEnd return value */
	private JTextField returnValueField;

	/**
	 * User id chosen for the node; clear sets it to -1. The ids -2 and -4 are the entries that
	 * setNode names with the flow owner and superior texts.
	 */
	private int selectedUser;
	/**
	 * Second group id; -1 means none.
	 */
	private int selectedSecondGroup;

	/**
	 * Same string as the command set on selUser and compared in MyActionListener.
	 */
	private static final String CMD_SEL_USER = "selUser";
	/**
	 * Each content panel has its own grid, and the more-options gap indices refer to rows of
	 * contentPanelMoreOptions, not of this panel.
	 */
	private ExpandablePanel expandPanelInternalName;
	private JPanel contentPanelInternalName;
	private ExpandablePanel expandPanelForwardLabel;
	private JPanel contentPanelForwardLabel;
	private ExpandablePanel expandPanelDuration;
	private EloPanel contentPanelDuration;
	private ExpandablePanel expandPanelMoreOptions;
	private EloPanel contentPanelMoreOptions;
	private ExpandablePanel expandPanelForwarding;
	private EloPanel contentPanelForwarding;

	/**
	 * Holds the associations of the loaded user node; the up and down actions reorder them through
	 * this model.
	 */
	private WFNodeAssocListModel assocModel;
	private JList<WFNodeAssoc> assocList;

	private EloPanel cycleType;
	/**
	 * The node last given to setNode, and null before that. removeDepartmentGroup,
	 * updateFieldVisibilityGroupRelated and the second-group dialog read it.
	 */
	private WFNode node;
	
	// FLOWS CONTROLS BEGIN --------------
	
	private EloPanel flowsSynchPanel;
	private EloPanel flowsSettingsPanel;
	/**
	 * Synchronous mode stores a direct key in the enter script slot; asynchronous mode stores an
	 * event key in the exit slot.
	 */
	private JRadioButton radioAsync;
	private JRadioButton radioSync;
	private JLabel flowsSettingsSubLabel;
	/**
	 * Editable, so the selected value is either a loaded item or a key string typed by the user.
	 */
	private JComboBox<FlowsWorkflowLoader.FlowsItem> flowsCombo;
	private FlowsWorkflowLoader flowsWorkflowLoader;
	private QuickInfoLabel flowSettingsPanelinfoLabel;
	
	/** Error user text field */
	private SelectedTextField errorUserTextField;
	/**
	 * Shown only for flow nodes in synchronous mode.
	 */
	private EloPanel flowsErrorUserPanel;

	private static final String CMD_SELECT_ERROR_USER = "selErrorUser";
	/**
	 * User id that storeDetail writes into escalation entry 0 of a flow node; -1 when none is set.
	 */
	private int errorUser;
	private static final String CMD_SEL_USER_OVER_TIME_LIMIT = "selUserOverTimeLimit";

	// FLOWS CONTROLS END --------------

	private static final String CMD_SELECT_SECOND_GROUP = "selGroup";

	/**
	 * Owning dialog, used for its mode, template lists, status bar, key handler and tool buttons.
	 */
	private FlowDesignDialog parentDialog;

	/**
	 * Panel, auf dem die Datenkomponenten angezeigt werden.
	 */
	protected FlowPanel flowPanel;
	
	/**
	 * WF-Diagramm, das um den Knoten ergaenzt werden soll.
	 */
	private WFDiagram wfDiagram;

	/**
	 * When false, saveData does nothing. clear and setNode switch it off while they fill the
	 * fields, so document events from setText do not store half-loaded values.
	 */
	private boolean saveDataEnabled;

	// operators for Node transition conditions
	public static final String EQUAL = "=";
	/**
	 * Same operator strings as the items added to detailCycleCondition.
	 */
	public static final String NOT_EQUAL = "<>";
	public static final String GREATER_THAN = ">";
	public static final String GREATHER_THAN_OR_EQUAL = ">=";
	public static final String SMALLER_THAN = "<";
	public static final String SMALLER_THAN_OR_EQUAL = "<=";

	// für die Berechnung der Felder-Reihen Anordnung
	/**
	 * One shared instance. xy() reconfigures it and returns it, so pass each result straight into
	 * add() and never keep it across calls.
	 * Cell constraints for panel
	 */
	private CellConstraints cc = new CellConstraints();
	/**
	 * "pref" sizes the row to the preferred height of its tallest component.
	 * Row height constraints, preferred
	 */
	private RowSpec rsPref = RowSpec.decode("pref");
	/**
	 * Gap rows are in dialog units, so they scale with the font. From smallest to largest they are
	 * 2, 3, 6 and 9 dlu.
	 * Row gap constraints
	 * Standard spacing for ordinary rows, toggled together with the rows they separate.
	 */
	private RowSpec rsGap = RowSpec.decode("2dlu");
	/**
	 * Row medium gap constraints
	 * Wider spacing used for the transfer status rows inside serverTransferPanel.
	 */
	private RowSpec rsMediumGap = RowSpec.decode("3dlu");
	/**
	 * 6dlu gap, used for the forward rules subtitle row and as the first row of the duration,
	 * more-options and forwarding sub-grids.
	 */
	private RowSpec rsBigGap = RowSpec.decode("6dlu");
	/**
	 * 9dlu gap before section headings; enableFields also restores the return value, forwarding
	 * and time escalation gaps with it.
	 */
	private RowSpec rsHeadingGap = RowSpec.decode("9dlu");

	// feld Nummern
	private int gapRowServerTransferPanel;
	/**
	 * Each gapRow field is the row index of the gap in front of an optional block. It is set once
	 * during construction and passed to setGapRowVisible. The start script, end script, state,
	 * delay days, action buttons, form template, index rows, single, clear, manual start, cycle
	 * offset, duplicate cycle and extension rows belong to the more-options grid. The two transfer
	 * status rows belong to the server transfer panel; all others belong to this panel.
	 */
	private int gapRowStartScript;
	private int gapRowEndScript;
	private int gapRowState;
	@SuppressWarnings("unused")
	private int gapRowUser2;
	private int gapRowUser;
	private int gapRowForwarding;
	private int gapRowTimeEscalation;
	private int gapRowDelayDays;
	private int gapRowActionButtons;
	private int gapRowFormTemplate;
	private int gapRowIndexRows;
	private int gapRowFlowPriority;
	private int gapRowNodePriority;
	private int gapRowForwardLabel;

	private int gapRowCollectNodeWaitAll;
	private int gapRowCollectNodeWaitCount;
	private int gapRowCollectNodeIgnoreIds;
	private int gapRowIndexFieldName;
	private int gapRowCycleCondition;
	private int gapRowCycleConditionValue;
	
	private int gapRowDetailSingle;
	private int gapRowDetailClear;
	
	private int gapRowManualStartAllowed;

	private int gapRowSubworkflow;
	
	private int gapRowCycleType;
	private int gapRowDepartmentGroup;
	private int gapRowForwardRulesSubtitle;

	private int gapRowDuplicateCycleAtBeginning;

	private int gapRowCycleOffset;
	/** Row number server transfer delivered */
	@SuppressWarnings("unused")
	private int gapRowServerTransferDelivered;
	/** Row number server transfer finished */
	@SuppressWarnings("unused")
	private int gapRowServerTransferFinished;
	private int gapRowReturnValue;
	
	private int gapRowActiveACL;
	
	private int gapRowPackage;
	private int gapRowLevel;
	
	private int gapRowFlowsSettings;
	private int gapRowFlowsSynchPanel;
	private int gapRowFlowsErroruser;
	
	/** Row to add WF Extensions button */
	private int gapRowWFExtensions;
	
	/**
	 * While true, updateDialogState returns at once. It is set during setNode and while
	 * updateSubWFList refills the template combo.
	 */
	private boolean skipEvents = false;

	/** Due date text field */
	private DateTextField detailUserDelayDateIso;

	/**
	 * True only in template editing mode. It decides how the due date block in more options is
	 * laid out.
	 */
	private boolean isDesigner;
	private JComboBox<PackageData> packageComboBox;
	private JComboBox<PackageLevelData> packageLevelComboBox;

	private JLabel packageLabel;
	private JLabel packageLevelLabel;

	/**
	 * Builds every component first, then appends grid rows in screen order, attaches listeners
	 * recursively and finally calls clear. Helper order matters. createTextComponents runs before
	 * createButtons because the select actions receive the text fields they fill. createComboBoxes
	 * runs before createFlowsRadiobuttonsPanel, which makes flowsCombo editable.
	 * createInfoHelpPanels runs before createServerTransferPanel, which places
	 * serverTransferQuickInfo.
	 */
	public NodeEditorPanel(FlowDesignDialog parentDialog, Workspace workspace, FlowPanel flowPanel) {
		// Eight columns: a 7px margin, 9dlu and 6dlu indents, two growing 50dlu columns around a
		// pref column, a pref column 7 that holds the select buttons, and a 5dlu right margin. The
		// only initial row is a 5dlu top margin, so content starts at row 2.
		super("7px,9dlu, 6dlu, 50dlu:grow, pref, 50dlu:grow, pref, 5dlu", "5dlu");
		this.workspace = workspace;
		this.parentDialog = parentDialog;
		this.flowPanel = flowPanel;
		this.isDesigner = parentDialog.getDialogMode().equals(FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE);

		// One loader per panel. setNode and the sync/async radio handlers fill flowsCombo from it,
		// and getFlowsData exposes it.
		this.flowsWorkflowLoader = new FlowsWorkflowLoader(workspace);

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

		detailEscalationLevel1 = new MaxDurationPanel(workspace, parentDialog, null);
		detailEscalationLevel2 = new MaxDurationPanel(workspace, parentDialog, null);
		detailEscalationLevel3 = new MaxDurationPanel(workspace, parentDialog, null);

		// The memo wraps at word boundaries, so horizontal scrolling is switched off and only a
		// vertical bar appears when needed.
		final JScrollPane memoScroller = new JScrollPane(detailMemo, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Adds a line-number gutter around the properties editor; enableFields hides this scroller
		// for type 10 nodes.
		propertiesScroller = new RTextScrollPane(detailProperties);

		// Puts the duplicate-cycle checkbox and its tooltip side by side, so they fill one cell of
		// the more-options grid.
		final JPanel duplicateCycleAtBeginningPanel = new EloPanel("pref,pref", "pref");
		duplicateCycleAtBeginningPanel.add(detailDuplicateCycleAtBeginning, cc.xy(1, 1));
		duplicateCycleAtBeginningPanel.add(duplicateCycleAtBeginningTooltip, cc.xy(2, 1));

		// Row counter into this panel's grid. After each block it names the next row to be
		// appended. Example: the title takes row 2 and its gap row 3, leaving row at 4; the
		// heading gap then becomes row 4 and the general subtitle row 5.
		int row = 2;

		// section: general settings ==========================================
		getLayout().appendRow(rsPref);
		// Subtitles span columns 2 to 6. Fields span one more column so they reach the button
		// column.
		add(labelTitle, cc.xywh(2, row, 5, 1));
		getLayout().appendRow(rsGap);
		row += 2;

		getLayout().appendRow(rsHeadingGap);
		getLayout().appendRow(rsPref);
		add(labelSubtitleGeneral, cc.xywh(2, row + 1, 5, 1));
		row += 2;

		getLayout().appendRow(rsGap);

		// The gap index is recorded before the gap's content is placed. Here the gap is row 6, the
		// package label row 7 and the combo row 8, which leaves row at 9 for the level block.
		gapRowPackage = row;
		getLayout().appendRow(rsPref);
		add(packageLabel, cc.xywh(2, row + 1, 6, 1));
		row += 2;
		getLayout().appendRow(rsPref);
		add(packageComboBox, cc.xywh(2, row, 6, 1));
		row++;

		getLayout().appendRow(rsGap);
		// Same pattern as the package block; enableFields shows both blocks only for the start
		// node.
		gapRowLevel = row;
		getLayout().appendRow(rsPref);
		add(packageLevelLabel, cc.xywh(2, row + 1, 6, 1));
		row += 2;
		getLayout().appendRow(rsPref);
		add(packageLevelComboBox, cc.xywh(2, row, 6, 1));
		row++;

		getLayout().appendRow(rsGap);
		// Gap before the active-ACL button, which enableFields shows only for type 1 nodes.
		gapRowActiveACL = row;
		getLayout().appendRow(rsPref);
		add(selActiveAclButton, cc.xywh(2, row + 1, 6, 1));
		row += 2;

		// The node type block records no gap row, so it stays in the layout for every node type.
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

		// The template combo spans columns 2 to 6, and the read-only started-flow id sits in the
		// button column 7.
		getLayout().appendRow(rsGap);
		gapRowSubworkflow = row;
		getLayout().appendRow(rsPref);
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
		// When an end node is shown, enableFields restores this gap with the 9dlu heading gap
		// rather than the 2dlu gap it is appended with.
		gapRowReturnValue = row;
		getLayout().appendRow(rsPref);
		add(returnValuePanel, cc.xywh(2, row + 1, 5, 1));
		getLayout().appendRow(rsPref);
		add(returnValueField, cc.xywh(2, row + 2, 6, 1));
		row += 3;

		getLayout().appendRow(rsGap);
		// Takes a single row here, because the transfer panel keeps the field and both status
		// labels in its own grid.
		gapRowServerTransferPanel = row;
		getLayout().appendRow(rsPref);
		add(serverTransferPanel, cc.xywh(2, row + 1, 6, 1));
		row += 2;

		cycleTypeTooltip = new QuickInfoLabel(workflowText.getString("CycleTypeTooltipTitle"),
				workflowText.getString("CycleTypeTooltipText"));
		getLayout().appendRow(rsGap);
		// Both cycle type radios share one row with their tooltip in a three-column sub-panel.
		gapRowCycleType = row;
		getLayout().appendRow(rsPref);
		cycleType.add(startCycleNode, cc.xy(1, 1));
		cycleType.add(endCycleNode, cc.xy(2, 1));
		cycleType.add(cycleTypeTooltip, cc.xy(3, 1));
		add(cycleType, cc.xyw(2, row + 1, 6));
		row += 2;

		getLayout().appendRow(rsGap);
		// Three collect-node blocks follow. Each has its own gap index, so enableFields collapses
		// all three together for other node types.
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
		// The read-only user name spans columns 2 to 6, and its select button sits in column 7.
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
		// The department group field spans only columns 2 to 4, so its select button can take
		// columns 5 to 7.
		gapRowDepartmentGroup = row;
		getLayout().appendRow(rsPref);
		add(labelDepartmentGroup, cc.xywh(2, row + 1, 4, 1));
		getLayout().appendRow(rsPref);
		add(detailDepartmentGroup, cc.xywh(2, row + 2, 3, 1));
		add(selDepartmentGroup, cc.xyw(5, row + 2, 3));
		row += 3;

		getLayout().appendRow(rsGap);
		gapRowFlowPriority = row;
		getLayout().appendRow(rsPref);
		add(labelFlowPriority, cc.xywh(2, row + 1, 4, 1));
		getLayout().appendRow(rsPref);
		add(detailFlowPriority, cc.xywh(2, row + 2, 3, 1));
		row += 3;

		getLayout().appendRow(rsGap);
		gapRowNodePriority = row;
		getLayout().appendRow(rsPref);
		add(labelNodePriority, cc.xywh(2, row + 1, 4, 1));
		getLayout().appendRow(rsPref);
		add(detailNodePriority, cc.xywh(2, row + 2, 3, 1));
		row += 3;

		// The flows radio panel gets a 9dlu heading gap. Its index is taken after both rows are
		// appended, while row still points at the gap.
		getLayout().appendRow(rsHeadingGap);
		getLayout().appendRow(rsPref);
		gapRowFlowsSynchPanel = row;
		add(flowsSynchPanel, cc.xywh(2, row + 1, 5, 1));
		row += 2;

		// memo
		getLayout().appendRow(rsGap);
		getLayout().appendRow(rsPref);
		add(labelDetailMemo, cc.xywh(2, row + 1, 5, 1));
		// The memo scroller gets a fixed, filled 30dlu row. The memo block records no gap and is
		// shown for every node type.
		getLayout().appendRow(RowSpec.decode("fill:30dlu"));
		add(memoScroller, cc.xywh(2, row + 2, 6, 1));
		row += 3;

		// section: node description =========================================
		getLayout().appendRow(rsHeadingGap);
		getLayout().appendRow(rsPref);
		add(labelSubtitleNodeDescription, cc.xywh(2, row + 1, 5, 1));
		row += 2;

		// The internal name block takes four rows: gap, label with tooltip, text field, and the
		// collapsible translation-key section.
		getLayout().appendRow(rsGap);
		getLayout().appendRow(rsPref);
		labelInternalNamePanel.add(labelInternalName, cc.xy(1, 1));
		add(labelInternalNamePanel, cc.xywh(2, row + 1, 5, 1));
		getLayout().appendRow(rsPref);
		add(detailInternalName, cc.xywh(2, row + 2, 6, 1));
		// The translation-key field goes into the collapsible panel's own content grid, not into
		// this grid.
		contentPanelInternalName.add(detailInternalTranslationKey, cc.xy(1, 1));
		getLayout().appendRow(rsPref);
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
		// When a type 10 node is shown, enableFields restores this heading gap with the 2dlu gap.
		gapRowFlowsSettings = row;
		getLayout().appendRow(rsPref);
		add(flowsSettingsPanel, cc.xywh(2, row + 1, 5, 1));
		row += 2;
		// The flows combo has no gap of its own. It follows the settings panel directly and
		// enableFields hides it together with that panel.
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
		// enableFields and setStartCycleNodeCompEnabled restore this gap with the 6dlu gap when
		// the condition block is shown.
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

		// The label panel for escalation level 1 is built here but placed into the time-escalation
		// section further down.
		EloPanel escalation1LabelPanel = new EloPanel("pref,3dlu,pref", "pref");
		escalation1LabelPanel.add(labelEscalationLevel1, cc.xy(1, 1));
		QuickInfoLabel escalation1QuickInfo = new QuickInfoLabel(workflowText.getString("Escalation1TooltipTitle"),
				workflowText.getString("Escalation1TooltipText"));
		escalation1LabelPanel.add(escalation1QuickInfo, cc.xy(3, 1));

		// section: forwarding ================================================
		getLayout().appendRow(rsHeadingGap);
		// The forwarding section spans columns 1 to 7, wider than the other blocks, and
		// enableFields shows it only for type 2 nodes.
		gapRowForwarding = row;
		getLayout().appendRow(rsPref);
		add(expandPanelForwarding, cc.xywh(1, row + 1, 7, 1));
		assocModel = new WFNodeAssocListModel();
		// Single selection is required because the up and down actions move the one selected
		// association.
		assocList = new RolloverList<>(assocModel);
		assocList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		assocList.setCellRenderer(new WFNodeAssocCellRenderer());
		// The up and down buttons sit in column 3 of the forwarding grid at rows 2 and 4. The list
		// spans rows 2 to 4 in column 1.
		contentPanelForwarding.add(new JButton(new MoveWFNodeAssocUpAction()), cc.xy(3, 2));
		contentPanelForwarding.add(new JButton(new MoveWFNodeAssocDownAction()), cc.xy(3, 4));
		final JScrollPane assocListScoller = new JScrollPane(assocList);
		contentPanelForwarding.add(assocListScoller, cc.xywh(1, 2, 1, 3));
		row += 2;

		// section: time escalation ================================================

		getLayout().appendRow(rsHeadingGap);
		// The duration grid begins with one 6dlu row, so the weekend checkbox goes to row 2 and
		// each later item two rows further: level 1 label 4, level 1 editor 6, level 2 label 8,
		// its editor 10, level 3 label 12, its editor 14.
		gapRowTimeEscalation = row;
		getLayout().appendRow(rsPref);
		contentPanelDuration.getLayout().appendRow(rsPref);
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
		// Separate counter for the more-options grid, which also starts with one 6dlu row. The gap
		// indices set below are rows of that grid, so setGapRowVisible must be given
		// contentPanelMoreOptions for them.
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
		// In template editing mode only the day count is shown. In other modes the days field and
		// a date field share a sub-panel.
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
		// Fixed, filled 90dlu row for the properties editor.
		contentPanelMoreOptions.getLayout().appendRow(RowSpec.decode("fill:90dlu"));
		contentPanelMoreOptions.add(propertiesScroller, cc.xywh(1, moreOptionsRow + 2, 4, 1));
		moreOptionsRow += 3;

		// Closing 6dlu gap at the bottom of the panel; row is not read after this.
		row += 2;
		getLayout().appendRow(rsBigGap);

		// register all listeners
		final KeyListener keyListener = new MyKeyListener();
		// Listeners are attached only after the layout is complete, because setListeners walks the
		// components already added to this panel and its nested panels.
		final ChangeListener changeListener = new MyChangeListener();
		final ItemListener itemListener = new MyItemListener();
		final ActionListener actionListener = new MyActionListener();
		final DocumentListener documentListener = new MyDocumentListener();

		final ActionListenerCheckboxRadioButton actListenerCheckBoxRadioButton = new ActionListenerCheckboxRadioButton();

		// The clear call below runs with these listeners attached. It switches saveDataEnabled off
		// first, so the document events it causes store nothing.
		setListeners(this, keyListener, changeListener, itemListener, actionListener, actListenerCheckBoxRadioButton,
				documentListener);

		// clear for init
		clear();
	}

	
	/**
	 * Renders subworkflow templates by name. A null value or a diagram with an empty name is shown
	 * as a single space, so a blank entry keeps a text line's height.
	 */
	private class SubwokflowCellRenderer extends ComboBoxCellRenderer<WFDiagram>{

		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(
				JList<? extends WFDiagram> list, WFDiagram value, int index,
				boolean isSelected, boolean cellHasFocus) {

			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);
			
			String templateName = null;
			if(value != null){
				templateName = value.getName();
				if(templateName.isEmpty()) templateName = " ";
			}else{
				templateName = " ";
			}
			
			setText(templateName);
			
			return this;
		}
		
	}

	/**
	 * <b>Methode: createPackageComboboxes</b><br>
	 * <p>
	 * Erzeugt Dropdown Men&uuml;s mit Paketen.
	 * </p>
	 */
	private void createPackageComboboxes()
	{
		// Creates the package and level combos and their labels; fillPackageCB makes the level
		// combo follow the package selection.
		packageComboBox = new JComboBox<PackageData>();
		packageLevelComboBox = new JComboBox<PackageLevelData>();
		packageLabel = new JLabel(workflowText.getString("PackageLabel"));
		packageLevelLabel = new JLabel(workflowText.getString("PackageLevelLabel"));
		fillPackageCB(workspace, packageComboBox, packageLevelComboBox);				
	}

	
	/**
	 * <b>Methode: fillPackageCB</b><br>
	 * <p>
	 * Statische Methode, die ein Paket ComboBox-Menu f&uuml;llt.
	 * </p>
	 */
	public static void fillPackageCB(Workspace workspace,
			JComboBox<PackageData> packageComboBox,
			JComboBox<PackageLevelData> packageLevelComboBox) 
	{
		// Prototype values let each combo take its size from one sample item, so its width does
		// not depend on the loaded package and level names.
		PackageData packageProto = new PackageData();
		packageProto.setName("Package");
		packageComboBox.setPrototypeDisplayValue(packageProto);
		
		PackageLevelData levelProto = new PackageLevelData();
		levelProto.setName("Level");
		packageLevelComboBox.setPrototypeDisplayValue(levelProto);

		packageComboBox.setRenderer(new PackageComboCellRenderer(workspace));
		packageLevelComboBox.setRenderer(new LevelComboCellRenderer());
		
		// package combobox default
		packageComboBox.insertItemAt(null, 0);

		// Packages come from the connection's package cache and follow the leading null entry,
		// which stands for no package.
		PackageCache packageCache = workspace.getConnectionInfo().getPackageCache();
		packageCache.getPackageMap().entrySet().forEach(e -> packageComboBox.addItem(e.getValue()));
		
		// Runs for both the deselect and the select event of a change, so the level list is
		// rebuilt twice. Each run empties the list and refills it from the current selection,
		// which leaves the levels of the newly selected package. The null entry, or a package with
		// a blank name, leaves the level combo empty.
		packageComboBox.addItemListener(l -> {
			PackageData selectedPackageData = (PackageData)packageComboBox.getSelectedItem();
			
			// empty level combobox from entries
			packageLevelComboBox.removeAllItems();
			
			if(selectedPackageData != null && !selectedPackageData.getName().isBlank())
			{
				selectedPackageData.getLevels().forEach(i -> packageLevelComboBox.addItem(i));
			}
		 });
	}

	/**
	 * Creates the sub-grids and their collapsible wrappers before the constructor fills them. The
	 * duration and more-options grids start with one 6dlu row, which is why their row counters
	 * begin at 2. The forwarding grid has five rows: 6dlu, pref, 3dlu, pref and a growing row.
	 */
	private void createSubPanels()
	{
	  // Three columns: start radio, end radio and the tooltip.
	  cycleType=new EloPanel("pref:grow,pref:grow,pref","pref");
	  
	  contentPanelInternalName = new EloPanel("pref:grow", "pref");
	  expandPanelInternalName = new ExpandablePanel(workflowText.getString("DetailTranslationKey"), contentPanelInternalName, parentDialog, true);
	  
	  contentPanelForwardLabel = new EloPanel("pref:grow", "pref");
	  expandPanelForwardLabel = new ExpandablePanel(workflowText.getString("DetailTranslationKey"), contentPanelForwardLabel, parentDialog, true);
	  
	  contentPanelDuration = new EloPanel("pref:grow", rsBigGap.encode());
	  expandPanelDuration = new ExpandablePanel("<html><b>"+workflowText.getString("DetailDuration")+"</b></html>", contentPanelDuration, parentDialog, true);	  	
	 
	  contentPanelMoreOptions = new EloPanel("6dlu, 50dlu:grow, 50dlu:grow, pref", rsBigGap.encode());
		expandPanelMoreOptions = new ExpandablePanel("<html><b>" + workflowText.getString("MoreOptions") + "</b></html>", contentPanelMoreOptions, parentDialog, true);
		
	  contentPanelForwarding = new EloPanel("pref:grow, 2dlu, pref", rsBigGap.encode() + ",pref, 3dlu, pref, pref:grow");
	  expandPanelForwarding = new ExpandablePanel("<html><b>"+workflowText.getString("DetailForwarding")+"</b></html>", contentPanelForwarding, parentDialog, true);
	}

	/**
	 * Creates the select buttons. Buttons given only an action command are handled by
	 * MyActionListener once setListeners attaches it. The others carry their own actions, built
	 * with the text fields they write into, so those fields must already exist.
	 */
	private void createButtons() {
		log.debug("called");

		selUser = new JButton(commonText.getString("Select"));
		selUser.setToolTipText(userSelText.getString("Header"));
		selUser.setActionCommand("selUser");

		selUser2 = new JButton(commonText.getString("Select"));
		selUser2.setToolTipText(workflowText.getString("SecondGroup"));
		selUser2.setActionCommand("selGroup");
		
		// Gets its action in setNode, which builds a new one for every loaded node.
		selDepartmentGroup = new JButton(commonText.getString("Select"));
		
		selStartScript = new JButton(commonText.getString("Select"));
		selStartScript.setAction(new SelectStartEndScriptAction(workspace, parentDialog, this, detailStartScript, true));

		
		selEndScript = new JButton(commonText.getString("Select"));
		selEndScript.setAction(new SelectStartEndScriptAction(workspace, parentDialog, this, detailEndScript, false));

		
		selIndexFieldButton = new JButton(commonText.getString("Select"));
		selIndexFieldButton.setAction(new SelectIndexFieldAction(workspace, parentDialog, detailIndexFieldName));
		
		selIndexRowsButton = new JButton(commonText.getString("Select"));
		selIndexRowsButton.setAction(new SelectIndexRowsAction(workspace, parentDialog, indexRowsField));

		formTemplateButton = new JButton(commonText.getString("Select"));
		formTemplateButton.setAction(new SelectFormularTemplatesAction(workspace, parentDialog, formTemplateField));
				
		selClientScriptsButton = new JButton(commonText.getString("Select"));
		selClientScriptsButton.setAction(new SelectScriptAction(workspace, parentDialog, actionButtonsField));
		
		// enableFields shows this button only for type 1 nodes and keeps it enabled even when
		// editing is off.
		selActiveAclButton = new JButton(new ShowActiveAclWorkflowAction(workspace, parentDialog));
		
		// open wf-extension action
		wfExtensionsEditor = new JButton(workflowText.getString("EditWorkflowExtensionActions"));
		wfExtensionsEditor.setAction(new AbstractAction(workflowText.getString("EditWorkflowExtensionActions")) {

			private static final long serialVersionUID = 7787396314708498850L;
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The editor receives this panel, which exposes the properties editor through
				// getDetailProperties.
				WorkflowExtensionEditor fileEditor = new WorkflowExtensionEditor(workspace, NodeEditorPanel.this);	
				fileEditor.setVisible(true);	
				
			}
		});
	}


	/**
	 * Uses two separate button groups, so choosing a cycle type never deselects a collect-mode
	 * radio, and the reverse.
	 */
	private void createRadioButtons() {
		log.debug("called");

		ButtonGroup cycleNodeTypesGroup = new ButtonGroup();
		startCycleNode = new JRadioButton(workflowText.getString("StartCycleNode"));
		cycleNodeTypesGroup.add(startCycleNode);
		
		endCycleNode = new JRadioButton(workflowText.getString("EndCycleNode"));
		cycleNodeTypesGroup.add(endCycleNode);

		ButtonGroup waitGroup = new ButtonGroup();
		waitAllRadioButton = new JRadioButton(workflowText.getString("DetailCollectWait"));
		waitGroup.add(waitAllRadioButton);
		
		waitCountRadioButton = new JRadioButton(workflowText.getString("DetailCollectCount"));
		waitGroup.add(waitCountRadioButton);
	}


	private void createCheckBoxes() {
		log.debug("called");

		detailSingle = new JCheckBox(workflowText.getString("DetailSingle"));
		detailClear = new JCheckBox(workflowText.getString("DetailClear"));
		detailWeekend = new JCheckBox(workflowText.getString("DetailWeekend"));
		detailManualStartAllowed = new JCheckBox(workflowText.getString("DetailManualStartAllowed"));
	}

	/**
	 * Both priority combos are built from the same three texts. setNode and storeDetail exchange
	 * the selected index with the stored priority: high 0, medium 1, low 2.
	 */
	private void createComboBoxes() {
		log.debug("called");

		// Combobox priority
		String[] prios = new String[3];
		prios[0] = commonText.getString("PrioHigh");
		prios[1] = commonText.getString("PrioMedium");
		prios[2] = commonText.getString("PrioLow");
		detailFlowPriority = new JComboBox<String>(prios);
		detailNodePriority = new JComboBox<String>(prios);

		// Combobox cycle condition
		detailCycleCondition = new JComboBox<String>();
		// These are the six operators setNode recognises when it splits a stored condition.
		// storeDetail joins field name, selected operator and value back together.
		detailCycleCondition.addItem("=");
		detailCycleCondition.addItem("<>");
		detailCycleCondition.addItem(">");
		detailCycleCondition.addItem("<");
		detailCycleCondition.addItem(">=");
		detailCycleCondition.addItem("<=");

		// The combo is not editable and has no empty item, so Swing leaves the current selection
		// in place here. That selection is the first operator added.
		detailCycleCondition.setSelectedItem("");
		
		createWorkflowIconsComboBox();
		
		createWorkflowTemplateComboBox();
		
		createFlowsComboBox();
	}

	
	private void createFlowsComboBox() {
		
		flowsCombo = new JComboBox<FlowsWorkflowLoader.FlowsItem>();
	}

	
	/**
	 * Fills flowsCombo for asynchronous mode: event entries first, then the placeholder is
	 * inserted at index 0 and selected.
	 */
	private void loadEvents() {
		// remove all existing entries
		flowsCombo.removeAllItems();
		// Add entries to combobox
		flowsWorkflowLoader.getEvents().forEach(e -> flowsCombo.addItem(e));
		// Add a "blank" item to combobox at position 0
		insertBlankItem();
	}

	
	/**
	 * Fills flowsCombo for synchronous mode. The placeholder is inserted before the direct
	 * entries, so it also ends up at index 0.
	 */
	private void loadTemplateGuids() {
		// remove all existing entries
		flowsCombo.removeAllItems();
		// Add a "blank" item to combobox at position 0
		insertBlankItem();
		//Add entries to combobox
		flowsWorkflowLoader.getDirects().forEach(e -> flowsCombo.addItem(e));
	}

	
	/**
	 * Inserts an empty Events object as the placeholder and selects it, so a freshly filled combo
	 * starts with no flow chosen.
	 */
	private void insertBlankItem() {
		flowsCombo.insertItemAt(new FlowsWorkflowLoader.Events(), 0);
		if(flowsCombo.getItemCount() > 0) {
			flowsCombo.setSelectedIndex(0);
		}
	}

	
	/**
	 * Builds the sync/async radio panel. The two handlers read flowsSettingsSubLabel,
	 * flowSettingsPanelinfoLabel and flowsErrorUserPanel, which the next two helpers create
	 * afterwards. This works because the lambdas read those fields only when a radio is clicked.
	 */
	private void createFlowsRadiobuttonsPanel() {
		
		flowsCombo.setEditable(true);	
		
		flowsSynchPanel = new EloPanel("pref, 10dlu, pref, 5dlu", 
				 					   "pref, 2dlu, pref");
			
		radioSync 	= new JRadioButton(workflowText.getString("SynchRadioButton"));
		radioAsync 	= new JRadioButton(workflowText.getString("AsynchRadioButton"));
		
		QuickInfoLabel infoLabel = new QuickInfoLabel(workflowText.getString("FlowsRadioBtnsPanelTooltipTitle"), 
				  									  workflowText.getString("FlowsRadioBtnsPanelTooltipText"));
		
		// Synchronous is the default until setNode selects a mode from the stored node data.
		radioSync.setSelected(true);
		
		radioSync.addActionListener(l -> {
			// Reacts only when the radio is on screen and selected. Switching mode reloads the
			// combo with the other item set, so an earlier choice is dropped. The error-user panel
			// is shown only in synchronous mode, as in enableFields.
			if(radioSync.isShowing() && radioSync.isSelected()) {
				flowsSettingsSubLabel.setText(workflowText.getString("FlowsTemplate"));
				flowSettingsPanelinfoLabel.setInfoText(workflowText.getString("FlowsSettingsTitleTemplateGuid"),
													   workflowText.getString("FlowsettingsTooltipTemplateGuid"));
				loadTemplateGuids();
				//make flowsCombo editable
				flowsCombo.setEditable(true);
				
				flowsErrorUserPanel.setVisible(true);
			}
		});

		// Asynchronous mode loads event entries and hides the error user.
		radioAsync.addActionListener(l -> {
			if(radioAsync.isShowing() && radioAsync.isSelected()) {
				flowsSettingsSubLabel.setText(workflowText.getString("FlowsEvent"));
				flowSettingsPanelinfoLabel.setInfoText(workflowText.getString("FlowsSettingsTitleEvent"),
						   							          workflowText.getString("FlowsettingsTooltipEvent"));
				loadEvents();				
				//make flowsCombo editable
				flowsCombo.setEditable(true);
				
				flowsErrorUserPanel.setVisible(false);
			}
		});
		
		// add radiobuttons to a group
		ButtonGroup bg = new ButtonGroup();
		// Grouping makes the two radios mutually exclusive.
		bg.add(radioAsync);
		bg.add(radioSync);
		// add components to panel
		flowsSynchPanel.add(radioAsync, cc.xy(1, 1));
		flowsSynchPanel.add(radioSync, cc.xy(1, 3));
		flowsSynchPanel.add(infoLabel, cc.xy(3, 1));
	}

	
	/**
	 * Puts the title in row 2 with its tooltip in column 3. The sub label, which the radios switch
	 * between template and event text, goes in row 4.
	 */
	private void createFlowsSettingsPanel() {
		// Create UI components	
		flowsSettingsPanel = new EloPanel("pref, 10dlu, pref",
								    "10dlu, pref, 3dlu, pref, 3dlu, pref");
		
		JLabel flowsSettingsTitleLabel = new JLabel(workflowText.getString("FlowsSettings"));
		flowsSettingsSubLabel = new JLabel(workflowText.getString("FlowsTemplate"));
		
		flowSettingsPanelinfoLabel = new QuickInfoLabel(workflowText.getString("FlowsSettingsTitleEvent"), 
													    workflowText.getString("FlowsettingsTooltipEvent"));
		
		// put components into panel
		flowsSettingsPanel.add(flowsSettingsTitleLabel, cc.xy(1, 2));
		flowsSettingsPanel.add(flowsSettingsSubLabel, cc.xy(1, 4));
		flowsSettingsPanel.add(flowSettingsPanelinfoLabel, cc.xy(3, 2));
	}

	
	/**
	 * The select button stays local. Its command reaches MyActionListener because setListeners
	 * recurses into this panel once it sits in the layout.
	 */
	private void createErrorUserPanel() {
			
		// Create UI components
		JLabel errorUserLabel = new JLabel(workflowText.getString("ErrorUser"));
		flowsErrorUserPanel = new EloPanel("100dlu:grow, pref",
									 "pref, 5dlu, pref");
		
		JButton selErrorUser = new JButton(commonText.getString("Select"));
		selErrorUser.setActionCommand("selErrorUser");
		
		// put components into panel
		flowsErrorUserPanel.add(errorUserLabel, cc.xy(1, 1));
		flowsErrorUserPanel.add(errorUserTextField, cc.xy(1, 3));
		flowsErrorUserPanel.add(selErrorUser, cc.xy(2, 3));
	}

	
	/**
	 * Starts with only an empty diagram as the no-template entry. updateSubWFList adds the real
	 * templates when a subworkflow node is loaded.
	 */
	private void createWorkflowTemplateComboBox() {
		
		subworkflowTemplate = new JComboBox<WFDiagram>();
		subworkflowTemplate.addItem(new WFDiagram());
		
		subworkflowTemplate.setRenderer(new SubwokflowCellRenderer());
	}

	
	private void createWorkflowIconsComboBox(){
		log.debug("called");
		
		detailNodeIcons = new JComboBox<WorkflowNodeIcon>();
		detailNodeIcons.setRenderer(new NodeIconsComboBoxCellRenderer());
		
		// A null result leaves the combo empty.
		Vector<WorkflowNodeIcon> workflowNodeIcons = NodeTypeIconsHelper.getNodeTypeIcons(workspace, workflowText);
		
		if(workflowNodeIcons != null){
			for(int i = 0;i < workflowNodeIcons.size();i++){
				detailNodeIcons.addItem(workflowNodeIcons.get(i));
			}
		}
		
		//No Icon should be selected per default
		detailNodeIcons.setSelectedIndex(-1);
	}

	
	/**
	 * Reports JSON syntax errors as notices in the properties editor. It checks the text only
	 * while the editor's style is text/json, which the properties document listener sets when the
	 * text starts with { or [. One result object is reused and cleared on each run.
	 */
	private static class JSONParser extends AbstractParser {

		Pattern pattern = Pattern.compile("(line ([0-9]+) column ([0-9]+))", Pattern.MULTILINE);
		DefaultParseResult result = new DefaultParseResult(this);

		@Override
		public ParseResult parse(RSyntaxDocument doc, String style) {
			// Old notices are dropped before every parse, so an error the user has corrected
			// disappears on the next run.
			result.clearNotices();

			// We only care about JSON files 
			if (!style.equals("text/json")) {
				return result;
			}

			try {
				// Parses only to validate; the parsed tree is discarded.
				JsonParser.parseString(doc.getText(0, doc.getLength()));
			}
			catch (JsonSyntaxException | BadLocationException exc) {
				Matcher matcher = pattern.matcher(exc.getMessage());
				// -1 means the notice has no line because the message gave no position.
				int line = -1;

				if (matcher.find()) {
					line = Integer.parseInt(matcher.group(2)) - 1;
				}

				// For malformed JSON or an early end of input, the message of the cause is shown;
				// otherwise the message of the outer exception. Offset and length are -1 in every
				// case.
				if(exc.getCause() instanceof MalformedJsonException m) {
					DefaultParserNotice notice = new DefaultParserNotice(this, m.getMessage(), line, -1, -1);
					result.addNotice(notice);
				} else if (exc.getCause() instanceof EOFException eof){
					DefaultParserNotice notice = new DefaultParserNotice(this, eof.getMessage(), line, -1, -1);
					result.addNotice(notice);
				} else {
					DefaultParserNotice notice = new DefaultParserNotice(this, exc.getMessage(), line, -1, -1);
					result.addNotice(notice);
				}
			}

			return result;
		}
	}	

  /**
   * Create text components
   */
  private void createTextComponents() {
    log.debug("called");
    detailInternalName = new SelectedTextField();
    detailInternalTranslationKey = new SelectedTextField();
    detailInternalTranslationKey.setFont(EloFonts.CODE);
    // Display only; setNodeType writes the translated type description here.
    detailsNodeType = new SelectedTextField();
    detailsNodeType.setEnabled(false);
    detailsNodeType.setBackground(ELOColors.disabledBackground);
    // User, department group and second group are read-only. Selection dialogs fill them, and the
    // editability loop in enableFields skips them.
    detailUser = new SelectedTextField();
    detailUser.setEditable(false);
    detailUser.setBackground(ELOColors.disabledBackground);
    detailDepartmentGroup = new SelectedTextField();
    detailDepartmentGroup.setEditable(false);
    detailDepartmentGroup.setBackground(ELOColors.disabledBackground);
    detailSecondGroup = new SelectedTextField();
    detailSecondGroup.setEditable(false);
    detailSecondGroup.setBackground(ELOColors.disabledBackground);
    detailStartScript = new SelectedTextField();
    detailStartScript.setFont(EloFonts.CODE);
    detailEndScript = new SelectedTextField();
    detailEndScript.setFont(EloFonts.CODE);
    // Properties are edited via the WF Extensions editor when that end script is set
    detailEndScript.getDocument().addDocumentListener(new DocumentChangedListener() {
      @Override
      public void changedUpdate(DocumentEvent e) {
        // Registered before detailProperties exists, which is fine because the body runs only on
        // later edits of the end script. When the end script equals the fixed extensions script
        // name, the properties become read-only and the extensions button row is shown. Any other
        // value makes the properties editable again.
        final boolean useWFExtensions = "com.elo.workflowextensions".equals(detailEndScript.getText());
        detailProperties.setEditable(!useWFExtensions);
        if (useWFExtensions) {
          detailProperties.setBackground(ELOColors.disabledBackground);
        } else {
          detailProperties.setBackground(ELOColors.normalBackground);
        }
        wfExtensionsEditor.setVisible(useWFExtensions);
        // gapRowWFExtensions is still 0 when this listener is added. It is read only when the
        // listener runs, after the constructor has set it.
        setGapRowVisible(gapRowWFExtensions, useWFExtensions, contentPanelMoreOptions, rsGap);
      }});
    detailServerTransfer = new SelectedTextField();
    detailServerTransfer.setFont(EloFonts.CODE);
    detailState = new SelectedTextField();
    detailDelayDays = new SelectedTextField();
    detailUserDelayDateIso = new DateTextField(workspace);
    detailCollect = new SelectedTextField();
    detailIgnoreIds = new SelectedTextField();
    detailIndexFieldName = new SelectedTextField();
    detailOffset = new SelectedTextField();
    indexRowsField = new SelectedTextField();
    indexRowsField.setFont(EloFonts.CODE);
    formTemplateField = new SelectedTextField();
    formTemplateField.setFont(EloFonts.CODE);
    actionButtonsField = new SelectedTextField();
    actionButtonsField.setFont(EloFonts.CODE);
    detailCycleConditionValue = new SelectedTextField();
    detailCycleConditionValue.setFont(EloFonts.CODE);
    duplicateCycleAtBeginningTooltip = new QuickInfoLabel(
        workflowText.getString("DuplicateCycleTooltipTitle"),
        workflowText.getString("DuplicateCycleTooltipText")
        );
    propertiesTooltip = new QuickInfoLabel(
        workflowText.getString("ScriptPropertiesTooltipTitle"),
        workflowText.getString("ScriptPropertiesTooltipText")
        );
    detailMemo = new SelectedTextArea(2, 20);
    detailMemo.setBorder(EloBorders.getEmptySimpleBorder());
    detailMemo.setLineWrap(true);
    detailMemo.setWrapStyleWord(true);
    detailProperties = new RSyntaxTextArea(6, 20);
    detailProperties.setBorder(EloBorders.getEmptySimpleBorder());
    // In dark mode the library's bundled dark theme is applied. If loading fails, the stack trace
    // is printed and the default colors stay.
    if (ELOColors.mode.isDark()) {
      try {
        Theme theme = Theme.load(getClass().getResourceAsStream(
            "/org/fife/ui/rsyntaxtextarea/themes/dark.xml"));
        theme.apply(detailProperties);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    detailProperties.addParser(new JSONParser());
    // Switch syntax style between JSON and properties depending on the first character
    detailProperties.getDocument().addDocumentListener(new DocumentChangedListener() {
      @Override
      public void changedUpdate(DocumentEvent e) {
        String firstChar;
        try {
          // An empty document gives an empty first character, which selects the properties style.
          firstChar = e.getDocument().getLength() <= 0 ? "" : e.getDocument().getText(0, 1);
        } catch (BadLocationException e1) {
          firstChar = "";
        }
        // Only { or [ as the very first character switches to JSON, so text with leading
        // whitespace keeps the properties style.
        boolean isJSON = firstChar.equals("{") || firstChar.equals("[");
        detailProperties.setSyntaxEditingStyle(isJSON  ? SyntaxConstants.SYNTAX_STYLE_JSON : SyntaxConstants.SYNTAX_STYLE_PROPERTIES_FILE);
      }});
    // At least 12 points: with an 11-point label font the editor uses 12, with a 14-point font it
    // uses 14.
    detailProperties.setFont(new Font("Monospaced", Font.PLAIN, Math.max(12, UIManager.getFont("Label.font").getSize())));
    // Read-only; setNode fills it only for a subworkflow node whose sub flow has been started.
    subworkflowId = new SelectedTextField();
    subworkflowId.setEditable(false);
    subworkflowId.setFont(EloFonts.CODE);
    returnValueField = new SelectedTextField();
    returnValueField.setFont(EloFonts.CODE);
    // The forward label and its translation key are shown read-only.
    detailForwardLabel = new SelectedTextField();
    detailForwardLabel.setEditable(false);
    detailForwardLabelTranslationKey = new SelectedTextField();
    detailForwardLabelTranslationKey.setFont(EloFonts.CODE);
    detailForwardLabelTranslationKey.setEditable(false);
    // Read-only; MyActionListener fills it after an error user has been selected.
    errorUserTextField = new SelectedTextField();
    errorUserTextField.setEditable(false);
    errorUserTextField.setBackground(ELOColors.disabledBackground);
  }

  /** Create info and help panels for non-component labels */
  private void createInfoHelpPanels() {
    // Tooltip for Internal Name
    QuickInfoLabel internalNameQuickInfo = new QuickInfoLabel(
        workflowText.getString("DetailInternalNameTooltipTitle"),
        workflowText.getString("DetailInternalNameTooltipText")
        );
    // Each label panel holds its label in column 1, added later by the constructor, and the
    // tooltip in column 3 after a 3dlu gap.
    labelInternalNamePanel = new EloPanel("pref, 3dlu, pref", "pref");
    labelInternalNamePanel.add(internalNameQuickInfo, cc.xy(3,1));
    // Tooltip for Forward Label
    QuickInfoLabel forwardLabelQuickInfo = new QuickInfoLabel(
        workflowText.getString("DetailForwardLabelTooltipTitle"),
        workflowText.getString("DetailForwardLabelTooltipText")
        );
    labelForwardLabelPanel = new EloPanel("pref, 3dlu, pref", "pref");
    labelForwardLabelPanel.add(forwardLabelQuickInfo, cc.xy(3,1));
    // Tooltip for link subtitle 'Forward Rules'
    labelSubtitleForwardRulesPanel = new EloPanel("pref, 3dlu, pref, pref", "pref");
    // The forward rules and cycle rules tooltips sit in columns 3 and 4. enableFields shows the
    // first for type 4 nodes and the second for type 7 nodes.
    subtitleForwardRulesQuickInfo = new QuickInfoLabel(
        workflowText.getString("SubtitleForwardRulesTooltipTitle"),
        workflowText.getString("SubtitleForwardRulesTooltipText")
        );
    labelSubtitleForwardRulesPanel.add(subtitleForwardRulesQuickInfo, cc.xy(3,1));
    // Tooltip for link subtitle 'Cycle Rules'
    subtitleCycleRulesQuickInfo = new QuickInfoLabel(
        workflowText.getString("CycleRulesTooltipTitle"),
        workflowText.getString("CycleRulesTooltipText")
        ); 
    labelSubtitleForwardRulesPanel.add(subtitleCycleRulesQuickInfo, cc.xy(4,1));
    // Tooltip for start script
    QuickInfoLabel startScriptQuickInfo = new QuickInfoLabel(
        workflowText.getString("StartScriptTooltipTitle"),
        workflowText.getString("StartScriptTooltipText")
        );
    labelStartScriptPanel = new EloPanel("pref, 3dlu, pref", "pref");
    labelStartScriptPanel.add(startScriptQuickInfo, cc.xy(3,1));
    // Tooltip for end script
    QuickInfoLabel endScriptQuickInfo = new QuickInfoLabel(
        workflowText.getString("EndScriptTooltipTitle"),
        workflowText.getString("EndScriptTooltipText")
        );
    labelEndScriptPanel = new EloPanel("pref, 3dlu, pref", "pref");
    labelEndScriptPanel.add(endScriptQuickInfo, cc.xy(3,1));
    // Tooltip for single
    QuickInfoLabel detailSingleQuickInfo = new QuickInfoLabel(
        workflowText.getString("DetailSingleTooltipTitle"),
        workflowText.getString("DetailSingleTooltipText")
        );
    detailSinglePanel = new EloPanel("pref, 3dlu, pref", "pref");
    detailSinglePanel.add(detailSingleQuickInfo, cc.xy(3,1));
    // Tooltip for clear
    QuickInfoLabel detailClearQuickInfo = new QuickInfoLabel(
        workflowText.getString("DetailClearTooltipTitle"),
        workflowText.getString("DetailClearTooltipText")
        );
    detailClearPanel = new EloPanel("pref, 3dlu, pref", "pref");
    detailClearPanel.add(detailClearQuickInfo, cc.xy(3,1));
    // Tooltip for formular template
    QuickInfoLabel formTemplateQuickInfo = new QuickInfoLabel(
        workflowText.getString("FormTemplateTooltipTitle"),
        workflowText.getString("FormTemplateTooltipText")
        );
    formTemplatePanel = new EloPanel("pref, 3dlu, pref", "pref");
    formTemplatePanel.add(formTemplateQuickInfo, cc.xy(3,1));
    // Tooltip for action buttons
    QuickInfoLabel actionButtonsQuickInfo = new QuickInfoLabel(
        workflowText.getString("ActionButtonsTooltipTitle"),
        workflowText.getString("ActionButtonsTooltipText")
        );
    actionButtonsPanel = new EloPanel("pref, 3dlu, pref", "pref");
    actionButtonsPanel.add(actionButtonsQuickInfo, cc.xy(3,1));
    // Create servertransfer quickinfo
    serverTransferQuickInfo = new QuickInfoLabel(
        workflowText.getString("ServerTransferTooltipTitle"),
        workflowText.getString("ServerTransferTooltipText")
        );
    // Info for state field
    QuickInfoLabel stateQuickInfo = new QuickInfoLabel(
        workflowText.getString("StateTooltipTitle"),
        workflowText.getString("StateTooltipText")
        );
    statePanel = new EloPanel("pref, 3dlu, pref", "pref");
    statePanel.add(stateQuickInfo, cc.xy(3,1));
    // Info for collect ignore
    QuickInfoLabel ignoreIdsQuickInfo = new QuickInfoLabel(
        workflowText.getString("CollectIgnoreTooltipTitle"),
        workflowText.getString("CollectIgnoreTooltipText")
        );
    ignoreIdsPanel = new EloPanel("pref, 3dlu, pref", "pref");
    ignoreIdsPanel.add(ignoreIdsQuickInfo, cc.xy(3,1));
    // Info for offset
    QuickInfoLabel offsetQuickInfo = new QuickInfoLabel(
        workflowText.getString("OffsetTooltipTitle"),
        workflowText.getString("OffsetTooltipText")
        );
    offsetPanel = new EloPanel("pref, 3dlu, pref", "pref");
    offsetPanel.add(offsetQuickInfo, cc.xy(3,1));
    // Node type quickinfos for servertransfer and subworkflow, sharing one cell
    nodeTypeServertransferQuickInfo = new QuickInfoLabel(
        workflowText.getString("NodeTypeServertransferTooltipTitle"),
        workflowText.getString("NodeTypeServertransferTooltipText")
        );
    // Both node type tooltips occupy cell (3,1). clear hides both, and setNode shows the one for a
    // type 8 or type 9 node.
    nodeTypeSubworkflowQuickInfo = new QuickInfoLabel(
        workflowText.getString("NodeTypeSubworkflowTooltipTitle"),
        workflowText.getString("NodeTypeSubworkflowTooltipText")
        );
    nodeTypePanel = new EloPanel("pref, 3dlu, pref", "pref");
    nodeTypePanel.add(nodeTypeServertransferQuickInfo, cc.xy(3,1));
    nodeTypePanel.add(nodeTypeSubworkflowQuickInfo, cc.xy(3,1));
    
  }

  /**
   * Create labels/subtitles
   */
  private void createLabels() {
    log.debug("called");
    // General labels
    labelTitle = new JLabel();
    // setTitleLabel sets the title text when a node is loaded.
    labelTitle.setFont(EloFonts.BIG_BOLD);
    final String subtitleGeneralString = workflowText.getString("DetailGeneralSubtitle");
    labelSubtitleGeneral = new JLabel(subtitleGeneralString);
    labelSubtitleGeneral.setFont(EloFonts.BOLD);
    final String subtitleNodeDescriptionString = workflowText.getString("DetailNodeDescriptionSubtitle");
    labelSubtitleNodeDescription = new JLabel(subtitleNodeDescriptionString);
    labelSubtitleNodeDescription.setFont(EloFonts.BOLD);
    final String subtitleForwardRulesString = workflowText.getString("DetailForwardRulesSubtitle");
    labelSubtitleForwardRules = new JLabel(subtitleForwardRulesString);
    labelSubtitleForwardRules.setFont(EloFonts.BOLD);
    // Field labels
    labelNodeType = new JLabel(workflowText.getString("NodeType"));
    labelNodeIcons = new JLabel(workflowText.getString("DetailNodeIcon"));
    labelUser = new JLabel(workflowText.getString("DetailUser"));
    labelSecondGroup = new JLabel(workflowText.getString("DetailSecondGroup"));
    labelDepartmentGroup = new JLabel(workflowText.getString("DepartmentGroupDetail"));
    labelStart = new JLabel(workflowText.getString("DetailStart"));
    labelEnd = new JLabel(workflowText.getString("DetailEnd"));
    labelInternalName = new JLabel(workflowText.getString("DetailNodeName"));
    labelState = new JLabel(workflowText.getString("DetailState"));
    labelEscalationLevel1 = new JLabel(workflowText.getString("EscalationLevel1"));
    labelEscalationLevel2 = new JLabel(workflowText.getString("EscalationLevel2"));
    labelEscalationLevel3 = new JLabel(workflowText.getString("EscalationLevel3"));
    labelDelayDays = new JLabel(workflowText.getString("DetailDue"));
    labelServerTransfer = new JLabel(workflowText.getString("ServerTransfer"));
    labelTransferDelivered = new JLabel(workflowText.getString("TransferDelivered"));
    labelTransferFinished = new JLabel(workflowText.getString("TransferFinished"));
    labelFlowPriority = new JLabel(workflowText.getString("DetailPriority"));
    // Flow and node priority share one label text. enableFields shows the first only for type 1
    // and the second only for type 2.
    labelNodePriority = new JLabel(workflowText.getString("DetailPriority"));
    labelIndexFieldName = new JLabel(workflowText.getString("DetailIndexField"));
    labelCycleCondition = new JLabel(workflowText.getString("DetailCondition"));
    labelCycleConditionValue = new JLabel(workflowText.getString("DetailCycleResult"));
    labelDetailMemo = new JLabel(workflowText.getString("DetailMemo"));
    labelDetailProperties = new JLabel(workflowText.getString("DetailProperties"));
    offsetLabel = new JLabel(workflowText.getString("CycleOffset"));
    // The checkbox is created with the labels; the constructor places it next to its tooltip.
    detailDuplicateCycleAtBeginning = new JCheckBox(workflowText.getString("DuplicateCycle"));
    indexRowsLabel = new JLabel(workflowText.getString("DetailIndexRows"));
    formTemplateLabel = new JLabel(workflowText.getString("DetailFormTemplate"));
    actionButtonsLabel = new JLabel(workflowText.getString("DetailActionButtons"));
    ignoreIdsLabel = new JLabel(workflowText.getString("DetailCollectIgnore"));
    subworkflowLabel = new JLabel(workflowText.getString("DetailSelectSubworkflowTemplate"));
    returnValueLabel = new JLabel(workflowText.getString("DetailReturnValue"));
    labelForwardLabel = new JLabel(workflowText.getString("DetailForwardLabel"));
  }

  /**
   * Create a special servertransfer panel
   */
  private void createServerTransferPanel() {
    log.debug("called");
    // Four columns: label, 3dlu gap, tooltip and a growing filler, with one 0dlu first row.
    serverTransferPanel = new EloPanel("pref,3dlu,pref,fill:pref:grow","0dlu");
    // Rows: 2 gap, 3 label and tooltip, 4 field across all columns, 5 medium gap, 6 delivered
    // label, 7 medium gap, 8 finished label. Rows 5 and 7 are the indices enableFields collapses
    // outside the monitoring modes.
    int serverTransferRow = 2;
    // Transparent, so the background of the surrounding panel shows through.
    serverTransferPanel.setOpaque(false);
    serverTransferPanel.getLayout().appendRow(rsGap);
    serverTransferPanel.getLayout().appendRow(rsPref);
    serverTransferPanel.add(labelServerTransfer, cc.xy(1,serverTransferRow+1));
    serverTransferPanel.add(serverTransferQuickInfo, cc.xy(3,serverTransferRow+1));
    serverTransferPanel.getLayout().appendRow(rsPref);
    serverTransferPanel.add(detailServerTransfer, cc.xyw(1,serverTransferRow+2,4));
    gapRowServerTransferDelivered = serverTransferRow+3;
    serverTransferPanel.getLayout().appendRow(rsMediumGap);
    serverTransferPanel.getLayout().appendRow(rsPref);
    serverTransferPanel.add(labelTransferDelivered, cc.xyw(1,serverTransferRow+4,4));
    gapRowServerTransferFinished = serverTransferRow+5;
    serverTransferPanel.getLayout().appendRow(rsMediumGap);
    serverTransferPanel.getLayout().appendRow(rsPref);
    serverTransferPanel.add(labelTransferFinished, cc.xyw(1,serverTransferRow+6,4));
  }


	/**
	 * Walks a panel's components recursively and attaches the listener that matches each one.
	 * Buttons get the action listener; checkboxes and radios get the checkbox listener; text
	 * components get the document listener; combos get the item listener. Nested panels are
	 * entered, scroll panes only through their view, collapsible panels through their content.
	 * Components added after this call get no listeners.
	 */
	private void setListeners(JPanel panel, KeyListener keyListener, ChangeListener changeListener, ItemListener itemListener, ActionListener actionListener, ActionListener actListenerCheckboxRadioButton, DocumentListener documentListener ) {
		log.debug("called");
		for (Component comp : panel.getComponents()) {
			log.debug(comp.getName());
			if (comp instanceof JButton) {
				((JButton) comp).addActionListener(actionListener);
			}
			else if (comp instanceof JCheckBox) {
				((JCheckBox) comp).addActionListener(actListenerCheckboxRadioButton);
			}
			else if (comp instanceof JRadioButton) {
				((JRadioButton) comp).addActionListener(actListenerCheckboxRadioButton);
			}
			else if (comp instanceof JTextComponent) {
				((JTextComponent) comp).getDocument().addDocumentListener(documentListener);
			}
			else if (comp instanceof JComboBox) {
				((JComboBox) comp).addItemListener(itemListener);
			}
			else if (comp instanceof JPanel) {
				setListeners((JPanel) comp, keyListener, changeListener, itemListener, actionListener, actListenerCheckboxRadioButton, documentListener);
			} 
			else if (comp instanceof JScrollPane) {
				// Only the scrolled view gets listeners. A text area view, such as the memo or the
				// properties editor, also gets the document listener.
				Component firstScrollComponent = ((JScrollPane)comp).getViewport().getComponent(0);
				if (firstScrollComponent != null) {
					firstScrollComponent.addKeyListener(keyListener);
					if (firstScrollComponent instanceof JTextArea) {
						((JTextArea)firstScrollComponent).getDocument().addDocumentListener(documentListener);
					}
				}
			}
			else if (comp instanceof ExpandablePanel) {
				 setListeners((JPanel) ((ExpandablePanel)comp).getContent(), keyListener,
		                changeListener, itemListener, actionListener, actListenerCheckboxRadioButton, documentListener);
			}

			// Reached for every visited component, panels included, so key presses anywhere are
			// forwarded and key releases store.
			comp.addKeyListener(keyListener);


		}    	
	}   




	/**
	 * Runs when a cycle type radio is clicked. A start cycle shows the offset and duplication
	 * options and hides the condition block; an end cycle does the reverse. The condition gap rows
	 * use the same specs as in enableFields.
	 */
	private void setStartCycleNodeCompEnabled(boolean enabled) {
		log.debug("enabled="+enabled);
		
		offsetPanel.setVisible(enabled);
		detailOffset.setVisible(enabled);
		detailDuplicateCycleAtBeginning.setVisible(enabled);
		duplicateCycleAtBeginningTooltip.setVisible(enabled);
		
		labelSubtitleForwardRulesPanel.setVisible(!enabled);
		labelIndexFieldName.setVisible(!enabled);
		selIndexFieldButton.setVisible(!enabled);
		detailIndexFieldName.setVisible(!enabled);
		
		labelCycleCondition.setVisible(!enabled);
		detailCycleCondition.setVisible(!enabled);
		
		labelCycleConditionValue.setVisible(!enabled);
		detailCycleConditionValue.setVisible(!enabled);
		
		setGapRowVisible(gapRowForwardRulesSubtitle, !enabled, this, rsBigGap);
		setGapRowVisible(gapRowIndexFieldName, !enabled, this, rsGap);
		setGapRowVisible(gapRowCycleCondition, !enabled, this, rsGap);
		setGapRowVisible(gapRowCycleConditionValue, !enabled, this, rsGap);

	}


	private void setTitleLabel(boolean isStartNode, int nodeId) {
		log.debug("isStartNode="+isStartNode);
		String text;
		if (isStartNode) {
			text = workflowText.getString("DetailWorkflowTitle");
		} else {
			text = workflowText.getString("DetailTitle");
			// Only positive ids are shown, so clear, which passes -1, gets the plain title; a node
			// with id 12 gets "  (Id: 12)" appended.
			if (nodeId > 0) {
				text += "  (Id: " + nodeId+")";
			}
		}
		labelTitle.setText(text);
	}



	/**
	 * Empties every field and lays the panel out as a read-only person node without an id.
	 * saveDataEnabled is off while fields change, so the document events this triggers store
	 * nothing; it is switched back on at the end.
	 */
	public void clear() {
		log.debug("called");
		saveDataEnabled = false;
		// -1 removes the icon selection, so storeDetail would leave the node's icon as it is.
		detailNodeIcons.setSelectedIndex(-1);
		detailsNodeType.setText("");
		detailInternalName.setText("");
		detailInternalTranslationKey.setText("");
		detailUser.setText("");


		detailDepartmentGroup.setText("");
		detailSecondGroup.setText("");
		detailStartScript.setText("");
		detailEndScript.setText("");
		detailState.setText("");

		detailEscalationLevel1.clear();
		detailEscalationLevel2.clear();
		detailEscalationLevel3.clear();

		detailDelayDays.setText("");
		detailUserDelayDateIso.setText("");
		detailServerTransfer.setText("");
		labelTransferDelivered.setText(workflowText.getString("TransferDelivered"));
		labelTransferFinished.setText(workflowText.getString("TransferFinished"));
		detailCollect.setText("");                        
		detailIgnoreIds.setText("");                        

		detailSingle.setSelected(false);
		detailClear.setSelected(false);
		detailWeekend.setSelected(false);           
		detailIndexFieldName.setText("");
		detailCycleCondition.setSelectedItem("");
		detailCycleConditionValue.setText("");
		indexRowsField.setText("");
		formTemplateField.setText("");
		actionButtonsField.setText("");

		detailMemo.setText("");
		detailProperties.setText("");

		// -1 means no user and no second group chosen.
		selectedUser = -1;
		selectedSecondGroup = -1;

		subworkflowId.setText("");
		// Index 0 is the empty no-template entry.
		subworkflowTemplate.setSelectedIndex(0);


		detailEscalationLevel1.clear();
		detailEscalationLevel2.clear();
		detailEscalationLevel3.clear();


		detailForwardLabel.setText("");
		detailForwardLabelTranslationKey.setText("");
		assocList.clearSelection();
		// Empties the forwarding list; wfDiagram may still be the last loaded diagram.
		assocModel.setData(null,wfDiagram);
		nodeTypeServertransferQuickInfo.setVisible(false);
		nodeTypeSubworkflowQuickInfo.setVisible(false);

		errorUserTextField.setText("");

		// enableFields below sets these backgrounds again from allowEdit, which is false here, so
		// they end up with the disabled color.
		Color disBackground = ELOColors.disabledBackground;

		detailInternalName.setBackground(disBackground);
		detailInternalTranslationKey.setBackground(disBackground);
		detailStartScript.setBackground(disBackground);
		detailEndScript.setBackground(disBackground);
		
		detailCycleConditionValue.setBackground(disBackground);
		detailMemo.setBackground(disBackground);
		detailProperties.setBackground(disBackground);

		// The person node type is read from the server constants. enableFields itself compares
		// against literal type numbers.
		WFNodeC nodeC = workspace.getConnectionInfo().getConst().getWORKFLOW_NODE();

		// allowWrite and allowEdit are false, the index is -1 and no group is set, so the title
		// has no id and the group-only rows stay hidden.
		enableFields(false, false, nodeC.getTYPE_PERSONNODE(), -1, false);
		saveDataEnabled = true;
	}

    /**
     * <p>Set up the UI (dependent on node type)</p>
     *
     * @param allowWrite is writing allowed?
     * @param allowEdit is editing allowed?
     * @param nodeType the type of the node
     * @param nodeIndex the id of the node, shown in the title
     * @param isGroup whether the node is assigned to a group
     */
    private void enableFields(boolean allowWrite, boolean allowEdit, int nodeType, int nodeIndex, boolean isGroup)
    {
        // Shows, hides, enables and disables blocks by node type, toggling each block's gap row
        // with its components. The numbers follow setNodeType's descriptions: 1 start, 2 user, 3
        // scatter, 4 if, 5 gather, 6 end, 7 cycle, 8 server transfer, 9 call subworkflow, 10 flow.
        log.debug("allowEdit=" + allowEdit + ", nodeType=" + nodeType);
        final boolean isRoot = nodeType == 1;

        // Update the panel title
        setTitleLabel(isRoot, nodeIndex);
        // enable all field exept group names etc.
        for (int i = 0; i < getComponentCount(); i++)
        {
            // Only direct children of this panel are touched. Collapsible sections and the four
            // selection-filled fields keep their state; text components change editability, and
            // everything else changes its enabled state.
            Component comp = getComponent(i);

            if (comp instanceof ExpandablePanel
                || comp == detailUser
                || comp == detailSecondGroup
                || comp == subworkflowId
                || comp == detailDepartmentGroup)
            {
                // don't change visibility or enabled state
            }
            else if (comp instanceof JTextComponent)
            {
                ((JTextComponent) comp).setEditable(allowEdit);
            }
            else
            {
                comp.setEnabled(allowEdit);
            }
        }

        // Labels inside nested label panels are not direct children, so they are switched here one
        // by one.
        labelNodeType.setEnabled(allowEdit);
        labelSubtitleNodeDescription.setEnabled(allowEdit);
        labelSubtitleForwardRules.setEnabled(allowEdit);
        labelForwardLabel.setEnabled(allowEdit);
        labelInternalName.setEnabled(allowEdit);

        // Shown only for the start node, and enabled even when editing is off.
        selActiveAclButton.setVisible(nodeType == 1);
        selActiveAclButton.setEnabled(true);
        setGapRowVisible(gapRowActiveACL, nodeType == 1, this, rsGap);

        detailInternalTranslationKey.setEditable(allowEdit);

        // The forward label block appears on every node except the start node.
        labelForwardLabelPanel.setVisible(nodeType != 1);
        detailForwardLabel.setVisible(nodeType != 1);
        expandPanelForwardLabel.setVisible(nodeType != 1);

        detailForwardLabelTranslationKey.setEditable(allowEdit);
        setGapRowVisible(gapRowForwardLabel, nodeType != 1, this, rsGap);

        if (!allowEdit)
            detailInternalName.setBackground(ELOColors.disabledBackground);
        else
            detailInternalName.setBackground(ELOColors.normalBackground);

        if (!allowEdit)
            detailInternalTranslationKey.setBackground(ELOColors.disabledBackground);
        else
            detailInternalTranslationKey.setBackground(ELOColors.normalBackground);

        detailMemo.setEditable(allowEdit);

        if (!allowEdit)
            detailMemo.setBackground(ELOColors.disabledBackground);
        else
            detailMemo.setBackground(ELOColors.normalBackground);

        // The properties block is hidden for flow nodes (type 10).
        propertiesScroller.setVisible(nodeType != 10);

        // Read from the end script text, so setNode must fill that field before calling this
        // method.
        boolean useWFExtensions = "com.elo.workflowextensions".equals(detailEndScript.getText());
        detailProperties.setEditable(allowEdit && !useWFExtensions);
        labelDetailProperties.setVisible(nodeType != 10);
        labelDetailProperties.setEnabled(allowEdit);
        propertiesTooltip.setVisible(nodeType != 10);

        // Properties are editable only when editing is allowed and the extensions script is not
        // set; the background follows the same rule.
        if (allowEdit && !useWFExtensions)
            detailProperties.setBackground(ELOColors.normalBackground);
        else
            detailProperties.setBackground(ELOColors.disabledBackground);

        // wf extensions
        wfExtensionsEditor.setVisible(useWFExtensions);
        wfExtensionsEditor.setEnabled(allowEdit);
        setGapRowVisible(gapRowWFExtensions, useWFExtensions, contentPanelMoreOptions, rsGap);

        // The manual start option appears only on the start node; its gap row is in the
        // more-options grid.
        detailManualStartAllowed.setVisible(nodeType == 1);
        detailManualStartAllowed.setEnabled(allowEdit);
        setGapRowVisible(gapRowManualStartAllowed, nodeType == 1, contentPanelMoreOptions, rsGap);

        // Enable or disable field, label and buttons for user and group depending on node type:
        boolean hasUser = (nodeType == 1 || nodeType == 2);
        // The user block appears for start and user nodes.
        labelUser.setVisible(hasUser);
        detailUser.setVisible(hasUser);
        selUser.setVisible(hasUser);
        // The start node shows its user, but the user cannot be changed there.
        selUser.setEnabled(allowEdit && nodeType != 1); // Start node user cannot be selected
        setGapRowVisible(gapRowUser, hasUser, this, rsGap);

        // Whether the second group and department group rows appear depends on whether the loaded
        // node's user is a group.
        updateFieldVisibilityGroupRelated(isGroup, allowEdit);

        // Enable or disable labels and fields for start/end scripts depending on the node type:
        boolean hasStartScript = nodeType == 1 || nodeType == 2 || nodeType == 7 || nodeType == 9;
        // Start scripts exist for types 1, 2, 7 and 9; end scripts for every type except 0, 1 and
        // 10. Example: an end node (6) shows only the end script, and a cycle node (7) shows both.
        labelStartScriptPanel.setVisible(hasStartScript);
        labelStartScriptPanel.setEnabled(allowEdit);
        detailStartScript.setVisible(hasStartScript);
        labelStart.setEnabled(allowEdit);
        selStartScript.setVisible(hasStartScript);
        selStartScript.setEnabled(allowEdit);
        detailStartScript.setEditable(allowEdit);

        if (!allowEdit)
            detailStartScript.setBackground(ELOColors.disabledBackground);
        else
            detailStartScript.setBackground(ELOColors.normalBackground);
        setGapRowVisible(gapRowStartScript, hasStartScript, contentPanelMoreOptions, rsGap);

        boolean hasEndScript = nodeType != 0 && nodeType != 1 && nodeType != 10;
        labelEndScriptPanel.setVisible(hasEndScript);
        labelEndScriptPanel.setEnabled(allowEdit);
        labelEnd.setEnabled(allowEdit);
        detailEndScript.setVisible(hasEndScript);
        detailEndScript.setEditable(allowEdit);
        selEndScript.setVisible(hasEndScript);
        selEndScript.setEnabled(allowEdit);
        if (!allowEdit)
            detailEndScript.setBackground(ELOColors.disabledBackground);
        else
            detailEndScript.setBackground(ELOColors.normalBackground);
        setGapRowVisible(gapRowEndScript, hasEndScript, contentPanelMoreOptions, rsGap);

        // The state block is only for scatter nodes (type 3).
        statePanel.setVisible(nodeType == 3);
        labelState.setEnabled(allowEdit);
        detailState.setVisible(nodeType == 3);
        detailState.setEditable(allowEdit);
        if (!allowEdit)
            detailState.setBackground(ELOColors.disabledBackground);
        else
            detailState.setBackground(ELOColors.normalBackground);
        setGapRowVisible(gapRowState, nodeType == 3, contentPanelMoreOptions, rsGap);

        detailWeekend.setEnabled(allowEdit);

        // The return value is only for end nodes (type 6) and is preceded by a heading gap.
        boolean hasReturnValue = (nodeType == 6);
        returnValuePanel.setVisible(hasReturnValue);
        returnValueField.setVisible(hasReturnValue);
        returnValuePanel.setEnabled(allowEdit);
        returnValueField.setEditable(allowEdit);
        setGapRowVisible(gapRowReturnValue, hasReturnValue, this, rsHeadingGap);

        // Enable or disable field, label and buttons for forwarding depending on node type:
        boolean hasForwarding = (nodeType == 2);
        // The forwarding section is only for type 2. When editing is off, only the buttons inside
        // are disabled; the list itself is not.
        expandPanelForwarding.setVisible(hasForwarding);
        for (Component comp : contentPanelForwarding.getComponents())
        {
            if (comp instanceof AbstractButton)
                comp.setEnabled(allowEdit);
        }
        setGapRowVisible(gapRowForwarding, hasForwarding, this, rsHeadingGap);


        // Time limits exist for start, user and subworkflow nodes.
        boolean hasTimeLimit = (nodeType == 1 || nodeType == 2 || nodeType == 9);
        expandPanelDuration.setVisible(hasTimeLimit);
        setGapRowVisible(gapRowTimeEscalation, hasTimeLimit, this, rsHeadingGap);

        // Enable or disable text fields depending on node type:
        detailEscalationLevel1.setComponentsEnabled(allowEdit);
        // The level 1 user field is never typed into, and its select button appears only on the
        // start node.
        detailEscalationLevel1.getUserTextField().setEditable(false);
        labelEscalationLevel1.setEnabled(allowEdit);
        if (nodeType == 1) detailEscalationLevel1.getSelectButton().setVisible(true);
        else detailEscalationLevel1.getSelectButton().setVisible(false);

        detailEscalationLevel2.setComponentsEnabled(allowEdit);
        labelEscalationLevel2.setEnabled(allowEdit);

        detailEscalationLevel3.setComponentsEnabled(allowEdit);
        labelEscalationLevel3.setEnabled(allowEdit);

        // Due date fields appear only on type 2. They use allowWrite, which in setNode skips the
        // enter-date check, so an entered user node can still get a new due date when the rights
        // allow it.
        labelDelayDays.setVisible(nodeType == 2);
        detailDelayDays.setVisible(nodeType == 2);
        detailUserDelayDateIso.setVisible(nodeType == 2);
        labelDelayDays.setEnabled(allowWrite);
        detailDelayDays.setEditable(allowWrite);
        detailUserDelayDateIso.setEditable(allowWrite);
        setGapRowVisible(gapRowDelayDays, nodeType == 2, contentPanelMoreOptions, rsGap);

        // Single and clear options appear only for user nodes.
        detailSinglePanel.setVisible(nodeType == 2);
        detailSingle.setEnabled(allowEdit);
        setGapRowVisible(gapRowDetailSingle, nodeType == 2, contentPanelMoreOptions, rsGap);

        detailClearPanel.setVisible(nodeType == 2);
        detailClear.setEnabled(allowEdit);
        setGapRowVisible(gapRowDetailClear, nodeType == 2, contentPanelMoreOptions, rsGap);

        // The offset and duplication options depend on the current radio state, which setNode sets
        // before calling this method.
        boolean startCycle = nodeType == 7 && startCycleNode.isSelected();
        offsetPanel.setVisible(startCycle);
        offsetLabel.setEnabled(allowEdit);
        detailOffset.setVisible(startCycle);
        setGapRowVisible(gapRowCycleOffset, startCycle, contentPanelMoreOptions, rsGap);
        detailDuplicateCycleAtBeginning.setVisible(startCycle);
        duplicateCycleAtBeginningTooltip.setVisible(startCycle);
        detailDuplicateCycleAtBeginning.setEnabled(allowEdit);
        setGapRowVisible(gapRowDuplicateCycleAtBeginning, startCycle, contentPanelMoreOptions, rsGap);

        // The transfer panel is shown for start and server transfer nodes, and its gap follows the
        // visibility just set.
        serverTransferPanel.setVisible(nodeType == 1 || nodeType == 8);
        setGapRowVisible(gapRowServerTransferPanel, serverTransferPanel.isVisible(), this, rsGap);
        labelServerTransfer.setVisible(nodeType == 1 || nodeType == 8);
        detailServerTransfer.setVisible(nodeType == 1 || nodeType == 8);
        // Status von Transfer-Nodes ist nur in den Modes ALL_WORKFLOWS und EDIT_ACTIVE relevant
        boolean transferDeliveredVisible = nodeType == 8
                && (parentDialog.getDialogMode() == FlowDesignDialog.FlowDesignMode.SHOW_ALL_WORKFLOWS
                    || parentDialog.getDialogMode() == FlowDesignDialog.FlowDesignMode.EDIT_ACTIVE);
        labelTransferDelivered.setVisible(transferDeliveredVisible);
        // The two status gap rows belong to the transfer panel's grid and use its 3dlu gap.
        setGapRowVisible(gapRowServerTransferDelivered, transferDeliveredVisible, serverTransferPanel, rsMediumGap);
        boolean transferfinishedVisible = nodeType == 8
                && (parentDialog.getDialogMode() == FlowDesignDialog.FlowDesignMode.SHOW_ALL_WORKFLOWS
                    || parentDialog.getDialogMode() == FlowDesignDialog.FlowDesignMode.EDIT_ACTIVE);
        labelTransferFinished.setVisible(transferfinishedVisible);
        setGapRowVisible(gapRowServerTransferFinished, transferfinishedVisible, serverTransferPanel, rsMediumGap);

        serverTransferPanel.setEnabled(allowEdit);
        labelServerTransfer.setEnabled(allowEdit);
        detailServerTransfer.setEditable(allowEdit);
        labelTransferDelivered.setEnabled(allowEdit);
        labelTransferFinished.setEnabled(allowEdit);

        // The cycle type radios appear only for cycle nodes.
        cycleType.setVisible(nodeType == 7);
        startCycleNode.setEnabled(allowEdit);
        endCycleNode.setEnabled(allowEdit);
        detailOffset.setEnabled(allowEdit);
        setGapRowVisible(gapRowCycleType, nodeType == 7, this, rsGap);

        // The condition block is for if nodes (type 4) and end-of-cycle nodes (type 7 with the end
        // radio selected); the two subtitle tooltips split by type.
        boolean hasIndexCondition =
                (nodeType == 7 && endCycleNode.isSelected()) || nodeType == 4;
        labelSubtitleForwardRulesPanel.setVisible(hasIndexCondition);
        subtitleForwardRulesQuickInfo.setVisible(hasIndexCondition && nodeType == 4);
        subtitleCycleRulesQuickInfo.setVisible(hasIndexCondition && nodeType == 7);
        setGapRowVisible(gapRowForwardRulesSubtitle, hasIndexCondition, this, rsBigGap);
        labelIndexFieldName.setVisible(hasIndexCondition);
        selIndexFieldButton.setVisible(hasIndexCondition);
        detailIndexFieldName.setVisible(hasIndexCondition);
        if (!allowEdit)
            detailIndexFieldName.setBackground(ELOColors.disabledBackground);
        else
            detailIndexFieldName.setBackground(ELOColors.normalBackground);
        labelCycleCondition.setVisible(hasIndexCondition);
        detailCycleCondition.setVisible(hasIndexCondition);
        if (!allowEdit)
            detailCycleCondition.setBackground(ELOColors.disabledBackground);
        else
            detailCycleCondition.setBackground(ELOColors.normalBackground);
        labelCycleConditionValue.setVisible(hasIndexCondition);
        detailCycleConditionValue.setVisible((nodeType == 7 && endCycleNode.isSelected()) || nodeType == 4);
        if (!allowEdit)
            detailCycleConditionValue.setBackground(ELOColors.disabledBackground);
        else
            detailCycleConditionValue.setBackground(ELOColors.normalBackground);
        setGapRowVisible(gapRowIndexFieldName, hasIndexCondition, this, rsGap);
        setGapRowVisible(gapRowCycleCondition, hasIndexCondition, this, rsGap);
        setGapRowVisible(gapRowCycleConditionValue, hasIndexCondition, this, rsGap);

        // The collect options appear only for gather nodes (type 5).
        waitAllRadioButton.setVisible(nodeType == 5);
        waitCountRadioButton.setVisible(nodeType == 5);
        ignoreIdsPanel.setVisible(nodeType == 5);
        ignoreIdsLabel.setEnabled(allowEdit);
        detailCollect.setVisible(nodeType == 5);
        detailIgnoreIds.setVisible(nodeType == 5);
        if (!allowEdit)
            detailIgnoreIds.setBackground(ELOColors.disabledBackground);
        else
            detailIgnoreIds.setBackground(ELOColors.normalBackground);
        setGapRowVisible(gapRowCollectNodeWaitAll, nodeType == 5, this, rsGap);
        setGapRowVisible(gapRowCollectNodeWaitCount, nodeType == 5, this, rsGap);
        setGapRowVisible(gapRowCollectNodeIgnoreIds, nodeType == 5, this, rsGap);
        detailIgnoreIds.setVisible(nodeType == 5);

        subworkflowLabel.setVisible(nodeType == 9);
        subworkflowTemplate.setVisible(nodeType == 9);
        // The started-flow id is shown only when it has text, which setNode sets only for a
        // started subworkflow.
        subworkflowId.setVisible(nodeType == 9 && subworkflowId.getText().length() > 0);
        subworkflowTemplate.setEnabled(allowEdit);
        setGapRowVisible(gapRowSubworkflow, nodeType == 9, this, rsGap);

        // Flow priority is edited on the start node, node priority on user nodes.
        boolean hasFlowPriority = (nodeType == 1);
        boolean hasNodePriority = (nodeType == 2);
        labelFlowPriority.setVisible(hasFlowPriority);
        detailFlowPriority.setVisible(hasFlowPriority);
        setGapRowVisible(gapRowFlowPriority, hasFlowPriority, this, rsGap);
        labelNodePriority.setVisible(hasNodePriority);
        detailNodePriority.setVisible(hasNodePriority);
        setGapRowVisible(gapRowNodePriority, hasNodePriority, this, rsGap);

        boolean hasIndexRows = (nodeType == 2);
        indexRowsLabel.setVisible(hasIndexRows);
        indexRowsField.setVisible(hasIndexRows);
        indexRowsLabel.setEnabled(allowEdit);
        indexRowsField.setEditable(allowEdit);
        selIndexRowsButton.setVisible(hasIndexRows);
        selIndexRowsButton.setEnabled(allowEdit);
        setGapRowVisible(gapRowIndexRows, hasIndexRows, contentPanelMoreOptions, rsGap);

        boolean hasForm = (nodeType == 2 || nodeType == 1);
        formTemplatePanel.setVisible(hasForm);
        formTemplateField.setVisible(hasForm);
        formTemplateButton.setVisible(hasForm);
        formTemplateLabel.setEnabled(allowEdit);
        formTemplateField.setEditable(allowEdit);
        formTemplateButton.setEnabled(allowEdit);
        setGapRowVisible(gapRowFormTemplate, hasForm, contentPanelMoreOptions, rsGap);

        // Actions im Formular
        boolean hasActions = (nodeType == 2);
        actionButtonsPanel.setVisible(hasActions);
        actionButtonsField.setVisible(hasActions);
        selClientScriptsButton.setVisible(hasActions);
        actionButtonsLabel.setEnabled(allowEdit);
        actionButtonsField.setEditable(allowEdit);
        selClientScriptsButton.setEnabled(allowEdit);
        setGapRowVisible(gapRowActionButtons, hasActions, contentPanelMoreOptions, rsGap);

        // Start node templates and package levels
        packageComboBox.setVisible(isRoot);
        setGapRowVisible(gapRowPackage, isRoot, this, rsGap);
        packageLevelComboBox.setVisible(isRoot);
        packageLabel.setVisible(isRoot);
        packageLevelLabel.setVisible(isRoot);
        setGapRowVisible(gapRowLevel, isRoot, this, rsGap);

        //Flows plugin output node
        boolean isPluginNode = nodeType == 10;
        // Flow node blocks; the error user panel also requires synchronous mode.
        flowsSynchPanel.setVisible(isPluginNode);
        setGapRowVisible(gapRowFlowsSynchPanel, isPluginNode, this, rsHeadingGap);
        flowsSettingsPanel.setVisible(isPluginNode);
        setGapRowVisible(gapRowFlowsSettings, isPluginNode, this, rsGap);
        flowsCombo.setVisible(isPluginNode);
        flowsErrorUserPanel.setVisible(isPluginNode && radioSync.isSelected());
        setGapRowVisible(gapRowFlowsErroruser, isPluginNode, this, rsGap);

        // A nested grid panel counts as content only if one of its children is visible; any other
        // component counts for itself.
        Predicate<Component> findInPanel = (c) -> {
            if (c instanceof EloPanel)
                return Arrays.stream(((EloPanel) c).getComponents())
                        .anyMatch(Component::isVisible);
            else
                return true;
        };

        // The more-options section is hidden when nothing in it would show. Example: for a flow
        // node without the extensions script, every block there is hidden. Panels such as the
        // properties label panel stay visible themselves but have only hidden children, so the
        // whole section disappears.
        boolean hasVisibleMoreOptions = Arrays.stream(expandPanelMoreOptions.getContent().getComponents())
                .filter(Component::isVisible)
                .anyMatch(findInPanel);

        expandPanelMoreOptions.setVisible(hasVisibleMoreOptions);
    }

	/**
	 * Set the panel to display node data associated to displayed flow.
	 * 
	 * @param node
	 * @param flow
	 */
	public void setNode(WFNode node, WFDiagram flow) {
		// Loads a node and its diagram into the fields, then sets visibility and editability
		// through enableFields. skipEvents and saveDataEnabled are off while fields are filled, so
		// the resulting events neither validate nor store; a normal load restores both at the end.
		// A null node clears the panel instead.
		log.debug("called");
		skipEvents = true;
		this.wfDiagram = flow;
		this.node = node;
		// initial values:
		boolean allowEdit = false;
		int nodeType = 2;

		if (node == null) {
			clear();
			return;
		}
		saveDataEnabled = false;

		// Editing starts as allowed only for a node without an enter date, and then also needs
		// write access on the diagram. Start-workflow mode allows it regardless, and further
		// rights are added near the end. Example: an entered node in an active flow is read-only
		// even with write access.
		if (node.getEnterDateIso() == null || node.getEnterDateIso().length() == 0) {
			allowEdit = true;
		}
		boolean allowEditAcl = false;
		int access = flow.getAccess();
		if (AclUtil.canWrite(access)) {
			allowEditAcl = true;
		}
		allowEdit = allowEdit && allowEditAcl;

		if (parentDialog.getDialogMode() == FlowDesignDialog.FlowDesignMode.START_WORKFLOW) {
			allowEdit = true;
		}

		nodeType = node.getType();
		setNodeType(nodeType);
		// Packages are selected from the diagram only for the start node; other nodes pass null.
		selectPackageComboBoxes(flow, nodeType == 1);
		
		if (node.getType() == 8) {
			nodeTypeServertransferQuickInfo.setVisible(true);	
		}else if (node.getType() == 9) {
			nodeTypeSubworkflowQuickInfo.setVisible(true);	
		}

		// When no icon matches the node's guid, the icon selection is left as it was.
		setNodeIcon(nodeType, node.getIconId());

		// The start node shows and edits the diagram's name and translation key rather than its
		// own.
		if (nodeType == 1) {
			detailInternalName.setText(flow.getName());
			detailInternalTranslationKey.setText(flow.getNameTranslationKey());
		} else {
			detailInternalName.setText(node.getName());
			detailInternalTranslationKey.setText(node.getNameTranslationKey());
		}

		detailForwardLabel.setText(node.getLabel());
		detailForwardLabelTranslationKey.setText(node.getLabelTranslationKey());

		String userName = null;
		// The special ids -2 and -4 get fixed texts, and other ids are looked up in the list
		// cache. Any id without a display name, -1 included, is shown as its number: an uncached
		// id 57 shows "57".
		if (node.getUserId() == -2) {
			userName = commonText.getString("HeaderFLOW_OWNER");
		} else if (node.getUserId() == -4) {
			userName = commonText.getString("Superior");
		} else if (node.getUserId() != -1) {
			UserName un = workspace.getConnectionInfo().getListCache().getUserName(node.getUserId());
			if (un != null) {
				userName = DisplayMapper.map(un);
			}
		}
		if (userName == null) {
			userName = Integer.toString(node.getUserId());
		}

		detailUser.setText(userName);
		// Kept as an id beside the text, so storeDetail can compare ids.
		selectedUser = node.getUserId();

		// The second-group text is replaced only when the cache knows the id.
		selectedSecondGroup = node.getDepartment2();
		UserName secondGroupName = workspace.getConnectionInfo().getListCache().getUserName(selectedSecondGroup);
		if (secondGroupName != null) {
			detailSecondGroup.setText(DisplayMapper.map(secondGroupName));
		}

		// 0 means no department group; otherwise the field shows the group number.
		if (node.getDepartmentGroup() != 0) {
			detailDepartmentGroup.setText(String.valueOf(node.getDepartmentGroup()));
		} else {
			detailDepartmentGroup.setText("");
		}

		// Non-flow nodes edit the stored enter and exit scripts directly. A flow node stores one
		// key in either slot: a non-empty exit value means asynchronous mode with an event key,
		// otherwise synchronous mode with a direct key.
		if (nodeType != 10) {
			detailStartScript.setText(node.getOnEnter());
			detailEndScript.setText(node.getOnExit());
		} else {
			boolean async = !StringUtils.isEmpty(node.getOnExit());
			radioAsync.setSelected(async);
			radioSync.setSelected(!async);
			if (async) {
				loadEvents();
			} else {
				loadTemplateGuids();
			}
			// The stored value carries a mode prefix: "flows-plugin/wf-direct/x1" selects
			// synchronous mode and looks up key "x1". An unknown key goes into the editable combo
			// as plain text, and a value without the prefix selects the placeholder.
			String event = async ? node.getOnExit() : node.getOnEnter();
			String prefix = async ? "flows-plugin/wf-event/" : "flows-plugin/wf-direct/";
			if (event != null && event.startsWith(prefix)) {
				event = event.substring(prefix.length());
				
				FlowsWorkflowLoader.FlowsItem item = async ? flowsWorkflowLoader.getEvent(event) : flowsWorkflowLoader.getDirect(event);
				flowsCombo.setSelectedItem(item != null ? item : event);
			} else {
				flowsCombo.setSelectedIndex(0);
			}
		}

		// Filled for every type, though only the scatter block shows this field.
		detailState.setText(node.getYesNoCondition());

		// set Yes/No mask

		if (nodeType == 4 || nodeType == 7)
		{
			// Splits a stored condition into field name, operator and value. Two-character
			// operators are tested before their one-character prefixes, so "amount>=10" splits
			// into "amount", ">=" and "10" rather than ">" and "=10". The first occurrence of the
			// matched operator is used.
			String yesNoCondition = node.getYesNoCondition();
			String maskName = "";
			String selectedCondition = "";
			String conditionValue = "";
			int conditionLength = 0;
			int startIndex = 0;
			boolean found = false;
			if (yesNoCondition.contains("<>") && !found) {
				conditionLength = "<>".length();
				startIndex = yesNoCondition.indexOf("<>");
				found = true;
			}
			if (yesNoCondition.contains(">=") && !found) {
				conditionLength = ">=".length();
				startIndex = yesNoCondition.indexOf(">=");
				found = true;
			}
			if (yesNoCondition.contains("<=") && !found) {
				conditionLength = "<=".length();
				startIndex = yesNoCondition.indexOf("<=");
				found = true;
			}
			if (yesNoCondition.contains(">") && !found) {
				conditionLength = ">".length();
				startIndex = yesNoCondition.indexOf(">");
				found = true;
			}
			if (yesNoCondition.contains("<") && !found) {
				conditionLength = "<".length();
				startIndex = yesNoCondition.indexOf("<");
				found = true;
			}
			if (yesNoCondition.contains("=") && !found) {
				conditionLength = "=".length();
				startIndex = yesNoCondition.indexOf("=");
				found = true;
			}
			// Without any operator the start index stays 0, so the name and operator come out
			// empty and the whole text becomes the value.
			maskName = yesNoCondition.substring(0, startIndex);
			selectedCondition = yesNoCondition.substring(startIndex, startIndex + conditionLength);
			conditionValue = yesNoCondition.substring(startIndex + conditionLength, yesNoCondition.length());

			//Start_cycle as default
			if (node.getType() == 7) {
				// Flag 0x10 marks an end-of-cycle node. Otherwise the node is a cycle start, and
				// its offset comes from getMoveCyclePosX.
				if ((node.getFlags() & 0x10) != 0) {
					endCycleNode.setSelected(true);
					startCycleNode.setSelected(false);
				} else {
					int offset = node.getMoveCyclePosX();
					detailOffset.setText(Integer.toString(offset));
					startCycleNode.setSelected(true);
					endCycleNode.setSelected(false);
				}
				
				// Either bit of mask 5 turns the duplicate-at-beginning box on; storeDetail sets
				// or clears both bits together.
				if ((node.getFlags() & 5) != 0) {
					detailDuplicateCycleAtBeginning.setSelected(true);
				} else {
					detailDuplicateCycleAtBeginning.setSelected(false);
				}
			}
				detailIndexFieldName.setText(maskName);
			
			// Selects the parsed operator; if none matches, such as an empty one, the previous
			// selection stays.
			for (int i = 0; i < detailCycleCondition.getItemCount(); i++) {
				String currItemText = detailCycleCondition.getItemAt(i);
				if (currItemText.equals(selectedCondition)) {
					detailCycleCondition.setSelectedIndex(i);
					break;
				}
			}

			detailCycleConditionValue.setText(conditionValue);
		}

		if (nodeType == 9) {
			
			// The template list is reloaded, so it matches the dialog's current templates before
			// the stored template id is searched.
			updateSubWFList();
			
			// select the proper template WF
			int templateID = node.getSubTemplateId();
			int flowId = node.getSubFlowId();

			int items = subworkflowTemplate.getItemCount();
			for (int i = 0; i < items; i++) {
				WFDiagram item = subworkflowTemplate.getItemAt(i);
				if (item != null && item.getId() == templateID) {
					subworkflowTemplate.setSelectedIndex(i);
					break;
				}
			}
			
			// A positive sub flow id means the subworkflow has been started. Its id is then shown
			// and the template is locked, which also makes storeDetail skip the template.
			boolean isStarted = flowId > 0;
			
			subworkflowId.setVisible(isStarted);
			subworkflowTemplate.setEnabled(!isStarted);
			if (isStarted) {
				subworkflowId.setText(Integer.toString(flowId));
			}
		}

		// true if manual start possible
		detailManualStartAllowed.setSelected((node.getFlags() & 0x800) == 0);

		// Level 1 always takes its user from the diagram's time-limit user, for every node type.
		detailEscalationLevel1.setSelectedUserId(flow.getTimeLimitUserId());
		detailEscalationLevel1.setUserName(getUserName(flow.getTimeLimitUserId(), flow.getTimeLimitUserName()));
		
		// The start node shows the diagram's time limit, other nodes their own. The text is used
		// only when it splits into three colon-separated parts, taken as days, hours and minutes;
		// otherwise level 1's duration fields are left as they are.
		String duration = "";
		if (nodeType == 1) {
			duration = FlowDisplayItem.fmtDuration(flow.getTimeLimit());
		}else {
			duration = FlowDisplayItem.fmtDuration(node.getTimeLimit());
		}
		if(!duration.equals("")) {
			String[] time = duration.split(":");
			if (time.length == 3) {
				String maxDurationDays = time[0];
				String maxDurationHours = time[1];
				String maxDurationMin = time[2];
				detailEscalationLevel1.setMaxDurationDays(maxDurationDays);
				detailEscalationLevel1.setMaxDurationHours(maxDurationHours);
				detailEscalationLevel1.setMaxDurationMin(maxDurationMin);
			}
		}
		

		// Escalation entries come from the diagram for the start node and from the node for user
		// and subworkflow nodes; other types load none. Entry 0 feeds level 2 and entry 1 feeds
		// level 3.
		WFTimeLimit[] timeEscalations = null;
		if (nodeType == 1) {
			timeEscalations = wfDiagram.getTimeLimitEscalations();
		} else if (nodeType == 2 || nodeType == 9) {
			timeEscalations = node.getTimeLimitEscalations();
		}

		if (timeEscalations != null) {
			WFTimeLimit secondTimeEscalation = timeEscalations[0];
			WFTimeLimit thirdTimeEscalation = timeEscalations[1];

			// A level's user is loaded only when its duration text is not empty.
			String duration2 = FlowDisplayItem.fmtDuration(secondTimeEscalation.getTimeLimit());
			if(!duration2.equals("")) {
				String[] time = duration2.split(":");
				if (time.length == 3) {
					String maxDurationDays = time[0];
					String maxDurationHours = time[1];
					String maxDurationMin = time[2];
					detailEscalationLevel2.setMaxDurationDays(maxDurationDays);
					detailEscalationLevel2.setMaxDurationHours(maxDurationHours);
					detailEscalationLevel2.setMaxDurationMin(maxDurationMin);
				}
				
				detailEscalationLevel2.setSelectedUserId(secondTimeEscalation.getUserId());
				detailEscalationLevel2.setUserName(getUserName(secondTimeEscalation.getUserId(), secondTimeEscalation.getUserName()));
			}
			
			String duration3 = FlowDisplayItem.fmtDuration(thirdTimeEscalation.getTimeLimit());
			if(!duration3.equals("")) {
				String[] time = duration3.split(":");
				if (time.length == 3) {
					String maxDurationDays = time[0];
					String maxDurationHours = time[1];
					String maxDurationMin = time[2];
					detailEscalationLevel3.setMaxDurationDays(maxDurationDays);
					detailEscalationLevel3.setMaxDurationHours(maxDurationHours);
					detailEscalationLevel3.setMaxDurationMin(maxDurationMin);
				}
				
				detailEscalationLevel3.setSelectedUserId(thirdTimeEscalation.getUserId());
				detailEscalationLevel3.setUserName(getUserName(thirdTimeEscalation.getUserId(), thirdTimeEscalation.getUserName()));
			}
			
		}

		detailDelayDays.setText(Integer.toString(node.getDelayDays()));
		detailUserDelayDateIso.setIsoDate(node.getUserDelayDateIso());
		// storeDetail writes these flag bits back: 0x80 for the weekend box, 1 for single and 8
		// for clear.
		detailWeekend.setSelected((node.getFlags() & 0x80) != 0);

		detailSingle.setSelected((node.getFlags() & 1) != 0);
		detailClear.setSelected((node.getFlags() & 8) != 0);

		// The form spec holds the form templates on start and user nodes; a collect node uses the
		// same field for its ignore ids further down.
		if (nodeType == 1 || nodeType == 2) {
			formTemplateField.setText(node.getFormSpec());
		}

		if (nodeType == 2) {
			String[] objKeyNames = node.getObjKeyNames();
			if(objKeyNames != null && objKeyNames.length > 0) {
				// Names are joined with a trailing space after each one: ["A","B"] gives "A B ".
				// storeDetail splits that back into ["A","B"] because split drops trailing empty
				// strings.
				StringBuffer objKeysNamesBuffer = new StringBuffer();
				for (int i = 0; i< objKeyNames.length; i++) {
					String objKeyName = objKeyNames[i];
					objKeysNamesBuffer.append(objKeyName + " ");
				}
				indexRowsField.setText(objKeysNamesBuffer.toString());
			}
			
			String[] actionButtonsNames = node.getScriptNames();
			if(actionButtonsNames != null && actionButtonsNames.length > 0) {
				StringBuffer actionButtonsBuffer = new StringBuffer();
				for (int i = 0; i< actionButtonsNames.length; i++) {
					String actionButtonName = actionButtonsNames[i];
					actionButtonsBuffer.append(actionButtonName + " ");
				}
				actionButtonsField.setText(actionButtonsBuffer.toString());
			}
		}

		if (nodeType == 6) {
			returnValueField.setText(node.getReturnValue());
		}

		if (nodeType == 6) {
			returnValueField.setText(node.getReturnValue());
		}

		// -1 selects wait-for-all, and a positive count selects wait-for-count with that number. 0
		// or other negatives leave both radios as they were.
		if (nodeType == 5) {
			if (node.getNbOfDonesToExit() == -1)
			{
				waitAllRadioButton.setSelected(true);
			}
			if (node.getNbOfDonesToExit() > 0)
			{
				waitCountRadioButton.setSelected(true);
				detailCollect.setText(Integer.toString(node.getNbOfDonesToExit()));
			}
			String formSpec = node.getFormSpec();
			detailIgnoreIds.setText(formSpec);
		}

		// The flow priority is loaded for every node type; the node priority only for user nodes.
		int flowPrio = flow.getPrio();
		detailFlowPriority.setSelectedIndex(flowPrio);
		if (nodeType == 2) {
			int nodePrio = node.getPrio();
			detailNodePriority.setSelectedIndex(nodePrio);
		}

		// Associations are loaded only for user nodes, the only type that shows the forwarding
		// list.
		if (nodeType == 2) {
			assocModel.setData(node, flow);
		}

		// error user of the node
		if (nodeType == 10) {
			// A flow node keeps its error user in the first escalation entry, or -1 when there is
			// none. The field is emptied if the cache has no name.
			if (node.getTimeLimitEscalations() != null && node.getTimeLimitEscalations().length > 0) {
				errorUser = node.getTimeLimitEscalations()[0].getUserId();
			} else {
				errorUser = -1;
			}
			UserName errorUserName = workspace.getConnectionInfo().getListCache().getUserName(errorUser);
			if (errorUserName != null) {
				errorUserTextField.setText(DisplayMapper.map(errorUserName));
				
			} else {
				errorUserTextField.setText("");
			}
		}

		detailServerTransfer.setText(node.getProcessOnServerId());
		
		String enterDateIso = node.getEnterDateIso();
		// A date is appended to its status label only when the ISO value turns into non-empty
		// display text; clear resets both labels to their plain text.
		String enterDate = DateUtil.displayDateFromIso(enterDateIso, DateUtil.WITH_MINUTES);
		if (enterDate != null && enterDate.length() > 0) {
			labelTransferDelivered.setText(workflowText.getString("TransferDelivered") + " " + enterDate);
		}
		
		String exitDateIso = node.getExitDateIso();
		String exitDate = DateUtil.displayDateFromIso(exitDateIso, DateUtil.WITH_MINUTES);
		if (exitDate != null && exitDate.length() > 0) {
			labelTransferFinished.setText(workflowText.getString("TransferFinished") + " " + exitDate);
		}

		detailMemo.setText(node.getComment());
		// Moves the caret to the start, so long texts open at the top.
		detailMemo.setCaretPosition(0);

		detailProperties.setText(node.getProperties());
		detailProperties.setCaretPosition(0);

		// Final edit rights also need the edit-workflow right, an editable flow panel and a closed
		// department-group dialog. The write right used for the due date skips the enter-date
		// check and the dialog test.
		boolean hasEditWorkflowRight = workspace.getConnectionInfo().hasEditWorkflowRight();
		allowEdit = allowEdit && hasEditWorkflowRight && flowPanel.getEditFlow() && !parentDialog.isDepartmentGroupDialogOpened();
		boolean allowWrite = hasEditWorkflowRight && allowEditAcl && flowPanel.getEditFlow();
		enableFields(allowWrite, allowEdit, nodeType, node.getId(), DepartmentGroupHelper.isGroupNode(node, workspace));
		
		// A new department-group action is set on every load.
		selDepartmentGroup.setAction(new DepartmentGroupDialogAction(workspace, parentDialog, false));
		selDepartmentGroup.setToolTipText(workflowText.getString("DepartmentgroupTitle"));
	
		saveDataEnabled = true;
		skipEvents = false;
	}

	/**
	 * For the start node, selects the package and level of the diagram's stored level guid; other
	 * nodes pass null.
	 */
	private void selectPackageComboBoxes(WFDiagram flow, boolean isBeginNode) {
		selectPackage(workspace, packageComboBox, packageLevelComboBox, isBeginNode ? flow.getPackageName() : null);
	}

	/**
	 * Looks up the package that owns the level guid, then the level within that package, and
	 * selects both; a blank name selects null instead. Both results are read without null checks,
	 * so the cache must return objects here. Order matters: selecting the package fires its item
	 * listener, which refills the level combo before the level is selected.
	 */
	public static void selectPackage(Workspace workspace, JComboBox<PackageData> packageComboBox, JComboBox<PackageLevelData> packageLevelComboBox, String levelGuid) {
		PackageCache packageCache = workspace.getConnectionInfo().getPackageCache();
		PackageData packageData = packageCache.getPackageData(levelGuid);
		PackageLevelData levelData = packageCache.getPackageLevelData(packageData.getGuid(), levelGuid);

		if (!packageData.getName().isBlank()) {
			packageComboBox.setSelectedItem(packageData);
		} else {
			packageComboBox.setSelectedItem(null);
		}

		if (!levelData.getName().isBlank()) {
			packageLevelComboBox.setSelectedItem(levelData);
		} else {
			packageLevelComboBox.setSelectedItem(null);
		}
	}

	/**
	 * Prefers the name stored with the node or diagram. Only when that is empty is the id looked
	 * up in the list cache, and null comes back when the cache does not know it.
	 */
	private String getUserName(int idFromNode, String nameFromNode) {
		if (StringUtils.isEmpty(nameFromNode)) {
			UserName userName = workspace.getConnectionInfo().getListCache().getUserName(idFromNode);
			if (userName != null) {
				return DisplayMapper.map(userName);
			}
			return null;
		}

		return nameFromNode;
	}

	/**
	 * Rebuilds the template combo from the dialog's templates with the empty entry first.
	 * skipEvents guards the rebuild and is set to false on exit, also when called from within
	 * setNode.
	 */
	public void updateSubWFList() {
		if (subworkflowTemplate != null) {
			skipEvents = true;
			subworkflowTemplate.removeAllItems();

			// empty item first
			subworkflowTemplate.addItem(new WFDiagram());

			for (WFDiagram wfDiagram : parentDialog.getFlowTemplates()) {
				subworkflowTemplate.addItem(wfDiagram);
			}

			skipEvents = false;
		}
	}

	// shows the translated description of the node type
	private void setNodeType(int nodeType) {
		log.debug("nodeType=" + nodeType);
		// Types outside 1 to 10 leave the description empty.
		String nodeTypeDescr = "";
		switch (nodeType) {
		case 1:
			nodeTypeDescr = workflowText.getString("HintStartNode");
			break;
		case 2:
			nodeTypeDescr = workflowText.getString("HintUser");
			break;
		case 3:
			nodeTypeDescr = workflowText.getString("HintScatter");
			break;
		case 4:
			nodeTypeDescr = workflowText.getString("HintIf");
			break;
		case 5:
			nodeTypeDescr = workflowText.getString("HintGather");
			break;
		case 6:
			nodeTypeDescr = workflowText.getString("HintEnd");
			break;
		case 7:
			nodeTypeDescr = workflowText.getString("HintCycle");
			break;
		case 8:
			nodeTypeDescr = workflowText.getString("HintServerTransfer");
			break;
		case 9:
			nodeTypeDescr = workflowText.getString("HintCallSubworkflow");
			break;
		case 10:
			nodeTypeDescr = workflowText.getString("HintFlow");
			break;
		default:
			break;
		}
		detailsNodeType.setText(nodeTypeDescr);
	}

	// selects the icon with the given guid in the icon combo box
	private void setNodeIcon(int nodeType, String nodeIconGuid) {
		log.debug("nodeType=" + nodeType + ", nodeIconGuid=" + nodeIconGuid);
		// Selects the first icon whose guid equals the node's, and leaves the selection as it is
		// when none matches. The item's guid is the receiver of equals, so a null node guid simply
		// matches nothing.
		for (int i = 0; i < detailNodeIcons.getItemCount(); i++) {
			WorkflowNodeIcon currNodeIcon = detailNodeIcons.getItemAt(i);
			if (currNodeIcon.getNodeIconGuid().equals(nodeIconGuid)) {
				detailNodeIcons.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Copies every field that differs into the node, or for the start node partly into the
	 * diagram, and returns whether anything changed. It reads selectedUser, selectedSecondGroup
	 * and errorUser, which setNode and the selection dialogs keep current, so setNode must have
	 * run for the same node first. The package level goes to the diagram stored by setNode, and a
	 * flow priority change also updates other user nodes in the flow panel.
	 */
	public boolean storeDetail( //
			WFNode detailNode, WFDiagram detailFlow) {

		log.debug("called");

		boolean dirty = false;
		// Type numbers come from the server constants here, unlike the literal numbers in
		// enableFields and setNode.
		WFNodeC consts = workspace.getConnectionInfo().getConst().getWORKFLOW_NODE();
		int TYPE_BEGIN = consts.getTYPE_BEGINNODE();
		int TYPE_COLLECT = consts.getTYPE_COLLECTNODE();
		int TYPE_PERSON = consts.getTYPE_PERSONNODE();
		int TYPE_IF = consts.getTYPE_IFNODE();
		int TYPE_SPLIT = consts.getTYPE_SPLITNODE();
		int TYPE_CYCLE = consts.getTYPE_CYCLE();
		int TYPE_SERVER_TRANSFER = consts.getTYPE_SET_SERVER_ID();
		int TYPE_SUBWORKFLOW = consts.getTYPE_CALL_SUB_WORKFLOW();
		int TYPE_END = consts.getTYPE_ENDNODE();

		int type = detailNode.getType();
		if (type == TYPE_BEGIN) {
			PackageLevelData selectedPackageLevelData = (PackageLevelData) packageLevelComboBox.getSelectedItem();
			String newValue = selectedPackageLevelData != null ? selectedPackageLevelData.getGuid() : null;
			// Null-safe comparison, because both the selected level and the stored package name
			// may be null.
			if (!org.apache.commons.lang3.StringUtils.equals(newValue, wfDiagram.getPackageName())) {
				wfDiagram.setPackageName(newValue);
				dirty = true;
			}
		}

		//save the selected icon
		WorkflowNodeIcon selectedNodeIcon = (WorkflowNodeIcon) detailNodeIcons.getSelectedItem();
		// With no selection, for example after clear, the node's icon stays unchanged.
		if (selectedNodeIcon != null) { //a icon is selected
			final String currSelectedIconGuid = selectedNodeIcon.getNodeIconGuid();
			if (!currSelectedIconGuid.equals(detailNode.getIconId())) {
				detailNode.setIconId(currSelectedIconGuid);
				dirty = true;
			}
		}

		String name = detailInternalName.getText();
		if (!name.equals(detailNode.getName())) {
			detailNode.setName(name);

			// The start node's name is also the diagram's name.
			if (type == TYPE_BEGIN) {
				detailFlow.setName(name);
			}

			dirty = true;
		}

		String translationKey = detailInternalTranslationKey.getText();

		if (!translationKey.equals(detailNode.getNameTranslationKey())) {
			detailNode.setNameTranslationKey(translationKey);
			dirty = true;
			if (type == TYPE_BEGIN) {
				detailFlow.setNameTranslationKey(translationKey);
			}
		}

		String forwardLabel = detailForwardLabel.getText();
		if (!forwardLabel.equals(detailNode.getLabel())) {
			detailNode.setLabel(forwardLabel);
			dirty = true;
		}

		String forwardLabelTranslationKey = detailForwardLabelTranslationKey.getText();
		if (!forwardLabelTranslationKey.equals(detailNode.getLabelTranslationKey())) {
			detailNode.setLabelTranslationKey(forwardLabelTranslationKey);
			dirty = true;
		}

		// Changing the user also refreshes the stored user and display names, drops the node's
		// department group and, for a person node, sets its design department to the new user. Ids
		// of -1 and below get empty names.
		if (selectedUser != detailNode.getUserId()) {
			detailNode.setUserId(selectedUser);
			if (selectedUser > -1) {

				UserName user = workspace.getConnectionInfo().getListCache().getUserName(selectedUser);
				if (user != null) {
					detailNode.setUserName(user.getName());
					detailNode.setUserDisplayName(user.getDisplayName());
				} else {
					detailNode.setUserName("");
					detailNode.setUserDisplayName(null);
				}
			} else {
				detailNode.setUserName("");
				detailNode.setUserDisplayName(null);
			}
			removeDepartmentGroup();
			if (detailNode.getType() == TYPE_PERSON) {
				detailNode.setDesignDepartment(selectedUser);
			}
			dirty = true;
		}
		// The second group is kept only on a person node with a real user (id above 0) whose
		// chosen second entry has cache type 0, the test the user dialog uses for groups. Choosing
		// the node's own user as second group clears it to -1. In every other case it is reset to
		// -1 and written when the stored value differs and is not the node's user.
		UserName department2User = workspace.getConnectionInfo().getListCache().getUserName(selectedSecondGroup);

		if ((type == TYPE_PERSON) && (selectedUser > 0) && (department2User != null) && (department2User.getType() == 0)) {
			// second department or user selection for a person node
			if ((selectedSecondGroup != detailNode.getDepartment2()) //
					&& (selectedSecondGroup != detailNode.getUserId())) {
				detailNode.setDepartment2(selectedSecondGroup);
				removeDepartmentGroup();
				dirty = true;
			} else if (selectedSecondGroup == detailNode.getUserId()) {
				// remove second group
				selectedSecondGroup = -1;
				detailNode.setDepartment2(selectedSecondGroup);
				removeDepartmentGroup();
				dirty = true;
			}
		} else {
			// remove second group
			selectedSecondGroup = -1;
			if ((selectedSecondGroup != detailNode.getDepartment2()) //
					&& (selectedSecondGroup != detailNode.getUserId())) {
				detailNode.setDepartment2(selectedSecondGroup);
				removeDepartmentGroup();
				dirty = true;
			}
		}

		if (type != 10) {
			String onEnter = detailStartScript.getText();
			if (!onEnter.equals(detailNode.getOnEnter())) {
				detailNode.setOnEnter(onEnter);
				dirty = true;
			}

			onEnter = detailEndScript.getText();
			if (!onEnter.equals(detailNode.getOnExit())) {
				detailNode.setOnExit(onEnter);
				dirty = true;
			}
		} else { // flow node
			// For a flow node, synchronous mode stores the prefixed key in the enter slot and
			// empties the exit slot; asynchronous mode does the reverse. An empty key is stored
			// without a prefix. Example: sync with key "x1" stores "flows-plugin/wf-direct/x1" and
			// "".
			boolean onEnter = radioSync.isSelected();
			String control = onEnter ? "flows-plugin/wf-direct/" : "flows-plugin/wf-event/";
			String genumkey;
			// The editable combo holds either a loaded item or text typed by the user.
			if (flowsCombo.getSelectedItem() instanceof FlowsWorkflowLoader.FlowsItem) {
				genumkey = ((FlowsWorkflowLoader.FlowsItem) flowsCombo.getSelectedItem()).getKey();
			} else {
				genumkey = (String) flowsCombo.getSelectedItem();
			}
			if (!StringUtils.isEmpty(genumkey)) {
				genumkey = control + genumkey;
			}
			// Also rewrites when the other slot is not empty, so switching modes clears the old
			// slot.
			if (onEnter) {
				if (!org.apache.commons.lang3.StringUtils.equals(genumkey, detailNode.getOnEnter())
						|| !StringUtils.isEmpty(detailNode.getOnExit())) {
					detailNode.setOnEnter(genumkey);
					detailNode.setOnExit("");
					dirty = true;
				}
			} else {
				if (!org.apache.commons.lang3.StringUtils.equals(genumkey, detailNode.getOnExit())
						|| !StringUtils.isEmpty(detailNode.getOnEnter())) {
					detailNode.setOnEnter("");
					detailNode.setOnExit(genumkey);
					dirty = true;
				}
			}
		}

		// Only the start node edits the diagram's level 1 user. Its stored name is cleared, so
		// getUserName looks it up in the cache on the next load.
		if (type == TYPE_BEGIN && detailFlow.getTimeLimitUserId() != detailEscalationLevel1.getSelectedUserId()) {
			detailFlow.setTimeLimitUserId(detailEscalationLevel1.getSelectedUserId());
			detailFlow.setTimeLimitUserName(null);
			dirty = true;
		}

		// time limit
		String edTimeLimit1 = detailEscalationLevel1.getMaxDurationText();
		// For the start node a zero duration is stored as -1 on the diagram; other nodes keep 0.
		// The ISO form is cleared whenever the limit changes.
		int limit = FlowDisplayItem.getDuration(edTimeLimit1);
		if (type == TYPE_BEGIN) {
			if (limit == 0) {
				limit = -1;
			}
			if (limit != detailFlow.getTimeLimit()) {
				detailFlow.setTimeLimit(limit);
				detailFlow.setTimeLimitIso(null);
				dirty = true;
			}
		} else if (limit != detailNode.getTimeLimit()) {
			detailNode.setTimeLimit(limit);
			detailNode.setTimeLimitIso(null);
			dirty = true;
		}

		// first escalation
		WFTimeLimit escalation2;
		// Entries 0 and 1 of the existing array are edited in place and set back below as a new
		// two-element array, so the array must hold at least two entries.
		if (type == TYPE_BEGIN) {
			escalation2 = detailFlow.getTimeLimitEscalations()[0];
		} else {
			escalation2 = detailNode.getTimeLimitEscalations()[0];
		}

		// On a flow node, entry 0 holds the error user instead of a second escalation.
		if (type == 10) { // flow node
			escalation2.setUserId(errorUser);
			escalation2.setUserName(errorUserTextField.getText());
		} else {
			// When isCorrectInput is false, the entry is reset to no user and no limit; this
			// branch marks the detail as changed every time.
			if (detailEscalationLevel2.isCorrectInput()) {
				edTimeLimit1 = detailEscalationLevel2.getMaxDurationText();
				limit = FlowDisplayItem.getDuration(edTimeLimit1);
				// A zero limit becomes -1 on the start node, as for the main limit.
				if ((type == TYPE_BEGIN) && (limit == 0)) {
					limit = -1;
				}

				if (limit != escalation2.getTimeLimit()) {
					escalation2.setTimeLimit(limit);
					escalation2.setTimeLimitIso(null);
					dirty = true;
				}

				if (detailEscalationLevel2.getSelectedUserId() != escalation2.getUserId()) {
					escalation2.setUserId(detailEscalationLevel2.getSelectedUserId());
					escalation2.setUserName(null);
					dirty = true;
				}
			} else { // reset escalation
				escalation2.setUserId(-1);
				escalation2.setUserName("");
				escalation2.setTimeLimit(0);
				dirty = true;
			}
		}

		// second escalation
		WFTimeLimit escalation3;
		if (type == TYPE_BEGIN) {
			escalation3 = detailFlow.getTimeLimitEscalations()[1];
		} else {
			escalation3 = detailNode.getTimeLimitEscalations()[1];
		}

		// Level 3 follows the same rules for every type, flow nodes included.
		if (detailEscalationLevel3.isCorrectInput()) {
			edTimeLimit1 = detailEscalationLevel3.getMaxDurationText();
			limit = FlowDisplayItem.getDuration(edTimeLimit1);
			if ((type == TYPE_BEGIN) && (limit == 0)) {
				limit = -1;
			}

			if (limit != escalation3.getTimeLimit()) {
				escalation3.setTimeLimit(limit);
				escalation3.setTimeLimitIso(null);
				dirty = true;
			}

			if (detailEscalationLevel3.getSelectedUserId() != escalation3.getUserId()) {
				escalation3.setUserId(detailEscalationLevel3.getSelectedUserId());
				escalation3.setUserName(null);
				dirty = true;
			}
		} else { // reset escalation
			escalation3.setUserId(-1);
			escalation3.setUserName("");
			escalation3.setTimeLimit(0);
			dirty = true;
		}

		WFTimeLimit[] timeLimits = { escalation2, escalation3 };

		if (type == TYPE_BEGIN) {
			detailFlow.setTimeLimitEscalations(timeLimits);
		} else {
			detailNode.setTimeLimitEscalations(timeLimits);
		}

		// weekend
		boolean weekend = detailWeekend.isSelected();
		// Sets or clears bit 0x80 only when its state differs from the checkbox.
		if (((detailNode.getFlags() & 0x80) != 0) != weekend) {
			if (weekend) {
				detailNode.setFlags(detailNode.getFlags() | 0x80);
			} else {
				detailNode.setFlags(detailNode.getFlags() & (~0x80));
			}
			dirty = true;
		}

		// delay days
		int newDelayDays = 0;
		// Non-numeric text becomes 0 and is logged, and negative numbers are ignored. Example:
		// "abc" stores 0, while "-3" keeps the old value.
		try {
			newDelayDays = Integer.valueOf(detailDelayDays.getText());
		} catch (NumberFormatException e) {
			log.debug("DelayDays is not a number : [" + detailDelayDays.getText() + "]");
		}
		if (newDelayDays >= 0) { // only accept zero or bigger values
			if (newDelayDays != detailNode.getDelayDays()) {
				detailNode.setDelayDays(newDelayDays);
				dirty = true;
			}
		}

		// user delay date
		String detailDelayIso = detailUserDelayDateIso.getIsoDate();
		// Compared as strings; the node's stored value is dereferenced, so it must not be null.
		if (!detailNode.getUserDelayDateIso().equals(detailDelayIso)) {
			detailNode.setUserDelayDateIso(detailDelayIso);
			dirty = true;
		}

		// Only when the checkbox is shown and enabled, so a read-only or other-type node keeps its
		// bit as it was.
		if (detailSinglePanel.isVisible() && detailSingle.isEnabled()) {
			boolean single = detailSingle.isSelected();
			if (((detailNode.getFlags() & 1) != 0) != single) {
				if (single) {
					detailNode.setFlags(detailNode.getFlags() | 1);
				} else {
					detailNode.setFlags(detailNode.getFlags() & (~1));
				}
				dirty = true;
			}
		}

		if (detailClearPanel.isVisible() && detailClear.isEnabled()) {
			boolean clear = detailClear.isSelected();
			if (((detailNode.getFlags() & 8) != 0) != clear) {
				if (clear) {
					detailNode.setFlags(detailNode.getFlags() | 8);
				} else {
					detailNode.setFlags(detailNode.getFlags() & (~8));
				}
				dirty = true;
			}
		}

		// Builds the yes/no condition. A scatter node stores the state text; cycle and if nodes
		// join name, operator and value, and an empty name or value gives an empty condition.
		// Example: "status", "<>" and "done" give "status<>done", which setNode splits back. Other
		// types store the empty string.
		String cond = "";
		if (type == TYPE_SPLIT) {
			cond = detailState.getText();
		} else if ((type == TYPE_CYCLE) || (type == TYPE_IF)) {
			Object condOperatorObj = detailCycleCondition.getSelectedItem();

			String condOperator = "";
			if (condOperatorObj != null) {
				condOperator = (String) condOperatorObj;
			}
			String value = detailIndexFieldName.getText();
			String cycleCondition = detailCycleConditionValue.getText();
			if ((value.length() > 0) && (cycleCondition.length() > 0)) {
				cond = value + condOperator + cycleCondition;
			}
		}
		if (!cond.equals(detailNode.getYesNoCondition())) {
			detailNode.setYesNoCondition(cond);
			dirty = true;
		}

		// The end cycle radio sets 0x10. The start cycle radio clears it and sets or clears both
		// bits of mask 5 from the duplicate box. With neither radio selected the flags stay
		// unchanged.
		if (type == TYPE_CYCLE) {
			// flag 0x10 marks the end node of a cycle
			int newFlag = detailNode.getFlags();
			if (endCycleNode.isSelected()) {
				newFlag |= 0x10;
			}
			if (startCycleNode.isSelected()) {
				newFlag &= ~0x10;

				if (detailDuplicateCycleAtBeginning.isSelected()) {
					newFlag |= 5;
				} else {
					newFlag &= ~5;
				}

				// An empty offset keeps the stored value, and a non-number is logged and keeps it
				// too.
				if (!detailOffset.getText().trim().equals("")) {
					try {
						int intOffset = Integer.valueOf(detailOffset.getText());
						if (intOffset != detailNode.getMoveCyclePosX()) {
							detailNode.setMoveCyclePosX(intOffset);
							dirty = true;
						}
					} catch (NumberFormatException ex) {
						log.warn("Unparseble offset input " , ex);
					}
				}
			}
			if (newFlag != detailNode.getFlags()) {
				detailNode.setFlags(newFlag);
				dirty = true;
			}
		}

		if (type == TYPE_BEGIN) {
			// flag 0x800 is set when a manual start is not allowed
			boolean manualStartAllowed = detailManualStartAllowed.isSelected();
			// The bit is set when manual start is not allowed, so it changes when its state
			// differs from the negated checkbox. Example: box ticked with the bit set gives true
			// != false, so the bit is cleared.
			if ((((detailNode.getFlags() & 0x800) != 0) //
					!= !manualStartAllowed) //
			) {
				if (!manualStartAllowed) {
					detailNode.setFlags(detailNode.getFlags() | 0x800);
				} else {
					detailNode.setFlags(detailNode.getFlags() & (~0x800));
				}
				dirty = true;
			}
		}

		// The new flow priority is the selected index. When it changes, nodePrioBulkChange moves
		// every user node at the old flow priority to the new one, for example from 1 to 0, while
		// nodes at other priorities keep theirs.
		if (type == TYPE_BEGIN) {
            int newFlowPriority = detailFlowPriority.getSelectedIndex();
			int oldFlowPriority = detailFlow.getPrio();

            if (detailFlow.getPrio() != newFlowPriority) {
                detailFlow.setPrio(newFlowPriority);
                nodePrioBulkChange(newFlowPriority, oldFlowPriority);
                dirty = true;
            }
		} else if (type == TYPE_PERSON) {
			int newNodePriority = detailNodePriority.getSelectedIndex();
            if (detailNode.getPrio() != newNodePriority) {
				detailNode.setPrio(newNodePriority);
                dirty = true;
            }
		}

		String memo = detailMemo.getText();
		if (!memo.equals(detailNode.getComment())) {
			detailNode.setComment(memo);
			dirty = true;
		}

		String properties = detailProperties.getText();
		if (!properties.equals(detailNode.getProperties())) {
			detailNode.setProperties(properties);
			dirty = true;
		}

		// Wait-for-all, and any count that is empty or does not parse, is stored as -1: "3" stores
		// 3, "x" stores -1. The ignore ids go into the form spec field.
		if (type == TYPE_COLLECT) {
			int newNbOfDonesToExit = -1;
			if (waitCountRadioButton.isSelected()) {
				if (!detailCollect.getText().equals("")) {
					try {
						newNbOfDonesToExit = Integer.valueOf(detailCollect.getText());
					} catch (Exception e) {
						// do nothing, keep -1
						log.debug(e);
					}
				}
			}
			if (newNbOfDonesToExit != detailNode.getNbOfDonesToExit()) {
				detailNode.setNbOfDonesToExit(newNbOfDonesToExit);
				dirty = true;
			}

			// getFormSpec is dereferenced, so it must not be null on a collect node.
			String strout = detailNode.getFormSpec();
			if (!strout.equals(detailIgnoreIds.getText())) {

				detailNode.setFormSpec(detailIgnoreIds.getText());
				dirty = true;
			}
		}

		if (type == TYPE_BEGIN || type == TYPE_SERVER_TRANSFER) {
			String serverTransferString = detailServerTransfer.getText();
			if (!serverTransferString.equals(detailNode.getProcessOnServerId())) {
				detailNode.setProcessOnServerId(serverTransferString);
				dirty = true;
			}
		}

		//the form templates
		if (type == TYPE_BEGIN || type == TYPE_PERSON) {
			String currFormTemplates = formTemplateField.getText();
			if (!currFormTemplates.equals(detailNode.getFormSpec())) {
				detailNode.setFormSpec(currFormTemplates);
				dirty = true;
			}
		}

		//the index rows and the action buttons
		if (type == TYPE_PERSON) {
			// Splitting on single spaces turns an empty field into [""], which isEqualArrayData
			// treats as equal to a null array. On an exception the rest of this block is skipped
			// and the exception is logged.
			try {
				String currIndexRows = indexRowsField.getText();
				String[] currIndexRowsList = currIndexRows.split(" ");
				if (!isEqualArrayData(currIndexRowsList, detailNode.getObjKeyNames())) {
					detailNode.setObjKeyNames(currIndexRowsList);
					dirty = true;
				}

				String currActionButtons = actionButtonsField.getText();
				String[] currActionButtonsList = currActionButtons.split(" ");
				if (!isEqualArrayData(currActionButtonsList, detailNode.getScriptNames())) {
					detailNode.setScriptNames(currActionButtonsList);
					dirty = true;
				}
			} catch (Exception e) {
				log.warn("Exception: ", e);
			}
		}

		if (type == TYPE_SUBWORKFLOW) {
			// Only while the template combo is enabled, that is before the subworkflow is started;
			// the selected diagram's id becomes the template id.
			if (subworkflowTemplate.isEnabled()) {
				int selectedTemplate = -1;
				if (subworkflowTemplate.getSelectedItem() instanceof WFDiagram) {
					selectedTemplate = ((WFDiagram) subworkflowTemplate.getSelectedItem()).getId();
				}
				if (detailNode.getSubTemplateId() != selectedTemplate) {
					dirty = true;
					detailNode.setSubTemplateId(selectedTemplate);
				}
			}
		}

		if (type == TYPE_END) {
			String retVal = returnValueField.getText();
			if (!retVal.equals(detailNode.getReturnValue())) {
				detailNode.setReturnValue(retVal);
				dirty = true;
			}
		}

		if (type == TYPE_END) {
			String retVal = returnValueField.getText();
			if (!retVal.equals(detailNode.getReturnValue())) {
				detailNode.setReturnValue(retVal);
				dirty = true;
			}
		}

		if (type == TYPE_BEGIN) {

			/*
			 * The flags of the start node are also written to the diagram.
			 */
			if (detailNode.getFlags() != detailFlow.getFlags()) {
				// Start node flags are mirrored onto the diagram; this copy alone does not mark
				// the detail as changed.
				detailFlow.setFlags(detailNode.getFlags());
			}
		}
		return dirty;
	}

  /**
   * Compares two name arrays, treating null, a single empty string and arrays of only empty
   * strings as empty. Traces: null vs [""] is equal; [""] vs ["",""] is equal; ["A"] vs null
   * differs; null vs ["",""] differs, because the single-empty-string case does not cover it and
   * containsOnlyEmptyValues(null) is false. All other pairs are left to Arrays.equals.
   */
  private static boolean isEqualArrayData(String[] firstArray, String[] secondArray) {

    log.debug("called");

    if (firstArray == null && secondArray == null) {
      return true;
    }

    if (firstArray == null && secondArray != null && secondArray.length == 1 && secondArray[0].equals("") || firstArray != null && firstArray.length == 1 && firstArray[0].equals("")
        && secondArray == null) {
      return true;
    }

    if (firstArray == null && secondArray != null && !containsOnlyEmptyValues(secondArray) || firstArray != null && !containsOnlyEmptyValues(firstArray) && secondArray == null) {
      return false;
    }

    if (containsOnlyEmptyValues(firstArray) && containsOnlyEmptyValues(secondArray)) {
      return true;
    } else if (containsOnlyEmptyValues(firstArray) && !containsOnlyEmptyValues(secondArray) || !containsOnlyEmptyValues(firstArray) && containsOnlyEmptyValues(secondArray)) {
      return false;
    }

    return Arrays.equals(firstArray, secondArray);
  }

  /**
   * Null counts as not empty-only. An empty array, and arrays holding only nulls or empty strings,
   * count as empty-only.
   */
  private static boolean containsOnlyEmptyValues(String[] array) {

    log.debug("called");

    if (array == null) {
      return false;
    }

    for (int i = 0; i < array.length; i++) {
      String currValue = array[i];
      if (currValue != null && !currValue.equals("")) {
        return false;
      }
    }

    return true;
  }

  /**
   * Clears the department group of the node last passed to setNode, not of storeDetail's argument.
   * If the lookup then finds exactly one node still in the old group, that node's group is cleared
   * as well.
   */
  private void removeDepartmentGroup() {
    if (node.getDepartmentGroup() != 0) {
      int oldDepartmentGroup = node.getDepartmentGroup();
      node.setDepartmentGroup(0);
      detailDepartmentGroup.setText("");
      // a department group left with a single node is removed from that node too
      Collection<FlowDisplayItem> allNodes = parentDialog.getFlowPanel().getFlowViewPanel().getNodeMap().values();
      List<FlowDisplayItem> nodesByDepartmentGroup = DepartmentGroupHelper.getNodesByDepartmentGroup(allNodes, oldDepartmentGroup);
      if (nodesByDepartmentGroup.size() == 1) {
        nodesByDepartmentGroup.get(0).getNode().setDepartmentGroup(0);
        detailDepartmentGroup.setText("");
      }
    }
  }

  /**
   * Checks field lengths against the server's limits and then asks the flow panel to store the
   * current item. Each over-long field is colored and locks the rest of the dialog with a status
   * message; the dialog is unlocked only when every field fits. Nothing happens while skipEvents
   * is set.
   */
  public void updateDialogState() {
    log.debug("called");
    if (!skipEvents) {

      WFNodeC wfNodeC = workspace.getConnectionInfo().getConst().getWORKFLOW_NODE();

      int templLength = detailInternalName.getText().length();
      int nameTranslationKeyLength = detailInternalTranslationKey.getText().length();
      int startScriptLength = detailStartScript.getText().length();
      int endScriptLength = detailEndScript.getText().length();

      int ignoreIdsLength = detailIgnoreIds.getText().length();
      int formSpecLength = formTemplateField.getText().length();

      int selConditionLength = 0;
      // getSelectedObjects returns the selected operator as a one-element array, or an empty array
      // when nothing is selected.
      Object[] selObjects = detailCycleCondition.getSelectedObjects();

      if (selObjects != null) {
        for (Object selObject : selObjects) {
          selConditionLength += String.valueOf(selObject).length();
        }
      }

      // The yes/no condition is stored as one value, so its parts share a single limit. The combo
      // contributes the length of its selected operator. For example, a 10-character field name,
      // the operator ">=" and a 5-character value give 17.
      int yesNoConditLength = detailIndexFieldName.getText().length() + selConditionLength + detailCycleConditionValue.getText().length();

      int commentLength = detailMemo.getText().length();

      // Maximum lengths come from the server's node constants.
      int maxTemplLength = wfNodeC.getLnName();
      int maxNameTranslationKeyLength = wfNodeC.getLnNameTranslationKey();
      int maxStartScriptLength = wfNodeC.getLnOnEnter();
      int maxEndScriptLength = wfNodeC.getLnOnExit();

      int maxYesNoCondLength = wfNodeC.getLnYesNoCondition();
      int maxCommLength = wfNodeC.getLnComment();

      int maxFormSpecLength = wfNodeC.getLnFormSpec();

      boolean invalid = false;

      if (templLength > maxTemplLength) {
        disableFlowDesignDialog(detailInternalName, maxTemplLength);
        invalid = true;
      } else {
        resetComponent(detailInternalName);
      }

      if (nameTranslationKeyLength > maxNameTranslationKeyLength) {
        disableFlowDesignDialog(detailInternalTranslationKey, maxNameTranslationKeyLength);
        invalid = true;
      } else {
        resetComponent(detailInternalTranslationKey);
      }

      if (startScriptLength > maxStartScriptLength) {
        disableFlowDesignDialog(detailStartScript, maxStartScriptLength);
        invalid = true;
      } else {
        resetComponent(detailStartScript);
      }

      if (endScriptLength > maxEndScriptLength) {
        disableFlowDesignDialog(detailEndScript, maxEndScriptLength);
        invalid = true;
      } else {
        resetComponent(detailEndScript);
      }

      // The three condition parts share one limit, so all three are marked together.
      if (yesNoConditLength > maxYesNoCondLength) {
        disableFlowDesignDialog(detailIndexFieldName, maxYesNoCondLength);
        disableFlowDesignDialog(detailCycleCondition, maxYesNoCondLength);
        disableFlowDesignDialog(detailCycleConditionValue, maxYesNoCondLength);
        invalid = true;
      } else {
        resetComponent(detailIndexFieldName);
        resetComponent(detailCycleCondition);
        resetComponent(detailCycleConditionValue);
      }

      if (commentLength > maxCommLength) {
        disableFlowDesignDialog(detailMemo, maxCommLength);
        invalid = true;
      } else {
        resetComponent(detailMemo);
      }

      // Ignore ids and form templates are both limited by the form spec length, the field both are
      // stored in.
      if (ignoreIdsLength > maxFormSpecLength) {
        disableFlowDesignDialog(detailIgnoreIds, maxFormSpecLength);
        invalid = true;
      } else {
        resetComponent(detailIgnoreIds);
      }

      if (formSpecLength > maxFormSpecLength) {
        disableFlowDesignDialog(formTemplateField, maxFormSpecLength);
        invalid = true;
      } else {
        resetComponent(formTemplateField);
      }

      if (!invalid) {
        enableFlowDesignDialog();
      }
      // Stores even when a field is too long; saveData checks only saveDataEnabled.
      saveData();
    }
  }

  /**
   * Hands the current values to the flow panel, except while clear or setNode is filling fields.
   */
  private void saveData() {
    log.debug("called");
    if (saveDataEnabled) {
      flowPanel.storeCurrentItem();
    }
  }

  /**
   * Marks the component as unfinished, locks the dialog's lists, options and tool buttons, shows
   * the maximum length in a red status, and disables the dialog's third button.
   */
  public void disableFlowDesignDialog(JComponent component, int maxLength) {
    log.debug("maxLength=" + maxLength);
    setFlowDesignDialogEnabled(false);

    component.setBackground(ELOColors.unfinishedBackground);
    String dialogState = StringUtils.insertParameter(indexDlgText.getString("ToLong"), maxLength);
    parentDialog.setStatusAndOk(dialogState, StatusInterface.Status.RED);
    parentDialog.getButtonThree().setEnabled(false);
  }

  /**
   * Restores the normal background only while the dialog's node editor panel is enabled; otherwise
   * sets the disabled one.
   */
  private void resetComponent(JComponent component) {
    if (parentDialog.getFlowPanel().getNodeEditorPanel().isEnabled()) {
      component.setBackground(ELOColors.normalBackground);
    } else {
      component.setBackground(ELOColors.disabledBackground);
    }
  }

  /**
   * Unlocks the dialog unless the department-group dialog is open. In template-editing and
   * start-workflow modes the status shows the template id and version when a template is selected,
   * or a start hint when none is; other modes get an empty status. Dialog buttons are re-enabled
   * only when the flow is editable.
   */
  public void enableFlowDesignDialog() {
    log.debug("called");
    if (parentDialog.isDepartmentGroupDialogOpened()) {
      setFlowDesignDialogEnabled(false);
    } else {
      setFlowDesignDialogEnabled(true);
    }
    String dialogState = "";
    FlowDesignDialog.FlowDesignMode dlgMode = parentDialog.getDialogMode();
    if (dlgMode == FlowDesignDialog.FlowDesignMode.EDIT_TEMPLATE) {
      int selFlowIndex = parentDialog.getFlowListPanel().getFlowTemplateList().getSelectedIndex();
      if (selFlowIndex > -1) {
        dialogState = workflowText.getString("TemplateId") + " " + wfDiagram.getId() + ", " + workflowText.getString("VersionId") + " " + WorkflowHelper.getFlowVersion(wfDiagram);
      } else {
        dialogState = workflowText.getString("EditTemplateStart");
      }
    } else if (dlgMode == FlowDesignDialog.FlowDesignMode.START_WORKFLOW) {
      int selFlowIndex = parentDialog.getFlowListPanel().getFlowTemplateList().getSelectedIndex();
      if (selFlowIndex > -1) {
        dialogState = workflowText.getString("TemplateId") + " " + wfDiagram.getId() + ", " + workflowText.getString("VersionId") + " " + WorkflowHelper.getFlowVersion(wfDiagram);
      } else {
        dialogState = workflowText.getString("StartWorkflowStart");
      }
    }
    parentDialog.setStatus(dialogState, StatusInterface.Status.NORMAL);
    if (flowPanel.getEditFlow()) {
      parentDialog.setDialogButtonsEnabled(true);
    }
  }

  /**
   * Enables or disables the template list, active-flows table, template buttons, options panel and
   * drawing tool buttons, skipping any part the dialog has not created. The tool buttons also need
   * the edit-workflow right.
   */
  private void setFlowDesignDialogEnabled(boolean enabled) {
    log.debug("enabled=" + enabled);
    WorkflowListPanel wfListPanel = parentDialog.getFlowListPanel();
    if (wfListPanel != null) {
      JList<WFDiagram> templateList = wfListPanel.getFlowTemplateList();
      if (templateList != null) {
        templateList.setEnabled(enabled);
      }
      EloTable actFlowsTable = wfListPanel.getActiveFlowsTable();
      if (actFlowsTable != null) {
        actFlowsTable.setEnabled(enabled);
      }
      FlowTemplButtonsPanel flowTemplButtonsPanel = wfListPanel.getFlowTemplButtonsPanel();
      if (flowTemplButtonsPanel != null) {
        flowTemplButtonsPanel.getAclPermissionsButton().setEnabled(enabled);
        flowTemplButtonsPanel.getNewTemplateButton().setEnabled(enabled);
        flowTemplButtonsPanel.getTemplVersionsButton().setEnabled(enabled);
      }
    }
    WorkflowOptionsPanel flowOptionsPanel = this.parentDialog.getFlowOptionsPanel();
    if (flowOptionsPanel != null) {
      flowOptionsPanel.setComponentsEnabled(enabled);
    }
    parentDialog.getFlowPanel().setToolButtonsEnabled(enabled && workspace.getConnectionInfo().hasEditWorkflowRight());
  }

  /**
   * Moves the selected forwarding association one place up. The selection follows the moved item
   * and the flow panel is told of the change, but only when the model reports that it moved
   * something.
   */
  private class MoveWFNodeAssocUpAction extends AbstractAction {

    private static final long serialVersionUID = -5964081449849452596L;

    private MoveWFNodeAssocUpAction() {
      // The icon name is chosen by the current color mode.
      String btnUpIconName = ELOColors.mode.isDark() ? "move-up" : "move-up_dark";
      this.putValue(SMALL_ICON, ImageCache.getImageIcon(btnUpIconName));
      this.putValue(SHORT_DESCRIPTION, editOptionsText.getString("configurationPanel.functionList.button.up"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Decrease index by moving item up
      if (assocModel.up(assocList.getSelectedIndex())) {
        assocList.setSelectedIndex(assocList.getSelectedIndex() - 1);
        assocList.ensureIndexIsVisible(assocList.getSelectedIndex());
        flowPanel.triggerChange();
      }
    }
  }

  /**
   * Moves the selected association one place down, with the same selection and change handling as
   * the up action.
   */
  private class MoveWFNodeAssocDownAction extends AbstractAction {

    private static final long serialVersionUID = -5964081449849452596L;

    private MoveWFNodeAssocDownAction() {
      String btnDownIconName = ELOColors.mode.isDark() ? "move-down" : "move-down_dark";
      this.putValue(SMALL_ICON, ImageCache.getImageIcon(btnDownIconName));
      this.putValue(SHORT_DESCRIPTION, editOptionsText.getString("configurationPanel.functionList.button.down"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Increase index by moving item down
      if (assocModel.down(assocList.getSelectedIndex())) {
        assocList.setSelectedIndex(assocList.getSelectedIndex() + 1);
        assocList.ensureIndexIsVisible(assocList.getSelectedIndex());
        flowPanel.triggerChange();
      }
    }
  }

  // *************************************************************************************************** MyItemListener
  class MyItemListener implements ItemListener {

    @Override
    public void itemStateChanged(ItemEvent e) {
      // Any combo change re-runs the length checks, which then store.
      updateDialogState();
    }

  }

  // ********************************************************************************************************************** MyChangeListener
  class MyChangeListener implements ChangeListener {

    /**
     * Stores first; when the source is a radio, switches the cycle start options to match the
     * start radio.
     */
    @Override
    public void stateChanged(ChangeEvent changeEvent) {
      saveData();
      if (changeEvent.getSource() instanceof JRadioButton) {
        if (startCycleNode.isSelected()) {
          setStartCycleNodeCompEnabled(true);
        } else {
          setStartCycleNodeCompEnabled(false);
        }
      }
    }

  }

  // ********************************************************************************************************************** MyKeyListener
  class MyKeyListener implements KeyListener {

    /**
     * Key presses are forwarded to the dialog's key handler, which must be a
     * FlowDesignDialogKeyListener.
     */
    @Override
    public void keyPressed(KeyEvent keyEvent) {
      ((FlowDesignDialogKeyListener) parentDialog.getKeyListener()).checkPressedKey(keyEvent);
    }

    @Override
    public void keyReleased(KeyEvent ke) {
      // Stores after every released key.
      saveData();
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }

  }

  // ********************************************************************************************************************* MyDocumentListener
  class MyDocumentListener implements DocumentListener {

    /**
     * Insertions and removals are handled the same way as attribute changes.
     */
    @Override
    public void insertUpdate(DocumentEvent de1) {
      changedUpdate(de1);
    }

    @Override
    public void removeUpdate(DocumentEvent de1) {
      changedUpdate(de1);
    }

    @Override
    public void changedUpdate(DocumentEvent de1) {
      updateDialogState();
    }

  }

  // ************************************************************************************************* ActionListenerCheckboxRadioButton

  class ActionListenerCheckboxRadioButton implements ActionListener {

    /**
     * Stores the current values first, then reacts to the cycle type radios and the duplicate box;
     * other checkboxes and radios only store.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {

      saveData();
      Object source = actionEvent.getSource();
      if (source.equals(startCycleNode)) {
        setStartCycleNodeCompEnabled(true);
      }

      if (source.equals(endCycleNode)) {
        setStartCycleNodeCompEnabled(false);
      }
      // The duplicate box also runs the length checks, which store once more.
      if (source.equals(detailDuplicateCycleAtBeginning)) {
        // Saving happens already by saveData call above
        updateDialogState();
      }
    }
  }

  // ***************************************************************************************************** MyActionListener

  class MyActionListener implements ActionListener {
    // *************************************************************************************************** actionPerformed

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

      // Only the four user selection commands are handled. A null command, or any other command,
      // such as the text of a button that runs its own action, is ignored.
      String cmd = actionEvent.getActionCommand();

      if (cmd == null)
        return;

      if (cmd.equals("selUser") || cmd.equals("selGroup") || cmd.equals("selUserOverTimeLimit") || cmd.equals("selErrorUser")) {
        UserSelectionParameters params = new UserSelectionParameters();

        // Second group: at most one group, with the current user hidden. Other commands offer
        // users and groups, plus workflow entries when the diagram is a template; the user command
        // also requires exactly one pick.
        if (cmd.equals("selGroup")) {
          params.setMinSelectionCount(0).setMaxSelectionCount(1);
          params.addGroups().hideCurrentUser();
          params.setSingleSelection();

        } else {
          if (cmd.equals("selUser")) {
            params.setMinSelectionCount(1).setMaxSelectionCount(1);
          }
          if (wfDiagram.getType().getBset() == WFTypeC.TEMPLATE.getBset()) {
            params.addUsers().addGroups().addWF();
          } else {
            params.addUsers().addGroups();
          }
        }

        params.showInvisible();
        params.setSingleSelection();

        UserSelectionDialog selUserDialog = new UserSelectionDialog(workspace, params);
        // User and over-time-limit selections preselect the current user and share one remembered
        // last-used list.
        if (cmd.equals("selUser") || cmd.equals("selUserOverTimeLimit")) {

          selUserDialog.setLastUsedOption("EloJ.S.LastUsedInWFDesigner");

          UserName[] selNodeUserName = getSelectedNodeUserName(cmd.equals("selUserOverTimeLimit"));
          if (selNodeUserName != null) {
            selUserDialog.setSelectedUserNames(selNodeUserName);
          }
        }

        if (cmd.equals("selGroup")) {
          selUserDialog.setTitle(workflowText.getString("SecondGroup"));
          // The node's user is passed as current id, and the current second group is preselected
          // when the cache knows it.
          selUserDialog.setCurrentId(node.getUserId());

          UserName currSecondGroupName = workspace.getConnectionInfo().getListCache().getUserName(selectedSecondGroup);
          if (currSecondGroupName != null) {
            UserName[] secondGroup = { currSecondGroupName };
            selUserDialog.setSelectedUserNames(secondGroup);
          }
        }

        // A null result leaves every value unchanged.
        List<UserName> users = selUserDialog.doShow();
        if (users == null)
          return;

        // The new user's cache type 0 decides whether the group-only rows are shown, and those
        // rows' department group button is enabled here.
        if (cmd.equals("selUser") && !users.isEmpty()) {
          selectedUser = users.get(0).getId();
          detailUser.setText(DisplayMapper.map(users.get(0)));
          updateFieldVisibilityGroupRelated(users.get(0).getType() == 0, true);
          log.info("selectedUser: " + selectedUser);
        }
        if (cmd.equals("selGroup")) {
          if (!users.isEmpty()) {
            selectedSecondGroup = users.get(0).getId();
            detailSecondGroup.setText(DisplayMapper.map(users.get(0)));
            log.info("selectedSecondGroup: " + selectedSecondGroup);
          } else if (selUserDialog.wasClosedByOK()) {
            selectedSecondGroup = -1;
            detailSecondGroup.setText("");
          }
        } else if (cmd.equals("selErrorUser")) {
          selUserDialog.setTitle(workflowText.getString("SecondGroup"));
          selUserDialog.setCurrentId(node.getUserId());
          // The error user is taken only when the dialog was closed with OK and returned a user.
          if (selUserDialog.wasClosedByOK() && !users.isEmpty()) {
            errorUser = users.get(0).getId();
            errorUserTextField.setText(DisplayMapper.map(users.get(0)));
          }
        }
      }
    }
  }

    /**
     * The second group and department group rows appear only for a loaded user node (type 2) whose
     * user is a group. The second group text comes from the node's stored value, not from
     * selectedSecondGroup, and is emptied when the rows are hidden.
     */
    private void updateFieldVisibilityGroupRelated(boolean groupNode, boolean allowEdit) {

        boolean visible = (node != null && node.getType() == 2 && groupNode);

        labelSecondGroup.setVisible(visible);
        detailSecondGroup.setVisible(visible);

        if (visible && node.getDepartment2() > -1) {
            UserName secondGroupName = workspace.getConnectionInfo().getListCache().getUserName(node.getDepartment2());
            if (secondGroupName != null) {
                detailSecondGroup.setText(DisplayMapper.map(secondGroupName));
            }
        } else {
            detailSecondGroup.setText("");
        }

        selUser2.setVisible(visible);

        setGapRowVisible(gapRowUser2, visible, this, rsGap);

        labelDepartmentGroup.setVisible(visible);
        detailDepartmentGroup.setVisible(visible);
        selDepartmentGroup.setVisible(visible);
        selDepartmentGroup.setEnabled(allowEdit);

        setGapRowVisible(gapRowDepartmentGroup, visible, this, rsGap);

    }


    /**
     * Returns the node of the first selected item in the flow panel; at least one item must be
     * selected.
     */
    public WFNode getSelectedNode() {

        log.debug("called");

        return flowPanel.getSelectedItems().get(0).getNode();

    }

    /**
     * Builds the preselection for the user dialog. For the over-time-limit user, the diagram's
     * time-limit user name is looked up; otherwise the selected node's user is used, with -2 and
     * -4 turned into fixed entries of type 1. Returns null when nothing is set or the cache does
     * not know the user.
     */
    private UserName[] getSelectedNodeUserName(boolean overTimeLimitUser) {

        log.debug("overTimeLimitUser=" + overTimeLimitUser);

        UserName[] uNames = null;

        if (overTimeLimitUser) {

            String timeLimitUserName = this.wfDiagram.getTimeLimitUserName();
            if (timeLimitUserName == null || timeLimitUserName.equals("")) {
                return uNames;
            }
            UserName userName = this.workspace.getConnectionInfo().getListCache().getUserName(timeLimitUserName);

            if (userName == null) {
                log.debug("user " + timeLimitUserName + " not found");
                return uNames;
            }

            uNames = new UserName[] {userName};

        } else {

            int selNodeUserId = getSelectedNode().getUserId();
            UserName selNodeUserName = null;

            if (selNodeUserId == -2) {
                selNodeUserName = new UserName(-2, this.commonText.getString("HeaderFLOW_OWNER"), 1);
            } else if (selNodeUserId == -4) {
                selNodeUserName = new UserName(-4, this.commonText.getString("Superior"), 1);
            } else {
                selNodeUserName = this.workspace.getConnectionInfo().getListCache().getUserName(selNodeUserId);
                if (selNodeUserName == null) {
                    log.debug("user " + selNodeUserId + " not found");
                    return uNames;
                }
            }
            uNames = new UserName[] {selNodeUserName};

        }

        return uNames;
    }

    /**
     * Collapses or restores one gap row: a visible row gets the given spec, a hidden one 0dlu.
     * Example: setGapRowVisible(gapRowUser, false, this, rsGap) turns that 2dlu row into 0dlu. The
     * index must belong to the given panel's grid.
     */
    private void setGapRowVisible(int row, boolean visible, EloPanel panel, RowSpec gap) {
        panel.getLayout().setRowSpec(row, visible ? gap : RowSpec.decode("0dlu"));
    }

    /**
     * Moves user nodes (type 2) at the old flow priority to the new one; nodes at other priorities
     * keep theirs.
     */
    private void nodePrioBulkChange(int newPrio, int oldPrio) {

        Collection<FlowDisplayItem> allNodes = this.parentDialog.getFlowPanel().getFlowViewPanel().getNodeMap().values();

        for (FlowDisplayItem fdi : allNodes) {
            if (fdi.getNode().getType() == 2 && fdi.getNode().getPrio() == oldPrio) {
                fdi.getNode().setPrio(newPrio);
            }
        }

    }

    /**
     * The same loader that fills flowsCombo.
     */
    public FlowsWorkflowLoader getFlowsData() {
        return this.flowsWorkflowLoader;
    }

    public RSyntaxTextArea getDetailProperties() {
        return this.detailProperties;
    }

}
