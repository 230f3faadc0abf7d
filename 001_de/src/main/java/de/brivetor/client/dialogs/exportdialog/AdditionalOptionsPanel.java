package de.brivetor.client.dialogs.exportdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;

import java.util.ResourceBundle;

import javax.swing.JCheckBox;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <!-- AdditionalOptionsPanel -->
 * <p/>
 * This panel will show several check boxes to set additional export options.
 * <p/>
 */
@SuppressWarnings( "nls")
public class AdditionalOptionsPanel extends EloPanel
{
  private static final long	serialVersionUID			= -4714865603983292778L;
  private static final Log	log							= LogFactory.getLog( AdditionalOptionsPanel.class);
  private final ResourceBundle exportText = ResourceBundle.getBundle( "de.brivetor.client.translate.ImportExport");
  private ExportDialog exportDialog						= null;
  
  private JCheckBox includeEmptyFoldersCheckBox			= null;
  private JCheckBox allDocVersionsCheckBox				= null;
  private JCheckBox attachmentsCheckBox					= null;
  private JCheckBox keywordListsCheckBox				= null;
  private QuickInfoLabel keywordQuickInfoLabel			= null;
  private JCheckBox reminderCheckBox					= null;
  private JCheckBox replaceReferencesCheckBox			= null;
  private QuickInfoLabel replReferQuickInfoLabel		= null;
  
  /**
   * One shared constraints object serves every add call here, including those on the inner panels,
   * so each xy call must come right before its add.
   */
  private CellConstraints cc							= new CellConstraints();
  
  
  /**
   * <!-- AdditionalOptionsPanel -->
   * <p/>
   * @param exportDialog
   */
  public AdditionalOptionsPanel( ExportDialog exportDialog){
    // Column 2 holds every option; rows 2, 4, 6, 8, 10 and 12 are the content rows, with 2dlu
    // spacer rows between them.
    super( "40dlu, default, fill:default:grow, 2dlu", 
    	   "5dlu, default, 2dlu, default, 2dlu, default, 2dlu, default, 2dlu, default, 2dlu, default, 2dlu");
    this.exportDialog = exportDialog;
    // Components need exportDialog as key listener, so it is assigned before they are created.
    createComponents();
  }

  /**
   * <!-- createComponents -->
   * <p/>
   */
  private void createComponents(){
    log.debug( "called");
    // Creation order follows the row order in the layout, but each box is placed by its own
    // explicit row index.
    createIncludeEmptyFoldersCheckBox();
    createAllDocVersionsCheckBox();
    createAttachmentsCheckBox();
    createKeywordsPanel();
    createReminderCheckBox();
    createReplaceReferencesCheckBox();
  }
  
  /**
   * <!-- createIncludeEmptyFoldersCheckBox -->
   * <p/>
   * This method will create the "empty folders" check box.
   */
  private void createIncludeEmptyFoldersCheckBox(){
    log.debug( "called");
    includeEmptyFoldersCheckBox = new JCheckBox();
    // Only the empty folders option starts selected; all other boxes start cleared.
    includeEmptyFoldersCheckBox.setSelected( true);
    includeEmptyFoldersCheckBox.setText( exportText.getString( "IncludeEmptyFolders"));
    // Each control forwards key events to the export dialog, so dialog-level key handling also
    // works while an option has focus.
    includeEmptyFoldersCheckBox.addKeyListener( exportDialog);
    
    add( includeEmptyFoldersCheckBox, cc.xy( 2, 2));
  }
  
  /**
   * <!-- createAllDocVersionsCheckBox -->
   * <p/>
   * This method will create the "all doc versions" check box.
   */
  private void createAllDocVersionsCheckBox(){
    log.debug( "called");
    allDocVersionsCheckBox = new JCheckBox();
    allDocVersionsCheckBox.setText( exportText.getString( "Versions"));
    allDocVersionsCheckBox.addKeyListener( exportDialog);
    
    add( allDocVersionsCheckBox, cc.xy( 2, 4));
  }
  
  /**
   * <!-- createAttachmentsCheckBox -->
   * <p/>
   * This method will create the "attachments" check box.
   */
  private void createAttachmentsCheckBox(){
    log.debug( "called");
    attachmentsCheckBox = new JCheckBox();
    attachmentsCheckBox.setText( exportText.getString( "Attachments"));
    attachmentsCheckBox.addKeyListener( exportDialog);
    
    add( attachmentsCheckBox, cc.xy( 2, 6));
  }
  
  /**
   * <!-- createKeywordsPanel -->
   * <p/>
   * This method will create the keywords combination of check box and info label.
   */
  private void createKeywordsPanel(){
    log.debug( "called");
    // Inner panel keeps the check box and its info label side by side in one cell of the outer
    // layout, split by a 3dlu gap.
    EloPanel keywordsPanel = new EloPanel( "default, 3dlu, default", "default");
    
    keywordListsCheckBox = new JCheckBox();
    keywordListsCheckBox.setText( exportText.getString( "Keywords"));
    keywordListsCheckBox.addKeyListener( exportDialog);
    keywordsPanel.add( keywordListsCheckBox, cc.xy( 1, 1));
    
    // The info label uses the same title text as the check box and adds the export description.
    keywordQuickInfoLabel = new QuickInfoLabel( exportText.getString( "Keywords"), exportText.getString( "Keywords.Desc.Export"));
    keywordQuickInfoLabel.addKeyListener( exportDialog);
    keywordsPanel.add( keywordQuickInfoLabel, cc.xy( 3, 1));

    add( keywordsPanel, cc.xy( 2, 8));
  }
  
  /**
   * <!-- createReminderCheckBox -->
   * <p/>
   * This method will create the "reminder" check box.
   */
  private void createReminderCheckBox(){
    log.debug( "called");
    reminderCheckBox = new JCheckBox();
    reminderCheckBox.setText( exportText.getString( "Reminder"));
    reminderCheckBox.addKeyListener( exportDialog);
    
    add( reminderCheckBox, cc.xy( 2, 10));
  }
  
  /**
   * <!-- createReplaceReferencesCheckBox -->
   * <p/>
   * This method will create the check box for replace references.
   */
  private void createReplaceReferencesCheckBox(){
    log.debug( "called");
    EloPanel replaceReferencesPanel = new EloPanel( "default, 3dlu, default", "default");
    
    replaceReferencesCheckBox = new JCheckBox( exportText.getString( "References"));
    replaceReferencesCheckBox.addKeyListener( exportDialog);
    replaceReferencesPanel.add( replaceReferencesCheckBox, cc.xy( 1, 1));
    
    // Title matches the check box text; the description key differs from the keywords one, which
    // has an export suffix.
    replReferQuickInfoLabel = new QuickInfoLabel( exportText.getString( "References"), exportText.getString( "References.Desc"));
    replReferQuickInfoLabel.addKeyListener( exportDialog);
    replaceReferencesPanel.add( replReferQuickInfoLabel, cc.xy( 3, 1));
    
    add( replaceReferencesPanel, cc.xy( 2, 12));
  }

  /**
   * <!-- setFileExportState -->
   * <p/>
   * Using this method you can set the state of the modifiers for the file export.
   * <p/>
   * @param exportFiles
   */
  protected void setFileExportState( boolean exportFiles){
    log.debug( "exportFiles=" + exportFiles);
    // Versions and attachments only matter when files are exported, so both follow this flag
    // together.
    allDocVersionsCheckBox.setEnabled( exportFiles);
    attachmentsCheckBox.setEnabled( exportFiles);
  }
  
  /**
   * <!-- setFileExportOnlyDocsState -->
   * <p/>
   * Using this method you can set the state of the modifiers for file export if the "only documents" export should
   * be done.
   * <p/>
   * @param exportOnlyDocs
   */
  protected void setFileExportOnlyDocsState( boolean exportOnlyDocs){
    // Inverted: exporting only documents disables the empty folders option, and otherwise it is
    // enabled.
    includeEmptyFoldersCheckBox.setEnabled( !exportOnlyDocs);
  }
  
  /**
   * <!-- getIncludeEmptyFoldersCheckBox -->
   * <p/>
   * @return check box for include empty folders!
   */
  protected JCheckBox getIncludeEmptyFoldersCheckBox(){
    return includeEmptyFoldersCheckBox;
  }
  
  /**
   * <!-- getAllDocVersionsCheckBox -->
   * <p/>
   * @return check box for all document versions!
   */
  protected JCheckBox getAllDocVersionsCheckBox(){
    return allDocVersionsCheckBox;
  }
  
  /**
   * <!-- getAttachmentsCheckBox -->
   * <p/>
   * @return check box for all attachments!
   */
  protected JCheckBox getAttachmentsCheckBox(){
    return attachmentsCheckBox;
  }
  
  /**
   * <!-- getKeywordListsCheckBox -->
   * <p/>
   * @return check box for keyword lists!
   */
  protected JCheckBox getKeywordListsCheckBox(){
    return keywordListsCheckBox;
  }
  
  /**
   * <!-- getReminderCheckBox -->
   * <p/>
   * @return check box for reminder
   */
  protected JCheckBox getReminderCheckBox(){
    return reminderCheckBox;
  }
  
  /**
   * <!-- getReplaceRefCheckBox -->
   * <p/>
   * @return check box for replace references!
   */
  protected JCheckBox getReplaceRefCheckBox(){
    log.debug( "called");
    return replaceReferencesCheckBox;
  }
}
