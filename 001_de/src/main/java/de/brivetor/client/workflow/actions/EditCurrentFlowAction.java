/*
 * Switches the workflow shown in the flow design dialog into edit mode by reading it again from
 * the server into a new WorkflowIO and installing that in the flow panel. Before the reload,
 * activateEditMode takes the flow id, version, type, selected node ids and node array from the
 * loaded flow. Afterwards it restores the selection and node positions onto the reloaded flow. If
 * the read throws a RemoteException, the server message is shown, and an administrator who
 * confirms gets forceAccess, which requests access and reads the flow again. Start and end script
 * events surround the work, and the start script can cancel it.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowDesignDialog.FlowDesignMode;
import de.brivetor.client.workflow.FlowViewPanel;
import de.brivetor.client.workflow.WorkflowListPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.client.workflow.templateversiondialog.FlowTemplVersionsDialog;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.ix.client.WFTypeZ;
import de.brivetor.ui.ELODPIScaler;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditCurrentFlowAction extends AbstractAction {
  private static final long serialVersionUID = 6923881179179853910L;
  private static final Log log = LogFactory.getLog(EditCurrentFlowAction.class);

  /**
   * Resource bundle that supplies the action label, tooltip, dialog titles and error texts.
   */
  private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow"); //$NON-NLS-1$

  private Workspace workspace;
  private FlowDesignDialog flowDesignDlg;

  public EditCurrentFlowAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
    Object name = workflowText.getString("EditWorkflow"); //$NON-NLS-1$
    putValue(Action.NAME, name);
    Object shortDescription = workflowText.getString("EditWorkflowTooltip"); //$NON-NLS-1$
    putValue(Action.SHORT_DESCRIPTION, shortDescription);
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconEdit", 24)); //$NON-NLS-1$
    putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconEdit", 16)); //$NON-NLS-1$

    this.workspace = workspace;
    this.flowDesignDlg = flowDesignDlg;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    log.debug("called");

    activateEditMode();
  }

  @Override
  public boolean isEnabled() {
    // Asked by Swing whenever the enabled state is needed, so it returns true only while the panel
    // holds a loaded flow whose access rights allow writing.
    if (flowDesignDlg.getFlowPanel() != null && flowDesignDlg.getFlowPanel().getFlow() != null) {
      return AclUtil.canWrite(flowDesignDlg.getFlowPanel().getFlow().getWorkflow().getAccess());
    }
    return false;
  }

  private void activateEditMode() {
    log.debug("called");

    // A true result from the start script cancels the action, so there is no reload and no end
    // event.
    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogEditTemplateStart, false);
    if (skip) {
      return;
    }

    flowDesignDlg.setListPanelMinimized(true);
    // Id, version and type are read before flowIO is replaced below, because the new WorkflowIO
    // needs them to read the same flow again.
    WorkflowIO flowIO = flowDesignDlg.getFlowPanel().getFlow();
    int flowId = flowIO.getFlowId();
    int versionId = flowIO.getVersionId();
    WFTypeZ sourceType = flowIO.getWorkflow().getType();

    // Node ids are stored rather than display items, because the reloaded flow has new node
    // objects and setSelectedItems looks them up by id.
    Vector<Integer> idList = getSelectedItems();

    // Remember the node positions before edit to restore them after reloading the flow
    WFNode nodesBeforeEdit[] = flowIO.getWorkflow().getNodes();

    try {
      flowIO = new WorkflowIO(workspace);
      // Templates are read by flow id and version; every other type is read by flow id and type.
      if (sourceType.equals(WFTypeC.TEMPLATE)) {
        flowIO.readTemplateVersion(flowId, versionId, true);
      } else {
        flowIO.read(flowId, sourceType, true);
      }

      // The new flow must be in the panel first, because setSelectedItems and setNodesPositions
      // both read the flow from the panel.
      updateUI(flowIO);
      setSelectedItems(idList);
      setNodesPositions(nodesBeforeEdit);
      WorkflowHelper.updateDialogStateMessage(flowDesignDlg, flowId);
    } catch (RemoteException exc) {
      // On failure the panel still holds the old flow, which forceAccess relies on for the ids.
      handleException(exc, idList);
    }

    // Runs after both success and a handled RemoteException, since the exception is caught above.
    workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogEditTemplateEnd, false);
  }

  /**
   * Parses the exception text into IXExceptionData and lets showDialog decide. Any exception from
   * parsing or the dialog is only logged.
   */
  private void handleException(RemoteException exc, Vector<Integer> idList) {
    log.warn("Exception while activating the edit mode: ", exc);
    try {
      IXExceptionData exd = IXExceptionParser.parse(exc.toString());
      boolean isAdmin = workspace.getConnectionInfo().hasAdminRight();

      // The dialog returns true only after an administrator confirmed and forced access succeeded;
      // then the selection is restored, though node positions are not restored on this path.
      if (showDialog(isAdmin, exd)) {
        setSelectedItems(idList);
      }
    } catch (Exception ex) {
      log.error("Parse exception: " + ex);
    }
  }

  /**
   * The title is EditWorkflowTemplate in EDIT_TEMPLATE or START_WORKFLOW mode and EditWorkflow
   * otherwise. The text key depends on admin rights and EDIT_TEMPLATE mode. For example, an
   * administrator in START_WORKFLOW mode gets the template title with the
   * SwitchEditModeErrorOvervAdmin text, with the server message inserted as its parameter.
   */
  private boolean showDialog(boolean isAdmin, IXExceptionData exd) {
    log.debug("isAdmin=" + isAdmin);

    String msg;
    ELODialog.Button result;
    int messageOptions;
    FlowDesignMode dialogMode = flowDesignDlg.getDialogMode();
    String dialogTitle = dialogMode == FlowDesignMode.EDIT_TEMPLATE || dialogMode == FlowDesignMode.START_WORKFLOW ? workflowText.getString("EditWorkflowTemplate") //$NON-NLS-1$
        : workflowText.getString("EditWorkflow"); //$NON-NLS-1$

    if (isAdmin) {
      String flowText;
      if (dialogMode == FlowDesignMode.EDIT_TEMPLATE) {
        flowText = workflowText.getString("SwitchEditModeErrorTemplAdmin");
      } else {
        flowText = workflowText.getString("SwitchEditModeErrorOvervAdmin");
      }
      msg = StringUtils.insertParameter(flowText, exd.getMessage());
      // admins may force access to the workflow
      messageOptions = 2;
    } else {
      String flowText;
      if (dialogMode == FlowDesignMode.EDIT_TEMPLATE) {
        flowText = workflowText.getString("SwitchEditModeErrorTempl");
      } else {
        flowText = workflowText.getString("SwitchEditModeErrorOverv");
      }
      msg = StringUtils.insertParameter(flowText, exd.getMessage());
      // For non-administrators the button result is ignored, because only the admin branch below
      // acts on it.
      messageOptions = 0;
    }

    result = MessageDialog.showText(workspace, dialogTitle, msg, DialogIcons.ICON_EXCLAMATION, messageOptions);

    if (result == ELODialog.Button.OK && isAdmin) {
      return forceAccess();
    }

    return false;
  }

  /**
   * Reads id, version and type from the flow still in the panel, asks the server for access, then
   * reads the flow the same way activateEditMode does. Any exception shows an error dialog and
   * returns false.
   */
  private boolean forceAccess() {
    log.debug("called");

    try {
      WorkflowIO flowIO = flowDesignDlg.getFlowPanel().getFlow();
      int flowId = flowIO.getFlowId();
      int versionId = flowIO.getVersionId();
      WFTypeZ sourceType = flowIO.getWorkflow().getType();
      flowIO = new WorkflowIO(workspace);
      flowIO.getAccessToWorkflow(flowId, versionId, sourceType);
      if (sourceType.equals(WFTypeC.TEMPLATE)) {
        flowIO.readTemplateVersion(flowId, versionId, true);
      } else {
        flowIO.read(flowId, sourceType, true);
      }

      updateUI(flowIO);
    } catch (Exception exc) {
      showGetAccessErrorDialog(exc);
      return false;
    }

    return true;
  }

  /**
   * Installs the reloaded flow and enables the toolbar, dialog buttons and list panel. The list
   * panel and its template versions dialog may be absent and are skipped when null.
   */
  private void updateUI(WorkflowIO flowIO) {
    log.debug("called");

    flowDesignDlg.getFlowPanel().setFlow(flowIO, false, false);
    flowDesignDlg.getFlowPanel().updateToolbarPanel(true);
    flowDesignDlg.setDialogButtonsEnabled(true);
    WorkflowListPanel flowListPanel = flowDesignDlg.getFlowListPanel();
    if (flowListPanel != null) {
      flowListPanel.setComponentsEnabled(true);
      FlowTemplVersionsDialog tmplVersionsDialog = flowListPanel.getFlowTemplateVersionsDlg();
      if (tmplVersionsDialog != null) {
        tmplVersionsDialog.updateEditMode();
      }
    }
  }

  private void showGetAccessErrorDialog(Exception exc) {
    log.warn("Exception getting access to workflow: ", exc);
    // These strings are passed to showException as its title and text arguments.
    String dialogTitle = "getWorkflowAccessTitle";
    String dialogText = "getWorkflowAccessText";
    MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
  }

  private Vector<Integer> getSelectedItems() {
    log.debug("called");

    // Collects the id of each node behind the panel's current selection, in the order the panel
    // returns them.
    Vector<Integer> idList = new Vector<Integer>();
    ArrayList<FlowDisplayItem> selectedItems = flowDesignDlg.getFlowPanel().getSelectedItems();
    for (FlowDisplayItem item : selectedItems) {
      int id = item.getNode().getId();
      idList.add(id);
    }

    return idList;
  }

  private void setSelectedItems(Vector<Integer> idList) {
    log.debug("called");

    WorkflowIO flow = flowDesignDlg.getFlowPanel().getFlow();
    FlowViewPanel flowViewPanel = flowDesignDlg.getFlowPanel().getFlowViewPanel();
    // Without a view panel there are no display items to select, so nothing is restored.
    if (flowViewPanel == null) {
      return;
    }

    HashMap<WFNode, FlowDisplayItem> nodeMap = flowViewPanel.getNodeMap();
    // Ids whose node no longer exists in the reloaded flow are skipped.
    for (Integer nodeId : idList) {
      WFNode node = flow.getNodeById(nodeId);
      if (node != null) {
        flowDesignDlg.getFlowPanel().setSelection(nodeMap.get(node), true, true);
      }
    }
  }

  /**
   * Copies each old node's x and y into the reloaded node and moves its display item to the
   * DPI-scaled point. Nodes are paired by array index, so this relies on the reload returning the
   * same nodes in the same order and no more of them. For example, old (100, 40) and reloaded
   * (100, 60) changes only y, back to 40, and the item moves to scaled (100, 40).
   */
  private void setNodesPositions(WFNode[] nodesBeforeEdit) {
    log.debug("called");

    FlowViewPanel flowViewPanel = flowDesignDlg.getFlowPanel().getFlowViewPanel();
    if (flowViewPanel == null) {
      log.debug("flowViewPanel is null, execution will be aborted");
      return;
    }

    WFNode currNodes[] = flowDesignDlg.getFlowPanel().getFlow().getWorkflow().getNodes();
    HashMap<WFNode, FlowDisplayItem> nodeMap = flowViewPanel.getNodeMap();
    boolean nodePosChanged = false; // if any node pos was changed, a diagram change will be triggered

    for (int i = 0; i < currNodes.length; i++) {
      WFNode currNode = currNodes[i];
      WFNode prevNode = nodesBeforeEdit[i];

      // do not trigger changes for each node, update all and trigger common change event
      boolean currNodePosChanged = false;

      if (currNode.getPosX() != prevNode.getPosX()) {
        currNode.setPosX(prevNode.getPosX());
        currNodePosChanged = true;
      }

      if (currNode.getPosY() != prevNode.getPosY()) {
        currNode.setPosY(prevNode.getPosY());
        currNodePosChanged = true;
      }

      if (currNodePosChanged) {
        nodeMap.get(currNode).setLocation(ELODPIScaler.getScaled(prevNode.getPosX()), ELODPIScaler.getScaled(prevNode.getPosY()));
        nodePosChanged = true;
      }
    }

    // At least one node position was changed, update the diagram to indicate a change
    if (nodePosChanged) {
      // One change event and repaint for the whole diagram, and only if some node actually moved.
      flowDesignDlg.getFlowPanel().triggerChange();
      flowViewPanel.repaint();
    }
  }
}
