/*
 * A dialog that validates a chosen import source file and, on OK, starts an Importer with the
 * options from ImportPanel. The constructor builds the panel, registers the dialog as its change
 * listener, restores earlier settings from a static ImportDialogState and runs a first validation.
 * Each change to the source path text field re-runs checkSourcePathValue, which accepts three
 * kinds of input: a zip archive containing ExpInfo.ini, or an imex stream whose first entity is an
 * ExportDesc and whose footer may list PackageDependency entries. It rejects an empty or missing
 * path. The outcome is recorded as a block in DialogStatusChecker and shown through the field
 * background. OK saves the state, hides the dialog and hands the panel values, packed into flags,
 * to the Importer.
 */
package de.brivetor.client.dialogs.importdialog;

import de.brivetor.client.dialogs.exportdialog.DialogStatusChecker;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.ioutil.ImportDialogState;
import de.brivetor.client.ioutil.Importer;
import de.brivetor.client.ioutil.UnicodeReader;
import de.brivetor.client.ioutil.ZipHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.PackageDependency;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.importexport.ExportDesc;
import de.brivetor.plaf.ELOColors;
import de.brivetor.utils.io.imex.Entity;
import de.brivetor.utils.io.imex.Import;
import de.brivetor.utils.io.imex.MalformedImexFormatException;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ini4j.Ini;
import org.ini4j.Profile;

public class ImportDialog extends ELODialog implements ChangeListener
{
  private static final long  serialVersionUID = -6214098588851377497L;

  private static Log         log              = LogFactory.getLog( ImportDialog.class );

  private final ResourceBundle importText       = ResourceBundle.getBundle( "de.brivetor.client.translate.ImportExport" );

  private Sord               selectedSord;

  private ImportPanel        importPanel;

  private DialogStatusChecker statusChecker;
  /**
   * The field is static, so settings persist across dialog instances in the same JVM. The first
   * constructor call creates it.
   */
  private static ImportDialogState  dialogState;

  /**
   * Import Dialog
   *
   * @param workspace
   * @param selectedSord
   */
  public ImportDialog( Workspace workspace, Sord selectedSord )
  {
    super( workspace, DialogSize.WIDE );

    this.selectedSord = selectedSord;

    if( dialogState == null ) dialogState = new ImportDialogState();

    statusChecker = new DialogStatusChecker( this );

    initializeDialog();
  }

  public ImportPanel getImportPanel()
  {
    return this.importPanel;
  }

  private void initializeDialog()
  {
    log.debug( "called" );
    setTitle( importText.getString( "ImportDialogTitle" ) );

    importPanel = new ImportPanel( workspace, this, selectedSord );
    setScrollingPanel( importPanel );

    importPanel.setFieldChangeListener( this );

    // The explicit checkFieldValues after loadState validates a restored path whether or not
    // loading fires a change event.
    dialogState.loadState( this );

    checkFieldValues();
  }

  /**
   * get HelpIDString for this dialog
   *
   * @return the HelpIDString
   */
  @Override
  public String getHelpIDString()
  {

    return "ImportDialog";
  }

  protected DialogStatusChecker getStatusChecker()
  {
    return statusChecker;
  }



  /*-------------------------------------------------------------------------------------------
     Verifying input fields...
  -------------------------------------------------------------------------------------------*/
  /**
   * invoked when field values changes
   *
   * @param evt
   */
  public void stateChanged( ChangeEvent evt )
  {
    Object source = evt.getSource();
    log.debug( "change event=" + evt );

    // Events from the panel itself are ignored, and only the source text field triggers
    // validation.
    if( source == importPanel ) return;

    if( importPanel == null ) return;

    if( source == importPanel.getSourcePathTextField() )
    {
      log.debug( "sourcePathTF changed" );
      checkFieldValues();
    }
  }

  /**
   * check the archive name
   */
  public void checkSourcePathValue()
  {
    log.debug( "called" );

    // The same key is used for addBlock and removeBlock, so a later successful check clears a
    // block left by an earlier failure.
    String fieldId;
    boolean importFileValied;

    importFileValied = true;
    fieldId = importText.getString( "Source" );

    JTextField sourcePathTF = importPanel.getSourcePathTextField();
    // Only the imex branch fills this list, so a valid zip archive always ends with an empty
    // dependency list.
    List<PackageDependency> readDependencies = new ArrayList<>();
    if( sourcePathTF.getText().length() < 1 )
    {
      sourcePathTF.setBackground( ELOColors.unfinishedBackground );

      importPanel.setPackageDependencies( Collections.emptyList() );

      statusChecker.addBlock( fieldId, importText.getString( "StatusNoArchive" ) );
      importFileValied = false;
    }
    else
    {
      File importFile = new File( sourcePathTF.getText() );
      if( !importFile.exists() )
      {
        sourcePathTF.setBackground( ELOColors.unfinishedBackground );
        importPanel.setPackageDependencies( Collections.emptyList() );

        statusChecker.addBlock( fieldId, importText.getString( "StatusArchiveNotFound" ) );
        importFileValied = false;
      }
      else if(ZipHelper.isZipFile(importFile)) // Nur validieren wir uns eine Zip-Datei ausgesucht wurde
      {
        // Zip archives supply no dependencies, so the list is cleared before the entries are
        // scanned.
        importPanel.setPackageDependencies( Collections.emptyList() );
        try(FileInputStream fis = new FileInputStream(importFile);
            ZipInputStream zipStream = new ZipInputStream(fis))
        {

          ZipEntry zipEntry;
          boolean expInfoFound = false;
          while (( zipEntry = zipStream.getNextEntry()) != null)
          {
            // Only an entry named exactly ExpInfo.ini, compared case-insensitively, matches. A
            // copy inside a subdirectory has a longer name and is not found.
            if (zipEntry.getName().equalsIgnoreCase("ExpInfo.ini"))
            {
              // The helper closes the stream it is given, so the loop must stop here. It also
              // swallows ini parse errors, so a malformed ini still counts as found.
              extractExportPathFromIni(zipStream);
              expInfoFound = true;
              break;
            }
          }
          if (!expInfoFound)
          {
            sourcePathTF.setBackground( ELOColors.unfinishedBackground );
            statusChecker.addBlock( fieldId, importText.getString( "StatusWrongData" ) );
            importFileValied = false;
          }
        } catch (IOException ex)
        {
          log.debug("import data had errors : ", ex);

          sourcePathTF.setBackground( ELOColors.unfinishedBackground );
          statusChecker.addBlock( fieldId, importText.getString( "StatusArchiveHasErrors" ) );
          importFileValied = false;
        }
      } else { // sonst Imex-Importdatei
        boolean expInfoFound;
        try(FileInputStream fis = new FileInputStream(importFile)){
          // The stream's first entity is expected to be the ExportDesc header describing the
          // source of the export.
          Import imp =  Import.builder().setInputStream(fis).build();
          Entity<Serializable> next = imp.next();
          Serializable payload = next != null ? next.getPayload() : null;
          if(payload instanceof  ExportDesc){
            ExportDesc exportDesc = (ExportDesc) payload;
            // Example: source archive "Arch" with ref path ["A","B"] is shown as "Arch // A // B".
            String path = String.join(" // ", exportDesc.getExportRefPath());
            importPanel.setImportArchivePath(exportDesc.getSourceArchive() + " // " + path);
            expInfoFound =true;
          } else {
            log.warn("Import invalid, first element is not an exportdesc, instead it is "+(next != null ? next.asString() : null));
            expInfoFound =false;
          }
          // After the header, reading jumps to the footer and collects only PackageDependency
          // payloads. This also runs when the header was wrong, but the list is then not applied,
          // because validation fails.
          imp.navigateToFooter();
          Entity<Serializable> entity;
          while((entity =imp.next()) != null){
            if(entity.getPayload() instanceof  PackageDependency){
              PackageDependency dependency = (PackageDependency) entity.getPayload();
              readDependencies.add(dependency);
            }
          }
        } catch (IOException | MalformedImexFormatException e)
        {
          log.warn("Importfile invalid", e);
          expInfoFound=false;
        }
        if (!expInfoFound)
        {
          sourcePathTF.setBackground( ELOColors.unfinishedBackground );
          statusChecker.addBlock( fieldId, importText.getString( "StatusWrongData" ) );
          importFileValied = false;
        }
      }


    }

    // Every failing branch has already added a block and cleared the flag, so this runs only when
    // all checks passed.
    if( importFileValied ){
      statusChecker.removeBlock( fieldId );
      sourcePathTF.setBackground( ELOColors.normalBackground );
      importPanel.setPackageDependencies( readDependencies );
    }
  }

  /**
   * Extracts a export dir location from given ExpInfo.ini file
   *
   * @param inputStream the stream of the ExpInfo.ini file
   */
  private void extractExportPathFromIni( InputStream inputStream )
  {
    String path;
    String delimChar;
    UnicodeReader unicodeReader = null;

    try
    {
      // The path is cleared first, so an ini without a usable INFO section leaves it empty.
      importPanel.setImportArchivePath("");
      // create Inifile Object
      Ini expInfo = new Ini();

      // create UnicodeReader for the ini stream
      unicodeReader = new UnicodeReader( inputStream, null );

      // load ExpInfo.ini
      expInfo.load( unicodeReader );

      // get INFO section
      Profile.Section info = expInfo.get( "INFO" );
      // On this early return, and on the next one, the finally block still closes both streams.
      if( info == null ) return;

      // get path information from INFO section
      path = info.get( "PATH" );
      // get delimchar information from INFO section
      delimChar = info.get( "DELIMCHAR" );

      if( ( path == null ) || ( delimChar == null ) ) return;

      // replace first character if its a DELIMCHAR to prevent starting empty field
      if( path.startsWith( delimChar ) ) path = path.replaceFirst( Pattern.quote( delimChar ), "" );

      // replace all delimchars by separator
      String parsedPath = path.replaceAll( Pattern.quote( delimChar ), " // " );

      // Example: PATH "|Root|Sub" with DELIMCHAR "|" loses its leading delimiter and becomes "Root
      // // Sub". Pattern.quote keeps the delimiter literal even when it is a regex metacharacter.
      importPanel.setImportArchivePath( parsedPath );
    }
    catch( Exception e )
    {
      // Every exception is only logged, so the caller treats the file as a valid archive with
      // whatever path was set.
      log.warn( "Error reading ExpInfo.ini :", e );
    }
    finally
    {
      // close streams
      try
      {
        if( unicodeReader != null ) unicodeReader.close();
      }
      catch( IOException e )
      {
        log.warn( "Error closing ExpInfo.ini unicode stream:", e );
      }

      try
      {
        // This closes the caller's ZipInputStream as well, which is why the caller stops reading
        // entries after this method returns.
        if( inputStream != null ) inputStream.close();
      }
      catch( IOException e )
      {
        log.warn( "Error closing ExpInfo.ini input stream:", e );
      }
    }
  }

  private void checkFieldValues()
  {
    log.debug( "called" );

    checkSourcePathValue();
  }

  /**
   * User pressed ok, cancel or help button
   *
   * @param actionEvent
   */
  @Override
  public void actionPerformed( ActionEvent actionEvent )
  {
    log.debug( "called" );
    Object source = actionEvent.getSource();
    switch( checkButton( source ) )
    {
      case ABORT:
        log.debug( "ABORT" );
        setVisible( false );
        break;
      case HELP:
        super.actionPerformed( actionEvent );
        break;
      case OK:
        log.debug( "OK" );

        // The state is saved before hiding, so the next dialog instance restores these choices.
        // doImport still reads from the hidden panel.
        dialogState.saveState( this );
        setVisible( false );
        doImport();
        break;
      case NO:
      case THREE:
      case FOUR:
        log.error( "not expected" );
        break;
      default:
        break;
    }
  }

  private void doImport()
  {
    log.debug( "called" );
    String sourcePath = importPanel.getSourcePath();
    boolean useImportPath = importPanel.isUseImportPath();
    boolean keepFilingDate = importPanel.isKeepFilingDate();
    boolean importKeywordLists = importPanel.isImportKeywordListsSelected();
    // This is the panel's GUID choice, where 0 means overwrite and 1 upward means a combo entry.
    int guidMethod = importPanel.getGuidMethod();
    int targetId = importPanel.getTargetId();

    startImportThread( sourcePath, useImportPath, keepFilingDate, importKeywordLists, guidMethod, targetId );
  }

  private void startImportThread( String sourcePath, boolean useImportPath, boolean keepFilingDate, boolean importKeywordLists, int guidMethod, int targetId )
  {
    log.debug( "sourcePath=" + sourcePath + ", useImportPath=" + useImportPath + ", keepFilingDate=" + keepFilingDate );
    log.debug( ", guidMethod=" + guidMethod + ", targetId=" + targetId );
    try
    {
      // import option bits passed to the Importer
      long flags = 0L;
      // Each option sets its own bit. Example: useImportPath with importKeywordLists gives 1|8 =
      // 9. Value 2 is never set here.
      if( useImportPath ) flags |= 1L;
      if( keepFilingDate ) flags |= 4L;
      if( importKeywordLists ) flags |= 8L;
      log.debug( "flags=" + flags );

      Importer importer = new Importer( workspace, sourcePath, targetId, guidMethod, flags );
      importer.start();
    }
    catch( Exception ex )
    {
      // The dialog is already hidden at this point, so a failure while creating or starting the
      // Importer is only logged.
      log.error( "Exception during the import: ", ex );
    }
  }

  @Override
  public RemoteControl getRemoteControl()
  {
    // A new inner instance is created on each call, and it always acts on this dialog's
    // importPanel.
    return new RemoteControl();
  }

  public class RemoteControl extends ELODialog.RemoteControl
  {

    public void setImportFilePath( String importFilePath )
    {
      importPanel.setImportFilePath( importFilePath );
    }

    public void setTargetFromImportFileSelected( boolean selected )
    {
      importPanel.setTargetFromImportFileSelected( selected );
    }

    public void setOtherTargetButtonSelected( boolean selected )
    {
      importPanel.setOtherTargetButtonSelected( selected );
    }

    public JButton getOkButton()
    {
      // The qualified this reaches the enclosing dialog's OK button from the inner class.
      return ImportDialog.this.getButtonOk();
    }

  }

}
