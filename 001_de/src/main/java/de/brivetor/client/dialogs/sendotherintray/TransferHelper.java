/*
 * Moves the active user's local intray and checkout documents to a per-user folder on the indexing
 * server, and later brings them back. On upload, saveFilesOnServerIfNeeded checks two options and
 * the server postbox, then walks every intray or checkout item. For each item it gathers the
 * document and its side files and tries to send them as one zip; if that fails with an
 * IOException, it uploads them one by one, deleting local copies only after success. On download,
 * loadServerConfigFiles lists the user's postbox or checkout folder, unpacks or copies each entry
 * into the local intray or checkout directory, and then deletes the fetched entries on the server
 * in one batch. Server names take the form userId/postbox/name, or userId/checkout/archive_name
 * for checkouts.
 */
package de.brivetor.client.dialogs.sendotherintray;

import byps.RemoteException;

import de.brivetor.client.checkout.CheckOutData;
import de.brivetor.client.checkout.CheckOutManager;
import de.brivetor.client.dialogs.serverlostdialog.ServerLostDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.ZipCheckoutModifier;
import de.brivetor.client.ioutil.ZipHelper;
import de.brivetor.client.main.login.WorkspaceInitStatusInterface;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ConfigFile;
import de.brivetor.ix.client.ConfigFileZ;
import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.IXConnection;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.LockC;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransferHelper {
	
	/**
	 * Progress is reported every fifth item, with one final report afterwards; for example, 12
	 * items produce updates at 5, 10 and 12.
	 */
	private static final int UPDATE_STEP_SIZE = 5;
	private static final Log log = LogFactory.getLog(TransferHelper.class);
	/**
	 * Timing messages go to a separate logger named with a "time." prefix, so they can be switched
	 * on apart from the normal debug log.
	 */
	private static Log timelog = LogFactory.getLog("time." + TransferHelper.class.getCanonicalName());
	
	/**
	 * 20 * 1024 * 1024 = 20,971,520 bytes. Zips above this size pass through a temp file, and
	 * smaller ones stay in memory. The field is package-private and not final.
	 */
	static long IN_MEMORY_DOCUMENT_SIZE_LIMIT = 1024 * 1024 * 20; // 20 MB
	/**
	 * One modifier instance is shared by every checkout zip and unzip call; intray calls pass null
	 * instead.
	 */
	private static ZipCheckoutModifier checkoutModifier = new ZipCheckoutModifier();
	
	/**
	 * checks the configuration options for SaveIntrayOnServer and SaveCheckoutOnServer
	 * and saves the correspondending files on the server if enabled
	 */
	public static void saveFilesOnServerIfNeeded(final Workspace workspace, ResourceBundle messageDialogText) 
	{
		log.debug("called");
		Options options = workspace.getConnectionInfo().getOptions();
		
		boolean saveIntrayOnServer = options.getBoolean("EloJ.B.SaveIntrayOnServer");
		log.debug("saveIntrayOnServer=" + saveIntrayOnServer);
		boolean saveCheckoutOnServer = options.getBoolean("EloJ.B.SaveCheckoutOnServer");
		log.debug("saveCheckoutOnServer=" + saveCheckoutOnServer);
		
		boolean postboxEnabled = TransferHelper.hasServerPostbox(workspace);
		// Both transfers need the server postbox, so a disabled postbox, or a failed check, turns
		// both off.
		saveIntrayOnServer = saveIntrayOnServer & postboxEnabled;
		saveCheckoutOnServer = saveCheckoutOnServer & postboxEnabled;
		StatusUpdateHelper dialogHelper = null;
		// The status dialog exists only when something will be saved; the item totals it shows are
		// fixed here, before any upload starts.
		if(saveIntrayOnServer || saveCheckoutOnServer)
		{
			// These counts are items, not files, because each item can produce several files.
			int intrayCount = saveIntrayOnServer ? workspace.getConnectionInfo().getIntrayManager().getIntrayDatas().size() : 0;
			int checkoutCount = saveCheckoutOnServer ? workspace.getConnectionInfo().getCheckOutManager().readCheckedOut().size() : 0;
			dialogHelper = new StatusUpdateHelper(workspace, intrayCount, checkoutCount);
		}	
		
		if(saveIntrayOnServer)
		{
			long startTime = System.currentTimeMillis();
			saveIntrayOnServer(workspace, messageDialogText, dialogHelper);
			long time = System.currentTimeMillis() - startTime;
			timelog.debug(time + " ms saving intray on server");
		}
		if(saveCheckoutOnServer)
		{
			long startTime = System.currentTimeMillis();
			saveCheckoutOnServer(workspace, messageDialogText, dialogHelper);
			long time = System.currentTimeMillis() - startTime;
			timelog.debug(time + " ms saving checkout on server");
		}
		// The dialog is closed only after both transfers have finished, since both report into the
		// same helper.
		if(dialogHelper != null)
		{
			dialogHelper.closeDialog();
		}
	}
	
	/**
	 * true if the server postbox is enabled
	 */
	public static boolean hasServerPostbox(Workspace workspace)
	{
		try
		{
			// A RemoteException is treated as "no postbox", so server saving is skipped instead of
			// failing.
			return !(workspace.getConnectionInfo().getServerInfo().isPostboxDisabled());
		} 
		catch(RemoteException e)
		{
			log.warn("couln't check if server postbox is enabled");
			return false;
		}
	}

	private static void saveIntrayOnServer(Workspace workspace, ResourceBundle messageDialogText, StatusUpdateHelper dialogHelper) 
	{
		log.debug("called");
		// Each intray item is handled on its own, so one failed item does not stop the rest.
		final ArrayList<IntrayData> allIntrayDatas = workspace.getConnectionInfo().getIntrayManager().getIntrayDatas();
		final ArrayList<File> filesForDelete = new ArrayList<File>();
		final ArrayList<String> filesWithError = new ArrayList<String>();
		int i = 0;
		
		//build the list of files for the upload
		filesForDelete.clear();
		filesWithError.clear();
		for(IntrayData currIntrayData : allIntrayDatas)
		{
			i++;
			// getIntrayDataFiles may already have uploaded the item as a zip and returned an empty
			// list. Files remain in the list only when the zip attempt failed with an IOException,
			// and they are then sent singly here.
			final ArrayList<File> allIntrayDataFiles = getIntrayDataFiles(workspace, currIntrayData);
			for(File intrayDataFile : allIntrayDataFiles)
			{
				try
				{
					// Each file is deleted locally only after its upload returned; on failure the
					// local file stays and its name is collected for the warning dialog.
					saveLocalFileOnServer(workspace, intrayDataFile, true);
					FileUtil.deleteIfExists(intrayDataFile, "Could not delete the intray file");
				}
				catch (Exception exc)
				{
					log.warn("Exception while saving the intray file: " + intrayDataFile, exc);
					checkIsConnectionException(workspace, exc);
					filesWithError.add(intrayDataFile.getName());
				}
			}
			// dialogHelper must be non-null here; saveFilesOnServerIfNeeded creates it whenever
			// this method is called.
			if(i % UPDATE_STEP_SIZE == 0)
			{
				dialogHelper.updateIntrayState(i);
			}
		}
		//send last update of the number of processed intray objects
		dialogHelper.updateIntrayState(i);
		//show dialog with the names of all intray files which were not sent to the server
		showSaveFilesErrorDialogIfNeeded(workspace, filesWithError, true, messageDialogText);
	}
	
	/**
	 * checks whether the server connection was lost and lets the ServerLostDialog handle it
	 */
	public static boolean checkIsConnectionException(Workspace workspace, Exception exc)
	{
		log.debug("called");
		// Only this RemoteException type is examined. The listed exception types, or the literal
		// connection-refused message, hand the error to ServerLostDialog.
		if(exc instanceof de.brivetor.utils.net.RemoteException)
		{
			IXExceptionData exd = IXExceptionParser.parse(exc.toString());
			int type = exd.getExceptionType();
			if(type == 2 || type == 2001 || type == 19 || "java.net.ConnectException: Connection refused: connect".equals(exc.getMessage()))
			{
				ServerLostDialog sld = new ServerLostDialog(workspace, exc);
				sld.checkServerLostForever();
			}
		}
		// The result is false on every path, and the callers here ignore it.
		return false;
	}
	private static void showSaveFilesErrorDialogIfNeeded(final Workspace workspace, final ArrayList<String> filesWithError, final boolean intrayTransfer, ResourceBundle messageDialogText)
	{
		log.debug("intrayTransfer=" + intrayTransfer);
		// An empty list means every file was saved, so no dialog is shown.
		if(filesWithError.size() == 0)
		{
			log.debug("No files with error, execution will be aborted");
			return;
		}
		//dialog is invoked in the event dispatch thread
		StringBuffer errorText = new StringBuffer();
		// Names are joined with ", ", so [a.tif, b.tif] becomes "a.tif, b.tif".
		for(int i = 0; i < filesWithError.size(); i++)
		{
			String currFileWithError = filesWithError.get(i);
			if(i > 0)
			{
				errorText.append(", ").append(currFileWithError);
			}
			else
			{
				errorText.append(currFileWithError);
			}
		}
		final StringBuffer errorText2 = errorText;
		try
		{
			// invokeAndWait blocks the worker thread until the warning has run on the event
			// dispatch thread. It throws an Error when called from that thread itself, so this
			// method must run off it.
			SwingUtilities.invokeAndWait(new Runnable()
			{
				@Override
				public void run()
				{
					if(intrayTransfer)
					{
						MessageDialog.showWarning(workspace, "SaveIntrayOnServerErrorTitle", "SaveIntrayOnServerErrorText", errorText2.toString());
					}
					else
					{
						MessageDialog.showWarning(workspace, "SaveCheckoutOnServerErrorTitle", "SaveCheckoutOnServerErrorText", errorText2.toString());								
					}
				}
			});
		}
		catch (Exception e)
		{
			// Interruption or a failure inside the dialog is only printed, and the transfer result
			// is unaffected.
			e.printStackTrace();
		}
	}
	
	/**
	 * Mirrors saveIntrayOnServer for checked-out documents. dialogHelper is used without a null
	 * check, so callers must pass one.
	 */
	public static void saveCheckoutOnServer(Workspace workspace, ResourceBundle messageDialogText, StatusUpdateHelper dialogHelper) {
		log.debug("called");
		final CheckOutManager checkoutManager = workspace.getConnectionInfo().getCheckOutManager();
		final ArrayList<CheckOutData> allCheckoutDatas = checkoutManager.readCheckedOut();
		final ArrayList<File> filesForDelete = new ArrayList<File>();
		final ArrayList<String> filesWithError = new ArrayList<String>();
		int i = 0;
		
		//build the list of files for the upload
		filesForDelete.clear();
		filesWithError.clear();
		for(CheckOutData currCheckoutData : allCheckoutDatas)
		{
			i++;
			// As with intray items, a successful zip upload leaves this list empty, and any
			// remaining files are uploaded singly.
			final ArrayList<File> allCheckoutFiles = getCheckoutDataFiles(workspace, currCheckoutData);
			for(File checkoutDataFile : allCheckoutFiles)
			{
				try
				{
					saveLocalFileOnServer(workspace, checkoutDataFile, false);
					FileUtil.deleteIfExists(checkoutDataFile, "Could not delete the checkout file");
				}
				catch (Exception exc)
				{
					log.warn("Exception while saving the checkout file: " + checkoutDataFile, exc);
					filesWithError.add(checkoutDataFile.getName());
					checkIsConnectionException(workspace, exc);
				}
			}
			if(i % UPDATE_STEP_SIZE == 0)
			{
				dialogHelper.updateCheckoutState(i);
			}
		}
		//send last update of the number of processed checkout objects
		dialogHelper.updateCheckoutState(i);
		//show dialog with the names of all checkout files which were not sent to the server
		showSaveFilesErrorDialogIfNeeded(workspace, filesWithError, false, messageDialogText);
	}

	/**
	 * Single-file upload protocol. Begin the checkin to get a ConfigFile with an upload URL, set
	 * the file time, upload, store the upload result, then end the checkin. The end call needs the
	 * upload result, so this order cannot change.
	 */
	private static void saveLocalFileOnServer(Workspace workspace, File localFile, boolean intrayTransfer) throws de.brivetor.utils.net.RemoteException
	{
		log.debug("localFile=" + localFile + ", intrayTransfer=" + intrayTransfer);
		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
		IXConnection ixConn = workspace.getConnectionInfo().getIxConnection();
		int userId = workspace.getConnectionInfo().getActiveUserId();

		// Passing true for saveFilesOnServer gives checkout files the archive-name prefix.
		String ixFileName = TransferHelper.getIxFileName(workspace, localFile.getName(), userId, intrayTransfer, true);

		ConfigFile[] configFiles = ix.checkinConfigFilesBegin(new String[] {ixFileName});
		// Exactly one name was requested, so the first returned element is the one to fill.
		ConfigFile firstConfigFile = configFiles[0];
		// The local modification time travels with the file, and downloads restore it from the
		// same ISO field.
		String lastModIsoDate = DateUtil.isoFromDate(new Date(localFile.lastModified()));
		firstConfigFile.setLastModifiedISO(lastModIsoDate);

		String uploadResult = ixConn.upload(firstConfigFile.getUrl(), localFile);
		configFiles[0].setUploadResult(uploadResult);
		configFiles = ix.checkinConfigFilesEnd(configFiles, LockC.YES);
	}

	/**
	 * Zips all files of one item in memory and uploads the bytes as a single server entry. The
	 * entry is named after the first file with the zip extension appended, for example scan.tif
	 * becomes scan.tif plus the zip extension.
	 */
	private static void saveLocalFileOnServer(Workspace workspace, List<File> localFiles, boolean intrayTransfer) throws de.brivetor.utils.net.RemoteException, IOException
	{
		log.debug("intrayObjectFiles=" + localFiles);
		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
		IXConnection ixConn = workspace.getConnectionInfo().getIxConnection();
		int userId = workspace.getConnectionInfo().getActiveUserId();

		String ixFileName = TransferHelper.getIxFileName(workspace, localFiles.get(0).getName() + ".elozip", userId, intrayTransfer, true);

		ConfigFile[] configFiles = ix.checkinConfigFilesBegin(new String[] {ixFileName});
		ConfigFile firstConfigFile = configFiles[0];
		String lastModIsoDate = DateUtil.isoFromDate(new Date(localFiles.get(0).lastModified()));
		firstConfigFile.setLastModifiedISO(lastModIsoDate);

		// The buffer starts at the summed file lengths to limit regrowth while zipping.
		int maxLength = 0;
		for(File file: localFiles)
		{
			maxLength += file.length();
		}

		try (ByteArrayOutputStream zipStream = new ByteArrayOutputStream(maxLength))
		{
			// Checkout zips pass through checkoutModifier, and intray zips are written unmodified.
			ZipHelper.createZip(zipStream, localFiles, intrayTransfer ? null : checkoutModifier);

			// The upload uses the buffer's exact size and an application/zip content type, because
			// the data is not a file.
			String uploadResult = ixConn.upload(firstConfigFile.getUrl(), new ByteArrayInputStream(zipStream.toByteArray()), zipStream.size(), "application/zip");
			configFiles[0].setUploadResult(uploadResult);
			configFiles = ix.checkinConfigFilesEnd(configFiles, LockC.YES);
		}
	}

	/**
	 * Collects an intray document and whichever side files exist beside it, then tries to upload
	 * them together.
	 */
	private static ArrayList<File> getIntrayDataFiles(Workspace workspace, IntrayData intrayData)
	{
		log.debug("called");
		ArrayList<File> allIntrayDataFiles = new ArrayList<File>();
		File selIntrayFile = intrayData.getFile();
		// A missing document yields an empty list, so nothing is uploaded and no OCR files are
		// removed.
		if(selIntrayFile == null || !selIntrayFile.exists())
		{
			return allIntrayDataFiles;
		}
		
		// The lock warning is only informative, and the upload attempt still follows.
		showWarnIfFileIsLocked(workspace, selIntrayFile);

		allIntrayDataFiles.add(selIntrayFile);
		// Side files are derived from the document path by FileUtil, and each is added only if it
		// exists on disk.
		File es8File = FileUtil.getEswFile(selIntrayFile);
		if(es8File.exists())
		{
			allIntrayDataFiles.add(es8File);
		}
		File indexFile = FileUtil.getIndexFile(selIntrayFile);
		if(indexFile.exists())
		{
			allIntrayDataFiles.add(indexFile);
		}
		// The signature file depends on the options and may be null.
		File signFile = FileUtil.getSignatureFile(selIntrayFile, workspace.getConnectionInfo().getOptions());
		if(signFile != null && signFile.exists())
		{
			allIntrayDataFiles.add(signFile);
		}
		tryZipUpload(allIntrayDataFiles, workspace, true);

		// The list can only be empty here after tryZipUpload succeeded and cleared it, so OCR
		// files are removed only once the item is on the server.
		if (allIntrayDataFiles.isEmpty())
		{
			FileUtil.getOcrFiles(selIntrayFile).forEach((File ocrFile) -> FileUtil.delete(ocrFile, "deleting old ocr file"));
		}

		return allIntrayDataFiles;
	}

	private static ArrayList<File> getCheckoutDataFiles(Workspace workspace, CheckOutData checkoutData)
	{
		log.debug("called");
		ArrayList<File> allFiles = new ArrayList<>();
		// A checkout document may be a directory; its top-level entries are added as separate
		// files.
		File checkoutFile = checkoutData.getDocumentFile();

		if(checkoutFile == null || !checkoutFile.exists())
		{
			return allFiles;
		}
		
		showWarnIfFileIsLocked(workspace, checkoutFile);

		allFiles.add(checkoutFile);
		// Unlike the document, the side file from getEswFile is used without a null check.
		File es8File = checkoutData.getEswFile();
		if(es8File.exists())
		{
			allFiles.add(es8File);
		}
		if(checkoutFile.isDirectory())
		{
			// listFiles is not recursive, so only the directory's immediate children are listed.
			File[] folderFiles = checkoutFile.listFiles();
			for(File oneItem : folderFiles)
			{
				allFiles.add(oneItem);
			}
		}
		// On success the directory itself is removed by tryZipUpload through deleteDirectory.
		tryZipUpload(allFiles, workspace, false);
		if (allFiles.isEmpty())
		{
			FileUtil.getOcrFiles(checkoutFile).forEach((File ocrFile) -> FileUtil.delete(ocrFile, "deleting old ocr file"));
		}
		return allFiles;
	}
	
	private static void showWarnIfFileIsLocked(final Workspace workspace, final File file)
	{
		// a file that cannot be renamed onto itself is considered locked
		boolean fileLocked = !file.renameTo(file);
		// A locked file triggers only a warning, and the caller continues.
		if(fileLocked)
		{
			Runnable showWarning = new Runnable() {
				@Override
				public void run() {
					MessageDialog.showWarning(workspace, "DocumentLockedWarningTitle", "DocumentLockedWarningText", file.getName());
				}
			};
			//run directly if already on the EDT
			if(SwingUtilities.isEventDispatchThread())
			{
				showWarning.run();
			}
			else
			{
				try {
					// Off the event dispatch thread, the worker waits until the warning has been
					// shown; a failure there is only logged.
					SwingUtilities.invokeAndWait(showWarning);
				} catch (Exception exc) {
					log.warn("error showing warning dialog:", exc);
				} 
			}
		}
	}
	
	/**
	 * Tries to send all files of one item as a single zip; on success it deletes them locally and
	 * clears the list.
	 */
	private static void tryZipUpload(ArrayList<File> allFiles, Workspace workspace, boolean intrayTransfer)
	{
		if(allFiles.size() > 0)
		{
			try
			{
				// Only the first file, the document, decides the path. A 25 MB document goes
				// through a temp file, while a 5 MB document with a large side file is zipped in
				// memory.
				if(allFiles.get(0).length() > IN_MEMORY_DOCUMENT_SIZE_LIMIT)
				{
					// The temp zip drops the document's extension, so scan.tif becomes scan plus
					// the zip extension, unlike the in-memory path.
					String zipFileName = FileUtil.getNameWithoutExtension(allFiles.get(0).getName()) + ".elozip";
					File tmpDir = workspace.getConnectionInfo().getDirectories().getTempDir();
					File zippedIntryEntry = ZipHelper.createZip(tmpDir, zipFileName, allFiles, intrayTransfer ? null : checkoutModifier);
					try
					{
						// The temp zip is deleted in the finally block even when the upload
						// throws.
						saveLocalFileOnServer(workspace, zippedIntryEntry, intrayTransfer);
					}
					finally
					{
						FileUtil.delete(zippedIntryEntry, "Could not delete the file: " + zippedIntryEntry);
					}
				}
				else
				{
					saveLocalFileOnServer(workspace, allFiles, intrayTransfer);
				}
				
				//delete them locally
				for(File file : allFiles)
				{
					if(file.isFile())
					{
						FileUtil.delete(file, "Could not delete");
					}
					else
					{
						try
						{
							log.debug("delete directory " + file);
							FileUtils.deleteDirectory(file);
						}
						catch(IOException exc)
						{
							log.warn("could not delete directory " + file, exc);
						}
					}
				}
				// The cleared list tells the caller that nothing is left for single uploads.
				allFiles.clear();
			}
			catch(IOException exc)
			{
				//just log this error
				//(the upload with files contained singularly is done afterwards) 
				log.warn("could not zip intray entry, trying separate upload:", exc);
			}
		}
	}

	/**
	 * Builds server names without the archive prefix; for example, user 7, intray and a.tif give
	 * "7/postbox/a.tif".
	 */
	public static String[] getIxFileNames(ArrayList<File> allFiles, int userId, boolean intrayTransfer)
	{
		log.debug("userId=" + userId + ", intrayTransfer=" + intrayTransfer);
		String[] ixFileNames = new String[allFiles.size()];
		for(int i = 0; i < allFiles.size(); i++)
		{
			File file = allFiles.get(i);
			String ixFileName = null;
			String documentPath = "checkout";
			if(intrayTransfer)
			{
				documentPath = "postbox";
			}
			ixFileName = userId + "/" + documentPath + "/" + file.getName();
			ixFileNames[i] = ixFileName;
		}
		return ixFileNames;
	}

	/**
	 * returns the filename on the server which fits to the given params
	 * 
	 * @param userId	the server userid to which the file belongs
	 * @param intrayTransfer	false if the file is a checkout object
	 * @return the serverfilename including folder according to the params
	 */
	public static String getIxFileName(Workspace workspace, String fileName, int userId, boolean intrayTransfer,
			boolean saveFilesOnServer)
	{
		log.debug("fileName=" + fileName + ", userId=" + userId + ", intrayTransfer=" + intrayTransfer);
		String documentPath = null;
		if(intrayTransfer)
		{
			documentPath = "postbox";
		}
		else
		{
			documentPath = "checkout";
		}
		String ixFileName;
		// Only checkout names with saveFilesOnServer set get the archive prefix. User 7, archive
		// Main and x.doc give "7/checkout/Main_x.doc"; intray ignores saveFilesOnServer.
		if(!intrayTransfer && saveFilesOnServer)
		{
			String archName = workspace.getConnectionInfo().getArchiveName();
			ixFileName = userId + "/" + documentPath + "/" + archName + "_" + fileName;
		}
		else
		{
			ixFileName = userId + "/" + documentPath + "/" + fileName;
		}
		log.debug("ixFileName=" + ixFileName);
		return ixFileName;
	}

	/**
	 * Downloads the given config file and unpacks (or copies) it into a new directory
	 * inside the destination directory.
	 */
	public static File download(Workspace workspace, ConfigFile configFile, File destinationDir) {
		// The local name gets an "intray." prefix, so a.pdf becomes intray.a.pdf and its directory
		// intray.a.pdf.dir, both made unique in destinationDir.
		final String localFileName = "intray." + configFile.getName();
		File uniqueTargetFile = FileUtil.getUniqueFile(destinationDir, localFileName);
		File uniqueTargetDir = null;

		try
		{
			workspace.getConnectionInfo().getIxConnection().download(configFile.getUrl(), uniqueTargetFile);

			// The directory is created only after the download returned. If the download throws,
			// the method returns null.
			uniqueTargetDir = FileUtil.getUniqueFile(destinationDir, localFileName + ".dir");
			uniqueTargetDir.mkdir();

			// A zip is unpacked into the new directory; any other file is copied there under its
			// server name.
			if (FileUtil.getExt(uniqueTargetFile).equalsIgnoreCase("elozip"))
			{
				ZipHelper.unpackZip(uniqueTargetFile, uniqueTargetDir, null);
			}
			else
			{
				org.apache.commons.io.FileUtils.copyFile(uniqueTargetFile, new File(uniqueTargetDir, configFile.getName()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		catch (Exception exc)
		{
			// Every failure is only logged, so the returned directory may be empty or partly
			// filled.
			log.warn("Exception while unpacking the elozip file: " + configFile.getName(), exc);
		}
		//the downloaded file is always deleted
		FileUtil.delete(uniqueTargetFile, "Could not delete the file: " + uniqueTargetFile);

		// Callers get null when the download itself failed.
		return uniqueTargetDir;
	}


	/**
	 * Deletes the given file on the server.
	 */
	public static void deleteOnServer(Workspace workspace, String deleteFileName) throws RemoteException {
		String[] fileNamesForDelete = new String[1];
		fileNamesForDelete[0] = deleteFileName;
		// The name must be the full server path, such as "7/postbox/a.pdf". Errors propagate to
		// the caller.
		workspace.getConnectionInfo().getIx().deleteConfigFiles(fileNamesForDelete, LockC.YES);
	}
	
	/**
	 * Fetches one server entry into the local intray without deleting it on the server; unlike
	 * loadServerConfigFiles, errors propagate.
	 */
	public static void downloadToIntray(Workspace workspace, ConfigFile configFile) throws Exception
	{
		File targetDir = getTargetDir(workspace, true);
		String localFileName = configFile.getName();
		if (FileUtil.getExt(localFileName).equalsIgnoreCase("elozip"))
		{
			// The size reported by the server picks the path: above the limit the zip goes to a
			// temp file, otherwise it is streamed.
			if(configFile.getSize() > IN_MEMORY_DOCUMENT_SIZE_LIMIT)
			{
				File uniqueTargetFile = FileUtil.getUniqueFile(workspace.getConnectionInfo().getDirectories().getTempDir(), localFileName);

				workspace.getConnectionInfo().getIxConnection().download(configFile.getUrl(), uniqueTargetFile);

				ZipHelper.unpackZip(uniqueTargetFile, targetDir, null);

				// The temp file is deleted only when unpacking did not throw.
				FileUtil.delete(uniqueTargetFile, "Could not delete the file: " + uniqueTargetFile);
			}
			else
			{
				
				InputStream zipStream = null;
				
				try
				{
					// Offset 0 and length -1 request the whole entry as a stream, which the
					// finally block always closes.
					zipStream = workspace.getConnectionInfo().getIxConnection().download(configFile.getUrl(), 0, -1);
					ZipHelper.unpackZipSameName(zipStream, targetDir);
				}
				finally
				{
					if(zipStream != null)
					{
						zipStream.close();
					}
				}

			}
		}
		else
		{
			// A non-zip entry is saved under a unique name, and its time is restored from the
			// server's UTC ISO date.
			File uniqueTargetFile = FileUtil.getUniqueFile(targetDir, localFileName);
			workspace.getConnectionInfo().getIxConnection().download(configFile.getUrl(), uniqueTargetFile);
			String lastModDateIso = configFile.getLastModifiedISO();

			// A null or empty date leaves the file with its download time.
			if (lastModDateIso != null && !lastModDateIso.equals("")) {
				long lastModTime = DateUtil.dateFromIsoUTCtoLocalTime(lastModDateIso).getTime();
				uniqueTargetFile.setLastModified(lastModTime);
			}
		}
	}
	/**
	 * loads the intray or checkout objects of the active user from the server
	 * and deletes them on the server afterwards.
	 * 
	 * @param intrayTransfer indicates if checkout or intray files should be loaded
	 */
	@SuppressWarnings("resource")
	public static void loadServerConfigFiles(Workspace workspace, boolean intrayTransfer, WorkspaceInitStatusInterface loginDlg)
	{
		log.debug("intrayTransfer=" + intrayTransfer);
		long startTime = System.currentTimeMillis();
		IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
		String currArchName = workspace.getConnectionInfo().getArchiveName();
		try
		{
			String statusTextKey = intrayTransfer ? "StatusLoadIntray" : "StatusLoadCheckout";
			String[] names = getConfigFileNames(workspace, intrayTransfer);
			
			ConfigFileZ configFileZ = new ConfigFileZ(25);
			// Entries are read without a lock; the later delete uses LockC.YES.
			ConfigFile[] allConfigFiles = ix.checkoutConfigFiles(names, configFileZ, LockC.NO);
			if(!intrayTransfer)
			{
				//filter the files according to the current archive name
				ArrayList<ConfigFile> filteredList = new ArrayList<>();
				for(int i = 0; i < allConfigFiles.length; i++)
				{
					// The archive prefix must stand at the start of the file name.
					int indexOfArchName = allConfigFiles[i].getName().indexOf(currArchName + "_");
					// Index 0 means a true prefix. With archive Main, "Main_x.doc" is kept,
					// "Other_Main_x.doc" is dropped with index 6, and "x.doc" is dropped with -1.
					if(indexOfArchName == 0)
					{
						filteredList.add(allConfigFiles[i]);
					}
				}
				allConfigFiles = filteredList.toArray(new ConfigFile[filteredList.size()]);
			}
			
			// Error dialogs stop after three; later failures are only logged.
			int errCnt = 0;
			// Only entries that were stored locally are listed here, so entries that failed
			// entirely stay on the server.
			ArrayList<String> configFileNamesForDelete = new ArrayList<>();
			for(int i = 0; i < allConfigFiles.length; i++)
			{
				// Status shows at every fifth index and at the last one; 12 entries report at i =
				// 0, 5, 10 and 11.
				if((i % UPDATE_STEP_SIZE == 0 || i == allConfigFiles.length-1) && loginDlg != null)
				{
					loginDlg.setStatusResource(statusTextKey, StatusInterface.Status.NORMAL, i, allConfigFiles.length);
				}
				ConfigFile configFile = allConfigFiles[i];

				try {
					File targetDir = getTargetDir(workspace, intrayTransfer);
					String localFileName = configFile.getName();
					//checkout files carry the archive name as prefix on the server
					if(!intrayTransfer) {
						// The archive name is quoted so it is matched literally.
						localFileName = localFileName.replaceFirst(Pattern.quote(currArchName + "_"), "");
					}
					// The extension is read after the prefix has been removed.
					if (FileUtil.getExt(localFileName).equalsIgnoreCase("elozip"))
					{
						if(configFile.getSize() > IN_MEMORY_DOCUMENT_SIZE_LIMIT)
						{
							File uniqueTargetFile = FileUtil.getUniqueFile(workspace.getConnectionInfo().getDirectories()
									.getTempDir(), localFileName);

							workspace.getConnectionInfo().getIxConnection().download(configFile.getUrl(), uniqueTargetFile);

							try
							{
								// If unpacking fails, the temp file is not deleted here; the catch
								// moves it into the target directory instead.
								ZipHelper.unpackZip(uniqueTargetFile, targetDir, intrayTransfer ? null : checkoutModifier);

								FileUtil.delete(uniqueTargetFile, "Could not delete the file: " + uniqueTargetFile);
							}
							catch (IOException exc)
							{
								// As a fallback, the raw zip is kept locally and marked for server
								// deletion, and the rethrow still shows the error dialog.
								log.warn("failed to unzip " + configFile.getName() + ", copy to " + targetDir.getName());
								File targetFile = FileUtil.getUniqueFile(targetDir, localFileName);
								FileUtils.moveFile(uniqueTargetFile, targetFile, new StandardCopyOption[0]);
								configFileNamesForDelete.add(getConfigFileName(workspace, configFile, intrayTransfer));
								throw exc;
							}
						}
						else
						{
							try (InputStream confFileStream = workspace.getConnectionInfo().getIxConnection()
									.download(configFile.getUrl(), 0, -1))
							{
								// The whole entry is read into memory, so the same bytes can be
								// written out raw if unpacking fails.
								byte[] buffer = IOUtils.toByteArray(confFileStream);
								try (ByteArrayInputStream zipStream = new ByteArrayInputStream(buffer))
								{
									if (intrayTransfer)
									{
										// Intray zips keep their entry names, while checkout zips
										// pass through checkoutModifier.
										ZipHelper.unpackZipSameName(zipStream, targetDir);
									}
									else
									{
										ZipHelper.unpackZip(zipStream, targetDir, checkoutModifier);
									}

								}
								catch (IOException exc)
								{
									log.warn("failed to unzip " + configFile.getName() + ", copy to " + targetDir.getName());
									File targetFile = FileUtil.getUniqueFile(targetDir, localFileName);
									FileUtils.writeByteArrayToFile(targetFile, buffer);
									// The rethrow skips the normal deletion mark below, so this
									// name is added only once.
									configFileNamesForDelete.add(getConfigFileName(workspace, configFile, intrayTransfer));
									throw exc;
								}
							}
						}
					} else {
						File uniqueTargetFile = FileUtil.getUniqueFile(targetDir, localFileName);
						workspace.getConnectionInfo().getIxConnection().download(configFile.getUrl(), uniqueTargetFile);
						String lastModDateIso = configFile.getLastModifiedISO();

						if (lastModDateIso!=null && !lastModDateIso.equals("")) {
							long fileTime = DateUtil.dateFromIsoUTCtoLocalTime(lastModDateIso).getTime();
							uniqueTargetFile.setLastModified(fileTime);
						}
					}
					// Reached only when no exception occurred, so each name is marked at most
					// once.
					configFileNamesForDelete.add(getConfigFileName(workspace, configFile, intrayTransfer));
				}
				catch (Exception exc)
				{
					log.warn("Exception while saving the server file: " + configFile.getName(), exc);
					if(errCnt < 3) {
						errCnt++;
						MessageDialog.showException(workspace, exc, "DownloadErrorHeader", "DownloadErrorMessage", configFile.getName());
					}
				}
			}
			// All server deletions happen in one call after the loop. A failure there is caught
			// below and only logged.
			if(configFileNamesForDelete.size() > 0)
			{
				String[] fileNamesForDelete = configFileNamesForDelete.toArray(new String[configFileNamesForDelete.size()]);
				ix.deleteConfigFiles(fileNamesForDelete, LockC.YES);
			}
		} catch (Exception exc) {
			// Listing or deletion errors are only logged, so the method never throws.
			log.warn("Error reading files from server: " + exc);
		}
		// The time is logged even after a failure.
		long time = System.currentTimeMillis() - startTime;
		if(intrayTransfer)
		{
			timelog.debug(time + " ms loading intray from server");
		}
		else
		{
			timelog.debug(time + " ms loading checkout from server");
		}
	}

	private static File getTargetDir(Workspace workspace, boolean intrayTransfer)
	{
		log.debug("intrayTransfer=" + intrayTransfer);
		if(intrayTransfer)
		{
			return workspace.getConnectionInfo().getDirectories().getInTrayDir();
		}
		else
		{
			return workspace.getConnectionInfo().getDirectories().getCheckOutDir();
		}
	}

	private static String[] getConfigFileNames(Workspace workspace, boolean intrayTransfer)
	{
		log.debug("intrayTransfer=" + intrayTransfer);
		int userId = workspace.getConnectionInfo().getActiveUserId();
		if(intrayTransfer)
		{
			// Same wildcard form that getConfigFileName later resolves to single entries.
			return new String[] {(userId + "/" + "postbox" + "/" + "*")};
		}
		else
		{
			return new String[] {(userId + "/" + "checkout" + "/" + "*")};
		}
	}
	
	/**
	 * Uses the raw server name, which for checkouts still has the archive prefix, so
	 * "7/checkout/Main_x.doc" hits the same server entry.
	 */
	private static String getConfigFileName(Workspace workspace, ConfigFile configFile, boolean intrayTransfer)
	{
		log.debug("intrayTransfer=" + intrayTransfer);
		int userId = workspace.getConnectionInfo().getActiveUserId();

		if (intrayTransfer)
		{
			return (userId + "/" + "postbox" + "/" + configFile.getName());
		}
		else
		{
			return (userId + "/" + "checkout" + "/" + configFile.getName());
		}
	}

	/**
	 * Writes the whole byte array to the file, truncating any existing content. The stream is
	 * closed in finally, and errors propagate.
	 */
	public static void saveFileData(FileData fileData, File file) throws Exception
	{
		log.debug("file=" + file);
		FileOutputStream fos = null;
		try
		{
			byte[] data = fileData.getData();
			fos = new java.io.FileOutputStream(file);
			fos.write(data);
			fos.flush();
		}
		finally
		{
			if(fos != null)
			{
				fos.close();
			}
		}
	}
}
