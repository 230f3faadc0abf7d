package de.brivetor.client.newoptiondialog.profile.actions;

import de.brivetor.client.guiutil.FileExtensionFilter;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.OptEntry;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.helper.OptionsDialogHelper;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains the <code>AbstractAction</code> to load a
 * profile.
 */
public class LoadProfileAction extends AbstractAction
{
    //------------------------------------------------------------------
    // private data
    //------------------------------------------------------------------

	/**	Serial version UID variable */
	private static final long serialVersionUID = 1186485533763213093L;
	/** The Log instance */
	private static final Log log = LogFactory.getLog(LoadProfileAction.class);
	/** resource bundle for text dialog */
    private ResourceBundle optionsDlgText;
    /** The workspace instance */
    private Workspace workspace;
    /** The instance of the options dialog */
    private NewOptionsDialog optionsDialog;
    
    //------------------------------------------------------------------
    // constructor(s)
    //------------------------------------------------------------------
    /**
     * Creates a new instance of <code>LoadProfileAction</code>.
     *
     * @param currentWorkspace The workspace
     * @param optionsDialog    The instance of the options dialog
     * @param optionsDlgText   The <code>ResourceBundle</code> containing the 
     *                         text for the dialogs
     */
    public LoadProfileAction(Workspace currentWorkspace, NewOptionsDialog optionsDialog, ResourceBundle optionsDlgText)
    {
        // The icon and tooltip are stored as action properties so any button built from this
        // action shows them.
        this.putValue(SMALL_ICON, ImageCache.getImageIcon("LoadIcon_16"));
        this.putValue(SHORT_DESCRIPTION,
                      optionsDlgText.getString("LoadProfileButtonTooltip"));
        this.workspace = currentWorkspace;
        this.optionsDialog = optionsDialog;
        this.optionsDlgText = optionsDlgText;
    }

    //------------------------------------------------------------------
    // method: actionPerformed
    //------------------------------------------------------------------
    /** {@inheritDoc} */
    public void actionPerformed(ActionEvent e)
    {
        log.debug("called");
        try
        {
            // Any failure while choosing or reading the file ends here and is shown to the user
            // instead of propagating into the Swing event thread.
            loadProfile();
        }
        catch (Exception ex)
        {
            log.debug(ex);
            String dialogTitle = "LoadProfileErrorTitle";
            String dialogText  = "LoadProfileErrorText";
            // The title and text passed are resource keys, not translated strings.
            MessageDialog.showException(workspace, ex, dialogTitle, dialogText);
        }
    }

    //------------------------------------------------------------------
    // method: loadProfile
    //------------------------------------------------------------------
    /**
     * Loads the saved configuration file and overwrites the loaded configuration.
     * 
     * @throws Exception
     */
    private void loadProfile() throws Exception
    {
        log.debug("called");

        DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(workspace);
        JFileChooser fileChooser = directoryForSavingFiles.createFileChooser();
        fileChooser.setDialogTitle(optionsDlgText.getString("LoadProfileButton"));
        fileChooser.setFileFilter(new FileExtensionFilter("ini", optionsDlgText.getString("IniFileDescription")));

        int returnVal = fileChooser.showOpenDialog(optionsDialog);
        // Cancel, close or a chooser error leaves the current options untouched.
        if(returnVal != JFileChooser.APPROVE_OPTION)
        {
            return;
        }

        File inFile = fileChooser.getSelectedFile();
        // The chooser's filter only narrows the list shown; a file with another extension can
        // still be selected and is read the same way.
        readProfiles(optionsDialog, inFile);                
    }
    
    //------------------------------------------------------------------
    // method: readProfiles
    //------------------------------------------------------------------
    /** 
     * Reads a file with profiles.
     * 
     * @param optionsDialog The instance of the options dialog
     * @param inFile          The file from which the profiles should be read.
     * @throws Exception
     */
    private void readProfiles(NewOptionsDialog optionsDialog, File inFile) throws Exception
    {
        log.debug("called");

        // The file is decoded as UTF-8 to match what SaveProfileAction writes; try-with-resources
        // closes all three readers even when a line fails.
        try(FileInputStream fis = new FileInputStream(inFile);
            InputStreamReader isr = new InputStreamReader(fis, "UTF8");
            BufferedReader bufferedReader = new BufferedReader(isr))
        {

            String line;
            while((line = bufferedReader.readLine()) != null)
            {
                // A blank line or one without '=' gives -1 here and is skipped.
                int separatorIndex = line.indexOf("=");
                if(separatorIndex < 0)
                {
                    continue;
                }
                String key = line.substring(0, separatorIndex);
                // Only the first '=' splits the line, so "a=b=c" gives key "a" and value "b=c";
                // the value is never trimmed.
                OptEntry value = new OptEntry(key, line.substring(separatorIndex+1, line.length()), true);

                log.debug("key=[" + key + "] value=[" + value.toString() + "]" );

                // Entries are merged into the local options: a key read twice keeps the last
                // value, and keys absent from the file keep their current values.
                optionsDialog.getLocalOptions().getOptionList().put(key, value);
            }            
        }
        catch(Exception exc)
        {
            // The exception is logged and rethrown so actionPerformed still shows the error
            // dialog.
            log.warn("Exception getting options from config file: ", exc);            
            throw exc;
        }

        // The panel is rebuilt for the option group currently selected in the list so the loaded
        // values appear; this needs a selection, otherwise the cast result is null and toString
        // throws.
        OptionsDialogHelper.changeConfigurationPanel(workspace,
                                                     optionsDialog, 
                                                     optionsDialog.getLocalOptions(), 
                                                     optionsDlgText,
                                                     optionsDialog.getBaseOptionsList().getSelectedValue().toString());                
    }
}
