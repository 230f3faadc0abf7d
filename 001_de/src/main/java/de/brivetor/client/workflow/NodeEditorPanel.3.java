package de.brivetor.client.workflow;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.RowSpec;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExpandablePanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.ioutil.PackageCache;
import de.brivetor.client.ioutil.flows.FlowsWorkflowLoader;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.workflow.actions.SelectFormularTemplatesAction;
import de.brivetor.client.workflow.actions.SelectIndexFieldAction;
import de.brivetor.client.workflow.actions.SelectIndexRowsAction;
import de.brivetor.client.workflow.actions.SelectScriptAction;
import de.brivetor.client.workflow.actions.SelectStartEndScriptAction;
import de.brivetor.client.workflow.actions.ShowActiveAclWorkflowAction;
import de.brivetor.client.workflow.cellrenderer.LevelComboCellRenderer;
import de.brivetor.client.workflow.cellrenderer.NodeIconsComboBoxCellRenderer;
import de.brivetor.client.workflow.cellrenderer.PackageComboCellRenderer;
import de.brivetor.client.workflow.guiutils.WorkflowNodeIcon;
import de.brivetor.client.workflow.helper.NodeTypeIconsHelper;
import de.brivetor.client.workflow.wfextension.WorkflowExtensionEditor;
import de.brivetor.ix.client.PackageData;
import de.brivetor.ix.client.PackageLevelData;
import de.brivetor.ix.client.WFDiagram;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.EOFException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.fife.ui.rsyntaxtextarea.RSyntaxDocument;
import org.fife.ui.rsyntaxtextarea.parser.AbstractParser;
import org.fife.ui.rsyntaxtextarea.parser.DefaultParseResult;
import org.fife.ui.rsyntaxtextarea.parser.DefaultParserNotice;
import org.fife.ui.rsyntaxtextarea.parser.ParseResult;

/**
 * Node detail editor for the flow designer. The create* methods read the workspace, parentDialog
 * and text-field fields at call time, so those fields must be assigned before the methods run.
 */
public class NodeEditorPanel extends EloPanel{

	private static Log log = LogFactory.getLog(NodeEditorPanel.class);
	
	/** localization strings **/
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private final ResourceBundle userSelText = ResourceBundle.getBundle("de.brivetor.client.translate.UserSelectionPanel");
	
	private Workspace workspace;
	
	private JTextField detailStartScript;
	private JTextField detailEndScript;
	private JTextField detailIndexFieldName;
	private JComboBox<WorkflowNodeIcon> detailNodeIcons;
	private JComboBox<String> detailCycleCondition;
	private JComboBox <String> detailFlowPriority;
	private JComboBox <String> detailNodePriority;
	private JCheckBox detailSingle;
	private JCheckBox detailClear;
	private JCheckBox detailWeekend;
	private JCheckBox detailManualStartAllowed;
	private JButton selUser;
	private JButton selUser2;
	private JButton selDepartmentGroup;
	private JButton selStartScript;
	private JButton selEndScript;
	private JButton wfExtensionsEditor;
	private JButton selIndexFieldButton;
	private JRadioButton waitAllRadioButton;
	private JRadioButton waitCountRadioButton;
	private JTextField indexRowsField;
	private JButton selIndexRowsButton;
	private JTextField formTemplateField;
	private JButton formTemplateButton;
	private JTextField actionButtonsField;
	private JButton selClientScriptsButton;
	private JButton selActiveAclButton;
	private JRadioButton startCycleNode;
	private JRadioButton endCycleNode;
	private JComboBox<WFDiagram> subworkflowTemplate;
	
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
	
	private EloPanel cycleType;
	
	private EloPanel flowsSynchPanel;
	
	private EloPanel flowsSettingsPanel;
	
	private JRadioButton radioAsync;
	private JRadioButton radioSync;
	private JLabel flowsSettingsSubLabel;
	private JComboBox<FlowsWorkflowLoader.FlowsItem> flowsCombo;
	private FlowsWorkflowLoader flowsWorkflowLoader;
	
	private QuickInfoLabel	flowSettingsPanelinfoLabel;
	
	private SelectedTextField errorUserTextField;
	
	private EloPanel flowsErrorUserPanel;
	
	private FlowDesignDialog parentDialog;
	
	/**
	 * One shared instance. xy() reconfigures it and returns it, so pass each result straight into
	 * add() and never keep it across calls.
	 */
	private CellConstraints cc = new CellConstraints();
	
	/**
	 * Row gap used as the first row of the duration, more-options and forwarding panels.
	 */
	private RowSpec rsBigGap = RowSpec.decode("6dlu");
	
	private JComboBox<PackageData> packageComboBox;
	private JComboBox<PackageLevelData> packageLevelComboBox;
	private JLabel packageLabel;
	private JLabel packageLevelLabel;
	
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
				// A blank name becomes a single space rather than an empty string, so the entry
				// keeps its normal row height.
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
		packageComboBox = new JComboBox<PackageData>();
		packageLevelComboBox = new JComboBox<PackageLevelData>();
		packageLabel = new JLabel(workflowText.getString("PackageLabel"));
		packageLevelLabel = new JLabel(workflowText.getString("PackageLevelLabel"));
		// Requires workspace to be set already, because the renderer and the package cache both
		// come from it.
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
		PackageData packageProto = new PackageData();
		packageProto.setName("Package");
		// A fixed prototype sizes the combo from this value instead of measuring every package
		// name.
		packageComboBox.setPrototypeDisplayValue(packageProto);
		
		PackageLevelData levelProto = new PackageLevelData();
		levelProto.setName("Level");
		packageLevelComboBox.setPrototypeDisplayValue(levelProto);

		packageComboBox.setRenderer(new PackageComboCellRenderer(workspace));
		packageLevelComboBox.setRenderer(new LevelComboCellRenderer());
		
		// package combobox default
		packageComboBox.insertItemAt(null, 0);

		// Index 0 holds null as the "no package" entry, and the cached packages follow it in map
		// iteration order.
		PackageCache packageCache = workspace.getConnectionInfo().getPackageCache();
		packageCache.getPackageMap().entrySet().forEach(e -> packageComboBox.addItem(e.getValue()));
		
		// Swing fires this for both the deselect and the select event. Each run starts with
		// removeAllItems, so the level list always matches the current selection.
		packageComboBox.addItemListener(l -> {
			PackageData selectedPackageData = (PackageData)packageComboBox.getSelectedItem();
			
			// empty level combobox from entries
			packageLevelComboBox.removeAllItems();
			
			// The null entry or a package with a blank name leaves the level combo empty.
			if(selectedPackageData != null && !selectedPackageData.getName().isBlank())
			{
				selectedPackageData.getLevels().forEach(i -> packageLevelComboBox.addItem(i));
			}
		 });
	}

	private void createSubPanels()
	{
	  // The column and row strings are FormLayout specs. Every ExpandablePanel below also needs
	  // parentDialog to be set.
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

	private void createButtons() {
		log.debug("called");

		selUser = new JButton(commonText.getString("Select"));
		selUser.setToolTipText(userSelText.getString("Header"));
		selUser.setActionCommand("selUser");

		selUser2 = new JButton(commonText.getString("Select"));
		selUser2.setToolTipText(workflowText.getString("SecondGroup"));
		selUser2.setActionCommand("selGroup");
		
		selDepartmentGroup = new JButton(commonText.getString("Select"));
		
		selStartScript = new JButton(commonText.getString("Select"));
		// The action gets the text field reference now. If detailStartScript is assigned later,
		// the action keeps the old value, and the same holds for each field passed below.
		// setAction also replaces the "Select" text with the action's own name.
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
		
		selActiveAclButton = new JButton(new ShowActiveAclWorkflowAction(workspace, parentDialog));
		
		// open wf-extension action
		wfExtensionsEditor = new JButton(workflowText.getString("EditWorkflowExtensionActions"));
		// The editor gets this panel so it can work on the node being edited.
		wfExtensionsEditor.setAction(new AbstractAction(workflowText.getString("EditWorkflowExtensionActions")) {

			private static final long serialVersionUID = 7787396314708498850L;
			
			@Override
			public void actionPerformed(ActionEvent e) {
				WorkflowExtensionEditor fileEditor = new WorkflowExtensionEditor(workspace, NodeEditorPanel.this);	
				fileEditor.setVisible(true);	
				
			}
		});
	}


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

	private void createComboBoxes() {
		log.debug("called");

		// Combobox priority
		String[] prios = new String[3];
		prios[0] = commonText.getString("PrioHigh");
		prios[1] = commonText.getString("PrioMedium");
		prios[2] = commonText.getString("PrioLow");
		// Both combos show the same three entries in the order high, medium, low. Each combo
		// builds its own model, so their selections stay independent.
		detailFlowPriority = new JComboBox<String>(prios);
		detailNodePriority = new JComboBox<String>(prios);

		// Combobox cycle condition
		detailCycleCondition = new JComboBox<String>();
		detailCycleCondition.addItem("=");
		detailCycleCondition.addItem("<>");
		detailCycleCondition.addItem(">");
		detailCycleCondition.addItem("<");
		detailCycleCondition.addItem(">=");
		detailCycleCondition.addItem("<=");

		detailCycleCondition.setSelectedItem("");
		
		createWorkflowIconsComboBox();
		
		createWorkflowTemplateComboBox();
		
		createFlowsComboBox();
	}
	
	private void createFlowsComboBox() {
		
		flowsCombo = new JComboBox<FlowsWorkflowLoader.FlowsItem>();
	}
	
	private void loadEvents() {
		// remove all existing entries
		flowsCombo.removeAllItems();
		// Add entries to combobox
		flowsWorkflowLoader.getEvents().forEach(e -> flowsCombo.addItem(e));
		// Add a "blank" item to combobox at position 0
		insertBlankItem();
	}
	
	private void loadTemplateGuids() {
		// remove all existing entries
		flowsCombo.removeAllItems();
		// Add a "blank" item to combobox at position 0
		insertBlankItem();
		//Add entries to combobox
		flowsWorkflowLoader.getDirects().forEach(e -> flowsCombo.addItem(e));
	}
	
	private void insertBlankItem() {
		// Both load methods end with this empty entry at index 0 and select it, so each reload
		// starts with no flow chosen.
		flowsCombo.insertItemAt(new FlowsWorkflowLoader.Events(), 0);
		if(flowsCombo.getItemCount() > 0) {
			flowsCombo.setSelectedIndex(0);
		}
	}
	
	private void createFlowsRadiobuttonsPanel() {
		
		// Requires flowsCombo, which createComboBoxes creates.
		flowsCombo.setEditable(true);	
		
		flowsSynchPanel = new EloPanel("pref, 10dlu, pref, 5dlu", 
				 					   "pref, 2dlu, pref");
			
		radioSync 	= new JRadioButton(workflowText.getString("SynchRadioButton"));
		radioAsync 	= new JRadioButton(workflowText.getString("AsynchRadioButton"));
		
		QuickInfoLabel infoLabel = new QuickInfoLabel(workflowText.getString("FlowsRadioBtnsPanelTooltipTitle"), 
				  									  workflowText.getString("FlowsRadioBtnsPanelTooltipText"));
		
		radioSync.setSelected(true);
		
		// Setting radioSync selected in code does not fire this listener. The combo therefore
		// stays unloaded until the user switches mode. The isShowing check ignores clicks while
		// the panel is hidden.
		radioSync.addActionListener(l -> {
			if(radioSync.isShowing() && radioSync.isSelected()) {
				// The label, info label and error-user panel are looked up when the listener runs.
				// They must exist before the first click, but not when this method runs.
				flowsSettingsSubLabel.setText(workflowText.getString("FlowsTemplate"));
				flowSettingsPanelinfoLabel.setInfoText(workflowText.getString("FlowsSettingsTitleTemplateGuid"),
													   workflowText.getString("FlowsettingsTooltipTemplateGuid"));
				// Synchronous mode lists direct template entries and lets the user choose an error
				// user.
				loadTemplateGuids();
				//make flowsCombo editable
				flowsCombo.setEditable(true);
				
				flowsErrorUserPanel.setVisible(true);
			}
		});

		radioAsync.addActionListener(l -> {
			if(radioAsync.isShowing() && radioAsync.isSelected()) {
				flowsSettingsSubLabel.setText(workflowText.getString("FlowsEvent"));
				flowSettingsPanelinfoLabel.setInfoText(workflowText.getString("FlowsSettingsTitleEvent"),
						   							          workflowText.getString("FlowsettingsTooltipEvent"));
				// Asynchronous mode lists events and hides the error-user section.
				loadEvents();				
				//make flowsCombo editable
				flowsCombo.setEditable(true);
				
				flowsErrorUserPanel.setVisible(false);
			}
		});
		
		// add radiobuttons to a group
		ButtonGroup bg = new ButtonGroup();
		bg.add(radioAsync);
		bg.add(radioSync);
		// add components to panel
		flowsSynchPanel.add(radioAsync, cc.xy(1, 1));
		flowsSynchPanel.add(radioSync, cc.xy(1, 3));
		flowsSynchPanel.add(infoLabel, cc.xy(3, 1));
	}
	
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
	
	private void createErrorUserPanel() {
			
		// Create UI components
		JLabel errorUserLabel = new JLabel(workflowText.getString("ErrorUser"));
		flowsErrorUserPanel = new EloPanel("100dlu:grow, pref",
									 "pref, 5dlu, pref");
		
		JButton selErrorUser = new JButton(commonText.getString("Select"));
		selErrorUser.setActionCommand("selErrorUser");
		
		// put components into panel
		flowsErrorUserPanel.add(errorUserLabel, cc.xy(1, 1));
		// errorUserTextField must be assigned before this runs.
		flowsErrorUserPanel.add(errorUserTextField, cc.xy(1, 3));
		flowsErrorUserPanel.add(selErrorUser, cc.xy(2, 3));
	}
	
	private void createWorkflowTemplateComboBox() {
		
		subworkflowTemplate = new JComboBox<WFDiagram>();
		// The empty diagram at index 0 acts as the "no subworkflow" choice and is drawn as a blank
		// row.
		subworkflowTemplate.addItem(new WFDiagram());
		
		subworkflowTemplate.setRenderer(new SubwokflowCellRenderer());
	}
	
	private void createWorkflowIconsComboBox(){
		log.debug("called");
		
		detailNodeIcons = new JComboBox<WorkflowNodeIcon>();
		detailNodeIcons.setRenderer(new NodeIconsComboBoxCellRenderer());
		
		Vector<WorkflowNodeIcon> workflowNodeIcons = NodeTypeIconsHelper.getNodeTypeIcons(workspace, workflowText);
		
		// A null icon list leaves the combo empty. The first addItem auto-selects an entry, so the
		// selection is cleared afterwards.
		if(workflowNodeIcons != null){
			for(int i = 0;i < workflowNodeIcons.size();i++){
				detailNodeIcons.addItem(workflowNodeIcons.get(i));
			}
		}
		
		//No Icon should be selected per default
		detailNodeIcons.setSelectedIndex(-1);
	}
	
	/**
	 * Reports JSON syntax errors as editor notices. The result object is reused across parses and
	 * emptied at the start of each one.
	 */
	private static class JSONParser extends AbstractParser {

		/**
		 * Gson error messages carry "line N column M". Group 2 captures N.
		 */
		Pattern pattern = Pattern.compile("(line ([0-9]+) column ([0-9]+))", Pattern.MULTILINE);
		DefaultParseResult result = new DefaultParseResult(this);

		@Override
		public ParseResult parse(RSyntaxDocument doc, String style) {
			result.clearNotices();

			// We only care about JSON files 
			if (!style.equals("text/json")) {
				// Any other style returns an empty result, so no notices remain from an earlier
				// JSON parse.
				return result;
			}

			try {
				// Only checks syntax. The parsed tree is discarded.
				JsonParser.parseString(doc.getText(0, doc.getLength()));
			}
			catch (JsonSyntaxException | BadLocationException exc) {
				Matcher matcher = pattern.matcher(exc.getMessage());
				int line = -1;

				if (matcher.find()) {
					// Gson counts lines from 1 and the notice counts from 0. For example, "line 3
					// column 7" becomes 2. Without a match the line stays -1.
					line = Integer.parseInt(matcher.group(2)) - 1;
				}

				// Where the cause is a MalformedJsonException or EOFException, its own message is
				// shown. Otherwise the wrapper's message is used. In every case the line found
				// above is kept, and offset and length are -1.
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
}
