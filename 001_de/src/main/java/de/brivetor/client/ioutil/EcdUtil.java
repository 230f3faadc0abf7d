package de.brivetor.client.ioutil;

import de.brivetor.client.eloview.preview.PageSelectionCache;
import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.NoteC;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads, writes and follows ECD links (ELO document descriptions), which refer to one or more elements
 * of an archive.
 * <p>
 *
 * NOTE:<br>
 * If a GUID is set in the ECD, the element is looked up by its GUID, otherwise by its ID.
 * See {@link EcdGoto#showEcd(EcdData)}
 */
public class EcdUtil {

	/** the logger for this class*/
	private static final Log log = LogFactory.getLog(EcdUtil.class);
	
	/** the length of the GUID */
	private static final int GUID_LENGTH = 38;
	
	/**
	 * Function decides if a file is an ECD
	 * 
	 * @param file file to be checked
	 * @return true if file is an ELO document description
	 */
	public static boolean isEcd(File file) {
		// Any file whose name ends in "ecd", in any case, counts as an ECD. The English locale
		// keeps the lower-casing independent of the default locale.
		log.debug("called");
		
		if (file.getName().toLowerCase(Locale.ENGLISH).endsWith("ecd")) {
			return true;
		}
		
		return false;
	}

	/**
	 * Read ECD data from a file
	 * 
	 * @param ecdFile ECD file to read from
	 * @return {@link EcdData} object
	 * @throws Exception If an unexpected error occurs
	 */
	public static EcdData read(File ecdFile) throws Exception {
		log.debug("called");
		
		EcdData data;
		// Each line starts with a one-character key and the rest of the line is the value. Lines
		// with unknown keys are ignored, and a repeated key keeps its last value. Fields whose key
		// is missing stay null, so an empty file gives an EcdData with all fields null.
		try (BufferedReader buffReader = new BufferedReader (new FileReader(ecdFile))) {
			String line;
			data = new EcdData();
			while ((line = buffReader.readLine()) != null) {
				if (line.startsWith("E"))
					data.elo = line.substring(1);
				else
				if (line.startsWith("A"))
					data.archiveName = line.substring(1);
				else
				if (line.startsWith("G"))
					data.guid = line.substring(1);
				else
				if (line.startsWith("I"))
					data.objId = line.substring(1);
				else
				if (line.startsWith("W"))
					data.w = line.substring(1);
				else
				if (line.startsWith("T"))
					data.t = line.substring(1);
				else
				if (line.startsWith("L"))
					data.guids = line.substring(1);
			}
		}
		
		return data;
	}

	/**
	 * Write an ECD file for a document
	 * 
	 * @param workspace current Workspace
	 * @param ecdFile target ECD-file
	 * @param objId the element id to be added in the ECD-file
	 * @throws Exception If an unexpected error occurs
	 */
	public static void write(Workspace workspace, File ecdFile, int objId) throws Exception {
		log.debug("called");
		
		// Wraps the single id in an array. A noteId of -1 means no "@A" suffix is added to the
		// GUID.
		int[] objIds = new int[1];
		objIds[0] = objId;
		
		EcdData ecdData = createEcdData(workspace, objIds, -1);
		writeEcdDataInFile(ecdData, ecdFile);
	}

	/**
	 * Write an ECD-file for a list of Sords.
	 * 
	 * @param workspace current Workspace
	 * @param ecdFile target ECD-file
	 * @param objIds the element ids to be added in the ECD-file
	 * @throws Exception if an unexpected error occurred
	 */
	public static void write(Workspace workspace, File ecdFile, int[] objIds) throws Exception {
		write(workspace, ecdFile, objIds, -1);
	}

	/**
	 * Write an ECD-file for a list of Sords.
	 * 
	 * @param workspace current Workspace
	 * @param ecdFile target ECD-file
	 * @param objIds the element ids to be added in the ECD-file
	 * @param noteId will be added in the ECD at the end of the GUID after an @
	 * @throws Exception if an unexpected error occurred
	 */
	public static void write(Workspace workspace, File ecdFile, int[] objIds, int noteId) throws Exception {
		log.debug("called");
		
		EcdData ecdData = createEcdData(workspace, objIds, noteId);
		writeEcdDataInFile(ecdData, ecdFile);
	}

	/**
	 * Write ECD file
	 *
	 * @param ecdData ELO document description data
	 * @param ecdFile target ECD-file
	 */
	private static void writeEcdDataInFile(EcdData ecdData, File ecdFile) throws Exception {
		log.debug("called");
		
		// Any existing file is overwritten. The keys are written in the order E, A, G, I, W, T and
		// then the optional L, matching the prefixes read() recognises.
		try(PrintWriter printer = new PrintWriter(new FileWriter(ecdFile.getAbsolutePath()))) {
			printer.println("E" + ecdData.elo);
			printer.println("A" + ecdData.archiveName);
			printer.println("G" + ecdData.guid); 		// a note id may follow the Guid after an @
			printer.println("I" + ecdData.objId);
			printer.println("W" + ecdData.w);
			printer.println("T" + ecdData.t);
			// guids is only set when there is more than one element. A single-element ECD
			// therefore has no L line, and showEcd then takes the single GUID/objId path.
			if (ecdData.guids != null )
				printer.println("L" + ecdData.guids);
			printer.flush();
		} catch (Exception e) {
			log.error("Exception while writing the ecdData in the ecd file: ",e);
			throw e;
		}
	}

	/**
	 * Returns the current data of an {@link EcdData} object
	 *
	 * @param workspace current Workspace
	 * @param objIds the element ids to be added in the ecdData object
	 * @param noteId will be added in the ECD at the end of the GUID after an @
	 * @return the current ecdData object
	 */
	private static EcdData createEcdData(Workspace workspace, int[] objIds, int noteId) {
		log.debug("called");
		
		int firstObjId = objIds[0];
		EcdData ecdData = new EcdData();
		ecdData.elo = "P";
		ecdData.archiveName = workspace.getConnectionInfo().getArchiveName();

		EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(firstObjId, false);
		ecdData.guid = editInfo.getSord().getGuid();
		// For example, noteId 12 gives "<guid>@A12". showEcd cuts this suffix off after
		// GUID_LENGTH characters and uses it to look up the note's page.
		if (noteId != -1) {
			ecdData.guid += "@A" + noteId;
		}
		ecdData.objId = String.valueOf(firstObjId);
		// An ECD written here always has W "TOP", an empty T and E "P".
		ecdData.w = "TOP";
		ecdData.t = "";
		
		// if many objIds are used, we must of course add these information too
		// (the first objId was already saved in the results)
		if (objIds.length > 1) {
			StringBuffer guidsBuffer = new StringBuffer();
			for (int i=0; i<objIds.length; i++) {
				EditInfo currEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objIds[i], false);
				String currGuid = currEditInfo.getSord().getGuid();
				if (i > 0) {
					guidsBuffer
						.append(",")
						.append(currGuid);
				} else {
					guidsBuffer.append(currGuid);
				}
			}
			ecdData.guids = guidsBuffer.toString();
		}
		
		return ecdData;
	}	

	/**
	 * Write an ECD file for an element
	 *
	 * @param workspace current Workspace
	 * @param editInfo the element edit info to be added
	 * @return an ECD-file for the given element
	 * @throws Exception If an unexpected error occurs
	 */
	public static File getEcdFile(Workspace workspace, EditInfo editInfo) throws Exception {
		log.debug("called");
		
		String fileName = SordUtil.getFileNameWithOption(workspace, editInfo);
		fileName = FileUtil.changeExt(fileName, "ecd");

		// A unique name in the temp directory prevents an existing file from being overwritten.
		File ecdFile = FileUtil.getUniqueFile(workspace.getConnectionInfo().getDirectories().getTempDir(), fileName);
		log.debug("ecd file name is [" + ecdFile.getName() + "]");
		write(workspace, ecdFile, editInfo.getSord().getId());

		return ecdFile;
	}

	/**
	 * Write an ECD file for a list of Sords.
	 * 
	 * @param workspace current Workspace
	 * @param objIds the element ids to be added
	 * @return a ECD-file for the given ids
	 * @throws Exception if an unexpected error occurred
	 */
	public static File getEcdFileForElements(Workspace workspace, int[] objIds) throws Exception {
		log.debug("called");
		
		// An empty id array writes no file and returns null, so callers must handle null.
		if (objIds.length == 0) {
			log.debug("objIds is empty, execution will be aborted");
			return null;
		} else {
			String fileName;
			// if only one object was selected, simply use its name for the ECD too
			// otherwise build a new name
			if (objIds.length > 1) {
				fileName = getMultiName(objIds.length);
			} else {
				EditInfo firstEditInfo;
				firstEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objIds[0], false);
				fileName = SordUtil.getFileNameWithOption(workspace, firstEditInfo);
			}
			fileName = FileUtil.changeExt(fileName, "ecd");

			File ecdFile = FileUtil.getUniqueFile(workspace.getConnectionInfo().getDirectories().getTempDir(), fileName);
			log.debug("ecd file name is [" + ecdFile.getName() + "]");
			write(workspace, ecdFile, objIds);

			return ecdFile;
		}
	}

	/**
	 * Get the standard file name for more than one document
	 * 
	 * @param numberOfIDs amount of Ids
	 * @return multi file name
	 */
	public static String getMultiName(int numberOfIDs) {
		ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
		String fileName = fctText.getString("MultipleLinks");
		// The element count is inserted into the translated "MultipleLinks" text.
		fileName = StringUtils.insertParameter(fileName, Integer.valueOf(numberOfIDs));
		
		return fileName;
	}		
	
	/**
	 * Data within a ECD-file
	 */
	public static class EcdData {
		/** archiveName the name of the ELO archive containing the element */
		public String archiveName;		
		
		/** guid the GUID of the element */
		public String guid;				
		
		/** objId the ID of the element */
		public String objId;

		public String w, t, elo;
		
		/** guids the comma separated list of the GUIDs of the elements */		
		public String guids;	
	}	
	
	/**
	 * Goto operation for the ECD
	 */
	public static class EcdGoto {
		
		/** the current Workspace*/
		private Workspace workspace;
		
		/**
		 * Constructor
		 * 
		 * @param workspace the current Workspace
		 */
		public EcdGoto(Workspace workspace) {
			this.workspace = workspace;
		}

	    /**
	     * Shows the element referred by ecdData within the current Workspace
	     * 
	     * @param ecdData the ECD data of the element
	     * @return true if the element was accessable related to the parameter of the function otherwise return value is false
	     */
		public boolean showEcd(EcdData ecdData) {
			int objId = 0;
			try {
				// A non-empty GUID list takes precedence over guid and objId and goes straight to
				// a search. Its success is not saved in the history.
				if ((ecdData.guids != null) && (ecdData.guids.length() > 0)) {
					
					return startSearchWithEcdData(ecdData);
					
				} else {
					String guid = ecdData.guid;
					int pageNo = -1;
					if (guid != null && guid.length() > 0) {
						// a suffix after the GUID may name a note (@A) or a page (@P)
						if (guid.length() > GUID_LENGTH) {
							String info = guid.substring(GUID_LENGTH);
							guid = guid.substring(0, GUID_LENGTH);
							if (info.length() > 2 && info.charAt(0) == '@') {
								if (info.charAt(1) == 'A') {
									String[] annotationIds = new String[1];
									info = info.substring(2).trim();
									// Everything from the first '.' onward is dropped from the
									// note id.
									int terminatorPos = info.indexOf('.');
									if (terminatorPos >= 0) {
										info = info.substring(0, terminatorPos).trim();
									}
									if (info.length() > 0) {
										annotationIds[0] = info;
										// The page number is taken from the first returned note.
										Note[] notes = workspace.getConnectionInfo().getIx().checkoutNotes(null, annotationIds, NoteC.mbAll, LockC.NO);
										pageNo = notes[0].getPageNo();
									}
								} else if (info.charAt(1) == 'P') {
									pageNo = Integer.parseInt(info.substring(2));
								}
							}
						}
						EditInfo ei;
						Options options = workspace.getConnectionInfo().getOptions();
						// The GUID is looked up in upper case, so ECDs with lower-case GUIDs still
						// resolve.
						ei = workspace.getConnectionInfo().getListCache().getEditInfo(guid.toUpperCase(Locale.ENGLISH));
						// A deleted element is shown only when the option allows it. Otherwise the
						// method warns and returns false without trying the search fallback.
						if ( ei.getSord().isDeleted() && !options.getBoolean("EloJ.B.ShowDeletedElements")) {
							MessageDialog.showWarning(
										workspace,
										"ECDisDeletedTitle",
										"ECDisDeletedText");
							return false;
						}
						objId = ei.getSord().getId();
					} else {
						// Without a GUID, the numeric objId is used and pageNo stays -1, so no
						// page is selected.
						objId = Integer.parseInt(ecdData.objId);
					}
					
					   
					boolean showResult = showObjIdInWorkspace(objId, pageNo);
					
					// we also face many situation in which a link is to a * element or to somehting else which is not available
					// independent from the source ecdData the search is still an alternative to show the elements
					if ( !showResult ) {
						// If direct navigation fails, a search for the same ids is tried before
						// the user is told that nothing was found.
						showResult = startSearchWithEcdData(ecdData);
					}

					if ( showResult) {
					// A history entry is recorded only after the element was actually shown.
					workspace.getHistory().save(workspace.getNavigationBar().getActive().createHistoryAction());
					workspace.updateEnabledFunctions();						
					} else {
						MessageDialog.showWarning(
								workspace,
								"ECDnotFoundTitle",
								"ECDnotFoundText",
								ecdData.archiveName);						
					}
					return showResult;
				}
			}catch (RemoteException ex) {
				log.debug("goto ecd", ex);
				IXExceptionData exd = null;

			    if (ex instanceof RemoteException)
			    	exd = IXExceptionParser.parse(ex.toString());    	

				// 5024: access denied, 5023: not found
				if (exd.getExceptionType() == 5024) {
					MessageDialog.showWarning(
								workspace,
								"ECDAccessDeniedTitle",
								"ECDAccessDeniedText");
				} else if (exd.getExceptionType() == 5023) {
					MessageDialog.showWarning(
								workspace,
								"ECDnotFoundTitle",
								"ECDnotFoundText",
								ecdData.archiveName);
				} else {
					MessageDialog.showException(
								workspace,
								ex,
								"FctErrorTitle",
								"FctErrorText");
				}
				return false;
			}
		}

		// starts a search for the elements of the ECD, used when they can't be reached directly
		private boolean startSearchWithEcdData(EcdData ecdData) {
			log.debug("called");
			
			if (ecdData == null) {
				log.debug("ecdData is null, exection will be aborted");
				return false;
			}
			
			try {
				FctDoSearch fctDoSearch = (FctDoSearch) workspace.getFunctionManager().getFunction(7);
				FindInfo findInfo = new FindInfo();
				FindByIndex findByIndex = new FindByIndex();
				// The name "*" matches everything, so only the object ids in the find options
				// restrict the result.
				findByIndex.setName("*");
				
				FindOptions findOptions = new FindOptions();
				// if guids are set, search for all of them
				String guids = ecdData.guids;
				// The GUID list is used when present, then the single GUID, and finally the
				// numeric objId.
				if (guids != null) {
					// several objIds were selected
					String guidList[] = guids.split(",");
					findOptions.setObjIds(guidList);
				} else {
					// only one object id is used
					if (!org.apache.commons.lang3.StringUtils.isEmpty(ecdData.guid)) {
						// a note or page suffix after the GUID is not part of the element id
						String guid = ecdData.guid.length() > GUID_LENGTH ? ecdData.guid.substring(0, GUID_LENGTH) : ecdData.guid;
						findOptions.setObjIds(new String[]{guid});
					} else {
						findOptions.setObjIds(new String[]{ecdData.objId});
					}
				}
		
				findInfo.setFindOptions(findOptions);
				findInfo.setFindByIndex(findByIndex);
				
				// The option is inverted: when it is set, the search opens a new view instead of
				// reusing the current one.
				boolean useCurrentView = !workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.UseNewSearchViewForSearchKeywording");
				fctDoSearch.search(findInfo, false, useCurrentView, 0);
				
				// on some situation we have to set the selection on the first element inside the search result 
				// this function can be called quietly. The worst case is nothing will be selected in the searchView
				return selectFirstElementInSearchView();
			} catch (Exception exc) {
				log.warn("Exception while starting the search for objId " + ecdData.objId, exc);
			}
			
			return false;
		}
		
		// selects the first element inside the current search result 
		private boolean selectFirstElementInSearchView() {
			log.debug("called");
			
			NavigationView activeView = workspace.getNavigationBar().getActive();
			if (!(activeView instanceof SearchView)) {
				log.debug("active view is not a instance of searchview");
				return false;
			}
			
			SearchView activeSearchView = (SearchView) activeView;
			return activeSearchView.selectFirstElementInSearchResult();
		}

		/** 
		 * Shows the element in the current Workspace. If pageNo is greater 0 so go the page number directly
		 * 
		 * @param objId the id of the element which has to be shown
		 * @param pageNo a pagenumber which has to be shown
		 * @return true if the element is shown correctly, otherwise false
		 */
		protected boolean showObjIdInWorkspace(int objId, int pageNo) {
			log.debug("objId=" + objId);

			// Only page numbers greater than 0 are applied, so -1 and 0 open the element without
			// choosing a page. The page is set before the goto call.
			if (pageNo > 0) {
				PageSelectionCache.setPage(Integer.valueOf(objId), Integer.valueOf(pageNo));
				workspace.getView().gotoPage(objId, pageNo);
			}
			
			boolean found = false;
			try {
				// Any exception is logged and reported as not found, which lets showEcd fall back
				// to a search.
				found = FctGoto.gotoId(workspace, objId, true, -1, true);
			} catch (Exception exc) {
				log.warn("exception on goto objId=" + objId, exc);
			}
			return found;
		}
	}
}
