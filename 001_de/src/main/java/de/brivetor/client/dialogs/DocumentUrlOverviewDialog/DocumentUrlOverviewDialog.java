/*
 * Non-modal wide dialog that hosts a DocumentUrlOverviewPanel and, on OK, sends the panel's
 * pending deletions and edits of public download URLs to the server. Every setVisible call first
 * loads the table's column layout from the client options when showing or stores it when hiding.
 * The hide override additionally calls clearDocumentUrlOverviewDlg on the function registered
 * under id 169. RemoteControl forwards button clicks and queries to the panel for driving the
 * dialog from outside.
 */
package de.brivetor.client.dialogs.DocumentUrlOverviewDialog;

import de.brivetor.client.function.FctDocumentUrlOverview;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.PublicDownload;
import de.brivetor.ix.client.PublicDownloadOptions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DocumentUrlOverviewDialog extends ELODialog {

    private static final long serialVersionUID = 5985032793465812736L;
    private static final Log log = LogFactory.getLog(DocumentUrlOverviewDialog.class);
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private DocumentUrlOverviewPanel docUrlOverviewPanel;
    private String tableConfig;

    public DocumentUrlOverviewDialog(Workspace workspace) {
        super(workspace, ELODialog.DialogSize.WIDE);
        // Non-modal, so other windows stay usable while it is open.
        setModal(false);
        setTitle(commonText.getString("DocUrlOverviewDialogTitle"));
        initializeComponents();
    }

    private void initializeComponents() {
        log.debug("called");
        docUrlOverviewPanel = new DocumentUrlOverviewPanel(workspace, this);
        setWorkPanel(docUrlOverviewPanel);
    }

    @Override
    public String getHelpIDString() {
        return "DocumentUrlOverviewDialog";
    }

    @Override
    public void hide() {
        super.hide();
        FctDocumentUrlOverview fctDocumentUrlOverview;
        // 169 is the function id of the document URL overview
        fctDocumentUrlOverview = (FctDocumentUrlOverview) workspace.getFunctionManager().getFunction(169);
        fctDocumentUrlOverview.clearDocumentUrlOverviewDlg();
    }


    @Override
    public void setVisible(boolean visible) {
        // Layout is handled before the superclass call, so it is applied before the window shows
        // and read while the table is still displayed.
        loadOrSaveTableConfig(visible);
        super.setVisible(visible);
    }
    
    protected void loadOrSaveTableConfig(boolean load) {
        log.debug("load="+load);
        if (load) {
            loadDocumentUrlTableConfig();
        } else {
            saveDocumentUrlTableConfig();
        }
    }

    public void loadDocumentUrlTableConfig() {
        Options options;
        log.debug("called");
        options = workspace.getConnectionInfo().getOptions();
        // This key must match the one written in saveDocumentUrlTableConfig, or a saved layout is
        // never read back.
        tableConfig = options.getString("EloJ.S.TableConfigDocumentUrlOverview");
        TableConfigHelper.setTableConfig(docUrlOverviewPanel.getDocUrlOverviewTable(), tableConfig);
    }

    public void saveDocumentUrlTableConfig() {
        log.debug("called");
        tableConfig = TableConfigHelper.getTableConfig(docUrlOverviewPanel.getDocUrlOverviewTable());
        log.debug("config [EloJ.S.TableConfigDocumentUrlOverview] : ["+tableConfig+"]");
        Options options = workspace.getConnectionInfo().getOptions();
        options.setString("EloJ.S.TableConfigDocumentUrlOverview", tableConfig);
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        log.debug("called");
        Object source = ev.getSource();
        
        // Only ABORT and OK are handled; any other source is logged as an error and the dialog
        // stays open.
        switch (checkButton(source)) {
        case ABORT:
            log.debug("ABORT");
            // Closing without saveDialogChanges discards the panel's pending deletions and edits.
            setVisible(false);
            break;
            
        case OK:
            log.debug("OK");
            // Changes are sent before closing; save errors are caught inside, so the dialog closes
            // even after a failure.
            saveDialogChanges();
            setVisible(false);
            break;

        default:
            log.error("unexpected button");
            break;
        }
    }
    
    private void saveDialogChanges() {
        log.debug("called");
        try {
            ArrayList<ExtendedPublicDownload> delDocumentUrls = docUrlOverviewPanel.getDeletedDocUrls();
            // All deletions go in one terminate request, e.g. three deleted rows become one call
            // carrying three ids.
            if (delDocumentUrls.size() > 0) {
                ArrayList<String> delDownloadIds = new ArrayList<String>();
                for (ExtendedPublicDownload delDownload : delDocumentUrls) {
                    delDownloadIds.add(delDownload.getPublicDownload().getId());
                }
                PublicDownloadOptions downloadOpts = new PublicDownloadOptions();
                downloadOpts.setDownloadIds(delDownloadIds.toArray(new String[0]));
                workspace.getConnectionInfo().getIx().terminatePublicDownloadUrls(downloadOpts);
            }
            
            HashMap<String, ExtendedPublicDownload> changedDocumentUrlsMap = docUrlOverviewPanel.getChangedDocUrlsMap();
            if (changedDocumentUrlsMap.size() > 0) {
                // Edits are sent one request per changed download, carrying its id, expiration and
                // remaining count; they run after deletions.
                for (Map.Entry<String, ExtendedPublicDownload> changedExtDownloadEntry: changedDocumentUrlsMap.entrySet()) {
                    PublicDownloadOptions downloadOptions = new PublicDownloadOptions();
                    PublicDownload changedDownload = changedExtDownloadEntry.getValue().getPublicDownload();
                    downloadOptions.setDownloadIds(new String[]{changedDownload.getId()});
                    downloadOptions.setExpiration(changedDownload.getExpiration());
                    downloadOptions.setRemaining(changedDownload.getRemaining());
                    workspace.getConnectionInfo().getIx().editPublicDownloadUrls(downloadOptions);
                }
            }
        } catch (Exception exc) {
            // A single catch covers both phases, so a failed deletion request skips all edits.
            log.warn("Exception while saving the document urls changes: ", exc);
            MessageDialog.showException(workspace, exc, "SaveDocumentUrlChangesErrorTitle",
                    "SaveDocumentUrlChangesErrorText");
        }
    }
    
    @Override
    public RemoteControl getRemoteControl() {
        // Each call builds a new RemoteControl bound to this dialog instance.
        return new RemoteControl();
    }

    public class RemoteControl extends ELODialog.RemoteControl {
        public void clickOpenDocUrlButton() {
            docUrlOverviewPanel.clickOpenDocUrlButton();
        }
        
        public void clickGotoDocUrlButton() {
            docUrlOverviewPanel.clickGotoDocUrlButton();
        }
        
        public void clickEditDocUrlButton() {
            docUrlOverviewPanel.clickEditDocUrlButton();
        }
        
        public void clickDeleteDocUrlButton() {
            docUrlOverviewPanel.clickDeleteDocUrlButton();
        }

        public boolean containsDocUrl(String docUrlId) {
            return docUrlOverviewPanel.containsDocUrl(docUrlId);
        }
        
        public int getDocUrlCount() {
            // Counts model rows, not selected rows.
            return docUrlOverviewPanel.getDocUrlOverviewTable().getModel().getRowCount();
        }
        
        public void selectDocUrl(String docUrlId) {
            docUrlOverviewPanel.selectDocUrl(docUrlId);
        }
        
        public boolean selectAllDocUrls() {
            return docUrlOverviewPanel.selectAllDocUrls();
        }
    } // RemoteControl

}
