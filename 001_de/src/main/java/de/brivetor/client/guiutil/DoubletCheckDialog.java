/*
 * A choice dialog for a duplicate found on insert, bound to one Sord: besides OK and Abort it
 * offers a third goto button that navigates the workspace to that object. OK records the chosen
 * option and, when the switch-off checkbox is ticked, stores that choice in the connection
 * options. The parent constructor calls both overridden install methods before this class's own
 * fields are set, so they rely only on state that exists at that point.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DoubletCheckDialog extends SwitchableChoiceDialog {

  private static final long serialVersionUID = 2181362026782858822L;

  private static Log log = LogFactory.getLog(DoubletCheckDialog.class);
  /**
   * This initializer runs only after the super constructor has returned, so it has no effect on
   * installAllButton, which runs during super and loads the bundle itself.
   */
  private ResourceBundle localResources = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  /**
   * Set after super returns; the goto listener reads it only when clicked, by which time it is
   * assigned.
   */
  private Sord sord = null;

  /**
   * 
   * @param currentWorkspace
   *          the current workspace
   * @param dialogHeader
   *          title of the dialog
   * @param dialogText
   *          the html text to show
   * @param firstChoiceText
   *          text for the first choice (radiobutton)
   * @param secondChoiceText
   *          text for the second choice
   * @param currentSord
   *          the sord shown in doublet dialog
   * @param switchText
   *          the text for the switchoff checkbox
   */
  public DoubletCheckDialog(Workspace currentWorkspace, String dialogHeader, String dialogText, String firstChoiceText,
      String secondChoiceText, Sord currentSord, String switchText) {
    super(currentWorkspace, dialogHeader, dialogText, firstChoiceText, secondChoiceText, switchText);
    sord = currentSord;
    log.debug("created");
  } // DoubletCheckDialog

  @Override
  public void installOkButton() {
    log.debug("called");
    final ELOChoiceDialog myself = this;
    getButtonOk().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        buttonPressed = Button.OK;
        actDialogAction = ChoiceDialogAction.OK_ACTION;
        actRadioButton = myself.choicePanel.getSelectedRadioButton();
        // The selected option number is stored under this key, so later inserts can use it without
        // showing the dialog.
        if (switchOffCheckBox.isSelected()) {
          workspace.getConnectionInfo().getOptions().setInteger("EloJ.I.DoubletOnInsert", actRadioButton);
        }
        setVisible(false);
      } // actionPerformed
    }); // addActionListener for OkButton
  } // installOkButton

  @Override
  public String getHelpIDString() {
    return "DoubletCheckDialog";
  }

  @Override
  public void installAllButton() {
    log.debug("called");
    final ELOChoiceDialog choiceDialog = this;
    // Needed because the field is still null while the superclass constructor runs this method.
    localResources = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    // In ELOChoiceDialog this returns the same field, which is set before the install methods run.
    parentWorkspace = super.getWorkspace();
    showButtonThree(localResources.getString("GotoButtonLabel"));
    getButtonThree().addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        log.debug("goto pressed");
        choiceDialog.actDialogAction = ChoiceDialogAction.GOTO_ACTION;
        // The parent list is built outside the try, so a failure here propagates out of the
        // listener.
        int[] parents = SordUtil.getParentList(parentWorkspace.getConnectionInfo(), sord.getId());
        // If navigation fails the exception is only logged and the dialog stays open.
        try {
          parentWorkspace.getNavigationBar().gotoPath(parents);
          parentWorkspace.getView().setObjId(sord.getId());
          choiceDialog.setVisible(false);
        } catch (Exception exc) {
          log.warn("Exception installing the third button: ", exc);
        }
      } // actionPerformed
    });
  }
}
