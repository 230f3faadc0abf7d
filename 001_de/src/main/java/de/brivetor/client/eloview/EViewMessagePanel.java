/*
 * A Swing panel that stands in for a document preview and shows a centred status message,
 * sometimes with a preview button, a progress bar or a password prompt. Most show methods first
 * call setNormalLayout, then record a State, set the label text (usually wrapped in HTML so it
 * wraps and centres), toggle the button and make the panel visible. The stored State later decides
 * what the preview button does in actionPerformed and whether paintComponent colours the message
 * as an error. showLoading starts a loading thread from EViewMessagePanelHelper, and the next
 * layout reset interrupts it. Protected accessors expose the loading file, size, progress and
 * encryption controls within the package.
 */
package de.brivetor.client.eloview;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.FileObserver;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements a panel showing a status message.
 */
public class EViewMessagePanel extends EloPanel
        implements ActionListener, FileObserver {

    private static final long serialVersionUID = 5342442046685963006L;

    /**
     * The current value picks the text in setState, the preview button's action in actionPerformed
     * and the error colour in paintComponent. States with no case in setState, such as
     * SCRIPTING_MESSAGE, NO_FEED or ENTER_ENCRYPT_PASSWORD, get empty text there; their own show
     * methods set the text instead.
     */
    public static enum State {
        /** a proper document is being loaded */
        LOADING,
        /** no document is available */
        NO_DOCUMENT,
        /**  a document could not be shown because it is not released */
        NO_DOCUMENT_RELEASE,
        /** an attempt to load a document file has failed */
        LOADING_ERROR,
        /** No document selected */
        NO_SELECTION,
        /** no document is shown because the external viewer was shown */
        EXTERNAL_VIEWER,
        /** a document is too large to be shown in the embedded viewer */
        LARGE_DOCUMENT,
        /** multiple documents have been selected */
        MULTIPLE_SELECTION,
        /**  the preview is shown after pressing the preview button */
        PREVIEW_AFTER_BUTTON,
        /**  a password is needed to decrypt the document preview file */
        ENTER_ENCRYPT_PASSWORD,
        /** The workflow template is locked */
        WORKFLOW_TEMPLATE_LOCKED,
        /** multiple flows have been selected */
        MULTIPLE_FLOW_SELECTION,
        /** multiple flow templates have been selected */
        MULTIPLE_FLOWTEMPLATE_SELECTION,
        /** multiple flow versions have been selected */
        MULTIPLE_VERSION_SELECTION,
        /** No workflow selected / available */
        NO_WORKFLOW_SELECTED,
        /** No workflow template selected / available */
        NO_WORKFLOW_TEMPLATE_SELECTED,
        /** Error during the creation of the preview */
        PREVIEW_ERROR,
        /** A message provided by scripting is displayed to the user. */
        SCRIPTING_MESSAGE,
        /**
         * setState gives this state the fixed "OnlyPreviewError" text, while
         * showNoPreviewFileMessage shows whatever text the caller passes.
         */
        NO_PREVIEW_FILE,
        /** preview file exists but is empty (length=0) */
        EMPTY_PREVIEW_FILE,
        /**  no fulltext file is available */
        NO_FULLTEXT_FILE,
        /**  fulltext file exists but is empty (length=0) */
        EMPTY_FULLTEXT_FILE,
        /** no feed entries available for the entry */
        NO_FEED,
        /** no formular available for the entry */
        NO_FORMULAR,
        /** Missing read element right on the Sord */
        MISSING_ELEMENT_READ_RIGHT,
        /** An error occured reading the element */
        COULD_NOT_READ_ELEMENT,
        /** The Sord could not be found */
        ELEMENT_NOT_FOUND,
        /** Missing show documents right */
        MISSING_SHOW_DOCUMENTS_RIGHT,
        /**
         * These two states relabel the preview button as "open" or "refresh", and a click on it
         * goes to the default branch of actionPerformed.
         */
        WORKFLOW_OVERVIEW_OPTION_CHANGED, WORKFLOW_OVERVIEW_OPTION_START,
        /** no views available for the document view */
        NO_VIEWS,
        /** no web application link available for the entry */
        NO_WEBAPPLICATION,
        /** the document can be opened in the cloud editor */
        CLOUD_EDITOR
    };

    private static final Log log = LogFactory.getLog(EViewMessagePanel.class);

    /**
     * ResourceBundle.getBundle throws MissingResourceException if the bundle cannot be found, so a
     * missing bundle makes constructing the panel fail.
     */
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

    private Workspace workspace;
    private State state;

    /**
     * This holds the label colour for normal messages. setBackground changes it so the text
     * contrasts with the background, and paintComponent puts it back after an error state.
     */
    private Color messageForeground = ELOColors.label;
    /**
     * The constructor fills all of these. textNoViews has no initializer and stays null until the
     * constructor assigns it.
     */
    private String textLoading = "", textNoDocument = "",
            textNoDocumentRelease = "", textErrorLoading = "",
            textNoSelection = "", textExternalViewer = "",
            textLargeDocument = "", textPreviewAfterButton = "",
            textMultipleSelection = "", textWorkflowTemplLocked = "",
            textMultipleFlowSelection = "", textMultipleFlowTemplateSelection = "",
            textMultipleVersionSelection = "",
            textNoWorkflowSelected = "", textNoWorkflowTemplateSelected = "",
            textPreviewError = "", textMissingElementReadRight = "",
            textCouldNotReadElement = "", textElementNotFound = "",
            textMissingShowDocsRight = "", textWorkflowOverviewOptionChanged = "", textWorkflowOverviewOptionStart = ""
            , textNoViews;
    /**
     * Short headline messages use bigFont, and longer ones such as the loading, large-document or
     * preview-error texts switch to smallFont.
     */
    private Font bigFont = EloFonts.MESSAGE_BIG;
    private Font smallFont = EloFonts.MESSAGE_SMALL;
    private JLabel message;
    private JButton previewButton;
    private JProgressBar progressBar;

    private JTextField encrPasswdField;
    private JButton encryptButton;

    private DocumentPreviewContainer previewContainer;
    /**
     * One listener instance is added to the panel and, in showEncryptedDocument, to the password
     * field and encrypt button, so key handling is the same whichever of them has focus.
     */
    private KeyListener keyListener;
    /**
     * Set by showLoading and available to the loading code through getDocSizeBytes.
     */
    private long docSizeBytes;
    /**
     * showLoading clears this, and the FileObserver callback setFile fills it, so it only names a
     * file reported after the current load began.
     */
    private File loadingFile;

    /**
     * The loading animation thread, or null when none runs. setNormalLayout interrupts it and
     * clears the field.
     */
    private Thread loadingAnimator = null;

    /**
     * One CellConstraints object is reused for every add call. Each xy/xyw call sets its values
     * just before the add.
     */
    private CellConstraints cc = new CellConstraints();

    /**
     * All texts are read eagerly, so a missing key throws MissingResourceException here rather
     * than later when a state is shown. The preview button and progress bar start hidden, and they
     * will share the same layout cell.
     */
    public EViewMessagePanel(DocumentPreviewContainer previewContainer, Workspace workspace) {
        this.workspace = workspace;
        this.previewContainer = previewContainer;
        textErrorLoading = commonText.getString("DocumentLoadingError");
        textLoading = commonText.getString("DocumentLoading");
        textNoDocument = commonText.getString("NoDocument");
        textNoDocumentRelease = commonText.getString("NoDocumentRelease");
        textNoSelection = commonText.getString("NoSelection");
        textExternalViewer = commonText.getString("ExternalViewer");
        textLargeDocument = commonText.getString("LargeDocument");
        textMultipleSelection = commonText.getString("MultipleSelection");
        textPreviewAfterButton = commonText.getString("PreviewAfterButton");
        textWorkflowTemplLocked = workflowText.getString("WorkflowTemplateLockedLabel");
        textMultipleFlowSelection = workflowText.getString("MultipleFlowSelection");
        textMultipleFlowTemplateSelection = workflowText.getString("MultipleFlowTemplateSelection");
        textMultipleVersionSelection = workflowText.getString("MultipleVersionSelection");
        textNoWorkflowSelected = workflowText.getString("NoWorkflowSelected");
        textNoWorkflowTemplateSelected = workflowText.getString("NoWorkflowTemplateSelected");
        textPreviewError = commonText.getString("PreviewError");
        textElementNotFound = commonText.getString("ElementNotFound");
        textCouldNotReadElement = commonText.getString("CouldNotReadElement");
        textMissingElementReadRight = commonText.getString("MissingReadElementRight");
        textMissingShowDocsRight = commonText.getString("MissingViewDocumentsRight");
        textWorkflowOverviewOptionChanged = workflowText.getString("WorkflowOverviewOptionsChanged");
        textWorkflowOverviewOptionStart = workflowText.getString("WorkflowOverviewOptionsStart");
        textNoViews = commonText.getString("NoViews");
        message = new JLabel();
        message.setOpaque(false);
        previewButton = new JButton(commonText.getString("ShowPreview"));
        previewButton.addActionListener(this);
        previewButton.setVisible(false);
        progressBar = new JProgressBar(0, 100);
        progressBar.setValue(0);
        progressBar.setStringPainted(false);
        progressBar.setVisible(false);

        keyListener = EViewMessagePanelHelper.createKeyListenerEViewMessagePanel(this);
        addKeyListener(keyListener);
        addMouseListener(EViewMessagePanelHelper.createMouseListenerEViewMessagePanel(workspace));

        setOpaque(true);
    }

    /**
     * The new text only appears at the next setState(WORKFLOW_TEMPLATE_LOCKED). The label is not
     * updated here.
     */
    public void setWorkflowLockedText(String newText) {
        textWorkflowTemplLocked = newText;
    }

    /**
     * Resets the panel to the standard message layout. The button's text and icon are restored
     * because setCloudEditor and the flow-overview methods relabel it, and the progress bar is
     * hidden so a fresh state starts without it.
     */
    private void setNormalLayout() {
        // Stops the animation from a previous showLoading, so an old thread cannot keep changing
        // the label after the state has moved on.
        if (loadingAnimator != null) {
            loadingAnimator.interrupt();
            loadingAnimator = null;
        }
        // Three columns: 10dlu margins around a growing, centred middle column. Rows: growing rows
        // 1, 2, 6 and 7 keep the content vertically centred, the message goes in row 3, and row 5
        // holds the button.
        this.setLayout("10dlu, center:default:grow, 10dlu", "10dlu:grow, default:grow, default, 10dlu, default, default:grow, 10dlu:grow");
        message.setFont(bigFont);
        add(message, cc.xy(2, 3));
        // The preview button and progress bar are placed in the same cell (2,5), so only one of
        // them is meant to be visible at a time.
        add(previewButton, cc.xy(2, 5));
        add(progressBar, cc.xy(2, 5));
        previewButton.setText(commonText.getString("ShowPreview"));
        previewButton.setIcon(null);
        progressBar.setVisible(false);
    }

    /**
     * Set the current state.
     */
    public void setState(State state) {

        setNormalLayout();
        // The font is reset to big on every call, so a state shown earlier in the small font does
        // not leave it small. PREVIEW_ERROR switches it back to small below.
        message.setFont(bigFont);
        this.state = state;
        String text = null;
        switch (state) {
            case LOADING:
                text = textLoading;
                break;
            case NO_DOCUMENT:
                text = textNoDocument;
                break;
            case NO_DOCUMENT_RELEASE:
                text = textNoDocumentRelease;
                break;
            case LOADING_ERROR:
                text = textErrorLoading;
                break;
            case NO_SELECTION:
                text = textNoSelection;
                break;
            case EXTERNAL_VIEWER:
                text = textExternalViewer;
                break;
            case LARGE_DOCUMENT:
                text = textLargeDocument;
                break;
            case MULTIPLE_SELECTION:
                text = textMultipleSelection;
                break;
            case PREVIEW_AFTER_BUTTON:
                text = textPreviewAfterButton;
                break;
            case WORKFLOW_TEMPLATE_LOCKED:
                text = textWorkflowTemplLocked;
                break;
            case MULTIPLE_FLOW_SELECTION:
                text = textMultipleFlowSelection;
                break;
            case NO_WORKFLOW_SELECTED:
                text = textNoWorkflowSelected;
                break;
            case NO_WORKFLOW_TEMPLATE_SELECTED:
                text = textNoWorkflowTemplateSelected;
                break;
            case PREVIEW_ERROR:
                text = textPreviewError;
                message.setFont(smallFont);
                break;
            case NO_PREVIEW_FILE:
                // This text is looked up in the bundle on each call rather than cached in a field.
                text = commonText.getString("OnlyPreviewError");
                break;
            case MISSING_ELEMENT_READ_RIGHT:
                text = textMissingElementReadRight;
                break;
            case MISSING_SHOW_DOCUMENTS_RIGHT:
                text = textMissingShowDocsRight;
                break;
            case WORKFLOW_OVERVIEW_OPTION_CHANGED:
                text = textWorkflowOverviewOptionChanged;
                break;
            case WORKFLOW_OVERVIEW_OPTION_START:
                text = textWorkflowOverviewOptionStart;
                break;
            case NO_VIEWS:
                text = textNoViews;
                break;
            case CLOUD_EDITOR:
                text = commonText.getString("CloudEditor");
                break;
            default:
                text = "";
                break;
        }
        // Plain text is wrapped so the JLabel renders it as centred, wrapping HTML. For example,
        // "X" becomes "<html><p align=center>X</p></html>". Text that already starts with "<html>"
        // is kept as is, so bundle entries can supply their own markup.
        if (!text.startsWith("<html>")) {
            text = "<html><p align=center>" + text + "</p></html>";
        }
        message.setText(text);
    }

    /**
     * Show the "Loading document" message.
     */
    public void showLoading(long sizeBytes) {
        docSizeBytes = sizeBytes;
        // Cleared so a file reported during an earlier load is not taken for the new one.
        loadingFile = null;
        setNormalLayout();
        previewButton.setVisible(false);
        progressBar.setVisible(false);
        message.setFont(smallFont);
        state = State.LOADING;
        // The text is set here instead of through setState, because setState would switch back to
        // the big font.
        message.setText("<html><p align=center>" + textLoading + "</p></html>");
        // create loading animation 
        loadingAnimator = EViewMessagePanelHelper.createLoadingThread(this);
        loadingAnimator.start();
        setVisible(true);
    }

    /**
     * Show the "document is too large" message.
     */
    public void showLargeDocument(String docMB) {
        setNormalLayout();
        message.setFont(smallFont);
        state = State.LARGE_DOCUMENT;
        String text = StringUtils.insertParameter(textLargeDocument, docMB);
        message.setText("<html><p align=center>" + text + "</p></html>");
        previewButton.setVisible(true);
        setVisible(true);
    }

    /**
     * The caller's text is wrapped in HTML unchanged, so any markup it contains is rendered by the
     * label.
     */
    public void showScriptingMessage(String text) {
        setNormalLayout();
        message.setFont(bigFont);
        state = State.SCRIPTING_MESSAGE;
        message.setText("<html><p align=center>" + text + "</p></html>");
        previewButton.setVisible(false);
        setVisible(true);
    }

    /**
     * No font is set here, so the message keeps the big font set by setNormalLayout.
     */
    public void showNoPreviewFileMessage(String text) {
        log.debug("called");
        setNormalLayout();
        state = State.NO_PREVIEW_FILE;
        message.setText("<html><p align=center>" + text + "</p></html>");
        previewButton.setVisible(false);
        setVisible(true);
    }

    public void showEmptyPreviewFileMessage(String text) {
        log.debug("called");
        setNormalLayout();
        message.setFont(smallFont);
        state = State.EMPTY_PREVIEW_FILE;
        message.setText("<html><p align=center>" + text + "</p></html>");
        previewButton.setVisible(false);
        setVisible(true);
    }

    public void showNoFulltextFileMessage(String text) {
        log.debug("called");
        setNormalLayout();
        state = State.NO_FULLTEXT_FILE;
        message.setText("<html><p align=center>" + text + "</p></html>");        
        previewButton.setVisible(false);
        setVisible(true);
    }

    public void showNoFeedMessage() {
        log.debug("called");
        setNormalLayout();
        state = State.NO_FEED;
        String noFeedText = commonText.getString("NoFeed");
        message.setText("<html><p align=center>" + noFeedText + "</p></html>");        
        previewButton.setVisible(false);
        setVisible(true);
    }

    public void showNoFormularMessage() {
        log.debug("called");
        setNormalLayout();
        state = State.NO_FORMULAR;
        String noFormularText = commonText.getString("NoFormular");
        message.setText("<html><p align=center>" + noFormularText + "</p></html>");        
        previewButton.setVisible(false);
        setVisible(true);
    }

    /**
     * The text comes from the "NoWebApplication" key.
     */
    public void showNoWebApplicationMessage() {
            log.debug("called");
        log.debug("called");
        setNormalLayout();
        state = State.NO_WEBAPPLICATION;
        String noFormularText = commonText.getString("NoWebApplication");
        message.setText("<html><p align=center>" + noFormularText + "</p></html>");        
        previewButton.setVisible(false);
        setVisible(true);
    }

    public void showEmptyFulltextFileMessage(String text) {
        log.debug("called");
        setNormalLayout();
        message.setFont(smallFont);
        state = State.EMPTY_FULLTEXT_FILE;
        message.setText("<html><p align=center>" + text + "</p></html>");
        previewButton.setVisible(false);
        setVisible(true);
    }

    /**
     * setState sets the state and the HTML-wrapped text, then the next-but-one line replaces the
     * label with the plain text, so that plain text is what the label ends up showing.
     */
    public void showMissingReadRightMessage() {
        log.debug("called");
        setNormalLayout();
        setState(State.MISSING_ELEMENT_READ_RIGHT);
        message.setText(textMissingElementReadRight);
        setVisible(true);
    }

    /**
     * The text is set without HTML wrapping, so the label shows it on one line unless the bundle
     * entry itself starts with "<html>". The same holds for the next two methods.
     */
    public void showElementNotFoundMessage() {
        log.debug("called");
        setNormalLayout();
        state = State.ELEMENT_NOT_FOUND;
        message.setText(textElementNotFound);
        setVisible(true);
    }

    public void showNoShowDocumentRightMessage() {
        log.debug("called");
        setNormalLayout();
        state = State.MISSING_SHOW_DOCUMENTS_RIGHT;
        message.setText(textMissingShowDocsRight);
        setVisible(true);
    }

    public void showCouldNotReadElementMessage() {
        log.debug("called");
        setNormalLayout();
        state = State.COULD_NOT_READ_ELEMENT;
        message.setText(textCouldNotReadElement);
        setVisible(true);
    }

    /**
     * Shows the password prompt for an encrypted document.
     */
    public void showEncryptedDocument() {
        state = State.ENTER_ENCRYPT_PASSWORD;
        progressBar.setVisible(false);
        String text = commonText.getString("encryptedPreviewDocument");
        int objId = previewContainer.getViewData().getActiveObjectId();
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
        Sord currentSord = editInfo.getSord();
        int encrSet = currentSord.getDocVersion().getEncryptionSet();
        String encrSetName = workspace.getConnectionInfo().getListCache().getCryptInfoName(encrSet);
        text = StringUtils.insertParameter(text, encrSetName);
        message.setText(text);
        message.setFont(smallFont);
        message.setVisible(true);

        // A new field and button are created on each call. actionPerformed compares the event
        // source with the current encryptButton, and the helper gets the field through
        // getEncrPasswordTextField.
        encrPasswdField = new JPasswordField();
        encrPasswdField.setColumns(20);
        encrPasswdField.addKeyListener(keyListener);
        encryptButton = new JButton(commonText.getString("encryptedDocumentButtonLabel"));
        encryptButton.setToolTipText(commonText.getString("encryptedDocumentButtonTooltipText"));
        encryptButton.addActionListener(this);
        encryptButton.addKeyListener(keyListener);

        // Five columns: the field grows in column 2, and the button takes its preferred width in
        // column 4 after a 2dlu gap. The message spans columns 2 to 4 in row 3.
        this.setLayout("10dlu:grow, fill:pref:grow, 2dlu, fill:pref, 10dlu:grow", "10dlu:grow, default:grow, default, 10dlu, default, default:grow, 10dlu:grow");
        add(message, cc.xyw(2, 3, 3));
        add(encrPasswdField, cc.xy(2, 5));
        add(encryptButton, cc.xy(4, 5));
        setVisible(true);

        // Focus is requested later on the event thread, after the new layout has been applied and
        // the field can take focus.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                encrPasswdField.requestFocusInWindow();
            }
        });
    }

    /**
     * The small font is set after setState, because setState resets it to big.
     */
    public void showPreviewAfterButton() {
        setNormalLayout();
        setState(State.PREVIEW_AFTER_BUTTON);
        previewButton.setVisible(true);
        message.setFont(smallFont);
        setVisible(true);
    }

    /**
     * The button gets a cloud-editor label and icon; the next setNormalLayout restores the default
     * label. In actionPerformed, this state goes to performFct instead of forcePreview.
     */
    public void setCloudEditor() {
        setNormalLayout();
        setState(State.CLOUD_EDITOR);
        previewButton.setText(commonText.getString("OpenCloudEditor"));
        previewButton.setIcon(ImageCache.getImageIcon("fctIconCheckOutOneDrive", 16));
        previewButton.setVisible(true);
    }

    /**
     * Show the "multiple documents selected" message.
     */
    public void showMultipleSelection(int elementCount) {
        setNormalLayout();
        message.setFont(bigFont);
        state = State.MULTIPLE_SELECTION;
        String text = StringUtils.insertParameter(textMultipleSelection, elementCount);
        message.setText("<html><p align=center>" + text + "</html>");
        previewButton.setVisible(false);
        setVisible(true);
    }

    public void showMultipleFlowSelection(int selFlowCount) {
        log.debug("selFlowCount=" + selFlowCount);
        setNormalLayout();
        message.setFont(bigFont);
        state = State.MULTIPLE_FLOW_SELECTION;
        String text = StringUtils.insertParameter(textMultipleFlowSelection, selFlowCount);
        message.setText("<html><p align=center>" + text + "</p></html>");
        previewButton.setVisible(false);
        setVisible(true);
    }

    public void showMultipleFlowTemplateSelection(int selTemplateCount) {
        log.debug("selTemplateCount=" + selTemplateCount);
        setNormalLayout();
        message.setFont(bigFont);
        state = State.MULTIPLE_FLOWTEMPLATE_SELECTION;
        String text = StringUtils.insertParameter(textMultipleFlowTemplateSelection, selTemplateCount);
        message.setText("<html><p align=center>" + text + "</p></html>");
        previewButton.setVisible(false);
        setVisible(true);
    }
    
    public void showMultipleVersionSelection(int selVersionCount) {
        log.debug("selVersionCount=" + selVersionCount);
        setNormalLayout();
        message.setFont(bigFont);
        state = State.MULTIPLE_VERSION_SELECTION;
        String text = StringUtils.insertParameter(textMultipleVersionSelection, selVersionCount);
        message.setText("<html><p align=center>" + text + "</p></html>");
        previewButton.setVisible(false);
        setVisible(true);
    }   

    /**
     * The button shown here calls reactivateView in actionPerformed, because the EXTERNAL_VIEWER
     * state is stored.
     */
    public void showExternalViewer() {
        setNormalLayout();
        setState(State.EXTERNAL_VIEWER);
        message.setFont(smallFont);
        previewButton.setVisible(true);
        progressBar.setVisible(false);
        setVisible(true);
    }

    /**
     * The button is relabeled to the open text. A click goes to forcePreview, since this state has
     * no case of its own in actionPerformed.
     */
    public void showFlowOverviewOptionStart() {
        log.debug("called");
        setNormalLayout();
        state = State.WORKFLOW_OVERVIEW_OPTION_START;
        message.setText(textWorkflowOverviewOptionStart);
        previewButton.setText(commonText.getString("openButtonText"));
        previewButton.setVisible(true);
        setVisible(true);
    }

    public void showFlowOverviewOptionChanged() {
        log.debug("called");
        setNormalLayout();
        state = State.WORKFLOW_OVERVIEW_OPTION_CHANGED;
        message.setText(textWorkflowOverviewOptionChanged);
        previewButton.setText(commonText.getString("refreshActionLabelText"));
        previewButton.setVisible(true);
        setVisible(true);
    }

    /**
     * This overloads setVisible(boolean). It shows only the message for the given state, with the
     * button and progress bar hidden, and interrupts the animation unless the new state is
     * LOADING.
     */
    public void setVisible(State state) {
        setState(state);
        previewButton.setVisible(false);
        progressBar.setVisible(false);
        if (state != State.LOADING) {
            // interrupt animation 
            if (loadingAnimator != null) {
                loadingAnimator.interrupt();
            }
        }
        setVisible(true);

    }

    /**
     * The colour is chosen at each paint, so the label turns to the deleted-text colour whenever
     * the state is LOADING_ERROR and returns to the contrast colour otherwise, whichever method
     * set the state.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (state == State.LOADING_ERROR) {
            message.setForeground(ELOColors.textDeleted);
        } else {
            message.setForeground(messageForeground);
        }
    }

    /**
     * Routes clicks by source. The preview button's effect depends on the stored state: reactivate
     * the view, run function 57 through the function manager with Viewer as caller, or force the
     * preview. The encrypt button hands the workspace, the container and this panel to the helper.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == previewButton) {
            log.debug("show preview");
            switch (getState()) {

                case EXTERNAL_VIEWER:
                    previewContainer.reactivateView();
                    break;
                case CLOUD_EDITOR:
                    workspace.getFunctionManager().performFct(57, UserTracking.FctCaller.Viewer);
                    break;
                default:
                    previewContainer.forcePreview();
                    break;
            }
        }
        if (e.getSource() == encryptButton) {
            EViewMessagePanelHelper.encryptSelectedDocument(workspace, previewContainer, this);
        }

    }

    public State getState() {
        return state;
    }

    public JButton getPreviewButton() {
        return previewButton;
    }

    /**
     * FileObserver callback that records the file currently being loaded. showLoading resets it to
     * null.
     */
    @Override
    public void setFile(File file) {
        this.loadingFile = file;
    }

    protected JButton getEncryptButton() {
        return encryptButton;
    }

    protected JTextField getEncrPasswordTextField() {
        return encrPasswdField;
    }

    /**
     * The value is always stored, but the bar is only made visible while the state is LOADING and
     * the value is below 100. For example, setProgress(40) while loading shows the bar at 40%,
     * while setProgress(100), or a call after the state changed, leaves visibility as it was;
     * setNormalLayout hides the bar on the next state change.
     */
    protected void setProgress(int percent) {
        progressBar.setValue(percent);
        if (state == State.LOADING && percent < 100) {
            progressBar.setVisible(true);
        }
    }

    protected File getLoadingFile() {
        return loadingFile;
    }

    protected long getDocSizeBytes() {
        return docSizeBytes;
    }

    /**
     * message is still null while the superclass constructor runs, because this class's field
     * initializers and constructor body come after it, so the check skips recolouring then.
     * Otherwise the message colour is derived from the new background through ELOColors.getText
     * and stored for paintComponent.
     */
    @Override
    public void setBackground(Color bg) {
        if (message != null) {
            messageForeground = ELOColors.getText(bg);
            message.setForeground(messageForeground);
        }
        super.setBackground(bg);
    }
}
