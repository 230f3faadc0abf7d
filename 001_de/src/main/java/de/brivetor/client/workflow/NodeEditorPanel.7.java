package de.brivetor.client.workflow;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.PackageCache;
import de.brivetor.client.ioutil.flows.FlowsWorkflowLoader;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.workflow.components.MaxDurationPanel;
import de.brivetor.client.workflow.components.WFNodeAssocListModel;
import de.brivetor.client.workflow.departmentgroup.actions.DepartmentGroupDialogAction;
import de.brivetor.client.workflow.departmentgroup.helper.DepartmentGroupHelper;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.ix.client.PackageData;
import de.brivetor.ix.client.PackageLevelData;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTimeLimit;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

public class NodeEditorPanel extends EloPanel {

	private static Log log = LogFactory.getLog(NodeEditorPanel.class);
	
	// I18N text:
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private Workspace workspace;

	// Editor index fields / labels:
	
	private JTextField detailInternalName;
	
	private JTextField detailInternalTranslationKey;
	
	private JTextField detailUser;
	
	private JTextField detailSecondGroup;

	private JTextField detailDepartmentGroup;

	private JTextField detailStartScript;

	private JTextField detailEndScript;

	private JTextField detailState;

	// Escalation-1-2-3
	private MaxDurationPanel detailEscalationLevel1;
	private MaxDurationPanel detailEscalationLevel2;
	private MaxDurationPanel detailEscalationLevel3;
	
	// Escalation-days
	private JTextField detailDelayDays;

	private JTextField detailCollect;

	private JTextField detailIgnoreIds;

	private JTextField detailIndexFieldName;

	private JTextField detailCycleConditionValue;

	private JTextField detailServerTransfer;

	private JLabel labelTransferDelivered;
	
	private JLabel labelTransferFinished;

	QuickInfoLabel nodeTypeServertransferQuickInfo;

	QuickInfoLabel nodeTypeSubworkflowQuickInfo;

	private JComboBox<String> detailCycleCondition;

	private JComboBox<String> detailFlowPriority;

	private JComboBox<String> detailNodePriority;

	private JCheckBox detailSingle;

	private JCheckBox detailClear;

	private JCheckBox detailWeekend;

	private JCheckBox detailManualStartAllowed;

	private JTextArea detailMemo;

	private RSyntaxTextArea detailProperties;

	private JTextField detailForwardLabel;

	private JTextField detailForwardLabelTranslationKey;

	private JButton selDepartmentGroup;

	private JCheckBox detailDuplicateCycleAtBeginning;

	private JTextField detailOffset;

	private JRadioButton waitAllRadioButton;

	private JRadioButton waitCountRadioButton;

	private JTextField indexRowsField;

	private JTextField formTemplateField;

	private JTextField actionButtonsField;

	private JRadioButton startCycleNode;

	private JRadioButton endCycleNode;

	private JComboBox<WFDiagram> subworkflowTemplate;

	private JTextField subworkflowId;

	private JTextField returnValueField;

	private int selectedUser;
	
	private int selectedSecondGroup;

	private WFNodeAssocListModel assocModel;

	private WFNode node;
	
	private JRadioButton radioAsync;
	
	private JRadioButton radioSync;
	
	private JComboBox<FlowsWorkflowLoader.FlowsItem> flowsCombo;
	
	private FlowsWorkflowLoader flowsWorkflowLoader;

	private SelectedTextField errorUserTextField;

	private int errorUser;

	private FlowDesignDialog parentDialog;

	protected FlowPanel flowPanel;

	private WFDiagram wfDiagram;
	
	private boolean saveDataEnabled;

	private boolean skipEvents = false;
	
	private DateTextField detailUserDelayDateIso;

	private JComboBox<PackageData> packageComboBox;

	private JComboBox<PackageLevelData> packageLevelComboBox;

	/**
	 * Set the panel to display node data associated to displayed flow.
	 * 
	 * @param node
	 * @param flow
	 */
	public void setNode(WFNode node, WFDiagram flow) {
		log.debug("called");
		// Events are suppressed and saving is turned off while the fields are filled, so listeners
		// do not treat these programmatic changes as user edits. Both flags are restored at the
		// end of this method.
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

		// A node may only be edited before it has been entered (empty enter date) and when the
		// flow ACL allows writing. START_WORKFLOW mode overrides both checks.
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
		selectPackageComboBoxes(flow, nodeType == 1);
		
		if (node.getType() == 8) {
			nodeTypeServertransferQuickInfo.setVisible(true);	
		}else if (node.getType() == 9) {
			nodeTypeSubworkflowQuickInfo.setVisible(true);	
		}

		setNodeIcon(nodeType, node.getIconId());

		// A type 1 node shows the flow's own name and translation key instead of the node's.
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
		// -2 and -4 map to fixed labels and -1 skips the lookup. Any id that cannot be resolved,
		// -1 included, is shown as its number.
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
		selectedUser = node.getUserId();

		selectedSecondGroup = node.getDepartment2();
		UserName secondGroupName = workspace.getConnectionInfo().getListCache().getUserName(selectedSecondGroup);
		if (secondGroupName != null) {
			detailSecondGroup.setText(DisplayMapper.map(secondGroupName));
		}

		if (node.getDepartmentGroup() != 0) {
			detailDepartmentGroup.setText(String.valueOf(node.getDepartmentGroup()));
		} else {
			detailDepartmentGroup.setText("");
		}

		if (nodeType != 10) {
			detailStartScript.setText(node.getOnEnter());
			detailEndScript.setText(node.getOnExit());
		} else {
			// A type 10 node counts as asynchronous when its exit script is set. The event id is
			// then read from the exit script; otherwise it is read from the enter script.
			boolean async = !StringUtils.isEmpty(node.getOnExit());
			radioAsync.setSelected(async);
			radioSync.setSelected(!async);
			if (async) {
				loadEvents();
			} else {
				loadTemplateGuids();
			}
			String event = async ? node.getOnExit() : node.getOnEnter();
			String prefix = async ? "flows-plugin/wf-event/" : "flows-plugin/wf-direct/";
			if (event != null && event.startsWith(prefix)) {
				// The prefix is stripped to get the id, e.g. "flows-plugin/wf-event/x1" becomes
				// "x1". An id the loader does not know is selected as the raw string, and a value
				// without the prefix selects the first entry.
				event = event.substring(prefix.length());
				
				FlowsWorkflowLoader.FlowsItem item = async ? flowsWorkflowLoader.getEvent(event) : flowsWorkflowLoader.getDirect(event);
				flowsCombo.setSelectedItem(item != null ? item : event);
			} else {
				flowsCombo.setSelectedIndex(0);
			}
		}

		detailState.setText(node.getYesNoCondition());

		// set Yes/No mask

		if (nodeType == 4 || nodeType == 7)
		{
			String yesNoCondition = node.getYesNoCondition();
			String maskName = "";
			String selectedCondition = "";
			String conditionValue = "";
			int conditionLength = 0;
			int startIndex = 0;
			boolean found = false;
			// Two-character operators are tested before "<", ">" and "=" so that "<>", ">=" and
			// "<=" are not split at their first character. For example, "AMOUNT>=100" gives mask
			// "AMOUNT", operator ">=" and value "100". If no operator is found, the start and
			// length stay 0, so the mask is empty and the whole string becomes the value.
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
			maskName = yesNoCondition.substring(0, startIndex);
			selectedCondition = yesNoCondition.substring(startIndex, startIndex + conditionLength);
			conditionValue = yesNoCondition.substring(startIndex + conditionLength, yesNoCondition.length());

			//Start_cycle as default
			if (node.getType() == 7) {
				// For a cycle node, flag 0x10 marks the end of the cycle. Only a start node loads
				// the offset field.
				if ((node.getFlags() & 0x10) != 0) {
					endCycleNode.setSelected(true);
					startCycleNode.setSelected(false);
				} else {
					int offset = node.getMoveCyclePosX();
					detailOffset.setText(Integer.toString(offset));
					startCycleNode.setSelected(true);
					endCycleNode.setSelected(false);
				}
				
				if ((node.getFlags() & 5) != 0) {
					detailDuplicateCycleAtBeginning.setSelected(true);
				} else {
					detailDuplicateCycleAtBeginning.setSelected(false);
				}
			}
				detailIndexFieldName.setText(maskName);
			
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
			
			// A positive subflow id means the subworkflow has already been started. The template
			// is then locked and the running flow id is shown.
			boolean isStarted = flowId > 0;
			
			subworkflowId.setVisible(isStarted);
			subworkflowTemplate.setEnabled(!isStarted);
			if (isStarted) {
				subworkflowId.setText(Integer.toString(flowId));
			}
		}

		// true if manual start possible
		detailManualStartAllowed.setSelected((node.getFlags() & 0x800) == 0);

		// The level 1 user always comes from the flow, even though the duration comes from the
		// node for node types other than 1.
		detailEscalationLevel1.setSelectedUserId(flow.getTimeLimitUserId());
		detailEscalationLevel1.setUserName(getUserName(flow.getTimeLimitUserId(), flow.getTimeLimitUserName()));
		
		String duration = "";
		if (nodeType == 1) {
			duration = FlowDisplayItem.fmtDuration(flow.getTimeLimit());
		}else {
			duration = FlowDisplayItem.fmtDuration(node.getTimeLimit());
		}
		// The formatted duration is expected as days:hours:minutes. Any other shape leaves the
		// level 1 fields unchanged.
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
		

		WFTimeLimit[] timeEscalations = null;
		if (nodeType == 1) {
			// Escalations come from the diagram for type 1, from the node for types 2 and 9, and
			// there are none for any other type.
			timeEscalations = wfDiagram.getTimeLimitEscalations();
		} else if (nodeType == 2 || nodeType == 9) {
			timeEscalations = node.getTimeLimitEscalations();
		}

		if (timeEscalations != null) {
			// Index 0 feeds escalation level 2 and index 1 feeds level 3, so a non-null array must
			// hold at least two entries.
			WFTimeLimit secondTimeEscalation = timeEscalations[0];
			WFTimeLimit thirdTimeEscalation = timeEscalations[1];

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
				
				// The user for this level is only set when the level has a duration.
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
		detailWeekend.setSelected((node.getFlags() & 0x80) != 0);

		detailSingle.setSelected((node.getFlags() & 1) != 0);
		detailClear.setSelected((node.getFlags() & 8) != 0);

		if (nodeType == 1 || nodeType == 2) {
			formTemplateField.setText(node.getFormSpec());
		}

		if (nodeType == 2) {
			String[] objKeyNames = node.getObjKeyNames();
			if(objKeyNames != null && objKeyNames.length > 0) {
				StringBuffer objKeysNamesBuffer = new StringBuffer();
				for (int i = 0; i< objKeyNames.length; i++) {
					String objKeyName = objKeyNames[i];
					// Names are joined with a trailing space each, e.g. ["A","B"] gives "A B ".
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

		if (nodeType == 5) {
			// -1 means wait for all, and a positive value is the required count. With 0, neither
			// radio button is changed.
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
			// For this node type the form spec field holds the ignored ids.
			detailIgnoreIds.setText(formSpec);
		}

		int flowPrio = flow.getPrio();
		// The priority value is used directly as the combo index, so the item order must match the
		// priority values.
		detailFlowPriority.setSelectedIndex(flowPrio);
		if (nodeType == 2) {
			int nodePrio = node.getPrio();
			detailNodePriority.setSelectedIndex(nodePrio);
		}

		if (nodeType == 2) {
			assocModel.setData(node, flow);
		}

		// error user of the node
		if (nodeType == 10) {
			if (node.getTimeLimitEscalations() != null && node.getTimeLimitEscalations().length > 0) {
				// The error user is taken from the first escalation entry; -1 is used when there
				// is none. A name that cannot be resolved leaves the field empty.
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
		String enterDate = DateUtil.displayDateFromIso(enterDateIso, DateUtil.WITH_MINUTES);
		// When a date is empty, the label keeps its previous text.
		if (enterDate != null && enterDate.length() > 0) {
			labelTransferDelivered.setText(workflowText.getString("TransferDelivered") + " " + enterDate);
		}
		
		String exitDateIso = node.getExitDateIso();
		String exitDate = DateUtil.displayDateFromIso(exitDateIso, DateUtil.WITH_MINUTES);
		if (exitDate != null && exitDate.length() > 0) {
			labelTransferFinished.setText(workflowText.getString("TransferFinished") + " " + exitDate);
		}

		detailMemo.setText(node.getComment());
		// The caret is reset so that long text is shown from the top.
		detailMemo.setCaretPosition(0);

		detailProperties.setText(node.getProperties());
		detailProperties.setCaretPosition(0);

		boolean hasEditWorkflowRight = workspace.getConnectionInfo().hasEditWorkflowRight();
		// Editing of the node is further limited by the edit-workflow right, the flow panel's edit
		// state and an open department group dialog. Write access ignores the enter date, so
		// already-entered nodes can still be written when the rights allow it.
		allowEdit = allowEdit && hasEditWorkflowRight && flowPanel.getEditFlow() && !parentDialog.isDepartmentGroupDialogOpened();
		boolean allowWrite = hasEditWorkflowRight && allowEditAcl && flowPanel.getEditFlow();
		enableFields(allowWrite, allowEdit, nodeType, node.getId(), DepartmentGroupHelper.isGroupNode(node, workspace));
		
		selDepartmentGroup.setAction(new DepartmentGroupDialogAction(workspace, parentDialog, false));
		selDepartmentGroup.setToolTipText(workflowText.getString("DepartmentgroupTitle"));
	
		saveDataEnabled = true;
		skipEvents = false;
	}

	private void selectPackageComboBoxes(WFDiagram flow, boolean isBeginNode) {
		// Only a type 1 node passes the flow's package name; every other node type passes null.
		selectPackage(workspace, packageComboBox, packageLevelComboBox, isBeginNode ? flow.getPackageName() : null);
	}

	public static void selectPackage(Workspace workspace, JComboBox<PackageData> packageComboBox, JComboBox<PackageLevelData> packageLevelComboBox, String levelGuid) {
		PackageCache packageCache = workspace.getConnectionInfo().getPackageCache();
		PackageData packageData = packageCache.getPackageData(levelGuid);
		PackageLevelData levelData = packageCache.getPackageLevelData(packageData.getGuid(), levelGuid);

		// A blank package or level name clears the combo selection instead of selecting an empty
		// entry.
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
	 * The name stored on the node takes precedence. If it is empty, the user cache is used, and
	 * null is returned when neither gives a name.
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

	public void updateSubWFList() {
		if (subworkflowTemplate != null) {
			// Events are suppressed while the list is rebuilt, so removing and adding items does
			// not count as a user selection.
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
	
	
}
