package de.brivetor.client.workflow;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.RowSpec;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExpandablePanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.ioutil.flows.FlowsWorkflowLoader;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.workflow.components.MaxDurationPanel;
import de.brivetor.client.workflow.components.WFNodeAssocListModel;
import de.brivetor.client.workflow.guiutils.WorkflowNodeIcon;
import de.brivetor.ix.client.PackageData;
import de.brivetor.ix.client.PackageLevelData;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;

/**
 * Swing panel that holds the editor components, layout helpers and row numbers for one WFNode of a
 * WFDiagram; only field state is declared here.
 */
public class NodeEditorPanel extends EloPanel {

	/**
	 * Swing components are Serializable, so changing this value makes earlier serialized instances
	 * unreadable.
	 */
	private static final long serialVersionUID = -2011289135998089662L;

	/**
	 * One logger shared by all instances of the panel.
	 */
	private static Log log = LogFactory.getLog(NodeEditorPanel.class);

	/**
	 * Bundles are looked up once per instance, with the default locale current at construction, so
	 * a later locale change does not affect an open panel. A missing bundle throws
	 * MissingResourceException and the panel cannot be created.
	 */
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private final ResourceBundle indexDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	private final ResourceBundle userSelText = ResourceBundle.getBundle("de.brivetor.client.translate.UserSelectionPanel");
	private ResourceBundle editOptionsText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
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

	private JLabel labelServerTransfer;
	private QuickInfoLabel serverTransferQuickInfo;
	private JTextField detailServerTransfer;
	private JLabel labelTransferDelivered;
	private JLabel labelTransferFinished;
	private EloPanel serverTransferPanel;

	private JLabel labelNodeType;
	private EloPanel nodeTypePanel;
	QuickInfoLabel nodeTypeServertransferQuickInfo;
	QuickInfoLabel nodeTypeSubworkflowQuickInfo;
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

	// Antrags-Aktionen in Flows-Oberflaeche
	private JLabel actionButtonsLabel;
	private EloPanel actionButtonsPanel;
	private JTextField actionButtonsField;
	private JButton selClientScriptsButton;

	// workflow start ACL
	private JButton selActiveAclButton;
	
	// Cycle Type selection
	private JRadioButton startCycleNode;
	private JRadioButton endCycleNode;
	private QuickInfoLabel cycleTypeTooltip;

	private QuickInfoLabel subtitleForwardRulesQuickInfo;
	private QuickInfoLabel subtitleCycleRulesQuickInfo;

	// Subworkflow
	private JLabel subworkflowLabel;
	private JComboBox<WFDiagram> subworkflowTemplate;
	private JTextField subworkflowId;

	private JLabel returnValueLabel;
	private QuickInfoLabel returnValueQuickInfo;
	private EloPanel returnValuePanel;
	private JTextField returnValueField;

	/**
	 * Plain ints default to 0 until a selection is stored.
	 */
	private int selectedUser;
	private int selectedSecondGroup;

	/**
	 * The command strings are private, so only this class compares against them, and changing a
	 * value is local to this file. Each value must stay distinct from the others, or two commands
	 * would be treated as one.
	 */
	private static final String CMD_SEL_USER = "selUser";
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

	private WFNodeAssocListModel assocModel;
	private JList<WFNodeAssoc> assocList;

	private EloPanel cycleType;
	private WFNode node;
	
	// FLOWS CONTROLS BEGIN --------------
	
	private EloPanel flowsSynchPanel;
	private EloPanel flowsSettingsPanel;
	private JRadioButton radioAsync;
	private JRadioButton radioSync;
	private JLabel flowsSettingsSubLabel;
	private JComboBox<FlowsWorkflowLoader.FlowsItem> flowsCombo;
	private FlowsWorkflowLoader flowsWorkflowLoader;
	private QuickInfoLabel flowSettingsPanelinfoLabel;
	
	private SelectedTextField errorUserTextField;
	private EloPanel flowsErrorUserPanel;

	private static final String CMD_SELECT_ERROR_USER = "selErrorUser";
	private int errorUser;
	private static final String CMD_SEL_USER_OVER_TIME_LIMIT = "selUserOverTimeLimit";

	// FLOWS CONTROLS END --------------

	private static final String CMD_SELECT_SECOND_GROUP = "selGroup";

	private FlowDesignDialog parentDialog;

	/**
	 * Panel, auf dem die Datenkomponenten angezeigt werden.
	 */
	protected FlowPanel flowPanel;
	
	/**
	 * WF-Diagramm, das um den Knoten ergaenzt werden soll.
	 */
	private WFDiagram wfDiagram;

	private boolean saveDataEnabled;

	// operators for Node transition conditions
	public static final String EQUAL = "=";
	public static final String NOT_EQUAL = "<>";
	public static final String GREATER_THAN = ">";
	public static final String GREATHER_THAN_OR_EQUAL = ">=";
	public static final String SMALLER_THAN = "<";
	public static final String SMALLER_THAN_OR_EQUAL = "<=";

	// für die Berechnung der Felder-Reihen Anordnung
	private CellConstraints cc = new CellConstraints();
	/**
	 * "pref" sizes the row to the preferred height of its tallest component.
	 */
	private RowSpec rsPref = RowSpec.decode("pref");
	/**
	 * Gap rows are in dialog units, so they scale with the font. From smallest to largest they are
	 * 2, 3, 6 and 9 dlu.
	 */
	private RowSpec rsGap = RowSpec.decode("2dlu");
	private RowSpec rsMediumGap = RowSpec.decode("3dlu");
	private RowSpec rsBigGap = RowSpec.decode("6dlu");
	private RowSpec rsHeadingGap = RowSpec.decode("9dlu");

	// feld Nummern
	private int gapRowServerTransferPanel;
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
	@SuppressWarnings("unused")
	private int gapRowServerTransferDelivered;
	@SuppressWarnings("unused")
	private int gapRowServerTransferFinished;
	private int gapRowReturnValue;
	
	private int gapRowActiveACL;
	
	private int gapRowPackage;
	private int gapRowLevel;
	
	private int gapRowFlowsSettings;
	private int gapRowFlowsSynchPanel;
	private int gapRowFlowsErroruser;
	
	private int gapRowWFExtensions;
	
	private boolean skipEvents = false;

	private DateTextField detailUserDelayDateIso;

	private boolean isDesigner;
	private JComboBox<PackageData> packageComboBox;
	private JComboBox<PackageLevelData> packageLevelComboBox;

	private JLabel packageLabel;
	private JLabel packageLevelLabel;

}
