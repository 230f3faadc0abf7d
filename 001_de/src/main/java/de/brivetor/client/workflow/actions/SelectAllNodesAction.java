/*
 * Selects every node shown in the flow diagram of the design dialog, with a start and an end event
 * script around the work. actionPerformed hands off to selectAllNodes. That method first lets the
 * start script cancel the run, then reads the current flow panel from the dialog, clears its
 * selection and marks each display item held in the view's node map. The end script runs only when
 * neither the start script nor a missing flow ended the call early.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.ix.client.WFNode;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectAllNodesAction extends AbstractAction {

  private static final long serialVersionUID = -2106331657796288556L;
  private static Log log = LogFactory.getLog(SelectAllNodesAction.class);
  
  private final ResourceBundle workflowText = ResourceBundle
      .getBundle("de.brivetor.client.translate.Workflow");
  
  private Workspace workspace;
  private FlowDesignDialog flowDesignDlg;
  /**
   * Read again from the dialog on every selectAllNodes call, so the action always works on
   * whichever panel the dialog currently returns.
   */
  private FlowPanel flowPanel;
  
  public SelectAllNodesAction (Workspace workspace, FlowDesignDialog flowDesignDialog) {
    super();
    
    this.workspace = workspace;
    this.flowDesignDlg = flowDesignDialog;
    this.putValue(AbstractAction.NAME, workflowText.getString("SelectAllNodes"));
    this.putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconSelectAll", 24));
    this.putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconSelectAll", 16));
  }

  @Override
  public void actionPerformed (ActionEvent event) {
    log.debug("called");
    this.selectAllNodes();
  }

  public void selectAllNodes () {
    log.debug("Select all workflow nodes in the flow diagram");
    
    // Call the eloFlowDialogSelectAllStart script function
    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogSelectAllStart, false);
    // A true result from the start script cancels the whole selection, and the end script is then
    // not called either.
    if (skip)
      return;
    
    flowPanel = flowDesignDlg.getFlowPanel();
    // With no flow loaded there is nothing to select, and this return also skips the end script.
    if (flowPanel.getFlow() == null) {
      log.debug("No workflow is displayed, the exection will be aborted");
      return;
    }
    
    flowPanel.clearSelection();
    
    // The node map's values are walked in HashMap order, so the order in which items get selected
    // is not defined.
    HashMap<WFNode, FlowDisplayItem> nodeMap = flowPanel.getFlowViewPanel().getNodeMap();
    Collection<FlowDisplayItem>values = nodeMap.values();
    Iterator<FlowDisplayItem> iterator = values.iterator();
    while (iterator.hasNext()) {
      FlowDisplayItem currItem = iterator.next();
      flowPanel.setSelection(currItem, true, false);
    }
    
    // Call the eloFlowDialogSelectAllEnd script function
    workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogSelectAllEnd, false);
  }
}
