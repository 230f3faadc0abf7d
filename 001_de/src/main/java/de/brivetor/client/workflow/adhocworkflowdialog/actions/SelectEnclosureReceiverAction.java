/*
 * Opens a single-selection picker of users and groups and writes the chosen name into the given
 * receiver text field. Before the picker opens, a receiver-start dialog script event fires; if it
 * returns true, the whole action is skipped. After a real change, the receiver-end event fires.
 * createUserSelParameters decides what the picker offers.
 */
package de.brivetor.client.workflow.adhocworkflowdialog.actions;

import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.userselection.UserSelectionDialog;
import de.brivetor.ix.client.UserName;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectEnclosureReceiverAction extends AbstractAction
{
  private static final long serialVersionUID = 1393059080507077027L;

  private static final Log      log              = LogFactory
          .getLog(SelectEnclosureReceiverAction.class);

  private final ResourceBundle  indexDlgText     = ResourceBundle
          .getBundle("de.brivetor.client.translate.IndexDialog");

  private final ResourceBundle  workflowText     = ResourceBundle
          .getBundle("de.brivetor.client.translate.Workflow");

  private Workspace             workspace;

  /**
   * Field owned by the caller; this action only replaces its text.
   */
  private JTextField receiverTextField;

  public SelectEnclosureReceiverAction(Workspace workspace, JTextField receiverTextField)
  {
    this.workspace = workspace;
    this.receiverTextField = receiverTextField;

    putValue(Action.NAME, indexDlgText.getString("SelectUser"));
    putValue(Action.SHORT_DESCRIPTION, workflowText.getString("AdhocReceiverTooltip"));
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("UserIcon_16", 16));
  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    log.debug("called");
    selectEnclosureReceiver();
  }

  private void selectEnclosureReceiver()
  {
    log.debug("called");

    // When the start script returns true, the picker is not shown and no end event fires.
    boolean skip = workspace.getScripting().callEventScript(
            DialogScriptEvent.eloAdhocFlowDialogReceiverStart, false);
    if (skip)
    {
      return;
    }

    UserSelectionParameters userSelParams = createUserSelParameters();
    UserSelectionDialog userSelDialog = new UserSelectionDialog(workspace, userSelParams);
    // Names the option under which the picker keeps its last-used users and groups.
    userSelDialog.setLastUsedOption("EloJ.S.LastUsedUsersAndGroups");
    List<UserName> selectedUserNames = userSelDialog.doShow();
    // isModified filters out an unchanged or cancelled picker, and the size check covers a
    // confirmed but empty selection. Only the first name is used, which matches single-selection
    // mode.
    if (userSelDialog.isModified() && selectedUserNames.size() > 0)
    {
      // DisplayMapper turns the UserName into the text shown in the field.
      receiverTextField.setText(DisplayMapper.map(selectedUserNames.get(0)));
      // The end event fires only after the field has been updated.
      workspace.getScripting().callEventScript(DialogScriptEvent.eloAdhocFlowDialogReceiverEnd, false);
    }
  }

  private UserSelectionParameters createUserSelParameters()
  {
    log.debug("called");

    UserSelectionParameters params = new UserSelectionParameters();

    // Offers both users and groups, and includes invisible entries.
    params.addUsers().addGroups().showInvisible();

    // With single selection, at most one name is expected back, which is why only index 0 is read
    // above.
    params.setSingleSelection();

    return params;
  }

}
