/*
 * Holds the state behind one preview: a view mode, the object being shown (an EditInfo,
 * IntrayData, CheckOutData or a Swing component), and a working copy of that object's annotations.
 * Constructors choose the view mode from their input; those built from an EditInfo load the notes
 * at once, and the workflow constructors also record flow, node and form data. Note changes go
 * into two lists, current and deleted, and nothing is persisted until saveNotes runs. saveNotes
 * writes either into the local intray data or to the server through the IX connection, calling
 * script hooks before and after. Outside edit mode it then clears the cached edit info, rereads it
 * and rebuilds the note lists, which notifies the notes listeners.
 */
package de.brivetor.client.eloview;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.checkout.CheckOutData;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.guiutil.PropertyChangeSender;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteC;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Serves PropertyChangeSender listeners from its own EventListenerList; listeners for note changes
 * are kept apart in notesChangeListeners and are called only from readNotes.
 */
public class EViewData implements PropertyChangeSender<Boolean> {

    private static Log log = LogFactory.getLog(EViewData.class);
    private final EventListenerList listeners = new EventListenerList();

    public static final String PROPERTY_NAME = "preview";

    /**
     * Working copy of the annotations shown in the preview. It is rebuilt from the EditInfo on
     * every readNotes, so unsaved changes are lost when the notes are reread.
     */
    private ArrayList<ExtendedNote> notes = new ArrayList<>();
    /**
     * Notes removed since the last read, waiting for saveNotes; the server path sends them to
     * deleteNotes, and readNotes empties the list.
     */
    private ArrayList<ExtendedNote> deletedNotes = new ArrayList<>();
    private ArrayList<ChangeListener> notesChangeListeners = new ArrayList<>();

    public enum ViewMode {
        ARCHIVE_DOCUMENT,
        ARCHIVE_FOLDER,
        INTRAY_DOCUMENT,
        CHECKOUT_DOCUMENT,
        NO_SELECTION,
        COULD_NOT_READ_ELEMENT,
        ELEMENT_NOT_FOUND,
        MISSING_READ_ELEMENT_RIGHT,
        MULTIPLE_SELECTION,
        OPEN_IN_EXTERNAL_EDITOR,
        MULTIPLE_INTRAY_SELECTION,
        SCRIPTING_MESSAGE,
        SCRIPTING_COMPONENT;

        /**
         * Checkout documents count as archived objects because they carry a Sord from the archive;
         * intray documents and all message or error modes return false.
         */
        public boolean isArchivedObject() {
            switch (this) {
                case ARCHIVE_DOCUMENT:
                case ARCHIVE_FOLDER:
                case CHECKOUT_DOCUMENT:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Both stay -1 unless a workflow constructor sets them; isFormWorkflow requires flowId > 0.
     */
    private int flowId = -1;
    private int nodeId = -1;
    private String wfServerUrl = null;
    private String jspName = null;
    /**
     * Returned by getActiveObjectId when no object id can be found; it is distinct from the -1
     * default of flowId and nodeId.
     */
    public static final int ID_UNDEFINED = -1000;

    private ViewMode viewMode;
    private boolean editMode = false;

    private Object data; // EditInfo, IntrayData, ...
    private Workspace workspace;
    private String name; // used for ViewMode.SCRIPTING_MESSAGE component
    private AbstractPreviewToolbar toolbar; // used for ViewMode.SCRIPTING_COMPONENT
    private boolean task = false;
    private File previewFile;

    private JComponent previewComponent;

    private AppointmentData appointmentData;
    private DocVersion docVersion;
    private String jspParams;
    private String formSpec;

    /**
     * Stores the data as given and does not read notes, so notes stays empty even when data is an
     * EditInfo.
     */
    public EViewData(Workspace workspace, ViewMode viewMode, Object data) {
        this.workspace = workspace;
        this.viewMode = viewMode;
        this.data = data;
    }

    public EViewData(Workspace workspace, ViewMode viewMode) {
        this(workspace, viewMode, null);
    }

    /**
     * editInfo must be non-null, because its Sord is read at once to choose between the folder and
     * document modes.
     */
    public EViewData(Workspace workspace, EditInfo editInfo) {
        this.workspace = workspace;
        this.data = editInfo;

        if (SordUtil.isStructure(editInfo.getSord())) {
            this.viewMode = ViewMode.ARCHIVE_FOLDER;
        } else {
            this.viewMode = ViewMode.ARCHIVE_DOCUMENT;
        }
        // Listeners are registered only after construction, so this first read notifies nobody.
        readNotes();
    }

    public EViewData(Workspace workspace, EditInfo editInfo, DocVersion docVersion) {
        this(workspace, editInfo);
        this.docVersion = docVersion;
    }

    /**
     * Marks the view as a task. Workflow ids are copied only for flow appointments, and the form
     * spec only when FormWorkflowHelper accepts it as a form workflow. jspName and jspParams need
     * the stricter isFormSpec check as well. The appointment is marked seen in every case.
     */
    public EViewData(Workspace workspace, EditInfo editInfo, AppointmentData appointmentData) {
        this(workspace, editInfo);

        this.appointmentData = appointmentData;
        setTask(true);

        if (appointmentData.isFlow()) {
            this.flowId = appointmentData.getWorkflowId();
            this.nodeId = appointmentData.getWorkflowNodeId();
            String formWorkflowSpec = appointmentData.getFormSpec();
            if (FormWorkflowHelper.isFormWorkflow(formWorkflowSpec)) {
                if (FormWorkflowHelper.isFormSpec(formWorkflowSpec)) {
                    this.jspName = FormWorkflowHelper.getJspName(formWorkflowSpec);
                    this.jspParams = FormWorkflowHelper.getParams(formWorkflowSpec);
                }
                formSpec = formWorkflowSpec;
            }
        }
        appointmentData.setSeen();
    }

    /**
     * Unlike the appointment constructor, this stores formSpec without checking it first; only
     * jspName and jspParams depend on isFormSpec.
     */
    public EViewData(Workspace workspace, EditInfo editInfo, int flowId, int nodeId, String formSpec) {
        this(workspace, editInfo);
        setTask(true);

        this.flowId = flowId;
        this.nodeId = nodeId;
        this.formSpec = formSpec;
        if (FormWorkflowHelper.isFormSpec(formSpec)) {
            this.jspName = FormWorkflowHelper.getJspName(formSpec);
            this.jspParams = FormWorkflowHelper.getParams(formSpec);
        }
    }

    /**
     * Create instance of EViewData for preview managed by a script
     *
     * @param workspace
     * @param viewMode
     * @param component
     * @param name
     */
    public EViewData(Workspace workspace, ViewMode viewMode, JComponent component, String name) {
        // The component becomes the data object, so getEditInfo and getSord return null for this
        // view.
        this(workspace, viewMode, component);
        this.name = name;
    }

    /**
     * Create instance of EViewData for a component managed by a script
     *
     * @param workspace
     * @param viewMode
     * @param component
     * @param toolbar
     */
    public EViewData(Workspace workspace, ViewMode viewMode, JComponent component, AbstractPreviewToolbar toolbar) {
        this(workspace, viewMode, component);
        this.toolbar = toolbar;
    }

    /**
     * Listeners get a stateChanged event each time readNotes rebuilds the note list, including
     * reloads after a save.
     */
    public void addNotesChangeListener(ChangeListener changeListener) {
        log.debug("called");
        this.notesChangeListeners.add(changeListener);
    }

    public void removeNotesChangeListener(ChangeListener changeListener) {
        this.notesChangeListeners.remove(changeListener);
    }

    /**
     * Clears both lists and wraps each Note of the current EditInfo in an ExtendedNote. It returns
     * the raw array held by the EditInfo, which is null when there is no EditInfo or it has no
     * notes. Listeners are notified even when nothing was read.
     */
    private Note[] readNotes() {
        log.debug("called");
        notes.clear();
        deletedNotes.clear();

        Note[] dataNotes = null;
        EditInfo editInfo = getEditInfo();
        if (editInfo != null) {
            dataNotes = editInfo.getNotes();

            if (dataNotes != null) {
                for (Note note : dataNotes) {
                    ExtendedNote extn = new ExtendedNote(note);
                    notes.add(extn);
                }
            }
        }
        log.debug("new notes cnt = " + notes.size());
        for (ChangeListener cl : notesChangeListeners) {
            cl.stateChanged(new ChangeEvent("Notes read"));
        }
        return dataNotes;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public Object getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public AbstractPreviewToolbar getToolbar() {
        return toolbar;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Only archive and checkout modes have an id. Every other mode, intray included, gets
     * ID_UNDEFINED (-1000). A wrong data type or a missing Sord throws inside the try, is logged
     * and also yields ID_UNDEFINED.
     */
    public int getActiveObjectId() {
        log.debug("called");
        try {
            if (viewMode == ViewMode.ARCHIVE_DOCUMENT || viewMode == ViewMode.ARCHIVE_FOLDER) {
                return ((EditInfo) data).getSord().getId();
            } else if (viewMode == ViewMode.CHECKOUT_DOCUMENT) {
                return ((CheckOutData) data).getSord().getId();
            }
        } catch (Exception ex) {
            log.warn("Error reading ActiveObjectId: " + ex);
        }
        return ID_UNDEFINED;
    }

    /**
     * For CheckOutData the EditInfo is fetched from the list cache on every call, using the id
     * from getSord. getSord reads CheckOutData directly, so the two methods do not call each other
     * in a loop. A failed fetch gives null.
     */
    public EditInfo getEditInfo() {
        if (data instanceof EditInfo) {
            log.debug("is EditInfo");
            return (EditInfo) data;
        } else if (data instanceof IntrayData) {
            log.debug("is intrayData");
            return ((IntrayData) data).getEditInfo();
        } else if (data instanceof CheckOutData) {
            log.debug("is CheckOutData");
            try {
                return workspace.getConnectionInfo().getListCache().getEditInfo(getSord().getId(), false, false);
            } catch (Exception e) {
                log.warn("object is not readable anymore", e);
                return null;
            }
        } else {
            log.debug("is unknown, null");
            return null;
        }
    }

    /**
     * Returns the current {@link Sord}
     *
     * @return the current {@link Sord}
     */
    public Sord getSord() {
        log.debug("called");
        if (data instanceof CheckOutData) {
            log.debug("checkOutData");
            return ((CheckOutData) data).getSord();
        } else {
            // Every other data type goes through getEditInfo, so a component or null data yields a
            // null Sord.
            EditInfo editInfo = getEditInfo();
            if (editInfo == null) {
                return null;
            }
            log.debug("EditInfo objId=" + editInfo.getSord().getId());
            return editInfo.getSord();
        }
    }

    /**
     * Only intray and checkout data carry a local file; archive entries and components give null.
     */
    public File getFile() {
        if (data instanceof IntrayData) {
            IntrayData intrayData = (IntrayData) data;
            return intrayData.getFile();
        } else if (data instanceof CheckOutData) {
            CheckOutData checkOutData = (CheckOutData) data;
            return checkOutData.getDocumentFile();
        }
        return null;
    }

    /**
     * Decides whether a document that has just loaded still belongs to this view. Once a preview
     * file is set, only the file comparison counts. Otherwise a matching real object id wins. For
     * an intray document the id check fails because getActiveObjectId returns -1000 there, so the
     * result falls through to comparing the file. documentFile must be non-null whenever a
     * comparison is made.
     */
    public boolean isValid(int objId, File documentFile) {
        if (this.previewFile != null) {
            return documentFile.equals(previewFile);
        } else {
            if (objId == getActiveObjectId() && objId != ID_UNDEFINED) {
                // Correct document
                return true;
            } else {
                if (viewMode == ViewMode.INTRAY_DOCUMENT) {
                    // check document file only in case of intray document
                    return documentFile.equals(getFile());
                } else {
                    log.debug("document no longer requested, objId=" + objId + " file=[" + documentFile + "]");
                }
            }
        }
        return false;
    }

    /**
     * Only plain EditInfo data is fetched again from the list cache. Intray and checkout data just
     * have their notes reread through getEditInfo. Returns the raw notes from readNotes.
     */
    public Note[] updateEditInfo() {
        log.debug("called");
        if (data instanceof EditInfo) {
            log.debug("data is EditInfo");
            int objId = ((EditInfo) data).getSord().getId();
            // Read new EditInfo via IX
            data = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
        }
        return readNotes();
    }

    /**
     * @return the notes
     */
    public ArrayList<ExtendedNote> getNotes() {
        return notes;
    }

    /**
     * With fireNoteEvent, a skip result from the eloAddNoteStart script vetoes the add and the
     * method returns false. The note only joins the working list; saveNotes has to run before it
     * is stored anywhere.
     */
    public boolean addNote(ExtendedNote enote, boolean fireNoteEvent) {
        log.debug("called");
        if (fireNoteEvent) {
            ScriptResult scriptResult = workspace.getScripting().callScriptFunction(
                    ParameterScriptEvent.eloAddNoteStart,
                    new Object[]{enote.getNote()});
            if (scriptResult.isSkip()) {
                return false;
            }
        }
        notes.add(enote);
        if (fireNoteEvent) {
            workspace.getScripting().callScriptFunction(
                    ParameterScriptEvent.eloAddNoteEnd,
                    new Object[]{enote.getNote()});
        }
        return true;
    }

    /**
     * Deletes the annotation directly at the server by calling saveNotes().
     *
     * @param enote Annotation to delete.
     * @throws RemoteException Error at the server.
     */
    public void deleteNote(ExtendedNote enote) throws RemoteException {
        log.debug("called");
        // Delete at the server
        this.notes.remove(enote);
        deletedNotes.add(enote);
        saveNotes();
        if (!editMode) {
            updateNotes();
        }
    }

    /**
     * Removes the annotation localy
     *
     * @param enote
     */
    public void removeNote(ExtendedNote enote) {
        log.debug("called");
        notes.remove(enote);
        deletedNotes.add(enote);
    }

    /**
     * @param editEnote annotation with edited data (title, text, position)
     */
    public void editNote(ExtendedNote editEnote) {
        log.debug("called");
        for (ExtendedNote enote : notes) {
            if (enote.getNote().getGuid().equals(editEnote.getNote().getGuid())) {
                notes.set(notes.indexOf(enote), editEnote);
                break;
            }
        }
    }

    /**
     * Returns true if the number of notes differs from the stored ones or any of the given notes is marked as changed.
     * 
     * @param notes to check.
     * @return true if the notes have changed.
     */
    private boolean hasChangedNote(List<ExtendedNote> notes) {
        EditInfo noteInfo = getEditInfo();
        if (noteInfo != null && noteInfo.getNotes() != null && noteInfo.getNotes().length != notes.size()) {
            return true;
        }
        for (ExtendedNote enote : notes) {
            if (enote.isChanged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Saves the annotations locally or via IX; in edit mode only the notes toolbar is updated.
     */
    public void saveNotes() {
        log.debug("called");

        try {
            if (editMode) {
                Note[] tempNotesList = new Note[notes.size()];
                for (int i = 0; i < notes.size(); i++) {
                    tempNotesList[i] = notes.get(i).getNote();
                }

                workspace.getView().getNotesToolbar().updateNotesOvervDialogAndButton(tempNotesList);
                return;
            }

            if (getViewMode() == ViewMode.INTRAY_DOCUMENT) {
                // Save notes locally if the document is in the intray
                if (hasChangedNote(notes)) {
                    log.debug("save in intray");
                    ArrayList<Note> saveNotes = new ArrayList<>();
                    for (ExtendedNote enote : notes) {
                        saveNotes.add(enote.getNote());
                    }
                    Note[] notesArray = saveNotes.toArray(new Note[saveNotes.size()]);
                    log.debug("notes to save : " + notesArray.length);
                    ScriptResult scriptResult = workspace.getScripting().callScriptFunction(
                                                                                            ParameterScriptEvent.eloSaveNotesStart, new Object[]{notesArray});
                    if (scriptResult.isSkip()) {
                        return;
                    }
                    // store the notes in editinfo (EditInfo = IntrayData.edi)
                    EditInfo edi = getEditInfo();
                    edi.setNotes(notesArray);
                    if (data instanceof IntrayData) {
                        log.debug("save intray document");
                        workspace.getConnectionInfo().getIntrayManager().saveIntrayDataLocal((IntrayData) data, false);

                    }
                    log.debug(saveNotes.size() + " annotations saved");
                } else {
                    log.debug("save in intray: no changend notes, nothing to do");
                }
            } else {
                // Save notes via IX
                log.debug("save via IX");
                // Counts deletions and changed notes together. A delete-only save therefore still
                // reaches the script hook and checkinNotes, with an empty array.
                int changedCnt = 0;

                // delete
                if (deletedNotes.size() > 0) {
                    ArrayList<String> delNoteIds = new ArrayList<>();
                    // Only notes with a server id (> 0) and the delete right are sent. All others
                    // are dropped when the list is cleared below. For example, deleted notes with
                    // ids 12 and -1 send only "12", but both leave the list.
                    for (int i = deletedNotes.size() - 1; i >= 0; i--) {
                        ExtendedNote enote = deletedNotes.get(i);
                        int noteId = enote.getNote().getId();
                        if (AclUtil.canDelete(enote.getNote().getAccess()) && noteId > 0) {
                            delNoteIds.add(Integer.toString(noteId));
                            changedCnt++;
                        }
                    }
                    if (delNoteIds.size() > 0) {
                        workspace.getConnectionInfo().getIx().deleteNotes(
                                                                          delNoteIds.toArray(new String[delNoteIds.size()]),
                                                                          LockC.NO);
                    }
                    deletedNotes.clear();
                }

                // create and modify
                ArrayList<Note> ixNotes = new ArrayList<>();
                for (ExtendedNote enote : notes) {
                    // A note is sent only if it is flagged as changed and its access allows
                    // writing or editing; changed notes without these rights are skipped.
                    if ((AclUtil.canWrite(enote.getNote().getAccess()) || AclUtil.canEdit(enote.getNote().getAccess()))
                            && enote.isChanged()) {
                        ixNotes.add(enote.getNote());
                        changedCnt++;
                        log.debug("x=" + enote.getX() + " y=" + enote.getY() + " w=" + enote.getWidth() + " h="
                                + enote.getHeight());
                    }
                }

                // Nothing was deleted or changed, so the method returns without the reload and
                // without the eloSaveNotesEnd hook.
                if (changedCnt == 0) {
                    return;
                }

                Note[] ixNotesArray = ixNotes.toArray(new Note[ixNotes.size()]);
                ScriptResult scriptResult = workspace.getScripting()
                        .callScriptFunction(ParameterScriptEvent.eloSaveNotesStart, new Object[]{ixNotesArray});
                if (scriptResult.isSkip()) {
                    return;
                }

                // The notes are checked in against the current Sord's guid. The returned ids are
                // in the same order as ixNotesArray.
                int[] ids = workspace.getConnectionInfo().getIx()
                        .checkinNotes(getGuid(),
                                      ixNotesArray,
                                      NoteC.mbAll,
                                      LockC.NO);

                // Every note in the list is marked saved, including changed ones skipped for
                // missing rights.
                for (ExtendedNote enote : notes) {
                    enote.setSaved();
                }
                // New notes have a negative id until the server assigns one; ids[i] belongs to
                // ixNotes[i]. For example, notes with ids 7 and -1 and returned ids [7, 15] give
                // the second note id 15.
                for (int i = 0; i < ixNotes.size(); i++) {
                    Note note = ixNotes.get(i);
                    if (note.getId() < 0) {
                        log.debug("setting note=" + i + " to id=" + ids[i]);
                        note.setId(ids[i]);
                    }
                }

                log.debug(changedCnt + " changed annotations saved");
            }
        } catch (RemoteException ex) {
            // A server error is passed to the workspace, and returning here skips the reload and
            // the end hook.
            workspace.dealWithRemoteException(ex);
            return;
        }
        // update and fire event
        Note[] newNotes = updateNotes();
        workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloSaveNotesEnd, new Object[]{newNotes});
        workspace.getView().getNotesToolbar().updateNotesOvervDialogAndButton(newNotes);
    }

    /**
     * Clears the list cache entry for the Sord before rereading. The cache is keyed by the object
     * id as a string.
     */
    private Note[] updateNotes() {
        log.debug("called");
        Sord sord = getSord();
        if (sord != null) {
            workspace.getConnectionInfo().getListCache().clearEditInfoCache(Integer.toString(sord.getId()));
        }
        return updateEditInfo();
    }

    /**
     * delete selected annotations with IX-call
     */
    public void deleteSelectedNotes() {
        log.debug("called");
        ArrayList<String> delNoteIds = new ArrayList<>();
        for (int i = notes.size() - 1; i >= 0; i--) {
            ExtendedNote enote = notes.get(i);
            if (enote.isSelected() && AclUtil.canDelete(enote.getNote().getAccess())) {
                delNoteIds.add(Integer.toString(enote.getNote().getId()));
                notes.remove(enote);
                deletedNotes.add(enote);
            }
        }
        if (delNoteIds.size() > 0) {
            saveNotes();
        }
    }

    /**
     * Requires both a real workflow (flowId > 0) and a JSP name from the form spec; the default
     * flowId of -1 gives false.
     */
    public boolean isFormWorkflow() {
        return flowId > 0 && jspName != null;
    }

    public boolean isCheckoutDocument() {
        return viewMode.equals(EViewData.ViewMode.CHECKOUT_DOCUMENT);
    }

    public int getFlowId() {
        return flowId;
    }

    public int getNodeId() {
        return nodeId;
    }

    public String getWfServerUrl() {
        return wfServerUrl;
    }

    public String getJspPage() {
        return jspName;
    }

    public String getJspParams() {
        return jspParams;
    }

    public String getGuid() {
        return getSord().getGuid();
    }

    /**
     * Set only by the DocVersion constructor, so this is null for other views.
     */
    public String getVersionGuid() {
        return docVersion != null ? docVersion.getGuid() : null;
    }

    /**
     * Archive modes replace data with a freshly fetched EditInfo. Checkout mode keeps its
     * CheckOutData and swaps in the new Sord. Intray throws, and the other modes do nothing. Notes
     * are not reread here.
     */
    public void updateSord() {
        log.debug("called");
        switch (viewMode) {
            case ARCHIVE_DOCUMENT:
            case ARCHIVE_FOLDER:
                data = workspace.getConnectionInfo().getListCache().getEditInfo(getActiveObjectId(), false);
                break;

            case INTRAY_DOCUMENT:
                throw new NotImplementedException("updateSord is only implemented for archiv-entries");

            case CHECKOUT_DOCUMENT:
                EditInfo edi = workspace.getConnectionInfo().getListCache().getEditInfo(getActiveObjectId(), false);
                ((CheckOutData) data).setSord(edi.getSord());
                break;
        }
    }

    public boolean isTask() {
        return task;
    }

    public void setTask(boolean task) {
        this.task = task;
    }

    public AppointmentData getAppointmentData() {
        return appointmentData;
    }

    /**
     * Once set, isValid decides by comparing files alone.
     */
    public void setPreviewFile(File file) {
        previewFile = file;
    }

    public File getPreviewFile() {
        return previewFile;
    }

    public void setPreviewComponent(JComponent component) {
        previewComponent = component;
    }

    public JComponent getPreviewComponent() {
        return previewComponent;
    }

    /**
     * @return the editMode
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * @param editMode the editMode to set
     */
    public void setEditMode(boolean editMode) {
        // Edit mode makes saveNotes update only the toolbar and keeps deleteNote from rereading
        // the notes.
        this.editMode = editMode;
    }

    /**
     * Get EviewData listener list
     */
    @Override
    public EventListenerList getListenerList() {
        return this.listeners;
    }

    @Override
    public String toString() {
        return "EViewData [viewMode=" + viewMode + ", data=" + data + "]";
    }

    /**
     * Read EviewData from objId
     *
     * @param workspace
     * @param objId
     * @return EViewData
     */
    public static EViewData read(Workspace workspace, int objId) {
        if (workspace.getConnectionInfo() != null) {
            try {
                EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false, false);
                return new EViewData(workspace, editInfo);
            } catch (RemoteException ex) {
                log.warn("Could not read the element with objID=" + objId + " : ", ex);
                return new EViewData(workspace, EViewData.ViewMode.COULD_NOT_READ_ELEMENT);
            } catch (AccessDeniedException e) {
                log.info("access denied, objID=" + objId);
                return new EViewData(workspace, EViewData.ViewMode.MISSING_READ_ELEMENT_RIGHT);
            } catch (NotFoundException e) {
                log.info("not found objID=" + objId);
                return new EViewData(workspace, EViewData.ViewMode.ELEMENT_NOT_FOUND);
            }
        }
        return null;
    }

     /**
      * Returns the formSpec.
      *
      * @return formSpec or null
      */
    public String getFormSpec() {
        return this.formSpec;
    }

}
