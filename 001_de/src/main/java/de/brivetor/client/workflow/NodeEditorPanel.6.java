package de.brivetor.client.workflow;
import com.jgoodies.forms.layout.RowSpec;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExpandablePanel;
import de.brivetor.client.ioutil.flows.FlowsWorkflowLoader;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.workflow.components.MaxDurationPanel;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.plaf.ELOColors;
import java.awt.Component;
import java.util.Arrays;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;

/**
 * <p>liefert anhand eines Nodes das GUI und übernimmt dann das Editier der Daten.</p>
 *
 */
public class NodeEditorPanel extends EloPanel
{
    private static Log log = LogFactory.getLog(NodeEditorPanel.class);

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
    private JPanel     ignoreIdsPanel;

    private JTextField detailIndexFieldName;
    private JTextField detailCycleConditionValue;

    private JLabel labelServerTransfer;
    private JTextField detailServerTransfer;

    private JLabel labelTransferDelivered;
    private JLabel labelTransferFinished;

    private EloPanel serverTransferPanel;
    private JLabel labelNodeType;
    private JComboBox<String> detailCycleCondition;
    private JComboBox<String> detailFlowPriority;
    private JComboBox<String> detailNodePriority;

    private JCheckBox detailSingle;
    private EloPanel detailSinglePanel;

    private JCheckBox detailClear;
    private EloPanel  detailClearPanel;

    private JCheckBox detailWeekend;
    private JCheckBox detailManualStartAllowed;
    private JTextArea detailMemo;
    private RSyntaxTextArea detailProperties;
    private RTextScrollPane propertiesScroller;

    private JTextField detailForwardLabel;
    private JTextField detailForwardLabelTranslationKey;

    private JButton selUser;
    private JButton selStartScript;
    private JButton selEndScript;
    private JButton wfExtensionsEditor;

    private EloPanel labelForwardLabelPanel;

    private JLabel labelSubtitleNodeDescription;
    private JLabel labelSubtitleForwardRules;
    private EloPanel labelSubtitleForwardRulesPanel;


    private JLabel labelUser;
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

    private JLabel     formTemplateLabel;
    private EloPanel   formTemplatePanel;
    private JTextField formTemplateField;
    private JButton    formTemplateButton;


    private JLabel     actionButtonsLabel;
    private EloPanel   actionButtonsPanel;
    private JTextField actionButtonsField;
    private JButton    selClientScriptsButton;
    private JButton    selActiveAclButton;

    private JRadioButton startCycleNode;
    private JRadioButton endCycleNode;
    private QuickInfoLabel subtitleForwardRulesQuickInfo;
    private QuickInfoLabel subtitleCycleRulesQuickInfo;

    private JLabel subworkflowLabel;
    private JComboBox<WFDiagram> subworkflowTemplate;
    private JTextField subworkflowId;

    private EloPanel returnValuePanel;
    private JTextField returnValueField;

    private ExpandablePanel expandPanelForwardLabel;
    private ExpandablePanel expandPanelDuration;
    private ExpandablePanel expandPanelMoreOptions;
    private EloPanel contentPanelMoreOptions;
    private ExpandablePanel expandPanelForwarding;
    private EloPanel contentPanelForwarding;
    private EloPanel cycleType;
    private EloPanel flowsSynchPanel;
    private EloPanel flowsSettingsPanel;
    private JRadioButton radioSync;
    private JComboBox<FlowsWorkflowLoader.FlowsItem> flowsCombo;
    private EloPanel flowsErrorUserPanel;

    private FlowDesignDialog parentDialog;

    /**
     * Standard spacing for ordinary rows, toggled together with the rows they separate.
     */
    private RowSpec rsGap = RowSpec.decode("2dlu");
    /**
     * Wider spacing used for the transfer status rows inside serverTransferPanel.
     */
    private RowSpec rsMediumGap = RowSpec.decode("3dlu");

    /**
     * Index of the gap row above serverTransferPanel, hidden together with that panel.
     */
    private int gapRowServerTransferPanel;
    /**
     * Index of the gap row for the state field, hidden unless the node is type 3.
     */
    private int gapRowState;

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
        log.debug("allowEdit=" + allowEdit + ", nodeType=" + nodeType);
        // Type 1 is the start node. Many visibility rules below key on it.
        final boolean isRoot = nodeType == 1;

        // Update the panel title
        setTitleLabel(isRoot, nodeIndex);
        // enable all field exept group names etc.
        for (int i = 0; i < getComponentCount(); i++)
        {
            Component comp = getComponent(i);

            // The loop reaches only direct children of this panel, so anything nested in EloPanels
            // or expandable panels is handled by the explicit calls below. The user, group and
            // subworkflow id fields are skipped so their state is left to the group-related update
            // and the subworkflow check.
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

        labelNodeType.setEnabled(allowEdit);
        labelSubtitleNodeDescription.setEnabled(allowEdit);
        labelSubtitleForwardRules.setEnabled(allowEdit);
        labelForwardLabel.setEnabled(allowEdit);
        labelInternalName.setEnabled(allowEdit);

        selActiveAclButton.setVisible(nodeType == 1);
        // Enabled regardless of allowEdit, which overrides whatever the loop above set. It is
        // visible only on the start node.
        selActiveAclButton.setEnabled(true);
        // Each setGapRowVisible hides the spacing row together with its component, so hidden
        // fields leave no empty gaps. The third argument names the panel whose layout owns the
        // row.
        setGapRowVisible(gapRowActiveACL, nodeType == 1, this, rsGap);

        detailInternalTranslationKey.setEditable(allowEdit);

        // The forward label and its expander are hidden only for the start node.
        labelForwardLabelPanel.setVisible(nodeType != 1);
        detailForwardLabel.setVisible(nodeType != 1);
        expandPanelForwardLabel.setVisible(nodeType != 1);

        detailForwardLabelTranslationKey.setEditable(allowEdit);
        setGapRowVisible(gapRowForwardLabel, nodeType != 1, this, rsGap);

        // Both branches are needed so a colour from an earlier call does not stay when the edit
        // state changes.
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

        // The properties editor, its label and its tooltip are hidden only for type 10, the Flows
        // plugin output node.
        propertiesScroller.setVisible(nodeType != 10);

        // Extensions mode depends only on the exact end script text, so detailEndScript must
        // already hold the node's value before this runs. In that mode the raw properties editor
        // is read-only and the extensions editor button takes its place.
        boolean useWFExtensions = "com.elo.workflowextensions".equals(detailEndScript.getText());
        // Editable only when editing is allowed and extensions mode is off. The background below
        // follows the same condition.
        detailProperties.setEditable(allowEdit && !useWFExtensions);
        labelDetailProperties.setVisible(nodeType != 10);
        labelDetailProperties.setEnabled(allowEdit);
        propertiesTooltip.setVisible(nodeType != 10);

        if (allowEdit && !useWFExtensions)
            detailProperties.setBackground(ELOColors.normalBackground);
        else
            detailProperties.setBackground(ELOColors.disabledBackground);

        // wf extensions
        wfExtensionsEditor.setVisible(useWFExtensions);
        wfExtensionsEditor.setEnabled(allowEdit);
        setGapRowVisible(gapRowWFExtensions, useWFExtensions, this, rsGap);

        detailManualStartAllowed.setVisible(nodeType == 1);
        detailManualStartAllowed.setEnabled(allowEdit);
        setGapRowVisible(gapRowManualStartAllowed, nodeType == 1, contentPanelMoreOptions, rsGap);

        // Enable or disable field, label and buttons for user and group depending on node type:
        boolean hasUser = (nodeType == 1 || nodeType == 2);
        labelUser.setVisible(hasUser);
        detailUser.setVisible(hasUser);
        selUser.setVisible(hasUser);
        // The start node shows its user, but the select button stays disabled for it even when
        // editing is allowed.
        selUser.setEnabled(allowEdit && nodeType != 1); // Start node user cannot be selected
        setGapRowVisible(gapRowUser, hasUser, this, rsGap);

        // Runs after the user row's visibility is set. The loop above skipped these fields so this
        // call alone controls them.
        updateFieldVisibilityGroupRelated(isGroup, allowEdit);

        // Enable or disable labels and fields for start/end scripts depending on the node type:
        boolean hasStartScript = nodeType == 1 || nodeType == 2 || nodeType == 7 || nodeType == 9;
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

        // End scripts exist for every node type except 0, 1 and 10.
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

        boolean hasReturnValue = (nodeType == 6);
        returnValuePanel.setVisible(hasReturnValue);
        returnValueField.setVisible(hasReturnValue);
        returnValuePanel.setEnabled(allowEdit);
        returnValueField.setEditable(allowEdit);
        // The return value row is preceded by a heading gap because it starts its own section.
        setGapRowVisible(gapRowReturnValue, hasReturnValue, this, rsHeadingGap);

        // Enable or disable field, label and buttons for forwarding depending on node type:
        boolean hasForwarding = (nodeType == 2);
        expandPanelForwarding.setVisible(hasForwarding);
        // Only buttons in the forwarding content are toggled. Other components there keep their
        // state.
        for (Component comp : contentPanelForwarding.getComponents())
        {
            if (comp instanceof AbstractButton)
                comp.setEnabled(allowEdit);
        }
        setGapRowVisible(gapRowForwarding, hasForwarding, this, rsHeadingGap);


        // Only types 1, 2 and 9 get the time limit section. Within it, only the level-1 select
        // button varies by type.
        boolean hasTimeLimit = (nodeType == 1 || nodeType == 2 || nodeType == 9);
        expandPanelDuration.setVisible(hasTimeLimit);
        setGapRowVisible(gapRowTimeEscalation, hasTimeLimit, this, rsHeadingGap);

        // Enable or disable text fields depending on node type:
        detailEscalationLevel1.setComponentsEnabled(allowEdit);
        // Called after setComponentsEnabled so the level-1 user field stays read-only whatever
        // that call does. Its select button is shown only for the start node, so for other node
        // types that user cannot be changed here.
        detailEscalationLevel1.getUserTextField().setEditable(false);
        labelEscalationLevel1.setEnabled(allowEdit);
        if (nodeType == 1) detailEscalationLevel1.getSelectButton().setVisible(true);
        else detailEscalationLevel1.getSelectButton().setVisible(false);

        detailEscalationLevel2.setComponentsEnabled(allowEdit);
        labelEscalationLevel2.setEnabled(allowEdit);

        detailEscalationLevel3.setComponentsEnabled(allowEdit);
        labelEscalationLevel3.setEnabled(allowEdit);

        labelDelayDays.setVisible(nodeType == 2);
        detailDelayDays.setVisible(nodeType == 2);
        detailUserDelayDateIso.setVisible(nodeType == 2);
        // The delay fields follow allowWrite, not allowEdit, so they can stay editable while the
        // rest of the node is locked.
        labelDelayDays.setEnabled(allowWrite);
        detailDelayDays.setEditable(allowWrite);
        detailUserDelayDateIso.setEditable(allowWrite);
        setGapRowVisible(gapRowDelayDays, nodeType == 2, contentPanelMoreOptions, rsGap);

        detailSinglePanel.setVisible(nodeType == 2);
        detailSingle.setEnabled(allowEdit);
        setGapRowVisible(gapRowDetailSingle, nodeType == 2, contentPanelMoreOptions, rsGap);

        detailClearPanel.setVisible(nodeType == 2);
        detailClear.setEnabled(allowEdit);
        setGapRowVisible(gapRowDetailClear, nodeType == 2, contentPanelMoreOptions, rsGap);

        // Reads the cycle radio selection as it is at this call. A later change of the radio
        // button is reflected only when this method runs again.
        boolean startCycle = nodeType == 7 && startCycleNode.isSelected();
        offsetPanel.setVisible(startCycle);
        offsetLabel.setEnabled(allowEdit);
        detailOffset.setVisible(startCycle);
        setGapRowVisible(gapRowCycleOffset, startCycle, contentPanelMoreOptions, rsGap);
        detailDuplicateCycleAtBeginning.setVisible(startCycle);
        duplicateCycleAtBeginningTooltip.setVisible(startCycle);
        detailDuplicateCycleAtBeginning.setEnabled(allowEdit);
        setGapRowVisible(gapRowDuplicateCycleAtBeginning, startCycle, contentPanelMoreOptions, rsGap);

        serverTransferPanel.setVisible(nodeType == 1 || nodeType == 8);
        // Uses the panel's visibility, so it must follow the setVisible call above.
        setGapRowVisible(gapRowServerTransferPanel, serverTransferPanel.isVisible(), this, rsGap);
        labelServerTransfer.setVisible(nodeType == 1 || nodeType == 8);
        detailServerTransfer.setVisible(nodeType == 1 || nodeType == 8);
        // Status von Transfer-Nodes ist nur in den Modes ALL_WORKFLOWS und EDIT_ACTIVE relevant
        boolean transferDeliveredVisible = nodeType == 8
                && (parentDialog.getDialogMode() == FlowDesignDialog.FlowDesignMode.SHOW_ALL_WORKFLOWS
                    || parentDialog.getDialogMode() == FlowDesignDialog.FlowDesignMode.EDIT_ACTIVE);
        labelTransferDelivered.setVisible(transferDeliveredVisible);
        // These two gap rows live inside serverTransferPanel's layout and use the medium gap, not
        // the panel's own rows.
        setGapRowVisible(gapRowServerTransferDelivered, transferDeliveredVisible, serverTransferPanel, rsMediumGap);
        boolean transferfinishedVisible = nodeType == 8
                && (parentDialog.getDialogMode() == FlowDesignDialog.FlowDesignMode.SHOW_ALL_WORKFLOWS
                    || parentDialog.getDialogMode() == FlowDesignDialog.FlowDesignMode.EDIT_ACTIVE);
        labelTransferFinished.setVisible(transferfinishedVisible);
        setGapRowVisible(gapRowServerTransferFinished, transferfinishedVisible, serverTransferPanel, rsMediumGap);

        // Enabled state is set whether or not the transfer rows are visible.
        serverTransferPanel.setEnabled(allowEdit);
        labelServerTransfer.setEnabled(allowEdit);
        detailServerTransfer.setEditable(allowEdit);
        labelTransferDelivered.setEnabled(allowEdit);
        labelTransferFinished.setEnabled(allowEdit);

        cycleType.setVisible(nodeType == 7);
        startCycleNode.setEnabled(allowEdit);
        endCycleNode.setEnabled(allowEdit);
        detailOffset.setEnabled(allowEdit);
        setGapRowVisible(gapRowCycleType, nodeType == 7, this, rsGap);

        // Index conditions apply to type 4 nodes and to type 7 nodes marked as cycle end. Each of
        // the two types gets its own quick-info label.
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

        waitAllRadioButton.setVisible(nodeType == 5);
        waitCountRadioButton.setVisible(nodeType == 5);
        // Wait-all, wait-count, collect and ignore-id fields are shown together only for type 5
        // nodes.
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
        // The id field appears only for type 9 nodes that already have an id. An empty id keeps it
        // hidden even on a subworkflow node.
        subworkflowId.setVisible(nodeType == 9 && subworkflowId.getText().length() > 0);
        subworkflowTemplate.setEnabled(allowEdit);
        setGapRowVisible(gapRowSubworkflow, nodeType == 9, this, rsGap);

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

        // Form templates apply to the start node and to type 2 nodes.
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
        flowsSynchPanel.setVisible(isPluginNode);
        setGapRowVisible(gapRowFlowsSynchPanel, isPluginNode, this, rsHeadingGap);
        flowsSettingsPanel.setVisible(isPluginNode);
        setGapRowVisible(gapRowFlowsSettings, isPluginNode, this, rsGap);
        flowsCombo.setVisible(isPluginNode);
        // The error user panel needs both the plugin node type and the synchronous radio option
        // selected.
        flowsErrorUserPanel.setVisible(isPluginNode && radioSync.isSelected());
        setGapRowVisible(gapRowFlowsErroruser, isPluginNode, this, rsGap);

        // Decides whether an entry counts as visible content. An EloPanel counts only if at least
        // one of its direct children is visible. For example, a visible panel whose three children
        // are all hidden does not count. Any other component counts by its own visibility. Only
        // one level of nesting is checked.
        Predicate<Component> findInPanel = (c) -> {
            if (c instanceof EloPanel)
                return Arrays.stream(((EloPanel) c).getComponents())
                        .anyMatch(Component::isVisible);
            else
                return true;
        };

        // This must run last, because it reads the visibility set by every step above. If nothing
        // inside the More Options content is visible, the whole expandable section is hidden
        // instead of showing as an empty header.
        boolean hasVisibleMoreOptions = Arrays.stream(expandPanelMoreOptions.getContent().getComponents())
                .filter(Component::isVisible)
                .anyMatch(findInPanel);

        expandPanelMoreOptions.setVisible(hasVisibleMoreOptions);
    }
}
