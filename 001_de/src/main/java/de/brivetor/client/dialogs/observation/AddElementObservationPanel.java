/*
 * Form panel for the observation dialog, laid out in a JGoodies grid: a description label (create
 * mode only), a name field, a priority combo box and a tip text area. Initial values come from the
 * existing Activity in edit mode, or from the cached EditInfo of a single selected entry; with
 * several entries the name field shows fixed text and is locked. The panel listens to both text
 * documents and re-checks name and comment lengths on every change, coloring the fields and
 * calling the dialog's setStatusAndOk with a message and status. The dialog reads the final values
 * through the protected getters.
 */
package de.brivetor.client.dialogs.observation;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.reminderitemdialog.Converter;
import de.brivetor.client.dialogs.reminderitemdialog.PriorityListCellRenderer;
import de.brivetor.client.dialogs.reminderitemdialog.ReminderItemPanel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Activity;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddElementObservationPanel extends EloPanel implements
    DocumentListener {

  private static final long serialVersionUID = 8063637586394967142L;
  private static final Log log = LogFactory.getLog(AddElementObservationPanel.class);

  private final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");
  private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

  private Workspace workspace;
  private int selObjIds[];
  private Activity observation;
  private AddElementObservationDialog addElementObservationDlg;

  private JLabel dlgDescrLabel;
  private JLabel nameLabel;
  private JTextField nameField;

  private JLabel priorityLabel;
  private JComboBox<ReminderItemPanel.Priorities> priorityComboBox;

  private JLabel tipLabel;
  private JTextArea tipTextArea;
  private JScrollPane tipTextAreaScroller;

  // constraint for the layout
  private CellConstraints cc = new CellConstraints();

  public AddElementObservationPanel(Workspace workspace, int[] selObjIds,
      Activity observation, AddElementObservationDialog addElementObservationDlg) {

    // Components go into columns 2 and 4 (spanning up to 6) and rows 2, 4, 6 and 8; the tip area
    // spans rows 8 and 9, and row 10 takes the extra height.
    super("5dlu, pref, 7dlu, 50dlu, 190dlu, fill:pref:grow, 7dlu",
          "5dlu, pref, 10dlu, pref, 10dlu, pref, 10dlu, pref, 30dlu, fill:pref:grow, 6dlu");

    this.workspace = workspace;
    this.selObjIds = selObjIds;
    this.observation = observation;
    this.addElementObservationDlg = addElementObservationDlg;

    initializeComponents();
  }

  /**
   * Order matters: createTipTextArea registers the listener on nameField, so the name field must
   * already exist.
   */
  private void initializeComponents() {
    log.debug("called");

    if(observation == null){
        // create dialog description, if we are not editing an existing observation
        createDlgDescrLabel();
    }

    createNameLabel();
    createNameField();
    createPriorityLabel();
    createPriorityComboBox();
    createTipLabel();
    createTipTextArea();
  }

  private void createDlgDescrLabel() {
    log.debug("called");

    // define description of the 'Add Element Observation' dialog

    dlgDescrLabel = new JLabel();
    // Every component passes its key events on to the dialog.
    dlgDescrLabel.addKeyListener(addElementObservationDlg);
    dlgDescrLabel.setText(getDlgDescrText());
    add(dlgDescrLabel, cc.xyw(2, 2, 4));
  }

  /**
   * More than one id gives the multi-entry text; exactly one gives the document or folder text, or
   * empty text when the cache has no entry; no ids give empty text.
   */
  private String getDlgDescrText() {
    log.debug("called");

    String dlgDescrText = "";
    if (selObjIds.length > 1) {
      dlgDescrText = observationText.getString("CreateMultElementsObserv");
    }
    if (selObjIds.length == 1) {
      EditInfo editInfo = workspace.getConnectionInfo().getListCache()
          .getEditInfo(selObjIds[0], false);
      Sord sord = editInfo != null ? editInfo.getSord() : null;
      if (sord == null) {
        dlgDescrText = "";
      } else if (SordUtil.isDocument(sord)) {
        dlgDescrText = observationText.getString("CreateDocumentObservation");
      } else {
        dlgDescrText = observationText.getString("CreateFolderObservation");
      }
    }
    return dlgDescrText;
  }

  private void createNameLabel() {
    log.debug("called");
    nameLabel = new JLabel();
    nameLabel.setText(observationText.getString("DescriptionLabel"));
    nameLabel.addKeyListener(addElementObservationDlg);
    add(nameLabel, cc.xy(2, 4));
  }

  private void createNameField() {
    log.debug("called");
    nameField = new SelectedTextField();
    nameField.addKeyListener(addElementObservationDlg);
    // With several entries the placeholder is locked, and the dialog later replaces it with each
    // entry's name; with no ids in create mode the field stays empty.
    if(observation == null){
      if (selObjIds.length > 1) {
        nameField.setText(observationText.getString("ArchiveEntryName"));
        nameField.setEditable(false);
      }
      if (selObjIds.length == 1) {
        EditInfo editInfo = workspace.getConnectionInfo().getListCache()
            .getEditInfo(selObjIds[0], false);
        if(editInfo != null){
          Sord sord = editInfo.getSord();
          nameField.setText(sord.getName());
        }
      }
    } else { // edit existing observation
      nameField.setText(observation.getName());
    }
    add(nameField, cc.xyw(4, 4, 3));
  }
  
  private void createPriorityLabel() {
    log.debug("called");
    priorityLabel = new JLabel();
    priorityLabel.setText(observationText.getString("ObservationPriorityLabel"));
    priorityLabel.addKeyListener(addElementObservationDlg);
    add(priorityLabel, cc.xy(2, 6));
  }
  
  private void createPriorityComboBox() {
    log.debug("called");
    priorityComboBox = new JComboBox<ReminderItemPanel.Priorities>();
    priorityComboBox.setRenderer(new PriorityListCellRenderer());
    for (ReminderItemPanel.Priorities priority : ReminderItemPanel.Priorities.values()) {
      priorityComboBox.addItem(priority);
    }
    if (observation == null){
      // set 'normal' the selected priority
      priorityComboBox.setSelectedItem(ReminderItemPanel.Priorities.normal);
    } else { // show edit observation dialog
      // Converter maps the stored numeric priority to the enum entry shown in the combo box.
      priorityComboBox.setSelectedItem(Converter.getPriority(observation.getPrio()));
    }

    priorityComboBox.addKeyListener(addElementObservationDlg);
    add(priorityComboBox, cc.xy(4, 6));
  }
  
  private void createTipLabel() {
    log.debug("called");
    tipLabel = new JLabel();
    tipLabel.setText(observationText.getString("ObservationTipLabel"));
    tipLabel.addKeyListener(addElementObservationDlg);
    add(tipLabel, cc.xy(2, 8));
  }
  
  private void createTipTextArea() {
    log.debug("called");
    tipTextArea = new SelectedTextArea();
    tipTextArea.setRows(4);
    tipTextArea.setLineWrap(true);
    tipTextArea.setWrapStyleWord(true);
    // The listener is added before the text is filled in, so a non-empty prefill already runs the
    // length check; changedUpdate reads nameField, which exists by now.
    tipTextArea.getDocument().addDocumentListener(this);
    tipTextArea.addKeyListener(addElementObservationDlg);
    int defaultBorderWidth = 6;
    tipTextArea.setBorder(new EmptyBorder(defaultBorderWidth, defaultBorderWidth, defaultBorderWidth, defaultBorderWidth));

    if (observation != null) {
      tipTextArea.setText(observation.getComment());
    } else if (selObjIds.length == 1) {
      tipTextArea.setText(getTipText());
    }
    // Puts the caret at the start so long prefilled text is shown from its top.
    tipTextArea.setCaretPosition(0);

    tipTextAreaScroller = new JScrollPane(tipTextArea);
    tipTextAreaScroller.addKeyListener(addElementObservationDlg);
    add(tipTextAreaScroller, cc.xywh(4, 8, 3, 2));

    // Added after the name was prefilled, so setting the initial name does not trigger a check by
    // itself.
    nameField.getDocument().addDocumentListener(this);

  }

  private String getTipText() {
    log.debug("calle");

    EditInfo editInfo = workspace.getConnectionInfo().getListCache()
        .getEditInfo(selObjIds[0], false);
    if (editInfo == null) {
      return "";
    }
    Sord sord = editInfo.getSord();
    if (SordUtil.isDocument(sord)) {
      return observationText.getString("NewDocumentVersion");
    } else {
      return observationText.getString("NewChildEntry") + " "
          + sord.getName();
    }
  }

  protected String getObservationName() {
    return nameField.getText();
  }
  
  protected void setObservationName(String observName) {
    log.debug("observName=" + observName);
    nameField.setText(observName);
  }
  
  /**
   * Converter maps the selected enum entry back to the numeric priority stored on the activity.
   */
  protected int getObservationPrio() {
    return Converter.getPriority((ReminderItemPanel.Priorities)priorityComboBox.getSelectedItem());
  }
  
  protected void setObservationPrio(int observPrio) {
    log.debug("observPrio=" + observPrio);
    priorityComboBox.setSelectedItem(Converter.getPriority(observPrio));
  }

  protected String getObservationTipText() {
    return tipTextArea.getText();
  }
  
  protected void setObservTipText(String observTipText) {
    log.debug("observTipText=" + observTipText);
    tipTextArea.setText(observTipText);
  }

  /**
   * updates the actual keyboard focus on open of add element observation dialog
   **/
  public void updateFocus() {
    // With several entries the name field is locked, so focus goes to the priority instead.
    if (selObjIds.length > 1) {
      priorityComboBox.requestFocus();
    }
  }


  /* (non-Javadoc) DocumentListener */
  public void insertUpdate(DocumentEvent e) {
    // Insert, remove and attribute changes all go through the one check in changedUpdate.
    changedUpdate(e);
  }

  /* (non-Javadoc) DocumentListener */
  public void removeUpdate(DocumentEvent e) {
    changedUpdate(e);
  }

  /* (non-Javadoc) DocumentListener */
  public void changedUpdate(DocumentEvent e) {
    log.debug("called");
    final int MIN_NAME_LENGTH  = 1;
    // Upper limits come from the server's activity constants, so they can differ between
    // connections.
    final int MAX_NAME_LENGTH  = workspace.getConnectionInfo().getConst().getACTIVITY().getLnName();
    String currName = nameField.getText();
    int currNameLength = currName.length();
    boolean emptyName = StringUtils.isEmpty(currName);
    
    final int MAX_COMMENT_LENGTH  = workspace.getConnectionInfo().getConst().getACTIVITY().getLnComment();
    int currCommentLength = tipTextArea.getText().length();

    // Name messages win; a comment message is used only when the name produced none. Example: an
    // empty name together with an over-long comment reports the too-short message with 1, marks
    // both fields, and gives RED status.
    String dlgState = "";
    if (currNameLength < MIN_NAME_LENGTH || emptyName){
      dlgState = StringUtils.insertParameter(indexDialogText.getString("ToShort"), MIN_NAME_LENGTH);
      nameField.setBackground(ELOColors.unfinishedBackground);
    }
    if (currNameLength > MAX_NAME_LENGTH){
      dlgState = StringUtils.insertParameter(indexDialogText.getString("ToLong"), MAX_NAME_LENGTH);
      nameField.setBackground(ELOColors.unfinishedBackground);
    }
    // The name background goes back to normal only when both bounds hold.
    if (currNameLength >= MIN_NAME_LENGTH && !emptyName
        && currNameLength <= MAX_NAME_LENGTH){
      nameField.setBackground(ELOColors.normalBackground);
    }
    
    if (currCommentLength > MAX_COMMENT_LENGTH){
      if (dlgState.equals("")){
        dlgState = StringUtils.insertParameter(indexDialogText.getString("ToLong"), MAX_COMMENT_LENGTH);
      }
      tipTextArea.setBackground(ELOColors.unfinishedBackground);
    } else {
      tipTextArea.setBackground(ELOColors.normalBackground);
    }
    
    // Example: with a name limit of 10, an 11-character name gives the too-long message with 10
    // and RED status, while 1 to 10 characters and a comment within its limit clear the status to
    // NORMAL.
    if (currNameLength >= MIN_NAME_LENGTH && !emptyName 
        && currNameLength <= MAX_NAME_LENGTH && currCommentLength <= MAX_COMMENT_LENGTH){
      addElementObservationDlg.setStatusAndOk("", StatusInterface.Status.NORMAL);
    } else {
      addElementObservationDlg.setStatusAndOk(dlgState, StatusInterface.Status.RED);
    }
  }
}
