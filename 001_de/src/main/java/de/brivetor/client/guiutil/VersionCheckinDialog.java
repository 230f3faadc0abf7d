/*
 * Collects the data for checking in a new document version: the version label, a comment, a
 * milestone flag and how the document date should change, optionally with deleting annotations and
 * editing index fields. The constructor builds the form, and callers then fill it through setters
 * such as setVersion, updateDocDateRadioBtn, showDelAnnotations and addIndexFields. After the
 * dialog is closed, callers read getResult, getVersionDescription and the getters. Document and
 * focus listeners check the version and comment lengths against limits from the connection
 * constants, and enable OK only while both fit. On OK the chosen date action is written to the
 * client options, and updateDocDateRadioBtn reads it back as the preselected choice next time.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.function.VersionDescription.DocDateUpdateAction;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.IndexFieldsHelper;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VersionCheckinDialog extends ELODialog implements DocumentListener, FocusListener 
{
  private static final long serialVersionUID = 7631685247442076608L;
  private static Log log = LogFactory.getLog(VersionCheckinDialog.class);
  /**
   * Local resources.
   */
  private ResourceBundle localResources;
  
  /**
   * Eingabefelder der neuen Version und Anzeige der letzten Version.
   */
  private JTextField       tfVersion, tfComment, tfLastVersion;
  
  /**
   * Milestone checkbox; its state is copied into isMilestone only on OK, and
   * updateMilestoneCheckBox may disable it.
   */
  private JCheckBox        cbMilestone;
  private ButtonGroup      radioBtnsGroup;
  private JRadioButton     retainDocDateRadioBtn;
  private JRadioButton     updateDocDateRadioBBtn;
  private JRadioButton     updateToNewDocumentsDateRadioBtn;
  /**
   * Stays null unless showDelAnnotations finds annotations, so every use checks it for null first.
   */
  private JCheckBox        cbDelAnnotations;
  /**
   * Data of the new version.
   */
  private String             version, comment;
  /**
   * The version, comment and isMilestone fields hold the caller's preset values until OK, when
   * they are overwritten from the form; after ABORT they keep the preset values.
   */
  private boolean            isMilestone;  
  /**
   * True only when OK was pressed with the "update to today" button selected.
   */
  private boolean            updateDocDatum = false;
  private boolean            result = false;
  /**
   * Length limits taken from the server's document version constants; a text of exactly the limit
   * length is still accepted.
   */
  private int                maxComment, maxVersion;
  private JLabel documentName;

  private Options opts;
  private IndexFieldsHelper  indexFieldsHelper;
  private boolean            hasIndexFields = false;
  private CellConstraints    cc = new CellConstraints();
  private JPanel             mainPanel;
  private Sord               sord;
  private boolean isFirstVersion;
  /**
   * Stays null until updateDocDateRadioBtn or OK sets it, so getVersionDescription called before
   * either of these passes a null action.
   */
  private DocDateUpdateAction dateUpdateAction;
  
  private EloDateFormat eloDateFormat;
  
  //flag to determine the action to perform
  private int updateDocActionInt;

  /**
   * These int codes are compared with the value stored under the option
   * EloJ.I.updateDocumentAction; any code other than 0 or 1 falls through to "today".
   */
  private final int DO_NOT_UPDATE = 1;
  private final int UPDATE_TO_NEWDOC_DATE = 0;
  @SuppressWarnings("unused")
  private final int UPDATE_TO_TODAY = 2;
  
  /**
   * @param workspace uses workspace for connect and connectionInfo
   * @param isFirstVersion  
   */
  public VersionCheckinDialog(Workspace workspace, boolean isFirstVersion)
  {
    super(workspace);

    this.isFirstVersion = isFirstVersion;
    
    // The limits are read before createContent runs, because the validation listeners attached
    // there compare against them.
    maxComment = getConnect().getConst().getDOC_VERSION().getLnComment();
    maxVersion = getConnect().getConst().getDOC_VERSION().getLnVersion();
    
    // Must be created before createContent, because createRadioButtonsPanel uses it to format
    // today's date into a button label.
    eloDateFormat = new EloDateFormat(workspace.getConnectionInfo().getOptions());
    
    localResources = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");
    this.opts      = workspace.getConnectionInfo().getOptions();
    // A missing title resource only logs a warning, so construction continues with an untitled
    // dialog.
    try
    {
      setTitle(localResources.getString("DlgHeader"));
    }
    catch (Exception e)
    {
      log.warn("Could not set the dialog header: ", e);
    }
    
    createContent();  
  }


  /**
   * Returns the date update action.
   * @return the dateUpdateAction
   */
  public DocDateUpdateAction getDateUpdateAction() {
    return dateUpdateAction;
  }


  /** 
   * @see de.brivetor.client.guiutil.ELODialog#getHelpIDString()
   */
  public String getHelpIDString()
  {
    return "VersionCheckinDialog";
  }
  
  /**
   * If there are some annotations on the given sord document, shows a check box so that 
   * the user can delete these annotations if wanted.
   * @param sordToDeleteAnnotations
   */
  public void showDelAnnotations(Sord sordToDeleteAnnotations)
  {
    log.debug("called");
    this.sord = sordToDeleteAnnotations;
    
    // The checkbox is added only when the document has at least one annotation; mainPanel must
    // already exist, which the constructor ensures.
    if(AnnotationIO.getNotesOnDocumentCnt(workspace, sord) > 0)
    {
      cbDelAnnotations = new JCheckBox(localResources.getString("DlgDeleteAnnotations"));
      cbDelAnnotations.addKeyListener(this);
      // Row 13 lies between the milestone row 12 and the index fields row 14.
      mainPanel.add(cbDelAnnotations,  cc.xyw(6, 13, 5));     
    }
  }
  
  /**
   * Sets the version.
   * 
   * @param sVersion
   */
  public void setVersion(String sVersion)
  {
    version = sVersion;
    // setText fires the document listener, so the new value is validated at once and the OK button
    // is enabled or disabled to match.
    tfVersion.setText(version);
  } /* setVersion */
  
  public void setLastVersion(String sLastVersion)
  {
    tfLastVersion.setText(sLastVersion);
  } /* setLastVersion */
  
  /**
   * Sets the comment.
   * 
   * @param sComment
   */
  public void setComment(String sComment)
  {
    comment = sComment;
    tfComment.setText(comment);
  } /* setComment */
  
  /**
   * Sets the milestone mode.
   * 
   * @param isMilestoneTmp
   */
  public void setMilestone(boolean isMilestoneTmp)
  {
    isMilestone = isMilestoneTmp;
    cbMilestone.setSelected(isMilestone);   
  } /* setMilestone */
  
  /**
   * Gets the new version.
   * 
   * @return Version.
   */
  public String getVersion()
  {
    return version;
  } /* getVersion */
  
  /**
   * Gets the new comment.
   * 
   * @return Comment.
   */
  public String getComment()
  {
    return comment;
  } /* getComment */
  
  /**
   * Whether the dialog was confirmed with OK.
   * 
   * @return Result.
   */
  public boolean getResult()
  {
    return result;
  } /* getResult */
  
  /**
   * Shows the milestone mode.
   * 
   * @return Milestone mode.
   */
  public boolean getMilestone()
  {
    return isMilestone;
  } /* getMilestone */
  
  /**
   * Gets the information whether the date in the sord should be updated or not.
   * @return updateDocDatum
   */
  public boolean getUpdateDocDate()
  {
    return updateDocDatum;
  }
  
  /**
   * Generates a Version dialog.
   */
  private void createContent()
  {
    log.debug("called");
    ImageIcon icVersion   = ImageCache.getImageIcon("DlgIconVersionCheckin");
    JLabel imVersion      = new JLabel(icVersion);
    documentName          = new JLabel();
    JLabel lbVer          = new JLabel( localResources.getString("Version"));
    JLabel lbLastVersion  = new JLabel(localResources.getString("DlgLastVersion"));
    JLabel lbCom          = new JLabel( localResources.getString("Comment"));
    
    // The version and comment fields get focus and document listeners, so both typing and focusing
    // trigger docChanged; the read-only last-version field gets only a key listener.
    tfVersion = new SelectedTextField();
    tfVersion.addFocusListener(this);
    tfVersion.getDocument().addDocumentListener(this);
    tfVersion.addKeyListener(this);
    
    tfComment = new SelectedTextField();
    tfComment.addFocusListener(this);
    tfComment.getDocument().addDocumentListener(this);
    tfComment.addKeyListener(this);
    
    tfLastVersion = new SelectedTextField();
    tfLastVersion.addKeyListener(this);
    tfLastVersion.setEditable(false);
   
    cbMilestone = new JCheckBox(localResources.getString("DlgMilestone"));
    cbMilestone.addKeyListener(this);
    
    // The column and row specs use JGoodies dialog units; odd rows are spacers, and rows 2, 4, 6,
    // 8, 12, 13 and 14 hold the name, version, comment, date options, milestone, annotation
    // checkbox and index fields.
    mainPanel = 
      new EloPanel(
        "5dlu, pref, 10dlu, pref, 5dlu, 60dlu, 10dlu:grow, pref, 2dlu, 60dlu, 8dlu",
        "5dlu, pref,5dlu, 15dlu,5dlu, 20dlu,5dlu, default,1dlu, default,5dlu, default,15dlu, default,5dlu:grow");
    mainPanel.add(imVersion,    cc.xywh(2, 2, 1, 2,"l, t"));
    mainPanel.add(documentName, cc.xyw(4, 2, 7));
    mainPanel.add(lbVer,        cc.xy(  4,  4));   
    mainPanel.add(tfVersion,    cc.xy(  6,  4));
    
    mainPanel.add(lbLastVersion,cc.xy( 8,   4));
    mainPanel.add(tfLastVersion,cc.xy(10,   4));
    mainPanel.add(lbCom,        cc.xy(  4,  6));
    mainPanel.add(tfComment,    cc.xyw(6,   6, 5));
    mainPanel.add(createRadioButtonsPanel(), cc.xyw(6, 8, 4));
    mainPanel.add(cbMilestone,  cc.xyw(6,  12, 5));
    
    setScrollingPanel(mainPanel);
  }


  /**
   * Creates a radio buttons panel.
   * @return
   */
  private JPanel createRadioButtonsPanel()  {
    JPanel radioBtnsPanel = new JPanel();
    radioBtnsPanel.setName("radioButtonsPanel");
    radioBtnsPanel.setLayout(new BoxLayout(radioBtnsPanel, BoxLayout.PAGE_AXIS));
    // Today's date is formatted once, when the panel is built, and is not refreshed while the
    // dialog stays open.
    this.updateDocDateRadioBBtn = new JRadioButton(localResources.getString("DlgUpdateDocumentDate") +   " (" +  this.eloDateFormat.format(new Date()) + ")");
    this.retainDocDateRadioBtn = new JRadioButton(localResources.getString("DlgRetainDocumentDate"));                                                                  
    this.updateToNewDocumentsDateRadioBtn = new JRadioButton(localResources.getString("DlgUpdateDocumentDateToNewDoc")); 
    
    // The group keeps exactly one of the three buttons selected once selectRadioBtn has run, so OK
    // always finds a selection.
    radioBtnsGroup = new ButtonGroup();
    radioBtnsGroup.add(updateDocDateRadioBBtn);
    radioBtnsGroup.add(updateToNewDocumentsDateRadioBtn);
    radioBtnsGroup.add(retainDocDateRadioBtn);
    updateDocDateRadioBBtn.addKeyListener(this);
    selectRadioBtn();
    
    radioBtnsPanel.add(this.updateDocDateRadioBBtn);
    radioBtnsPanel.add(this.updateToNewDocumentsDateRadioBtn);
    radioBtnsPanel.add(this.retainDocDateRadioBtn);
    
    return radioBtnsPanel;
  }


  /**
   * Selects the radio button depending on the value set for updateDocActionInt.
   */
  private void selectRadioBtn() {
    // Maps a code to a button, for example 1 selects "retain", 0 selects "new document's date",
    // and 2 or any other code selects "today".
    switch (this.updateDocActionInt) {
    case UPDATE_TO_NEWDOC_DATE:
      this.updateToNewDocumentsDateRadioBtn.setSelected(true);
      break;
    case DO_NOT_UPDATE:
      this.retainDocDateRadioBtn.setSelected(true);
      break;
    default:
      this.updateDocDateRadioBBtn.setSelected(true);
      break;
    }
  }
  
  /** 
   * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
   */
  @Override
  public void focusGained(FocusEvent e)
  {
    // The source is the text field itself, not its document, which docChanged also accepts.
    docChanged(e.getSource());
  } /* FocusGained */
  
  /** 
   * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
   */
  @Override
  public void focusLost(FocusEvent e)
  {
  } /* focusLost */
  
  /** 
   * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
   */
  @Override
  public void changedUpdate(DocumentEvent e)
  {
    log.debug("called");
    docChanged(e.getDocument());
  } /* changedUpdate */

  /** 
   * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
   */  
  @Override
  public void insertUpdate(DocumentEvent e)
  {
    log.debug("called");
    docChanged(e.getDocument());
  } /* insertUpdate */

  /** 
   * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
   */
  @Override
  public void removeUpdate(DocumentEvent e)
  {
    log.debug("called");
    docChanged(e.getDocument());
  } /* RemoveUpdate */
  
  /** 
   * It is checked whether an input is in order.
   */
  private void docChanged(Object source)
  {
    log.debug("called");
    // The && skips the comment check when the version is already too long, so the comment field's
    // colour is not refreshed in that case.
    boolean dataOk = isVersionDataOk() &&
                     isCommentDataOk();
    
    if(dataOk)
    {
     getButtonOk().setEnabled(true);
     setStatus("", StatusInterface.Status.NORMAL);
    }
    else
    {
      getButtonOk().setEnabled(false);
      // Re-running the check for the field being edited makes its message the last one shown. For
      // example, if both fields are too long and the user types in the comment, the version
      // message is replaced by the comment message.
      if (source == tfVersion || source == tfVersion.getDocument())
        isVersionDataOk();
      else if (source == tfComment || source == tfComment.getDocument())
        isCommentDataOk();
    } /* end else */
  } /* docChanged */
  
  /** 
   * Checks whether the comment is consistent.
   */
  private boolean isCommentDataOk()
  {
    log.debug("called");
    // With a limit of 10, a 10-character comment passes and an 11-character one turns the field
    // red and blocks OK.
    if (tfComment.getText().length() > maxComment)
    {
      tfComment.setBackground(ELOColors.unfinishedBackground);
      setStatus(
          StringUtils.insertParameter(localResources.getString("DlgMaxComment"), maxComment), 
          StatusInterface.Status.RED);
      return false;
    }
    tfComment.setBackground(ELOColors.normalBackground);
    return true;
  } /* isCommentDataOk */

 /**
  * Checks whether the version name is consistent.
  *
  */
  private boolean isVersionDataOk()
  {
    log.debug("called");
      
    if (tfVersion.getText().length() > maxVersion)
    {
      tfVersion.setBackground(ELOColors.unfinishedBackground);
      setStatus(
          StringUtils.insertParameter(localResources.getString("DlgMaxVersion"), maxVersion), 
          StatusInterface.Status.RED);
      return false;
    }
    tfVersion.setBackground(ELOColors.normalBackground);
    return true;
  } /* isVersionDataOk */
  
  /** 
   * @see de.brivetor.client.guiutil.ELODialog#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    log.debug("called");
    // The superclass handles the common button work first; checkButton then tells which dialog
    // button was the source.
    super.actionPerformed(actionEvent);
    
    switch(checkButton(actionEvent.getSource()))
    {
      case ABORT : result = false;
                   setVisible(false);
                   break;
                   
      // Annotations are deleted on the document given to showDelAnnotations, before the form
      // values are copied.
      case OK    : if(cbDelAnnotations != null &&
                      cbDelAnnotations.isSelected())
                   {
                     AnnotationIO.deleteAnnotationsOnDocument(workspace, sord); 
                   }

                   result     = true;
                   comment    = tfComment.getText();
                   version    = tfVersion.getText();
                   isMilestone= cbMilestone.isSelected();
                   
                   if(retainDocDateRadioBtn.isSelected())
                     dateUpdateAction = DocDateUpdateAction.DO_NOT_UPDATE;
                   else if(updateDocDateRadioBBtn.isSelected())
                     dateUpdateAction = DocDateUpdateAction.TO_TODAY;
                   else if(updateToNewDocumentsDateRadioBtn.isSelected())
                     dateUpdateAction = DocDateUpdateAction.TO_NEWDOC_DATE;
                   
                   // Kept separately for callers that only need a yes/no answer; it is true only
                   // for the "today" choice.
                   updateDocDatum = updateDocDateRadioBBtn.isSelected();
                   if(updateDocDateRadioBBtn.isEnabled()) {
                     // Saving the choice makes updateDocDateRadioBtn preselect it the next time
                     // the dialog is shown.
                     opts.setInteger("EloJ.I.updateDocumentAction", dateUpdateAction.value());
                     // We want to store this information if it comes from the initial version.
                     if(isFirstVersion) {
                       // Value of the option must be true if the user did not choose to update the doc date.
                       opts.setBoolean("EloJ.B.UpdateInitialDocumentDate", dateUpdateAction == DocDateUpdateAction.DO_NOT_UPDATE);
                     }
                   }
                   
                   setVisible(false);
                   break;
      
      // Help is handled in the superclass call above, so the dialog stays open.
      case HELP  : break;
      default:
        log.error("unexpected button pressed");
        break;      
    } /* end switch */
  } /* actionPerformed */
  
  public void setDocumentName(String documentName)
  {    
    this.documentName.setText("<html><h3>" + documentName + "</h3></html>");
  }
  
  /**
   * Update the milestone check box after checking if archived version.
   * @param currSord
   */
  public void updateMilestoneCheckBox(Sord currSord) {
    log.debug("called");
    if(currSord == null) {
      log.debug("currSord is null, execution will be aborted");
      return;
    }
    // The checkbox is disabled when the document's archiving mode equals 2000 and enabled for
    // every other mode.
    cbMilestone.setEnabled(currSord.getDetails().getArchivingMode() != 2000);
  }
  
  public void updateDocDateRadioBtn(Sord currSord) {
    // Reads the stored action code, sets dateUpdateAction to match and then selects the matching
    // button, so the dialog state and the buttons agree before it is shown.
    updateDocActionInt = this.opts.getInteger("EloJ.I.updateDocumentAction");
    switch (updateDocActionInt) {
    case UPDATE_TO_NEWDOC_DATE:
      this.dateUpdateAction = DocDateUpdateAction.TO_NEWDOC_DATE;
      break;
    case DO_NOT_UPDATE:
      this.dateUpdateAction = DocDateUpdateAction.DO_NOT_UPDATE;
      break;
    default:
      this.dateUpdateAction = DocDateUpdateAction.TO_TODAY;
      break;
    }
    selectRadioBtn();
  }
  
  /**
   * @param sord
   * @return true if the Index and field contain some values and they were added to the mainPanel.
   *         false otherwise.
   * @throws RemoteException 
   */
  public boolean  addIndexFields(Sord sord) throws RemoteException 
  {
    log.debug("objId=" + sord.getId());
    // A new helper is created on each call and replaces any earlier one returned by
    // getIndexFieldsHelper.
    indexFieldsHelper = new IndexFieldsHelper(workspace, sord.getId(), this);
    JPanel indexFieldsPanel = indexFieldsHelper.getIndexFieldsPanel(false, false);
    
    if (indexFieldsPanel != null)
    {
      // Without write access to the document, the index fields are shown read-only.
      indexFieldsHelper.setReadOnly(!AclUtil.canWrite(sord.getAccess()));
      this.mainPanel.add(indexFieldsPanel,cc.xyw(4, 14, 7));
      hasIndexFields = true;
      
      return true;
    }
    
    return false;
  }

  public IndexFieldsHelper  getIndexFieldsHelper()
  {
    return indexFieldsHelper;
  }
  
  public boolean hasIndexFields()
  {
    return hasIndexFields;
  }
  
  /**
   * Needs an earlier call to addIndexFields, which creates the helper this delegates to.
   */
  public void checkinIndexFields(boolean saveChanges) throws RemoteException
  {
    indexFieldsHelper.checkinIndexFields(saveChanges);
  }

  @Override
  public RemoteControl getRemoteControl()
  {
    return new VersionCheckinDialog.RemoteControl();
  }

  public VersionDescription getVersionDescription() {
    // Uses the fields as set by OK or the setters, not the current contents of the text fields.
    return new VersionDescription(this.version, this.comment,  this.isMilestone, this.dateUpdateAction);
  }
  
  /**
   * Lets callers fill the text fields directly; like typing, this fires validation, but the values
   * reach getVersion and getComment only on OK.
   */
  public class RemoteControl extends ELODialog.RemoteControl
  {
    public RemoteControl()
    {
      super();
    }
    
    public void setVersion(String ver)
    {
      tfVersion.setText(ver);
    }
    
    public void setComment(String com)
    {
      tfComment.setText(com);
    }
    
  } /* RemoteControl */

  /**
   * A null date leaves the button's plain label, without any date, unchanged.
   */
  public void setSourceFileDate(Date dateFromSourceFile)  {
    if(dateFromSourceFile != null) {
      String dateString = this.eloDateFormat.format(dateFromSourceFile);
      this.updateToNewDocumentsDateRadioBtn.setText(localResources.getString("DlgUpdateDocumentDateToNewDoc") +   " (" +  dateString + ")");  
    }                                                             
  }

  public void setRetainedDocDate(String dateFromSord)  {
    if(dateFromSord != null) {
      // The document's date arrives as an ISO string and is parsed before it is formatted for the
      // label.
      Date dateFromSordObject = DateUtil.dateFromIso(dateFromSord);
      String dateString = this.eloDateFormat.format(dateFromSordObject);
      this.retainDocDateRadioBtn.setText(localResources.getString("DlgRetainDocumentDate") +   " (" +  dateString + ")");  
    }                
  }

}
