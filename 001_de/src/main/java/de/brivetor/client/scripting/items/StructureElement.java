/*
 * Script-facing wrapper for an archive folder. It prepares and creates child folders, folder paths
 * and documents under its own id, adds references and copies, and lists its children or lets the
 * user pick one. Creation first obtains a Sord template from the index server through createSord
 * or createDoc, with a mask resolved by id or by name, and then checks it in or hands it to a
 * helper function. After a change, the list cache is updated or cleared for the new ids and for
 * this folder, so later child listings reflect it. Copies run through FctPasteId and can fire a
 * script event when the copy thread ends.
 */
package de.brivetor.client.scripting.items;

import de.brivetor.client.dialogs.pasteinfodialog.CopyElementsThread;
import de.brivetor.client.dialogs.pasteinfodialog.PasteInfoDialog;
import de.brivetor.client.function.FctAddStructure;
import de.brivetor.client.function.FctPasteId;
import de.brivetor.client.function.FctReferenceElement;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StructureElement extends ArchiveElement {

	private static Log log = LogFactory.getLog(StructureElement.class);
	
	public StructureElement(Workspace _workspace, int _objId) {
		super(_workspace, _objId);
	}

	public StructureElement(Workspace _workspace, Sord sord) {
		super(_workspace, sord);
	}
	
	public boolean isDocument() {
		return false;
	}

	public boolean isStructure() {
		return true;
	}

	// Structure und Document hinzugefügt
	public Sord createStructure() throws Exception {
		log.debug("called");
		return (new FctAddStructure(workspace)).createStructure(getId());
	}

	/**
	 * The first character of path is the delimiter and must be present; the rest is split into one
	 * folder name per level. For "/A/B" the delimiter is "/" and the items are A and B. For "\A\B"
	 * the backslash is doubled because split takes a regular expression. Returns 0 when nothing
	 * follows the delimiter, otherwise the last id checkinSordPath reports.
	 */
	public int addPath(String path, String folderMask) throws Exception {
		log.debug("called");
		String delim = path.substring(0, 1);
		if (delim.equals("\\")) {
			delim = "\\\\";
		}
		path = path.substring(1);
		String[] items = path.length() == 0 ? new String[0] : path.split(delim);

		int cnt = items.length;
		ConnectionInfo connect = workspace.getConnectionInfo();

		if (cnt > 0) {
			Sord[] sords = new Sord[cnt];
			// Each level gets its own Sord from createSord under this folder with folderMask. Only
			// its name differs, and its position in the array, top level first, is what
			// checkinSordPath receives.
			for (int i = 0; i < cnt; i++) {
				EditInfoC ec = new EditInfoC();
				EditInfo edi = connect.getIx().createSord(
						Integer.toString(getId()), folderMask, ec.getMbSord());
				Sord level = edi.getSord();
				level.setName(items[i]);
				sords[i] = level;
			}

			int[] ids = workspace.getConnectionInfo().getIx()
					.checkinSordPath(Integer.toString(getId()), sords,
							new SordZ(8224L));
			// block cache refresh
			for (int id : ids) {
				workspace.getConnectionInfo().getListCache()
						.clearSordListCache(id);
			}
			// This folder's own cached list is cleared and reported as changed as well, so its
			// child list is not reused without the new top level.
			workspace.getConnectionInfo().getListCache()
					.clearSordListCache(this.getId());
			workspace.getConnectionInfo().getListCache()
					.sordChanged(this.getId());
			// Returns the last id in the array returned by the server, which the method treats as
			// the deepest level.
			return ids[cnt - 1];
		}
		return 0;
	}

	/**
	 * Performs the same steps as prepareStructure.
	 */
	@Deprecated
	public Sord prepareSord(String maskIdOrName) throws Exception {
		ConnectionInfo connect = workspace.getConnectionInfo();
		int maskId = 0;
		try {
			maskId = Integer.parseInt(maskIdOrName);
		} catch (NumberFormatException ex) {
			// Not a mask id.
			maskId = connect.getListCache().lookupMask(maskIdOrName);
		}
		if (maskId < 0) {
			throw new Exception("Mask with id/name [" + maskIdOrName
					+ "] not found.");
		}

		EditInfoC ec = new EditInfoC();
		EditInfo edi = connect.getIx().createSord(Integer.toString(getId()),
				Integer.toString(maskId), ec.getMbSord());
		return edi.getSord();
	}

	/**
	 * maskIdOrName is first read as a number, so "12" gives mask 12. Any other text is looked up
	 * by name in the list cache, and a negative result means no such mask exists. The returned
	 * Sord is a template parented to this folder and is not checked in here.
	 */
	public Sord prepareStructure(String maskIdOrName) throws Exception {
		log.debug("called");
		ConnectionInfo connect = workspace.getConnectionInfo();
		int maskId = 0;
		try {
			maskId = Integer.parseInt(maskIdOrName);
		} catch (NumberFormatException ex) {
			// Not a mask id.
			maskId = connect.getListCache().lookupMask(maskIdOrName);
		}
		if (maskId < 0) {
			throw new Exception("Mask with id/name [" + maskIdOrName
					+ "] not found.");
		}

		EditInfoC ec = new EditInfoC();
		EditInfo edi = connect.getIx().createSord(Integer.toString(getId()),
				Integer.toString(maskId), ec.getMbSord());
		return edi.getSord();
	}

	/**
	 * Works like prepareStructure, but asks createDoc for a document template instead of a folder
	 * template.
	 */
	public Sord prepareDocument(String maskIdOrName) throws Exception {
		log.debug("called");
		ConnectionInfo connect = workspace.getConnectionInfo();
		int maskId = 0;
		try {
			maskId = Integer.parseInt(maskIdOrName);
		} catch (NumberFormatException ex) {
			// Not a mask id.
			maskId = connect.getListCache().lookupMask(maskIdOrName);
		}
		if (maskId < 0) {
			throw new Exception("Mask with id/name [" + maskIdOrName
					+ "] not found.");
		}

		EditInfoC ec = new EditInfoC();
		EditInfo edi = connect.getIx().createDoc(Integer.toString(getId()),
				Integer.toString(maskId), null, ec.getMbSord());
		Sord preparedSord = edi.getSord();
		return preparedSord;
	}

	/**
	 * Checks in documentSord as a new document under this folder. When fileName is non-empty, that
	 * file is uploaded as the first version; with a null or empty name, only the metadata is
	 * checked in. The mask comes from documentSord, and its parent id is overwritten with this
	 * folder's id.
	 */
	public ArchiveDocument addDocument(Sord documentSord, String fileName)
			throws Exception {
		log.debug("called");
		ConnectionInfo connect = workspace.getConnectionInfo();

		boolean hasFile = false;
		if (fileName != null && fileName.length() > 0) {
			hasFile = true;
		}

		EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
		SordC sordC = connect.getConst().getSORD();

		EditInfo edi = connect.getIx().createDoc(Integer.toString(getId()),
				Integer.toString(documentSord.getMask()), null,
				editInfoC.getMbSordDoc());

		documentSord.setParentId(getId());
		edi.setSord(documentSord);

		if (hasFile) {// default document data, file extension
			SordUtil.setDocDefaultData(workspace, edi, fileName);
			SordUtil.setFileExtension(edi.getSord(), connect, fileName);
		}

		// extra routine for Version number / Freigabe-Kontrolle
		String version = "1";
		String comment = "";
		boolean isMilestone = false;
		// The initial "1" is always replaced by the number VersionCommentHelper derives for a new
		// document, and that number is used only by the file upload.
		version = VersionCommentHelper.increaseVersion(workspace,
				VersionInfo.VersionInfoType.NEW_DOCUMENT, edi.getSord(), "");
		if (hasFile) {
			int encryptSet = edi.getSord().getDetails().getEncryptionSet();
			// A positive encryption set causes the password for that set to be requested before
			// the upload runs.
			if (encryptSet > 0) {
				connect.getEncryptionCache().requestPassword(workspace,
						encryptSet);
			}
			SordUtil.uploadFromFile(workspace, edi, new File(fileName),
					version, comment, isMilestone,
					VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, null);
		} else {// new documents without file and version data!
			// Without a file, the caller's Sord is checked in with all members and no lock, and
			// the server-assigned id is stored on documentSord.
			int documentObjId = connect.getIx().checkinSord(documentSord,
					sordC.getMbAll(), LockC.NO);
			documentSord.setId(documentObjId);
		}

		// Includes document data
		Sord newSord = connect.getListCache()
				.getSords(new int[] { edi.getSord().getId() }).get(0);
		// The freshly loaded Sord is added to this folder's cached children and recorded as the
		// workspace's last inserted document before the wrapper is built from its id.
		connect.getListCache().addedToParent(getId(), newSord);
		workspace.setLastInsertedDocument(newSord.getId());
		return new ArchiveDocument(workspace, newSord.getId());
	}

	/**
	 * Delegates to FctAddStructure with this folder as parent and SCRIPTING as the start mode,
	 * then wraps the returned id.
	 */
	public StructureElement addStructure(Sord newSord) throws Exception {
		log.debug("called");
		int newId = new FctAddStructure(workspace).addStructureToParent(newSord,				
				null, this.getId(), null, ParameterScriptEvent.InsertFolderStartMode.SCRIPTING);
		return new StructureElement(workspace, newId);
	}

	/**
	 * Takes a fresh template from createStructure, sets only its name and checks it in through the
	 * Sord overload.
	 */
	public StructureElement addStructure(String name) throws Exception {
		log.debug("name=" + name);

		Sord preparedSord = createStructure();
		preparedSord.setName(name);
		return addStructure(preparedSord);
	}

	// Reference
	public void addReference(ArchiveElement sourceElement) throws Exception {
		log.debug("called");
		// Links sourceElement into this folder, without any flag set for the third argument; any
		// result other than OK is turned into a generic exception.
		ListCache.ReferenceObjectResult refObjectResult = new FctReferenceElement(
				workspace).createReference(sourceElement.getId(), getId(), false);
		if (refObjectResult != ListCache.ReferenceObjectResult.OK) {
			throw new Exception("Could not create reference");
		}
	}

	// Children
	public int getChildrenCount() {
		// Counts getChildList, the same list childSelection offers, whereas getChildren and
		// getChildrenList read getChildListForScriptItems.
		log.debug("called");
		Sord[] children = workspace.getConnectionInfo().getListCache()
				.getChildList(objId);
		return children.length;
	}

	public Enumeration<ArchiveElement> getChildren() {
		log.debug("called");
		Sord[] children = workspace.getConnectionInfo().getListCache()
				.getChildListForScriptItems(objId);
		return new ChildrenEnumeration(workspace, children);
	}

	public ArrayList<ArchiveElement> getChildrenList() {
		log.debug("called");
		Sord[] children = workspace.getConnectionInfo().getListCache()
				.getChildListForScriptItems(objId);
		ArrayList<ArchiveElement> list = new ArrayList<ArchiveElement>(children.length);

		// Each child Sord is wrapped by ScriptUtils.getElement, keeping the order the cache
		// returned.
		for (Sord childSord : children) {
			ArchiveElement element = ScriptUtils.getElement(workspace,
					childSord);
			list.add(element);
		}
		return list;
	}

	/**
	 * Resets both this element's cached Sord and the list cache's child data for objId, so later
	 * reads do not reuse either.
	 */
	public void refreshChildren() {
		log.debug("called");
		this.sord = null; // clear sord
		workspace.getConnectionInfo().getListCache()
				.sordChildrenChanged(objId);
	}

	// Methods from FctPasteID
	public void addCopy(int sourceId, boolean includeDocuments,
			boolean copyNotes, boolean copyReferences, boolean copyOwner,
			String endEvent) throws Exception {
		log.debug("called");
		// Documents are copied only when includeDocuments is set; otherwise the tree is copied
		// without them.
		PasteInfoDialog.CopyMode copyMode = PasteInfoDialog.CopyMode.COPY_TREE_WITHOUT_DOCUMENTS;
		if (includeDocuments) {
			copyMode = PasteInfoDialog.CopyMode.COPY_TREE_WITH_DOCUMENTS;
		}

		int targetId = getId();
		// The name passed to doPaste is that of the source entry, read from its cached EditInfo.
		String targetName = workspace.getConnectionInfo().getListCache()
				.getEditInfo(sourceId, false).getSord().getName();

		// This overload fixes the version and attachment flags to true, false and false and does
		// not take target permissions; the other overloads expose these flags.
		CopyElementsThread copyThread = FctPasteId.doPaste(workspace,
				sourceId, targetName, targetId, copyMode, copyNotes,
				copyReferences, copyOwner, true, false, false, false, false);

		// set done script event
		if (endEvent != null && endEvent.length() > 0) {
			// The end event is attached to the returned copy thread; a null or empty value leaves
			// it unset.
			copyThread.setEndEvent(endEvent);
		}
	}

	/**
	 * Same as the six-argument addCopy, but the caller chooses the version and attachment flags;
	 * target permissions are still not taken.
	 */
	public void addCopy(int sourceId, boolean includeDocuments,
			boolean copyNotes, boolean copyReferences, boolean copyOwner,
			String endEvent, boolean copyAllVersions,
			boolean copyAllFileAttachments, boolean copyAllFileAttachVersions)
			throws Exception {
		log.debug("called");
		PasteInfoDialog.CopyMode copyMode = PasteInfoDialog.CopyMode.COPY_TREE_WITHOUT_DOCUMENTS;
		if (includeDocuments) {
			copyMode = PasteInfoDialog.CopyMode.COPY_TREE_WITH_DOCUMENTS;
		}

		int targetId = getId();
		String targetName = workspace.getConnectionInfo().getListCache()
				.getEditInfo(sourceId, false).getSord().getName();

		CopyElementsThread copyThread = FctPasteId.doPaste(workspace,
				sourceId, targetName, targetId, copyMode, copyNotes,
				copyReferences, copyOwner, copyAllVersions,
				copyAllFileAttachments, copyAllFileAttachVersions, false, false);

		// set done script event
		if (endEvent != null && endEvent.length() > 0) {
			copyThread.setEndEvent(endEvent);
		}
	}

	/**
	 * Full form that also lets the caller take the target's permissions; the last doPaste flag
	 * stays false in every overload.
	 */
	public void addCopy(int sourceId, boolean includeDocuments,
			boolean copyNotes, boolean copyReferences, boolean copyOwner,
			String endEvent, boolean copyAllVersions,
			boolean copyAllFileAttachments, boolean copyAllFileAttachVersions,
			boolean takeTargetPermissions) throws Exception {
		log.debug("called");
		PasteInfoDialog.CopyMode copyMode = PasteInfoDialog.CopyMode.COPY_TREE_WITHOUT_DOCUMENTS;
		if (includeDocuments) {
			copyMode = PasteInfoDialog.CopyMode.COPY_TREE_WITH_DOCUMENTS;
		}

		int targetId = getId();
		String targetName = workspace.getConnectionInfo().getListCache()
				.getEditInfo(sourceId, false).getSord().getName();

		CopyElementsThread copyThread = FctPasteId.doPaste(workspace,
				sourceId, targetName, targetId, copyMode, copyNotes,
				copyReferences, copyOwner, copyAllVersions,
				copyAllFileAttachments, copyAllFileAttachVersions,
				takeTargetPermissions, false);

		// set done script event
		if (endEvent != null && endEvent.length() > 0) {
			copyThread.setEndEvent(endEvent);
		}
	}

	// **Selection-methods**
	public ArchiveElement childSelection(String title, String message)
			throws Exception {

		// Find children
		Sord[] children = workspace.getConnectionInfo().getListCache()
				.getChildList(objId);
		// Each child becomes one option labelled with its name. Its description is shown only when
		// it starts with "<html>"; otherwise the option text is empty.
		int cnt = children.length;
		String[] optionNames = new String[cnt];
		String[] optionTexts = new String[cnt];
		for (int i = 0; i < cnt; i++) {
			Sord child = children[i];
			optionNames[i] = child.getName();
			String desc = child.getDesc();
			if (desc != null && desc.length() > 4 && desc.startsWith("<html>")) {
				optionTexts[i] = desc;
			} else {
				optionTexts[i] = "";
			}
		}

		// Dialog with children
		CommandLinkDialog commandLinkDialog = CommandLinkDialog.createDialog(
				workspace, title, message, "", MessageDialog.ICON_QUESTION,
				optionNames, optionTexts, new ArchiveDocument[0]);
		// showAndGetCommand numbers the options from 1, so a result of 3 picks children[2]. A
		// result of 0 or below gives a negative index and the method returns null.
		int selection = commandLinkDialog.showAndGetCommand() - 1;

		// Return child.
		if (selection < 0)
			return null;
		// The element is rebuilt from the child's id rather than from the listed Sord.
		int childId = children[selection].getId();
		ArchiveElement element = ScriptUtils.getElement(workspace, childId);
		return element;
	}

}
