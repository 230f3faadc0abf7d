package de.brivetor.client.checkout;

import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.items.ArchiveDocument;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoEswOptions;
import de.brivetor.ix.client.FileData;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.utils.TimeStamp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for Checkin and CheckOut.
 */
public abstract class CheckInOutUtil
{
	private static final boolean NO_LOCK = false;

    private static final Log log = LogFactory.getLog(CheckInOutUtil.class);
	
   private static Options options;


    /**
     * Get maximal Checkout Count option.
     * @return the maximal number of checked out documents
     */
    public static int getMaxCheckoutCount(Workspace ws)
    {
    	log.debug("called");
    	return ws.getConnectionInfo().getOptions().getInteger( "EloJ.I.MaxCheckoutCount" );
    }
    
    /**
     * check the number of items to do checkOut, if the maxCheckoutCount option is reached, show warning message.
     * 
     * @param currentCheckoutCount the actual checkout count
     * @param requestedCount the count of files or documents to do check out
     * @return true if the check out is allowed, false else
     */
    public static boolean checkNumberOfCheckouts(Workspace workspace, int currentCheckoutCount, int requestedCount)
    {
    	log.debug("currentCheckoutCount="+currentCheckoutCount+", requestedCount="+requestedCount);

    	int maxCheckoutCount = getMaxCheckoutCount(workspace);
    	
		// A value of 0 disables checkout entirely, so it is tested before the sum check; otherwise
		// 0 + requestedCount > 0 would show the generic "exceeded" text instead.
		if (maxCheckoutCount == 0)
		{
			log.info("No CheckOut allowed. OptionsConstants.I_MaxCheckoutCount == 0.");
			
			MessageDialog.showResource(workspace,
	                "CheckOut",
	                "MaxCheckoutCountZero",
	                MessageDialog.ICON_EXCLAMATION, 0);
			
			return false;
		}
		
		// Example: max 10, 7 already checked out, 4 requested gives 11 > 10, so the whole request
		// is refused, not trimmed to 3.
		if ((currentCheckoutCount+requestedCount) > maxCheckoutCount)
		{
			log.info("The checkOut would exceed the I_MaxCheckoutCount, checkOut will be canceled.");
			
			String textID;
			// The resource text is chosen from the current count, and max, current and requested
			// are passed as message arguments in that order.
			if (currentCheckoutCount == 0)
			{
				// The user wants to checkOut more documents than maxCheckoutCount.
				textID = "MaxCheckoutCountExceededFromZero";
			}
			else if (currentCheckoutCount == maxCheckoutCount)
			{
				// There are already maxCheckouts, the user tries to do one more.
				textID = "MaxCheckoutCountExceededByOne";
			}
			else
			{
				textID = "MaxCheckoutCountExceeded";
			}

			MessageDialog.showResource(workspace,
	                "CheckOut",
	                textID,
	                MessageDialog.ICON_EXCLAMATION, 0,
	                maxCheckoutCount, currentCheckoutCount, requestedCount);
			
			return false;
		}
		
		return true;
	}
   


    /***
     * Sets the checkout 'Lock' file.
     * @param textId 
     * @return true if a lock was set, false on cancel
     * @throws IOException 
     */
    public static boolean setLockFile(Workspace workspace, String textId) throws IOException
    {
    	log.debug("called");
    	
    	File lockFile = FileUtil.getCheckoutLock( workspace );
    	if ( lockFile.exists() )
    	{
    		log.warn("LOCK file already exists: "+lockFile );
    		
    		CommandLinkDialog dialog = CommandLinkDialog.createDialog(workspace, textId, MessageDialog.ICON_EXCLAMATION, 2);
    		dialog.setIconImage( 1, "SafeCancel" );
    		dialog.setIconImage( 2, "Force" );
    		
    		int buttonPressed = dialog.showAndGetCommand();
    		
    		//cancel is pressed
    		if ( buttonPressed != 2 )
    		{
    			return false;
    		}
    	}
    	
   		// After a force, the file still exists and createNewFile just returns false; the result is
   		// ignored either way, so the method reports success.
   		lockFile.createNewFile();
    		
    	return true;
    }


    /**
     * Removes the checkout 'Lock' file.
     * @throws IOException 
     * @throws CheckOutException 
     */
    public static void removeLockFile(Workspace workspace) throws CheckOutException, IOException
    {
    	File lockFile = FileUtil.getCheckoutLock( workspace );
    	
        try 
        {
			// deleteIfExists lets a missing lock file pass quietly; only a real I/O failure
			// becomes a CheckOutException.
			Files.deleteIfExists( lockFile.toPath() );
		}
        catch (IOException exc)
        {
        	log.warn("could not remove LOCK file: "+lockFile );
        	throw new CheckOutException("could not remove LOCK file", exc);
		}
    }




	/**
	 * Checkin a document.
	 *
	 * @param sord the {@link Sord} Object of the old Version.
	 * @param path the {@link File} of the new Version.
	 * @param version the Version to create.
	 * @param comment the User defined Description.
	 * @param isMilestone the Milestone Flag.
	 * @return the id of the checked in {@link Sord}, or -1 if the script rejected the new version.
	 * @throws IOException on I/O error.
	 * @throws RemoteException on RMI error.
	 * @throws InvalidKeyException on Encryption error.
	 * @throws CheckOutException on CheckOut error.
	 * @throws DecryptCanceledException if decryption recently cancelled.
	 */
	public static int checkinDoc(Workspace workspace, Sord sord, File path, String version, String comment, boolean isMilestone, VersionDescription.DocDateUpdateAction docDateUpdateAction, boolean updateSordType, boolean convertFile)
							throws IOException, RemoteException, InvalidKeyException, DecryptCanceledException, CheckOutException
	{
		log.debug("checkinDoc: "+path.getAbsolutePath() );

		ConnectionInfo connect = workspace.getConnectionInfo();
		
		log.debug("create Document object");

		Document item = new Document();
		
		// The options are cached in a static on first checkin, so later workspaces reuse the first
		// connection's options.
		if ( options == null )
			options = workspace.getConnectionInfo().getOptions();

		DocVersion docV = new DocVersion();
		int encrSet = sord.getDetails().getEncryptionSet();
		docV.setExt(FileUtil.getExt(path.getName()));
		
		DocMask currMask = workspace.getConnectionInfo().getListCache().getDocMask( sord.getMask() );
		docV.setPathId( currMask.getDPath() );
		docV.setEncryptionSet(encrSet);
		// The sord's path is set from the mask's storage path as well as the version's, so both
		// point at the same path.
		sord.setPath( currMask.getDPath() );
		
		DocVersion[] docs = new DocVersion[1];
		docs[0] = docV;
		item.setDocs(docs);


		//enable ObField and Jscripts to get the changed docMask
		EditInfo editInfo = new EditInfo();
		editInfo.setSord(sord);
		
		//call Jscript
		boolean ok = SordUtil.callScriptUpdateVersion(workspace, editInfo, path);
		// When the script rejects the version, only the lock flag is written back (getMbOnlyLock
		// with LockC.YES) so the object is released, and -1 is returned without uploading.
		if ( !ok )
        {
			SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
			connect.getIx().checkinSord( editInfo.getSord(), sordC.getMbOnlyLock(), LockC.YES );
			
        	return -1;
        }
		
		log.debug("checkInDocBegin");
		
		// assure that archive file is kept on server
		int storedArchiveMode = 2000;
		int oldArchiveMode = sord.getDetails().getArchivingMode();
		// Mode 2000 is switched to 2001 only for the begin call when converting. It is restored
		// before checkinDocEnd so the sord sent there carries the old mode.
		if(convertFile && oldArchiveMode == 2000) 
        {
			sord.getDetails().setArchivingMode(2001);
        }
		
		if ( encrSet > 0 )
		{
			// The password is requested before checkinDocBegin2, so an encrypted upload has its
			// key ready.
			connect.getEncryptionCache().requestPassword(workspace, encrSet);
		}
		
		// The server returns a fresh Document, so docV is taken again from docs[0]; the local
		// DocVersion built above is replaced.
		item = connect.getIx().checkinDocBegin2( sord, item, null);
		docs = item.getDocs();
		docV = docs[0];
		
		// The URL comes back with "&id=0&", and this swaps in the real document id, for example
		// "&id=0&" becomes "&id=4711&" when getDoc() is 4711.
		if (oldArchiveMode == 2000 && !convertFile)
        {
            String newURL = docV.getUrl();
            newURL = newURL.replace("&id=0&", "&id="+sord.getDoc()+"&" );
            docV.setUrl( newURL );
        }
		
        //////////////////////////////////////////////////////////////////////////
        //set the file Data

        log.debug("upload");
        
		docV.setVersion(version);
		docV.setComment(comment);
		docV.setMilestone(isMilestone);
        docV.setExt(FileUtil.getExt(path));
        
        boolean byPassDuplicatedKeyCheck = SordUtil.resetMainScale( workspace, editInfo, docV );
        boolean changedName = SordUtil.updateObjectFileName(sord, path); 
        // Short-circuit: the file extension is only applied when updateSordType is requested.
        boolean changedSordType = updateSordType && SordUtil.setFileExtension( sord, workspace.getConnectionInfo(), path.getName());

        boolean updateDocDate = docDateUpdateAction != VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE;
        
        
        log.debug( "checkinDocEnd" );
        
        // restore archiveMode on server
		if(convertFile && oldArchiveMode == 2000) 
        {
			sord.getDetails().setArchivingMode(oldArchiveMode);
        }
		
        SordZ sz = null;
        // A SordZ is built only when some sord field may change; otherwise the document is tied to
        // the object by GUID alone and no sord is sent with checkinDocEnd.
        if ( updateDocDate || updateSordType || changedName || byPassDuplicatedKeyCheck )
        {
        	boolean canWrite = AclUtil.canWrite( sord.getAccess() );
        	SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
        	
        	long bset = 0;

        	//update sord date
        	 switch (docDateUpdateAction)
        	 {
        	 case DO_NOT_UPDATE:
        		 break;

        	 case TO_NEWDOC_DATE:
        		 long souceFileDate = path.lastModified();
        		 String newDateString = DateUtil.isoFromDate( new Date( souceFileDate ) );
        		 sord.setXDateIso( String.valueOf(newDateString) );
        		 bset |= sordC.getMbXDate();
        		 break;

        	 // This covers every action other than DO_NOT_UPDATE and TO_NEWDOC_DATE and stamps
        	 // today's date.
        	 default:
        		 String todayDateIso = DateUtil.isoFromDate( new Date() );
        		 sord.setXDateIso(todayDateIso);
        		 bset |= sordC.getMbXDate();
        	 }
        	 
        	 if ( changedSordType )
        	 {
        		 bset |= sordC.getMbType();
        		 
        		 // Object keys are written only with write access; a changed type is still sent
        		 // without it.
        		 if ( canWrite )
        			 bset |= sordC.getMbObjKeys();
        	 }
        	 
        	 if ( canWrite && (changedName || byPassDuplicatedKeyCheck) )
        	 {
          		bset |= sordC.getMbObjKeys();
            }
        	 
    		// If no bit was set (for example a name change without write access), sz stays null
    		// and the end call sends no sord.
    		if ( bset > 0 )
          	{
          		sz = new SordZ();
          		sz.setBset(bset);
          	}
        }
        else
        {
        	item.setObjId( sord.getGuid() );
        }
        

        try (InputStream inputStream = SordUtil.streamWithProgresstracker(workspace, path) )
        {
			// The FileData carries only the stream; the name argument is left null on purpose, as
			// the inline note says.
			FileData fileData = new FileData(null, inputStream);	// filename must be null
			docV.setFileData(fileData);

			// With sord changes the lock is released via YES; otherwise only the document lock
			// value DOC is passed.
			LockZ lock = sz != null? LockC.YES : LockC.DOC;
			item = connect.getIx().checkinDocEnd(sz != null? sord : null, sz, item, lock);
        }
		
		sord.setSReg(version);
		
		log.debug("checkin done");
		// The local checkout record and the cached sord are updated only after the server accepted
		// the checkin.
		connect.getCheckOutManager().remove(sord.getId());
		workspace.getConnectionInfo().getListCache().sordChanged( sord.getId() );
		
        return sord.getId();
	}
	
	
	  
    /**
     * CheckOut with locking to the Prohibit file .
     *
     * @return the checkout file
     * @throws RemoteException
     * @throws CheckOutObjectLockedException
     * @throws CheckOutException
     * @throws IOException
     * @throws Exception if decryption canceled
     */
    public static File checkoutWithLock(Workspace workspace, int objId, File destinationDir) throws RemoteException, CheckOutObjectLockedException, CheckOutException, IOException, DecryptCanceledException, Exception
    {
        return checkoutWithLock(workspace, objId, destinationDir, true);
    }
    
    /**
     * Read a document from the server and store it to file in the
     * given destinationDir.
     *
     * @param objId the ID of the Object to checkout from the server.
     * @param destinationDir the Directory to checkout the document to.
     * @param lock here the checked out object will be locked via archive (Prohibit file) or not
     * @return the downloaded file or null
     * @throws RemoteException
     * @throws CheckOutObjectLockedException
     * @throws CheckOutException
     * @throws IOException
     * @throws DecryptCanceledException if decryption canceled
     */
	public static File checkoutWithLock(Workspace workspace, int objId, File destinationDir, boolean lock) throws RemoteException, CheckOutObjectLockedException, CheckOutException, IOException, DecryptCanceledException, Exception
	{
		return checkoutWithLock(workspace, objId, null, destinationDir, lock);
	}

    /**
     * Read a document from the server and store it to file in the
     * given destinationDir.
     * 
     * @param objId the ID of the Object to checkout from the server.
     * @param docVersion the version of the document or null 
     * @param destinationDir the Directory to checkout the document to.
     * @param lock here the checked out object will be locked via archive (Prohibit file)
     * @return the downloaded file or null
     * @throws RemoteException
     * @throws CheckOutObjectLockedException
     * @throws CheckOutException
     * @throws IOException
     * @throws DecryptCanceledException if decryption canceled
     */
    public static File checkoutWithLock(Workspace workspace, int objId, DocVersion docVersion, File destinationDir, boolean lock) throws RemoteException, CheckOutObjectLockedException, CheckOutException, IOException, DecryptCanceledException, Exception
    {
        log.debug("checkout objId with lock="+objId+", destination directory="+destinationDir);

        if(lock) 
            checkIfObjectIsLockedBySomeOtherUser(objId, workspace);
        
        log.debug("getEditInfo");

        //get the editInfo of the sord
        ConnectionInfo connect = workspace.getConnectionInfo();

        // The lock mode follows the lock flag (DOC or NO); NO_LOCK is passed as the extra flag in
        // both cases.
        EditInfo editInfo = connect.getListCache().getEditInfo(objId, lock ? LockC.DOC : LockC.NO, NO_LOCK);

        if (editInfo == null)
        {
        	throw new CheckOutException("could not get EditInfo");
        }

        if (editInfo.getSord() == null)
        {
        	throw new CheckOutException("the sord object is null");
        }

        if (!SordUtil.isDocument( editInfo.getSord()))
        {
        	throw new CheckOutException("the sord is no document");
        }

        log.debug("getDocument");

        //get the document
        Document document = editInfo.getDocument();

        if (document == null)
        {
        	throw new CheckOutException("the document is null");
        }
        
        if(docVersion == null) 
        {
            docVersion = editInfo.getSord().getDocVersion();
        }

        //load the document file from archive
        File sourceFile = null;
        try
        {
            sourceFile = SordUtil.getDocumentFile(workspace, editInfo, docVersion, null);
        }
        catch (DecryptCanceledException exc)
        {
            log.debug("decryption canceled");

            // On a cancelled decryption the object was already fetched with a lock, so it is
            // released before the exception is rethrown.
            unlockSord(connect, editInfo);

            throw new DecryptCanceledException("document is encrypted. decryption was cancelled by user");
        }
        
		File destinationFile = null;
		// Encrypted versions take their extension from the encryption cache by version GUID, not
		// from getExt().
		if (docVersion.getEncryptionSet() > 0)
		{
			destinationFile = getDestinationFile(
					workspace,
					destinationDir,
					editInfo.getSord(),
					docVersion,
					connect.getEncryptionCache().getExtension(docVersion.getGuid()));
		}
		else
		{
			destinationFile = getDestinationFile(
					workspace,
					destinationDir,
					editInfo.getSord(),
					docVersion,
					docVersion.getExt());
		}
		
		
		//copy the file to destination directory

		log.debug("copy file from: "+sourceFile.getPath());
		log.debug("copy file to: "+destinationFile.getPath());


        // if the lock file could not be set, unlock the document in the archive and cancel
        boolean locked = setLockFile(workspace, "CheckoutLock");

		if(!locked)
        {
            unlockSord(connect, editInfo);
            
            throw new CheckOutException("canceled because of lock file");
        }
		
        try
        {
        FileUtils.copyFile(sourceFile, destinationFile, StandardCopyOption.REPLACE_EXISTING);
        // The copy may keep a read-only flag from the cache file, so the checked-out copy is made
        // writable for editing.
        destinationFile.setWritable(true);
		
		//save the lock information and file stamp into an ESW-file
		boolean eswOk = writeEswFile(connect, editInfo, destinationFile);

		if (!eswOk)
		{
			// This failure is handled below, which unlocks the sord and removes the lock file.
			throw new CheckOutException("could not write ESW file");
		}
        }
        catch (Exception exc)
        {
            unlockSord(connect, editInfo);
            removeLockFile(workspace);
            throw exc;
        }

        removeLockFile(workspace);

		log.debug("checkOut done");
		
		connect.getCheckOutManager().doCheckedOut( editInfo.getSord().getId(), docVersion, destinationFile );
		
		return destinationFile;
	}
    
    /**
     * Check out a document for editing in OneDrive.
     * 
     * @param objId the ID of the Object to checkout from the server.
     * @param lock here the checked out object will be locked via archive (Prohibit file)
     * @return the checkout data of the OneDrive file
     * @throws RemoteException
     * @throws CheckOutObjectLockedException
     * @throws CheckOutException
     * @throws IOException
     * @throws DecryptCanceledException if decryption canceled
     */
    public static CheckOutData checkoutOneDrive(Workspace workspace, int objId, boolean lock) throws RemoteException, CheckOutObjectLockedException, CheckOutException, IOException, DecryptCanceledException, Exception
    {
        log.debug("checkout objId with lock="+objId);

        if(lock) 
            checkIfObjectIsLockedBySomeOtherUser(objId, workspace);
        
        log.debug("getEditInfo");

        //get the editInfo of the sord
        ConnectionInfo connect = workspace.getConnectionInfo();

        EditInfo editInfo = connect.getListCache().getEditInfo(objId, lock ? LockC.DOC : LockC.NO, NO_LOCK);

        if (editInfo == null)
        {
        	throw new CheckOutException("could not get EditInfo");
        }

        Sord sord = editInfo.getSord();
		if (sord == null)
        {
        	throw new CheckOutException("the sord object is null");
        }

        if (!SordUtil.isDocument( sord ))
        {
        	throw new CheckOutException("the sord is no document");
        }

        log.debug("getDocument");

        //get the document
        Document document = editInfo.getDocument();

        if (document == null)
        {
        	throw new CheckOutException("the document is null");
        }
        
        DocVersion docVersion = editInfo.getSord().getDocVersion();
        
		int encryptSet = docVersion.getEncryptionSet();
		// The password is requested before the OneDrive checkout so an encrypted document can be
		// read.
		if ( encryptSet > 0 )
		{
			connect.getEncryptionCache().requestPassword(workspace, encryptSet);
		}
		
		OneDrive.OneDriveFile oneDriveData = workspace.getConnectionInfo().getCheckOutManager().getOneDrive().checkout( sord.getGuid(), sord.getId() );
			
        return connect.getCheckOutManager().doCheckedOut( editInfo.getSord().getId(), oneDriveData);
    }

	
	/**
	 * Add a file to the checkoutFolder, create and save the ESW file
	 * and resubmit the sord to archive with obj locking 
	 * 
	 * @param workspace
	 * @return the document in the checkOut folder
	 * @throws CheckOutException 
	 */
	public static File addFileToCheckout(Workspace workspace, File documentFile, String destName, Sord sord) throws IOException, CheckOutException
	{		
		log.debug("called");
		
		boolean lockOK = setLockFile(workspace, "AddToCheckoutLock");

		if (!lockOK)
		{
			return null;
		}

		CheckOutManager cm = workspace.getConnectionInfo().getCheckOutManager();
		
		File destinationFile;
		try
        {
			long t = System.currentTimeMillis();
			// The updater is paused while the file and ESW are written, and restarted in finally,
			// together with removing the lock file, even on failure.
			cm.stopUpdater();
			log.debug("updater stopped, took "+(System.currentTimeMillis() - t)+"ms");
			
			//save the file to destination directory
			log.debug("Lookup checkout name.");
			// A unique name is used, so an existing file in the checkout folder is never
			// overwritten despite REPLACE_EXISTING.
			destinationFile = new File( FileUtil.getUniqueName(
					workspace.getConnectionInfo().getDirectories().getCheckOutDir(), destName ) );
			
			log.debug("copy file from: "+documentFile.getPath());
			log.debug("copy file to: "+destinationFile.getPath());
			
            FileUtils.copyFile(documentFile, destinationFile, StandardCopyOption.REPLACE_EXISTING);
			destinationFile.setWritable(true);
			
			File eswFile = FileUtil.getEswFile( destinationFile );
			
			//save the file stamp to ESW-file
			sord.setTStamp( new TimeStamp(destinationFile.lastModified()).toString() );
			
			sord.setPath( sord.getId() );
			sord.setDocVersion( new DocVersion() );
			
			log.debug("write esw file: "+eswFile.getPath());
        	EditInfo newEditInfo = new EditInfo();
        	newEditInfo.setSord(sord);
        	
        	EditInfoEswOptions eswOptions = new EditInfoEswOptions();
        	workspace.getConnectionInfo().getIntrayManager().saveEditInfoInESW(newEditInfo, eswFile, eswOptions);
        			
			sord.setLockName(workspace.getConnectionInfo().getActiveUserName());
	        try 
		    {
				// lock the sord in the archive
				SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
				workspace.getConnectionInfo().getIx().checkoutSord(Integer.toString(sord.getId()), sordC.getMbOnlyLock(), LockC.DOC);
			}
	        catch(RemoteException exc)
	        {
	        	// A failed server lock is only logged; the local checkout is still recorded.
	        	log.warn("Exception while locking the archive entry: ", exc);
	        	// continue
	        }
	        
	        workspace.getConnectionInfo().getCheckOutManager().doCheckedOut(sord.getId(), destinationFile );
        }
		finally
        {
			cm.startUpdater();
			removeLockFile(workspace);
        }
		
		return destinationFile;
	}
	


	/**
	 * if something went wrong while renaming or creating the esw, we let go of the lock on the sord in the archive
	 * @param connect
	 * @param editInfo
	 */
	public static void unlockSord(ConnectionInfo connect, EditInfo editInfo)
	{
		log.debug("called");

		try
		{
			SordC sordC = connect.getConst().getSORD();
			connect.getIx().checkinSord( editInfo.getSord(), sordC.getMbOnlyLock(), LockC.YES );
			connect.getListCache().sordChanged( editInfo.getSord().getId() );
		}
		catch(RemoteException exc)
		{
			log.warn("Exception while unlocking the archive entry: ", exc);
		}
	}


	/**
	 * get the file referenced by the given docVersion
	 * if the sord is locked by another user, we can create the file location only on the basis of the update option
	 * but the document will not be loaded!
	 * 
	 * @param destinationDir The base destination directory
	 * @param sord Sord object to get the original name in "any" case
	 * @param docVersion docVersion to enable an optional modification of fileName
	 * @param fileExtension file extension to change the filename
	 * @return a unique file in the destination directory
	 */
	private static File getDestinationFile(Workspace workspace, File destinationDir, Sord sord, DocVersion docVersion, String fileExtension)
	{
		log.debug("destination directory="+destinationDir+", sord="+sord+", file extension="+fileExtension);

		String fileName = SordUtil.getFileNameWithOption(workspace, sord, docVersion);
		
		fileName = FileUtil.changeExt(fileName, fileExtension);
		
		return new File( FileUtil.getUniqueName(destinationDir, fileName) );
	}
	
	/**
	 * Create an EloStorage ESW file for the given EditInfo object in
	 * the given destinationDir directory which contains extra application data.
	 *
	 * @param destinationFile the File to create an ESW file for.
	 */
	public static boolean writeEswFile(ConnectionInfo connect, EditInfo editInfo, File destinationFile)
	{
		log.debug("editInfo="+editInfo+", destination file="+destinationFile);
		
		// clear Attachments
		Document document = editInfo.getDocument();
		if(document != null)
        {
			document.setAtts(null);
        }
		
		Sord sord = editInfo.getSord();

		// Attachments are cleared on both the Document and the Sord before the ESW is saved.
		sord.setAtt(0);
		//save the file stamp to ESW-file
		sord.setTStamp(new TimeStamp(destinationFile.lastModified()).toString() );
		
		File eswFile = FileUtil.getEswFile(destinationFile);
		
		log.debug("write esw file: "+eswFile);
		
		boolean saved = connect.getIntrayManager().saveEditInfoInESW(editInfo, eswFile, new EditInfoEswOptions());
		
		// The hide command runs after the ESW file is written; errors are only logged at debug level.
		if (EloLookAndFeel.isWindows())
		{
		    //hide a window file
		    String[] hideCmd = new String[]{ "attrib", "+h", eswFile.getAbsolutePath() };
		    try
		    {
		        Runtime.getRuntime().exec( hideCmd );
		    }
		    catch(IOException exc)
		    {
		        log.debug("can't hide esw file: "+exc.getMessage());
		    }
		}
		
		return saved;
	}

	/**
	 * Remove the checkout file and their OCR data files
	 * @param workspace
	 * @param documentFile
	 * @param eswFile
	 * @throws IOException
	 * @throws NavigationViewNotFoundException 
	 * @throws CheckOutException 
	 */
	public static void removeCheckoutFiles(Workspace workspace, File documentFile, File eswFile) throws IOException, NavigationViewNotFoundException, CheckOutException
	{
		//delete esw file and the directory contents
		Files.delete(eswFile.toPath());
		
		if ( documentFile.isDirectory() )
		{
			File[] items = documentFile.listFiles();

            if (items != null)
			for (File item : items)
            {
				FileUtil.delete( item, "Could not delete document file" );
            }
		}

		FileUtil.delete( documentFile, "Could not delete document file" );
		
		// OCR files are looked up from the document path after it is deleted, so the lookup must
		// work on the path alone.
		for (File ocrFile : FileUtil.getOcrFiles(documentFile))
        {
			FileUtil.delete(ocrFile, "Could not delete ocr file");
        }
	}

	/**
	 * Throw the script event eloCheckinDocumentEnd
	 * 
	 * @param objId
	 */
	public static void fireCheckinEndEvent( Workspace workspace, int objId )
	{
		log.debug("objId="+objId);

		//call Jscripts
		EloScript scripting = workspace.getScripting();
		if(scripting != null) 
		{
			ArchiveDocument archiveDoc = new ArchiveDocument( workspace, objId );
			Object[] params = new Object[] { archiveDoc };
			scripting.callScriptFunction( ParameterScriptEvent.eloCheckinDocumentEnd, params );
		}
	}
	
	/**
	 * check if the object is locked by someone else than the actual user and throw an exception if the document is locked
	 * @param objId
	 * @param workspace
	 * @throws CheckOutObjectLockedException
	 */
	private static void checkIfObjectIsLockedBySomeOtherUser(int objId, Workspace workspace) throws CheckOutObjectLockedException
	{
		log.debug("called for objId: "+objId);
		//get the editInfo of the sord
        ConnectionInfo connect = workspace.getConnectionInfo();

        EditInfo editInfo = connect.getListCache().getEditInfo(objId, NO_LOCK);
		
		// A negative lock id means unlocked; a lock held by the active user does not block
		// checkout.
		if(editInfo.getSord().getLockId() >= 0 && editInfo.getSord().getLockId() != connect.getActiveUserId()) 
        {
			log.info("checkOut obj is locked, aborted : "+objId);
            throw new CheckOutObjectLockedException("checkOut obj is locked: "+objId);
        }
	}

}
