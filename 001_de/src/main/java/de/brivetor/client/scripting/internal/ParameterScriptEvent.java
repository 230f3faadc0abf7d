package de.brivetor.client.scripting.internal;

/**
 * Eine zusammenhängende Enumeration aller Parametereinträge für den Scripting-Parameter s in
 * callScriptFunction(s, function) und testScript(s, function) Es darf kein Eintrag entfernt oder
 * eines der vorhandenen Strings verändert werden.
 *
 */
public enum ParameterScriptEvent {
  /**
   * The constant names are the event strings that scripts match against. As the class comment
   * says, entries must not be removed or renamed. Order is not alphabetical; new entries go where
   * they belong by meaning.
   */
  eloBuildVersionNumber,
  eloSelectionChanged,
  eloSyncStarted,
  eloSyncDone,
  eloSearchResultAvailable,
  eloNewTaskAvailable,
  eloAddNoteStart,
  eloAddNoteEnd,
  eloInsertDocumentStart,
  eloInsertDocumentEnd,
  eloInsertFolderStart,
  eloInsertNoteLink,
  eloPrepareNoteLink,
  eloInsertFolderEnd,
  eloMoveArchiveElementStart,
  eloMoveArchiveElementEnd,
  eloReferenceArchiveElementStart,
  eloReferenceArchiveElementEnd,
  eloSaveNotesStart,
  eloSaveNotesEnd,
  @Deprecated
  eloInsertObservedDocumentIntrayStart,
  @Deprecated
  eloInsertObservedDocumentIntrayEnd,
  eloInsertFileInIntrayStart,
  eloInsertFileInIntrayEnd,
  eloCheckinDocumentStart,
  eloCheckinDocumentEnd,
  eloUpdateVersion,
  eloCollectListStart,
  eloCollectListEnd,
  eloBeforeConvertToPdf,
  eloDocVersionsCompareStart,
  eloCheckoutDocumentAvailable,
  eloIndexDialogObjKeyEnter,
  eloIndexDialogObjKeyExit,
  eloFlowConfirmDialogObjKeyEnter,
  eloFlowConfirmDialogObjKeyExit,
  eloVersionCheckinDialogObjKeyEnter,
  eloVersionCheckinDialogObjKeyExit,
  eloBasicKeywordingObjKeyEnter,
  eloBasicKeywordingObjKeyExit,
  eloBroadcast,
  eloReceiveBrowserMessage,
  eloPreviewAvailable,
  eloDragAndDropStart,
  eloBarcodeRecognized,
  eloGenerateExternalFilename,
  eloFillWithLastSord,
  eloEnableFillWithLastSord,
  eloIndexDialogNameEnter,
  eloIndexDialogNameExit,
  eloIndexDialogXDateEnter,
  eloIndexDialogXDateExit,
  eloIndexDialogCancelStart,
  eloIndexDialogOkStart,
  eloIndexDialogSetDocMask,
  eloSendMail,
  eloCreateDefaultIndexing,
  eloIndexDialogClosing,
  eloOcrWordClicked;

  /**
   * Eine Enumeration mit allen möglichen Modi für den Parameter 3 des Scripting-Events
   * {@link #eloInsertDocumentStart}. (interne Scriptdokumentation)
   *
   */
  public enum InsertDocumentStartMode {

    /**
     * Ablage (über Funktion oder Shortcut).
     */
    NORMAL,

    /**
     * Ablage via Drag&Drop.<br>
     * Neben diesem Parameter werden weitere Parameter erzeugt:<br>
     * <code>
     * parameter3.sourcePath  Dateiname/Pfad, von dem konvertiert werden soll.<br>
     * parameter3.targetPath  Dateiname/Pfad, auf den konvertiert werden soll. Ermöglicht ein
     *                        eventuelles direktes Umbenennen der Datei beim Insert.<br>
     * parameter3.extension   Erweiterung (ohne Punkt).<br>
     * parameter3.convertMode Konvertermodus (ohne Prüfauftrag).<br>
     * parameter3.pickChecked Mit Prüfauftrag.<br>
     * parameter3.deleteFile  Datei nach konvertiertem Insert löschen.<br>
     * parameter3.isRecognized Nicht von Erkennungsskript erkannte Datei.<br>
     * parameter3.archiveType Name des Metaschemas des Archives. </code>
     */
    DND,

    /**
     * Ablage über den Intray:<br>
     * Die Intray Datei wird über parameter3 übergeben (String z.B.<br>
     * 0x0 -> [G:\Konverter\elo00.pmn]).
     */
    INTRAY,

    /**
     * Ablage über den Intray via Drag&Drop auf ein Sord:<br>
     * Neben diesem Parameter werden weitere Parameter erzeugt:<br>
     * <code>parameter3.sord      Ziel-Ordner.<br>
     * parameter3.srcPath     Dateiname, von dem konvertiert werden soll.</code>
     */
    INTRAYDND,

    /**
     * Ablage über Scripting-Dokumente aus dem Elo-View via eloClient.sendDocuments.
     */
    SCRIPTING,

    /**
     * Ablage über Elo comserver.
     */
    COMSERVER,

    /**
     * Einchecken in bestehenden Beleg:<br>
     * Neben diesem Parameter werden in der Registry in HKEY_THIS_SESSION folgende
     * zusätzliche Parameter erzeugt:<br>
     * <code>parameter3.sord        Aktuelles Sord.<br>
     * parameter3.filePath    Temp-Dateiname.<br>
     * parameter3.targetPath  Datei-Vorlage.</code>
     */
    CHECKIN,

    /**
     * Dokument soll eingefügt werden, voraussichtlich für automatische Tests, ebenfalls als Text
     * (paramater3.path).
     */
    TEST
  }

  /**
   * Eine Enumeration mit allen möglichen Modi für den Parameter 3 des Scripting-Events
   * {@link #eloInsertFolderStart}. (interne Scriptdokumentation)
   *
   */
  public enum InsertFolderStartMode {

    /**
     * Ablage (über Funktion oder Shortcut).
     */
    NORMAL,

    /**
     * Ablage via Drag&Drop auf den Server.<br>
     * Neben diesem Parameter werden weitere Parameter erzeugt:<br>
     * <code>parameter3.parentId    ID des Parent-Elements.<br>
     * parameter3.type        Typ der Elements (2=ARCPATH, 3=FOLDER).<br>
     * parameter3.folderName  Name des Elements.</code>
     */
    DND,

    /**
     * Ablage eines Ordners im Server, der Metaschema-Name oder dessen Keywords wird über
     * paramater3.metaSchemaName[XX] übergeben.<br>
     * Der Startregistry-Schlüssel für den zu erzeugende Ordner mit Name und ID kommt mit
     * parameter3.registerInHKLM, für jede Mandante kann ein anderer NLS-neutraler Name als
     * Schlüssel verwendet werden. Er darf keine Sonderzeichen in Namen und keine Umlaute enthalten.
     */
    STDREG,

    /**
     * Ablage an einem beliebigen Punkt im Server, KeywordGeneratorList wird über
     * parameter3.keywordGeneratorList übergeben.<br>
     * Der Startregistry-Schlüssel für den zu erzeugende Ordner mit Name und ID kommt mit
     * parameter3.registerInHKLM, für jede Mandante kann ein anderer NLS-neutraler Name als
     * Schlüssel verwendet werden. Er darf keine Sonderzeichen in Namen und keine Umlaute enthalten.
     * <p>
     * Neben diesem Parameter werden weitere Parameter erzeugt (optional):<br>
     * <code>parameter3.parentId    ID des Parent-Elements.<br>
     * parameter3.type        Typ der Elements (2=ARCPATH, 3=FOLDER).</code>
     */
    SCRIPTING
  }

  /**
   * Eine Enumeration mit allen möglichen Modi für den Parameter 3 des Scripting-Events
   * {@link #eloMoveArchiveElementStart}. (interne Scriptdokumentation)
   *
   */
  public enum MoveArchiveElementMode {

    /**
     * Verschieben eines Elements per Cut & Paste.<br>
     * Neben diesem Parameter werden weitere Parameter erzeugt:<br>
     * <code>parameter3.objId           ID des Elements.<br>
     * parameter3.targetParentId   ID des Parent-Elements am Ziel.<br>
     * parameter3.sord             Element (ArcPath, Sord oder Doc) das verschoben werden soll.<br>
     * parameter3.targetParentPath Pfad des neuen Parent-Elements.</code>
     */
    NORMAL,

    /**
     * Verschieben eines Elements per Drag&Drop.<br>
     * Neben diesem Parameter werden weitere Parameter erzeugt:<br>
     * <code>parameter3.objId           ID des Elements.<br>
     * parameter3.sourceParentId   ID des Parent-Elements am Ausgangspunkt.<br>
     * parameter3.targetParentId   ID des neuen Parent-Elements.<br>
     * parameter3.sord             Element (ArcPath, Sord oder Doc) das verschoben werden soll.<br>
     * parameter3.sourceParentPath Pfad des Parent-Elements am Ausgangspunkt.<br>
     * parameter3.targetParentPath Pfad des neuen Parent-Elements.</code>
     */
    DND,

    /**
     * Rückgängig machen eines Verschiebevorgangs.<br>
     * Die Parameter werden darin der Einfachheit halber vertauscht, da effektiv ein Move in die
     * umgekehrte Richtung durchgeführt wird.<br>
     * Neben diesem Parameter werden weitere Parameter erzeugt:<br>
     * <code>parameter3.objId           ID des Elements.<br>
     * parameter3.targetParentId   ID des neuen Parent-Elements.<br>
     * parameter3.sourceParentId   ID des Parent-Elements am Ausgangspunkt.<br>
     * parameter3.sord             Element (ArcPath, Sord oder Doc) das verschoben werden soll.<br>
     * parameter3.sourceParentPath Pfad des neuen Parent-Elements.<br>
     * parameter3.targetParentPath Pfad des Parent-Elements am Ausgangspunkt.</code>
     */
    UNDO,

    /**
     * Papierkorb leeren.<br>
     * KEINE Parameter.
     */
    DELETE,

    /**
     * Verschieben eines Elements per Scripting (MOVE-Aktion im Worklow bzw. Java-API).<br>
     * Neben diesem Parameter werden weitere Parameter erzeugt:<br>
     * <code>parameter3.objId           ID des Elements.<br>
     * parameter3.sourceParentId   ID des Parent-Elements am Ausgangspunkt.<br>
     * parameter3.targetParentId   ID des neuen Parent-Elements.<br>
     * parameter3.sord             Element (ArcPath, Sord oder Doc) das verschoben werden soll.<br>
     * parameter3.sourceParentPath Pfad des Parent-Elements am Ausgangspunkt.<br>
     * parameter3.targetParentPath Pfad des neuen Parent-Elements.<br>
     * parameter3.sourceMetaSchemaName Metaschema-Name des Sords am Ausgangspunkt.<br>
     * parameter3.sourceMetaSchemaDesc Metaschema-Beschreibung des Sords am Ausgangspunkt.<br>
     * parameter3.sourceParentSord Sord vom Parent-Element am Ausgangspunkt.</code>
     * parameter3.targetParentMetaSchemaName Metaschema-Name des Sords am Ziel.<br>
     * parameter3.targetParentMetaSchemaDesc Metaschema-Beschreibung des Sords am Ziel.<br>
     * parameter3.targetParentSord Sord vom Parent-Element am Ziel.</code>
     */
    SCRIPTING
  }

  /**
   * Eine Enumeration mit allen möglichen Modi für den Parameter 3 des Scripting-Events
   * {@link #eloReferenceArchiveElementStart}. (interne Scriptdokumentation)
   *
   */
  public enum ReferenceArchiveElementMode {

    /**
     * Verweis auf ein Element per Cut & Paste.<br>
     * <code>parameter3.objId           ID des Elements.<br>
     * parameter3.targetParentId   ID des Parent-Elements am Ziel.<br>
     * parameter3.sord             Element (ArcPath, Sord oder Doc) auf den verwiesen werden soll.<br>
     * parameter3.targetParentPath Pfad des neuen Parent-Elements.</code>
     */
    NORMAL,

    /**
     * 'In elektronisches Archiv einfügen'.<br>
     * Neben diesem Parameter werden weitere Parameter erzeugt:<br>
     * <code>parameter3.objId            ID des Elements.<br>
     * parameter3.targetParentId    ID des Parent-Elements am Ziel.<br>
     * parameter3.sord              Element (ArcPath, Sord oder Doc) auf den verwiesen werden soll.<br>
     * parameter3.targetParentPath1 Pfad des neuen Parent-Elements am Ziel.<br>
     * parameter3.targetParentPath2 Pfad des Sords, auf das der intelligente Verweis erstellt
     * wurde.</code>
     */
    INSERT_INTO_ARCHIVE,

    /**
     * Verweis auf ein Element per Drag&Drop.<br>
     * <code>parameter3.objId           ID des Elements.<br>
     * parameter3.sourceParentId   ID des Parent-Elements am Ausgangspunkt.<br>
     * parameter3.targetParentId   ID des neuen Parent-Elements.<br>
     * parameter3.sord             Element (ArcPath, Sord oder Doc) das verwiesen werden soll.<br>
     * parameter3.sourceParentPath Pfad des Parent-Elements am Ausgangspunkt.<br>
     * parameter3.targetParentPath Pfad des neuen Parent-Elements.</code>
     */
    DND,

    /**
     * Verweis per Scripting (REF-Aktion im Workflow bzw. Java-API).<br>
     * Neben diesem Parameter werden weitere Parameter erzeugt:<br>
     * <code>parameter3.objId           ID des Elements.<br>
     * parameter3.sourceParentId   ID des Parent-Elements am Ausgangspunkt.<br>
     * parameter3.targetParentId   ID des neuen Parent-Elements.<br>
     * parameter3.sord             Element (ArcPath, Sord oder Doc) auf den verwiesen werden soll.<br>
     * parameter3.sourceParentPath Pfad des Parent-Elements am Ausgangspunkt.<br>
     * parameter3.targetParentPath Pfad des neuen Parent-Elements.<br>
     * parameter3.sourceMetaSchemaName Metaschema-Name des Sords am Ausgangspunkt.<br>
     * parameter3.sourceMetaSchemaDesc Metaschema-Beschreibung des Sords am Ausgangspunkt.<br>
     * parameter3.sourceParentSord Sord vom Parent-Element am Ausgangspunkt.</code>
     * parameter3.targetParentMetaSchemaName Metaschema-Name des Sords am Ziel.<br>
     * parameter3.targetParentMetaSchemaDesc Metaschema-Beschreibung des Sords am Ziel.<br>
     * parameter3.targetParentSord Sord vom Parent-Element am Ziel.</code>
     */
    SCRIPTING
  }

  /**
   * Eine Enumeration der Arbeitsbereiche des Clients. (interne Scriptdokumentation)
   *
   */
  public enum TargetWorkArea {

    /**
     * Repository.
     */
    REPOSITORY,

    /**
     * Intray.
     */
    INTRAY,

    /**
     * Clipboard.
     */
    CLIPBOARD,

    /**
     * Aufgaben.
     */
    TASKS,

    /**
     * Auschecken.
     */
    CHECKOUT,

    /**
     * Suchergebnis.
     */
    SEARCH,

    /**
     * ECMBoard.
     */
    SPACE,
  }

  /**
   * Eine Enumeration mit allen möglichen Modi für den Parameter 2 des Scripting-Events
   * {@link #eloInsertFileInIntrayStart}. (interne Scriptdokumentation)
   *
   */
  public enum IntrayFileSource {

    /**
     * Observierte Datei abgelegt.
     */
    OBSERVED_DIRECTORY_FILE,

    /**
     * Drucker-Datei abgelegt.
     */
    PRINTER_DIRECTORY_FILE,

    /**
     * Gescannte Datei abgelegt.
     */
    SCANNED_FILE,

    /**
     * Externe Datei abgelegt.
     */
    DROPPED_EXTERN_FILE,

    /**
     * Datei aus Repository abgelegt.
     */
    DROPPED_ARCHIVE_FILE,

    /**
     * Datei über Insert-Funktion abgelegt.
     */
    FCT_INSERT_FILE,

    /**
     * Datei über Neu-Funktion erzeugt.
     */
    FCT_NEW_DOCUMENT_FILE,

    /**
     * Datei über undo-Funktion wiederhergestellt.
     */
    FCT_UNDO_FILE
  }

  /**
   * Eine Enumeration der Ansichtsmodi. (interne Scriptdokumentation)
   *
   */
  public enum ViewMode {

    /**
     * Status: nichts selektiert.
     */
    NO_SELECTION,

    /**
     * Status: Objekt selektiert.
     */
    SINGLE_SELECTION,

    /**
     * Status: Mehrere Objekte selektiert.
     */
    MULTIPLE_SELECTION,

    /**
     * Status: Dokument extern geöffnet.
     */
    EXTERNAL_OPENED,

    /**
     * Status: Dokument aus Scripting übergeben.
     */
    SCRIPTING
  }
}
