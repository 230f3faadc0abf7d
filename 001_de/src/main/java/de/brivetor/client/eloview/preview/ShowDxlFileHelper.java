/*
 * Opens a document in the Notes client through JACOB COM automation for the item selected in the
 * workspace. It opens the user's mail database in the Inbox view, then either reopens a document
 * that was already imported or imports a new one from a DXL zip archive. For an import, getDxtFile
 * extracts the archive's eloxml.dxt entry to a temp file, which is read into a Notes stream and
 * passed to a DXL importer; the first imported note is then opened in read mode. The check for an
 * existing document takes two searches: one for a document whose ELODOCLIST equals the selected
 * id, then one for a document whose ELOXMLmark equals "ELO_" plus that document's UniversalID.
 */
package de.brivetor.client.eloview.preview;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.brivetor.client.eloview.preview.actions.OpenSelectedZipEntryAction;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowDxlFileHelper {

	private static Log log = LogFactory.getLog(ShowDxlFileHelper.class);

	/**
	 * Entry name matched exactly by getDxtFile, so its case and any folder prefix in the archive
	 * must agree with it.
	 */
	private static final String EMAIL_DXT_FILE = "eloxml.dxt";

	/**
	 * Needs at least one selected id in the workspace. Returns true when an existing document was
	 * opened or an import succeeded, and false when the stream cannot be opened, the stream is
	 * empty, or any exception is thrown.
	 */
	public static boolean openDocumentInLotusNotes(Workspace workspace, File dxlFile) {
		log.debug("dxlFile=" + dxlFile);
		Dispatch stream = null;
		try {
			// initiate current session
			ActiveXComponent lotusNotesSession = new ActiveXComponent("notes.NotesSession");
			// This date-time is created from an empty string and passed as the date argument of
			// both Search calls in the lookup helpers.
			Dispatch emptyDateTime = Dispatch.call(lotusNotesSession, "CreateDateTime", new Object[] {
					""
			}).toDispatch();
			ActiveXComponent notesUIWorkspace = new ActiveXComponent("Notes.NotesUIWorkspace");

			// get current database
			Dispatch currMailDb = Dispatch.call(lotusNotesSession, "GetDatabase", new Object[] {
					"", ""
			}).toDispatch();

			// open current database
			Variant mailDbOpen = Dispatch.call(currMailDb, "IsOpen");
			// GetDatabase with an empty server and path returns a database object that is not yet
			// open, so OpenMail is called only when IsOpen reports false, binding the object to
			// the user's mail file.
			boolean isMailDbOpen = mailDbOpen.getBoolean();
			log.debug(isMailDbOpen);
			if (!isMailDbOpen)
				Dispatch.call(currMailDb, "OPENMAIL");

			// Server and path are read after the open step so that the UI opens the same database
			// that later lookups and the import use.
			Variant dbServer = Dispatch.call(currMailDb, "Server");
			Variant filePath = Dispatch.call(currMailDb, "FilePath");
			Dispatch.call(notesUIWorkspace, "OPENDATABASE", new Object[] {
					dbServer, filePath, new Variant("($Inbox)")
			});

			// Only the first selected id is used; an empty selection throws here, and the catch
			// turns that into a false return.
			String selId = Integer.toString(workspace.getSelectedIds()[0]);

			// This check runs before any zip or stream work, so a document imported earlier is
			// reopened and not imported a second time.
			boolean docExists = documentExistsInDatabase(selId, currMailDb, emptyDateTime, notesUIWorkspace);
			if (docExists)
				return true;

			// create the stream before extracting the dxt file
			stream = Dispatch.call(lotusNotesSession, "CreateStream").toDispatch();

			// Returns null when the archive has no matching entry; getPath below then throws, and
			// the catch returns false.
			File dxtFile = getDxtFile(workspace, dxlFile);
			log.debug("dxtFile=" + dxtFile);

			// now open the dxt file in the stream
			Variant openDxtFile = Dispatch.call(stream, "Open", new Object[] {
					dxtFile.getPath(), "UTF-8"
			});
			log.debug("openDxtFile=" + openDxtFile.getBoolean());

			// The early returns here and below still pass through finally, which closes the
			// already created stream.
			if (!openDxtFile.getBoolean()) {
				log.warn("Could not open the dxt file, execution will be aborted");
				return false;
			}

			// check if stream file is not empty
			Variant byteCount = Dispatch.call(stream, "Bytes");
			if (byteCount.getInt() == 0) {
				log.warn("The dxt file is empty, execution wil be aborted");
				return false;
			}

			// feed NotesDXLImporter
			Dispatch importer = Dispatch.call(lotusNotesSession, "CreateDXLImporter", new Object[] {
					stream, currMailDb
			}).toDispatch();

			// All importer properties are set before Import is called, so they take effect for
			// this import.
			Dispatch.put(importer, "ReplaceDBProperties", new Variant(true));
			Dispatch.put(importer, "ReplicaRequiredForReplaceOrUpdate", new Variant(false));
			Dispatch.put(importer, "ACLImportOption", new Variant(1));
			Dispatch.put(importer, "DesignImportOption", new Variant(1));
			Dispatch.put(importer, "DocumentImportOption", new Variant(2));
			Dispatch.put(importer, "ExitOnFirstFatalError", new Variant(false));
			Dispatch.put(importer, "UnknownTokenLogOption", new Variant(1));

			// import the document from the stream into the database
			Dispatch.call(importer, "Import", new Object[] {
					stream, currMailDb
			});

			// get the first imported doc's id
			Variant importId = Dispatch.call(importer, "GetFirstImportedNoteId");
			// Only the first imported note is opened, even when the DXL produces several notes.
			log.debug("importId=" + importId);

			// retrieve the doc and open
			Dispatch importedDoc = Dispatch.call(currMailDb, "GetDocumentByID", new Object[] {
					importId
			}).toDispatch();
			Dispatch.call(notesUIWorkspace, "EditDocument", new Object[] {
					new Variant(false), importedDoc, new Variant(false)
			});

			return true;
		} catch (Exception exc) {
			log.warn("Exception while importing the dxl file: ", exc);
			return false;
		} finally {
			// The stream is null when the method returns before CreateStream, for example after an
			// existing document is found, so nothing is closed in that case.
			if (stream != null) {
				Variant closeResult = Dispatch.call(stream, "Close");
				log.debug("closeResult=" + closeResult.toString());
			}

		}
	}

	/**
	 * Scans the entries in order and extracts the first one whose name matches into a temp file,
	 * while the zip is still open. Returns null if no entry matches, and lets open or extraction
	 * errors propagate.
	 */
	private static File getDxtFile(Workspace workspace, File dxlFile) throws Exception {
		log.debug("dxlFile=" + dxlFile);
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(dxlFile);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry zipEntry = entries.nextElement();
				String entryName = zipEntry.getName();
				if (entryName.equals(EMAIL_DXT_FILE)) {
					File tmpDxtFile = OpenSelectedZipEntryAction.getTempFileFromZipEntry(workspace, zipFile, zipEntry);
					return tmpDxtFile;
				}
			}
		} finally {
			// The zip is closed after extraction has finished, on both the found and the not-found
			// paths.
			if (zipFile != null)
				zipFile.close();
		}
		return null;
	}

	/**
	 * Two-step lookup: the selected id finds the linked document, and that document's UniversalID
	 * finds the copy imported earlier. If that copy exists it is opened in read mode and true is
	 * returned; a miss at either step returns false so the caller goes on to import.
	 */
	private static boolean documentExistsInDatabase(String eloId, Dispatch currDB, Dispatch emptyDateTime, Dispatch notesUIWorkspace) {
		log.debug("eloId=" + eloId);
		Dispatch currDoc = getNotesDocument(eloId, currDB, emptyDateTime);

		// no document found for this ELO id
		if (currDoc == null)
			return false;

		// get ELO UNID
		Variant universalId = Dispatch.get(currDoc, "UniversalID");
		// For example, a UniversalID of U gives the mark "ELO_U", which is the value
		// getImportedDoc searches for in ELOXMLmark.
		String ELOUNID = "ELO_" + universalId;

		// get imported doc
		Dispatch doc = getImportedDoc(ELOUNID, currDB, emptyDateTime);
		if (doc == null)
			return false;

		// otherwise, open doc
		Dispatch.call(notesUIWorkspace, "EditDocument", new Object[] {
				new Variant(false), doc, new Variant(false)
		});
		return true;
	}

	/**
	 * Builds a formula such as ELODOCLIST = "42" for the id 42 and returns the first match, or
	 * null when the search finds nothing. A limit of 0 passed to Search means no cap on the number
	 * of matches.
	 */
	private static Dispatch getNotesDocument(String eloId, Dispatch currDB, Dispatch emptyDateTime) {
		log.debug("eloId=" + eloId);
		String formula = "ELODOCLIST = \"" + eloId + "\"";
		Dispatch coll = Dispatch.call(currDB, "Search", new Object[] {
				formula, emptyDateTime, 0
		}).toDispatch();
		if (coll != null) {
			Variant elemCount = Dispatch.get(coll, "Count");
			log.debug("elemCount=" + elemCount);
			if (elemCount.getInt() > 0) {
				return Dispatch.call(coll, "GetFirstDocument").toDispatch();
			}
		}
		return null;
	}

	/**
	 * Works like getNotesDocument but matches ELOXMLmark against the mark, and passes its limit of
	 * 0 wrapped in a Variant.
	 */
	private static Dispatch getImportedDoc(String eloUNID, Dispatch currDB, Dispatch emptyDateTime) {
		log.debug("eloUNID=" + eloUNID);
		String formula = "ELOXMLmark = \"" + eloUNID + "\"";
		Dispatch coll = Dispatch.call(currDB, "Search", new Object[] {
				formula, emptyDateTime, new Variant(0)
		}).toDispatch();
		if (coll != null) {
			Variant elemCount = Dispatch.get(coll, "Count");
			log.debug("elemCount=" + elemCount);
			if (elemCount.getInt() > 0) {
				return Dispatch.call(coll, "GetFirstDocument").toDispatch();
			}

		}
		return null;
	}

}
