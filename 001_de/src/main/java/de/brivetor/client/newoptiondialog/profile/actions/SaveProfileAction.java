/*
 * Asks for a target file and writes the options held by the options dialog's local Options to it
 * as UTF-8 text, one key=value line per option, sorted by key. actionPerformed calls saveProfile,
 * which shows a save chooser and hands the chosen file to writeProfiles. writeProfiles reads each
 * value with a getter picked from the key's sixth character, and closeWriter releases the streams
 * afterwards. Any exception from these steps reaches actionPerformed, which logs it and shows an
 * error dialog. The format matches what LoadProfileAction reads back: text up to the first '=' is
 * the key, the rest is the value.
 */
package de.brivetor.client.newoptiondialog.profile.actions;

import de.brivetor.client.guiutil.FileExtensionFilter;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.helper.OptionsTreeHelper;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains the <code>AbstractAction</code> to save a
 * profile.
 */
public class SaveProfileAction extends AbstractAction
{
    //------------------------------------------------------------------
    // private data
    //------------------------------------------------------------------
	
	/**	Serial version UID variable */
	private static final long serialVersionUID = -1240758368599403598L;
	/** The Log instance */
	private static final Log log = LogFactory.getLog(SaveProfileAction.class);
	/** resource bundle for text dialog */
    private ResourceBundle optionsDlgText;
    /** The file extension for the profiles file */
    private static final String INI_FILE_EXTENSION = "ini";
    /** The workspace instance */
    private Workspace workspace;
    /** The instance of the options dialog */
    private NewOptionsDialog optionsDialog;

    //------------------------------------------------------------------
    // constructor(s)
    //------------------------------------------------------------------
    /**
     * Creates a new instance of <code>SaveProfileAction</code>.
     *
     * @param workspace      The workspace
     * @param optionsDialog  The instance of the options dialog
     * @param optionsDlgText The <code>ResourceBundle</code> containing the 
     *                       text for the dialogs
     */
    public SaveProfileAction(Workspace workspace, NewOptionsDialog optionsDialog, ResourceBundle optionsDlgText)
    {
        this.putValue(SMALL_ICON, ImageCache.getImageIcon("fctIconSaveFileAs", 16));
        // The bundle must contain the SaveProfileButtonTooltip key, or getString throws while the
        // action is being built.
        this.putValue(SHORT_DESCRIPTION,
                      optionsDlgText.getString("SaveProfileButtonTooltip"));
        this.workspace        = workspace;
        this.optionsDlgText   = optionsDlgText;
        this.optionsDialog    = optionsDialog;
    }

    //------------------------------------------------------------------
    // method: actionPerformed
    //------------------------------------------------------------------
    /** {@inheritDoc} */
    public void actionPerformed(ActionEvent e)
    {
        // Every exception from saving is caught here, including I/O failures while writing, so
        // none escapes to whatever fired the action; the user sees a message dialog instead.
        log.debug("called");
        try
        {
            saveProfile();
        }
        catch (Exception ex)
        {
            log.warn("Could not save the profile: ", ex);
            String dialogTitle = "SaveProfileErrorTitle";
            String dialogText  = "SaveProfileErrorText";
            MessageDialog.showException(workspace, ex, "SaveProfileErrorTitle", "SaveProfileErrorText");
        }
    }
    
    //------------------------------------------------------------------
    // method: saveProfile
    //------------------------------------------------------------------
    /**
     * Opens the file save dialog and saves the profiles.
     * 
     * @throws Exception
     */
    private void saveProfile() throws Exception
    {
        log.debug("called");
        // Create a file chooser
        DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(workspace);
        // The ini filter only limits what the chooser lists; it does not add an extension to the
        // name the user types.
        JFileChooser fileChooser = directoryForSavingFiles.createFileChooser();
        fileChooser.setDialogTitle(optionsDlgText.getString("SaveProfileButton"));
        fileChooser.setFileFilter(new FileExtensionFilter(SaveProfileAction.INI_FILE_EXTENSION, optionsDlgText.getString("IniFileDescription")));                

        // show the file chooser dialog
        int returnVal = fileChooser.showSaveDialog(optionsDialog);
        // Cancelling, closing the chooser or a chooser error all give a value other than
        // APPROVE_OPTION, so nothing is written and no message appears.
        if(returnVal != JFileChooser.APPROVE_OPTION)
        {
            return;
        }

        // If the selected file is null, ask again
        if(fileChooser.getSelectedFile() == null)
        {
            saveProfile();
        }
        else
        {
            writeProfiles(fileChooser.getSelectedFile());
        }
    }
    
    //------------------------------------------------------------------
    // method: writeProfiles
    //------------------------------------------------------------------
    /**
     * Writes the profiles to a file.
     * 
     * @param outFile The file in which the profiles should be written.
     * @throws IOException
     */
    private void writeProfiles(File outFile) throws IOException
    {
        log.debug("outFile=" + outFile);

        // Declared outside the try so the finally block can close whatever was opened; any still
        // null because an earlier constructor threw is skipped by closeWriter.
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;

        Options localOptions = optionsDialog.getLocalOptions();

        try
        {
            // Opening the stream creates the file or truncates an existing one, so an earlier
            // profile under that name is overwritten.
            fos = new FileOutputStream(outFile);
            osw = new OutputStreamWriter(fos, "UTF-8");
            bw = new BufferedWriter(osw);

            String[] keyArray = OptionsTreeHelper.getOptionsList(workspace, localOptions).toArray(new String[0]);
            // Sorting gives alphabetical output that is the same on every save, whatever order the
            // list had.
            Arrays.sort(keyArray);

            for (String key : keyArray)
            {
                // The character at index 5 selects the getter: 'S' string, 'B' boolean, 'I'
                // integer, anything else string. Every key needs at least six characters,
                // otherwise charAt throws and the save ends in the error dialog.
                switch(key.charAt(5))
                {
                    case 'S':
                        // Reading splits at the first '=', so a key must not contain '=' while a
                        // value may.
                        bw.write(key + "=");
                        String value = localOptions.getString(key);
                        // Line breaks are removed so the value stays on one line. Example:
                        // "a\nb\r\nc" has no LF-CR pair, so this step leaves it unchanged; the
                        // next two steps give "ab\rc" and then "abc".
                        value = value.replaceAll("\\n\\r","");
                        value = value.replaceAll("\\n","");
                        value = value.replaceAll("\\r","");
                        bw.write(value);
                        bw.newLine();                        
                        break;

                    case 'B':
                        bw.write(key + "=");
                        bw.write(Boolean.toString(localOptions.getBoolean(key)));
                        bw.newLine();
                        break;

                    case 'I':
                        bw.write(key + "=");
                        bw.write(Integer.toString(localOptions.getInteger(key)));
                        bw.newLine();
                        break;

                    default:
                        bw.write(key + "=");
                        bw.write(localOptions.getString(key));
                        bw.newLine();
                }
            }
            // Flushing here lets a failed write surface as an IOException to the caller, whereas
            // closeWriter only logs the failures it meets.
            bw.flush();
        }
        finally
        {
            // Runs on success and on failure; close errors are only logged, so an exception from
            // the try block is the one that propagates.
            closeWriter(fos, osw, bw);
        }
    }

    //------------------------------------------------------------------
    // method: closeWriter
    //------------------------------------------------------------------
    /**
     * Closes the given writers and stream, logging any failure.
     */
    private static void closeWriter(FileOutputStream fos, OutputStreamWriter osw, BufferedWriter bw)
    {
        // Closing the BufferedWriter also closes the writer and stream beneath it, so the later
        // calls act on already closed objects; each close is null-checked and guarded on its own
        // so one failure does not stop the rest.
        log.debug("called");

        if(bw != null)
        {
            try
            {
                bw.close();
            }
            catch (Exception exc)
            {
                log.warn("Exception while closing the buffered writer: ", exc);
            }
        }

        if(osw != null)
        {
            try
            {
                osw.close();
            }
            catch (IOException exc)
            {
                log.warn("Exception while closing the output stream writer: ", exc);
            }
        }

        if(fos != null)
        {
            try
            {
                fos.close();
            }
            catch (IOException exc)
            {
                log.warn("Exception while closing the file output stream: ", exc);
            }
        }
    }
}
