package de.brivetor.client.dialogs.ShareDocumentUrlDialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*!!!
 * 
 * This class contains the dialog, which allows the user to generate and send
 * the document url for existing archive document. The user can also specify
 * time limit (date, or max. count).
 *
 */
public class ShareDocumentUrlDialog extends ELODialog {

    private static final long serialVersionUID = -1748487449201517700L;

    private static final Log log = LogFactory.getLog(ShareDocumentUrlDialog.class);

    private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

    private ShareDocumentUrlPanel shareUrlPanel;

    /**
     * Object ids chosen by the user; passed to the panel, which creates the downloads for them.
     */
    private int[] selIds;

    public ShareDocumentUrlDialog(Workspace workspace, int[] selIds) throws Exception {
        super(workspace, ELODialog.DialogSize.NORMAL);

        this.selIds = selIds;

        initializeDialog();
    }

    private void initializeDialog() throws Exception {
        log.debug("called");
        setTitle(fctText.getString("ShareDocumentUrl"));

        // Only an abort button is offered; the panel's own send and copy actions close the dialog.
        getStatusPanel().setOnlyAbortButton();

        shareUrlPanel = new ShareDocumentUrlPanel(workspace, this, selIds);

        setScrollingPanel(shareUrlPanel);
    }

    @Override
    public String getHelpIDString() {
        return "ShareDocumentUrlDialog";
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        log.debug("called");
        Object source = actionEvent.getSource();

        // OK and ABORT both just hide the dialog; no download state is changed here.
        switch (checkButton(source)) {

        case ABORT:
            log.debug("ABORT");
            setVisible(false);
            break;

        case OK:
            log.debug("OK");
            setVisible(false);
            break;

        default:
            log.error("unexpected button");
            break;
        }

    }

    /**
     * The methods defined for the remote control
     */
    @Override
    public ShareDocumentUrlDialog.RemoteControl getRemoteControl() {
        // A new remote control is created on each call; it works on the current panel of this
        // dialog instance.
        return new ShareDocumentUrlDialog.RemoteControl();
    }

    /**
     * Lets automated callers drive the panel's controls as a user would, including clicking its
     * buttons.
     */
    public class RemoteControl extends ELODialog.RemoteControl {
        public RemoteControl() {
            super();
        }

        /**
         * select or deselect the radiobutton for proceeding with no time
         * limit
         *
         * @param selected
         */
        public void setNoLimitButtonSelected(boolean selected) {
            shareUrlPanel.getNoTimeLimitRB().setSelected(selected);
        }

        /**
         * select or deselect the radiobutton for proceeding with specified
         * time limit and max download
         *
         * @param selected
         */
        public void setTimeLimitButtonSelected(boolean selected) {
            shareUrlPanel.getTimeLimitRB().setSelected(selected);
        }

        /**
         * get the time limit date of the url
         *
         * @return the time limit as iso date and time
         */
        public String getTimeLimitDate() {
            return shareUrlPanel.getTimeLimitTextField().getIsoDateAndTime();
        }

        /**
         * sets the time limit date of the url
         */
        public void setTimeLimitDate(String timeLimitDate) {
            // Expects an ISO date string, the same form returned by getTimeLimitDate.
            shareUrlPanel.getTimeLimitTextField().setIsoDate(timeLimitDate);
        }

        /**
         * gets the max count of downloads.
         *
         * @return the max download count
         */
        public int getMaxDownloadCount() {
            return shareUrlPanel.getMaxDownloadSpinner().getValue();
        }

        /**
         * sets the max count of downloads.
         */
        public void setMaxDownloadCount(int maxDownloadCount) {
            shareUrlPanel.getMaxDownloadSpinner().setValue(maxDownloadCount);
        }

        /**
         * click the send mail button
         */
        public void clickSendMailButton() {
            // doClick runs the button's action synchronously, so the mail is prepared before this
            // method returns.
            shareUrlPanel.getSendMailButton().doClick();
        }

        /**
         * click the copy to clipboard button
         */
        public void clickCopyToClipboardButton() {
            shareUrlPanel.getCopyToClipboardButton().doClick();
        }
    }
}
