/*
 * Loads every version of one archived document from the server, shows them in a versions panel,
 * and on OK writes back only the versions whose members were edited. The flow is showDialog, then
 * getSordVersions (checkout, clear change flags, fill the panel, show), then actionPerformed on
 * OK, then saveChangedVersions, which builds the check-in document, sends it, may check the object
 * keys in again after a main-scale recalculation, and refreshes caches. Showing the dialog loads
 * the stored table layout and hiding it saves the layout. The dialog's modified flag, copied from
 * the panel on OK, decides whether anything is written.
 */
package de.brivetor.client.dialogs.versionsdialog;

import com.sysalor.table.SortState;

import de.brivetor.client.dialogs.versionsdialog.actions.SaveSelectedDocumentVersionAction;
import de.brivetor.client.function.FctDocVersionsDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.awt.event.ActionEvent;
import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A dialog for editing the version attributes
 * 
 * @eloiViewable
 */
public class VersionsDialog extends ELODialog
{
    private static final long serialVersionUID = 3962512140589389987L;
    private static final Log  log        = LogFactory.getLog(VersionsDialog.class);
    protected VersionsPanel versionsPanel;
	protected ResourceBundle resources =ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");
	/**
	 * Only set from the panel when OK is pressed and cleared on abort; saveChangedVersions does
	 * nothing while it is false.
	 */
	private boolean modified = false;
	private EditInfo editInfo;
	/**
	 * Work version as returned by the checkout in getSordVersions, kept to compare with the work
	 * version after saving; null until then or when the server sends none.
	 */
	private DocVersion sordDocVersion;
	/**
	 * Last table layout string read from or written to the options under the doc-versions key.
	 */
	private String tableConfig;
	// dialog variant for a checkout with limited release
	private boolean checkoutLimitedRelease=false;
	

	public VersionsDialog (Workspace ws, EditInfo ei)
	{
		// Normal variant: the default dialog title and no limited-release checkout.
		this(ws, ei, false);
	}

	public VersionsDialog (Workspace ws, EditInfo ei, boolean wfd)
	{
        super(ws, ELODialog.DialogSize.VERYLARGE_WIDE);
		// Must be assigned before initializeDialog, which hands workspace and editInfo to the new
		// panel.
		workspace = ws;
		editInfo = ei;
		checkoutLimitedRelease = wfd;
		initializeDialog();
	}

    @Override
    public String getHelpIDString() {
        return "VersionsDialog";
    }

    @Override
	public void setVisible(boolean b) {
        // Runs before the superclass call, so the stored layout is applied before the table
        // appears, and the current layout is captured as the dialog closes.
        loadOrSaveTableConfig(b);
        super.setVisible(b);
    }

    @Override
    public void hide() {
        // Removes this dialog's registration, keyed by the sord id, from the function with id 63
        // before the window is hidden.
        FctDocVersionsDialog fctDocVersionsDlg = (FctDocVersionsDialog)workspace
                .getFunctionManager()
                .getFunction(63);
        fctDocVersionsDlg.removeVersionsDialog(editInfo.getSord().getId());
        super.hide();
    }

    protected void loadOrSaveTableConfig(boolean b) {
        log.debug("load="+b);

        if (b) {	    
            loadDocVersionsTableConfig();        		
        }
        else {	    
            saveDocVersionsTableConfig();        		
        }    	
    }

    public void loadDocVersionsTableConfig() {
        log.debug("called");

        Options options = workspace.getConnectionInfo().getOptions();
        // Without a stored entry the table keeps the layout the panel gave it.
        if(options.hasEntry("EloJ.S.TableConfigDocVersions")) {
            this.tableConfig = options.getString("EloJ.S.TableConfigDocVersions");              
            TableConfigHelper.setTableConfig(this.versionsPanel.getTable() , this.tableConfig);	
        }      
    }


    public void saveDocVersionsTableConfig() {
        // When the primary sort is on field 0 the layout is not written, so the stored value from
        // an earlier save stays unchanged.
        if(!isSortedWorkVersion()){
            log.debug("called");

            this.tableConfig = TableConfigHelper.getTableConfig(this.versionsPanel.getTable());
            log.debug("config [EloJ.S.TableConfigDocVersions] : ["+this.tableConfig+"]");
            Options options = workspace.getConnectionInfo().getOptions();
            options.setString("EloJ.S.TableConfigDocVersions", this.tableConfig);}
    }

    public boolean isSortedWorkVersion() {
        log.debug("called");

        // The cast requires the versions table to use an EloSortTableModel.
        EloSortTableModel tm = (EloSortTableModel)versionsPanel.getTable().getModel();

        SortState sortState = null;
        int field;
        boolean ret = false;

        SortState[] sortStates = tm.getSortStates();
        if(sortStates!=null) {
            log.debug("sortStates.length="+sortStates.length);
            // Only the first, primary sort state counts: sorted by field 0 then field 3 gives
            // true, sorted by field 2 gives false, and no sort states give false.
            sortState = sortStates[0];
            if(sortState!=null) {
                field = sortState.getField();
                //workversion
                if(0==field) ret = true;
            }    
        }


        return ret; 
    }  

    protected void initializeDialog(){
        log.debug("called");

        // Non-modal, so the rest of the workspace stays usable while it is open.
        setModal(false);
        if (checkoutLimitedRelease) {
            setTitle(resources.getString("CheckOutDialogTitle"));
        } else {
            setTitle(resources.getString("DialogTitle"));
        }
        // The panel gets this dialog as a back reference and the limited-release flag, so it can
        // adapt to the checkout variant.
        versionsPanel = new VersionsPanel (workspace, resources, this, editInfo.getSord(), checkoutLimitedRelease);
        setWorkPanel(versionsPanel);

        // Called after setWorkPanel so the minimum size can account for the panel's contents.
        calculateAndSetMinimumsize();
    }


    /**
     * Show all Versions of a Document
     * @throws Exception 
     */
    public void showDialog () throws Exception
    {
        log.debug("called");
        try
        {
            // The returned versions are not used here; a RemoteException is logged and rethrown,
            // and other exceptions pass through unlogged.
            getSordVersions();
        }
        catch (RemoteException exc)
        {
            log.error("can't get versions : ", exc);
            throw exc;
        }
    }


    /**
     * Save the changed version infos
     * @eloL10nKey SaveDocVersionsErrorTitle
     * @eloL10nKey SaveDocVersionsErrorText
     */
    public void saveChangedVersions()
    {
        log.debug("called");
        // Nothing is sent after an abort or when the panel reported no change.
        if (isModified ())
        {
            try
            {
                SordC sordC;
                Sord sord = editInfo.getSord();
                // The work version id before check-in, used by renewIndexRefrView to tell whether
                // the work version changed.
                int oldDocId = sord.getDoc();
                SordZ sz = setVersInfoZ();
                Document doc = setVersInfo(sord);
                // From here on doc is the server's answer, whose versions reflect the new state.
                doc = checkinVersChange(sz, doc);

                // Don't copy annotations unless original and destination versions are image or PDF files
                boolean sourceCanHaveAnnotations = false;

                // File type is judged by extension alone through a dummy name: an ext of "pdf"
                // yields "file.pdf", which the PDF check accepts.
                if (sordDocVersion != null) {
                    File oldExt = new File("file." + sordDocVersion.getExt());
                    sourceCanHaveAnnotations = FileUtil.isImageFile(oldExt) || FileUtil.isPdfFile(oldExt);
                }

                boolean targetCanHaveAnnotations = false;
                DocVersion[] versions = doc.getDocs();
                DocVersion newWorkVersion = null;
                // Only the first work version in the returned list is checked; if its id equals
                // the old work version's id, the loop stops with targetCanHaveAnnotations still
                // false, so no annotation work is done when the work version did not change.
                for (DocVersion version : versions) {
                    if (version.isWorkVersion()) {
                        if (sordDocVersion != null && version.getId() == sordDocVersion.getId()) {
                            break;
                        }

                        File newExt = new File("file." + version.getExt());
                        targetCanHaveAnnotations = FileUtil.isImageFile(newExt) || FileUtil.isPdfFile(newExt);
                        newWorkVersion = version;

                        break;
                    }
                }


                // Both sides must be image or PDF: a TIFF to PDF switch proceeds, a TIFF to text
                // switch is skipped.
                if (sourceCanHaveAnnotations && targetCanHaveAnnotations)
                {
                    // Both versions are fetched into temporary files through the save action's
                    // helper so the main scale can be compared on real content.
                    File oldVersion = SaveSelectedDocumentVersionAction.getTempFileFromDocVersion(workspace, sord, sordDocVersion);
                    File newVersion = SaveSelectedDocumentVersionAction.getTempFileFromDocVersion(workspace, sord, newWorkVersion);

                    // check in the object keys again if the main scale was recalculated
                    if (SordUtil.calculateMainScale(workspace, editInfo, oldVersion, newVersion)) {
                        sordC = getConnect().getConst().getSORD();
                        workspace.getConnectionInfo().getIx().checkinSord(
                                sord, new SordZ (sordC.getMbObjKeys ()), LockC.NO);
                    }
                }

                // Runs whether or not the annotation step happened, so the caches are refreshed
                // after every successful save.
                renewIndexRefrView(doc, oldDocId);
            }
            catch(Exception exc)
            {
                log.warn("Error while saving the changed doc versions", exc);
                MessageDialog.showException(workspace, exc, "SaveDocVersionsErrorTitle", "SaveDocVersionsErrorText");
            }
        }
    }
    /**
     * Create the SordZ for the check in
     * 
     * @return
     */
    public SordZ setVersInfoZ ()
    {
        log.debug("called");
        // The member set covers only document version members, so the check-in touches no other
        // sord fields.
        SordC sordC = getConnect().getConst().getSORD ();
        SordZ sz = new SordZ();
        sz.setBset(sordC.getMbDocVersionMembers());
        return sz;
    }
    public Document setVersInfo (Sord sord)
    {
        log.debug("sord="+sord);

        Document doc = new Document ();
        doc.setObjId(sord.getGuid());
        // Filtered through getDocVersions, so deleted versions are dropped when the user lacks the
        // delete right.
        doc.setDocs(getDocVersions());
        return doc;
    }
    /**
     * Write the changed document versions to the server. No physical document is modified.
     * 
     * @param sz
     * @param doc
     * @return the checked in document
     * @throws Exception 
     */
    public Document checkinVersChange (SordZ sz, Document doc) throws Exception
    {
        log.debug("sz="+sz+", doc="+doc);

        // A fresh Document carries only the object id and the edited entries: of three versions
        // where only one has nonzero changed members, one is sent.
        Document rdoc = new Document ();
        rdoc.setObjId(doc.getObjId());
        if (doc.getDocs() != null)
        {
            rdoc.setDocs(Arrays.stream(doc.getDocs()).filter(dV -> dV.getChangedMembers()>0).toArray(DocVersion[]::new));
        }
        if (doc.getAtts() != null)
        {
            // Attachments are filtered by the same changed-members rule as document versions.
            rdoc.setAtts(Arrays.stream(doc.getAtts()).filter(dV -> dV.getChangedMembers()>0).toArray(DocVersion[]::new));
        }

        // Sent with no lock, passing null for the first two arguments; the server's resulting
        // document is returned to the caller.
        Document document = getConnect ().getIx ().checkinDocEnd(null, null, rdoc, LockC.NO);

        return document;
    }

    /**
     * Update the view and displayed status bar text
     * 
     * @param readOnlyState
     * 
     * @eloL10nKey ReadOnlyMode
     * @eloL10nKey Incomplete
     */
    public void updateStatusBarInfo(boolean readOnlyState)
    {
        log.debug("readOnlyState="+readOnlyState);

        // Outcome: read-only gives red text, with the incomplete note appended when it applies;
        // otherwise incomplete gives yellow and the plain case clears the status.
        String infoString = "";
        versionsPanel.setReadOnly(readOnlyState);

        // The incomplete note is left out for attachment panels.
        if(editInfo.getSord().getDetails().isIncomplete() && !versionsPanel.isAttachmentPanel()){
            infoString = resources.getString("Incomplete");
        }

        if (readOnlyState)
        {
            if ( infoString.isEmpty())
                setStatus(resources.getString("ReadOnlyMode"), StatusInterface.Status.RED);
            else  setStatus(resources.getString("ReadOnlyMode") + " / " + infoString, StatusInterface.Status.RED);

        }
        else 
        { if ( infoString.isEmpty())
            setStatus("", StatusInterface.Status.NORMAL);

        else
            setStatus(infoString, StatusInterface.Status.YELLOW);

        }
        // Disabling OK in read-only mode keeps saveChangedVersions from being reached through the
        // OK button.
        getButtonOk().setEnabled(!readOnlyState);

    }
    public void renewIndexRefrView (Document doc, int oldDocId)
    {
        log.debug("document="+doc+", oldDocId="+oldDocId);
        Sord sord = editInfo.getSord();
        boolean found = false;
        // Every version is scanned; each one flagged as work version sets the sord's doc id, so
        // with several flagged the last one wins, and found turns true once a work version id
        // differs from oldDocId.
        for (DocVersion dv : doc.getDocs())
        {
            if (dv.isWorkVersion())
            {
                sord.setDoc(dv.getId());
                if (dv.getId() != oldDocId)
                {
                    found = true;
                }
            }
        }
        if (found)
        {
            // The edit info cache is cleared only when the work version changed, while sordChanged
            // below is signalled on every call.
            workspace.getConnectionInfo().getListCache().clearEditInfoCache(Integer.toString(sord.getId()));
        }
        workspace.getConnectionInfo().getListCache().sordChanged(sord.getId());
    }

    // Public Methods --------------------------------------------------------

    /**
     * Get the table of the document versions
     */
    public JTable getVersionsTable()
    {
        return versionsPanel.getTable();
    }
    /**
     * fill the Table with DocVersions
     * @param versions
     */
    public void setDocVersions (DocVersion[] versions)
    {
        versionsPanel.setDocVersions (versions);
    }
    /**
     * Set the name of the sord to the dialog
     * @param name
     */
    public void setSordName (String name)
    {
        versionsPanel.setName (name);
    }
    /**
     * Get the document versions asn array
     * @return
     */
    public DocVersion[] getDocVersions ()
    {
        DocVersion[] versions = versionsPanel.getDocVersions ();

        // If the version deletion is inhibited by right then we must filter the
        // filedeleted versions

        if (workspace.getConnectionInfo ().hasDeleteDocVersionRight ())
        {
            return versions;
        }

        ArrayList<DocVersion> filteredList = new ArrayList<>();

        for (DocVersion version : versions)
        {
            if (!version.isDeleted ())
            {
                filteredList.add (version);
            }
        }

        return filteredList.toArray (new DocVersion[filteredList.size ()]);
    }
    /**
     * Load the document versions and show the dialog
     * @throws Exception 
     */
    public DocVersion[] getSordVersions () throws Exception
    {
        log.debug("called");
        EditInfoC editInfoC = getConnect().getConst().getEDIT_INFO ();
        SordC sordC = getConnect().getConst ().getSORD ();
        // Requests document members plus physical path, and for the sord only its document version
        // members.
        EditInfoZ editInfoZ = new EditInfoZ (
                editInfoC.getMbDocumentMembers() | editInfoC.getMbPhysPath(),
                new SordZ (sordC.getMbDocVersionMembers ()));

        Sord sord = editInfo.getSord();
        // Reads the document with no lock, so opening the dialog does not block other users.
        EditInfo ei = this.getConnect().getIx().checkoutDoc(sord.getGuid(), "-1", editInfoZ, LockC.NO);
        DocVersion[] versions = ei.getDocument().getDocs();

        // Reset Changed-flag so we don't write undeleted/deleted versions
        for (DocVersion docVersion : versions) {
            docVersion.setChangedMembers(0L);
        }
        sordDocVersion = ei.getSord().getDocVersion();
        if (sordDocVersion != null) {
            sordDocVersion.setChangedMembers(0L);
        }

        setDocVersions (versions);
        setSordName (sord.getName());
        // Shown only after the data is in place, and setVisible(true) also loads the stored table
        // layout.
        setVisible(true);
        return versions;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        log.debug("called");
        super.actionPerformed(e);
        // The superclass handles the event first; then the pressed button decides between
        // discarding and saving.
        switch (checkButton(e.getSource())) {
        case ABORT:
            log.debug("close dialog and discard changes");
            // Clearing the flag guarantees no save path writes anything after an abort.
            this.modified = false;
            this.setVisible(false);
            break;
        case OK:
            log.debug("save changes and close dialog");
            // The panel's state is read at the moment of OK, so edits made until then are
            // included.
            this.modified = this.versionsPanel.isModified();
            this.saveChangedVersions();
            // Feedback is set before hiding, after the save attempt, including when that save
            // raised an error.
            showFeedback();
            this.setVisible(false);
            break;
        default:
            log.debug("nothing to do");
            break;
        }
    }

    private void showFeedback() {
        // Both conditions give two messages at once; either alone gives one; neither gives none.
        if (versionsPanel.isWorkingVersionChanged() && versionsPanel.isVersionSetAsUndeletAble()) {
            String[] messages = new String[] { "ChangedWorkVersion", "UndeletAbleVersion" };
            workspace.getWorkspaceGlassPane().setFeedbackMessages(messages);
        } else if (versionsPanel.isWorkingVersionChanged()) {
            workspace.getWorkspaceGlassPane().setFeedbackMessage("ChangedWorkVersion");
        } else if (versionsPanel.isVersionSetAsUndeletAble()) {
            workspace.getWorkspaceGlassPane().setFeedbackMessage("UndeletAbleVersion");
        }
    }

    public boolean isModified () {
        return this.modified;
    }
    public void setModified (boolean modified) {
        this.modified = modified;
    }
    public Sord getSord () {
        return this.editInfo.getSord();
    }

    public VersionsPanel getVersionsPanel() { return versionsPanel; }

    @Override
    public RemoteControl getRemoteControl() {
        // A new controller per call; it reads the dialog's current versionsPanel through the
        // enclosing instance.
        return new RemoteControl();
    }

    /** @eloIsViewable */
    public class RemoteControl extends ELODialog.RemoteControl {
        /**
         * Row selection is delegated to the helper by row index within the panel's table.
         */
        public void selectDocumentVersion(int row) {
            DocVersionSelectionHelper.selectRow(versionsPanel, row);
        }

        public void selectWorkVersion() {
            DocVersionSelectionHelper.selectWorkVersion(versionsPanel);
        }

        public void selectNormalVersion() {
            DocVersionSelectionHelper.selectNormalVersion(versionsPanel);
        }

        /** @eloIsViewable */
        public boolean isShowButtonEnabled() { return versionsPanel.getShowButton().isEnabled(); }

        /** @eloIsViewable */
        public boolean isSaveButtonEnabled() { return versionsPanel.getSaveButton().isEnabled(); }

        /** @eloIsViewable */
        public boolean isDeleteButtonEnabled() { return versionsPanel.getDeleteButton().isEnabled(); }

        /** @eloIsViewable */
        public boolean isRestoreButtonEnabled() { return versionsPanel.getRestoreButton().isEnabled(); }

        /** @eloIsViewable */
        public boolean isCheckSignButtonEnabled() { return versionsPanel.getCheckSignatureButton().isEnabled(); }

        /** @eloIsViewable */
        public void clickShowButton() { versionsPanel.getShowButton().doClick(); }

        /** @eloIsViewable */
        public void clickSaveButton() { versionsPanel.getSaveButton().doClick(); }

        /** @eloIsViewable */
        public void clickDeleteButton() { versionsPanel.getDeleteButton().doClick(); }

        /** @eloIsViewable */
        public void clickRestoreButton() { versionsPanel.getRestoreButton().doClick(); }

        /** @eloIsViewable */
        public void clickCheckSignatureButton() { versionsPanel.getCheckSignatureButton().doClick(); }

        public ArrayList<DocVersion> getSelectedDocVersions() {
            return DocVersionSelectionHelper.getSelectedDocVersions(versionsPanel);
        }

        /** @eloIsViewable */
        public DocVersion[] getDocumentVersions() {
            // Returns the panel's full array, including deleted versions, unlike the dialog's
            // filtered getDocVersions.
            return versionsPanel.getDocVersions();
        }

        /** @eloIsViewable */
        public void setModified(boolean modified) {
            // Sets the panel's flag, not the dialog's field; the dialog copies it only when OK is
            // pressed.
            versionsPanel.setModified(modified);
        }

        /** @eloIsViewable */
        public Sord getSord() {
            // Taken from the panel, which was built with the sord from editInfo.
            return versionsPanel.getSord();
        }
    }
}
