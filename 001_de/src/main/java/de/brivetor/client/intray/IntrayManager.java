package de.brivetor.client.intray;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.brivetor.client.eloview.ocr.OcrFile;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoEswOptions;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.UserName;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * handles all intray-data: contains the list and provides the
 * access to all functions
 */

public class IntrayManager {
	
  private static Log log = LogFactory.getLog(IntrayManager.class);
  
  private ConnectionInfo connect;
  private ArrayList<IntrayData> allIntrayDatas = new ArrayList<IntrayData>();
  /** listeners for the list-data-change */
  private ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();
  private Integer allFiles = 0;

  public IntrayManager(ConnectionInfo connect) {
    this.connect = connect;
  }

  /** Check if the Intray files are different from the data presented in the intray list
   * so the list must be updated. */
  public boolean checkForUpdate(List<IntrayData> actualData) {

    // put all actual entries in a set
    Set<String> actualNames = new HashSet<String>();
    for (IntrayData item : actualData) {
      actualNames.add(item.getFileName());
    }

    boolean updateNeeded = false;
    // listFiles() returns null when the intray directory is missing or unreadable, which is
    // treated as an empty directory.
    File[] files = connect.getDirectories().getInTrayDir().listFiles();
    if (files == null) files = new File[0];
    // check the overall number of files
    if(files.length != allFiles) {
      updateNeeded = true;
      // The stored count is refreshed here, so a later call only reports a change in the number of
      // files since this call.
      allFiles = files.length;
    }

    // check for duplicate file names in the data list
    if (actualNames.size() != actualData.size()) {
      updateNeeded = true;
    }

    // check each file if it's in the data list. if not - update the list
    for (int i = 0; i < files.length; i++) {

      // get next file from the directory
      File currentFile = files[i];
      String name = currentFile.getName();

      // Every matched name is taken out of the set. Names still left after the loop are list
      // entries whose file is gone from the directory.
      if (actualNames.contains(name)) {
        // file found in the list - remove it
        actualNames.remove(name);

        // otherwise, if it's not esw, ocr, signature, index or directory - add a new recognition
      } else if (FileUtil.isEswFile(currentFile) ||
          FileUtil.isOcrFile(currentFile) ||
          FileUtil.isSignatureFile(currentFile.getName(),connect.getOptions()) ||
          FileUtil.isIndexFile(currentFile) ||
          currentFile.isDirectory()) {
        // new index-, ocr- or esw-file found, but list is up to date, doesn't need to be changed
        log.debug("skip file " + currentFile);
      } else if (FileUtil.isMsOfficeLockFile(currentFile)) {
          log.info("file is MS office lock file, skipping [" + currentFile + "]");
      } else {

        // new file found
        updateNeeded = true;
        log.debug("new file found: " + name);
      }
    }

    // if there are rest files in the list, that's not found in the directory - must be removed
    if (updateNeeded == false) {

      // This only runs when nothing else has already asked for an update. Leftover names mean
      // files were deleted or renamed outside the list.
      if (actualNames.size() > 0) {
        updateNeeded = true;
      }

    }
    return updateNeeded;
  }


  /** Reads data to show in the intray list */
  public ArrayList<IntrayData> readIntrayData() {
    
    // The member constants are fetched before the list is cleared. They are only used to request
    // the mask change further down.
    EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
    SordC sordC = connect.getConst().getSORD();
    
    log.debug("clear the content of the intray data list");
    
    // clear the list
    allIntrayDatas.clear();
    
    log.debug("reading list of files in the intray-directory");
    
    // filter out all esw, ocr, index and signature files and sub-directories
    DirectoryStream.Filter<Path> filter = (path) -> {
      
      // directory
      if(Files.isDirectory(path)) return false;
      
      // The extension check below ignores case, so "ES8" and "Ocr" files are skipped as well.
      String fileName = path.getFileName().toString();
      String ext = FilenameUtils.getExtension(fileName);
      
      // file type to skip
      switch(ext.toLowerCase(Locale.ENGLISH)) {
        case "es8":
        case "ocr":
        case "index":
          log.debug("skip file " + fileName);
          return false;
        // Any other extension is checked against the configured signature extensions. Matching
        // files are kept out of the list.
        default: 
          final boolean isSignature = FileUtil.isSignatureFile(ext, connect.getOptions());
          if (isSignature) log.debug("skip file " + fileName);
          return !isSignature;
      }      
    };
    
    ArrayList<File> files = new ArrayList<File>();
    // If the directory cannot be read, the error is only logged and the method carries on with an
    // empty or partial file list.
    try(DirectoryStream<Path> intrayDirStream = Files.newDirectoryStream(connect.getDirectories().getInTrayDir().toPath(), filter)) {
      intrayDirStream.forEach((f) ->files.add(f.toFile()));
    } catch (IOException exc) {
      log.warn("failed to read intray files",exc);
    }
    
    // sort by file modification timestamp
    files.sort((f1,f2) -> Long.compare(f1.lastModified(), f2.lastModified()));
    
    // prepare the intray entries from all files in the intray dir
    HashMap<File, IntrayEntry> allIntrayEntries = new LinkedHashMap<File, IntrayEntry>();
    // One options object is shared by every read and write of es8 data in this call.
    EditInfoEswOptions eswOptions = new EditInfoEswOptions();
    for(int i=0; i<files.size(); i++) {
      
      File currentFile = files.get(i);   
      if(FileUtil.isMsOfficeLockFile(currentFile)) {
        log.info("file is MS office lock file, skipping [" + currentFile + "]");
        continue;
      }
              
      // skip form data files belonging to an existing document
      if(FileUtil.getExt(currentFile).equals("json")) {
        // A form data file "a.pdf.json" is skipped when "a.pdf" exists. A json file without its
        // document is listed like any other file.
        File base = new File(currentFile.getParent(), FilenameUtils.getBaseName(currentFile.getName()));
        if(base.isFile()) {
          continue;
        }
      }
      
      File indexFile = FileUtil.getIndexFile(currentFile);
      File eswFile = FileUtil.getEswFile(currentFile);
      File jsonFile = FileUtil.getJsonFile(currentFile);
      
      IntrayEntry intrayEntry = new IntrayEntry(currentFile, eswFile, indexFile, jsonFile);
      allIntrayEntries.put(currentFile, intrayEntry);
      
      // either read the data from an existing es8 file
      if(Files.isRegularFile(eswFile.toPath()) && eswFile.length() > 0) {
        try {
          // Only the raw bytes are collected here. All es8 files are turned into EditInfo objects
          // by one server call after the loop.
          final byte [] data = FileUtils.readFileToByteArray(eswFile);
          FileData fileData = new FileData();
          fileData.setContentType("UTF-8");
          fileData.setData(data);
          intrayEntry.setFileData(fileData);
        } catch (Exception exc) {
          // A failed read leaves the entry without FileData or EditInfo, so the last loop gives it
          // default indexing.
          log.warn("Exception while reading the esw file: " + eswFile,exc);
          
        }
        
      // or create a new default es8
      } else {
        try {
          // -1 is passed where createEditInfo expects its id argument.
          EditInfo editInfo = IntrayData.createEditInfo(currentFile, -1, connect);
         //store an es8 here as well
          intrayEntry.setEditInfo(editInfo);
          // The new default es8 is written at once, so the next read finds an es8 file for this
          // document.
          saveEditInfoInESW(editInfo, eswFile, eswOptions);
        } catch (RemoteException rex) {
          log.warn("couln't create new esw",rex);
          // The fallback is a minimal object with an empty sord and no keys. It is only filled in
          // later by the mask and type defaults.
          intrayEntry.setEditInfo(new EditInfo());
          intrayEntry.getEditInfo().setSord(new Sord());
          intrayEntry.getEditInfo().getSord().setObjKeys(new ObjKey[0]);
        }
      }
    }
    
    // read the coresponding editinfo objects from the prepared byte arrays
    try {
      // The key is the position of the FileData in fileDatas, which is also the position of its
      // result in the returned array.
      LinkedHashMap<Integer,IntrayEntry> assocMap = new LinkedHashMap<Integer,IntrayEntry>();
      ArrayList<FileData> fileDatas = new ArrayList<FileData>();
      for(IntrayEntry intrayEntry : allIntrayEntries.values()) {
        if(intrayEntry.getFileData() != null) {
          fileDatas.add(intrayEntry.getFileData());
          assocMap.put(fileDatas.size() - 1, intrayEntry);
        }
      }
      EditInfo editInfos[] = getEditInfoFromESWFileData(fileDatas, eswOptions);
      // The result array can be shorter than fileDatas. An empty array is returned when the only
      // es8 fails on the server, and then the default fill below never runs for that entry.
      for(int i = 0; i < editInfos.length;i++) {
        IntrayEntry intrayEntry = assocMap.get(i);
        
        // A null result comes from a read that failed one by one. It is replaced by a default, but
        // that default is not written back to the es8 file here.
        if(editInfos[i] == null || editInfos[i].getSord() == null) {
          log.warn(intrayEntry.getEswFile() + " is invalid, creating default");
          editInfos[i] = IntrayData.createEditInfo(intrayEntry.getIntrayFile(), -1,connect );
        }
        Sord editSord = editInfos[i].getSord();
        String ownerName = editSord.getOwnerName();
        if(ownerName == null || ownerName.length() == 0) {
          // The owner name is looked up from the cached user list by owner id. It stays empty if
          // the id is unknown.
          UserName owner = connect.getListCache().getUserName(editSord.getOwnerId());
        	if (owner != null) {
            editSord.setOwnerName(owner.getName());
        	}
        }
        intrayEntry.setEditInfo(editInfos[i]);
        // The raw bytes are dropped once parsed, so the entry does not keep both the bytes and the
        // parsed object.
        intrayEntry.setFileData(null);

        // check if the mask is valid otherwise set it to the default mask
        Sord sord = intrayEntry.getEditInfo().getSord();
        int defaultMaskId = SordUtil.getDocMaskFromOpts(connect, intrayEntry.getIntrayFile().getName(),-1);
        // Only sords with id -2 have their mask changed to the default for the file name, and only
        // when their mask is different.
        if (sord.getId() == -2 && sord.getMask() != defaultMaskId) {

          String defMaskIdString = Integer.toString(defaultMaskId);
          // Mask -1 is set to the default before the server call, so the call gets a set mask. The
          // id string passed is the default in either case.
          if(sord.getMask() == -1) {
            sord.setMask(defaultMaskId);
          }
          try {
            // The server returns a new EditInfo for the target mask. The local notes are copied
            // into it because the result does not carry them over.
            EditInfo newEditInfo = connect.getIx().changeSordMask(sord, defMaskIdString,  new EditInfoZ(editInfoC.getMbMask(), sordC.getMbAll()));

            //save the kept notes
            newEditInfo.setNotes(intrayEntry.getEditInfo().getNotes());
            intrayEntry.setEditInfo(newEditInfo);
            // The converted data is written back, so the mask change is done only once per
            // document.
            saveEditInfoInESW(newEditInfo, intrayEntry.getEswFile(), eswOptions);
          } catch (byps.RemoteException exc) {
            log.warn("can't change mask from "+sord.getMask()+"/"+sord.getMaskName()+" to "+defMaskIdString);
          }
        }
      }
      
    } catch(Exception exc) {
      log.warn("Exception while reading the editinfo objects: ",exc);
    }
        
		for (IntrayEntry intrayEntry : allIntrayEntries.values()) {
			EditInfo editInfo = intrayEntry.getEditInfo();
			File currentFile = intrayEntry.getIntrayFile();
			File indexFile = intrayEntry.getIndexFile();

			// add a new intray data
			if (editInfo != null && editInfo.getSord() != null) {

				// set the default maskId
				if (editInfo.getSord().getMask() == -1) {
					try {
						editInfo.getSord().setMask(connect.getListCache().getMaskName("(E10E1000-E100-E100-E100-E10E10E10E30)").getId());
					} catch (Exception ex) {
						log.warn("Exception while reading the maskId for ", ex);
						editInfo.getSord().setMask(0);
					}
				}

				// set the default type
				if (editInfo.getSord().getType() == 0) {
					editInfo.getSord().setType(254);
				}

				// create the intray entry
				try {
					IntrayData intrayData = new IntrayData(currentFile, editInfo);
					intrayData.indexingInfo = IndexingInfo.load(indexFile);

					// in case of no indexing - set the default data and use the sord from es8
					if (!intrayData.indexingInfo.valid) {
						// set the default indexing because no other index data exist, but use the data from the es8 as first storage location
						ObjKey[] objKeys = editInfo.getSord().getObjKeys();
						if (objKeys != null && objKeys.length > 0) {
							//get the main scale
							for(int i = objKeys.length - 1; i >= 0; i--) {
								ObjKey objKey = objKeys[i];
								if (objKey.getId() == 53) {
									SordUtil.setMainScaleInSord(intrayData.getEditInfo().getSord(), objKey);
									break;
								}
							}
						}
						
						// set the default indexing:
						IntrayData.fillDefaultData(connect, currentFile, editInfo.getSord(), false);
					}
              
					// set the owner always to active user
					intrayData.getEditInfo().getSord().setOwnerId(connect.getActiveUserId());
					intrayData.getEditInfo().getSord().setGuid(null);
                    
					//try to read the formData
					try {
                  
						if (intrayEntry.getJsonFile().exists()) {
							String formDataString = FileUtils.readFileToString(intrayEntry.getJsonFile(), Charset.forName("UTF-8"));
							// Invalid JSON throws an unchecked parser error, which is logged like a
							// read error for this entry only.
							JsonObject jsonObject = JsonParser.parseString(formDataString).getAsJsonObject();
							intrayData.setFormData(jsonObject);
						}
					} catch (IOException | RuntimeException exc) {
						log.warn("Exception while reading form data: " + currentFile, exc);
					}
                  
					//add the intray data with the edit info from esw
					allIntrayDatas.add(intrayData);
                  
					//exception while creating the intray data
				} catch (IOException exc) {
					log.warn("Exception while creating the intray data: " + currentFile, exc);
				}
			} else {

				// the edit info parts are invalid
				log.debug("EditInfo or sord is null, use the default indexing");

				try {
					IntrayData intrayData = new IntrayData(currentFile, connect);
					allIntrayDatas.add(intrayData);
				} catch (IOException exc) {
					log.warn("Exception while creating the intray data: " + currentFile, exc);
				}
			}
    } 
    
    // ocr files are called <doc-name>_<seq-number>.ocr, so the ocr folder has to be scanned for files without document
    cleanOldOCRFiles();
    
    // update status
    allIntrayDatas.stream().forEach((IntrayData intrayData) -> {
      
        // Only page 0 is checked. If its OCR file exists, OCR counts as done for the whole
        // document.
        final File ocrFile = OcrFile.fromImageFile(intrayData.getFile()).numberedFile(0);
        intrayData.hasOcrFile = ocrFile.exists();
        if(ocrFile.exists()) {
          intrayData.hasOcrFile = true;
          intrayData.ocrDone = true;
          intrayData.ocrRunning = false;
        }       
      });
        
    return allIntrayDatas;
  }

  private void cleanOldOCRFiles() {
    
    final File ocrDir = FileUtil.getOcrSubfolder(connect.getDirectories().getInTrayDir());
    // If the folder is missing, it is created and the scan is skipped. If creating it fails, the
    // scan still runs and the error is logged.
    if(!ocrDir.exists() && ocrDir.mkdir()) return;
    
    final DirectoryStream.Filter<Path> ocrFilesWithoutDoc = (path) -> { 
      
        final File file = path.toFile();
        if(!FileUtil.isOcrFile(file)) return false;
        
        String fileName = file.getName();
        
        //strip the 4-digits page number extension and the ocr extension (so the name of the doc remains) 
        final int pageNumSplitter = fileName.lastIndexOf('_');
        // The page suffix is only cut off when the '_' sits exactly where "_XXXX.ocr" would start.
        // For example, "a.pdf_0001.ocr" becomes "a.pdf".
        if(pageNumSplitter > -1 && pageNumSplitter == fileName.length() - "_XXXX.ocr".length()) {
          
          fileName = fileName.substring(0, pageNumSplitter);
        }
        final int ocrExt = fileName.indexOf(".ocr");
        if(ocrExt > -1) {
          fileName = fileName.substring(0, ocrExt);
        }
        // An OCR file is deleted when no intray file has its derived document name.
        return !new File(connect.getDirectories().getInTrayDir(), fileName).exists();
      };
    
    try (DirectoryStream<Path> ocrStream = Files.newDirectoryStream(ocrDir.toPath(),ocrFilesWithoutDoc )) {
      // The directory stream is closed after use.
      ocrStream.forEach( f -> {
          try {
            Files.delete(f);
            log.debug("deleted old ocr file"+f);
          } catch (IOException deleteExc) {
            log.warn("failed to delete ocr file "+f,deleteExc);
          }
      });
    } catch(IOException exc) {
      log.warn("failed to read ocr files",exc);
    }
  }

  public ArrayList<FileData> getESWFromEditInfo(ArrayList<IntrayData> intrayDataList, EditInfoEswOptions eswOptions) throws RemoteException {
    log.debug("called");
    
    //put the edit infos in a list
    ArrayList<EditInfo> editInfos = new ArrayList<EditInfo>();
    for(IntrayData intrayData : intrayDataList) {
      EditInfo editInfo = intrayData.getEditInfo();
      editInfos.add(editInfo);
    }
    
    //server call: get all esw data as FileData
    FileData fileDatas[] = connect.getIx().getESWFromEditInfo(editInfos.toArray(new EditInfo[0]), eswOptions);
    
    //put the file datas in a list
    ArrayList<FileData> fileDataList = new ArrayList<FileData>();
    for(FileData data : fileDatas) {
      fileDataList.add(data);
    }
    
    return fileDataList;
  }

  public ArrayList<IntrayData> getIntrayDatas() {
    log.debug("called");
    return allIntrayDatas;
  }

    
  //save the index in a single .index file, the form data in a .json file and the esw data in the es8 file
  public void saveIntrayDataLocal(IntrayData intrayData, boolean fireChangeEvent) {
    log.debug("intrayData=" + intrayData + ", fireChangeEvent=" + fireChangeEvent);
    
    try {
      // The index and json files are written before the es8. A failure in the es8 step does not
      // undo them.
      writeIndexFile(intrayData);
      writeJSONFile(intrayData);

      //store the index data in the sord
      ArrayList<IntrayData> intrayDataList = new ArrayList<IntrayData>();
      intrayDataList.add(intrayData);
      saveIntrayDataLocal(intrayDataList);

      if(fireChangeEvent) {
        // update the intray in ui
        fireIntrayChanged();
      }
    } catch(Exception exc) {
      log.warn("Exception saving esw file: ", exc);
    }
  }

	private static void writeIndexFile(IntrayData intrayData) {
		log.debug("intrayData=" + intrayData);

		// save the indexing in the .index-file: the text "true" marks the document as indexed, an AI
		// assistant's result is kept as JSON beside it, and without both the file is deleted
		File indexFile = new File(intrayData.getFilePath() + ".index");
		try {
			intrayData.indexingInfo.valid = intrayData.hasIndexing();
			IndexingInfo.save(indexFile, intrayData.indexingInfo);
		} catch (Exception exc) {
			log.warn("Exception writing the index file: " + indexFile.getPath(), exc);
		}
	}
  
	private static void writeJSONFile(IntrayData intrayData) {

		log.debug("intrayData=" + intrayData);

    File jsonFile = new File(intrayData.getFilePath() + ".json");

    // Null form data leaves an existing json file in place. It is not deleted here.
    if (intrayData.getFormData() != null) {
      try {
        FileUtils.write(jsonFile, intrayData.getFormData().toString(), StandardCharsets.UTF_8, false);
      } catch (IOException exc) {
        log.warn("Exception writing formdata to file: " + jsonFile.getPath(), exc);
      }
    }
  }

  public void addChangeListener(ChangeListener listener) {
    listeners.add(listener);
  }

  /** save the griven intray data list in esw files */
  private void saveIntrayDataLocal(ArrayList<IntrayData> intrayDataList) throws RemoteException {
    log.debug("called");
    
    EditInfoEswOptions eswOptions = new EditInfoEswOptions();
    ArrayList<FileData> fileDataList = getESWFromEditInfo(intrayDataList, eswOptions);
    
    //write the fileDatas into files
    int pos = 0;
    for(FileData fileData : fileDataList) {
      
      // The position works only because the server returns the results in input order.
      File eswFile = new File(intrayDataList.get(pos).getFilePath() + ".es8");
      writeFileData(fileData, eswFile);
      
      pos++;
    }
    
    // Each saved item replaces the list entry with the same path, and the open workspaces are
    // updated with it.
    for(IntrayData item : intrayDataList) {
      updateIntrayData(item);
    }
  }
 
  /**
   * creates an es8 file for a document
   * @param file the main document file
   * @param workspace current workspace
   */
  public static void writeES8File(File file, EditInfo editInfo, Workspace workspace) throws RemoteException {
      final EditInfoEswOptions eswOptions = new EditInfoEswOptions();
      // Exactly one EditInfo is sent, so only the first result is used.
      final FileData[] fileDatas = workspace.getConnectionInfo().getIx().getESWFromEditInfo(new EditInfo[] { editInfo }, eswOptions);
      IntrayManager.writeFileData(fileDatas[0], FileUtil.getEswFile(file));
  }
  
  /**
   * Writes the  fileData, the biynary content of the xml-file into the given escFile
   * 
   * @param fileData - the data to be stored in the esw-file
   * @param eswFile - target esw-file that has to be overwrite by the new data
   * @return true if errors occurred, othewise false
   */
  public static boolean writeFileData(FileData fileData, File eswFile) {
    
    log.debug("eswFile=" + eswFile);
    FileOutputStream fileOutputStream = null;
    boolean hasErrors = false;
    try {
      byte data[] = fileData.getData();
      // The existing es8 file is truncated and overwritten. A failed write can leave it partly
      // written.
      fileOutputStream = new FileOutputStream(eswFile);
      fileOutputStream.write(data);
    } catch (Exception exc) {
      log.warn("Exception ", exc);
      hasErrors = true;
    } finally {
      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (Exception exc) {
          log.warn("could not close fileOutputStream : ", exc);
        }
      }
    }
    return hasErrors;
  }
 

	/**
	 * Stores the EditInfo objects into esw-file
	 *
	 * @param editInfo - the data to be stored in the esw-file
	 * @param eswFile - target esw-file that has to be overwrite by the new data
	 * @param eswOptions - options for the esw conversion
	 * @return true if no errors, othewise false
	 */
	public boolean saveEditInfoInESW(EditInfo editInfo, File eswFile, EditInfoEswOptions eswOptions) {

		log.debug("eswFile=" + eswFile);
		boolean hasError = false;
		try {
                  // get the ESW file data
                  EditInfo editInfos[] = new EditInfo[1];
                  editInfos[0] = editInfo;
                  FileData fileDatas[] = connect.getIx().getESWFromEditInfo(editInfos, eswOptions);
                  FileData fileData = fileDatas[0];
                  hasError = writeFileData(fileData, eswFile);
		} catch (Exception exc) {
                  log.warn("Exception ", exc);
                  hasError = true;
		}
		// The result is inverted, so true means the es8 was written.
		return !hasError;
	}

	/**
	 * Read the editinfo object from corresponding esw file.
	 * @param eswFile - the esw-file
	 * @return - the first editinfo object returned by the server
	 * @throws IOException
	 */
	public EditInfo getEditInfoFromESWFile(File eswFile) throws IOException {
		log.debug("eswFile=" + eswFile);

		EditInfo resEditInfo = null;
    EditInfo resultEditInfos[] = null;

		// read the data from the esw file
		FileInputStream inpStream = null;
		try {
			FileData fileData = new FileData();
			fileData.setContentType("UTF-8");
			// The buffer is sized from the file length. A single read call may fill less than
			// that.
			byte[] data = new byte[(int)eswFile.length()];

			inpStream = new FileInputStream(eswFile);
			inpStream.read(data);
			fileData.setData(data);
      
      FileData fileDatas[] = new FileData[1];
      fileDatas[0] = fileData;
      EditInfoEswOptions eswOptions = new EditInfoEswOptions();
			resultEditInfos = connect.getIx().getEditInfoFromESW(fileDatas, eswOptions);

		} finally {
			if (inpStream != null) {
				try {
					inpStream.close();
				} catch (Exception ex) {
					log.warn(ex);
				}
			}
		}
    // This throws a NullPointerException if the server returns no array.
    resEditInfo = resultEditInfos[0];
    return resEditInfo;
	}



  private EditInfo[] getEditInfoFromESWFileData(ArrayList<FileData> fileDatas, EditInfoEswOptions eswOptions) {
    EditInfo[] editInfos;

    try {
      // reads the whole array of fileData from the server in one call
      editInfos = connect.getIx().getEditInfoFromESW(fileDatas.toArray(new FileData[fileDatas.size()]), eswOptions);
          
    } catch (RemoteException exc) {
      log.warn("Exception while reading the editinfo objects: ", exc);
    
      // read one by one - this should work but it's slow
      if (fileDatas.size() > 1) {
        editInfos = fileDatas.stream()
            .parallel()
            .map((FileData fd) -> {
              try {
                return (connect.getIx().getEditInfoFromESW(new FileData[] { fd }, eswOptions))[0];
              } catch (byps.RemoteException readExc) {
                log.debug("can't read filedata", readExc);
                return null;
              }
            })
            .toArray(EditInfo[]::new);
      } else {
        // With zero or one item, the result is an array of nulls the same size, which is empty
        // when there were no items.
        editInfos = new EditInfo[fileDatas.size()];
      }
    }
    
    return editInfos;
  }

  
  /** add a new intray data. do nothing else */
  public void addIntrayData(IntrayData intrayData) {
    
    log.debug("intrayData=" + intrayData);
    
    allIntrayDatas.add(intrayData);
  }
  

  /** add a new intray data and the same time add it to the given view */
  public void addIntrayData(IntrayData intrayData, IntrayList intrayList) {
    
    //add as new intray data
    log.debug("intrayData=" + intrayData);
    allIntrayDatas.add(intrayData);
    ArrayList<IntrayData> newIntrayDatas = new ArrayList<IntrayData>();
    newIntrayDatas.add(intrayData);
    intrayList.addData(newIntrayDatas);
  }

  public void removeIntrayData(IntrayData intrayData) {
    
    log.debug("intrayData=" + intrayData);
    allIntrayDatas.remove(intrayData);
  }


  public boolean removeIndexing(Collection<IntrayData> datas) throws IOException {
    
    log.debug("called");
    
    boolean indexRemoved = false;
    
    // Each deletion only logs when it fails. The result is true only if at least one json file was
    // actually deleted.
    for(IntrayData data : datas) {
      // 1. remove default indexing
      data.setDefaultIndexing(connect);
      // 2. delete the esw-file
      File eswFile = FileUtil.getEswFile(data.getFile());
      FileUtil.deleteIfExists(eswFile, "could not delete indexing, esw-file [" + eswFile + "]");

        // 3. delete the index-file
      File indexFile = FileUtil.getIndexFile(data.getFile());
      FileUtil.deleteIfExists(indexFile, "could not delete indexing, index-file [" + indexFile + "]");
      
      // 4. delete form data
      File jsonFile = new File(data.getFilePath() + ".json");
      if (jsonFile.exists()) {
        if(FileUtil.delete(jsonFile, "could not delete formData, json-file [" + jsonFile + "]")) {
          indexRemoved = true;
        } 
      } else {
        log.warn("formData not found, jsom-file [" + jsonFile + "]");
      }

      // 5. remove formData from intrayData
      data.setFormData(null);
    }

    fireIntrayChanged();
    return indexRemoved;
  }


  /** notify all listeners that the intray data has changed */
  public void fireIntrayChanged() {
    
    log.debug("called");
    
    for (ChangeListener listener : listeners) {
      
      // Listeners are called on the caller's thread, in the order they were registered.
      listener.stateChanged(new ChangeEvent("intray data changed"));
    }
  }


  /** create a new intray data element with default indexing, add it to the list and to the given view */
  public IntrayData addFile(File newFile, IntrayList intrayList) throws IOException {

    return addFile(newFile, intrayList, null);
  }
  
  
  /** create a new intray data element, add it to the list and connect it with the listed list */
  public IntrayData addFile(File newFile, IntrayList intrayList, EditInfo indexingInfo) throws IOException {
    
    log.debug("newFile=" + newFile);
      
    // create a new element, add it to the list and the same time add it to the corresponding table
    IntrayData intrayData;
    if(indexingInfo == null) {
      intrayData = new IntrayData(newFile, connect);
    } else {
      intrayData = new IntrayData(newFile, indexingInfo);
    }
    allIntrayDatas.add(intrayData);
    ArrayList<IntrayData> newIntrayDatas = new ArrayList<IntrayData>();
    newIntrayDatas.add(intrayData);
    intrayList.addData(newIntrayDatas);
    return intrayData;
  }
  
  
  public void addFiles(ArrayList<File> newFiles, IntrayList intrayList) throws IOException {
    
    log.debug("called");
    
    // go through all new files and create 
    // new element, add it to the list and the same time add it to the table
    ArrayList<IntrayData> newIntrayDatas = new ArrayList<IntrayData>();
    for(int i = 0; i < newFiles.size(); i++) {
      
      File file = newFiles.get(i);
      IntrayData data = new IntrayData(file, connect);
      newIntrayDatas.add(data);
      allIntrayDatas.add(data);
    }
    // add the new files in the intray table
    intrayList.addData(newIntrayDatas);
  }
  
  
  /**
   * Adds a new file with the given edit info to the intray data.
   */
  public void addArchivedFile(File newFile, EditInfo editInfo, IntrayList intrayList) throws IOException {
    
    log.debug("newFile=" + newFile);

    // write the editInfo data into the esw-file
    EditInfoEswOptions eswOptions = new EditInfoEswOptions();
    File eswFile = FileUtil.getEswFile(newFile);
    saveEditInfoInESW(editInfo, eswFile, eswOptions);
  
    // add the new file in the intray data list and the same time in the table
    IntrayData newData = new IntrayData(newFile, editInfo);
    allIntrayDatas.add(newData);
    writeIndexFile(newData);
    ArrayList<IntrayData> newIntrayDatas = new ArrayList<IntrayData>();
    newIntrayDatas.add(newData);

    // add the new files in the intray table
    intrayList.addData(newIntrayDatas);
  }
  
  
  /** find the existing intray data */
  public IntrayData getIntrayData(File file) {
    
    log.debug("file=" + file);
    
    for(int i=0; i<allIntrayDatas.size(); i++) {
      
      // get the data
      IntrayData currIntrayData = allIntrayDatas.get(i);
      File currFile = currIntrayData.getFile();
      
      // check the file with the file for what we are looking for, return if found
      if(currFile.getName().equals(file.getName())) {
        return currIntrayData;
      }
    }
    return null;
  }
  

  public void updateIntrayData(IntrayData oldIntrayData, IntrayData newIntrayData) {
    updateIntrayData(oldIntrayData.getFilePath(), newIntrayData);
  }
  
  
  public void updateIntrayData(IntrayData newIntrayData) {
    updateIntrayData(newIntrayData.getFilePath(), newIntrayData);
  }
  
  
  public void updateIntrayData(String oldIntrayDataPath, IntrayData newIntrayData) {
    
    log.debug("oldIntrayDataPath=" + oldIntrayDataPath + ", newIntrayData=" + newIntrayData);
    // go through all existing elements and compare with the element, that has to be updated
    IntrayData oldData = null;
    for(int i=0; i<allIntrayDatas.size(); i++) {
      
      // get the data
      IntrayData currIntrayData = allIntrayDatas.get(i);
      File currFile = currIntrayData.getFile();
      
      // check the file with the file for what we are looking for, return if found
      if(currFile.getPath().equals(oldIntrayDataPath)) {
        allIntrayDatas.set(i, newIntrayData);
        oldData = currIntrayData;
        break;
      }
    }
    
    if (oldData == null) {
    	log.warn("not found: " +  oldIntrayDataPath);
    	return; // not found
    }
    
    try {

    	// update the currently active workspace
        Workspace workspace = GlobalInfo.getCurrentWorkspace();
        // A failed UI update is only logged. The data list has already been replaced.
        workspace.getInTrayList().updateIntrayData(oldData, newIntrayData);

        // update the other workspace
        Workspace workspace2 = GlobalInfo.getOtherWorkspace(workspace);
        if (workspace2 != null) {
          workspace2.getInTrayList().updateIntrayData(oldData, newIntrayData);
        }
      
    } catch (Exception exc) {
      log.warn("failed to update intray ui", exc);
    }
    
    

  }

}
