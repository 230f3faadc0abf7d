/*
 * Gives COM automation clients access to the documents of whichever workspace GlobalInfo reports
 * as current, fetched anew on every call. Selection-based methods build a workspace function and
 * run it without dialogs through executeFunction, while id- and path-based methods resolve objects
 * through the connection's list cache, check-out manager and intray manager. Most methods catch
 * their exceptions, log them and report failure as VariantBool.FALSE, the shared ERROR_STRING or
 * an IDocument status code; getSelectedDocumentId and getFileOrigin let exceptions reach the
 * caller. checkInDocument relies on getFileOrigin and on the ESW helpers, which must read the ESW
 * file before writing it back.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.function.AbstractFunction;
import de.brivetor.client.function.FctActivateAttachment;
import de.brivetor.client.function.FctAddAttachment;
import de.brivetor.client.function.FctCheckin;
import de.brivetor.client.function.FctCheckout;
import de.brivetor.client.function.FctDelAttachment;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.function.FctPrint;
import de.brivetor.client.function.FctSendMail;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoEswOptions;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordLink;
import de.brivetor.utils.io.EloFile;

import jakarta.mail.internet.InternetAddress;

import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents the COM server that gives automation clients access
 * to the documents of the current workspace, e.g. to check out, check in,
 * open, print or send documents.
 */
public class DocumentServer extends DispatchComServer implements IDocument {
	
	private static final Log logger = LogFactory.getLog(DocumentServer.class);
	
    /**
     * Single shared instance returned by checkOutDocument, createTempCopy, getMD5Hash, getLinks
     * and getAttachmentFilePaths whenever they fail.
     */
    static final BStr ERROR_STRING = new BStr();

    /**
     * Used with String.matches, which needs the whole string to match, so exactly fourteen digits
     * pass while a value with thirteen digits or with a separator fails.
     */
    private static final String FOURTEEN_DIGITS = "\\d{14}";

    public DocumentServer(CoClassMetaInfo mi) {
        super(mi);
    }

    @Override
    public VariantBool addAttachmentToSelectedDocument(BStr attachmentFilePath) {
        logger.debug("called");
        try {
            // Any exception from building the function or adding the file, including an unreadable
            // path, ends in the catch and is reported as FALSE.
            FctAddAttachment faa = new FctAddAttachment(getWorkspace());
            faa.addFile(new File(attachmentFilePath.getValue()));
            return VariantBool.TRUE;
        } catch (Exception exc) {
            logger.warn("Exception while adding the file attachment: ", exc);
            return VariantBool.FALSE;
        }
    }

    @Override
    public void checkInSelectedDocument() {
        logger.debug("called");
        // Errors inside the check-in are only logged by executeFunction, so the COM caller gets no
        // failure signal from this method.
        executeFunction(new FctCheckin(getWorkspace()));
    }

    @Override
    public void checkOutSelectedDocument() {
        logger.debug("called");
        executeFunction(new FctCheckout(getWorkspace()));
    }

    @Override
    public BStr checkOutDocument(Int32 objectId) {
        logger.debug("called");
        try {
            // The Int32 value is narrowed with a plain cast, so a value outside the int range
            // wraps instead of being rejected.
            int objId = (int) objectId.getValue();
            FctCheckout fctCheckout = new FctCheckout(getWorkspace());
            // The caller receives the absolute path of the checked-out file on success and
            // ERROR_STRING otherwise.
            return new BStr(fctCheckout.checkOut(objId).getAbsolutePath());
        }
        catch (Exception exc) {
            logger.warn("Exception by the checkout of the document: ", exc);
            return ERROR_STRING;
        }
    }

    @Override
    public void openSelectedDocument() {
        logger.debug("called");
        executeFunction(new FctOpenDocument(getWorkspace()));
    }

    @Override
    public void printSelectedDocument() {
        logger.debug("called");
        executeFunction(new FctPrint(getWorkspace()));
    }

    @Override
    public VariantBool sendSelectedDocument(BStr receiverMailAddress) {
        logger.debug("called");
        try {
            // The InternetAddress constructor parses the address, so a malformed receiver throws
            // here, before any mail is built, and the method returns FALSE.
            new FctSendMail(getWorkspace(), new InternetAddress(
                    receiverMailAddress.getValue())).execute();
            return VariantBool.TRUE;
        } catch (Exception exc) {
        	logger.warn("Exception while sending the selected document: ", exc);
            return VariantBool.FALSE;
        }
    }

    @Override
    public void activateAttachmentOfSelectedDocument() {
        logger.debug("called");
        executeFunction(new FctActivateAttachment(getWorkspace()));
    }

    @Override
    public Int32 getSelectedDocumentId() {
        logger.debug("called");
        // Only the first selected id is returned; with nothing selected the array is empty and the
        // index exception propagates to the COM caller because nothing catches it here.
        int selectedDocumentId = getWorkspace().getSelectedIds()[0];
        return new Int32(selectedDocumentId);
    }

    @Override
    public BStr getSelectedDocumentName() {
        logger.debug("called");
        // Stays empty when the selected sord cannot be read, so callers get an empty name rather
        // than an error value.
        String name = "";
        try {
            name = getWorkspace().getFirstSelectedSord().getName();
        } catch (Exception ex) {
        	logger.warn("could not get sord : ", ex);
        }
        return new BStr(name);
    }

    @Override
    public void removeAttachmentOfSelectedDocument() {
        logger.debug("called");
        executeFunction(new FctDelAttachment(getWorkspace()));
    }

    /**
     * Executes the function in non-interactive mode
     * @param function the function that will be executed
     */
    private void executeFunction(AbstractFunction function) {
        logger.debug("called");
        try {
            // The current flag is saved, forced to false so the function runs without user
            // interaction, and restored afterwards; when execute throws, the restore is skipped,
            // but every caller here passes a freshly created function, so the change does not
            // outlive the call.
            boolean interactive = function.isInteractive();
            function.setInteractive(false);
            function.execute();
            function.setInteractive(interactive);
        } catch (Exception exc) {
        	logger.warn("Exception while executing the function: ", exc);
        }
    }

    private Workspace getWorkspace() {
        logger.debug("called");
        // Looked up on each call rather than cached, so every method follows a change of the
        // current workspace.
        return GlobalInfo.getCurrentWorkspace();
    }

	@Override
	public Int32 getFileOrigin(BStr absoluteFilePath) {
	    logger.debug("called");
        // Not wrapped in a try block, so any exception from FileOrigin reaches checkInDocument or
        // the COM caller directly.
        return new FileOrigin(getWorkspace()).getFileOrigin(absoluteFilePath);
	}

	@Override
	public Int32 checkInDocument(BStr absoluteFilePath, BStr documentDate) {
        logger.debug("called");
        try {
            // Each Validate failure throws an exception that the catch below turns into
            // CHECKIN_ERROR, so bad input never reaches the check-out manager.
            Validate.notNull(absoluteFilePath, "The given file path is null " + absoluteFilePath);
            File documentFile = new File(absoluteFilePath.toString());
            Validate.isTrue(documentFile.exists(), "The given file does not exist " + documentFile);
            Validate.isTrue(documentFile.isFile(), "The given file is a directory " + documentFile);
            Validate.notNull(documentDate, "The document date is null");
            Validate.isTrue(documentDate.toString().matches(FOURTEEN_DIGITS), "ISO date must be 14 decimal digits");
            
            // check if the document is check-out
            if (!getFileOrigin(absoluteFilePath).equals(IDocument.CURRENT_CHECKOUT)) {
                // Files from any other origin are left untouched: no ESW write and no check-in
                // happen.
                return IDocument.FILE_IS_NOT_IN_CHECKOUT_DIR;
            }
            
            // save date to ESW file
            saveDocumentDateToEswFile(documentDate, FileUtil.getEswFile(documentFile));
            
            // The object id is resolved from the file through the check-out manager, so the file
            // must still be registered there; the date was written to the ESW file just before, so
            // that file already holds the new date when checkinFile runs.
            int objId = getWorkspace().getConnectionInfo().getCheckOutManager().getIdFromFile(documentFile);
            new FctCheckin(getWorkspace()).checkinFile(objId);
            // Refreshes the archive view so the checked-in version becomes visible in the client.
            getWorkspace().refresh(NavigationActions.REFRESH_ARCHIVE);
            
            return IDocument.CHECKIN_SUCCESS;
        }
        catch (Throwable thr) {
            // Catching Throwable also covers errors and failed assertions, so the caller always
            // gets a status code.
            logger.warn("Error while checking the document: ", thr);
            return IDocument.CHECKIN_ERROR;
        }
	}

	/**
	 * Writes the document date to the ESW file. The ESW file should be located in the checkout
	 * directory (and also have the same name as the document itself).
	 * @param documentDate the document date, must be given in the form "YYYYMMDDHHmmss"
	 * @param eswFile the ESW file. This parameter must not be null
	 * @throws IOException in case of an I/O error while reading or writing the ESW file
	 */
    private void saveDocumentDateToEswFile(BStr documentDate, File eswFile) throws IOException {
        logger.debug("called");
        
        // Read-modify-write of the ESW file: the edit info is loaded, only the sord's XDateIso
        // changes, and the whole edit info is written back.
        EditInfo editInfo = getEditInfoFromEsw(eswFile);
        editInfo.getSord().setXDateIso(documentDate.toString());
        boolean success = editInfoToEsw(editInfo, eswFile);
        // A failed write is only logged as false and not thrown, so checkInDocument still goes on
        // to check the document in.
        logger.info("sord to esw success: " + success);
        
    }

    private boolean editInfoToEsw(EditInfo editInfo, File eswFile) {
        logger.debug("eswFile=" + eswFile);
    
        // Default options are used; nothing here sets any of their fields.
        EditInfoEswOptions eswOptions = new EditInfoEswOptions();
    
        boolean result =
                getWorkspace().getConnectionInfo().getIntrayManager().
                saveEditInfoInESW(editInfo, eswFile, eswOptions);
        return result;
    }

    private EditInfo getEditInfoFromEsw(File eswFile) throws IOException {
        logger.debug("called");
        EditInfo editInfo = getWorkspace().getConnectionInfo().getIntrayManager().
                getEditInfoFromESWFile(eswFile);
        return editInfo;
    }

    @Override
    public BStr createTempCopy(Int32 objectId) {
        logger.debug("called");
        try {
            Validate.notNull(objectId, "The object id must not be null");
            // Narrowing through Long.intValue behaves like a cast, so out-of-range ids wrap.
            int objId = Long.valueOf(objectId.getValue()).intValue();
            // A non-document object, or one without edit info (the resulting
            // NullPointerException), fails here and yields ERROR_STRING.
            Validate.isTrue(isDocument(objId), "The object must be a document: ", objId);
            File sourceFile = SordUtil.getDocumentFile(getWorkspace(), objId, null);
            if (sourceFile == null) {
                throw new RuntimeException("Source file is null");
            }
            
            if (!sourceFile.exists()) {
                throw new RuntimeException("Source file does not exist: " + sourceFile);
            }
            
            File tempDir = getWorkspace().getConnectionInfo().getDirectories().getTempDir();
            if (tempDir == null) {
                throw new RuntimeException("temp dir is null");
            }
            
            if (!tempDir.exists()) {
                throw new RuntimeException("temp dir does not exist: " + tempDir);
            }
            
            // The copy keeps the source file name, so copying two documents with the same name
            // replaces the earlier copy because of REPLACE_EXISTING.
            File destinationFile = new File(tempDir, sourceFile.getName());
            FileUtils.copyFile(sourceFile, destinationFile, StandardCopyOption.REPLACE_EXISTING);
            
            if (!destinationFile.exists()) {
                throw new RuntimeException("destination file does not exist: " + destinationFile);
            }
            
            // Makes the copy writable for the caller; the boolean result of setWritable is
            // ignored, so a failure here goes unnoticed.
            destinationFile.setWritable(true);
            return new BStr(destinationFile.getAbsolutePath());
        }
        catch (Exception exc) {
            logger.warn("Could not create the temp copy file: ", exc);
            return ERROR_STRING;
        }
    }

    /**
     * Returns true if the given object is a document
     * @param objId the object id
     * @return true if the given object is a document, otherwise false
     */
    private boolean isDocument(int objId) {
        logger.debug("objId=" + objId);
        // Asks the list cache for the edit info with false as the second argument; a null edit
        // info causes a NullPointerException that the calling method's catch handles.
        Sord sord = getListCache().getEditInfo(objId, false).getSord();
        return SordUtil.isDocument(sord);
    }

    @Override
    public BStr getMD5Hash(BStr filePath) {
        logger.debug("called");
        try {
            Validate.notNull(filePath, "file path must not be null");
            // The path is checked for existence and for being a regular file before EloFile reads
            // it, so directories and missing paths give ERROR_STRING.
            Validate.isTrue(new File(filePath.getValue()).exists(), "the file path is invalid");
            Validate.isTrue(new File(filePath.getValue()).isFile(), "the file is a directory");
            EloFile eloFile = new EloFile(filePath.getValue());
            return new BStr(eloFile.createMd5());
        }
        catch (Exception exc) {
            logger.warn("could not get the MD5 hash: ", exc);
            return ERROR_STRING;
        }
    }

    @Override
    public BStr getLinks(Int32 objectId) {
        logger.debug("called");
        try {
            Validate.notNull(objectId, "object id must not be null");
            // Narrowed with a plain cast, like the other id-based methods.
            int objId = (int) objectId.getValue();
            EditInfo editInfo = getListCache().getEditInfo(objId, false);
            
            if (editInfo == null) {
                throw new RuntimeException("Edit info is null: " + objId);
            }
            
            Sord sord = editInfo.getSord();
            if (sord == null) {
                throw new RuntimeException("Sord is null: " + objId);
            }
            
            List<SordLink> links = getSordLinks(sord);
            if (links == null) {
                throw new RuntimeException("Links is null: " + objId);
            }
            
            // The links are not returned directly; toString replaces each one with the id of the
            // sord it resolves to.
            return new BStr(toString(links));
        }
        catch (Throwable thr) {
            logger.warn("Could not get links: ", thr);
            return ERROR_STRING;
        }
    }

    @Override
    public BStr getAttachmentFilePaths(Int32 objectId) {
        logger.debug("called");
        try {
            Validate.notNull(objectId, "object id must not be null");
            int objId = (int) objectId.getValue();
            
            // This lookup takes the id as a string and returns edit info that includes the
            // document with its attachments.
            EditInfo editInfo = getListCache().getEditInfoAllVersions(String.valueOf(objId), false);
            if (editInfo == null) {
                throw new RuntimeException("Edit info is null: " + objId);
            }
            
            Document document = editInfo.getDocument();
            if (document == null) {
                throw new RuntimeException("Document is null: " + objId);
            }
            
            DocVersion[] attachments = document.getAtts();
            if (attachments == null) {
                throw new RuntimeException("Attachments are null: " + objId);
            }
            
            // Every attachment is decrypted and copied before anything is returned, so one failing
            // attachment fails the whole call.
            List<File> attachmentFiles = getAttachmentFiles(attachments);
            if (attachmentFiles == null) {
                throw new RuntimeException("Attachment files are null: " + objId);
            }
            
            // An object without attachments yields an empty list, which is flattened rather than
            // treated as an error.
            return new BStr(StringUtils.flatten(attachmentFiles));
        }
        catch (Throwable thr) {
            logger.warn("Could not get the attachments: ", thr);
            return ERROR_STRING;
        }
    }

    /**
     * Returns the files of all attachments
     * @param attachments all attachments
     * @return the files of all attachments
     */
    private List<File> getAttachmentFiles(DocVersion[] attachments)
            throws RemoteException, IOException, InvalidKeyException, DecryptCanceledException {
        logger.debug("called");
        Validate.notNull(attachments, "Attachments must not be null");
        List<File> attachmentFiles = new ArrayList<File>();
        for (DocVersion attachment : attachments) {
            // A null or missing file aborts the loop, so the result never holds only part of the
            // attachments.
            File attachmentFile = createAttachmentFile(attachment);
            if (attachmentFile == null) {
                throw new RuntimeException("Attachment file is null");
            }
            
            if (!attachmentFile.exists()) {
                throw new RuntimeException("Attachment file does not exist: " + attachmentFile);
            }
            
            attachmentFiles.add(attachmentFile);
        }
        return attachmentFiles;
    }

    /**
     * Creates the attachment file and returns that file. The file will be decoded.
     * @param attachment the attachment
     * @return the attachment file
     */
    private File createAttachmentFile(DocVersion attachment)
            throws RemoteException, IOException, InvalidKeyException, DecryptCanceledException {
        logger.debug("called");
        // The file comes from the encryption cache with -1 as object id and the attachment itself
        // as the version to fetch.
        File attachmentFile = getWorkspace().getConnectionInfo().getEncryptionCache().
                getDocumentFile(getWorkspace(), -1, attachment, null);
        
        // copy the file to the temp dir under the name taken from its URL (the original file stays unchanged)
        Pattern p = Pattern.compile("/([a-zA-Z\\d\\_\\.]+)\\?");
        Matcher m = p.matcher(attachment.getUrl());
        if (m.find()) {
            File tempDir = getWorkspace().getConnectionInfo().getDirectories().getTempDir();
            File result = new File(tempDir, m.group(1));
            // The copy replaces any earlier file of that name in the temp dir and is made
            // writable, while the cached file stays unchanged.
            FileUtils.copyFile(attachmentFile, result, StandardCopyOption.REPLACE_EXISTING);
            result.setWritable(true);
            return result;
        }
        logger.warn("Could not find attachment file name in url: " + attachment.getUrl());
        // Without a match the cached file itself is returned, under whatever name the cache gave
        // it.
        return attachmentFile;
    }

    /**
     * Returns the links of the given SORD
     * @param sord the SORD
     */
    private List<SordLink> getSordLinks(Sord sord) {
        logger.debug("called");
        List<SordLink> result = new ArrayList<>();
        // Either array being null aborts the lookup instead of being treated as "no links".
        SordLink[] incomingLinks = sord.getLinksComeIn();
        if (incomingLinks == null) {
            throw new RuntimeException("Incoming links are null");
        }
        
        SordLink[] outgoingLinks = sord.getLinksGoOut();
        if (outgoingLinks == null) {
            throw new RuntimeException("Outgoing links are null");
        }
        
        // Incoming links are added before outgoing ones, and this order carries through to the
        // string built by toString.
        result.addAll(Arrays.asList(incomingLinks));
        result.addAll(Arrays.asList(outgoingLinks));
        // Only checked when assertions are enabled with -ea.
        assert result.size() == incomingLinks.length + outgoingLinks.length : "number of links does not add up";
        return result;
    }

    /**
     * Returns the string representation of all links
     * @param links the links
     */
    private String toString(List<SordLink> links) {
        logger.debug("called");
        List<Integer> objectIds = new ArrayList<>();
        for (SordLink link: links) {
            // Each link id is resolved through the list cache and the id of the resolved sord is
            // collected, so a link whose target cannot be loaded fails the whole getLinks call.
            EditInfo editInfo = getListCache().getEditInfo(link.getId(), false);
            if (editInfo == null) {
                throw new RuntimeException("editInfo is null: " + link.getId());
            }
            
            Sord sord = editInfo.getSord();
            if (sord == null) {
                throw new RuntimeException("sord is null: " + link.getId());
            }
            
            objectIds.add(sord.getId());
        }
        return StringUtils.flatten(objectIds);
    }

    private ListCache getListCache() {
        logger.debug("called");
        // The list cache belongs to the connection of the current workspace, so lookups after a
        // workspace change use that workspace's cache.
        return getWorkspace().getConnectionInfo().getListCache();
    }
}
