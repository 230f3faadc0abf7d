package de.brivetor.client.ioutil;

import java.io.File;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EncryptObject
{
	private Log log = LogFactory.getLog(EncryptObject.class);
	private int encryptionSet;
	private Vector<File> docs = new Vector<>();
	private long timestamp = 0;
	private boolean expired = false;
	
	/**
	 * Creates an EncryptObject for the given encryption
	 * set and timestamp
	 */
	public EncryptObject(int encrSet, long encrTime)
	{
		this.encryptionSet = encrSet;
		this.timestamp = encrTime;
	}

	public void addFile(File decryptedDocumentFile)
	{
		docs.add(decryptedDocumentFile);
	}

	public boolean removeDocuments()
	{
		// Files that cannot be deleted, and their etf companions, are kept so a later call can
		// retry them.
		Vector<File> remainingDocs = new Vector<>();
		File file = null;
		log.debug("encryptionSet=" + encryptionSet + " timestamp=" + timestamp);
		while((!docs.isEmpty()) && ((file = docs.remove(0)) != null))
		{
			if(!FileUtil.deleteIfExists(file, "could not remove file : " + file))
				remainingDocs.add(file);
			File etfFile = FileUtil.changeExt(file, "etf");
			if(!FileUtil.deleteIfExists(etfFile, "could not remove etf-file : " + etfFile))
				remainingDocs.add(etfFile);
		}
		// Returns true only when every file and every etf companion was removed or did not exist.
		if(!remainingDocs.isEmpty())
		{
			this.docs = remainingDocs;
			return false;
		}
		else
			return true;
	}
	
	public int getEncryptionSet()
	{
		return encryptionSet;
	}

	/**
	 * checks if the timestamp is expired
	 * @return boolean, true if time expired otherwise false
	 */
	public boolean isPwdExpired(long maxDiff) {
		// check if timestamp of encryption set is expired
		long currentTime = System.currentTimeMillis();
		// The age is measured in milliseconds, so maxDiff is a millisecond span; exactly maxDiff
		// old is not yet expired.
		long difference = (currentTime - this.timestamp);
		if(difference > maxDiff) {
			// Once set, expiry is never reset, so isValid stays false even if a later check
			// passes.
			expired = true;
			return true;
		}else
			return false;
	}
	

	public boolean isValid(){

		if(expired) return false;
		
		return true;  // encryption set valid
	}
}
