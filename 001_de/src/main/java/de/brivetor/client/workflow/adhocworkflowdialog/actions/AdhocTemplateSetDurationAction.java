/*
 * Opens a duration dialog for the users currently active in an ad hoc workflow selection panel,
 * then repaints that panel's selection list. The label, tooltip and 16-pixel timer icon are set
 * once, when the action is built, from the Workflow resource bundle and the image cache.
 */
package de.brivetor.client.workflow.adhocworkflowdialog.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocDurationDialog;
import de.brivetor.client.workflow.adhocworkflowdialog.AdhocWorkflowUserSelectionPanel;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdhocTemplateSetDurationAction extends AbstractAction
{
  private static final long serialVersionUID = -4376255041165424903L;

  private static final Log      log              = LogFactory
          .getLog(AdhocTemplateSetDurationAction.class);

  private final ResourceBundle  workflowText     = ResourceBundle
          .getBundle("de.brivetor.client.translate.Workflow");

  private Workspace            workspace;

  /**
   * Package-private. It supplies both the items handed to the dialog and the list repainted
   * afterwards.
   */
  AdhocWorkflowUserSelectionPanel userSelectionPanel;

  public AdhocTemplateSetDurationAction(Workspace workspace, AdhocWorkflowUserSelectionPanel userSelectionPanel)
  {
    this.workspace = workspace;
    this.userSelectionPanel = userSelectionPanel;

    putValue(Action.NAME, workflowText.getString("DetailDuration"));
    putValue(Action.SHORT_DESCRIPTION, workflowText.getString("DetailDurationTooltip"));
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconTimer_16", 16));
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    log.debug("called");

    // The active items are read once, just before the dialog is built.
    AdhocDurationDialog dialog = new AdhocDurationDialog(workspace, userSelectionPanel.getActiveItems());
    dialog.show();
    // Repainting after show() lets the list cells redraw any values the dialog changed on the
    // active items.
    userSelectionPanel.getSelectionList().repaint();
  }
}
