package de.brivetor.client.workflow;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.userselection.UserSelectionDialog;
import de.brivetor.client.workflow.components.WFNodeAssocListModel;
import de.brivetor.client.workflow.departmentgroup.helper.DepartmentGroupHelper;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.client.workflow.listener.FlowDesignDialogKeyListener;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;
import de.brivetor.ix.client.WFNodeC;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.plaf.ELOColors;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NodeEditorPanel extends EloPanel {

  private static Log log = LogFactory.getLog(NodeEditorPanel.class);

  private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
  private final ResourceBundle indexDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

  private ResourceBundle editOptionsText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");

  private Workspace workspace;

  // Detailansicht
  private JTextField detailInternalName;

  private JTextField detailInternalTranslationKey;

  private JTextField detailUser;

  private JTextField detailSecondGroup;

  private JTextField detailDepartmentGroup;

  private JTextField detailStartScript;

  private JTextField detailEndScript;

  private JTextField detailIgnoreIds;

  private JTextField detailIndexFieldName;

  private JTextField detailCycleConditionValue;

  private JComboBox<String> detailCycleCondition;

  private JTextArea detailMemo;

  private JCheckBox detailDuplicateCycleAtBeginning;

  private JTextField formTemplateField;

  // Node-Type
  private JRadioButton startCycleNode, endCycleNode;

  // IDs
  private int selectedUser;

  private int selectedSecondGroup;

  // Assoziationen
  private WFNodeAssocListModel assocModel;

  private JList<WFNodeAssoc> assocList;

  private WFNode node = null;

  private SelectedTextField errorUserTextField;

  private FlowDesignDialog parentDialog;

  protected FlowPanel flowPanel;

  private WFDiagram wfDiagram;

  private boolean saveDataEnabled;

  private boolean skipEvents = false;

  private static boolean isEqualArrayData(String[] firstArray, String[] secondArray) {

    log.debug("called");

    if (firstArray == null && secondArray == null) {
      return true;
    }

    // A null array counts as equal only to an array holding exactly one empty string. For example,
    // null against {} or against {"", ""} ends up false, because containsOnlyEmptyValues(null) is
    // false.
    if (firstArray == null && secondArray != null && secondArray.length == 1 && secondArray[0].equals("") || firstArray != null && firstArray.length == 1 && firstArray[0].equals("")
        && secondArray == null) {
      return true;
    }

    if (firstArray == null && secondArray != null && !containsOnlyEmptyValues(secondArray) || firstArray != null && !containsOnlyEmptyValues(firstArray) && secondArray == null) {
      return false;
    }

    // From here both arrays are non-null. Any two arrays made only of empty or null entries are
    // equal regardless of length, so {""} equals {null, ""}. Otherwise Arrays.equals decides,
    // which depends on order.
    if (containsOnlyEmptyValues(firstArray) && containsOnlyEmptyValues(secondArray)) {
      return true;
    } else if (containsOnlyEmptyValues(firstArray) && !containsOnlyEmptyValues(secondArray) || !containsOnlyEmptyValues(firstArray) && containsOnlyEmptyValues(secondArray)) {
      return false;
    }

    return Arrays.equals(firstArray, secondArray);
  }

  /**
   * Returns false for null but true for an empty array. Null elements count as empty.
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

  private void removeDepartmentGroup() {
    // A department group of 0 means the node has none, and nothing is changed.
    if (node.getDepartmentGroup() != 0) {
      // The old id is kept before the node is reset, because the search for the remaining members
      // needs it.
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

  public void updateDialogState() {
    log.debug("called");
    // While skipEvents is set, document and item events neither validate nor store.
    if (!skipEvents) {

      // Maximum field lengths come from the server constants of the current connection, not from
      // fixed values.
      WFNodeC wfNodeC = workspace.getConnectionInfo().getConst().getWORKFLOW_NODE();

      int templLength = detailInternalName.getText().length();
      int nameTranslationKeyLength = detailInternalTranslationKey.getText().length();
      int startScriptLength = detailStartScript.getText().length();
      int endScriptLength = detailEndScript.getText().length();

      int ignoreIdsLength = detailIgnoreIds.getText().length();
      int formSpecLength = formTemplateField.getText().length();

      int selConditionLength = 0;
      Object[] selObjects = detailCycleCondition.getSelectedObjects();

      if (selObjects != null) {
        selConditionLength = selObjects.length;
      }

      // The yes/no condition is stored as one value, so its parts share a single limit. The combo
      // contributes its selection count, not its text. For example, a 10-character field name, one
      // selected condition and a 5-character value give 16.
      int yesNoConditLength = detailIndexFieldName.getText().length() + selConditionLength + detailCycleConditionValue.getText().length();

      int commentLength = detailMemo.getText().length();

      int maxTemplLength = wfNodeC.getLnName();
      int maxNameTranslationKeyLength = wfNodeC.getLnNameTranslationKey();
      int maxStartScriptLength = wfNodeC.getLnOnEnter();
      int maxEndScriptLength = wfNodeC.getLnOnExit();

      int maxYesNoCondLength = wfNodeC.getLnYesNoCondition();
      int maxCommLength = wfNodeC.getLnComment();

      int maxFormSpecLength = wfNodeC.getLnFormSpec();

      // Set by any field over its limit. A later field within its limit resets only its own
      // background, so the dialog is re-enabled only when every field passes.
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
      // Runs even when a field is too long, so the current item is stored in either state.
      saveData();
    }
  }

  private void saveData() {
    log.debug("called");
    if (saveDataEnabled) {
      flowPanel.storeCurrentItem();
    }
  }

  public void disableFlowDesignDialog(JComponent component, int maxLength) {
    log.debug("maxLength=" + maxLength);
    // Locks the template list, active flows, template buttons and options until the length is
    // fixed. The red status shows the allowed maximum.
    setFlowDesignDialogEnabled(false);

    component.setBackground(ELOColors.unfinishedBackground);
    String dialogState = StringUtils.insertParameter(indexDlgText.getString("ToLong"), maxLength);
    parentDialog.setStatusAndOk(dialogState, StatusInterface.Status.RED);
    parentDialog.getButtonThree().setEnabled(false);
  }

  private void resetComponent(JComponent component) {
    // The background follows the editor panel's state, so a field that is within its limit does
    // not look editable while the panel is disabled.
    if (parentDialog.getFlowPanel().getNodeEditorPanel().isEnabled()) {
      component.setBackground(ELOColors.normalBackground);
    } else {
      component.setBackground(ELOColors.disabledBackground);
    }
  }

  public void enableFlowDesignDialog() {
    log.debug("called");
    // While the department group dialog is open, the rest of the dialog stays locked even when all
    // lengths are valid.
    if (parentDialog.isDepartmentGroupDialogOpened()) {
      setFlowDesignDialogEnabled(false);
    } else {
      setFlowDesignDialogEnabled(true);
    }
    String dialogState = "";
    // Only the template editing and workflow start modes set a status text. In any other mode the
    // status is cleared to an empty string.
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
    // Dialog buttons are only switched on here, never off. When the flow is not editable they keep
    // their current state.
    if (flowPanel.getEditFlow()) {
      parentDialog.setDialogButtonsEnabled(true);
    }
  }

  private void setFlowDesignDialogEnabled(boolean enabled) {
    log.debug("enabled=" + enabled);
    WorkflowListPanel wfListPanel = parentDialog.getFlowListPanel();
    // Each part may be absent depending on dialog mode, so every step is null-checked.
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
    // Tool buttons also need the edit workflow right, so enabling the dialog never unlocks them
    // for users without it.
    parentDialog.getFlowPanel().setToolButtonsEnabled(enabled && workspace.getConnectionInfo().hasEditWorkflowRight());
  }

  private class MoveWFNodeAssocUpAction extends AbstractAction {

    private static final long serialVersionUID = -5964081449849452596L;

    private MoveWFNodeAssocUpAction() {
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
      updateDialogState();
    }

  }

  // ********************************************************************************************************************** MyChangeListener
  class MyChangeListener implements ChangeListener {

    @Override
    public void stateChanged(ChangeEvent changeEvent) {
      // The data is stored before the cycle components are switched. The switch reacts only to
      // radio buttons, and only the start cycle node enables them.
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

    @Override
    public void keyPressed(KeyEvent keyEvent) {
      ((FlowDesignDialogKeyListener) parentDialog.getKeyListener()).checkPressedKey(keyEvent);
    }

    @Override
    public void keyReleased(KeyEvent ke) {
      // Saves on key release so that every keystroke is stored without waiting for focus to
      // change.
      saveData();
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }

  }

  // ********************************************************************************************************************* MyDocumentListener
  class MyDocumentListener implements DocumentListener {

    @Override
    public void insertUpdate(DocumentEvent de1) {
      // Insert, remove and attribute changes all lead to the same validation and save.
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

    @Override
    public void actionPerformed(ActionEvent actionEvent) {

      // Saves before the cycle components are switched. The duplicate-cycle checkbox also
      // revalidates, which saves again.
      saveData();
      Object source = actionEvent.getSource();
      if (source.equals(startCycleNode)) {
        setStartCycleNodeCompEnabled(true);
      }

      if (source.equals(endCycleNode)) {
        setStartCycleNodeCompEnabled(false);
      }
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

      String cmd = actionEvent.getActionCommand();

      // Actions without a command are ignored.
      if (cmd == null)
        return;

      if (cmd.equals("selUser") || cmd.equals("selGroup") || cmd.equals("selUserOverTimeLimit") || cmd.equals("selErrorUser")) {
        UserSelectionParameters params = new UserSelectionParameters();

        if (cmd.equals("selGroup")) {
          // The second group allows zero or one entry, offers groups only and hides the current
          // user, so a selection can be cleared.
          params.setMinSelectionCount(0).setMaxSelectionCount(1);
          params.addGroups().hideCurrentUser();
          params.setSingleSelection();

        } else {
          if (cmd.equals("selUser")) {
            // The node user requires exactly one entry. The other user selections have no minimum
            // set here.
            params.setMinSelectionCount(1).setMaxSelectionCount(1);
          }
          // Workflow entries are offered only when the diagram is a template.
          if (wfDiagram.getType().getBset() == WFTypeC.TEMPLATE.getBset()) {
            params.addUsers().addGroups().addWF();
          } else {
            params.addUsers().addGroups();
          }
        }

        params.showInvisible();
        params.setSingleSelection();

        UserSelectionDialog selUserDialog = new UserSelectionDialog(workspace, params);
        // The current node user or the over-time-limit user is preselected when one is known.
        if (cmd.equals("selUser") || cmd.equals("selUserOverTimeLimit")) {

          selUserDialog.setLastUsedOption("EloJ.S.LastUsedInWFDesigner");

          UserName[] selNodeUserName = getSelectedNodeUserName(cmd.equals("selUserOverTimeLimit"));
          if (selNodeUserName != null) {
            selUserDialog.setSelectedUserNames(selNodeUserName);
          }
        }

        if (cmd.equals("selGroup")) {
          selUserDialog.setTitle(workflowText.getString("SecondGroup"));
          selUserDialog.setCurrentId(node.getUserId());

          // The current second group is looked up by id in the list cache and is preselected only
          // if it is found.
          UserName currSecondGroupName = workspace.getConnectionInfo().getListCache().getUserName(selectedSecondGroup);
          if (currSecondGroupName != null) {
            UserName[] secondGroup = { currSecondGroupName };
            selUserDialog.setSelectedUserNames(secondGroup);
          }
        }

        List<UserName> users = selUserDialog.doShow();
        // A null result leaves every field unchanged.
        if (users == null)
          return;

        if (cmd.equals("selUser") && !users.isEmpty()) {
          selectedUser = users.get(0).getId();
          detailUser.setText(DisplayMapper.map(users.get(0)));
          // Field visibility depends on whether the chosen entry has type 0.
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
          if (selUserDialog.wasClosedByOK() && !users.isEmpty()) {
            selectedUser = users.get(0).getId();
            errorUserTextField.setText(DisplayMapper.map(users.get(0)));
          }
        }
      }
    }
  }

}
