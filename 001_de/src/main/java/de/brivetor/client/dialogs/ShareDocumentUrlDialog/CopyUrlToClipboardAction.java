/*
 * Swing action that joins the URLs of the public downloads held by the share panel into
 * newline-separated text and puts that text on the system clipboard. On success it hides the share
 * dialog and shows a feedback message on the workspace glass pane. Any exception is logged and
 * reported in a message dialog, and the dialog then stays open.
 */
package de.brivetor.client.dialogs.ShareDocumentUrlDialog;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.PublicDownload;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*!!!
 * Copies the public document URLs to the system clipboard.
 */
public class CopyUrlToClipboardAction extends AbstractAction {

    private static final long serialVersionUID = -8679360898930818931L;

    private static final Log log = LogFactory.getLog(CopyUrlToClipboardAction.class);

    /**
     * Supplies the localized action label read in the constructor.
     */
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private Workspace workspace;
    private ShareDocumentUrlDialog shareUrlDialog;
    private ShareDocumentUrlPanel shareUrlPanel;

    public CopyUrlToClipboardAction(Workspace workspace, ShareDocumentUrlDialog shareUrlDlg, ShareDocumentUrlPanel shareUrlPanel) {
        this.workspace = workspace;
        this.shareUrlDialog = shareUrlDlg;
        this.shareUrlPanel = shareUrlPanel;

        putValue(AbstractAction.NAME, commonText.getString("CopyToSystemClipboard"));
        putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconCopyId", 32));
        putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconCopyId", 16));
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        log.debug("called");
        try {
            ArrayList<PublicDownload> publicDownloads = this.shareUrlPanel.getPublicDownloads();

            // An empty list ends the action silently: the clipboard is left unchanged and the
            // dialog stays visible.
            if (publicDownloads.isEmpty()) {
                log.debug("no document url exists, execution will be aborted");
                return;
            }

            StringBuffer docUrls = new StringBuffer();
            for (int i = 0; i < publicDownloads.size(); i++) {
                PublicDownload publicDownload = publicDownloads.get(i);
                // one url per line
                if (i > 0) {
                    // The separator goes before every URL but the first, so three URLs give
                    // "u1\nu2\nu3" with no trailing newline.
                    docUrls.append("\n");
                }
                docUrls.append(publicDownload.getUrl());
            }

            Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            StringSelection content = new StringSelection(docUrls.toString());

            // A null owner means this action is not notified when another program later replaces
            // the clipboard content.
            systemClipboard.setContents(content, null);

            // Hiding happens only after the clipboard call returned; if it throws, the catch below
            // runs instead and the dialog remains open.
            this.shareUrlDialog.setVisible(false);

            workspace.getWorkspaceGlassPane().setFeedbackMessage("DocumentUrlCopyToClipboard");

        } catch (Exception exc) {
            log.warn("Exception while coping the url to the system clipboard: ", exc);
            MessageDialog.showException(workspace, exc, "CopyUrlToClipboardErrorTitle", "CopyUrlToClipboardErrorText");
        }
    }
}
