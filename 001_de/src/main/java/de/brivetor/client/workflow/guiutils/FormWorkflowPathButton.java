/*
 * Breadcrumb button whose click asks the workspace's document panel to show the task navigation
 * panel for its element. It passes the stored path prefix, so the breadcrumb can be rebuilt ending
 * at that element.
 */
package de.brivetor.client.workflow.guiutils;

import de.brivetor.client.elotree.PathButton;
import de.brivetor.client.elotree.PathElement;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FormWorkflowPathButton extends PathButton {

  private static final long serialVersionUID = -2578121241843442331L;
  
  private static Log log = LogFactory.getLog(FormWorkflowPathButton.class);
  
  private Workspace workspace;
  private PathElement pathElement;
  private int[] elemPath;

  public FormWorkflowPathButton(Workspace workspace, 
      PathElement pathElement, int[] elemPath) {
    super(workspace, pathElement);
    this.workspace = workspace;
    this.pathElement = pathElement;
    this.elemPath = elemPath;
  }
  
  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    log.debug("called");
    workspace.getView().getDocumentPanel().
      showTaskNavigationPanel(pathElement.getObjId(), elemPath);
  }
}
