package de.brivetor.client.function;

import de.brivetor.client.dialogs.sendecdelements.SendEcdElementsHelper;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.FileExtensionFilter;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.EcdUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.ix.client.EditInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Archiv-Elemente serialisieren (Ausgewählte Dokumente speichern)
 */
public class FctSaveElementAsEcd extends AbstractFunction implements SidebarFunctionInterface {

  private static Log log = LogFactory.getLog(FctSaveElementAsEcd.class);

  private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

  /**
   * Konstruktor
   * 
   * @param wsp Workspace
   */
  public FctSaveElementAsEcd(Workspace wsp) {
    super(wsp);
  }

  /**
   * Archiv-Elemente serialisieren (Ausgewählte Dokumente speichern) <BR>
   * Ruft handleSingleElement bei einem bzw. handleMultipleElements bei mehreren selektierten
   * Elementen auf
   */
  public void execute() throws Exception {
    log.debug("called");
    execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
  }

  /**
   * Archiv-Elemente serialisieren (Ausgewählte Dokumente speichern) <BR>
   * Ruft handleSingleElement bei einem bzw. handleMultipleElements bei mehreren selektierten
   * Elementen auf
   */
  @Override
  public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController)
      throws Exception {
    log.debug("called");
    int[] selIds = selectionData.getSelectedIds();
    if (selIds.length < 1) {
      throw new Exception("nothing selected ");
    }

    try {
      // Only the multi path asks for the save mode; a single element always gets its own file.
      if (selIds.length > 1) {
        // Wenn mehr als 1 Element selektiert ist
        handleMultipleElements(selIds);

      } else {
        // wenn genau ein Element selektiert ist
        handleSingleElement(selIds[0]);
      }
    } catch (Exception e) {
      log.warn("Exception while saving the ecd file: ", e);
      MessageDialog.showException(workspace, e, "SaveAsEcdFileErrorTitel", "SaveAsEcdFileErrorText");
    }
  }

  /**
   * Ein selektiertes Element wird gespeichert
   * 
   * @param selObjId objid des ausgewählten Elements
   * @throws Exception bei einem Fehler
   */
  private void handleSingleElement(int selObjId) throws Exception {
    log.debug("selObjId=" + selObjId);

    // Element auslesen
    EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(selObjId, false);
    if (editInfo == null) {
      log.info("Could not read the selected archive element");
      return;
    }
    if (editInfo.getSord() == null) {
      throw new Exception("Could not read the sord from the editInfo");
    }
    String fileName = SordUtil.getFileNameWithOption(workspace, editInfo);
    String ecdFileName = FileUtil.changeExt(fileName, "ecd");

    File selEcdFile = chooseSaveFile(ecdFileName);
    if (selEcdFile != null) {
      String fileExt = FileUtil.getExt(selEcdFile);
      // The check ignores case, so "x.ECD" is kept and only other or missing extensions are
      // replaced.
      if (!fileExt.equalsIgnoreCase("ecd")) {
        selEcdFile = FileUtil.changeExt(selEcdFile, "ecd");
      }
      writeEcdFile(selEcdFile, editInfo);
    }
  }

  /**
   * Wenn mehrere Archiv-Elemente selektiert sind, ermittelt diese Funktion, wie die
   * Ecd-Dateien gespeichert werden sollen
   * 
   * @param selIds Ids der selektierten Elemente
   * @throws Exception bei einem Fehler
   */
  private void handleMultipleElements(int[] selIds) throws Exception {
    log.debug("called");

    int currSendEcdElements = SendEcdElementsHelper.getCurrentSendEcdElementsOption(workspace);
    // -1 means the user did not choose an option; nothing is saved.
    if (currSendEcdElements == -1) {
      return;
    }

    File fileToSelect = null;

    // Wenn eine Ecd-Datei angelegt werden soll, wird als Vorschlag der Name des ersten Archivelements
    // angegeben
    if (currSendEcdElements == 2) {
      EditInfo firstElemEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(selIds[0], false);
      // If the first element cannot be read here, nothing is written; the same entry is read again
      // after the dialog, and that second read is not checked for null.
      if (firstElemEditInfo == null) {
        log.warn("Could not read the first selected entry, execution will be aborted");
        return;
      }
      fileToSelect = new File(SordUtil.getFileNameWithOption(workspace, firstElemEditInfo));
      fileToSelect = FileUtil.changeExt(fileToSelect, "ecd");
    }

    File saveDirectory = chooseSaveDirectory(fileToSelect);
    if (saveDirectory == null) {
      log.debug("Execution was aborted by user");
      return;
    }
    if (currSendEcdElements == 2) {
      // Read again after the user picked a target; the chosen path is treated as the target file
      // name, not as a folder, in this mode.
      EditInfo firstElemEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(selIds[0], false);

      // Eine gemeinsame Ecd-Datei für alle Elemente erstellen
      writeOneEcdForMultipleFiles(saveDirectory.getPath(), selIds, firstElemEditInfo);

    } else {
      // Sonst wird für jedes Element eine eigene Ecd-Datei erstellt
      writeEcdFiles(saveDirectory, selIds);
    }

  }

  /**
   * Für alle selektierten Ordnerelemente wird eine Ecd-Datei erstellt
   * 
   * @param directoryPath Pfad des Verzeichnis
   * @param selIdsTmp Ids der selektierten Elemente; Elemente ohne Leserecht werden übersprungen
   * @param firstElemEditInfo die EditInfo des ersten selektierten Archivelements
   * @throws Exception bei einem Fehler
   */
  private void writeOneEcdForMultipleFiles(String directoryPath, int[] selIdsTmp, EditInfo firstElemEditInfo)
      throws Exception {
    log.debug("called");
    try {
      workspace.setWaitCursor();
      String ecdFileName = getEcdFileName(directoryPath);

      File ecdFile = new File(ecdFileName);
      log.debug("ecdFile=" + ecdFile);
      // Declining the overwrite prompt writes nothing and adds no last used entry.
      if (ecdFile.exists()) {
        boolean overwriteFile = MessageDialog.overwriteFile(workspace, ecdFile) == ELODialog.Button.OK;
        if (!overwriteFile) {
          log.warn("The destination ecd file exists");
          return;
        }
      }
      // Elements the list cache returns no sord for are left out, so the combined file only holds
      // readable elements and can end up with none at all.
      List<Integer> selIdsList = new ArrayList<Integer>();
      for (int selId : selIdsTmp) {
        // Each id is looked up alone so a null result maps to exactly that id.
        if (workspace.getConnectionInfo().getListCache().getSords(new int[] { selId }).get(0) != null) {
          selIdsList.add(selId);
        }
      }

      int[] selIds = new int[selIdsList.size()];
      for (int i = 0; i < selIdsList.size(); i++) {
        selIds[i] = selIdsList.get(i);
      }

      // hier wird die Ecd-Datei tatsächlich geschrieben:
      EcdUtil.write(workspace, ecdFile, selIds);
      LastUsedSordsHelper.addLastUsedSord(workspace, firstElemEditInfo.getSord());

    } finally {
      workspace.setNormalCursor();
    }
  }

  /**
   * Erstellt den Dateinamen für eine Ecd-Datei
   * 
   * @param directoryPath Pfad des Verzeichnis
   * @return Dateiname für eine Ecd-Datei
   */
  private String getEcdFileName(String directoryPath) {
    log.debug("called");

    // The chooser may return a name without extension; for example "C:\out\akte" becomes
    // "C:\out\akte.ecd", while "akte.ECD" is kept as is.
    if (!FileUtil.getExt(directoryPath).equalsIgnoreCase("ecd")) {
      directoryPath += ".ecd";
    }

    log.debug("EcdFileName=" + directoryPath);
    return directoryPath;
  }

  /**
   * Speichert eine Ecd-Datei
   * 
   * @param ecdFile die zu erstellende Ecd-Datei
   * @param editInfo die EditInfo des zu serialisierenden Archivelements
   * @throws Exception bei einem Fehler
   */
  private void writeEcdFile(File ecdFile, EditInfo editInfo) throws Exception {
    log.debug("ecdFile=" + ecdFile + ", editInfo=" + editInfo);

    workspace.setWaitCursor();
    try {
      EcdUtil.write(workspace, ecdFile, editInfo.getSord().getId());
      LastUsedSordsHelper.addLastUsedSord(workspace, editInfo.getSord());
    } finally {
      workspace.setNormalCursor();
    }
  }

  /**
   * Für alle selektierten Ordnerelemente wird jeweils eine Ecd-Datei erstellt
   * 
   * @param saveDir Verzeichnis, in welchem Ecd-Dateien gespeichert werden sollen
   * @param selIds Ids der selektierten Ordnerelemente
   * @throws Exception bei einem Fehler
   */
  private void writeEcdFiles(File saveDir, int[] selIds) throws Exception {
    log.debug("saveDir=" + saveDir);

    workspace.setWaitCursor();
    try {
      for (int i = 0; i < selIds.length; i++) {
        int currObjId = selIds[i];

        // A null sord means no read access; the element is skipped before its EditInfo is read.
        if (workspace.getConnectionInfo().getListCache().getSords(new int[] { currObjId }).get(0) == null) {
          log.debug("no read access to element id " + currObjId);
          continue;
        }
        // Editinfo mit den notwendigen Daten und Attributnamen auslesen
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(currObjId, false);
        if (editInfo == null) {
          log.info("Could not read the current archive element");
          continue;
        }
        // A missing sord here aborts the whole loop, so files already written stay but later
        // elements are not processed.
        if (editInfo.getSord() == null) {
          throw new Exception("Could not get the sord from the editInfo");
        }

        String archiveElementName = SordUtil.getFileNameWithOption(workspace, editInfo);
        // The target name comes from the element name; two elements with the same name map to the
        // same file, and the second one triggers the overwrite prompt.
        String ecdFileName = saveDir.getPath() + File.separator + FileUtil.changeExt(archiveElementName, "ecd");

        File ecdFile = new File(ecdFileName);
        if (ecdFile.exists()) {
          // Wenn die Ecd-Datei bereits existiert, soll der Benutzer entscheiden können, ob diese
          // überschrieben werden soll
          boolean overwrite = (MessageDialog.overwriteFile(workspace, ecdFile) == ELODialog.Button.OK);
          // Declining skips only this element, the loop goes on with the next one.
          if (overwrite == false) {
            log.warn("The destination file exists");
            continue;
          }
        }
        // Ecd-Datei schreiben
        EcdUtil.write(workspace, ecdFile, currObjId);
        LastUsedSordsHelper.addLastUsedSord(workspace, editInfo.getSord());
      }

    } finally {
      workspace.setNormalCursor();
    }
  }

  /**
   * Ermittelt eine Datei, die geschrieben werden soll
   * 
   * @param sourceFileName Dateiname
   * @return Datei, die gespeichert werden soll
   */
  private File chooseSaveFile(String sourceFileName) {
    log.debug("sourceFileName=" + sourceFileName);

    DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(workspace);
    JFileChooser saveAs = directoryForSavingFiles.createFileChooser();

    saveAs.setDialogTitle(RibbonFactory.removeDialogDots(fctText.getString(Fct.string(121))));
    saveAs.setSelectedFile(new File(FileUtil.stripPath(sourceFileName)));

    // Cancel or an error both return null, which the caller treats as abort.
    int result = saveAs.showSaveDialog(workspace.getRootPane());

    if (result == JFileChooser.APPROVE_OPTION) {
      return saveAs.getSelectedFile();
    } else {
      log.debug("save file canceled for " + sourceFileName);
    }
    return null;
  }

  /**
   * Ermittelt ein Verzeichnis, das geschrieben werden soll
   * 
   * @param fileToSelect Name, das dem Benutzer als Vorauswahl angezeigt werden soll
   * @return Verzeichnis, das gespeichert werden soll
   */
  private File chooseSaveDirectory(File fileToSelect) {
    log.debug("fileToSelect=" + fileToSelect);

    DirectoryForSavingFiles dirForSavingFiles = new DirectoryForSavingFiles(workspace);
    JFileChooser fileChooser = dirForSavingFiles.createFileChooser();

    fileChooser.setDialogTitle(RibbonFactory.removeDialogDots(fctText.getString(Fct.string(121))));

    // With a proposed file name the chooser works on files (single ecd mode); without one only
    // directories can be picked (one file per element).
    if (fileToSelect != null) {
      fileChooser.setSelectedFile(fileToSelect);
      fileChooser.setFileFilter(new FileExtensionFilter("zip", "*.ecd"));

    } else {
      fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }

    int result = fileChooser.showSaveDialog(workspace.getRootPane());
    if (result == JFileChooser.APPROVE_OPTION) {
      File selDirect = fileChooser.getSelectedFile();
      log.debug("Selected directory : " + selDirect);
      return selDirect;
    }

    return null;
  }

  /**
   * Prüft, ob die Funktion ausgeführt werden kann
   * 
   * @param selInfo Informationen über die selektierten Elemente
   */
  public boolean isEnabled(SelectionInfo selInfo) {
    // Enabled only if at least one selected element is readable, e.g. 3 selected with 2 unreadable
    // still enables it.
    return !selInfo.isInTrayView() && selInfo.hasSelection()
        && selInfo.getSelectedItemCount() > selInfo.getNumDocumentWithoutReadAccess();
  }
}
