/*
 * Builds a mail body from the public downloads of the share panel and passes it to SendMailHelper,
 * with the first document's name as the subject. The body starts with a description of the link
 * limits, read from the panel's radio buttons, checkbox and spinner, followed by each URL. A Notes
 * client gets plain text with blank lines between entries; other clients get HTML anchors labelled
 * with the document file name. The share dialog is hidden after the helper returns, an empty
 * download list does nothing, and any exception is logged and shown in a message dialog.
 */
package de.brivetor.client.dialogs.ShareDocumentUrlDialog;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.functionshelper.SendMailHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.PublicDownload;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*!!!
 * Shows the send mail dialog
 *
 */
public class SendDocumentUrlAction extends AbstractAction {

    private static final long serialVersionUID = 7613308316069950455L;

    private static final Log log = LogFactory.getLog(SendDocumentUrlAction.class);

    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    /**
     * Handed to SendMailHelper.send; commonText supplies the action label and all description
     * texts.
     */
    private final ResourceBundle messDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");

    private Workspace workspace;
    private ShareDocumentUrlDialog shareUrlDialog;
    private ShareDocumentUrlPanel shareUrlPanel;

    public SendDocumentUrlAction(Workspace workspace, ShareDocumentUrlDialog shareUrlDlg, ShareDocumentUrlPanel shareUrlPanel) {
        this.workspace = workspace;
        this.shareUrlDialog = shareUrlDlg;
        this.shareUrlPanel = shareUrlPanel;

        putValue(AbstractAction.NAME, commonText.getString("SendUrl"));
        putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconSendMail"));
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        log.debug("called");
        try {
            ArrayList<PublicDownload> publicDownloads = this.shareUrlPanel.getPublicDownloads();

            // With no downloads the action returns at once, so neither the mail helper nor the
            // subject lookup ever sees an empty list.
            if (publicDownloads.size() == 0) {
                log.debug("no document url exists, execution will be aborted");
                return;
            }

            StringBuffer docUrls = new StringBuffer();
            // The description always comes first, and its trailing spacing is chosen by
            // getDescrText to match the body format below.
            docUrls.append(getDescrText(publicDownloads));

            // append all doc urls
            for (int i = 0; i < publicDownloads.size(); i++) {
                PublicDownload publicDownload = publicDownloads.get(i);
                String docUrl = publicDownload.getUrl();

                if (workspace.isNotesClient()) {
                    // Two newlines before each URL put a blank line between the description and
                    // every plain-text URL.
                    docUrls.append("\n\n").append(docUrl);
                } else {
                    EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(publicDownload.getObjId(), false);
                    String archElemName = SordUtil.getFileNameWithOption(workspace, editInfo);
                    // Each entry becomes an anchor followed by two break tags, for example <a
                    // href=URL>report.pdf</a><br><br>; the href value is written without quotes.
                    docUrls.append(("<a href=" + docUrl + ">" + archElemName + "</a>")).append("<br><br>");
                }
            }

            // set subject
            String subject = getMailSubject(publicDownloads.get(0));

            // The subject is taken from the first download only, even when several URLs are sent
            // in one mail.
            SendMailHelper.send(workspace, subject, null, docUrls.toString(), new ArrayList<>(), messDialogText);

            // Reached only when the send call did not throw; otherwise the catch block reports the
            // error and the dialog stays open.
            this.shareUrlDialog.setVisible(false);

        } catch (Exception exc) {
            log.warn("Exception while sending the document url: ", exc);
            MessageDialog.showException(workspace, exc, "SendDocumentUrlErrorTitle", "SendDocumentUrlErrorText");
        }
    }

    /**
     * Get and return the mail subject, which is the name of the document
     * of the given download.
     *
     * @param publicDownload the first public download object
     *
     * @return the document name, or an empty string if it is not available
     */
    private String getMailSubject(PublicDownload publicDownload) {
        log.debug("called");
        int objId = publicDownload.getObjId();
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);

        // A missing cache entry for the object id yields an empty subject rather than an
        // exception.
        if (editInfo != null) {
            String subject = SordUtil.getFileNameWithOption(workspace, editInfo);
            return subject;
        } else
            return "";
    }

    /**
     * Builds the leading description from the panel state. The no-limit texts are used only when
     * the no-time-limit button is selected and the max-download checkbox is not; otherwise a
     * single or multiple description is followed by the expiry date when the time-limit button is
     * selected, and by the download count when the checkbox is checked and the count is positive.
     */
    private String getDescrText(ArrayList<PublicDownload> publicDownloads) {
        log.debug("called");
        StringBuffer urlDescr = new StringBuffer();
        // More than one download selects the Multiple texts; exactly one selects the Single texts.
        int normalDocsCount = publicDownloads.size();

        boolean maxDownloadCheckboxSel = this.shareUrlPanel.getMaxDownloadCheckBox().isSelected();

        if (this.shareUrlPanel.getNoTimeLimitRB().isSelected() && !maxDownloadCheckboxSel) {
            if (normalDocsCount > 1) {
                urlDescr.append(commonText.getString("MultipleUrlNoLimit"));
            } else {
                urlDescr.append(commonText.getString("SingleUrlNoLimit"));
            }
            // HTML bodies need two break tags to separate the description from the first link,
            // while Notes bodies get their spacing from the newlines added before each URL.
            if (this.workspace.isNotesClient() == false)
                urlDescr.append("<br><br>");
            return urlDescr.toString();
        }

        boolean timeLimitSel = this.shareUrlPanel.getTimeLimitRB().isSelected();
        // Date and count are read on every call, but the date is only used when the time-limit
        // button is selected.
        String validDate = DateUtil.displayDateFromIso(this.shareUrlPanel.getTimeLimitTextField().getIsoDateAndTime());
        int maxDownloadCount = this.shareUrlPanel.getMaxDownloadSpinner().getValue();

        if (normalDocsCount > 1) {
            urlDescr.append(commonText.getString("MultipleUrlDescr")).append(" ");
            if (timeLimitSel) {
                urlDescr.append(StringUtils.insertParameter(commonText.getString("MultipleUrlAvailable"), validDate));
            }
        } else {
            urlDescr.append(commonText.getString("SingleUrlDescr")).append(" ");
            if (timeLimitSel) {
                urlDescr.append(StringUtils.insertParameter(commonText.getString("SingleUrlAvailable"), validDate));
            }
        }

        // With the checkbox checked and the spinner at 5, a space and the SingleUrlDownload text
        // with 5 inserted are appended; a count of 0 adds nothing, and the same key serves both
        // single and multiple downloads.
        if (maxDownloadCheckboxSel && maxDownloadCount > 0) {
            urlDescr.append(" ");
            urlDescr.append(StringUtils.insertParameter(commonText.getString("SingleUrlDownload"), Integer.valueOf(maxDownloadCount)));
        }
        if (this.workspace.isNotesClient() == false)
            urlDescr.append("<br><br>");
        return urlDescr.toString();
    }
}
