package de.brivetor.client.workflow;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.flows.FlowsWorkflowLoader;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.components.MaxDurationPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.guiutils.WorkflowNodeIcon;
import de.brivetor.ix.client.PackageLevelData;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeC;
import de.brivetor.ix.client.WFTimeLimit;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

public class NodeEditorPanel extends EloPanel {

	private static Log log = LogFactory.getLog(NodeEditorPanel.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	private Workspace workspace;
	private JTextField detailInternalName;
	private JTextField detailInternalTranslationKey;
	private JTextField detailStartScript;
	private JTextField detailEndScript;
	private JTextField detailState;
	private MaxDurationPanel detailEscalationLevel1;
	private MaxDurationPanel detailEscalationLevel2;
	private MaxDurationPanel detailEscalationLevel3;
	private JTextField detailDelayDays;
	private JTextField detailCollect;
	private JTextField detailIgnoreIds;
	private JTextField detailIndexFieldName;
	private JTextField detailCycleConditionValue;
	private JTextField detailServerTransfer;
	private JTextField detailsNodeType;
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
	private JTextField detailForwardLabel;
	private JTextField detailForwardLabelTranslationKey;
	private JCheckBox detailDuplicateCycleAtBeginning;
	private JTextField detailOffset;
	private JRadioButton waitCountRadioButton;
	private JTextField indexRowsField;
	private JTextField formTemplateField;
	private JTextField actionButtonsField;
	private JRadioButton startCycleNode;
	private JRadioButton endCycleNode;
	private JComboBox<WFDiagram> subworkflowTemplate;
	private JTextField returnValueField;
	private int selectedUser;
	private int selectedSecondGroup;
	private JRadioButton radioSync;
	private JComboBox<FlowsWorkflowLoader.FlowsItem> flowsCombo;
	private SelectedTextField errorUserTextField;
	private int errorUser;
	private WFDiagram wfDiagram;
	private DateTextField detailUserDelayDateIso;
	private JComboBox<PackageLevelData> packageLevelComboBox;

	// shows the translated description of the node type
	private void setNodeType(int nodeType) {
		log.debug("nodeType=" + nodeType);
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
		for (int i = 0; i < detailNodeIcons.getItemCount(); i++) {
			WorkflowNodeIcon currNodeIcon = detailNodeIcons.getItemAt(i);
			if (currNodeIcon.getNodeIconGuid().equals(nodeIconGuid)) {
				detailNodeIcons.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Copies the editor fields into the node and, for a start node, into the diagram. Returns true
	 * when any stored value changed. Each field is written only when it differs, so untouched
	 * fields leave dirty false.
	 */
	public boolean storeDetail( //
			WFNode detailNode, WFDiagram detailFlow) {

		log.debug("called");

		boolean dirty = false;
		// Type ids come from the server connection constants, so nodes are compared against those
		// values.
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
			// Only the start node sets the package. An empty selection stores null, and the lang3
			// equals compares nulls without failing.
			PackageLevelData selectedPackageLevelData = (PackageLevelData) packageLevelComboBox.getSelectedItem();
			String newValue = selectedPackageLevelData != null ? selectedPackageLevelData.getGuid() : null;
			if (!org.apache.commons.lang3.StringUtils.equals(newValue, wfDiagram.getPackageName())) {
				wfDiagram.setPackageName(newValue);
				dirty = true;
			}
		}

		//save the selected icon
		WorkflowNodeIcon selectedNodeIcon = (WorkflowNodeIcon) detailNodeIcons.getSelectedItem();
		// With no selection, the node keeps its icon.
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

			// The start node's name also names the diagram.
			if (type == TYPE_BEGIN) {
				detailFlow.setName(name);
			}

			dirty = true;
		}

		String translationKey = detailInternalTranslationKey.getText();

		if (!translationKey.equals(detailNode.getNameTranslationKey())) {
			detailNode.setNameTranslationKey(translationKey);
			dirty = true;
			// The start node's translation key also goes to the diagram.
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

		if (selectedUser != detailNode.getUserId()) {
			detailNode.setUserId(selectedUser);
			// -1 means no user. An id missing from the cache also clears the name.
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
				// A person node also records the selected user as its design department.
				detailNode.setDesignDepartment(selectedUser);
			}
			dirty = true;
		}
		// Looked up for every node type; a miss gives null.
		UserName department2User = workspace.getConnectionInfo().getListCache().getUserName(selectedSecondGroup);

		// A person node keeps a second group only when a user is set and the second entry has type
		// 0. Choosing the user itself as second group clears it to -1.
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
			// After the reset to -1, the node is written only when neither its second group nor
			// its user is already -1.
			if ((selectedSecondGroup != detailNode.getDepartment2()) //
					&& (selectedSecondGroup != detailNode.getUserId())) {
				detailNode.setDepartment2(selectedSecondGroup);
				removeDepartmentGroup();
				dirty = true;
			}
		}

		// Type 10 is the flow node. It has no start or end scripts; instead, one of onEnter or
		// onExit holds the flow key.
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
			boolean onEnter = radioSync.isSelected();
			// For example, synchronous mode with key "abc" stores "flows-plugin/wf-direct/abc" in
			// onEnter and empties onExit. An empty key is stored without the prefix.
			String control = onEnter ? "flows-plugin/wf-direct/" : "flows-plugin/wf-event/";
			String genumkey;
			// The combo holds either a loaded FlowsItem or typed text as a String.
			if (flowsCombo.getSelectedItem() instanceof FlowsWorkflowLoader.FlowsItem) {
				genumkey = ((FlowsWorkflowLoader.FlowsItem) flowsCombo.getSelectedItem()).getKey();
			} else {
				genumkey = (String) flowsCombo.getSelectedItem();
			}
			if (!StringUtils.isEmpty(genumkey)) {
				genumkey = control + genumkey;
			}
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

		// Only the start node carries the escalation user on the diagram. The cached name is
		// dropped so it no longer pairs with the old id.
		if (type == TYPE_BEGIN && detailFlow.getTimeLimitUserId() != detailEscalationLevel1.getSelectedUserId()) {
			detailFlow.setTimeLimitUserId(detailEscalationLevel1.getSelectedUserId());
			detailFlow.setTimeLimitUserName(null);
			dirty = true;
		}

		// time limit
		String edTimeLimit1 = detailEscalationLevel1.getMaxDurationText();
		int limit = FlowDisplayItem.getDuration(edTimeLimit1);
		if (type == TYPE_BEGIN) {
			// For the start node, a duration of 0 is stored as -1. Other nodes keep 0.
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
		if (type == TYPE_BEGIN) {
			// Index 0 is edited by the level 2 panel and index 1 by level 3. The array needs at
			// least two entries.
			escalation2 = detailFlow.getTimeLimitEscalations()[0];
		} else {
			escalation2 = detailNode.getTimeLimitEscalations()[0];
		}

		// For a flow node, the error user goes into the first escalation and the level 2 panel is
		// ignored. This path does not set dirty.
		if (type == 10) { // flow node
			escalation2.setUserId(errorUser);
			escalation2.setUserName(errorUserTextField.getText());
		} else {
			if (detailEscalationLevel2.isCorrectInput()) {
				edTimeLimit1 = detailEscalationLevel2.getMaxDurationText();
				limit = FlowDisplayItem.getDuration(edTimeLimit1);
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
				// Invalid input resets the escalation and sets dirty on every call, even when it
				// is already reset.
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

		// Always writes back a fresh two-element array. Any escalation entries past index 1 are
		// dropped.
		WFTimeLimit[] timeLimits = { escalation2, escalation3 };

		if (type == TYPE_BEGIN) {
			detailFlow.setTimeLimitEscalations(timeLimits);
		} else {
			detailNode.setTimeLimitEscalations(timeLimits);
		}

		// weekend
		boolean weekend = detailWeekend.isSelected();
		// Bit 0x80 mirrors the weekend checkbox.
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
		// Text that is not a number leaves 0, so it stores a delay of 0. Negative numbers keep the
		// old value.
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
		// The node's value must not be null here, because equals is called on it.
		if (!detailNode.getUserDelayDateIso().equals(detailDelayIso)) {
			detailNode.setUserDelayDateIso(detailDelayIso);
			dirty = true;
		}

		// Bit 1 is written only while its panel is visible and the checkbox enabled; otherwise the
		// node keeps it.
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

		// Bit 8 follows the same visibility rule as the single flag.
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

		// Node types other than split, cycle and if always get an empty condition.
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
			// A condition is built only when both field and value are filled; otherwise the
			// condition is cleared. For example, field "A", operator "=" and value "5" give "A=5".
			if ((value.length() > 0) && (cycleCondition.length() > 0)) {
				cond = value + condOperator + cycleCondition;
			}
		}
		if (!cond.equals(detailNode.getYesNoCondition())) {
			detailNode.setYesNoCondition(cond);
			dirty = true;
		}

		// Bit 0x10 is set for an end cycle node and cleared for a start cycle node. The mask 5
		// covers bits 1 and 4, so leaving the duplicate box unchecked also clears bit 1, which the
		// single checkbox wrote above. This block runs later, so its result wins.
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

				// The offset is only read for a start cycle node. Blank text leaves it unchanged,
				// and unparsable text is only logged.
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
			// Bit 0x800 holds the inverse of the checkbox, so the stored bit is set when the box
			// is unchecked.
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

		if (type == TYPE_BEGIN) {
            // Priorities are stored as the combo index.
            int newFlowPriority = detailFlowPriority.getSelectedIndex();
			// The old priority is read before setPrio so it can be passed on.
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

		if (type == TYPE_COLLECT) {
			// Stays -1 when wait count is not chosen, the field is empty or the text is not a
			// number.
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

			// A collect node keeps its ignore ids in formSpec. Begin and person nodes use the same
			// field for form templates.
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
			try {
				String currIndexRows = indexRowsField.getText();
				// Split on single spaces. Empty text gives one empty entry, and double spaces give
				// empty entries in between.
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
			if (subworkflowTemplate.isEnabled()) {
				// -1 when nothing or a non-diagram item is selected. A disabled combo leaves the
				// node unchanged.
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
				detailFlow.setFlags(detailNode.getFlags());
			}
		}
		return dirty;
	}

}
