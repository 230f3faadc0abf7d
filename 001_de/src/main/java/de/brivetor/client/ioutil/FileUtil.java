/*
 * Static file helpers for the client, built around file extensions: tests for document, image,
 * mail and archive side-file types, and builders for side files made by appending a suffix such as
 * .es8, .json, .index, .ewf or .p7s to a document path. Unique target names come from
 * getUniqueFile, which adds "(n)" counters and can reuse an existing file with identical content;
 * createUniqueTempFile builds on it to place copies in the workspace temp directory and record
 * them in the encryption cache. Other groups cover copy, move and delete with logged failures,
 * Swing file selection that remembers the last folder, size formatting, per-page OCR files, lock
 * detection, and duplicate searches against the archive server.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.eloview.ocr.OcrFile;
import de.brivetor.client.eloview.preview.Mail_EML_Preview;
import de.brivetor.client.guiutil.EloFileChooser;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.dnd.OutlookData;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.helper.SignatureExtensionsHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.FindByAspectValue;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindByVersion;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.IndexSearchOperator;
import de.brivetor.ix.client.IndexSearchStringValue;
import de.brivetor.ix.client.IndexSearchValue;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.utils.TimeStamp;
import de.brivetor.utils.io.EloFile;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class FileUtil
{

  /**
   * Shared logger; most failures in this class are logged here and turned into a false or null
   * result rather than thrown.
   */
  private static Log log = LogFactory.getLog(FileUtil.class);

  /**
   * Single shared instance behind deleteIllegalChars and replaceIllegalChars, so every caller gets
   * the same name sanitising rules.
   */
  private static FilenameHelper filenameHelper = new FilenameHelper();

  /**
   * Extension constants hold no leading dot and are lowercase; the is* checks compare them against
   * getLowerCaseExt, which folds case first.
   */
  public static final String BMP_EXTENSION = "bmp";
  public static final String PNG_EXTENSION = "png";
  public static final String JPG_EXTENSION = "jpg";
  public static final String JPEG_EXTENSION = "jpeg";
  public static final String TIF_EXTENSION = "tif";
  public static final String TIFF_EXTENSION = "tiff";
  public static final String URL_EXTENSION = "url";
  public static final String GIF_EXTENSION = "gif";

  public static final String PDF_EXTENSION = "pdf";

  public static final String ICO_EXTENSION = "ico";

  /**
   * Array form so both the type checks and other code can enumerate the whole family; the String
   * overloads copy it into a set on each call.
   */
  public static final String[] WORD_EXTENSIONS = { "ad", "cnv", "doc",
          "docm","docx", "dot", "dotm", "dotx", "svd", "wbk", "wll" };
  public static final String[] EXCEL_EXTENSIONS = { "xls",
          "xlsx", "xar", "xl", "xla", "xlam", "xlb", "xlc",
          "xll", "xlm", "xlsb", "xlsm", "xlt", "xltm", "xltx", "xlw" };
  public static final String XLTX_EXTENSION = "xltx";

  public static final String PPT_EXTENSION = "ppt";

  public static final String PPTX_EXTENSION = "pptx";
  public static final String POTX_EXTENSION = "potx";

  public static final String MSG_EXTENSION = "msg";
  public static final String EML_EXTENSION = "eml";
  public static final String HTML_EXTENSION = "html";
  public static final String HTM_EXTENSION = "htm";
  public static final String RTF_EXTENSION = "rtf";
  public static final String EMF_EXTENSION = "emf";
  public static final String WMF_EXTENSION = "wmf";
  public static final String MMF_EXTENSION = "mmf";
  public static final String JS_EXTENSION = "js";
  public static final String JSON_EXTENSION = "json";
  public static final String JAR_EXTENSION = "jar";
  public static final String TXT_EXTENSION = "txt";
  public static final String DXL_EXTENSION = "dxl";
  public static final String ZIP_EXTENSION = "zip";

  public static final String HEIF_EXTENSION = "heif";
  public static final String HEIC_EXTENSION = "heic";

  /**
   * OCR page files live in an "ocr" folder beside the document; getOcrFiles and deleteOcrPageFile
   * both resolve it through here.
   */
  public static File getOcrSubfolder(File directory) {
    return new File(directory, "ocr");
  }

  public static File getOcrFile(File file)
  {
    File ocrFile = OcrFile.getOcrFileWithoutPage(file);
    log.debug("ocrFile : " + ocrFile);
    return ocrFile;
  }

  public static File getEswFile(File file)
  {
    // Appends to the full name rather than replacing the extension, so "a.pdf" maps to "a.pdf.es8"
    // and the document's own extension stays recoverable.
    return new File(file.getAbsolutePath() + ".es8");
  }

  public static File getCheckoutLock(Workspace workspace)
  {
    // One lock file per check-out directory; isLockFile recognises it by its "lock" extension.
    File directory = workspace.getConnectionInfo().getDirectories().getCheckOutDir();
    return new File(directory, "elo.lock");
  }

  public static File getEswFile(File dir, String name)
  {
    return new File(dir, name + ".es8");
  }

  public static File getJsonFile(File file)
  {
    return new File(file.getAbsolutePath() + ".json");
  }

  public static File getIndexFile(File file)
  {
    return new File(file.getAbsolutePath() + ".index");
  }

  public static boolean isEswFile(File file)
  {
    // A null file yields false instead of an exception; the same guard pattern is used by most
    // File-based checks below.
    return ((file != null) && (getLowerCaseExt(file).equals("es8")));
  }

  public static boolean isLockFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals("lock")));
  }

  public static boolean isEwfFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals("ewf")));
  }

  public static boolean isPdfFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals(PDF_EXTENSION)));
  }

  public static boolean isPdfFile(String ext)
  {
    // Lowercased with Locale.ENGLISH so the comparison does not depend on the default locale's
    // case rules.
    ext = ext.toLowerCase(Locale.ENGLISH);
    return (ext.equals(PDF_EXTENSION));
  }

  public static boolean isExcelFile(File file)
  {
    if (file == null) {
      return false;
    }
    String ext = getLowerCaseExt(file);
    return isExcelFile(ext);
  }

  public static boolean isExcelFile(String ext)
  {
    // The set is rebuilt on each call; the extension is lowercased before lookup, so "XLSX"
    // matches.
    HashSet<String> excelExtensionsSet = new HashSet<>();
    for (String s : EXCEL_EXTENSIONS) {
      excelExtensionsSet.add(s);
    }
    return excelExtensionsSet.contains(ext.toLowerCase(Locale.ENGLISH));
  }

  public static boolean isWordFile(File file)
  {
    if (file == null) {
      return false;
    }
    String ext = getLowerCaseExt(file);
    return isWordFile(ext);
  }

  public static boolean isWordFile(String ext)
  {
    HashSet<String> wordExtensionsSet = new HashSet<>();
    for (String s : WORD_EXTENSIONS) {
      wordExtensionsSet.add(s);
    }
    return wordExtensionsSet.contains(ext);
  }

  public static boolean isTiffFile(File file)
  {
    if (file == null) {
      return false;
    }
    String ext = getLowerCaseExt(file);
    return ((ext.equals(TIF_EXTENSION)) || (ext.equals(TIFF_EXTENSION)));
  }

  public static boolean isTiffFile(String ext)
  {
    ext = ext.toLowerCase(Locale.ENGLISH);
    return ((ext.equals(TIF_EXTENSION)) || (ext.equals(TIFF_EXTENSION)));
  }

  public static boolean isUrlFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals(URL_EXTENSION)));
  }

  public static boolean isEmlFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals(EML_EXTENSION)));
  }

  public static boolean isEmlFile(String ext)
  {
    ext = ext.toLowerCase(Locale.ENGLISH);
    return (ext.equals(EML_EXTENSION));
  }

  public static boolean isMsgFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals(MSG_EXTENSION)));
  }

  public static boolean isMsgFile(String ext)
  {
    ext = ext.toLowerCase(Locale.ENGLISH);
    return (ext.equals(MSG_EXTENSION));
  }

  public static boolean isBmpFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals(BMP_EXTENSION)));
  }

  public static boolean isGifFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals(GIF_EXTENSION)));
  }

  public static boolean isMmfFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals(MMF_EXTENSION)));
  }

  public static boolean isWmfFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals(WMF_EXTENSION)));
  }

  public static boolean isPngFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals(PNG_EXTENSION)));
  }

  public static boolean isIcoFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals(ICO_EXTENSION)));
  }

  public static boolean isJpegFile(File file)
  {
    String ext = getLowerCaseExt(file);
    return ((ext.equals(JPG_EXTENSION)) || (ext.equals(JPEG_EXTENSION)));
  }

  /**
   * Tests for the two encrypted-document extensions; the String overloads like this one expect a
   * non-null extension.
   */
  public static boolean isEncrypted(String ext)
  {
    ext = ext.toLowerCase(Locale.ENGLISH);
    return ((ext.equals("etf")) || (ext.equals("ecf")));
  }

  public static boolean isHeifFile(File file)
  {
    if (file == null) {
      return false;
    }

    String ext = getLowerCaseExt(file);

    return ((ext.equals(HEIF_EXTENSION)) || (ext.equals(HEIC_EXTENSION)));
  }

  /**
   * Only TIFF, JPEG, BMP, PNG and HEIF count here; the GIF, ICO and WMF checks exist but are not
   * part of this set.
   */
  public static boolean isImageFile(File file)
  {
    return (   isTiffFile(file) || isJpegFile(file) || isBmpFile(file)
            || isPngFile(file) || isHeifFile(file) );
  }

  public static boolean isAllImageFiles(Iterable<File> files)
  {
    // Stops at the first non-image file; an empty collection yields true.
    for (File file : files) {
      if (!FileUtil.isImageFile(file)) {
        return false;
      }
    }
    return true;
  }

  public static File getEwfFile(File file)
  {
    return new File(file.getAbsolutePath() + ".ewf");
  }

  public static boolean isIndexFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals("index")));
  }

  public static boolean isJsFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals(JS_EXTENSION)));
  }

  public static boolean isJarFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals(JAR_EXTENSION)));
  }

  public static File getEtfFile(File file)
  {
    // Keeps the original extension inside the new one: "scan.pdf" becomes "scan.pdf.etf", because
    // changeExt replaces "pdf" with "pdf.etf".
    String fileExt = getExt(file);
    File etfFile = changeExt(file, fileExt + ".etf");
    return etfFile;
  }

  public static File getSignatureFile(File file)
  {
    // Builds the name next to the document: "a.pdf" gives "a.pdf.p7s" in the same directory.
    return new File(file.getParent(), file.getName() + ".p7s");
  }

  public static boolean isOcrFile(File file)
  {
    return ((file != null) && (getLowerCaseExt(file).equals("ocr")));
  }

  public static String changeExt(String fileName, String newExt)
  {
    // Null or empty names return null so callers can detect that nothing was produced.
    if ( (fileName == null) || (fileName.length()==0) ) {
      return null;
    }

    StringBuffer sb = new StringBuffer();
    sb.append(FilenameUtils.removeExtension(fileName));
    // Accepts the new extension with or without its dot: ("report.txt", "pdf") and ("report.txt",
    // ".pdf") both give "report.pdf".
    if (!newExt.startsWith(".")) {
      sb.append('.');
    }
    sb.append(newExt);
    return sb.toString();
  }

  public static File changeExt(File file, String newExt)
  {
    return new File(FileUtil.changeExt(file.getPath(), newExt));
  }

  public static String getExt(String fileName)
  {
    return FilenameUtils.getExtension(fileName);
  }

  public static String getExt(File file)
  {
    // A null file yields "" rather than null, which lets getLowerCaseExt and the is* checks call
    // string methods on the result safely.
    return (  (file != null) ? FilenameUtils.getExtension(file.getName()) : "" );
  }

  public static String getLowerCaseExt(File file)
  {
    return getExt(file).toLowerCase(Locale.ENGLISH);
  }

  public static boolean isSignatureFile(String fileName, Options options)
  {
    if (fileName == null) {
      return false;
    }
    String ext;
    // A name without any dot is treated as a bare extension, so callers may pass either "x.p7s" or
    // just "p7s"; the match against the configured list ignores case.
    if (fileName.indexOf('.') < 0) {
      ext = fileName;
    } else {
      ext = getExt(fileName);
    }

    Vector<String> signatureFileExtensions = SignatureExtensionsHelper.getSignatureExtensions(options);
    for (String item : signatureFileExtensions) {
      if (item.equalsIgnoreCase(ext)) {
        return true;
      }
    }
    return false;
  }

  public static File getSignatureFile(File file, Options options)
  {
    log.debug("file=" + file);
    if (file == null) {
      return null;
    }

    Vector<String> signExtensions = SignatureExtensionsHelper.getSignatureExtensions(options);
    // Returns the first existing candidate in the order the configured extensions are listed, even
    // if more than one signature file exists.
    for (String signExt : signExtensions) {
      File signFile = new File(file.getPath() + "." + signExt);
      if (signFile.exists()) {
        return signFile;
      }
    }
    return null;
  }

  public static ArrayList<String> getSignatureFileNames(String fileName, Options options)
  {
    log.debug("fileName=" + fileName);
    if (fileName == null) {
      return null;
    }

    Vector<String> signExtensions = SignatureExtensionsHelper.getSignatureExtensions(options);
    // Unlike getSignatureFile this collects every existing candidate as absolute paths; the result
    // is empty rather than null when none exist, and null only for a null name.
    ArrayList<String> signFiles = new ArrayList<>();
    for (String signExt : signExtensions) {
      File signFile = new File(fileName + "." + signExt);
      if ((signFile != null) && (signFile.exists())) {
        signFiles.add(signFile.getAbsolutePath());
      }
    }
    return signFiles;
  }

  public static String getNameWithoutExtension(String filePath)
  {
    String name = FilenameUtils.getName(filePath);
    return FilenameUtils.removeExtension(name);
  }

  public static String getName(String filePath)
  {
    return FilenameUtils.getName(filePath);
  }

  public static boolean hasExtension(File file,String fileExtension) {
    return FilenameUtils.isExtension(file.getName(), fileExtension);
  }

  public static String stripPath(String fileName)
  {
    return FilenameUtils.getName(fileName);
  }

  public static String getPath(String fileName)
  {
    return FilenameUtils.getFullPathNoEndSeparator(fileName);
  }

  public static String getNewName(String oldName, String renumber)
  {
    // Inserts the suffix between base name and extension: ("scan.tif", "_2") gives "scan_2.tif".
    StringBuffer sb = new StringBuffer();
    sb.append(FilenameUtils.removeExtension(oldName));
    sb.append(renumber);
    sb.append('.');
    sb.append(FilenameUtils.getExtension(oldName));
    return sb.toString();
  }

  public static File getUniqueFile(File dir, String nameWithExtension){
    return getUniqueFile(dir, nameWithExtension, null);
  }

  public static File getUniqueFile(File dir, String nameWithExtension,
                                   File source) {
    // Illegal characters are replaced before probing, so the returned file name can differ from
    // the one passed in even when no collision occurs.
    nameWithExtension = replaceIllegalChars(nameWithExtension);

    File targetFile = new File(dir, nameWithExtension);
    File originalFile = targetFile;

    int count = 1;
    String sourceHash = null;

    while (targetFile.exists()) {

      // The source hash is computed lazily, once, and only if a collision happens and a source was
      // given.
      if (sourceHash == null && source != null) {
        sourceHash = getHash(source);
      }

      // an existing file with identical content is reused
      if (sourceHash != null && sourceHash.equals(getHash(targetFile))) {
        break;
      }

      // Counters are always applied to the original name, so collisions on "report.pdf" try
      // "report(1).pdf", then "report(2).pdf", never "report(1)(2).pdf".
      targetFile = getNextFile(originalFile, count);
      count++;
    }

    // The returned file either does not exist yet, or exists with the same MD5 as the source;
    // callers such as createUniqueTempFile rely on this to skip the copy.
    log.debug("unique file is [" + targetFile + "]");
    return targetFile;
  }

  /**
   * MD5 of the full content; any read error yields null, which makes the equality test in
   * getUniqueFile fail and the search move on to the next counter.
   */
  private static String getHash(File file) {
    try (FileInputStream fis = new FileInputStream(file)) {
      return DigestUtils.md5Hex(fis);
    } catch (IOException e) {
      return null;
    }
  }

  private static File getNextFile(File originalFile, int counter) {
    String basePath = FilenameUtils.removeExtension(originalFile.getAbsolutePath());
    String extension = FilenameUtils.getExtension(originalFile.getAbsolutePath());
    StringBuilder sb = new StringBuilder();
    sb.append(basePath);
    sb.append('(');
    sb.append(counter);
    sb.append(')');
    // Names without an extension get no trailing dot: "README" becomes "README(1)".
    if ( extension.length() > 0 ) {
      sb.append('.');
      sb.append(extension);
    }
    return new File(sb.toString());
  }

  public static String getUniqueName(File destDir, String sourceName)
  {
    return getUniqueFile(destDir, sourceName).getPath();
  }

  public static String getUrl(File file)
  throws IOException
  {
    if (FileUtil.isUrlFile(file)) {
      // Recognises the Windows shortcut layout; the 24 is the length of the header
      // "[InternetShortcut]" (18) plus CRLF (2) plus "URL=" (4), so the URL starts right after it.
      String content = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
      if (content.startsWith("[InternetShortcut]\r\nURL=")) {
        // The URL ends at the next carriage return; if none follows, the rest of the content is
        // used.
        int endPos = content.indexOf("\r", 24);
        if (endPos > 0) {
          return content.substring(24, endPos).trim();
        }
        return content.substring(24).trim();
      }
    }
    // Any other file, or a shortcut without that header, is returned as its own file: URL.
    return file.toURI().toURL().toString();
  }

  public static boolean copyFile(String sourceFile, String destFile)
  {
    try {
      File destinationFile = new File(destFile);
      // Overwrites an existing destination; the copy is then made writable, and any IOException is
      // logged and reported as false.
      FileUtils.copyFile(new File(sourceFile), destinationFile, StandardCopyOption.REPLACE_EXISTING);
      destinationFile.setWritable(true);
      return true;
    } catch (IOException exc){
      log.error("could not copy file from [" + sourceFile + "] to [" + destFile + "]", exc);
      return false;
    }
  }

  public static boolean copyFileUnique( File sourceFile, File destDir, String destName ) {
    File destFile = new File(destDir, destName);
    String ext = FileUtil.getExt(destName);
    destName = FilenameUtils.removeExtension(destName);
    try
    {
      int cnt = 1;
      // check for destination file existence
      while (destFile.exists()) {
        destFile = new File(destDir, destName + "(" + cnt + ")." + ext);
        cnt++;
      }
      FileUtils.copyFile(sourceFile, destFile, StandardCopyOption.REPLACE_EXISTING );
      destFile.setWritable(true);
      return true;
    }
    catch (IOException ex)
    {
      log.info("cannot copy file", ex);
    }
    return false;
  }

  public static File createUniqueTempFile(Workspace workspace, File sourceFile, String name, int encryptionSet)
    throws IOException
  {
    File destFile = FileUtil.getUniqueFile(workspace.getConnectionInfo().getDirectories().getTempDir(), name, sourceFile);
    // When getUniqueFile returned an existing file with identical content, that file is reused and
    // no copy is made.
    if (!destFile.exists()) {
      FileUtils.copyFile(sourceFile, destFile, StandardCopyOption.REPLACE_EXISTING);
      destFile.setWritable(true);
    }
    destFile.setWritable(true);
    // Both the source and its temp copy are registered under the same encryption set, so they are
    // handled together by the encryption cache.
    if (encryptionSet > 0) {
      workspace.getConnectionInfo().getEncryptionCache().addDocumentToList(encryptionSet, sourceFile);
      workspace.getConnectionInfo().getEncryptionCache().addDocumentToList(encryptionSet, destFile);
    }
    return destFile;
  }

  public static File createUniqueTempFile(Workspace workspace, File sourceFile, EditInfo editInfo)
    throws IOException
  {
    if (editInfo != null) {
      String name = SordUtil.getFileNameWithOption(workspace, editInfo);
      // Falls back to a fixed placeholder when no usable name can be derived from the archive
      // entry.
      if ( name == null || name.isEmpty() ) {
        name = "Unnamed";
      }
      String targetExt = FileUtil.getExt(sourceFile);
      // Forces the temp name to carry the source file's extension: name "Invoice" with source
      // "scan.pdf" becomes "Invoice.pdf".
      if (!FileUtil.getExt(name).equals(targetExt))
      {
        name = FileUtil.changeExt(name, FileUtil.getExt(sourceFile));
        // With an extensionless source, changeExt leaves "Invoice." behind; the trailing dot is
        // cut to give "Invoice".
        if ((targetExt.length() == 0) &&
                (name.endsWith("."))) {
          name = name.substring(0, name.length() - 1);
        }
      }

      // The document version's encryption set wins over the entry's details when a version is
      // present; entries without a positive id are treated as unencrypted.
      int encrySet = editInfo.getSord().getDetails().getEncryptionSet();
      if (editInfo.getSord().getDocVersion() != null) {
        encrySet = editInfo.getSord().getDocVersion().getEncryptionSet();
      }
      if (editInfo.getSord().getId() <= 0) {
        encrySet = 0;
      }
      return FileUtil.createUniqueTempFile(workspace, sourceFile, name, encrySet);
    }
    // Without edit information the source name is kept and no encryption set is recorded.
    return FileUtil.createUniqueTempFile(workspace, sourceFile, sourceFile.getName(), 0);
  }

  public static String deleteIllegalChars(String string)
  {
    return filenameHelper.deleteIllegalChars(string);
  }

  public static String replaceIllegalChars(String string)
  {
    return filenameHelper.replaceIllegalChars(string);
  }

  public static String removePath(String string) {
    int last = Math.max(string.lastIndexOf('\\'), string.lastIndexOf('/'));
    if (last > -1) {
      return string.substring(last);
    }
    return string;
  }

  public static File[] loadFiles(Component parent, Workspace workspace, String sourceFileName, String dialogTitle, int fileSelectionMode, boolean multiSelectionEnabled)
  {
    log.debug("called");
    ConnectionInfo connect = workspace.getConnectionInfo();
    JFileChooser fileChooser = new EloFileChooser();
    fileChooser.setFileSelectionMode(fileSelectionMode);
    fileChooser.setMultiSelectionEnabled(multiSelectionEnabled);
    fileChooser.setDialogTitle(dialogTitle);
    // Starts in the folder stored under this option and, on approval, writes the chosen folder
    // back so the next dialog opens there.
    fileChooser.setCurrentDirectory(new File(connect.getOptions().getString("EloJ.S.LoadFromPath")));
    if (sourceFileName != null) {
      fileChooser.setSelectedFile(new File(FileUtil.stripPath(sourceFileName)));
    }
    int result = fileChooser.showOpenDialog(parent);
    if (result == JFileChooser.APPROVE_OPTION) {
      connect.getOptions().setString("EloJ.S.LoadFromPath", fileChooser.getCurrentDirectory().getAbsolutePath());
      File[] selectedFiles = null;
      if (multiSelectionEnabled) {
        selectedFiles = fileChooser.getSelectedFiles();
      } else {
        selectedFiles = new File[] {fileChooser.getSelectedFile() };
      }
      for (int i=0;i<selectedFiles.length;i++) {
        File selectedFile = selectedFiles[i];
        boolean fileExists = selectedFile.exists();
        // Each missing selection triggers a warning and a fresh chooser; cancelling it abandons
        // the whole selection and returns null.
        while (!fileExists) {
          MessageDialog.showWarning(workspace, "FileNotFoundTitle", "FileNotFoundText", selectedFile.getPath());
          fileChooser = new EloFileChooser();
          fileChooser.setFileSelectionMode(fileSelectionMode);
          fileChooser.setMultiSelectionEnabled(multiSelectionEnabled);
          fileChooser.setSelectedFile(selectedFile);
          fileChooser.setDialogTitle(dialogTitle);
          result = fileChooser.showOpenDialog(parent);
          if (result == JFileChooser.CANCEL_OPTION) {
            return null;
          }
          selectedFile = fileChooser.getSelectedFile();
          fileExists = selectedFile.exists();
          // Once an existing file is chosen, the whole selection is replaced by the new chooser's
          // result, not merged with earlier entries.
          if (fileExists) {
            if (multiSelectionEnabled) {
              selectedFiles = fileChooser.getSelectedFiles();
            } else {
              selectedFiles = new File[] { selectedFile };
            }
          }
        } // end while
      }
      return selectedFiles;
    }
    return null;
  }

  public static String getReadableFilesize(long fileSizeByte, ResourceBundle commonText, boolean tableStyle)
  {
    StringBuffer buf = new StringBuffer();
    String unit = commonText.getString("KiloByteAbbr");
    // Zero bytes short-circuits to "0" in kilobytes; any other size below 1024 bytes is shown as 1
    // KB, so small files never display as 0.
    if (fileSizeByte == 0L) {
      return "0 " + unit;
    }
    double size = fileSizeByte;
    if (size < 1024.0D) {
      size = 1.0D;
    } else {
      size /= 1024.0D;
    }
    DecimalFormat fmt = new DecimalFormat("###,###,###,###,###");
    // Table style keeps whole kilobytes for column alignment; otherwise one decimal and larger
    // units are used. For 3,145,728 bytes the table form is "3,072 KB" and the other form "3 MB".
    if (!tableStyle) {
      fmt = new DecimalFormat("###,###,###,###,###.#");
      if (size > 1024.0D) {
        size /= 1024.0D;
        unit = commonText.getString("MegaByteAbbr");
        if (size > 1024.0D) {
          size /= 1024.0D;
          unit = commonText.getString("GigaByteAbbr");
        }
      }
    }
    buf.append(fmt.format(size));
    buf.append(" ");

    buf.append(unit);

    return buf.toString();
  }

  public static String readTextFileUTF(File textFile)
    throws IOException
  {
    String encoding = null;
    // The encoding passed to UnicodeReader is null; lines are joined with the platform line
    // separator, so line endings are normalised and a separator follows the last line too.
    try (BufferedReader br = new BufferedReader(new UnicodeReader(new FileInputStream(textFile), encoding))) {
      StringBuffer sb = new StringBuffer();
      String nextLine = "";
      String lineSep = System.getProperty("line.separator");
      while ((nextLine = br.readLine()) != null) {
        sb.append(nextLine);
        sb.append(lineSep);
      }
      return sb.toString();
    }
  }

  public static void writeTextFileUTF(final File textFile, final String content)
          throws IOException {
    // Files.write creates or truncates the target; the text is written as UTF-8 bytes with no byte
    // order mark.
    byte[] bytes = content.getBytes(Charset.forName("UTF-8"));
    Files.write(textFile.toPath(), bytes);
  }

  public static String getIsoDate(File file)
  {
    // File.lastModified returns 0 for a missing file, so such a file yields the date of the epoch.
    long time = file.lastModified();
    TimeStamp ts = new TimeStamp(time);
    return ts.toISODate();
  }

  public static boolean delete(File file, String errorMsg)
  {
    try {
      log.debug(file);

      // The write flag is cleared first so read-only files can be removed; a missing file makes
      // Files.delete throw and the method return false.
      file.setWritable(true);
      Files.delete(file.toPath());

      return true;
    } catch (IOException | NullPointerException exc) {
      log.warn(errorMsg, exc);
    }
    return false;
  }

  public static boolean deleteIfExists(File file, String errorMsg)
  {
    try {

      log.debug(file);

      // Unlike delete, a null or already missing file counts as success and returns true.
      if (null != file) {
        file.setWritable(true);
        Files.deleteIfExists(file.toPath());
      }
      return true;
    } catch (IOException exc) {
      log.warn(errorMsg, exc);
    }
    return false;
  }

  public static java.util.List<EditInfo> findDoublet(Workspace workspace, EloFile eloFile) throws Exception {

    SordC sordC = workspace.getConnectionInfo().getConst().getSORD();

    List<Sord> doubletes = new ArrayList<>();

    // Ordinary files are matched by content MD5 of work versions; mail files are matched by their
    // mail identifiers instead, since the content test is skipped for them.
    if ( !isMsgFile(eloFile) && !isEmlFile(eloFile) ) {

      String md5Value = eloFile.createMd5();

      FindResult findResult = null;

      try {
        SordZ sordZ = new SordZ(sordC.getMbParentId() | sordC.getMbRefPaths());
        FindInfo findInfo = new FindInfo();
        FindByVersion findByVersion = new FindByVersion();
        findByVersion.setWorkVersionOnly(true);
        findInfo.setFindByVersion(findByVersion);
        findInfo.getFindByVersion().setVersionMD5(md5Value);

        // At most 10 matches are fetched; only parent and reference path data are requested for
        // each entry.
        findResult = workspace.getConnectionInfo().getIx().findFirstSords(findInfo, 10, sordZ);

        doubletes.addAll(Arrays.asList(findResult.getSords()));
      } catch (Exception exc) {
        log.debug("search for file doublet failed", exc);
      } finally {
        if (findResult != null) {
          // The server-side search is closed in finally so it is released even when reading the
          // result fails.
          workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId());
        }
      }

    } else {

      OutlookData outlookData = null;
      if ( !FileUtil.isMsgFile(eloFile) ) {
        outlookData = Mail_EML_Preview.getEmlFileContent(eloFile, false);
      } else {
        outlookData = IntrayData.getMsgData(workspace.getConnectionInfo(), eloFile, false);
      }

      if (outlookData != null) {

        // A mail without a search key cannot be matched, so an empty list is returned without
        // querying the server.
        if (outlookData.getSearchKey() == null || outlookData.getSearchKey().length() == 0) {
          return Collections.emptyList();
        }

        FindResult findResultObjKeys = null;
        FindResult findResultAspects = null;

        SordZ sordZ = new SordZ(sordC.getMbParentId() | sordC.getMbRefPaths() | sordC.getMbObjKeys());

        try {
          ObjKey elooutl = new ObjKey();
          elooutl.setName("ELOOUTL3");
          elooutl.setData(new String[] {outlookData.getSearchKey()});

          FindInfo findInfoObjKeys = new FindInfo();
          findInfoObjKeys.setFindByIndex(new FindByIndex());
          findInfoObjKeys.getFindByIndex().setObjKeys(new ObjKey[] { elooutl });

          FindInfo findInfoAspects = new FindInfo();
          findInfoAspects.setFindByIndex(new FindByIndex());
          HashMap<String, FindByAspectValue> aspects = new HashMap<>();
          FindByAspectValue fbav = new FindByAspectValue(new IndexSearchValue(new IndexSearchStringValue(IndexSearchOperator.EQUALS, outlookData.getMessageID()), new IndexSearchStringValue[0]));
          aspects.put("ID¶¶MSGID", fbav);
          findInfoAspects.getFindByIndex().setAspects(aspects);

          // Two separate searches run, one by object key and one by message id aspect; their
          // results are concatenated without removing entries that appear in both.
          findResultObjKeys = workspace.getConnectionInfo().getIx().findFirstSords(findInfoObjKeys, 10, sordZ);
          doubletes.addAll(Arrays.asList(findResultObjKeys.getSords()));

          findResultAspects = workspace.getConnectionInfo().getIx().findFirstSords(findInfoAspects, 10, sordZ);
          doubletes.addAll(Arrays.asList(findResultAspects.getSords()));

        } catch (Exception exc) {
          log.info("search for email doublet failed", exc);
        } finally {
          if (findResultObjKeys != null) {
            workspace.getConnectionInfo().getIx().findClose(findResultObjKeys.getSearchId());
          }
          if (findResultAspects != null) {
            workspace.getConnectionInfo().getIx().findClose(findResultAspects.getSearchId());
          }
        }
      }
    }

    // Each found entry is wrapped in its own EditInfo; Stream.toList yields an unmodifiable list.
    return doubletes.stream().parallel().map(sord -> {
      EditInfo wrapped = new EditInfo();
      wrapped.setSord(sord);
      return wrapped;
    }).toList();
  }

  public static String getLegalFileName(String fileName, ConnectionInfo connect)
  {
    String newFileName = fileName;
    if ( (fileName == null) || (fileName.length()==0) ) {
      return null;
    }
    // Five characters of the allowed key length are kept for the extension: with a limit of 255
    // the base name is cut to 250 characters and the original extension is re-attached.
    int maxLengthFileName = connect.getConst().getOBJ_KEY().getLnData();
    int maxLengthFilenameWithoutExt = maxLengthFileName - 5;
    String fileNameWithoutExt = FileUtil.getNameWithoutExtension(fileName);
    String fileExt = FileUtil.getExt(fileName);
    if ( (fileNameWithoutExt != null) && (fileNameWithoutExt.length() > maxLengthFilenameWithoutExt) ) {
      fileNameWithoutExt = fileNameWithoutExt.substring(0, maxLengthFilenameWithoutExt);
      newFileName = (fileExt.length() > 0) ? fileNameWithoutExt + "." + fileExt : fileNameWithoutExt;
    }
    return newFileName;
  }

  public static String getLegalArchiveElementName(String archElemName, ConnectionInfo connect) {
    log.debug("archElemName=" + archElemName);
    String newArchElemName = archElemName;

    // Null or empty names give an empty string, unlike getLegalFileName which returns null.
    if ((archElemName == null) || (archElemName.length() == 0)) {
      return "";
    }

    // Only names longer than the server's name length are shortened; shorter names are returned
    // unchanged.
    int maxLength = connect.getConst().getSORD().getLnName();
    if (newArchElemName.length() > maxLength) {
      newArchElemName = newArchElemName.substring(0, maxLength - 1);
    }

    return newArchElemName;
  }

  public static List<File> getOcrFiles(File documentFile) {
    // The document name is quoted so dots and other regex characters in it match literally; page
    // files carry a four-digit suffix.
    String filename = Pattern.quote(documentFile.getName());
    String regex = filename + "_\\d{4}+.ocr";

    File directory = documentFile.getParentFile();
    File ocrDirectory = getOcrSubfolder(directory);
    // A missing ocr folder yields an empty list rather than null.
    if (!ocrDirectory.exists()) {
      return new ArrayList<>();
    }

    File[] ocrFiles = ocrDirectory.listFiles(new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
          return name.matches(regex);
        }
    });

    return Arrays.asList(ocrFiles);
  }

  public static void deleteOcrPageFile(File documentFile, int page) {
    File directory = documentFile.getParentFile();
    File ocrDirectory = getOcrSubfolder(directory);

    // Pages are 1-based for callers but stored 0-based: page 3 of "a.tif" maps to
    // "a.tif_0002.ocr".
    String ocrFileName = String.format("%s_%04d.ocr", documentFile.getName(), page-1);
    File ocrFile = new File(ocrDirectory, ocrFileName);

    deleteIfExists(ocrFile, "Could not delete ocr file: " + ocrFile);
  }

  public static boolean isFileLocked(File file)
  {
    try {
      try (RandomAccessFile raf = new RandomAccessFile(file, "rw");
           FileLock fl = raf.getChannel().tryLock()) {
        return fl == null;
      }
    } catch (java.io.IOException exc) {
      // When locking itself fails, a rename test decides instead.
      return isFileLockedCheckRename(file);
    } catch (java.nio.channels.OverlappingFileLockException exc) {
      return isFileLockedCheckRename(file);
    } catch (Exception exc) {
      if (log.isDebugEnabled()) {
        log.debug("could not lock [" + file + "]", exc);
      } else {
        log.warn("could not lock [" + file + "]: " + exc.getLocalizedMessage());
      }
      // Any other error is treated as locked, so callers err towards not touching the file.
      return true;
    }
  }

  public static boolean isFileLockedCheckRename(File file)
  {
    File previousFile = file;
    String previousFileName = previousFile.getAbsolutePath();
    File newFile = new File(previousFileName + "$$$");

    // The file is renamed aside to a "$$$" suffix; if the new name does not exist afterwards, the
    // rename was refused and the file counts as locked.
    boolean result = file.renameTo(newFile);
    log.debug("result of rename: " + result);
    if ( !newFile.exists() ) {
      return true;
    } else {
      // A successful probe is undone by renaming back; failure to restore is only logged and the
      // result is still false.
      boolean renamed = newFile.renameTo(previousFile);
      if ( !renamed ) {
        log.error("could not rename newFile back to [" + newFile + "]");
      }
    }
    return false;
  }

  public static boolean isMsOfficeLockFile(File file) {
    // Office temporary and owner files start with "~"; only the name prefix is tested.
    if (file.getName().startsWith("~")) {
      return true;
    }
    return false;
  }

  public static boolean isUtf8(File file){
    String text = "";
    try {
      // The file is read with the platform's native encoding; if reading fails the text stays
      // empty and the result is false.
      text = FileUtils.readFileToString(file, Charset.forName(System.getProperty("native.encoding")));
    } catch (IOException e) {
      log.debug("Could not read File " + e);
    }
    // Returns true as soon as any of the listed character sequences occurs in the decoded text.
    if(text.indexOf("kÃ") >= 0){return true;}
    if(text.indexOf("Ã¼") >= 0){return true;}
    if(text.indexOf("Ã¶") >= 0){return true;}
    if(text.indexOf("Ã¤") >= 0){return true;}
    if(text.indexOf("â€") >= 0){return true;}
    if(text.indexOf("\u00e2\u0080") >= 0){return true;}
    return false;
  }

  public static String getContentType(File file)
  {
    try {
      // Only an IOException falls back to the generic binary type; a null returned by the probe is
      // passed through.
      return Files.probeContentType(file.toPath());
    } catch (IOException ignored) {
    }
    return "application/octet-stream";
  }

  public static void moveFile(File srcFile, File destFile) throws IOException {
    try {
      // Tries an atomic replace first so readers never see a half-moved file.
      Files.move(srcFile.toPath(),
              destFile.toPath(),
              StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    } catch (AtomicMoveNotSupportedException exc){
      log.info("atomic move not supported", exc);
      // Falls back to a plain replacing move when the file system cannot move atomically, for
      // example across volumes.
      Files.move(srcFile.toPath(), destFile.toPath(),
              StandardCopyOption.REPLACE_EXISTING);
    }
  }
}
