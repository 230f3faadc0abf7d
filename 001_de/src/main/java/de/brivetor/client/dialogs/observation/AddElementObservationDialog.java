/*
 * Dialog that either starts observations on one or more selected entries or edits one existing
 * observation; a null Activity means create mode. The constructor stores its inputs and builds the
 * AddElementObservationPanel, which reads them. On OK, edit mode copies changed panel values into
 * the given Activity, and create mode creates and checks in one activity per selected id through
 * the ix connection; both modes then hide the dialog. Edit mode sends nothing to the server
 * itself; callers read getObservation and getObservationChanged afterwards.
 */
package de.brivetor.client.dialogs.observation;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Activity;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddElementObservationDialog extends ELODialog{

  private static final long serialVersionUID = -6591265024207081836L;

  private static final Log log = LogFactory.getLog(AddElementObservationDialog.class);

  private final ResourceBundle observationText = ResourceBundle.getBundle(
      "de.brivetor.client.translate.Observation");
  /*--- members */
  private AddElementObservationPanel addElementObservationPanel;

  /**
   * Object ids of the selected entries; in create mode one activity is created per id.
   */
  private int selObjIds[];
  
  private Activity observation;
  
  /**
   * Set only by saveCurrentObservation when a field differs; stays false after Abort or in create
   * mode.
   */
  private boolean observationChanged = false;

  // ------------- methods
  /**
   *  Constructor inits the dialog.
   *  @param workspace owner of the dialog
   */
  public AddElementObservationDialog(Workspace workspace, int[] selObjIds, Activity observ) {
    super(workspace);
    this.selObjIds = selObjIds;
    observation = observ;
    
    // Help is set up here only in edit mode.
    if(observation != null){
      super.initHelp();
    }

    // Must run after the fields above are assigned, because the panel built there reads selObjIds
    // and observation.
    initializeDialog();
  }

  private void initializeDialog() {
    log.debug("called");

    setMinimumSize(new Dimension(550, 270));

    if(observation != null){
      setTitle(observationText.getString("EditObservation"));
    } else {
      setTitle(observationText.getString("AddElementObservation"));
    }
    
    addElementObservationPanel = new AddElementObservationPanel(workspace, selObjIds, observation, this);
    
    setScrollingPanel(addElementObservationPanel);
  }

  /*--- methods ------------------------------------------------------------*/
  /* (non-Javadoc)
   * @see de.brivetor.client.guiutil.ELODialog#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    log.debug("called");
    super.actionPerformed(e);
    
    // checkButton maps the event source to a button kind; anything other than Abort or OK is only
    // logged.
    switch (checkButton(e.getSource())) {
    case ABORT:
      setVisible(false);
      break;
    case OK:
      createOrSaveObservation();
      // The dialog is hidden even if creation failed, since createNewObservation shows and
      // swallows its own errors.
      setVisible(false);
        break;
      default:
          log.error("unexpected button : " + e);
    }
  }

  private void createOrSaveObservation() {
    log.debug("called");
    if(observation != null){
      saveCurrentObservation();
    } else {
      // create new observation
      createNewObservation();
    }
  }
  
  private void saveCurrentObservation(){
    log.debug("called");
    String newObservName = addElementObservationPanel.getObservationName();
    // Each field is written back only when it differs. Example: name unchanged and priority
    // changed from 2 to 3 sets only the priority and marks the observation changed.
    if (!newObservName.equals(observation.getName())) {
      observation.setName(newObservName);
      observationChanged = true;
    }
    
    int newObservPrio = addElementObservationPanel.getObservationPrio();
    if (newObservPrio != observation.getPrio()) {
      observation.setPrio(newObservPrio);
      observationChanged = true;
    }

    String newObservComment = addElementObservationPanel.getObservationTipText();
    if (!newObservComment.equals(observation.getComment())) {
      observation.setComment(newObservComment);
      observationChanged = true;
    }
  }

  private void createNewObservation() {
    log.debug("called");
    int createdObservCount = 0;
    try {
      for (int i = 0; i < selObjIds.length; i++) {
        IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
        // create Element Observation
        Activity activity = ix.createActivity("ELO_REQ", Integer
            .toString(selObjIds[i]));
        activity.setName(getCurrentObservationName(selObjIds[i]));
        activity.setPrio(addElementObservationPanel.getObservationPrio());
        activity.setComment(addElementObservationPanel.getObservationTipText());

        // Checked in with a lock; only a non-null returned id counts as created.
        String activityId = ix.checkinActivity(activity, LockC.YES);
        if (activityId != null) {
          createdObservCount++;
        }
      }

     // An exception skips this feedback. Example: with three ids and a failure on the second, the
     // first activity is already checked in, the loop stops, and only the error dialog appears.
     if (createdObservCount > 0) {
        workspace.getWorkspaceGlassPane().setFeedbackMessage(
            "ElementObservationStarted");
      }
    } catch (Exception exc) {
      log.warn("Exception while creating the new observation: ", exc);
      MessageDialog.showException(workspace, exc, "SaveObservationErrorTitle", "SaveObservationErrorText");

    }

  }

  private String getCurrentObservationName(int selObjId) {
    log.debug("selObjId=" + selObjId);
    // With several entries the panel's name field holds fixed, non-editable text, so each activity
    // takes its entry's own name from the list cache instead.
    if (selObjIds.length > 1 ) {
      // several entries selected: use the name of each entry
      EditInfo editInfo = workspace.getConnectionInfo().getListCache()
          .getEditInfo(selObjId, false);
      Sord sord = editInfo.getSord();
      return sord.getName();
    } else {
      return addElementObservationPanel.getObservationName();
    }
  }

  /* (non-Javadoc)
   * @see de.brivetor.client.guiutil.ELODialog#getHelpIDString()
   */
  public String getHelpIDString() {
    if(observation != null){
      return "EditElementObservationDialog";
    } else {
      return "AddElementObservationDialog";
    }
  }
  

  public Activity getObservation() {
    return observation;
  }

  public boolean getObservationChanged() {
    return observationChanged;
  }

  public void updateFocus() {
    addElementObservationPanel.updateFocus();
  }

  /**
   * Reads and writes the live panel fields; setting the name or tip text fires the panel's
   * document listener and so re-runs validation, while setting the priority does not.
   */
  public class RemoteControl extends ELODialog.RemoteControl {
    public RemoteControl() {
      super();
    }
    
    public String getObserDescr() {
      return addElementObservationPanel.getObservationName();
    }

    public void setObservDescr(String observDescr) {
      addElementObservationPanel.setObservationName(observDescr);
    }

    public int getObservPriority() {
      return addElementObservationPanel.getObservationPrio();
    }

    public void setObservPriority(int observPriority) {
      addElementObservationPanel.setObservationPrio(observPriority);
    }

    public String getObservTiptext() {
      return addElementObservationPanel.getObservationTipText();
    }

    public void setObservTiptext(String observTiptext) {
      addElementObservationPanel.setObservTipText(observTiptext);
    }

  }

  /**
   * Each call returns a new instance, but all of them act on the same panel.
   */
  public RemoteControl getRemoteControl() {
    return new RemoteControl();
  }


}
