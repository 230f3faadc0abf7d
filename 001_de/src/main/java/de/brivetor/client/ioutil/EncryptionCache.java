package de.brivetor.client.ioutil;

import byps.RemoteException;

import de.brivetor.client.constants.OptionsDefaults;
import de.brivetor.client.dialogs.encryptpwddialog.EncryptPwdDlg;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserProfile;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Optional;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps cached passwords per encryption set and the extensions of decrypted document versions. A
 * background thread started in the constructor drops expired entries and their files every ten
 * minutes.
 */
public class EncryptionCache {
	
	/**
	 * logger
	 */
	private static Log log = LogFactory.getLog(EncryptionCache.class);
	/**
	 * contains only the encrypted document views and their file extensions
	 */
	private HashMap<String, String> cryptDocs; //pair document version guid and file extension 
	/**
	 * Several entries may share one encryption set, because putKey always appends; getKey returns
	 * the first valid one.
	 */
	private Vector<EncryptObject> encrSetsWithPassw; // encryption sets alongside with passwords and temp files
	private DeleteEncryptDocumentThread delEncrDocThread; // thread for removing timed out files 
	private ConnectionInfo connect;
	
	/**
	 * These two constants are not read by any code in this class.
	 */
	static final int EXT_START_POS = 9;
	static final int EXT_END_POS = 15;
		
	/**
	 * Constructor of EncryptionCache
	 * @param connect {@link ConnectionInfo}
	 */
	public EncryptionCache(ConnectionInfo connect){
		super();
		this.cryptDocs = new HashMap<String, String>();
		this.encrSetsWithPassw = new Vector<EncryptObject>();
		this.connect = connect;
		// init and start thread that removes timed out keys / files
		delEncrDocThread = new DeleteEncryptDocumentThread();
		// The thread starts as soon as the cache is built and stops only through clear() or
		// clear(true).
		delEncrDocThread.start();
	}
	
	/**
	 * show password dialog and checks whether user pressed OK.
	 * Stores the password if OK pressed.
	 * @param workspace {@link Workspace}
	 * @param encryptSet {@link Integer} the encryption set
	 * @throws DecryptCanceledException
	 * @throws IOException
	 * @throws InvalidKeyException
	 */
	public void requestPassword (Workspace workspace, int encryptSet) throws DecryptCanceledException, IOException, InvalidKeyException{
		log.debug("encryptSet="+encryptSet);
		// if the document is encrypted and the password is not available request it
		if (getKey(encryptSet) == null){
			EncryptPwdDlg pwdDialog = new EncryptPwdDlg (
					workspace, "encrypteddoc_password_dialog_hdr", "encrypteddoc_password_dialog_msg", "",encryptSet);
			pwdDialog.setVisible(true);

			// if the dialog was closed by cancel button, an exception is thrown
			if (!pwdDialog.wasClosedByOK()){
				log.info("document should be encrypted on checkin. encryption was cancelled by user.");
				throw new DecryptCanceledException("document should be encrypted on checkin. encryption was cancelled by user.");
			} 
			// Only the time is recorded; the password itself is not passed here. An OK press is
			// enough to mark the set as unlocked.
			putKey(encryptSet);
		}
	}
	
	/**
	 * Method which puts key in cache
	 * @param encryptSet {@link Integer} the encryption set
	 */
	public void putKey(int encryptSet) {
		log.debug("encryptSet="+encryptSet);
		// The creation time drives expiry in clear(false) through isPwdExpired.
		EncryptObject encrObject = new EncryptObject(encryptSet, System.currentTimeMillis());
		encrSetsWithPassw.add(encrObject);
	}
	
	/**
	 * Method which gets key from cache
	 * @param encryptSet {@link Integer} the encryption set
	 * @return	null if no key was found or the key (if key was found)
	 */
	public EncryptObject getKey(int encryptSet) {
		log.debug("encryptSet="+encryptSet);
		// Runs over a Vector while the cleanup thread may remove elements, so the iteration holds
		// the Vector's lock.
		synchronized (encrSetsWithPassw) {
			for (EncryptObject encrObj : encrSetsWithPassw){
				if (encrObj.getEncryptionSet() == encryptSet && encrObj.isValid()){
					return encrObj;
				}
			}
		}
		return null;
	}
	
	/**
	 * Check if Key exists inside cache or not
	 * @param encryptSet {@link Integer} the encryption set
	 * @return	true, if key exists and no timeout has occurred
	 * 			false, if key doesn't exist or if timeout has occurred
	 */
	public boolean containsKey(int encryptSet) {
		log.debug("encryptSet="+encryptSet);
		if (getKey(encryptSet) == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the file extension of the given document version or null.
	 * @param	versionGuid document version guid
	 * @return	the file extension for the given encrypted document version
	 */
	public String getExtension (String versionGuid){
		log.debug("versionGuid="+versionGuid);
		return cryptDocs.get(versionGuid);
	}
	
	/**
	 * Adds the file extension of the document version to the map.
	 * @param	docVerGuid Sord document version guid
	 * @param	fileExt String file extension
	 */
	public void addExtension (String docVerGuid, String fileExt){
		log.debug("docVerGuid="+docVerGuid+", fileExt="+fileExt);
		cryptDocs.put(docVerGuid, fileExt);
	}
	
	/**
	 * returns the document file, decrypted if the document version is encrypted
	 * @param workspace {@link Workspace}
	 * @param objId {@link Integer}
	 * @param docVersion {@link DocVersion}
	 * @param fileObserver {@link FileObserver}
	 * @return	the decrypted file
	 * @throws DecryptCanceledException 
	 * @throws InvalidKeyException 
	 */
	public File getDocumentFile (Workspace workspace, int objId, DocVersion docVersion, FileObserver fileObserver) 
			throws DecryptCanceledException, IOException, InvalidKeyException{
		log.debug("objId="+objId+", docVersion="+docVersion);
		// no document version
		if (docVersion == null){
			return null;
		}
		
		// encryption
		int encryptionSet = docVersion.getEncryptionSet();
		// A set of 0 or below means the version is not encrypted and is fetched directly.
		if (encryptionSet > 0){
			log.debug("encryptionSet : " + encryptionSet);
			// get the original file extension if file is encrypted
			String fileExt = cryptDocs.get(docVersion.getGuid());
			// return the already decrypted file from the cache
			if (fileExt != null && connect.getDocumentCache().isDocumentFileInCache(docVersion, fileExt)){
				// A cache hit needs both a known extension and the decrypted file on disk.
				// Otherwise the file is fetched again and the password may be asked for again.
				return connect.getDocumentCache().getDocumentFile(objId, docVersion, cryptDocs.get(docVersion.getGuid()), fileObserver);
			}
			
			// if the document is encrypted and the password is not available request it
			if (getKey(encryptionSet) == null){
				EncryptPwdDlg dialog = new EncryptPwdDlg (
						workspace, "encrypteddoc_password_dialog_hdr", "encrypteddoc_password_dialog_msg", "",encryptionSet);
				dialog.setVisible(true);
				
				// if the dialog was closed by cancel button, an exception is thrown
				if (!dialog.wasClosedByOK()){
					throw new DecryptCanceledException("document is encrypted, decryption was canceled by user");
				}
				putKey(encryptionSet);
			}
			EncryptObject encrKey = getKey(encryptionSet);
			//if docVersion is encrypted (which is possible after import of encrypted document),
			//it needs to get the decrypted one to avoid exception
			if (FileUtil.isEncrypted(docVersion.getExt())) {
				docVersion = updateVersion(objId, docVersion);
			}
			
			File srcFile = connect.getDocumentCache().getDocumentFile(objId, docVersion, fileObserver);
			// save the original file extension from the decrypted document
			fileExt = FileUtil.getExt(srcFile);
			
			// Only logged; the file is still cached and returned under its encrypted extension.
			if (FileUtil.isEncrypted(FileUtil.getExt(srcFile))) {
				log.warn("received encrypted file: " + srcFile.getName() + " - " + encryptionSet);
			}
			
			// The extension is taken from the downloaded file, so the next call for this GUID can
			// hit the cache.
			cryptDocs.put(docVersion.getGuid(), fileExt);
			// add the current file to the list of files to remove from temp directory
			encrKey.addFile(srcFile);
			if (!encrSetsWithPassw.contains(encrKey)) {
				encrSetsWithPassw.add(encrKey);
			}
			return connect.getDocumentCache().getDocumentFile(objId, docVersion, fileExt, fileObserver);
		}
		return connect.getDocumentCache().getDocumentFile(objId, docVersion, fileObserver);
	}
	
	/**
	 * Updates the Sord docversion to fit to the currently checked out version
	 * @param objId {@link Integer}
	 * @param docVersion {@link DocVersion}
	 * @return docVersion {@link DocVersion}
	 * @throws RemoteException
	 */
	public DocVersion updateVersion (int objId, DocVersion docVersion) throws RemoteException {
		// If no version with the same GUID is found, the given version is returned unchanged.
		EditInfo decrypted = connect.getListCache().getEditInfoFromServer(Integer.toString(objId), false);
		DocVersion encryptedVersion = docVersion;
		Optional <DocVersion> decryptedVersion =  Arrays.stream(decrypted.getDocument().getDocs())
				.filter(dV -> dV.getGuid().equals(encryptedVersion.getGuid()))
				.findFirst();
		if(decryptedVersion.isPresent()) {
			docVersion = decryptedVersion.orElseGet(() -> null);
		}
		return docVersion;
	}

	/** 
	 * adds the file to the files of the cached key of the encryption set
	 * @param encryptionSet {@link Integer}
	 * @param file {@link File}
	 */
	public void addDocumentToList (int encryptionSet, File file) {
		log.debug("encryptionSet="+encryptionSet+", file="+file);
		EncryptObject encrObject = getKey(encryptionSet);
		// Throws NullPointerException when no valid key exists for the set.
		encrObject.addFile(file);
	}
	
	/**
	 * calls the protected clear method with the parameter fully=true
	 */
	public void clear () {
		// Full clear: deletes every file, removes keys whose files were deleted, and stops the
		// cleanup thread.
		clear(true);
	}
	
	/**
	 * tries to delete the encrypted files. if files are not successfully deleted, the
	 * files will be skipped. if keys inside the cache invalid (means timed out), they will be
	 * removed from cache and if fully=true all keys inside cache will be removed.
	 * @param fully {@link Boolean}
	 */
	protected void clear (boolean fully) {
		
		/* clear keys and encrDoc */
		if (encrSetsWithPassw.size() > 0) {	
			// get timeout from userOptions
			int maxDiff = getTimeout();
			log.debug("check timeout with maxDiff="+maxDiff);
			// timeout in ms (userOptions returns minutes)
			maxDiff *= 60000;
			// remove all encrypted documents if application is closed or timeout occurred
			for (int i = 0; i < encrSetsWithPassw.size(); i++){
				EncryptObject encrObject =  encrSetsWithPassw.elementAt(i);
				if (encrObject != null && (fully || encrObject.isPwdExpired(maxDiff))) {
					boolean delResult = encrObject.removeDocuments();
					log.debug("delResult="+delResult);
					// remove encryption keys, if everything was fine
					if (delResult){
						encrSetsWithPassw.remove(encrObject);
						// Steps the index back so the element that moved into slot i is not
						// skipped.
						i--;
					}
				}
			}
		}
		
		if (fully && delEncrDocThread != null){
			log.info("Delete encrypted documents thread terminated");
			delEncrDocThread.interrupt();
		}
	}
	
	/**
	 * reads the password timeout in minutes from the user profile
	 */
	private int getTimeout () {
		try {
			KeyValue timeoutValue = new KeyValue();
			timeoutValue.setKey("Client.1297.1.0.Options.CryptPwValid.");
			KeyValue[] optionValues = {timeoutValue};
			String userId = Integer.toString(connect.getActiveUserId());
			UserProfile userProfile = new UserProfile(optionValues, userId);
			
			try{
				// A remote failure only logs. The request's own KeyValue then stays in
				// optionValues, and its empty value falls through to the parse below.
				userProfile = connect.getIx().checkoutUserProfile(userProfile, LockC.NO );
				optionValues = userProfile.getOptions();
			}catch(java.rmi.RemoteException exc){
				log.debug(exc);
			}
			
			if(optionValues.length>0) {
				String val = optionValues[0].getValue().toString();
				// Any parse or null failure is caught below, and the option default is used
				// instead.
				return Integer.parseInt(val);
			}
			
		} catch (Exception exc ){
			log.warn("Cannot get the timeout from userprofile: ", exc);
		}
		return OptionsDefaults.getIntegerValue("Client.1297.1.0.Options.CryptPwValid.");
	}

	/**
	 * Class handles the thread which removes timed out encryption keys and the corresponding
	 * decrypted files.
	 * @see EncryptObject
	 */
	private class DeleteEncryptDocumentThread extends Thread {
		
		// delete every x minute
		private int cycleMinutes = 10;
		
		public DeleteEncryptDocumentThread (){
			super();
			this.setName("DelecteEncryptedDocuments");
		}
		
		@Override
		public void run() {
			
			// An interrupt during sleep ends the thread. An interrupt during clear is seen by this
			// loop check.
			while(!isInterrupted()) {
				
				// wait some time for the next run
				try {
					log.debug("start sleep for "+cycleMinutes+" minutes");
					// convert minutes to ms
					Thread.sleep(cycleMinutes*60*1000);
				} catch (InterruptedException ex) {
					return;
				}
				
				clear(false);
			}
		}
		
	}
}
