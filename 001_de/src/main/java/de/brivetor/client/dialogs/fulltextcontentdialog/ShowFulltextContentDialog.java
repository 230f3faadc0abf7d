package de.brivetor.client.dialogs.fulltextcontentdialog;

import de.brivetor.client.function.FctSaveFileAs;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.functionshelper.CopyFilesHelper;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Shows a dialog for the fulltext content. The 'abort' button is used to save the content,
 * the 'ok' button closes the dialog.
 */
public class ShowFulltextContentDialog extends ELODialog {
    private static final long serialVersionUID = 8170553645428111602L;
    private static Log log = LogFactory.getLog(ShowFulltextContentDialog.class);
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
    private int objId;
    private ShowFulltextContentPanel showFulltextContentPanel;
    private FulltextContentDialogKeyListener fulltextContentKeyListener;

    /**
     * Constructor to create a new instance for the given workspace and ELO object id.
     * @param workspace - the ELO workspace
     * @param objId - ELO object id
     */
    public ShowFulltextContentDialog(Workspace workspace, int objId) {
        super(workspace, ELODialog.DialogSize.LARGE);
        this.objId = objId;
        initializeDialog();
    }

    private void initializeDialog() {
        log.debug("called");
        setTitle(commonText.getString("FulltextContent"));
        // Close the dialog with ESC or ENTER. Use the key listeners for both buttons, because the focus could be at the
        // button 'ok' or 'abort'.
        fulltextContentKeyListener = new FulltextContentDialogKeyListener(this);
        getButtonAbort().setText(commonText.getString("saveButtonText"));
        // Replaces the dialog's own key handling on both buttons; otherwise ENTER on the
        // relabelled abort button would not just close the dialog.
        getButtonAbort().removeKeyListener(this);
        getButtonAbort().addKeyListener(fulltextContentKeyListener);
        getButtonOk().removeKeyListener(this);
        getButtonOk().addKeyListener(fulltextContentKeyListener);

        // Needs objId, so it is built only after the constructor has assigned it.
        showFulltextContentPanel = new ShowFulltextContentPanel(workspace, this, objId);
        setWorkPanel(showFulltextContentPanel);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        log.debug("called");
        // The base handling runs first; the switch then gives ABORT its save meaning, since that
        // button is relabelled as save.
        super.actionPerformed(actionEvent);
        switch (checkButton(actionEvent.getSource())) {
            case ABORT:
                saveFulltextContentFile();
                break;
            case OK:
                // Only hides the dialog; it is not disposed here.
                setVisible(false);
                break;
            default:
                log.error("unexpected button : " + actionEvent);
        }
    }

    /**
     * Saves the fulltext content as a file.
     */
    private void saveFulltextContentFile() {
        log.debug("called");
        try {
            // get the temp file with the fulltext content.
            File tempFulltextFile = showFulltextContentPanel.getTempFulltextFile();
            // With no temp file there is nothing to copy, so the save quietly does nothing.
            if (tempFulltextFile == null) {
                log.debug("tempFulltextFile is null, execution will be aborted");
                return;
            }

            // select the target file
            File selTarget = FctSaveFileAs.saveFileAs(workspace, tempFulltextFile.getPath(), fctText);
            if (selTarget != null) {
                // save fulltext content
                CopyFilesHelper.copyFile(workspace, tempFulltextFile, selTarget);
            }
        } catch (Exception exc) {
            log.warn("Exception while saving the fulltext temp file: ", exc);
            MessageDialog.showException(workspace, exc, "CopyFulltextContentErrorTitel", "CopyFulltextContentErrorText");
        }
    }

    protected FulltextContentDialogKeyListener getKeyListener() {
        return fulltextContentKeyListener;
    }

    @Override
    public RemoteControl getRemoteControl() {
        // A new wrapper on each call; it reads the panel's current content when used.
        return new RemoteControl();
    }

    public class RemoteControl extends ELODialog.RemoteControl {
        public String getFulltextContent() {
            return showFulltextContentPanel.getFulltextContent();
        }

        public void selectAllFulltextContent() {
            showFulltextContentPanel.selectAllFulltextContent();
        }

    }
}
