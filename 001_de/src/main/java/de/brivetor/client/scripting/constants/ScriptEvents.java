package de.brivetor.client.scripting.constants;

import de.brivetor.client.eloview.preview.renderer.LinkPosition;
import de.brivetor.client.scripting.components.BrowserComponent;
import de.brivetor.client.scripting.interfaces.DocVersionsDialogAdapter;
import de.brivetor.client.scripting.interfaces.FlowConfirmDialogAdapter;
import de.brivetor.client.scripting.interfaces.IndexDialogAdapter;
import de.brivetor.client.scripting.interfaces.KeywordingAdapter;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.items.ArchiveDocument;
import de.brivetor.client.scripting.items.ArchiveElement;
import de.brivetor.client.scripting.items.CheckoutDocument;
import de.brivetor.client.scripting.items.IndexedElement;
import de.brivetor.client.scripting.items.IntrayDocument;
import de.brivetor.client.scripting.items.OcrWord;
import de.brivetor.client.scripting.items.StructureElement;
import de.brivetor.client.scripting.items.VersionInfo;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserTask;
import de.brivetor.jsutils.communication.data.EventMessage;

import java.io.File;
import java.util.List;

/**
 * Callbacks that the client invokes on scripts at fixed points of its work. In most paired hooks
 * the ...Start method returns an int and the matching ...End method returns nothing.
 */
public interface ScriptEvents {

	/* Simple script events */
	public static enum SimpleScriptEvent {
		/** 
		 * ausgeführt, wenn eine Datei zur Bearbeitung ausgecheckt wurde
		 */
		@Deprecated CheckoutDocumentAvailable,
		
		/** 
		 * wird ausgeloest wenn das Vorschaubild fertig erzeugt wurde 
		 */ 
		DocumentPreviewAvailable,
		
		/**
		 * called before document versions are compared
		 */
		@Deprecated DocVersionsCompareStart,
		
		/**
		 * called after document versions are compared
		 */
		DocVersionsCompareEnd,

		/**
		 * wird ausgeloest wenn der Workflow-Einfugenen Bestanigungsdialog angezeigt wird
		 */
		FlowConfirmDialogStart,
		
		/**
		 * wird ausgeloest wenn der Workflow-Einfugenen Bestanigungsdialog wieder geschlossen wird
		 */
		FlowConfirmDialogEnd,
		
		/**
		 * wird ausgeloest wenn der OK-Button vom Workflow-Einfugenen Bestanigungsdialog angeklickt wird
		 */
		FlowConfirmDialogOkStart,

		/**
		 * Wird ausgeloest, wenn die OK-Schaltflaeche im Dialog "Delegieren" betaetigt wird.
		 */
		FlowDelegateDialogOkStart,

		/**
		 * Wird ausgeloest, wenn die OK-Schaltflaeche im Dialog "Freigeben" betaetigt wird. 
		 */
		FlowReleaseDialogOkStart,
		
		/**
		 * The deprecated index dialog events below correspond to the eloIndexDialog... methods
		 * further down. Those methods remain declared even where the enum constant is deprecated.
		 */
		@Deprecated IndexDialogCancelStart,
		
		@Deprecated IndexDialogOkStart,
		
		@Deprecated IndexDialogObjKeyEnter,
		
		@Deprecated IndexDialogObjKeyExit,

		@Deprecated IndexDialogObjKey,
		
		@Deprecated IndexDialogSetDocMask,
		
		@Deprecated IndexDialogNameEnter,
		
		@Deprecated IndexDialogNameExit,
		
		@Deprecated IndexDialogXDateEnter,
		
		@Deprecated IndexDialogXDateExit,
		
		/**
		 * wird ausgeloest wenn eine Indexierung-Datei-Vorschau fertig erzeugt wurde
		 */
		IndexPreviewAvailable,

		/**
		 * wird ausgeloest wenn der Posteingang-OCR begnnt
		 */
		IntrayOcrStart,
		
		/**
		 * wird ausgeloest wenn der Posteingang-OCR beendet ist
		 */
		IntrayOcrEnd,
		
		/**
		 * Has no description, but is paired with IntrayCollectEnd. eloCollectListStart and
		 * eloCollectListEnd take the same arguments as each other.
		 */
		IntrayCollectStart,
		
		IntrayCollectEnd,
		
		/**
		 * Deprecated along with eloInsertObservedDocumentIntrayStart and
		 * eloInsertObservedDocumentIntrayEnd.
		 */
		@Deprecated IntrayObservedFileInserted,
		
		/**
		 * wird ausgeloest wenn der Baum beginnt, um Objekte fuer Browser/Suchfenster zu selektieren
		 */
		TreeSelectStart,
		
		/**
		 * wird ausgeloest wenn der Baum fertig ist, um Objekte fuer Browser/Suchfenster ausgewaehlt zu haben
		 */
		TreeSelectEnd,
		
		/**
		 * wird ausgeloest wen im Zeilentext nach OCR-Woertern gesucht wurde und der Anwender eins angeklickt hat
		 */
		OcrWordClicked,
		
		/**
		 * wird ausgeloest wenn ein Zeilentext mit OCR-Woertern eingefuegt werden soll
		 */
		OcrWordInserted,
		
		/**
		 * Wird ausgelöst, nachdem die Vorschau einer Datei erzeugt worden ist.
		 */
		PreviewDone, 
		
		/**
		 * Wird ausgelöst, sobald ein neues Skript-Projekt gereloadet wurde.
		 */
		ScriptsReloaded,
		
		/**
		 * Wird beim Öffnen des Suchfensters ausgelöst.
		 */
		SearchResultAvailable, 
		
		/**
		 * Wird beim Start des Workspace ausgelöst.
		 */
		WorkspaceStarted,
		
		/** 
		 * Wird beim Start des Notes-Client ausgelöst.
		 */
		NotesClientStarted,
		
		/** 
		 * Wird unmittelbar vor dem Schließen des Workspace ausgelöst.
		 */
		WorkspaceClosing,
		
		/** 
		 * Wird ausgelöst, bevor ein Kontextmenü im Eintragsbereich angezeigt wird.
		 */
		ShowEntryPopupStart,
		
		/** 
		 * Wird ausgelöst, nachdem ein Kontextmenü im Eintragsbereich angezeigt werden soll, aber noch nicht angezeigt wurde.
		 */
		ShowEntryPopupEnd,
		
		/**
		 * Every deprecated popup pair keeps its Start/End constants, so existing names still
		 * resolve.
		 */
		@Deprecated ShowArchivePopupStart,
		
		@Deprecated ShowArchivePopupEnd,
		
		/** 
		 * Wird ausgelöst, bevor ein Kontextmenü vom Posteingang angezeigt wird.
		 */
		ShowIntrayPopupStart,
		
		/** 
		 * Wird ausgelöst, nachdem ein Kontextmenü vom Posteingang angezeigt wird.
		 */
		ShowIntrayPopupEnd,
		
		@Deprecated ShowClipboardPopupStart,
		
		@Deprecated ShowClipboardPopupEnd,
		
		/** 
		 * Wird ausgelöst, bevor ein Kontextmenü der ToDos angezeigt wird.
		 */
		ShowTasksPopupStart,
		
		/** 
		 * Wird ausgelöst, nachdem ein Kontextmenü der ToDos angezeigt wird.
		 */
		ShowTasksPopupEnd,
		
		@Deprecated ShowCheckoutPopupStart,
		
		@Deprecated ShowCheckoutPopupEnd,
		
		@Deprecated ShowSearchPopupStart,
		
		@Deprecated ShowSearchPopupEnd,
		
		/**
		 * Wird ausgelöst, bevor ein Kontextmenü der Liste in der Browseransicht (für Obertermine und Unterterme) angezeigt wird.
		 */
		ShowSubitemsTablePopupStart,
		
		/** 
		 * Wird ausgelöst, nachdem ein Kontextmenü der Liste in der Browseransicht (für Obertermine und Unterterme) angezeigt wird.
		 */
		ShowSubitemsTablePopupEnd,
		
		/**
		 * Wird ausgelöst, bevor ein Kontextmenü der Liste in der Browseransicht (für Archiveinträgen) angezeigt wird.
		 */
		ShowArchiveTablePopupStart,
		
		/** 
		 * Wird ausgelöst, nachdem ein Kontextmenü der Liste in der Browseransicht (für Archiveinträgen) angezeigt wird.
		 */
		ShowArchiveTablePopupEnd,

		/**
		 * Wird ausgelöst, nachdem das <b>Ribbonmenü</b> erweitert worden ist.
		 */
		ExpandRibbon
		
	};
	
	/* call methods */
	
	public void eloBuildVersionNumber(VersionInfo versionInfo);

    /**
     * The selection is typed as Object, so implementations must check its runtime type before
     * using it.
     */
    public void eloSelectionChanged(Object selection);

	public void eloNewTaskAvailable(UserTask task, boolean flag);

	public void eloSearchResultAvailable(SearchView searchView, FindResult findResult);
	
	/**
	 * Runs before insertion and returns an int. eloInsertDocumentEnd then receives the finished
	 * document.
	 */
	public int eloInsertDocumentStart(String text, File tempSrc, int objId, Sord viewSord);

	/**
	 * Wird ausgeführt, sobald das Dokument komplett erstellt wurde.
	 * @param documentInfo ELODocument
	 */
	public void eloInsertDocumentEnd(ArchiveDocument documentInfo);
	
	/**
	 * Folder counterpart of eloInsertDocumentStart. The parent is given here as targetId rather
	 * than objId.
	 */
	public int eloInsertFolderStart(int targetId, Sord viewSord, File previewFile, String title);
	
	/**
	 * Receives the destination as an int id, while eloPrepareNoteLink receives a full Sord. Both
	 * return an int.
	 */
	public int eloInsertNoteLink(LinkPosition linkPosition, int destination, Note note);
	
	public int eloPrepareNoteLink(LinkPosition linkPosition, Sord sord, Note note);
	
	public void eloInsertFolderEnd(StructureElement viewSord);
	
	/**
	 * The move and reference hooks share one signature. The direction string and both ids arrive
	 * unchanged in the matching End call.
	 */
	public int eloMoveArchiveElementStart(String direction, ArchiveElement element, int sourceId, int targetId);

	public void eloMoveArchiveElementEnd(String direction, ArchiveElement element, int sourceId, int targetId);
	
	public int eloReferenceArchiveElementStart(String direction, ArchiveElement element, int sourceId, int targetId);
	
	public void eloReferenceArchiveElementEnd(String direction, ArchiveElement element, int sourceId, int targetId);

	/**
	 * Deprecated. The non-deprecated pair eloInsertFileInIntrayStart and eloInsertFileInIntrayEnd
	 * covers file insertion into the intray.
	 */
	@Deprecated public int eloInsertObservedDocumentIntrayStart(File filepath);
	
	@Deprecated public void eloInsertObservedDocumentIntrayEnd(IntrayDocument documentInfo);
	
	/**
	 * Wird beim Einfügen einer neuen Datei in den Posteingang aufgerufen, bevor sie eingefügt ist.
	 * 
	 * @param name Dateiname
	 * @param file Datei
	 */
	public int eloInsertFileInIntrayStart(String name, File file);

	/**
	 * Wird beim Einfügen einer neuen Datei in den Posteingang aufgerufen, nachdem sie eingefügt wurde.
	 * 
	 * @param document ELODocument
	 */
	public void eloInsertFileInIntrayEnd(IntrayDocument document);
	
	/**
	 * Enter and Exit come in pairs for the same objKey. Each dialog kind passes its own adapter
	 * type.
	 */
	public void eloIndexDialogObjKeyEnter(int objKey, IndexDialogAdapter adapter);
	
	public void eloIndexDialogObjKeyExit(int objKey, IndexDialogAdapter adapter);
	
	/**
	 * Stellt die Maskennummer ein.
	 */
	public void eloIndexDialogSetDocMask(IndexDialogAdapter adapter);

	public void eloIndexDialogNameEnter(KeywordingAdapter adapter);
	
	public void eloIndexDialogNameExit(KeywordingAdapter adapter);
	
	public void eloIndexDialogXDateEnter(KeywordingAdapter adapter);
	
	public void eloIndexDialogXDateExit(KeywordingAdapter adapter);
	
	public int eloIndexDialogCancelStart(IndexDialogAdapter adapter);
	
	public int eloIndexDialogOkStart(IndexDialogAdapter adapter);
	
	/**
	 * Wird aufgerufen, wenn ein neues Dokument eingecheckt wird.
	 */
	public int eloCheckinDocumentStart(CheckoutDocument checkinDocument);
	
	/**
	 * Wird ausgeführt, nachdem das neue Dokument erzeugt worden ist.
	 */
	public void eloCheckinDocumentEnd(ArchiveDocument newDocument);
	
	/**
	 * Wird aufgerufen beim Hinzufügen einer neuen Nachricht.
     */
	public int eloAddNoteStart(Note e);
	
	public void eloAddNoteEnd(Note e);
	
	/** 
	 * Wird beim Hinzufügen einer Liste an Zeilentexten ausgelöst 
	 */
	public int eloSaveNotesStart(Note[] eloNotes);
	
	/** 
	 * Wird beim Hinzufügen einer Liste an Zeilentexten ausgelöst 
	 */
	public void eloSaveNotesEnd(Note[] eloNotes);
	
	/**
	 * Wird vor jeder Konvertierung in PDF aufgerufen.
	 */
	public int eloBeforeConvertToPdf(File sourceFile, File targetFile);
	
	/**
	 * Wird vor dem Vergleichen von Dokumentversionen aufgerufen.
	 */
	public int eloDocVersionsCompareStart(DocVersionsDialogAdapter adapter);
	
	/**
	 * Takes the document id and the file the checked-out content is written to.
	 */
	public int eloCheckoutDocumentAvailable(int docId, File destinationFile);
	
	/**
	 * Receives a type code plus action and value strings. Their meaning is left to the script.
	 */
	public void eloBroadcast(int type, String action, String value);

	/**
	 * Has no public modifier, but interface methods are implicitly public.
	 */
	@Deprecated void eloFlowConfirmDialogOkStart(Sord sord);
	
	public void eloFlowConfirmDialogObjKeyEnter(int objKey, FlowConfirmDialogAdapter adapter);
	
	public void eloFlowConfirmDialogObjKeyExit(int objKey, FlowConfirmDialogAdapter adapter);
	
	public void eloVersionCheckinDialogObjKeyEnter(int objKey, DocVersionsDialogAdapter adapter);
	
	public void eloVersionCheckinDialogObjKeyExit(int objKey, DocVersionsDialogAdapter adapter);

	public void eloBasicKeywordingObjKeyEnter(int objKey, KeywordingAdapter adapter);
	
	public void eloBasicKeywordingObjKeyExit(int objKey, KeywordingAdapter adapter);	
	
	/**
	 * Wird ausgelöst, wenn eine Nachricht über einen Browser versendet wurde.
	 * 
	 * @param message Über den Browser versendete Nachricht
	 * @param payload Mit der Nachricht verbundener Datensatz
	 * @param browser Browser, über den die Nachricht gesendet wurde 
	 */
	public void eloReceiveBrowserMessage(EventMessage message, String payload, BrowserComponent browser);
	
	/**
	 * Wird immer dann aufgerufen, wenn eine Vorschau angefordert wird.
	 * 
	 * @param eloIndexedElement Indizierte Element, für das eine Vorschau vorgenommen wird
	 * @param viewMode Vorschaumodus
	 */
	public int eloPreviewAvailable(ParameterScriptEvent.ViewMode viewMode, IndexedElement eloIndexedElement);
	
	/**
	 * Wird ausgelöst, wenn ein Element per Drag&Drop verschoben oder referenziert werden soll.
	 * 
	 * @param move true - wird verschoben; false - wird referenziert
	 * @param targetId Zielordner
	 */
	public int eloDragAndDropStart(boolean move, int targetId, ParameterScriptEvent.TargetWorkArea source);	
	
	/**
	 * Receives the same mask and Sord array as eloCollectListEnd, once before collecting and once
	 * after.
	 */
	public void eloCollectListStart(int doMask, Sord[] list);
	
	public void eloCollectListEnd(int doMask, Sord[] list);

	/**
	 * Wird aufgerufen, wenn eine Datei manuell in ELO ge&auml;ndert und gespeichert wurde. 
	 */
	public int eloUpdateVersion(EditInfo editInfo, File tempFile);
	
	public void eloBarcodeRecognized(String barcodeValue);
	
	/**
	 * The one hook that returns a String. Its result is used as the name for an external file of
	 * that version.
	 */
	public String eloGenerateExternalFilename(Sord eloSord, DocVersion docVersion);
	
	/**
	 * Receives both the last server-side Sord and the last client-side Sord, along with the search
	 * settings used to fill.
	 */
	public int eloFillWithLastSord(Sord lastServerSord, Sord lastClientSord, FindInfo fillInfo);

	public int eloEnableFillWithLastSord(Sord serverSord, Sord inSord, boolean isCheckin);
	
	public int eloSendMail(String receiver, String bcc, String text, List<String> documents);
	
	/**
	 * Returns a Sord, so an implementation can supply the default indexing for a file under parent
	 * iParentId.
	 */
	public Sord eloCreateDefaultIndexing(Sord sord, File file, int iParentId);
	
	public void eloIndexDialogClosing(IndexDialogAdapter indexDialogAdapter);
		
	public void eloOcrWordClicked(OcrWord ocrWord, int viewId, File file , int page) ;
}
