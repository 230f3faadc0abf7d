/*
 * Copies or moves files into the intray directory and keeps that directory tidy. insertFiles walks
 * the given files and descends into directories, going below the first level only when the
 * EloJ.B.ImportIntrayWithRecursion option is set. It skips signature, hidden, locked and Office
 * lock files, lets a script veto each file through the start event, copies it under a unique name,
 * carries its signature files along and fires the end event. The static entry points pull TIFF and
 * PDF files from the printer output directory once their grp file exists, delete orphaned es8 and
 * index sidecars, remove selected documents through the workspace's intray list, and merge two
 * TIFFs or two PDFs into a temporary file.
 */
package de.brivetor.client.intray;

import com.twelvemonkeys.contrib.tiff.TIFFUtilities;

import de.brivetor.client.guiutil.converter.helper.RegistryDelegate;
import de.brivetor.client.guiutil.converter.helper.ResolvePathHelper;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.PdfIOHelper;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.workflow.helper.PdfHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntrayHelper {

  private static Log log = LogFactory.getLog(IntrayHelper.class);

  /**
   * Gives the instance methods their options, scripting engine and connection info; the static
   * methods take a workspace argument instead.
   */
  private Workspace workspace;

  public IntrayHelper(Workspace currentWorkspace) {
    workspace = currentWorkspace;
  }

  /**
   * Starts at level 0, so directories passed in directly are always expanded. Returns the
   * destination files of successful copies only, in processing order.
   */
  public ArrayList<File> insertFiles(List<File> list, IntrayList parentList, boolean removeFiles,
      ParameterScriptEvent.IntrayFileSource intrayFileSource) {
    return insertFilesRecursion(list, parentList, removeFiles, intrayFileSource, 0);
  }

  private ArrayList<File> insertFilesRecursion(List<File> list, IntrayList parentList,
      boolean removeFiles, ParameterScriptEvent.IntrayFileSource intrayFileSource, int level) {

    log.debug("removeFiles=" + removeFiles);
    // Example with the option off: a dropped folder A is expanded at level 0, but a subfolder B
    // inside A is skipped, because B is met at level 1 where allowRecursion is false.
    boolean allowRecursion =
        level == 0 || workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ImportIntrayWithRecursion");

    EloScript scripting = workspace.getScripting();
    ArrayList<File> newFiles = new ArrayList<File>();

    for (int j = 0; j < list.size(); j++) {
      File sourceFile = list.get(j);
      if (sourceFile.isDirectory()) {
        if (allowRecursion) {
          log.debug("recursion into directory [" + sourceFile + "]");
          ArrayList<File> children = new ArrayList<>();
          File[] filesOfSourceFile = sourceFile.listFiles();
          // listFiles yields null when the directory cannot be read; such a directory then
          // contributes nothing and the loop continues.
          if (filesOfSourceFile == null) {
            log.debug("files of the current source file is null");
          } else {
            for (File f : filesOfSourceFile) {
              children.add(f);
            }
            ArrayList<File> newFiles2 =
                insertFilesRecursion(children, parentList, removeFiles, intrayFileSource, level + 1);
            newFiles.addAll(newFiles2);
          }
        }
      } else {
        String sourcePathAndName = sourceFile.getAbsolutePath();

        // Signaturdateien werden nicht eigenstaendig importiert
        String fileName = FileUtil.stripPath(sourcePathAndName);
        // A signature file is never imported on its own; it is picked up further down through
        // getSignatureFileNames of its main file.
        if (!FileUtil.isSignatureFile(fileName, workspace.getConnectionInfo().getOptions())) {

          // Hidden Dateien nicht importieren
          if (sourceFile.isHidden()) {
            log.info("file is hidden, skipping [" + sourceFile + "]");
            continue;
          }

          // Datei auch nicht importieren wenn gelockt
          if (removeFiles) {
            // The lock test runs only when moving, since only then is the source deleted after the
            // copy.
            boolean fileLocked = FileUtil.isFileLocked(sourceFile);
            if (fileLocked) {
              log.info("file is locked by OS, skipping [" + sourceFile + "]");
              continue;
            }
          }

          // MS office lock file
          if (FileUtil.isMsOfficeLockFile(sourceFile)) {
            log.info("file is MS office lock file, skipping [" + sourceFile + "]");
            continue;
          }

          // The start event is not fired for files coming back through undo. A script returning
          // skip leaves the file untouched, so it is neither copied nor deleted.
          if (scripting != null && intrayFileSource != ParameterScriptEvent.IntrayFileSource.FCT_UNDO_FILE) {
            // only if file is not signed file and not hidden file
            Object[] params = new Object[] {intrayFileSource.toString(), sourceFile};
            ScriptResult scriptResult =
                scripting.callScriptFunction(ParameterScriptEvent.eloInsertFileInIntrayStart, params);

            // Bei skip also gar nichts tun, also auch keine Signaturdatei ins Archiv einchecken ...
            if (scriptResult.isSkip()) {
              continue;
            }

          }

          // The target name is formed in the base directory of the list being filled, so an
          // existing intray file of the same name is not reused.
          String destPathAndName = FileUtil.getUniqueName(parentList.getBase(), fileName);
          if (FileUtil.copyFile(sourcePathAndName, destPathAndName)) {

            // The source is deleted only after the copy succeeded; if the copy fails the source
            // stays and the file is left out of the result.
            removeFileIfNeeded(sourcePathAndName, removeFiles);
            // SignatureFiles zusammensammeln
            ArrayList<String> signFiles = FileUtil.getSignatureFileNames(sourcePathAndName,
                workspace.getConnectionInfo().getOptions());
            for (String sigFile : signFiles) {
              if (sigFile != null) {
                // signierte dateien zusammensuchen und mitkopieren
                boolean copyResult = FileUtil.copyFile(sigFile,
                    (destPathAndName + "." + FileUtil.getExt(sigFile)));
                if (copyResult) {
                  log.debug("signature file copied to intray [" + sigFile + "]");
                }
              }
            }

            // Beim Undo wird kein End-Event ausgeloest
            if (intrayFileSource != ParameterScriptEvent.IntrayFileSource.FCT_UNDO_FILE) {
              // Fired after the signature files are in place, so a script handling the end event
              // sees the complete set.
              fireInsertDocumentEndEvent(workspace, scripting, destPathAndName);

            }

            // Only a successful copy puts the destination file into the result.
            newFiles.add(new File(destPathAndName));
          }
        }
      }
    }
    return newFiles;
  }


  /**
   * Fires the eloInsertFileInIntrayEnd event with the document object as single parameter. Since
   * this is an End-Event, a script result is not evaluated here.
   */
  private static void fireInsertDocumentEndEvent(Workspace workspace, EloScript scripting,
      String destPathAndName) {
    // Builds an IntrayData and a scripting IntrayDocument for the new file. If building them
    // throws an IOException, the event is dropped and logged, but the file remains in the intray.
    log.debug("destPathAndName=" + destPathAndName);
    if (scripting != null) {
      try {
        File intrayFile = new File(destPathAndName);
        IntrayData intrayData = new IntrayData(intrayFile, workspace.getConnectionInfo(), true);
        de.brivetor.client.scripting.items.IntrayDocument intrayDocument =
            new de.brivetor.client.scripting.items.IntrayDocument(workspace, intrayData);
        Object[] params = new Object[] {intrayDocument};
        scripting.callScriptFunction(ParameterScriptEvent.eloInsertFileInIntrayEnd, params);
      } catch (IOException exc) {
        log.warn("Exception while creating the eloInsertFileInIntrayEnd event: ", exc);
      }
    }
  }

  private static void removeFileIfNeeded(String sourcePathAndName, boolean removeFiles) {
    log.debug("removeFiles=" + removeFiles);
    // The log message for a move is written whatever the outcome of FileUtil.delete, which
    // receives its own error text.
    if (removeFiles) {
      File file = new File(sourcePathAndName);
      FileUtil.delete(file, "Error deleting file [" + file.getAbsolutePath() + "]");
      log.info("file moved to intray [" + file + "]");
    } else {
      log.info("file copied to intray [" + sourcePathAndName + "]");
    }
  }

  /**
   * Runs in two passes over the intray directory and swallows any exception with a warning; an
   * exception before deleteFiles deletes nothing. The first pass records the names of the real
   * documents. The second pass marks every es8 or index file whose name without its last extension
   * is not among them. Example: if "scan.pdf" is recorded, the sidecar "scan.pdf.es8" maps back to
   * "scan.pdf" and is kept, while "old.pdf.es8" with no "old.pdf" is deleted.
   */
  public static void removeUnneededIntrayFiles(Workspace workspace) {
    log.debug("called");
    try {

      File intrayDir = workspace.getConnectionInfo().getDirectories().getInTrayDir();
      File[] allIntrayFiles = intrayDir.listFiles();
      // listFiles returns null for a missing or unreadable intray directory; the method then stops
      // without deleting anything.
      if (allIntrayFiles == null) {
        log.debug("no intray files found, execution will be aborted");
        return;
      }

      // Need to track all seen base filenames, needed only for the first run through files
      HashSet<String> normalIntrayFiles = new HashSet<>();

      // Iterate all files once to track basic names
      for (File currFile : allIntrayFiles) {
        if (!currFile.isDirectory()) {

          String currFileExt = FileUtil.getExt(currFile);

          // Skip over es8 and index files
          if (currFileExt.equals("es8") || currFileExt.equals("index")) {
            // Sidecars are kept out of the name set, so one sidecar can never count as the
            // document that another sidecar belongs to.
            continue;
          }

          // All intray files are under a key that includes their extension
          normalIntrayFiles.add(FileUtil.getName(currFile.getPath()));
        }
      }

      // Iterate all intray files and track ones needing to be removed
      ArrayList<File> intrayFilesForDelete = new ArrayList<>();
      for (File currFile : allIntrayFiles) {
        if (!currFile.isDirectory()) {

          String currFileExt = FileUtil.getExt(currFile);
          String currFileNameWithoutExt = FileUtil.getNameWithoutExtension(currFile.getPath());

          // es8 and index files without a matching intray file are removed
          if (currFileExt.equals("es8") || currFileExt.equals("index")) {

            // Only sidecars are ever removed; documents and directories are never put on the
            // delete list.
            if (!normalIntrayFiles.contains(currFileNameWithoutExt)) {
              intrayFilesForDelete.add(currFile);
            }

          }
        }
      }

      deleteFiles(intrayFilesForDelete);

    } catch (Exception exc) {
      log.warn("Exception while deleting the unneeded intray files: ", exc);
    }
  }

  /**
   * Deletes each file independently; FileUtil.delete receives the message to report for a file
   * that cannot be removed.
   */
  private static void deleteFiles(ArrayList<File> files) {
    log.debug("called");
    files.forEach(file -> {
      FileUtil.delete(file, "Could not delete the file: " + file);
    });
  }

  /**
   * The printer directory comes from RegistryDelegate and is passed through
   * ResolvePathHelper.resolveTempPaths. An undefined or non-existent directory ends the call
   * quietly with nothing loaded.
   */
  public static void loadPrinterDirectoryFiles(Workspace workspace, IntrayList intrayList) {
    log.debug("called");

    RegistryDelegate regDelegate = new RegistryDelegate();
    String printDirectDescr = regDelegate.getPrintDirectory();
    log.debug("printDirectDescr=" + printDirectDescr);
    // Falls kein Druckerverzeichnis definiert wurde, brauchen wir auch keine
    // Dateien laden
    if (printDirectDescr == null) {
      log.debug("No printer output directory is defined, execution will be aborted");
      return;
    }

    File printerOutputDir = ResolvePathHelper.resolveTempPaths(printDirectDescr);

    // Falls das Druckerverzeichnis nicht existiert, brauchen wir auch keine Dateien laden
    if (!printerOutputDir.exists()) {
      log.debug("Printer output directory do not exists, execution will be aborted");
      return;
    }
    loadAllPrinterDirectoryFiles(workspace, intrayList, printerOutputDir);
  }

  private static void loadAllPrinterDirectoryFiles(Workspace workspace, IntrayList intrayList,
      File pdfPrinterDir) {
    log.debug("pdfPrinterDir=" + pdfPrinterDir);

    // A null listing (unreadable directory) aborts before anything is moved.
    File[] allFiles = pdfPrinterDir.listFiles();
    if (allFiles == null) {
      log.debug("Pdfprinter directory contains no files, execution will be aborted");
      return;
    }

    HashMap<File, ArrayList<File>> filesToMove = new HashMap<>();

    // zunaechst mal alle Dateien die in die Intray-Liste kommen
    // sollen in eine interne Datenstruktur legen
    for (int i = 0; i < allFiles.length; i++) {

      File currFile = allFiles[i];

      String currFileExt = FileUtil.getExt(currFile);
      // The extension test ignores case, so "scan.TIF", "scan.tiff" and "scan.Pdf" all qualify;
      // other files in the directory are ignored.
      if (currFileExt.equalsIgnoreCase("TIF") || currFileExt.equalsIgnoreCase("TIFF")
          || currFileExt.equalsIgnoreCase("PDF")) {

        // Every candidate gets a list, even an empty one, so the later get in
        // moveAndDeletePrintedFiles never yields null.
        filesToMove.put(currFile, new ArrayList<>());

        // grp-Datei
        if (hasGrpFile(currFile)) {
          // Example: for "job1.pdf" with "job1.grp" and "job1.TXT" next to it, the entry becomes
          // job1.pdf -> [job1.grp, job1.TXT]. These helper files are deleted once job1.pdf has
          // been moved.
          filesToMove.get(currFile).add(FileUtil.changeExt(currFile, "grp"));
        }
        // Druckername.TXT-Datei hinzufuegen
        if (hasTXTFile(currFile)) {
          filesToMove.get(currFile).add(FileUtil.changeExt(currFile, "TXT"));
        }
      }
    }

    moveAndDeletePrintedFiles(workspace, intrayList, filesToMove);
  }

  /**
   * Processes the collected printer files in HashMap order, which is unspecified.
   */
  private static void moveAndDeletePrintedFiles(Workspace workspace, IntrayList intrayList,
      HashMap<File, ArrayList<File>> printFilesMap) {
    log.debug("called");

    EloScript scripting = workspace.getScripting();

    for (Iterator<File> iterator = printFilesMap.keySet().iterator(); iterator.hasNext();) {
      File currFile = iterator.next();

      // Wir tun nur etwas, wenn es eine Datei gibt fuer die
      // es ein grp gibt, sonst warten wir bis das grp
      // beim spaeteren Laden dazu kommt
      if (hasGrpFile(currFile)) {
        String fileName = FileUtil.getName(currFile.getPath());
        // The intray copy keeps the printer file's name, made unique within the intray list's base
        // directory.
        String destPathAndName = FileUtil.getUniqueName(intrayList.getBase(), fileName);
        File destFile = new File(destPathAndName);

        if (scripting != null) {
          Object[] params = new Object[] {
              ParameterScriptEvent.IntrayFileSource.PRINTER_DIRECTORY_FILE.toString(), currFile
          };
          ScriptResult scriptResult =
              scripting.callScriptFunction(ParameterScriptEvent.eloInsertFileInIntrayStart, params);

          // Bei skip gar nichts tun
          if (scriptResult.isSkip()) {
            // A skip from the script leaves the printer file and its helper files in place, so the
            // next load offers the file again.
            continue;
          }
        }

        try {
          // If the move throws an IOException, the helper files are not deleted and no end event
          // fires; the failure is only logged.
          FileUtil.moveFile(currFile, destFile);
          // Datei wieder beschreibbar machen
          destFile.setWritable(true);

          ArrayList<File> printHelpFiles = printFilesMap.get(currFile);
          // die dazugehoerigen Hilfsdateien (grp, TXT) loeschen
          for (File printHelpFile : printHelpFiles) {
            FileUtil.delete(printHelpFile, "Could not delete the printer temp file");
          }

          firePrinterFileInsertEndEvent(workspace, scripting, destPathAndName);
        } catch (IOException e) {
          log.warn("Could not move the file to the intray: " + currFile, e);
        }
      }
    }
  }

  /**
   * Fires the eloInsertFileInIntrayEnd event for a printer directory file with the document object
   * as single parameter. Since this is an End-Event, a script result is not evaluated here.
   */
  private static void firePrinterFileInsertEndEvent(Workspace workspace, EloScript scripting,
      String destPathAndName) {
    log.debug("destPathAndName=" + destPathAndName);
    // Same as fireInsertDocumentEndEvent: an IOException while building the document object drops
    // the event, and the moved file stays in the intray.
    if (scripting != null) {
      try {
        File intrayFile = new File(destPathAndName);
        IntrayData intrayData = new IntrayData(intrayFile, workspace.getConnectionInfo(), true);
        de.brivetor.client.scripting.items.IntrayDocument intrayDocument =
            new de.brivetor.client.scripting.items.IntrayDocument(workspace, intrayData);
        Object[] params = new Object[] {intrayDocument};
        scripting.callScriptFunction(ParameterScriptEvent.eloInsertFileInIntrayEnd, params);
      } catch (IOException exc) {
        log.warn("Exception while creating the eloInsertPrinterDirecoryFileIntrayEnd event: ", exc);
      }
    }
  }

  /**
   * Returns false for null; otherwise reports whether a sibling file with the same name and the
   * extension grp exists.
   */
  private static boolean hasGrpFile(File file) {
    log.debug("file=" + file);
    // Wenn die uebergebene Datei null ist, kann es auch kein grp geben
    if (file == null) {
      log.debug("file is null");
      return false;
    }

    File grpFile = FileUtil.changeExt(file, "grp");
    return grpFile.exists();
  }

  /**
   * Same test as hasGrpFile, but for the sibling with the extension TXT, spelled exactly as
   * written.
   */
  private static boolean hasTXTFile(File file) {
    log.debug("file=" + file);
    // Wenn die uebergebene Datei null ist, kann es auch kein .TXT geben
    if (file == null) {
      log.debug("file is null");
      return false;
    }

    File helpTxtFile = FileUtil.changeExt(file, "TXT");
    return helpTxtFile.exists();
  }

  /**
   * An empty selection returns early. Otherwise the files are passed on in selection order, and
   * the removal itself is done by the workspace's intray list.
   */
  public static void deleteIntrayDocuments(Workspace workspace, List<IntrayData> selIntrayDatas)
      throws NavigationViewNotFoundException {
    log.debug("called");
    // Falls keine Dokument selektiert wurden, braucht die Methode nicht ausgefuehrt werden
    if (selIntrayDatas.size() == 0) {
      log.debug("No selected intray documents, execution will be aborted");
      return;
    }

    File[] selIntrayFiles = new File[selIntrayDatas.size()];

    for (int i = 0; i < selIntrayDatas.size(); i++) {
      selIntrayFiles[i] = selIntrayDatas.get(i).getFile();
    }
    workspace.getInTrayList().removeFiles(selIntrayFiles);
  }

  /**
   * Merges only like with like: two TIFFs or two PDFs. Any other pairing returns null, so callers
   * must check for it. The merged content has the target first and the source appended, and it is
   * written to a new temporary file.
   */
  public static File join(File sourceFile, File targetFile) throws Exception {
    log.debug("Join: sourceFile=" + sourceFile + ", targetFile=" + targetFile);
    if (TiffHelper.isTiff(sourceFile) && TiffHelper.isTiff(targetFile)) {
      return joinTiff(sourceFile, targetFile);
    } else if (PdfHelper.isPdfSimple(sourceFile) && PdfHelper.isPdfSimple(targetFile)) {
      return joinPdf(sourceFile, targetFile);
    }
    return null;
  }

  private static File joinPdf(File sourceFile, File targetFile) throws Exception {
    log.debug("sourceFile=" + sourceFile + ", targetFile=" + targetFile);

    File tempFile = createTemporaryFile(targetFile.getName());
    log.debug("tempFile=" + tempFile);

    List<File> fileList = new ArrayList<>();
    fileList.add(targetFile);
    fileList.add(sourceFile);
    // The list order sets the page order: the target's pages come first, then the source's.
    PdfIOHelper.mergePdfs(fileList, tempFile);

    return tempFile;
  }

  private static File joinTiff(File sourceFile, File targetFile) throws IOException {
    log.debug("sourceFile=" + sourceFile + ", targetFile=" + targetFile);

    File tempFile = createTemporaryFile(targetFile.getName());
    log.debug("tempFile=" + tempFile);

    // Same ordering as joinPdf: the target's pages first, then the source's.
    TIFFUtilities.merge(Arrays.asList(targetFile, sourceFile), tempFile);

    return tempFile;
  }

  private static File createTemporaryFile(String fileName) {
    log.debug("fileName=" + fileName);

    // The temp directory is taken from the current workspace in GlobalInfo, not from a workspace
    // argument.
    File tempDir = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getDirectories().getTempDir();
    log.debug("Temp dir: " + tempDir);

    File uniqueTempFile = FileUtil.getUniqueFile(tempDir, fileName);
    // deleteOnExit has the JVM remove the merged file at normal shutdown, so callers must copy or
    // move it if they want to keep it.
    uniqueTempFile.deleteOnExit();

    return uniqueTempFile;
  }
}
