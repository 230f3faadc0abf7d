/*
 * Asks the user whether a downloaded file should be opened or saved, showing its details in an
 * OpenSavePanel. The constructor parses the download URL, labels buttons three and four as open
 * and save, and makes abort the default button. actionPerformed hides the dialog for every button.
 * Open hands over to the function manager, while save shows a file chooser and starts a download
 * of the parsed URL to the chosen path. The url field set in the constructor is the only state
 * that saving depends on.
 */
package de.brivetor.client.dialogs.opensavedialog;

import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.ELODialogStatusPanel;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OpenSaveDialog extends ELODialog {
    
    private static final long serialVersionUID = -1706121469896568084L;

    private static Log log = LogFactory.getLog(OpenSaveDialog.class);
    
    private URL url;

    public OpenSaveDialog(Workspace workspace, String urlString, File file) {

        super(workspace, ELODialog.DialogSize.MINIMUM);

        setTitle(commonText.getString("FileDownload"));
        
        // On a malformed URL the exception is only logged and url stays null, so a later save
        // does nothing.
        try {
            url = new URI(urlString).toURL();
        } catch (Exception e) {
            log.debug(e);
        }
        
        showButtonThree(commonText.getString("OpenZipEntry"));
        showButtonFour(commonText.getString("saveButtonText"));
        
        // With abort as the default button, pressing Enter dismisses the dialog without opening or
        // saving anything.
        getRootPane().setDefaultButton(buttonAbort);

        OpenSavePanel osPanel = new OpenSavePanel(workspace, file);
        setScrollingPanel(osPanel);
    }

    @Override
    protected void createStatusPanel() {
        // Removes any earlier status panel first, so repeated calls don't stack panels in the
        // south area of the main panel.
        if (statusPanel != null) {
            mainPanel.remove(statusPanel);
            statusPanel.removeAll();
            statusPanel = null;
        }

        statusPanel = new ELODialogStatusPanel(this);
        statusPanel.setOnlyAbortButton();
        mainPanel.add(statusPanel, BorderLayout.SOUTH);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        log.debug("called");

        switch (checkButton(actionEvent.getSource())) {
        case THREE:
            setVisible(false);
            // Starts the function registered under id 14, the one OpenObservedDocumentAction casts
            // to FctOpenDocument, and records the dialog as its caller.
            workspace.getFunctionManager().performFct(14, UserTracking.FctCaller.Dialog);
            break;
        case FOUR:
            setVisible(false);
            showSaveDialog();
            break;
        // Abort and any other source only hide the dialog.
        default:
            setVisible(false);
        }
    }

    private void showSaveDialog() {
        if (url == null) {
            return;
        }
        final File file = new File(url.getFile());
        String fileName = ""; //$NON-NLS-1$
        try {
            // The proposed file name comes from the first selected entry in the workspace. If that
            // lookup throws, the name stays empty and the chooser proposes only the extension.
            fileName = workspace.getFirstSelectedSord().getName();
        } catch (Exception e1) {
            log.debug(e1);
        }
        final String finalFilename = fileName;
        Runnable showChooser = () -> {
            DirectoryForSavingFiles dirForSavingFiles = new DirectoryForSavingFiles(workspace);
            JFileChooser fileChooser = dirForSavingFiles.createFileChooser();
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // The extension is taken from the full URL string. For example, if FileUtil.getExt
            // yields pdf, an entry named Invoice is proposed as Invoice.pdf.
            String extension = "." + FileUtil.getExt(new File(url.toExternalForm())); //$NON-NLS-1$
            fileChooser.setSelectedFile(new File(finalFilename + extension));
            if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {

                // Appends the download's extension if the user entered a name without one
                final boolean hasExtension = !FileUtil.getExt(fileChooser.getSelectedFile().getPath()).isBlank();
                String localFileExtension = hasExtension ? "" : extension; //$NON-NLS-1$
                // With a download extension of .pdf, typing report gives report.pdf, while
                // report.txt is kept unchanged.
                final String localFileName = fileChooser.getSelectedFile().getPath() + localFileExtension;
                new BrowserComponent.DownloadThread(workspace, url, new File(localFileName), file.length()).execute();
            }
        };

        // The file chooser is a Swing component and must run on the event dispatch thread.
        // invokeAndWait cannot be called from that thread itself, so the chooser runs directly
        // there. From any other thread the caller blocks until the chooser closes, and an
        // interruption or an exception inside the chooser is only logged.
        if (SwingUtilities.isEventDispatchThread()) {
            showChooser.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(showChooser);
            } catch (InvocationTargetException | InterruptedException e) {
                log.debug(e);
            }
        }
    }
}
