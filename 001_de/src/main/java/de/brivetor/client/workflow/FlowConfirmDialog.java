/*
 * Modal dialog that shows a FlowConfirmPanel for a workflow edit node and object id and records
 * whether the user confirmed. The panel is built in initialize before the OK and abort listeners
 * are added, and most accessors delegate to it. Callers use doShow, which blocks until the dialog
 * hides, then check okButtonWasClicked. After that they read the selected successors, the comment
 * or the Sord. Scripting can veto OK, turn successor and action buttons on or off, and insert its
 * own panel.
 */
package de.brivetor.client.workflow;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.indexdialog.FlowConfirmOkEnabler;
import de.brivetor.client.indexdialog.IndexFieldChecker;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.WFEditNode;
import de.brivetor.ix.client.WFNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;


public class FlowConfirmDialog extends ELODialog {

  private static final long serialVersionUID = 6146084965440637468L;

  private static Log log = LogFactory.getLog(FlowConfirmDialog.class);

  final private ResourceBundle resources = ResourceBundle.getBundle(
      "de.brivetor.client.translate.FlowConfirmPanel");

  // Hauptkomponenten
  private FlowConfirmPanel panel = null;

  private boolean okButtonWasClicked = false;

  public FlowConfirmDialog(Workspace workspace, WFEditNode node, int objId) {
    super(workspace);
    // The workspace field is declared outside this class and is set here before initialize, which
    // passes it to the panel.
    this.workspace = workspace;
    initialize(node, objId);
  }
  
  @Override
  public String getHelpIDString() {
	  return "FlowConfirmDialog";
  }

  /**
   * Initialisierungsarbeiten bei Erzeugung des Dialog-Fensters, insbesondere 
   *  alle "Listener" Methoden.
   */
  private void initialize(WFEditNode node, int objId) {
    log.debug("node=" + node + ", objId=" + objId);
    setTitle(resources.getString("dialogTitle"));

    // Erzeugt das Hauptfenster - aber nicht die Buttons
    panel = new FlowConfirmPanel(node, this, workspace, objId);
    panel.createContent();
    setScrollingPanel(panel);
    
    // Erzeugt die Buttons
    installButtons();
  }

  /**
   * Replaces the OK-button enabler with a FlowConfirmOkEnabler bound to this dialog.
   */
  protected void createOkButtonEnabler() {
    log.debug("called");
    okButtonEnabler = new FlowConfirmOkEnabler(this);
  }
  


  public void doCancel() {
    log.debug("called");
    okButtonWasClicked = false;
    this.setVisible(false);
  }

  public void doOK() {
    log.debug("called");
    // The FlowConfirmDialogOkStart script event runs first. If a script ran and set
    // skip-until-next-start, OK is cancelled, the flag is cleared so the next OK is not skipped as
    // well, and the dialog stays open.
    boolean scriptRun = workspace.callScripting(ScriptEvents.SimpleScriptEvent.FlowConfirmDialogOkStart);
    if(scriptRun && workspace.getScripting().getRunner().isSkipUntilNextStart()) {
      log.info("OK aborted by scripting");
      workspace.getScripting().getRunner().setSkipUntilNextStart(false);
      okButtonWasClicked = false;
    } else if(isVisible()) {
      okButtonWasClicked = true;
      setVisible(false); 
    } else {
      log.info("doOK skipped, because dialog is not visible anymore");
    }
  }

  /*
   * Initialisiert die Buttons.
   */
  private void installButtons() {
    log.debug("called");

    getButtonOk().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doOK();
      }
    });
    getButtonAbort().addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doCancel();
      }
    });
  }


  /* ****************************************************** */
  /* public Methoden, um den Dialog zu bedienen.
  /* ****************************************************** */
  
  public void doShow() {
    log.debug("called");
    // The dialog is modal, so setVisible(true) blocks until doOK or doCancel hides it. pack sizes
    // the window to the panel first.
    this.setModal(true);
    pack();
    setVisible(true);
  }

  public WFNode[] getSelectedSuccessors() {
    return panel.getSelectedSuccessors();
  }

  public int[] getSelectedSuccessorIds() {
    log.debug("called");
    WFNode[] successors = getSelectedSuccessors();
    // A null selection becomes an empty array. Otherwise the ids follow the order of the selected
    // nodes.
    if (successors == null) {
      return new int[0];
    }
    int[] successorIds = new int[successors.length];
    
    for (int i=0; i< successors.length; i++) {
      successorIds[i] = successors[i].getId();
    }
    return successorIds;
  }

  public void enableSuccessorButtons(boolean enabled) {
    log.debug("called");
    {
      // one button
      JButton successButton = panel.getSuccessorButton();
      // The panel may offer a single successor button, a list of them, or both. The single button
      // may be null, and both forms get the same state.
      if (successButton != null) {
        successButton.setEnabled(enabled);
      }
    }
    
    // many buttons
    ArrayList<JButton> successorButtons = panel.getSuccessorButtons();
    for(JButton succButton : successorButtons) {
      succButton.setEnabled(enabled);
    }
    
    
  }

  public void disableActionButtons() {
    log.debug("called");
    ArrayList<JButton> actionButtons = panel.getActionButtons();
    for(JButton actionButton: actionButtons) {
      actionButton.setEnabled(false);
    }
  }

  /**
   * Enables/disables an action button. The first button has index 0.
   * @param actionButtonNr
   * @param enabled
   * @return True, if the button was found.
   */
  public boolean setActionButtonEnabled(int actionButtonNr, boolean enabled) {
    log.debug("actionButtonNr=" + actionButtonNr + ", enabled=" + enabled);

    ArrayList<JButton> actionButtons = panel.getActionButtons();
    // The loop acts as a bounds check: a negative number, or one at or beyond the count, changes
    // nothing and returns false. With three buttons, number 3 returns false.
    for (int i=0; i<actionButtons.size(); i++) {
      if (i == actionButtonNr) {
        actionButtons.get(i).setEnabled(enabled);
        return true;
      }
    }
    return false; // not found
  }
  
  public WFNode getCurrentNode() {
    return panel.getCurrentNode();
  }

  public boolean okButtonWasClicked() {
    return okButtonWasClicked;
  }

  public FlowConfirmPanel getFlowConfirmPanel() {
    return panel;
  }
  
  public boolean setCheckFieldValue(boolean checkFieldValue) {
    log.debug("checkFieldValue="+checkFieldValue);
    IndexFieldChecker indexFieldChecker = panel.getIndexFieldChecker();
    // Returns false when the panel has no index field checker, so the setting could not be
    // applied.
    if (indexFieldChecker != null) {
      indexFieldChecker.setCheckFieldValue(checkFieldValue);
      return true;
    }
    
    // error
    return false;
    
  }
  
  /** sets an external panel (from scripting). */
  public void insertScriptingPanel(EloPanel scriptingPanel) {
    log.debug("called");
    panel.insertScriptingPanel(scriptingPanel);
  }

  public String getComment() {
    return panel.getComment();
  }
  
  /**
   * Method to retrieve the sord of this workflow item.
   * @return The sord object of the panel.
   */
  public Sord getSord(){
    return panel.getSord();
  }
}
