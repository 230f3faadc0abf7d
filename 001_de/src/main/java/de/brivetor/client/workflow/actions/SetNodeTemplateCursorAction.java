/*
 * Puts the flow panel into node template placement mode. On each action it clears the panel's
 * selection, replaces the view panel's mouse cursor with one built from the template node's icon,
 * and then activates the NodeTemplate tool. Icon and tooltip are copied from the toggle button
 * once, at construction.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.helper.NodeTypeIconsHelper;
import de.brivetor.client.workflow.helper.WorkflowButtonHelper;
import de.brivetor.ix.client.WFNode;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SetNodeTemplateCursorAction extends AbstractAction {

  private static final long serialVersionUID = -3014779280339794269L;
  private static Log log = LogFactory.getLog(SetNodeTemplateCursorAction.class);
  private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
  private Workspace workspace;
  private FlowPanel flowPanel;
  /**
   * The node whose icon becomes the cursor image.
   */
  private WFNode templNode;
  
  public SetNodeTemplateCursorAction (Workspace workspace, FlowPanel flowPanel, JToggleButton nodeTemplateButton, WFNode node) {
    super();
    
    this.workspace = workspace;
    this.flowPanel = flowPanel;
    this.templNode = node;

    // Read once here; later changes to the button's icon or tooltip are not picked up by the
    // action.
    this.putValue(AbstractAction.SMALL_ICON, nodeTemplateButton.getIcon());
    this.putValue(AbstractAction.SHORT_DESCRIPTION, nodeTemplateButton.getToolTipText());
  }

  @Override
  public void actionPerformed (ActionEvent e) {
    log.debug("called");
    this.flowPanel.clearSelection();
    this.setMouseCursor();
    // The tool is activated even when building the cursor failed, because setMouseCursor swallows
    // its own exceptions.
    this.setActiveToolId();
  }

  private void setActiveToolId () {
    log.debug("called");
    flowPanel.setActiveTool(FlowPanel.Tools.NodeTemplate);
  }

  private void setMouseCursor () {
    log.debug("called");
    
    try {
      //Create the FlowPanel mouse cursor from the node icon
      Point cursorPoint = new Point(0, 0);
      // The cursor hotspot is the icon's top-left corner, given by the (0, 0) point above.
      ImageIcon cursorIcon = NodeTypeIconsHelper.getImageIconForNode(workspace, templNode, workflowText).getNodeIcon();
      Cursor cursor = WorkflowButtonHelper.getCursorFromImage(workspace, flowPanel, cursorIcon.getImage(), cursorPoint);
      
      //Set the newly created cursor for the flowViewPanel which is contained by the flowPanel
      flowPanel.getFlowViewPanel().setCursor(cursor);
    } catch (Exception exc) {
      // The failure is only logged; setCursor was not reached, so the view keeps its previous
      // cursor.
      log.warn("Exception while setting the cursor for the selected node template: ", exc);
    }
  }

}
