/*
 * An abstract mail preview panel: a header with sender, recipients, date, subject and attachments
 * sits above the mail body. The body is shown either as HTML in a text component or as a temp file
 * in a web view. setHtmlText prepares the HTML once and stores it with the file name and view
 * choice. updateHtmlView and the highlight path both render from that stored text, the latter
 * after marking the search term. On Windows, unless an option says otherwise, ieComponent takes
 * the place of browserComponent. Components are created lazily and added to the center of
 * mailPanel on the event thread. setTempDir picks mailContentDir, the folder that body files are
 * written to and that closeDocument deletes.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.HighlightPanel;
import de.brivetor.client.eloview.preview.components.EloTextComponent;
import de.brivetor.client.eloview.preview.components.HighlighterToolbar;
import de.brivetor.client.eloview.preview.helper.HTMLTextHighlighter;
import de.brivetor.client.eloview.preview.mail.AttachmentPanel;
import de.brivetor.client.eloview.preview.mail.MailInfoPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.mailprocessor.MailProcessor;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class MailPreview extends DocumentPreview implements HighlightablePreview {

    private static final long serialVersionUID = -4758734733942148259L;

    private static Log log = LogFactory.getLog(MailPreview.class);
    /**
     * Turns header keys such as "from" into labels. addEntry falls back to the raw key when the
     * bundle has no entry for it.
     */
    private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.MailPreview");

    private JPanel mailPanel = new JPanel();
    private MailInfoPanel mailInfoPanel;
    private EloTextComponent eloTextComponent;
    private BrowserComponent browserComponent;
    private InternetExplorerComponent ieComponent;
    private AttachmentPanel attachmentPanel;

    protected File mailContentDir;
    private Vector<InputStream> inputStreamsForClose = new Vector<>();
    /**
     * Holds the prepared HTML from setHtmlText. Both render paths start from this text, so a new
     * highlight never stacks on an earlier one.
     */
    private String viewText;
    private String viewFileName;
    private boolean viewUseBrowser;
    /**
     * Fixed at construction. It is true on Windows unless the option
     * EloJ.B.UseWebviewForMailPreview is set, and it decides between ieComponent and
     * browserComponent in every method.
     */
    private final boolean useIE;
    protected boolean showWithBrowser = false;

    private HighlighterToolbar toolbar;

    public MailPreview(EViewData viewData, Workspace workspace, IconFactory iconFactory, boolean enableAnnotations) {
        super(viewData, workspace, iconFactory, enableAnnotations);

        // The toolbar is handed to the header panel and later receives the highlight panel in
        // updateHighlighter. Calling getAttachmentPanel here ensures attachmentPanel is non-null
        // before setAttachments uses the field directly.
        toolbar = new HighlighterToolbar(workspace);
        mailInfoPanel = new MailInfoPanel(toolbar, getAttachmentPanel());
        mailPanel.setLayout(new BorderLayout(0, 1));
        mailPanel.add(mailInfoPanel, BorderLayout.NORTH);
        add(mailPanel, BorderLayout.CENTER);
        useIE = EloLookAndFeel.isWindows()
                && !workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.UseWebviewForMailPreview");
    }

    public void setShowWithBrowser(boolean showWithBrowser) {
        this.showWithBrowser = showWithBrowser;
    }

    private AttachmentPanel getAttachmentPanel() {
        log.debug("called");
        if (attachmentPanel == null) {
            attachmentPanel = new AttachmentPanel(getWorkspace());
        }

        return attachmentPanel;
    }

    public void setAttachments(List<Attachment> attachments) {
        log.debug("called");

        // A null or empty list only hides the attachment area; whatever attachmentPanel held
        // before is left in it.
        if (attachments == null || attachments.isEmpty()) {
            mailInfoPanel.setAttachmentsVisible(false);
        } else {
            attachmentPanel.setAttachments(attachments);
            mailInfoPanel.setAttachmentsVisible(true);
        }
    }

    /**
     * Rebuilds the header in the fixed order from, to, cc, bcc, date, subject. Other keys in the
     * map are ignored, and finishEntries runs after the last row.
     */
    public void setFields(Map<String, String> fields) {
        log.debug("called");

        mailInfoPanel.clear();

        addEntry("from", fields);
        addEntry("to", fields);
        addEntry("cc", fields);
        addEntry("bcc", fields);
        addEntry("date", fields);
        addEntry("subject", fields);

        mailInfoPanel.finishEntries();
    }

    private void addEntry(String key, Map<String, String> fields) {
        log.debug("key=" + key);

        // A missing or empty value adds no row; for example, an empty "cc" leaves no Cc line.
        if (fields.get(key) == null) {
            return;
        }
        if (fields.get(key).length() < 1) {
            return;
        }

        try {
            mailInfoPanel.addEntry(resources.getString(key), fields.get(key));
        } catch (MissingResourceException e) {
            log.debug(e);
            mailInfoPanel.addEntry(key, fields.get(key));
        }
    }

    @Override
    public void setHighlightText(String text) {
        // Any failure is logged at info level and not passed on.
        try {
            updateHtmlViewWithHighlighting(text);
        } catch (Exception ex) {
            log.info("cannot update highlight text", ex);
        }
    }

    public void setHtmlText(String text, String fileName, boolean useBrowser, List<Attachment> mailAttachments)
            throws Exception {
        log.debug("fileName=" + fileName + ", useBrowser=" + useBrowser);

        // Null becomes an empty body. Then, in this order, external images are stripped if the
        // option is set, cid references are replaced using the attachments, and the result is made
        // valid HTML before it is stored.
        if (text == null) {
            text = "";
        }
        /* clean external images from text */
        boolean doClean = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.CleanExternalImages");
        if (doClean) {
            text = MailProcessor.cleanExternalLinks(text);
        }
        /* substitute cids with image paths */
        text = MailProcessor.replaceCids(text, mailAttachments);

        text = MailProcessor.makeValidHtml(text);

        this.viewText = text;
        this.viewFileName = fileName;
        this.viewUseBrowser = useBrowser;
        updateHtmlView();
    }

    private void updateHtmlViewWithHighlighting(String highlight) throws Exception {
        // Highlights a copy of the stored text, so viewText itself stays unmarked.
        String text = HTMLTextHighlighter.highlight(viewText, highlight);

        // On the web-view path the body is written as a file into mailContentDir. A utf-8 charset
        // is added first when the HTML declares none.
        if (viewUseBrowser) {
            String htmlCharset = MailProcessor.lookupCharset(text);
            if (StringUtils.isEmpty(htmlCharset)) {
                text = MailProcessor.addCharset(text, "utf-8");
            }

            File mailContentFile = MailProcessor.createMailContentFile(mailContentDir, viewFileName, text);
            if (useIE) {
                getIEComponent().setFile(mailContentFile);
            } else {
                getBrowserComponent().setFile(mailContentFile);
            }
        } else {
            getEloTextComponent().setHtmlText(text, "", 0);
            getEloTextComponent().setCaretPosition(0);
        }
    }

    private void updateHtmlView() throws Exception {
        String text = viewText;

        if (viewUseBrowser) {
            String htmlCharset = MailProcessor.lookupCharset(text);
            if (StringUtils.isEmpty(htmlCharset)) {
                text = MailProcessor.addCharset(text, "utf-8");
            }

            File mailContentFile = MailProcessor.createMailContentFile(mailContentDir, viewFileName, text);
            if (useIE) {
                getIEComponent().setFile(mailContentFile);
            } else {
                getBrowserComponent().setFile(mailContentFile);
            }
        } else {
            getEloTextComponent().setHtmlText(text, "", 0);
            getEloTextComponent().setCaretPosition(0);
        }
    }

    /**
     * Removes any current web view from mailPanel and builds a fresh one with null arguments. This
     * replaces the shared view component that getBrowserComponent would otherwise reuse.
     */
    public void setCompareVersionsComponent() {
        log.debug("called");

        removeBrowserComponent();
        if (useIE) {
            ieComponent = new InternetExplorerComponent(workspace, null, false);
        } else {
            browserComponent = new BrowserComponent(workspace, null, false, null);
        }
        addBrowserComponent();
    }

    /**
     * On first use, takes the view's shared browser component and schedules adding it to the
     * panel; later calls return the same instance.
     */
    private BrowserComponent getBrowserComponent() throws Exception {
        log.debug("called");
        if (browserComponent == null) {
            browserComponent = workspace.getView().getBrowserComponent();
            addBrowserComponent();
        }
        return browserComponent;
    }

    private InternetExplorerComponent getIEComponent() {
        log.debug("called");
        if (ieComponent == null) {
            ieComponent = new InternetExplorerComponent(workspace, null, false);
            addBrowserComponent();
        }
        return ieComponent;
    }

    private void removeBrowserComponent() {
        log.debug("called");

        if (ieComponent != null) {
            mailPanel.remove(ieComponent);
        }
        if (browserComponent != null) {
            mailPanel.remove(browserComponent);
        }
    }

    private void addBrowserComponent() {
        log.debug("called");

        // The add is queued with invokeLater so that the panel changes run on the event dispatch
        // thread. The caller continues without waiting for it.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                addBrowserToPanel();
            }
        });
    }

    /**
     * The web view is hidden while it takes the CENTER slot of mailPanel from whatever held it,
     * such as the text component. It is shown again after revalidate and repaint.
     */
    private void addBrowserToPanel() {
        log.debug("called");

        setBrowserComponentVisible(false);
        if (useIE) {
            mailPanel.add(ieComponent, BorderLayout.CENTER);
        } else {
            mailPanel.add(browserComponent, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
        setBrowserComponentVisible(true);
    }

    private void setBrowserComponentVisible(boolean visible) {
        log.debug("visible=" + visible);
        // Relies on the component chosen by useIE being assigned already. That holds because
        // addBrowserComponent is only called after an assignment.
        if (useIE) {
            ieComponent.setActiveXContainerVisible(visible);
        } else {
            browserComponent.setBrowserVisible(visible);
        }
    }

    private EloTextComponent getEloTextComponent() {
        log.debug("called");
        // Created once and placed in the CENTER of mailPanel on the calling thread, unlike the web
        // views.
        if (eloTextComponent == null) {
            eloTextComponent = new EloTextComponent(workspace, iconFactory, false, false);
            mailPanel.add(eloTextComponent, BorderLayout.CENTER);
        }
        return eloTextComponent;
    }

    /**
     * Example: with no active object (an id below 0) and the file "mail.msg", the folder is
     * tempDir/ plus the name without its extension, passed through replaceIllegalChars and
     * trimmed. With the id 4711 it is tempDir/4711, and the file is not used.
     */
    protected void setTempDir(File file) {
        int selObjId = viewData.getActiveObjectId();
        File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();

        if (selObjId < 0) {
            String fileName = FileUtil.getNameWithoutExtension(file.getName());
            fileName = FileUtil.replaceIllegalChars(fileName).trim();
            mailContentDir = new File(tempDir, fileName);
        } else {
            mailContentDir = new File(tempDir, Integer.toString(selObjId));
        }
    }

    @Override
    public void closeDocument() {
        // Closes the web components, then each recorded input stream (a failure is logged without
        // the exception), then deletes mailContentDir together with the written body files.
        log.debug("called");

        // notify the browser components to close
        if (ieComponent != null) {
            ieComponent.closeDocument();
        }
        if (browserComponent != null) {
            browserComponent.closeDocument();
        }

        // close all the input streams
        for (int i = 0; i < inputStreamsForClose.size(); i++) {
            InputStream inputStream = inputStreamsForClose.get(i);

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception exc) {
                    log.warn("Exception while closing the current input stream: ");
                }
            }
        }

        // delete files
        if (mailContentDir != null) {
            try {
                FileUtils.deleteDirectory(mailContentDir);
            } catch (IOException exc) {
                log.warn("failed to delete mail temp dir", exc);
            }
        }
    }

    @Override
    public void updateHighlighter() {
        // Creates the highlight panel on first use and registers it with the toolbar only once,
        // then refreshes it on every call.
        if (highlightPanel == null) {
            highlightPanel = new HighlightPanel(workspace, this);
            toolbar.addHighlightPanel(highlightPanel);
        }

        highlightPanel.updateHighlighter();
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }
}
