package de.brivetor.client.scripting.items;

import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.eloview.notes.NotesHelper;
import de.brivetor.client.function.FctActivateAttachment;
import de.brivetor.client.function.FctAddAttachment;
import de.brivetor.client.function.FctCheckout;
import de.brivetor.client.function.FctDelAttachment;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.function.FctPrint;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.functionshelper.SendMailHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ArchiveDocument
  extends ArchiveElement
  implements NotesInterface
{
	private static final Log log = LogFactory.getLog(ArchiveDocument.class);

	public ArchiveDocument(Workspace workspace, int objId) {
		super(workspace, objId);
	}

	public ArchiveDocument(Workspace workspace, Sord sord) {
		super(workspace, sord);
	}

	/**
	 * Checks the document out.
	 * 
	 * @return A CheckoutDocument object representing the checked out document.
	 * @throws Exception If the document can not be checked out.
	 * @throws DecryptCanceledException If the user encounters decryptCanceledExceptions.
	 */
	public CheckoutDocument checkOut() throws Exception, DecryptCanceledException {
		log.debug("called");
		FctCheckout checkOut = new FctCheckout(workspace);
		// Check-out happens before the wrapper is built, so a failed or cancelled check-out throws
		// and no CheckoutDocument is returned.
		File checkedOutDoc = checkOut.checkOut(objId);
		return new CheckoutDocument(workspace, objId, checkedOutDoc);
	}

	/**
	 * Open the document in the designated default document editor.
	 * 
	 * @throws Exception
	 * @throws DecryptCanceledException Is thrown if encryption is needed but the user does cancel
	 * the password dialog.
	 */
	public void open() throws Exception, DecryptCanceledException {
		log.debug("called");
		FctOpenDocument open = new FctOpenDocument(workspace);
		open.open(objId, false);
	}

	/**
	 * Print this document.
	 * 
	 * @throws Exception
	 */
	public void print() throws Exception {
		log.debug("called");
		FctPrint print = new FctPrint(workspace);
		print.printId(objId);
	}

	/**
	 * Print this document.
	 * 
	 * @param startPage Page to start printing
	 * @param endPage Last page to print
	 * @param numCopies Number of copies
	 * @throws Exception
	 */
	public void printDirect(int startPage, int endPage, int numCopies) throws Exception {
		log.debug("startPage=" + startPage + ", endPage=" + endPage + ", numCopies=" + numCopies);
		// Invalid ranges are only logged and the call returns quietly; scripts get no exception.
		// Example: startPage 3, endPage 2 is rejected, startPage 0, endPage 0 prints.
		if (startPage < 0) {
			log.debug("Wrong start page, execution will be aborted");
		} else if (endPage < 0 || endPage < startPage) {
			log.debug("Wrong end page, execution will be aborted");
		} else if (numCopies < 1) {
			log.debug("Wrong number of copies, execution will be aborted");
		} else {
			FctPrint print = new FctPrint(workspace);
			print.printIdDirect(objId, startPage, endPage, numCopies);
		}
	}

	/**
	 * Send this document as mail to a receiver
	 * 
	 * @param receiverMailAddress
	 * @throws Exception
	 */
	public void sendAsMail(String receiverMailAddress) throws Exception {
		log.debug("receiverMailAddress=" + receiverMailAddress);
		// One-element array because the mail helper works on a selection of ids.
		int[] objIds = { objId }; // select only this document for the mail
		ResourceBundle messDialogText = ResourceBundle
				.getBundle("de.brivetor.client.translate.MessageDialog");
		SendMailHelper.sendIds(this.workspace, objIds, receiverMailAddress, messDialogText);
	}

	/**
	 * Add an attachment file to this document in the archive.
	 * 
	 * @param attachmentFile the attachment file
	 * @throws IOException
	 */
	public void addAttachment(File attachmentFile) throws IOException {
		log.debug("attachmentFile=" + attachmentFile);
		FctAddAttachment addAttach = new FctAddAttachment(workspace);
		addAttach.addToId(objId, attachmentFile);
	}

	/**
	 * Add an preview for this document in the archive.
	 * 
	 * @param preview the preview file
	 * @throws Exception
	 */
	public void addPreview(File preview) throws Exception {
		log.debug("preview File: " + preview);
		SordUtil.uploadPreviewDocument(workspace, objId, preview);
	}

	
	/**
	 * Delete the attachment from this document.
	 * 
	 * @throws RemoteException
	 */
	public void removeAttachment()
			throws RemoteException {
		log.debug("called");
		FctDelAttachment delAttach = new FctDelAttachment(workspace);
		delAttach.deleteFromId(objId);
	}

	/**
	 * Open the attachment from this document in the designated default document editor
	 * @throws Exception
	 */
	public void openAttachment()
			throws Exception {
		log.debug("called");
		FctActivateAttachment activate = new FctActivateAttachment(workspace);
		activate.openAttachment(objId);
	}

	/**
	 * Save the attachment from this document.
	 * 
	 * @throws Exception
	 */
	public File getAttachment() throws Exception {
		log.debug("called");
		FctActivateAttachment activate = new FctActivateAttachment(workspace);
		return activate.getAttachment(objId);
	}

	/**
	 * @return versions of this document in a array
	 */
	public DocVersion[] getVersions()
			throws RemoteException {
		log.debug("called");
		EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
		SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
		// The requested members are limited to document data, the physical path and the version
		// members of the sord, so only the version list has to come back.
		EditInfoZ ediZ = new EditInfoZ(editInfoC.getMbDocumentMembers()
						                       |  editInfoC.getMbPhysPath(),
						                       new SordZ(sordC.getMbDocVersionMembers()));

		// Lock mode NO reads the version list without locking the document; "-1" is passed as the
		// second argument unchanged.
		EditInfo ei =workspace.getConnectionInfo().getIx().checkoutDoc(Integer.toString(objId),
				"-1", 
				ediZ ,
				LockC.NO);
	
		// Returns the server's version array as it is; an empty document gives whatever that array
		// holds.
		return ei.getDocument().getDocs();
	}

	@Override
	public boolean isDocument() {
		return true;
	}

	@Override
	public boolean isStructure() {
		return false;
	}

	/**
	 * Get the internal file of this object
	 * @return a file
	 * @throws Exception
	 */
	public File getFile() throws Exception {
		log.debug("called");
		// use listcache to get the edit info
		EditInfo edi = workspace.getConnectionInfo().
				getListCache().
				getEditInfo(objId, false);
		// Reads through the list cache, so the file reflects the cached edit info rather than a
		// fresh server read.
		return SordUtil.getDocumentFile(workspace,edi,null);
	}
	
	/**
	 * Get the fulltext file for this document
	 * 
	 * @param markupText The markup text is required to download the document
	 * @return The fulltext file of this object
	 */
	public File getFulltextFile(String markupText) throws Exception {
		log.debug("called");
		return SordUtil.getFulltextFile(workspace, objId, markupText);
	}

	/**
	 * Add a normal note to this document
	 * 
	 * @param noteContent content of the normal note
	 * @return true, if the adding of the new normal note was successful
	 */
	@Override
	public boolean addNormalNote(String noteContent) {
		log.debug("noteContent=" + noteContent);
		// The note kind is passed as a number: 1 here, 2 for personal and 3 for stamp notes below.
		return NotesHelper.addNewNote(this.workspace, this.objId, 1, noteContent);
	}

	/**
	 * Add a personal note to this document
	 * 
	 * @param noteContent content of the personal note
	 * @return true, if the adding of the new personal note was successful
	 */
	@Override
	public boolean addPersonalNote(String noteContent) {
		log.debug("noteContent=" + noteContent);
		return NotesHelper.addNewNote(this.workspace, this.objId, 2, noteContent);
	}

	/**
	 * Add a stamp note to this document
	 * 
	 * @param noteContent content of the stamp note
	 * @return true, if the adding of the new stamp note was successful
	 */
	@Override
	public boolean addStampNote(String noteContent) {
		log.debug("noteContent=" + noteContent);
		return NotesHelper.addNewNote(this.workspace, this.objId, 3, noteContent);
	}

	/**
	 * Remove a note from this document
	 * 
	 * @param note note to remove
	 * @return true, if the removing was successful
	 */
	@Override
	public boolean removeNote(Note note) {
		log.debug("called");
		return NotesHelper.deleteNote(this.workspace, note);
	}

	
	public void addVersion(File documentFile, String version, String comment, boolean milestone,
			boolean updateDate) throws Exception {
		log.debug("documentFile=" + documentFile + ", version=" + version + ", comment=" + comment
				+ ", milestone=" + milestone + ", updateDate=" + updateDate);
		
		// Both addVersion overloads check in with updateSordType true and a final false.
		boolean updateSordType = true;
		VersionDescription.DocDateUpdateAction dateUpdateAction = VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE;
		if (updateDate) {
			dateUpdateAction = VersionDescription.DocDateUpdateAction.TO_TODAY;
		}
		int id = CheckInOutUtil.checkinDoc(workspace, getSord(), documentFile, version, comment,
				milestone, dateUpdateAction, updateSordType, false);
		// A negative id from the check-in means the upload failed; it is turned into an exception
		// so callers cannot ignore it.
		if (id < 0) {
			throw new IOException("not uploaded");
		}
	}

	/**
	 * Add a version of this document.
	 * 
	 * @param documentFile the version content
	 * @param version the version label
	 * @param comment a commet for the new version
	 * @param milestone sets the milestone property for this version
	 * @param updateDateAction determines how the document date will be changed:
	 *        0 = date of the new document, 1 = no change, any other value = today.
	 * @throws Exception
	 */
	public void addVersion(File documentFile, String version, String comment, boolean milestone,
			int updateDateAction) throws Exception {
		log.debug("documentFile=" + documentFile + ", version=" + version + ", comment=" + comment
				+ ", milestone=" + milestone + ", updateDate=" + updateDateAction);
		
		boolean updateSordType = true;
		VersionDescription.DocDateUpdateAction dateUpdate = VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE;
		// Mapping of the numeric action: 0 takes the new document's date, 1 keeps the date,
		// anything else (for example 2 or -1) sets today.
		switch (updateDateAction) {
		case 0:
			dateUpdate = VersionDescription.DocDateUpdateAction.TO_NEWDOC_DATE;
			break;
		case 1:
			dateUpdate = VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE;
			break;
		default:
			dateUpdate = VersionDescription.DocDateUpdateAction.TO_TODAY;
			break;
		}
		int id = CheckInOutUtil.checkinDoc(workspace, getSord(), documentFile, version, comment,
				milestone, dateUpdate, updateSordType, false);
		if (id < 0) {
			throw new IOException("not uploaded");
		}
	}

	/**
	 * Load the internal configuration of this object
	 * @return map of properties, empty if none exist
	 * @throws Exception
	 */
	public Map<String, String> loadConfiguration() throws Exception {
		Map<String, String> config = new HashMap<>();

		File source = getFile();
		// The whole file is read as UTF-8; a file that is not valid UTF-8 throws instead of
		// returning a partial map.
		List<String> lines = Files.readAllLines(source.toPath(), Charset.forName("UTF-8"));
		for (String line : lines) {
			// Blank lines and lines starting with # are comments; a line with leading spaces
			// before # is not treated as one.
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}

			int splitPos = line.indexOf('=');
			// Splits at the first '=', so values may contain '='. A leading '=' (position 0) means
			// an empty key and is skipped. Example: "a=b=c" gives key "a", value "b=c". Keys and
			// values are not trimmed, and a repeated key keeps the last value.
			if (splitPos > 0) {
				String key = line.substring(0, splitPos);
				String value = line.substring(splitPos + 1);
				config.put(key, value);
			} else {
				log.debug("Invalid config line ignored: " + line);
			}
		}

		return config;
	}
}
