/*
 * Ends the active workflows selected in the list panel after the user confirms in a dialog that
 * lists their names. isEnabled requires a list panel, the edit-workflow right, and each selected
 * flow to be editable, not finished and not a sub-workflow. Each confirmed flow is completed
 * through the flow panel, and the id it returns is removed from the list panel and the list cache.
 * The flow panel is cleared when no row stays selected. Start and end script events surround the
 * work, and the start script can cancel it.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.dialogs.elementselectiondialog.ElementSelectionDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFTypeC;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action to finish the selected active flows
 *
 */
public class FinishWorkflowActiveFlowAction extends AbstractAction {
  private static final long serialVersionUID = 2442311440974730579L;
  private static Log log = LogFactory.getLog(FinishWorkflowActiveFlowAction.class);

  private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow"); //$NON-NLS-1$

  private Workspace workspace;
  private FlowDesignDialog flowDesignDlg;
  /**
   * The flow panel is taken once from the dialog at construction and reused for completing and
   * clearing.
   */
  private FlowPanel flowPanel;

  public FinishWorkflowActiveFlowAction(Workspace workspace, FlowDesignDialog flowDesignDlg, boolean showIcon) {
    this.workspace = workspace;
    this.flowDesignDlg = flowDesignDlg;
    this.flowPanel = flowDesignDlg.getFlowPanel();

    Object name = workflowText.getString("FinishWorkflow"); //$NON-NLS-1$
    putValue(Action.NAME, name);

    if (showIcon) {
      putValue(Action.SMALL_ICON, ImageCache.getImageIcon("finishActiveFlow", 24)); //$NON-NLS-1$
      putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("finishActiveFlow", 16));
    }
  }

  private boolean isSubWorkflow(WFDiagram wfDiagram) {
    // A non-zero parent flow id marks the diagram as a sub-workflow, which this action never ends.
    return wfDiagram.getParentFlowId() != 0;
  }

  @Override
  public boolean isEnabled() {
    if (flowDesignDlg.getFlowListPanel() == null) {
      return false;
    }

    boolean canEditWorkflows = workspace.getConnectionInfo().hasEditWorkflowRight();
    if (!canEditWorkflows) {
      return false;
    }

    WFDiagram[] selFlows = flowDesignDlg.getFlowListPanel().getSelectedActiveFlows();

    // An empty selection never enters the loop, so the action is then enabled.
    for (WFDiagram wfDiagram : selFlows) {
      if (!AclUtil.canEdit(wfDiagram.getAccess()) || wfDiagram.getType().equals(WFTypeC.FINISHED) || isSubWorkflow(wfDiagram)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    log.debug("called");

    // A true result skips ending the flows and the end event.
    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogEndFlowStart, false);
    if (skip) {
      return;
    }

    endSelectedFlows();

    workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogEndFlowEnd, false);
  }

  /**
   * Ends all selected flows after the user confirmed this in a dialog.
   */
  private void endSelectedFlows() {
    log.debug("called");

    // The selection is read again when the action runs, not taken from the isEnabled check.
    WFDiagram[] selFlows = flowDesignDlg.getFlowListPanel().getSelectedActiveFlows();
    ElementSelectionDialog elemSelDlg = showAskFinishFlowsDialog(selFlows);
    elemSelDlg.setVisible(true);
    if (elemSelDlg.wasClosedByOK()) {
      for (int i = 0; i < selFlows.length; i++) {
        int flowIdToRemove = flowPanel.completeFlow(selFlows[i].getId());
        // A result of -1 stops the loop: flows already ended stay removed, the rest are left
        // untouched, and clearFlowPanel is skipped.
        if (flowIdToRemove == -1) {
          return;
        }
        flowDesignDlg.getFlowListPanel().removeActiveFlow(flowIdToRemove);
        workspace.getConnectionInfo().getListCache().workflowRemoved(flowIdToRemove);
      }
      clearFlowPanel();
    }
  }

  private void clearFlowPanel() {
    log.debug("called");

    // A negative selected row means no active flow is selected after the removals. The panel is
    // then emptied, list components are disabled, and the bird view is refreshed.
    if (flowDesignDlg.getFlowListPanel().getActiveFlowsTable().getSelectedRow() < 0) {
      flowPanel.clear();
      flowDesignDlg.getFlowListPanel().setComponentsEnabled(false);
      flowPanel.getFlowDetailsPanel().getBirdViewDetailsPanel().getBirdViewPanel().updateContent();
    }
  }

  private ElementSelectionDialog showAskFinishFlowsDialog(WFDiagram[] selFlows) {
    log.debug("called");

    // The title key is plural for more than one flow; for example, three selected flows give
    // EndWorkflows and one gives EndWorkflow.
    String[] selFlowNames = DeleteWorkflowActiveFlowAction.getFlowNames(selFlows);
    String dlgTitle = "EndWorkflow"; //$NON-NLS-1$
    if (selFlows.length > 1) {
      dlgTitle = "EndWorkflows"; //$NON-NLS-1$
    }

    return new ElementSelectionDialog(workspace, dlgTitle, "QueryEndWorkflows", selFlowNames);
  }
}
