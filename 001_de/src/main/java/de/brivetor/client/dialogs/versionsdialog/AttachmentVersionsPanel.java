/*
 * Adapts the versions panel for attachments. It labels the table with the escaped sord name and
 * binds the show and save buttons to attachment-specific actions. It creates the delete, show and
 * save buttons only when the workspace decides that the function with the matching id is to be
 * created.
 */
package de.brivetor.client.dialogs.versionsdialog;

import de.brivetor.client.dialogs.versionsdialog.actions.SaveSelectedAttachmentVersionAction;
import de.brivetor.client.dialogs.versionsdialog.actions.ShowSelectedAttachmentVersionAction;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

public class AttachmentVersionsPanel extends VersionsPanel
{
  private static final long serialVersionUID = -6945062445994600268L;
  private static final Log log = LogFactory.getLog(AttachmentVersionsPanel.class);
  private VersionsDialog versionsDialog;

  public AttachmentVersionsPanel(Workspace workspace, ResourceBundle attachVersionsResources, VersionsDialog versDialog, Sord currentSord)
  {
    // The dialog reference is also kept here because the save action needs it.
    super(workspace, attachVersionsResources, versDialog, currentSord, false);
    versionsDialog = versDialog;
  }

  @Override
  public boolean isAttachmentPanel()
  {
    // always true in an attachmentsVersionDialog
    return true;
  }

  @Override
  protected void createTableLabel()
  {
    log.debug("called");

    // escape sord name
    String name = StringEscapeUtils.escapeHtml4(sord.getName());
    String formattedLabelText = "<html>" + resources.getString("VersLabelAttach") + ": <b>" + name + "</b></html>";

    JLabel tableLabel = new JLabel(formattedLabelText);
    // cc.xyw(2, 2, 4) places the label in row 2, starting at column 2 and spanning four columns,
    // so it covers columns 2 to 5.
    add(tableLabel, cc.xyw(2, 2, 4));
  }

  @Override
  protected void setDocumentActions()
  {
    log.debug("called");

    getShowButton().setAction(new ShowSelectedAttachmentVersionAction(workspace, this));
    getSaveButton().setAction(new SaveSelectedAttachmentVersionAction(workspace, versionsDialog, this));
  }

  @Override
  protected void createDeleteButton(boolean showInDialog)
  {
    // The showInDialog argument is ignored, and the same holds for the show and save buttons
    // below. Visibility depends only on whether the function with the given id is to be created.
    boolean deleteAvailable = workspace.getCreationDecision().isFunctionToBeCreated(41);

    // verstecke Button, wenn entsprechende Funktion inaktiv
    super.createDeleteButton(deleteAvailable);
  }

  @Override
  protected void createShowButton(boolean showInDialog)
  {
    boolean activateAvailable = workspace.getCreationDecision().isFunctionToBeCreated(51);
    super.createShowButton(activateAvailable);
  }

  @Override
  protected void createSaveButton(boolean showInDialog)
  {
    boolean saveAvailable = workspace.getCreationDecision().isFunctionToBeCreated(100);
    super.createSaveButton(saveAvailable);
  }
}
