/*
 * Exports workflow templates through EwfHelper. When more than one template is selected in the
 * list, all of them are exported in one call; otherwise the diagram loaded in the flow panel is
 * exported. Before export, each diagram that carries a lock is checked in with the lock-only
 * option so its lock is released. Save start and end script events surround the export.
 */
package de.brivetor.client.workflow.actions;

import byps.RemoteException;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowDesignDialog.FlowDesignMode;
import de.brivetor.client.workflow.helper.EwfHelper;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportWorkflowTemplateAction extends AbstractAction {
  private static final long serialVersionUID = -9044496916462227308L;
  private static Log log = LogFactory.getLog(ExportWorkflowTemplateAction.class);

  private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow"); //$NON-NLS-1$

  private Workspace workspace;
  private FlowDesignDialog flowDesignDlg;

  public ExportWorkflowTemplateAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {

    this.workspace = workspace;
    this.flowDesignDlg = flowDesignDlg;

    putValue(Action.NAME, workflowText.getString("ExportWorkflowTemplate"));
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconSaveFileAs", 24)); //$NON-NLS-1$
    putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconSaveFileAs", 16));

  }

  @SuppressWarnings("Java8ReplaceLambda")
  @Override
  public void actionPerformed(ActionEvent e) {
    log.debug("Export the selected workflow template");

    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogSaveStart, false);
    if (skip) {
      return;
    }

    List<WFDiagram> selFlowTemplates = flowDesignDlg.getFlowListPanel().getFlowTemplateList().getSelectedValuesList();

    // A selection of zero or one falls through to the else branch, which uses the panel's loaded
    // flow rather than the list selection.
    if (selFlowTemplates.size() > 1) {

      // Locks are released on every selected template before the batch export starts.
      selFlowTemplates.forEach(t -> removeLockFromWfDiagramm(t));

      EwfHelper.exportWorkflows(workspace, selFlowTemplates.toArray(new WFDiagram[selFlowTemplates.size()]), workflowText);
    } else {

      WFDiagram wfDiagram = flowDesignDlg.getFlowPanel().getFlow().getWorkflow();
      removeLockFromWfDiagramm(wfDiagram);

      EwfHelper.exportWorkflow(workspace, wfDiagram, workflowText);
    }

    workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogSaveEnd, false);
  }

  @SuppressWarnings("Duplicates")
  private void removeLockFromWfDiagramm(WFDiagram wfDiagram) {
    // A diagram counts as locked when its lock id is not -1 or its lock name is non-empty. A
    // failed check-in is only logged at debug level, and the export still proceeds.
    if (wfDiagram.getLockId() != -1 || !wfDiagram.getLockName().isEmpty()) {
      try {
        workspace.getConnectionInfo().getIx().checkinWorkFlow(wfDiagram, WFDiagramC.mbOnlyLock, LockC.YES);
      } catch (RemoteException e) {
        log.debug(e);
      }
    }
  }

  @Override
  public boolean isEnabled() {
    // Enabled only in EDIT_TEMPLATE mode. With one selected template, a flow must be loaded and
    // readable. With two or more, no read check is made; for example, three selected templates
    // enable the action even with nothing loaded in the panel.
    return flowDesignDlg.getDialogMode() == FlowDesignMode.EDIT_TEMPLATE
        && ((flowDesignDlg.getSelectionCount() == 1 && flowDesignDlg.getFlowPanel().getFlow() != null
            && AclUtil.canRead(flowDesignDlg.getFlowPanel().getFlow().getWorkflow().getAccess())) || flowDesignDlg.getSelectionCount() > 1);
  }
}
