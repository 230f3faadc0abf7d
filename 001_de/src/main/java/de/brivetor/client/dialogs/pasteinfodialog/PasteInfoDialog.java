/*
 * Shows a dialog for pasting the entry `sourceId` under the entry `targetId`. The user picks the
 * new name, a copy mode, what to carry along and how permissions are handled. The constructor
 * loads the source's EditInfo, decides between document and folder, then builds the form, and the
 * name field is checked on every edit. On OK the permission choice is stored in the `FctPasteId`
 * function and all options go to `FctPasteId.doPaste`, whose returned thread is kept so Abort can
 * stop it. The inner `RemoteControl` reads and sets the same widgets.
 */
package de.brivetor.client.dialogs.pasteinfodialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.function.FctPasteId;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PasteInfoDialog extends ELODialog implements DocumentListener {

  private static final long serialVersionUID = -6341889577362606003L;

  private static Log log = LogFactory.getLog(PasteInfoDialog.class);

  /**
   * Each bundle is loaded per instance. `getString` throws `MissingResourceException` on an absent
   * key, and only `setPasteInfoDialogTitle` catches it.
   */
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
  
  private final ResourceBundle propagateAclText = ResourceBundle.getBundle("de.brivetor.client.translate.PropagateAclDialog");

  /**
   * Passed unchanged to `doPaste` as the paste destination.
   */
  private final int targetId; 

  /**
   * Used to load the EditInfo and passed to `doPaste`; a negative value makes OK start nothing.
   */
  private final int sourceId;

  private final EditInfo editInfo;

  private JTextField editDestination;

  private ButtonGroup choiceGroup;

  private JRadioButton copySingleEntry;

  private JRadioButton copyOnlyStructure;

  private JRadioButton copyStructureWithDocuments;

  private ActionListener copyOptionsActionListener;

  private JCheckBox keepNotes;

  private JCheckBox keepReferences;
  
  private JCheckBox keepOwner;

  private JCheckBox keepAllDocVersions;

  private JCheckBox keepAttachments;

  private JCheckBox keepAttachmentVersions;

  private JLabel permissionsLabel;

  private JRadioButton replacePermissRB;

  private JRadioButton keepCurrPermissRB;

  private JRadioButton mergePermissRB;

  private EloPanel workPanel;

  private EloPanel leftColumn;

  private EloPanel rightColumn;

  /**
   * Stays null until OK starts a paste, so Abort before that only hides the dialog.
   */
  private CopyElementsThread activeCopyElem;

  /**
   * The constant names double as the action commands of the three copy-mode radio buttons, and
   * `getCopyMode` turns a command back into a constant with `valueOf`. A constant and its button's
   * command must therefore stay in step.
   */
  public enum CopyMode {
    COPY_SINGLE_NODE, COPY_TREE_WITHOUT_DOCUMENTS, COPY_TREE_WITH_DOCUMENTS
  } 

  /**
   * One `CellConstraints` object is reused for every `add`; each `xy`/`xyw` call resets it just
   * before the `add` that uses it.
   */
  private CellConstraints cc = new CellConstraints(); 
  
  /**
   * Set once in the constructor; it chooses both the dialog title and the help id.
   */
  private boolean pasteDocument; 
  
  public PasteInfoDialog( Workspace workspace, int targetId, int sourceId ) {
    super( workspace, DialogSize.NORMAL );
    
    this.sourceId = sourceId;
    this.targetId = targetId;

    // `editInfo` must be loaded before `pasteDocument` and `createContent`, which both read its
    // Sord.
    editInfo = workspace.getConnectionInfo().getListCache().getEditInfo( sourceId, false );
    pasteDocument = SordUtil.isDocument( editInfo.getSord() );
    activeCopyElem = null;
    
    // The title is set before the content is built; both depend on `pasteDocument`.
    setPasteInfoDialogTitle();
    createContent();
  } 

  
  private void setPasteInfoDialogTitle() {
    log.debug( "called" );
    
    // On a missing text key a warning is logged and the dialog keeps whatever title it had.
    try {
      if( pasteDocument ) setTitle( commonText.getString( "PasteDocumentHeader" ) );
      else setTitle( commonText.getString( "PasteFolderHeader" ) );
    }
    catch( Exception exc ) {
      log.warn( "Exception while setting title of the copydialog: ", exc );
    }
  } 
  
  
  private void createEditDestination() {
    log.debug( "called" );
    
    editDestination = new SelectedTextField();
    editDestination.addKeyListener( this );
    // The listener is attached before `setText`, so the name taken from the source is already
    // checked. A source name longer than the server limit shows the red status as soon as the
    // dialog opens.
    editDestination.getDocument().addDocumentListener( this );
    editDestination.setText( editInfo.getSord().getName() );
    workPanel.add( editDestination, cc.xyw( 4, 2, 4 ) );
  } 
  
  
  /**
   * Erstellt Checkbox fuer evtl. Dokumentanlagen
   */
  private void createKeepAttachmentCheckBox() {
    log.debug( "called" );

    keepAttachments = new JCheckBox();
    // The label wording depends on whether the source is a document or a folder.
    String keepAttachText = ""; 
    
    // wenn es sich bei einträgen um Dokumente handelt
    if( SordUtil.isDocument( editInfo.getSord() ) ) {
      keepAttachText = commonText.getString( "KeepAttachment" );
    }
    else { // wenn es sich bei einträgen um Ordner handelt
      keepAttachText = commonText.getString( "KeepAttachments" );
    }
    keepAttachments.setText( keepAttachText );
    
    // Ticking attachments enables the attachment-versions box and unticking disables it. The
    // copy-mode listener also recomputes this box when it disables or enables attachments.
    keepAttachments.addItemListener( new ItemListener() {

      public void itemStateChanged( ItemEvent e ) {
        keepAttachmentVersions.setEnabled( keepAttachments.isSelected() );
      }

    } );

    keepAttachments.addKeyListener( this );

    rightColumn.add( keepAttachments, cc.xyw( 1, 4, 2 ) );
  }

  
  // Erstellt Checkbox fuer Dokumentenanlagen Versionen
  private void createKeepAttachVersionsCheckBox() {
    log.debug( "called" );

    keepAttachmentVersions = new JCheckBox( commonText.getString( "KeepAttachmentVersions" ) );
    String keepAttachVersText = ""; 
    
    // wenn es sich bei eintrag um Dokument handelt
    if( SordUtil.isDocument( editInfo.getSord() ) ) {
      keepAttachVersText = commonText.getString( "KeepAttachmentVersions" );
    }
    else { // wenn es sich bei eintrag um Ordner handelt
      keepAttachVersText = commonText.getString( "KeepAttachmentsVersions" );
    }
    keepAttachmentVersions.setText( keepAttachVersText );
    
    keepAttachmentVersions.addKeyListener( this );
    // Starts disabled because attachments start unticked.
    keepAttachmentVersions.setEnabled( false );

    // Only column 2 is used, so the box sits indented by the 8dlu first column under the
    // attachments box.
    rightColumn.add( keepAttachmentVersions, cc.xy( 2, 5 ) );
  }

  private void createPermissionsLabel() {
    log.debug( "called" );

    permissionsLabel = new JLabel();
    permissionsLabel.setText( commonText.getString( "Permissions" ) );
    permissionsLabel.addKeyListener( this );

    workPanel.add( permissionsLabel, cc.xy( 2, 6 ) );
  }

  
  private void createPermissionsButtons() {
    log.debug( "called" );
    // A local group makes the three permission radios exclusive; the group itself is not kept.
    ButtonGroup buttonGroup = new ButtonGroup();
    
    replacePermissRB = new JRadioButton();
    replacePermissRB.setText( commonText.getString( "ReplacePermissions" ) ); 
    replacePermissRB.addKeyListener( this );
    buttonGroup.add( replacePermissRB );
    workPanel.add( replacePermissRB, cc.xyw( 4, 6, 4 ) );

    keepCurrPermissRB = new JRadioButton();
    keepCurrPermissRB.setText( commonText.getString( "KeepPermissions" ) );
    keepCurrPermissRB.addKeyListener( this );
    buttonGroup.add( keepCurrPermissRB );

    // setze Auswahlbutton so wie zu letzt gewählt
    FctPasteId fctPasteId = (FctPasteId) workspace.getFunctionManager().getFunction( 39 ); 
    int lastSelPermButton = fctPasteId.getLastSelectedPermissButton(); 
    if( lastSelPermButton == 0 )
      replacePermissRB.setSelected( true );
    else keepCurrPermissRB.setSelected( true );
    
    workPanel.add( keepCurrPermissRB, cc.xyw( 4, 7, 4 ) );

    // Holds the merge radio and its info label side by side in one cell of the work panel.
    EloPanel mergePermPanel = new EloPanel( "pref, 3dlu, pref", "pref" );

    mergePermissRB = new JRadioButton();
    mergePermissRB.setText( commonText.getString( "MergePermissions" ) );
    mergePermissRB.addKeyListener( this );
    buttonGroup.add( mergePermissRB );
    mergePermPanel.add( mergePermissRB, cc.xy( 1, 1 ) );
    
    QuickInfoLabel mergePermInfoLabel = new QuickInfoLabel( 
        propagateAclText.getString( "ReplaceInheritPermissionsInfoHeading" ),
        propagateAclText.getString( "ReplaceInheritPermissionsInfoText"  ) );
    mergePermPanel.add( mergePermInfoLabel, cc.xy( 3, 1 ) );
    
    workPanel.add( mergePermPanel, cc.xyw( 4, 8, 4 ) );
  } 


  public String getHelpIDString() {
    if( pasteDocument ) return "PasteInfoDialogDocument";
    else return "PasteInfoDialogStructure";
  } 
  

  private void createContent() {
    log.debug( "called" );
    
    JLabel labelDestination = new JLabel( commonText.getString( "Destination" ) );
    JLabel labelOptions = new JLabel( commonText.getString( "CopyMode" ) );

    // Column 2 holds the labels, and columns 4 and 6 hold the controls. Rows 2, 4, 6–8 and 10
    // carry the destination, the options, the permissions and the keep-owner box.
    workPanel = new EloPanel( 
        "5dlu, pref, 5dlu, default, 6dlu, default, default:grow, 5dlu",
        "10dlu, default, 10dlu, default, 6dlu, default, default, default, 8dlu, default, 5dlu:grow" );

    workPanel.add( labelDestination, cc.xy( 2, 2 ) );
    workPanel.add( labelOptions, cc.xy( 2, 4, CellConstraints.LEFT, CellConstraints.TOP ) );

    Sord sord = editInfo.getSord();

    // These builders add into `workPanel`, so they must run after it exists. `keepReferences` is
    // created here before the hiding step below uses it.
    createEditDestination();
    createLeftColumn();
    createRightColumn( sord );

    // Without this right the three permission radios stay null. `setLastSelPermButton`,
    // `startCopyProcess` and `RemoteControl` all check for that.
    if( workspace.getConnectionInfo().hasChangePermissionsRight() ) {
      createPermissionsLabel();
      createPermissionsButtons();
    }

    createKeepOwnerCheckbox();
	    
    // For a document or a childless folder the copy-mode radios are hidden, but
    // `copyStructureWithDocuments` stays selected, so that mode is still what gets passed.
    // `keepReferences` is hidden too, which makes `references` false in `startCopyProcess`.
    if( leftColumnHidden( sord ) ) {
      copySingleEntry.setVisible( false );
      copyOnlyStructure.setVisible( false );
      copyStructureWithDocuments.setVisible( false );
      keepReferences.setVisible( false );
    }

    setScrollingPanel( workPanel );
  } 
  
  
  /**
   * True for any document, or for a structure whose child count is 0. A folder with 3 children
   * returns false and keeps the mode choice.
   */
  private boolean leftColumnHidden( Sord sord ) {
    return SordUtil.isDocument( sord ) || 
           (SordUtil.isStructure( sord ) && sord.getChildCount() == 0);
  } 
  

  private void createLeftColumn() {
    log.debug( "called" );
    
    leftColumn = new EloPanel( "default", "default, default, default" );
    createRadioButtons();
    workPanel.add( leftColumn, cc.xy( 4, 4, CellConstraints.LEFT, CellConstraints.TOP ) );
  } 
  

  private void createRightColumn( Sord sord ) {
    log.debug( "called" );
    
    rightColumn = new EloPanel( "8dlu, default:grow", "default, default, default, default, default" );

    createKeepReferencesCheckbox();
    createKeepNotesCheckbox();
    createKeepAllDocVersionsCheckbox();
    createKeepAttachmentCheckBox();
    createKeepAttachVersionsCheckBox();

    // The options panel goes to column 6 next to the mode radios. When they are hidden it moves to
    // column 4 and shares the cell with the left panel, whose buttons are invisible.
    int xPosition = 6;
    if( leftColumnHidden( sord ) ) xPosition = 4;

    workPanel.add( rightColumn, cc.xy( xPosition, 4, CellConstraints.LEFT, CellConstraints.TOP ) );
  }

  
  /**
   *  erstellt Checkbox fuer 'Verweise kopieren'
   */
  private void createKeepReferencesCheckbox() {
    log.debug( "called" );
    
    keepReferences = new JCheckBox( commonText.getString( "KeepReferences" ) );
    // References start ticked; the other check boxes start unticked.
    keepReferences.setSelected( true );
    keepReferences.addKeyListener( this );

    rightColumn.add( keepReferences, cc.xyw( 1, 1, 2 ) );
  } 

  
  /**
   *  erstellt Checkbox fuer 'Notizen kopieren'
   */
  private void createKeepNotesCheckbox() {
    log.debug( "called" );
    
    keepNotes = new JCheckBox( commonText.getString( "KeepNotes" ) );
    keepNotes.addKeyListener( this );

    rightColumn.add( keepNotes, cc.xyw( 1, 2, 2 ) );
  } 
  
  
  // Erstellt Checkbox fuer Versionen nachziehen
  private void createKeepAllDocVersionsCheckbox() {
    keepAllDocVersions = new JCheckBox( commonText.getString( "KeepVersions" ) );
    keepAllDocVersions.addKeyListener( this );

    rightColumn.add( keepAllDocVersions, cc.xyw( 1, 3, 2 ) );
  }

  
  /**
   *  erstellt Checkbox fuer 'Besitzer übernehmen'
   */
  private void createKeepOwnerCheckbox() {
    log.debug( "called" );
    
    keepOwner = new JCheckBox( commonText.getString( "KeepOwner" ) );
    keepOwner.addKeyListener( this );
    // Shown only with the admin right and always starts unticked. Its value goes to `doPaste`
    // without a visibility check, so it is false unless someone ticks it.
    if( workspace.getConnectionInfo().hasAdminRight() )
    	keepOwner.setVisible( true );
    else
    	keepOwner.setVisible( false );
    
    keepOwner.setSelected( false ); 

    workPanel.add( keepOwner, cc.xyw( 2, 10, 6 ) );
  } 
  

  private void createRadioButtons() {
    log.debug( "called" );

    // The group and the shared listener must exist before the three create methods, which add
    // buttons to the group and attach the listener.
    choiceGroup = new ButtonGroup(); 
    copyOptionsActionListener = createCopyOptionsActionListener();

    createCopySingleEntry();
    createCopyOnlyStructure();
    createCopyStructureWithDocuments();
  } 

  
  public void changedUpdate( DocumentEvent e ) {
    log.debug( "called" );
    
    // Only changes to the destination field's document trigger validation.
    if( e.getDocument() == editDestination.getDocument() ) {
      log.debug( "Change copy element name action: " );

      checkFieldValue();
    }
  }

  
  public void insertUpdate( DocumentEvent e ) {
    log.debug( "called" );
    // Insertions and removals are handled like any other change, so every edit revalidates the
    // name.
    changedUpdate( e );
  }

  
  public void removeUpdate( DocumentEvent e ) {
    log.debug( "called" );
    changedUpdate( e );
  } 
  


  private void checkFieldValue() {
    log.debug( "called" );

    String currText = editDestination.getText();
    int textLength = currText.length();
    
    final int MIN_LENGTH = 0;
    // The upper bound is the server's name length, read on each check.
    final int MAX_LENGTH = workspace.getConnectionInfo().getConst().getSORD().getLnName();

    // A name is accepted when it has at least one character, is not all spaces and is not
    // longer than the server's name length limit. With a limit of 255, a 255-character name
    // passes and a 256-character name is rejected.
    if( textLength > MIN_LENGTH && !emptyUserInput( currText ) && textLength <= MAX_LENGTH ) {
      editDestination.setBackground( ELOColors.normalBackground );
      setStatusAndOk( "", StatusInterface.Status.NORMAL );
    }
    else {
      editDestination.setBackground( ELOColors.unfinishedBackground );
      // A name that is empty or only spaces gets the "too short" text with parameter 1. For
      // example, "   " has length 3 and passes the length test, but `emptyUserInput` is true. An
      // over-long name gets the "too long" text with the limit.
      if( textLength == MIN_LENGTH || emptyUserInput( currText ) ) {
        setStatusAndOk( StringUtils.insertParameter( indexDialogText.getString( "ToShort" ), 1 ), 
                        StatusInterface.Status.RED );
      }
      else if( textLength > MAX_LENGTH ) {
        setStatusAndOk( StringUtils.insertParameter( indexDialogText.getString( "ToLong" ), MAX_LENGTH ), 
                        StatusInterface.Status.RED );
      }
    }
  } 
  

  /**
   * 
   * @param text
   * @return true, wenn der String leer ist oder nur aus Leerzeichen besteht
   */
  private static boolean emptyUserInput( String text ) {
    log.debug( "called" );
    
    // Only the space character counts as blank, so a string holding just a tab returns false and
    // is accepted.
    if( text == null || text.length() == 0 ) return true;

    boolean emptyInput = true;
    for( int i = 0; i < text.length(); i++ ) {
      if( text.charAt( i ) != ' ' ) return false;
    }
    return emptyInput;
  } 

  
  private void createCopyStructureWithDocuments() {
    log.debug( "called" );
    
    copyStructureWithDocuments = new JRadioButton();
    copyStructureWithDocuments.setText( commonText.getString( "CopyAll" ) );
    copyStructureWithDocuments.setActionCommand( CopyMode.COPY_TREE_WITH_DOCUMENTS.toString() );
    copyStructureWithDocuments.addKeyListener( this );
    // Preselected so that a mode is always chosen; `getCopyMode` needs a selected button. This is
    // also why the document-version and attachment boxes start enabled.
    copyStructureWithDocuments.setSelected( true );
    copyStructureWithDocuments.addActionListener( copyOptionsActionListener );
    choiceGroup.add( copyStructureWithDocuments );

    leftColumn.add( copyStructureWithDocuments, cc.xy( 1, 3 ) );
  } 


  private void createCopyOnlyStructure() {
    log.debug( "called" );
    
    copyOnlyStructure = new JRadioButton();
    copyOnlyStructure.setText( commonText.getString( "CopyOnlyStructure" ) );
    copyOnlyStructure.setActionCommand( CopyMode.COPY_TREE_WITHOUT_DOCUMENTS.toString() );
    copyOnlyStructure.addKeyListener( this );
    copyOnlyStructure.addActionListener( copyOptionsActionListener );
    choiceGroup.add( copyOnlyStructure );

    leftColumn.add( copyOnlyStructure, cc.xy( 1, 2 ) );
  } 


  private void createCopySingleEntry() {
    log.debug( "called" );
    
    copySingleEntry = new JRadioButton();
    copySingleEntry.setText( commonText.getString( "CopyOnlyThis" ) );
    copySingleEntry.setActionCommand( CopyMode.COPY_SINGLE_NODE.toString() );
    copySingleEntry.addKeyListener( this );
    copySingleEntry.addActionListener( copyOptionsActionListener );
    choiceGroup.add( copySingleEntry );

    leftColumn.add( copySingleEntry, cc.xy( 1, 1 ) );
  }


  private CopyMode getCopyMode() {
    log.debug( "called" );
    
    // Requires a selected button in `choiceGroup`; the selected model's action command is a
    // `CopyMode` name.
    DefaultButtonModel buttonModel = (DefaultButtonModel) choiceGroup.getSelection();
    return CopyMode.valueOf( buttonModel.getActionCommand() );
  } 


  public void actionPerformed( ActionEvent actionEvent ) {
    log.debug( "called" );
    
    // The base dialog handles the event first, then `checkButton` classifies the source as OK or
    // ABORT.
    super.actionPerformed( actionEvent );
    
    switch( checkButton( actionEvent.getSource() ) ) {
      case OK:
        // The permission choice is stored before the paste starts, so the next dialog preselects
        // it.
        setLastSelPermButton();
        startCopyProcess();
        break;

      case ABORT:
        abortCopyProcess();
        break;
        
      default:
        log.error( "unexpected button pressed" );
    } 
  } 
  
  
  private void setLastSelPermButton() {
    log.debug( "called" );
    
    FctPasteId fctPasteId = (FctPasteId) workspace.getFunctionManager().getFunction( 39 ); 
    // Stores 1 only when keep is selected. Replace, merge, or no permission radios at all store 0,
    // so after a merge the next dialog preselects replace.
    int lastSelPermButton = 0;
    if( keepCurrPermissRB != null && keepCurrPermissRB.isSelected() )
      lastSelPermButton = 1;
    fctPasteId.setLastSelectedPermissButton( lastSelPermButton );
  } 
  

  private void startCopyProcess() {
    log.debug( "called" );
    
    // With a negative source the method returns early: OK stays enabled and the dialog stays
    // visible.
    if( sourceId < 0 ) return;

    String targetName = editDestination.getText();
    CopyMode copyMode = getCopyMode();
    
    // References are gated by visibility because they are hidden for documents and childless
    // folders. The other options are gated by enabled state because the copy-mode listener
    // disables them. Example: attachments ticked, then "copy only this" chosen, gives
    // `attachments` false.
    boolean references = keepReferences.isVisible() && keepReferences.isSelected();
    boolean allDocVersions = keepAllDocVersions.isEnabled() && keepAllDocVersions.isSelected();
    boolean attachments = keepAttachments.isEnabled() && keepAttachments.isSelected();
    boolean attachmentVersions = keepAttachmentVersions.isEnabled() && keepAttachmentVersions.isSelected();

    // Without the change-permissions right the radios are null and both flags are false.
    boolean takeTargetPermiss = replacePermissRB != null && replacePermissRB.isSelected();
    boolean mergePermiss = mergePermissRB != null && mergePermissRB.isSelected();

    activeCopyElem = FctPasteId.doPaste( workspace,
                                sourceId,
                                targetName,
                                targetId,
                                copyMode,
                                keepNotes.isSelected(),
                                references,
                                keepOwner.isSelected(),
                                allDocVersions,
                                attachments,
                                attachmentVersions,
                                takeTargetPermiss,
                                mergePermiss );
    // The paste runs on the returned thread. OK is disabled and the dialog hidden, but the
    // instance keeps `activeCopyElem` for a later abort.
    getButtonOk().setEnabled( false );
    setVisible( false );
  } 


  private void abortCopyProcess() {
    log.debug( "copy process aborted" );
    
    // Stops the paste thread only if OK already started one.
    if( activeCopyElem != null ) activeCopyElem.stop();
    setVisible( false );
  } 


  private ActionListener createCopyOptionsActionListener() {
    log.debug( "called" );

    return new ActionListener() {

      public void actionPerformed( ActionEvent e ) {
        log.debug( "called" );
        
        Object source = e.getSource();
        // Single-entry and structure-only modes disable the document-version and attachment boxes;
        // copy-with-documents enables them again. A disabled box may stay ticked, but
        // `startCopyProcess` ignores it.
        if( source.equals( copySingleEntry ) ) {
          keepAllDocVersions.setEnabled( false );
          keepAttachments.setEnabled( false );
        }
        else if( source.equals( copyOnlyStructure ) ) {
          keepAllDocVersions.setEnabled( false );
          keepAttachments.setEnabled( false );
        }
        else if( source.equals( copyStructureWithDocuments ) ) {
          keepAllDocVersions.setEnabled( true );
          keepAttachments.setEnabled( true );
        }

        // Attachment versions are enabled only when attachments are both enabled and ticked. For
        // example, switching back to copy-with-documents with attachments ticked re-enables them.
        boolean canSelAttVersions = keepAttachments.isEnabled() && keepAttachments.isSelected();
        keepAttachmentVersions.setEnabled( canSelAttVersions );
      }

    };
  } 


  public RemoteControl getRemoteControl() {
    return new RemoteControl();
  } 


  /**
   * Gives outside callers access to the dialog's widgets. The check boxes are always created by
   * `createContent`, so their accessors have no null checks. The permission radios and the owner
   * box are checked for null.
   */
  public class RemoteControl extends ELODialog.RemoteControl {

    public RemoteControl() {
      super();
    } 

    
    public void setCopyElementName( String copyElemName ) {
      editDestination.setText( copyElemName );
    } 


    public String getCopyElementName() {
      return editDestination.getText();
    } 


    /**
     * `setSelected` changes the button without an action event, so the copy-mode listener does not
     * run and the enabled states of the option boxes stay as they were.
     */
    public void setCopySingleEntryRBSelected( boolean selected ) {
      if( copySingleEntry != null ) copySingleEntry.setSelected( selected );
    } 


    public boolean isCopySingleEntryRBSelected() {
      return copySingleEntry != null && copySingleEntry.isSelected();
    } 


    public void setCopyOnlyStructRBSelected( boolean selected ) {
      if( copyOnlyStructure != null ) copyOnlyStructure.setSelected( selected );
    } 


    public boolean isCopyOnlyStructRBSelected() {
      return copyOnlyStructure != null && copyOnlyStructure.isSelected();
    } 


    public void setCopyAllRBSelected( boolean selected ) {
      if( copyStructureWithDocuments != null ) copyStructureWithDocuments.setSelected( selected );
    } 


    public boolean isCopyAllRBSelected() {
      return copyStructureWithDocuments != null && copyStructureWithDocuments.isSelected();
    } 


    public void setKeepReferCheckBoxSelected( boolean selected ) {
      keepReferences.setSelected( selected );
    } 


    public boolean isKeepReferCheckBoxSelected() {
      return keepReferences.isSelected();
    } 


    public void setKeepNotesCheckBoxSelected( boolean selected ) {
      keepNotes.setSelected( selected );
    } 


    public boolean isKeepNotesCheckBoxSelected() {
      return keepNotes.isSelected();
    } 


    public void setKeepAllDocVersionsCBSelected( boolean selected ) {
      keepAllDocVersions.setSelected( selected );
    }


    public boolean isKeepAllDocVersionsCBSelected() {
      return keepAllDocVersions.isSelected();
    }


    public void setKeepAttachCheckBoxSelected( boolean selected ) {
      keepAttachments.setSelected( selected );
    }


    public boolean isKeepAttachCheckBoxSelected() {
      return keepAttachments.isSelected();
    }


    public void setKeepAttachVersionsCBSelected( boolean selected ) {
      keepAttachmentVersions.setSelected( selected );
    }


    public boolean isKeepAttachVersionsCBSelected() {
      return keepAttachmentVersions.isSelected();
    }
    
    
    public void setReplacePermissRBSelected( boolean selected ) {
      if( replacePermissRB != null ) replacePermissRB.setSelected( selected );
    } 


    public boolean isReplacePermissRBSelected() {
      return replacePermissRB != null && replacePermissRB.isSelected();
    } 


    public void setKeepPermissRBSelected( boolean selected ) {
      if( keepCurrPermissRB != null ) keepCurrPermissRB.setSelected( selected );
    } 


    public boolean isKeepPermissRBSelected() {
      return keepCurrPermissRB != null && keepCurrPermissRB.isSelected();
    } 
    
    
    public void setKeepOwnerCheckBoxSelected( boolean selected ) {
      if( keepOwner != null ) keepOwner.setSelected( selected );
    } 


    public boolean isKeepOwnerCheckBoxSelected() {
      return keepOwner != null && keepOwner.isSelected();
    } 
    
  } 

}
