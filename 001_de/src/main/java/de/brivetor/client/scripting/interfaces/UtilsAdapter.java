package de.brivetor.client.scripting.interfaces;

import byps.RemoteException;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;

import de.brivetor.client.eloview.preview.mail.COMMSGProcessor;
import de.brivetor.client.function.FctEditDocument;
import de.brivetor.client.function.FctSplitMultipageTiff;
import de.brivetor.client.guiutil.functionshelper.ClipboardHelper;
import de.brivetor.client.guiutil.functionshelper.CreatePdfFileHelper;
import de.brivetor.client.guiutil.functionshelper.OSXConversionHelper;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.intray.IntrayHelper;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.ExifReader;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.PdfIOHelper;
import de.brivetor.client.ioutil.Resolver;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.Url2Html;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.mailprocessor.MailProcessor;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptRunner;
import de.brivetor.client.scripting.internal.HotKeys;
import de.brivetor.client.scripting.items.MailItem;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.utils.io.EloFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Script-facing helper functions bound to one workspace; most calls pass straight to client
 * utilities, and many turn a null argument into a null or false result instead of an exception.
 */
public class UtilsAdapter {
	
	private static Log log = LogFactory.getLog(UtilsAdapter.class);
	
	private final Workspace workspace;
	private ExifReader actExifFileReader = new ExifReader();
	
	public UtilsAdapter(Workspace workspace) {
		super();
		this.workspace = workspace;
	}

	public String transferByClipboard(boolean withDoubleClick, boolean withCtrlC) throws Exception {
		HotKeys.KEYS.markItem(withDoubleClick, withCtrlC);
		return HotKeys.KEYS.getClipboardContent();
	}
	
	/**
	 * Returns the first matching archive entry, or null when nothing matches; a
	 * NullPointerException raised during the lookup is also reported as null.
	 */
	public Sord findByMd5 (File searchForFile) throws Exception {
		try {
		  List<EditInfo> list = FileUtil.findDoublet(workspace, new EloFile(searchForFile)); 
		  if (list == null || list.isEmpty()) {
		    return null;
		  }
		  return list.get(0).getSord();
		} catch(NullPointerException e) {
		  return null;
		}
		
	}
	
	/**
	 * Unlike findByMd5, an empty match gives an empty list; null means the lookup returned null or
	 * hit a NullPointerException.
	 */
	public List<Sord> findListByMd5 (File searchForFile) throws Exception {
    try {
      List<EditInfo> editInfoObjects = FileUtil.findDoublet(workspace, new EloFile(searchForFile));
      List<Sord> sords = new ArrayList<Sord>();
      if (editInfoObjects == null) {
        return null;
      }
      for (EditInfo edi:editInfoObjects) {
        sords.add(edi.getSord());
      }
      return sords;
    } catch(NullPointerException e) {
      return null;
    }
  }
	
	public String getMD5(File file) throws IOException {
		EloFile eloFile = new EloFile(file);
		String md5Value = eloFile.createMd5();
		log.debug("MD5 Value of file " + file.getPath() + " is "+md5Value);
		return md5Value;
	}
	
	public void addToClipboard(String htmlText, String plainText) {
		ClipboardHelper.addToClipboard(htmlText, plainText);
	}
	
	/**
	 * Merge the tiff files to a file
	 * @param fileNames Array of filenames(filename is given with path)
	 * @param destination Name of destination file
	 * @throws Exception
	 */
	public void mergeTiff(File[] fileNames, File destination) throws Exception {
	  List<File> files = Arrays.asList(fileNames);
	  TiffHelper.mergeTiffs(files, destination);
  }
	
	/**
	 * Merge the pdf files to a file
	 * @param fileNames Array of filenames(filename is given with path)
	 * @param destination Name of destination file
	 * @throws Exception
	 */
	public void mergePdf(File[] fileNames, File destination) throws Exception {
    List<File> files = Arrays.asList(fileNames);
    PdfIOHelper.mergePdfs(files, destination);
  }
	
	/**
   * Split pdf files into a list of pdf file again. It will return a list
   * of pages of the pdf document as pdf files.
   * @param source The pdf source file
   * @return returns the list of splitted files
	 */
	public List<File> splitPdf(File source) throws Exception {
	  return FctSplitMultipageTiff.splitPdf(source);
	}
	
	/**
   * Split tiff files into a list of tiff file again. It will return a list
   * of pages of the tiff document as tiff files.
   * @param source The tiff source file
   * @return returns the list of splitted files
	 */
	public List<File> splitTiff(File source) throws Exception {
	  return TiffHelper.splitTiff(source);
	}
	
	/**
	 * Returns the number of pages of a Tiff(single or multipage)
	 * @param file
	 * @return Number of pages
	 * @throws IOException
	 */
	public int getPageCount(File file) throws IOException {
	  return TiffHelper.getNumImages(file);
	}

	public void editFile(File file) {
		  log.debug("file=" + file);
		  FctEditDocument.editFile(workspace,file);
	}
	/**
	 * Returns the file name with options for the given sord.
	 * @param sord
	 * @return file name
	 */
	public String getFileNameWithOption (Sord sord) {
		log.debug("called");
		if (sord == null){
			log.debug("sord is null");
			return null;
		}
		EditInfo editInfo = workspace.getConnectionInfo().getListCache()
					.getEditInfo(sord.getId(), false);
		return SordUtil.getFileNameWithOption(workspace, editInfo);
	}
	/**
	 * Returns the DocMaskId from the options in a given string
	 * @param fileName
	 * @param parentId
	 * @return DocMaskId
	 * @throws RemoteException
	 */
	public int getDocMaskFromOpts(String fileName, int parentId) throws RemoteException {
		log.debug("called");
		return SordUtil.getDocMaskFromOpts(workspace.getConnectionInfo(), fileName, parentId);
	}
	/**
	 * Returns a unique filename for the specified filename if the filname does
	 * already exists in the directory. 	
	 * @param directory
	 * @param fileNameWithExtension
	 * @return File
	 */
	public File getUniqueFile(File directory, String fileNameWithExtension){
		log.debug("directory="+directory+", fileNameWithExtension="+fileNameWithExtension);
		if (directory == null){
			log.debug("directory is null");
			return null;
		}
		if (fileNameWithExtension == null){
			log.debug("FileNameWithExtension is null");
			return null;
		}
		File uniqueFile = FileUtil.getUniqueFile(directory, fileNameWithExtension);
		return uniqueFile;
	}
	/**
	 * Copy the source file to the destination file.
	 * @param sourceFile
	 * @param targetFile
	 * @return boolean
	 */
	public boolean copyFile(File sourceFile, File targetFile){
		log.debug("sourceFile="+sourceFile+", targetFile="+targetFile);
		if (sourceFile == null){
			log.debug("sourceFile is null");
			return false;
		}
		if (targetFile == null ){
			log.debug("targetFile is null");
			return false;
		}
		try {
			// An existing target is overwritten, and it is then made writable in case the copy
			// kept the source's read-only flag.
			FileUtils.copyFile(sourceFile, targetFile, StandardCopyOption.REPLACE_EXISTING);
			targetFile.setWritable(true);
			return true;
		} catch (IOException exc) {
			log.warn("Exception while coping the file [" + sourceFile.getName() + "]");
			return false;
		}
	}
	/**
	 * Returns the file extension
	 * @param file
	 * @return ext
	 */
	public String getFileExtension(File file) {
		log.debug("file="+file);
		if (file == null){
			log.debug("File is null");
			return null;
		}
		return FileUtil.getExt(file);
	}
	/**
	 * Returns the file name without the extension	
	 * @param file
	 * @return filename
	 */
	public String getFileNameWithoutExtension(File file){
		log.debug("file="+file);
		if (file == null){
			log.debug("File is null");
			return null;
		}
		return FileUtil.getNameWithoutExtension(file.getPath());
	}
	/**
	 * change the file extension for the given file.
	 * @param file
	 * @param newFileExt
	 * @return file with new extension
	 */
	public File changeFileExtension(File file, String newFileExt){
		log.debug ("file="+file+", newFileExt="+newFileExt);
		if (file == null){
			log.debug("File is null");
			return null;
		}
		if (newFileExt == null){
			log.debug("NewFileExt is null");
			return null;
		}
		// An empty extension is rejected like null, so callers get null instead of a file with a
		// trailing dot.
		if (newFileExt.length()<1){
			log.debug("NewFileExt is empty");
			return null;
		}
		return FileUtil.changeExt(file, newFileExt);	
	} 
	
	/* Returns the given ISO date as Date object.*/
	public Date dateFromIso(String isoDate){
		 log.debug("isoDate="+isoDate);
		 if (isoDate==null){
		  log.debug("isoDate is null");
		  return null;
		 }
		 return DateUtil.dateFromIso(isoDate);
		}

	public Date dateFromString(String date) {
		return DateUtil.parseDate(date);
	}

	 /*  Returns the given ISO date as String object in the local date format *(if the date is valid).  */
	public String displayDateFromIso(String isoDate) {
		log.debug("isoDate=" + isoDate);
		return DateUtil.displayDateFromIso(isoDate);
	}

	public String displayDateFromIsoWithTime(String isoDate) {
		log.debug("isoDate=" + isoDate);
		return DateUtil.displayDateFromIsoWithTime(isoDate);
	}

	/*  Returns the given date as ISO date String. */
	public String isoFromDate(Date date)  {
		log.debug("date=" + date);
		if (date == null) {
			log.debug("date is null");
			return null;
		}

		return DateUtil.isoFromDate(date);
	}

	/** Convert date representation from Java format to ELO format */
	public int eloDateFromJavaDate(Date date) {
		log.debug("date=" + date);
		return DateUtil.eloDateFromJavaDate(date);
	}

	/** Convert date representation from JAVA format (long) to ELO format */
	public int eloDateFromJavaDate(long date) {
		log.debug("date=" + date);
		return DateUtil.eloDateFromJavaDate(date);

	}

	/* Get the specified date and go back to 00:00:00.(i.e. remove the time) */
	public Date getDateWithoutTime(Date date) {
		log.debug("date=" + date);
		if (date == null) {
			log.debug("date is null");
			return null;
		}
		return DateUtil.getDateWithoutTime(date);
	}

	/* Return the current date with the given offset in minutes. */
	public Date getNow(int offsetMinutes) {
		log.debug("offsetMinutes=" + offsetMinutes);
		return DateUtil.now(offsetMinutes);
	}

	/* Returns the current date. */
	public Date getToday() {
		log.debug("called");
		return DateUtil.getToday();
	}

	/* Return the previous day's date compared to the current day. */
	public Date getYesterday() {
		log.debug("called");
		return DateUtil.getYesterday();
	}

	public Date getTomorrow() {
		log.debug("called");
		return DateUtil.getTomorrow();
	}
	/* Check a whether the given ISO date is valid.  */
	public boolean isValidIsoDate(String isoDate) {
		log.debug("isoDate=" + isoDate);
		return DateUtil.isValidIsoDate(isoDate);
	}
	/* Checks whether first date is newer then the second date. */
	public boolean isNewerThan(Date firstDate, Date secondDate) {
		log.debug("firstDate=" + firstDate + ", secondDate=" + secondDate);
		if (firstDate == null) {
			log.debug("FirstDate is null");
			return false;
		}
		if (secondDate == null) {
			log.debug("SecondDate is null");
			return false;
		}
		return DateUtil.isNewerThan(firstDate, secondDate);
	}
	/* Return the date + number of days*/
	public Date dateDiff(Date firstDate, int daysOffset) {
		Calendar c = Calendar.getInstance();
		c.setTime(firstDate);
		c.add(Calendar.DATE, daysOffset);
		return c.getTime();
	}
	
	
/*********************************************************************************************/
  /* ELO-Index Data Handling */
  
  /**
   * Set a new value of a given index line with its ID for a given sord object. If index
   * line with the specified ID not found, an exception is thrown.
   */
  public void setObjKeyValue(Sord sord, int no, String value) throws Exception {
    log.debug("no=" + no + ", value=" + value);
    if (sord == null) {
      log.debug("sord is null, execution will be aborted");
      throw new Exception("Sord is null");
    } else {
      ObjKey[] objKeys = sord.getObjKeys();
      String[] data = IndexDataIO.string2objKeyValues(value);
      boolean found = false;
      if (objKeys != null) {
        for (ObjKey objKey : objKeys) {
          if (objKey.getId() == no) {
            found = true;
            objKey.setData(data);
          }
        }
      }
      if (!found) {
        throw new Exception("index line " + no + " not found");
      }
    }
  }
  /**
   * Set a new value of a given index line with its name for a given sord object. If index
   * line with the specified name not found, an exception is thrown.
   */
  public void setObjKeyValue(Sord sord, String name, String value) throws Exception {
    log.debug("name=" + name + ", value=" + value);
    if (sord == null) {
      log.debug("sord is null, execution will be aborted");
      throw new Exception("Sord is null");
    } else {
      ObjKey[] objKeys = sord.getObjKeys();
      String[] data = IndexDataIO.string2objKeyValues(value);
      boolean found = false;
      if (objKeys != null) {
        for (ObjKey objKey : objKeys) {
          if (objKey.getName().equals(name)) {
            found = true;
            objKey.setData(data);
          }
        }
      }
      if (!found) {
        throw new Exception("index line with name " + name + " not found");
      }
    }
  }

  /** Get the content of a specified index line as string. */
  public String getObjKeyValue(Sord sord, int no) throws Exception {
    log.debug("number=" + no);
    if (sord == null) {
      log.debug("sord is null, execution will be aborted");
      return null;
    } else {
      ObjKey[] objKeys = sord.getObjKeys();
      if (objKeys != null) {
        for (ObjKey objKey : objKeys) {
          if (objKey.getId() == no) {
            String value = IndexDataIO.objKeyValues2String(objKey);
            log.debug(no + " : " + value);
            return value;
          }
        }
      }
      log.info("index line " + no + " not found");
      throw new Exception("index line " + no + " not found");
    }
  }

  /** Get the content of a specified index line as string. */
  public String getObjKeyValue(Sord sord, String name) throws Exception {
    log.debug("name=" + name);
    if (sord == null) {
      log.debug("sord is null, execution will be aborted");
      return null;
    } else {
      ObjKey[] objKeys = sord.getObjKeys();
      if (objKeys != null) {
        for (ObjKey objKey : objKeys) {
          if (objKey.getName().equals(name)) {
            String value = IndexDataIO.objKeyValues2String(objKey);
            log.debug(name + " : " + value);
            return value;
          }
        }
      }
      log.info("index line [" + name + "] not found");
      throw new Exception("index line " + name + " not found");
    }
  }

  /**
   * Load a ressource from the translation files. the parameter could contain the country name.
   * For example: de for german.
   */
  public String getResource(String bundleName, String resourceName, String locale){
    ResourceBundle resources;
    // An empty or null locale uses the default locale; the string is passed to Locale.of as given.
    if (locale != null && locale.length() != 0) {
      Locale loc = Locale.of(locale);
      resources = ResourceBundle.getBundle("de.brivetor.client.translate."
          + bundleName, loc);
    } else {
      resources = ResourceBundle.getBundle("de.brivetor.client.translate."
          + bundleName);
    }
    return resources.getString(resourceName);
  }
  
  /** Load a text from the script storage of the current script folder */
  public String getText(String ressourceName, String textID) {
    // Depends on a script context being active on the current thread for the folder lookup.
    return workspace.getScripting().getScriptStorage().getText(ScriptRunner.currentContext.get().scriptFolder, ressourceName, textID);
  }

  public File createPdf(File file) throws Exception {
    log.debug("file=" + file);
    return CreatePdfFileHelper.createPdf(workspace, file);
  }
  
  /**
   * Generates an HTML file from the given URL
   */
  public File createHtmlUrl(String url, String title, String screenshot, boolean directLink) throws Exception {
    File htmlFile = Url2Html.createHtml(workspace, url, title, screenshot, directLink);
    return htmlFile;
  }
  
  /**
   * Join the documents of the first file with the second file.
   * The new file has all the pages of the first file and than
   * the pages of the secon file.
   */
  public File joinFiles(File firstFile, File secondFile) throws Exception {
    return IntrayHelper.join(firstFile, secondFile);
  }
  
  /**
   * Reads a Mail (msg or eml format) and returns the Mail object
   * for this file. If the file is not a valid Mail, null is returned.
   */
  public MailItem readMail(File file) {
    // Returns null for files that are neither eml nor msg and for any read failure, which is
    // logged.
    try {
      if (FileUtil.isEmlFile(file) || FileUtil.isMsgFile(file)) {
        return new MailItem(workspace, file);
      }
    } catch (Exception exc) {
      log.error("Error while reading mail file", exc);
    }
    return null;
  }
  
  /**
   * The reader is shared by this adapter and re-reads only when a different file is requested, so
   * repeated tag lookups on one file parse it once.
   */
  public String getExifTag(File sourceFile, String tagName) throws Exception {
    if (!actExifFileReader.checkIfLoaded(sourceFile)) {
      actExifFileReader.read(sourceFile);
    }
    return actExifFileReader.valueOf(tagName);
  }
  
  /**
   * Uses the same cached reader as getExifTag, so both methods see the most recently loaded file.
   */
  public Enumeration<String> getExifTagNames(File sourceFile) throws Exception {
    if (!actExifFileReader.checkIfLoaded(sourceFile)) {
      actExifFileReader.read(sourceFile);
    }
    return actExifFileReader.getAllKeys();
  }
  
  public String convertX400toSmtp(String x400Address) throws Exception {
    return COMMSGProcessor.convertX400toSmtp(x400Address);
  }
  
  public static boolean isValidEMailAddress(String mailAddress) {
    return MailProcessor.isValidEMailAddress(mailAddress);
  }
  
  /**
   * Always returns true; a COM failure while building the mail propagates as an exception instead
   * of returning false.
   */
  public boolean createHtmlMail(String recipient, String subject, String addToBody, File[] attachmentFiles) {
   
    // Release is paired with InitSTA only when initialisation succeeded, so a failed init is never
    // followed by a Release call.
    boolean comInitialisation = true;
    try {
      ComThread.InitSTA();
    }
    catch(Exception e){
    	comInitialisation = false;
    	log.debug("Initialisate COM faild " +e);
    }
    try {
      ActiveXComponent outl = new ActiveXComponent("Outlook.Application");
      // The mail is shown before the recipient, attachments and body are added, so those changes
      // happen on an open item.
      Dispatch mail = Dispatch.call(outl, "CreateItem", new Object[] {0}).toDispatch();
      Dispatch.put(mail, "Subject", subject);
      Dispatch.call(mail, "Display");
      
      if (recipient != null && !recipient.isEmpty()) {
	      Dispatch recipients = Dispatch.get(mail, "Recipients").toDispatch();
	      Dispatch.call(recipients, "Add", recipient);
      }
      
      Dispatch attachments = Dispatch.get(mail, "Attachments").toDispatch();
      // A null attachment array throws here; pass an empty array when there are no attachments.
      for (File attachment : attachmentFiles) {
        Dispatch.call(attachments, "Add", attachment.getPath(),
                                          Integer.valueOf(1),
                                          Integer.valueOf(1), 
                                          attachment.getName());
      }
      if (addToBody != null && !addToBody.isEmpty()) {
        // HtmlBody is read after Display, so the text comes from the displayed item.
        String body = Dispatch.get(mail, "HtmlBody").getString();
        int bodyStart = body.indexOf("<body");
        int bodyTagEnd = body.indexOf(">", bodyStart);
        // The insertion happens only when "<body" is found past index 0 and its closing ">"
        // exists; otherwise the body is left as it was and the extra text is dropped.
        if (bodyStart > 0 && bodyTagEnd > 0) {
          // A "|" in addToBody starts a new line: "a|b" becomes two MsoNormal divs placed right
          // after the opening body tag, before the existing content.
          String[] lines = addToBody.split("\\|");
          String result = "";
          for (String line : lines) {
            result += "<div class=\"MsoNormal\">" + line + "</div>";
          }
          body = body.substring(0, bodyTagEnd+1)+result+
                  body.substring(bodyTagEnd+1);
          Dispatch.put(mail, "HtmlBody", body);
        }
      }
    } finally {
      if (comInitialisation)
        ComThread.Release();
    }
    return true;
  }
  
  public File generateHtmlfromMail(File file) throws Exception {
    return OSXConversionHelper.convertEmail(workspace, file, null);
  }
  
  /**
   * To Resolve a template with the given parameters.
   * 
   * @param sourceTemplate The Template to resolve
   * @param sourceData The SORD object which is used to resolve arcpath, name and index data
   * @param extraData The additional data to resolve e.g empty attributes
   *        use splitParams to feed this parameter
   * @param escapeHtml If escapeHtml is true all the return values will be modified to validhtml
   * @return The resolved values.
   */
  public String resolve(String sourceTemplate, Sord sourceData, Map<String, String> extraData, boolean escapeHtml) {
    return new Resolver(sourceTemplate, escapeHtml).execute(sourceData, extraData);
  }
  
  /**
   * Split up the given string to a HashMap. Each line holds a key and
   * a value separated by a tab.
   * 
   * @param params The parameter to split up
   * @return The splitted HashMap
   */
  public Map<String, String> splitParams(String params) {
    // Lines with no tab, or with the tab at position 0 (empty key), are skipped; a repeated key
    // keeps the last value. A null params throws.
    Map<String, String> result = new HashMap<String, String>();
    String[] lines = params.split("\\R");
    for (String line : lines) {
      int tabPos = line.indexOf('\t');
      if(tabPos > 0) {
        String key = line.substring(0, tabPos);
        // Only the first tab splits the line: "a\tb\tc" maps "a" to "b\tc".
        String value = line.substring(tabPos+1);
        result.put(key, value);
      }
    }
    return result;
  }
	
}
