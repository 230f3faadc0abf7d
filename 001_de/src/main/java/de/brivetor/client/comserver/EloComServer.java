/*
 * Exposes the client's scripting interfaces to outside callers as a single COM dispatch object.
 * Most interface methods are passed on to one of twelve sub-server objects, one per interface
 * area. When no workspace exists yet, the constructor first reads a stored command line from the
 * user preferences and runs the client start-up steps; it then builds every sub-server from the
 * same class meta info. Apart from the class ID, the ProgID strings and the status constants
 * answered here, each method logs a debug line, passes its arguments unchanged to its sub-server
 * and returns that result as is. Multi-step sequences such as result browsing, mask searches,
 * object edits and reminders therefore keep all their state in the sub-servers. destroy tears down
 * the sub-servers before this server.
 */
package de.brivetor.client.comserver;

import cfg.EloWinDll;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.IPersist;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.CLSID;

import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.main.Start;

import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class provides COM server for client.
 */
public class EloComServer extends DispatchComServer implements IPersist, IWorkspace, IWorkflow, IPreview, IDocument,
		ISearch, IArchivedObject, IUser, IIntray, INavigation, IReminder, IMask, IObjectProperties {
	/** Logger */
	private static final Log log = LogFactory.getLog(EloComServer.class);
	/** Class identifier from registry with which your class will be ascertained. */
	public static final CLSID COM_SERVER_CLSID = new CLSID("{A35B432E-5274-4146-9858-638313EDCEA6}");
	/** Programmatic identifiers (ProgID): unique class identifier (use with version). */
	public static final String PROG_ID = "jniwrapper.elocomserver.1";
	/** The independent version of the ProgID (without changing the version). */
	public static final String VERSION_INDEPENDENT_PROG_ID = "jniwrapper.elocomserver";
	/** Description server class. */
	public static final String COM_SERVER_DESCRIPTION = "EloComServer";
	/** The ProgID (BStr). */
	private BStr progID = new BStr(PROG_ID);
	/** The independent version of ProgID (BStr). */
	private BStr versionIndependentProgId = new BStr(VERSION_INDEPENDENT_PROG_ID);
	/** Client description server (BStr). */
	private BStr comServerDescription = new BStr(COM_SERVER_DESCRIPTION);
	/** Objects of sub-components. */
	/** Workspace. */
	private final IWorkspace workspace;
	/** Preview. */
	private final IPreview preview;
	/** Document. */
	private final IDocument document;
	/** Search. */
	private final ISearch search;
	/** Archived object. */
	private final IArchivedObject archivedObject;
	/** User. */
	private final IUser user;
	/** Intray. */
	private final IIntray intray;
	/** Navigation. */
	private final INavigation navigation;
	/** Reminder. */
	private final IReminder reminder;
	/** Workflow. */
	private final IWorkflow workflow;
	/** Mask. */
	private final IMask mask;
	/** Object properties. */
	private final IObjectProperties objectProperties;

	/**
	 * Constructor.
	 */
	public EloComServer(CoClassMetaInfo classImpl) {
		// The meta info goes to the DispatchComServer base first, and the same classImpl object is
		// then passed to each sub-server constructor below.
		super(classImpl);
		log.debug("called");
		// Start-up runs only when the global workspace count is zero. If a workspace already
		// exists, the stored parameter list is neither read nor cleared, and none of these
		// start-up calls is repeated.
		if (GlobalInfo.getWorkspaceCount() == 0) {
			// Set the real arguments and the library path in the server case.
			Preferences preferences = ClientConstants.ELO_PREFERENCES;
			// The stored string defaults to empty and is split on single spaces. "-a -b" gives
			// ["-a", "-b"]. A missing or empty value gives a one-element array holding an empty
			// string. Two spaces in a row give an empty entry between them. An argument that
			// itself contains a space is cut into pieces.
			String[] args = preferences.get("paramlist", "").split(" ");
			// The value is cleared right after reading and before it is handled. A later
			// construction that again finds no workspace then reads an empty list instead of
			// replaying these arguments, and the list stays cleared even if handleCommandLine
			// throws.
			preferences.put("paramlist", "");
			// The command line is handled before system properties, logger and library path are
			// set up. The sub-servers below are built only after all of these calls return.
			Start.handleCommandLine(args);
			EloWinDll.setAppUserModelID();
			Start.initSystemProperties();
			// A null argument is passed to initLogger; what null selects is decided inside
			// Start.initLogger.
			Start.initLogger(null); 
			Start.setLibraryPath();
		}
		// All twelve delegate fields are final and assigned only here. Once construction finishes,
		// destroy and every forwarding method can use them without a null check.
		this.workspace = new WorkspaceServer(classImpl);
		this.preview = new PreviewServer(classImpl);
		this.document = new DocumentServer(classImpl);
		this.search = new SearchServer(classImpl);
		ArchivedObjectServer archivedObject = new ArchivedObjectServer(classImpl);
		this.archivedObject = archivedObject;
		this.user = new UserServer(classImpl);
		this.intray = new IntrayServer(classImpl);
		this.navigation = new NavigationServer(classImpl);
		this.reminder = new ReminderServer(classImpl);
		this.workflow = new WorkflowServer(classImpl);
		this.mask = new MaskServer(classImpl);
		this.objectProperties = new ObjectPropertiesServer(classImpl);
		// Called last, after every delegate field has been assigned.
		setDispInterface(true);
	}

	/**
	 * Destroys the sub-component servers and this server.
	 */
	@Override
	public void destroy() {
		// Each interface-typed field is cast to DispatchComServer to reach destroy, so each
		// sub-server class must extend DispatchComServer or the cast throws ClassCastException.
		// Sub-servers are torn down in field order. An exception from one of them skips the
		// remaining ones and super.destroy.
		log.debug("called");
		((DispatchComServer) this.workspace).destroy();
		((DispatchComServer) this.preview).destroy();
		((DispatchComServer) this.document).destroy();
		((DispatchComServer) this.search).destroy();
		((DispatchComServer) this.archivedObject).destroy();
		((DispatchComServer) this.user).destroy();
		((DispatchComServer) this.intray).destroy();
		((DispatchComServer) this.navigation).destroy();
		((DispatchComServer) this.reminder).destroy();
		((DispatchComServer) this.workflow).destroy();
		((DispatchComServer) this.mask).destroy();
		((DispatchComServer) this.objectProperties).destroy();
		// The base teardown runs only after all twelve sub-servers have been destroyed.
		super.destroy();
	}

	@Override
	public void doDestroy() {
		// Adds only a log line before the base doDestroy.
		log.debug("called");
		super.doDestroy();
	}

	/**
	 * Answers the IPersist class-ID query through an out parameter. The caller's CLSID has its
	 * four data parts overwritten one by one from COM_SERVER_CLSID, so it ends up equal to this
	 * server's class ID, and nothing is returned.
	 */
	public void getClassID(CLSID pClassID) throws ComException {
		log.debug("called");
		pClassID.setData1(COM_SERVER_CLSID.getData1());
		pClassID.setData2(COM_SERVER_CLSID.getData2());
		pClassID.setData3(COM_SERVER_CLSID.getData3());
		pClassID.setData4(COM_SERVER_CLSID.getData4());
	}

	/**
	 * This getter and the two after it return the BStr field created when the object was built, so
	 * every call yields the same instance.
	 */
	public BStr getProgId() {
		log.debug("called");
		return progID;
	}

	public BStr getVersionIndependentProgId() {
		log.debug("called");
		return versionIndependentProgId;
	}

	public BStr getComServerDescription() {
		log.debug("called");
		return comServerDescription;
	}

	/**
	 * From here through getVersion, workspace-area calls are forwarded to the workspace
	 * sub-server. They pass their arguments unchanged and return its result as is; this class adds
	 * only the debug line.
	 */
	@Override
	public Int32 login2(BStr archiveName, BStr archivePath, BStr userName, BStr userPassword) {
		log.debug("called");
		return workspace.login2(archiveName, archivePath, userName, userPassword);
	}

	@Override
	public VariantBool loginWithDialog() {
		log.debug("called");
		return workspace.loginWithDialog();
	}

	@Override
	public VariantBool gotoObjectId(Int32 id) {
		log.debug("called");
		return workspace.gotoObjectId(id);
	}

	@Override
	public VariantBool gotoGuid(BStr guid) {
		log.debug("called");
		return workspace.gotoGuid(guid);
	}

	@Override
	public VariantBool gotoEcd(BStr filePath) {
		// Unlike the other methods, this logs the argument itself. The string concatenation uses
		// the BStr's toString.
		log.debug("filePath=" + filePath);
		return workspace.gotoEcd(filePath);
	}

	@Override
	public void showAppointmentView() {
		log.debug("called");
		workspace.showAppointmentView();
	}

	@Override
	public void showArchiveView() {
		log.debug("called");
		workspace.showArchiveView();
	}

	@Override
	public void showCheckoutView() {
		log.debug("called");
		workspace.showCheckoutView();
	}

	@Override
	public void showClipboardView() {
		log.debug("called");
		workspace.showClipboardView();
	}

	@Override
	public void showIntrayView() {
		log.debug("called");
		workspace.showIntrayView();
	}

	@Override
	public void showSearchView() {
		log.debug("called");
		workspace.showSearchView();
	}

	@Override
	public void showMyEloView() {
		log.debug("called");
		workspace.showMyEloView();
	}

	/**
	 * Please use the {@link #startFunction(BStr)} method instead.
	 * 
	 * @see de.brivetor.client.comserver.IWorkspace#startFunction(Int32)
	 */
	@Override
	@Deprecated
	public void startFunction(Int32 functionID) {
		// The deprecated numeric overload still forwards unchanged. Both startFunction forms reach
		// the same workspace sub-server, so any difference between the ID and name forms lies
		// entirely there.
		log.debug("called");
		workspace.startFunction(functionID);
	}

	@Override
	public void startFunction(BStr functionName) {
		log.debug("called");
		workspace.startFunction(functionName);
	}

	@Override
	public void updateKeywords() {
		log.debug("called");
		workspace.updateKeywords();
	}

	@Override
	public void updateMasks() {
		log.debug("called");
		workspace.updateMasks();
	}

	@Override
	public void updateUsers() {
		log.debug("called");
		workspace.updateUsers();
	}

	@Override
	public Int32 switchToArchive(BStr archiveName) {
		log.debug("called");
		return workspace.switchToArchive(archiveName);
	}

	@Override
	public BStr getArchiveName() {
		log.debug("called");
		return workspace.getArchiveName();
	}

	@Override
	public BStr getArchiveLocation() {
		log.debug("called");
		return workspace.getArchiveLocation();
	}

	@Override
	public BStr getDelimiter() {
		log.debug("called");
		return workspace.getDelimiter();
	}

	@Override
	public void minimize() {
		log.debug("called");
		workspace.minimize();
	}

	/**
	 * The Int32 view code comes straight from the workspace sub-server; this class defines no
	 * mapping for it.
	 */
	@Override
	public Int32 getActiveView() {
		log.debug("called");
		return workspace.getActiveView();
	}

	@Override
	public void toFront() {
		log.debug("called");
		workspace.toFront();
	}

	@Override
	public Int32 runScriptFunction(BStr functionName, BStr parameters) {
		// runScriptFunction returns an Int32 and runScriptFunctionEx a BStr. Both hand the
		// function name and the single parameter string to the workspace sub-server without
		// splitting them.
		log.debug("called");
		return workspace.runScriptFunction(functionName, parameters);
	}

	@Override
	public BStr runScriptFunctionEx(BStr functionName, BStr parameters) {
		log.debug("called");
		return workspace.runScriptFunctionEx(functionName, parameters);
	}

	@Override
	public BStr getVersion() {
		log.debug("called");
		return workspace.getVersion();
	}

	/**
	 * Returns the constant of the same name rather than calling a sub-server. This class declares
	 * no such field, so it resolves to one inherited from a supertype, and a dispatch client can
	 * read the value through this call.
	 */
	@Override
	public Int32 ARCHIVE_NOT_FOUND() {
		log.debug("called");
		return ARCHIVE_NOT_FOUND;
	}

	@Override
	public Int32 COULD_NOT_CONNECT() {
		log.debug("called");
		return COULD_NOT_CONNECT;
	}

	@Override
	public Int32 EXCEPTION() {
		log.debug("called");
		return EXCEPTION;
	}

	/**
	 * Like the three methods above, returns the inherited constant itself and involves no
	 * sub-server.
	 */
	@Override
	public Int32 OK() {
		log.debug("called");
		return OK;
	}

	/**
	 * Preview-area calls from here through displayLocalFile go to the preview sub-server.
	 */
	@Override
	public void clear() {
		log.debug("called");
		preview.clear();
	}
	@Override
	public void deactivate() {
		log.debug("called");
		preview.deactivate();
	}
	@Override
	public void reactivate() {
		log.debug("called");
		preview.reactivate();
	}
	@Override
	public void showId(Int32 id) {
		log.debug("called");
		preview.showId(id);
	}
	@Override
	public void displayLocalFile(BStr fileName) {
		log.debug("called");
		preview.displayLocalFile(fileName);
	}

	/**
	 * Document-area calls from here through getAttachmentFilePaths go to the document sub-server.
	 * The selected-document methods take no ID, so the document they act on is whatever that
	 * sub-server treats as selected at call time.
	 */
	@Override
	public VariantBool addAttachmentToSelectedDocument(BStr attachmentFilePath) {
		log.debug("called");
		return document.addAttachmentToSelectedDocument(attachmentFilePath);
	}
	@Override
	public void checkInSelectedDocument() {
		log.debug("called");
		document.checkInSelectedDocument();
	}
	@Override
	public void checkOutSelectedDocument() {
		log.debug("called");
		document.checkOutSelectedDocument();
	}
	/**
	 * checkOutDocument, unlike checkOutSelectedDocument, names its target by ID and returns a
	 * BStr. That result comes unchanged from the document sub-server.
	 */
	@Override
	public BStr checkOutDocument(Int32 documentId) {
		log.debug("called");
		return document.checkOutDocument(documentId);
	}
	@Override
	public void openSelectedDocument() {
		log.debug("called");
		document.openSelectedDocument();
}
	@Override
	public void printSelectedDocument() {
		log.debug("called");
		document.printSelectedDocument();
	}
	@Override
	public VariantBool sendSelectedDocument(BStr receiverMailAddress) {
		log.debug("called");
		return document.sendSelectedDocument(receiverMailAddress);
	}

	@Override
	public void activateAttachmentOfSelectedDocument() {
		log.debug("called");
		document.activateAttachmentOfSelectedDocument();
	}

	@Override
	public Int32 getSelectedDocumentId() {
		log.debug("called");
		return document.getSelectedDocumentId();
	}

	@Override
	public BStr getSelectedDocumentName() {
		log.debug("called");
		return document.getSelectedDocumentName();
	}

	@Override
	public void removeAttachmentOfSelectedDocument() {
		log.debug("called");
		document.removeAttachmentOfSelectedDocument();
	}

	@Override
	public Int32 checkInDocument(BStr absoluteFilePath, BStr documentDate) {
		log.debug("called");
		return document.checkInDocument(absoluteFilePath, documentDate);
	}

	@Override
	public Int32 getFileOrigin(BStr absoluteFilePath) {
		log.debug("called");
		return document.getFileOrigin(absoluteFilePath);
	}

	/**
	 * createTempCopy, getLinks and getAttachmentFilePaths each return one BStr from the document
	 * sub-server; this class neither parses nor splits it.
	 */
	@Override
	public BStr createTempCopy(final Int32 objectId) {
		log.debug("called");
		return document.createTempCopy(objectId);
	}

	@Override
	public BStr getMD5Hash(final BStr filePath) {
		log.debug("called");
		return document.getMD5Hash(filePath);
	}

	@Override
	public BStr getLinks(final Int32 objectId) {
		log.debug("called");
		return document.getLinks(objectId);
	}

	@Override
	public BStr getAttachmentFilePaths(final Int32 objectId) {
		log.debug("called");
		return document.getAttachmentFilePaths(objectId);
	}

	/**
	 * Search-area calls from here through searchByIndex go to the search sub-server and return its
	 * Int32 or VariantBool unchanged.
	 */
	@Override
	public Int32 search(final BStr searchString) {
		log.debug("called");
		return search.search(searchString);
	}

	@Override
	public Int32 searchFulltext(final BStr searchString) {
		log.debug("called");
		return search.searchFulltext(searchString);
	}

	@Override
	public Int32 searchByDate(BStr isoDate) {
		log.debug("called");
		return search.searchByDate(isoDate);
	}

	@Override
	public Int32 searchByNotes(BStr searchString) {
		log.debug("called");
		return search.searchByNotes(searchString);
	}

	@Override
	public Int32 sortSearchList(Int32 column, Int32 mode) {
		log.debug("called");
		return search.sortSearchList(column, mode);
	}

	/**
	 * hasNext and the next... methods take no arguments, so any position over results is held by
	 * the search sub-server rather than here. Any rule on the order of calls is defined by that
	 * object.
	 */
	@Override
	public VariantBool hasNext() {
		log.debug("called");
		return search.hasNext();
	}

	@Override
	public Int32 nextObjectId() {
		log.debug("called");
		return search.nextObjectId();
	}

	@Override
	public BStr nextName() {
		log.debug("called");
		return search.nextName();
	}

	@Override
	public BStr nextGuid() {
		log.debug("called");
		return search.nextGuid();
	}

	@Override
	public VariantBool showSearchDialog() {
		log.debug("called");
		return search.showSearchDialog();
	}

	/**
	 * The object IDs arrive as one BStr, and their format is left to the search sub-server.
	 */
	@Override
	public Int32 searchIds(BStr objectIds, BStr searchViewTitle) {
		log.debug("called");
		return search.searchIds(objectIds, searchViewTitle);
	}

	@Override
	public Int32 searchByMD5Hash(BStr md5Hash) {
		log.debug("called");
		return search.searchByMD5Hash(md5Hash);
	}

	/**
	 * commitMaskSearch, setMaskFieldValue, setMaskName and prepareMaskSearch keep no state in this
	 * class. Any required order between them is defined by the search sub-server.
	 */
	@Override
	public Int32 commitMaskSearch() {
		log.debug("called");
		return search.commitMaskSearch();
	}

	@Override
	public VariantBool setMaskFieldValue(BStr maskFieldName, BStr maskFieldValue) {
		log.debug("called");
		return search.setMaskFieldValue(maskFieldName, maskFieldValue);
	}

	@Override
	public VariantBool setMaskName(BStr maskName) {
		log.debug("called");
		return search.setMaskName(maskName);
	}

	@Override
	public VariantBool prepareMaskSearch() {
		log.debug("called");
		return search.prepareMaskSearch();
	}

	@Override
	public Int32 searchByIndex(BStr fieldGroupName, BStr searchString) {
		log.debug("called");
		return search.searchByIndex(fieldGroupName, searchString);
	}

	/**
	 * Archived-object calls from here through createReference use the archivedObject field, which
	 * holds the ArchivedObjectServer built in the constructor.
	 */
	@Override
	public BStr getSelectedObjectGUID() {
		log.debug("called");
		return archivedObject.getSelectedObjectGUID();
	}

	@Override
	public Int32 getSelectedObjectId() {
		log.debug("called");
		return archivedObject.getSelectedObjectId();
	}

	@Override
	public Int32 getSelectedObjectParentId() {
		log.debug("called");
		return archivedObject.getSelectedObjectParentId();
	}

	@Override
	public BStr getSelectedObjectName() {
		log.debug("called");
		return archivedObject.getSelectedObjectName();
	}

	@Override
	public Int32 getSelectedObjectType() {
		log.debug("called");
		return archivedObject.getSelectedObjectType();
	}

	@Override
	public Int32 getSelectedObjectChildCount() {
		log.debug("called");
		return archivedObject.getSelectedObjectChildCount();
	}

	@Override
	public BStr getSelectedObjectInternalIsoDate() {
		log.debug("called");
		return archivedObject.getSelectedObjectInternalIsoDate();
	}

	@Override
	public BStr getSelectedObjectExternalIsoDate() {
		log.debug("called");
		return archivedObject.getSelectedObjectExternalIsoDate();
	}

	@Override
	public Int32 chooseTargetObject(Int32 mode, BStr dialogTitle) {
		log.debug("called");
		return archivedObject.chooseTargetObject(mode, dialogTitle);
	}

	@Override
	public BStr getObjectTreePath(Int32 objectId) {
		log.debug("called");
		return archivedObject.getObjectTreePath(objectId);
	}

	@Override
	public VariantBool archivePathExists(BStr archivePath) {
		log.debug("called");
		return archivedObject.archivePathExists(archivePath);
	}

	@Override
	public Int32 getIdFromArchivePath(BStr archivePath) {
		log.debug("called");
		return archivedObject.getIdFromArchivePath(archivePath);
	}

	@Override
	public BStr getSubFolders(BStr archivePath) {
		log.debug("called");
		return archivedObject.getSubFolders(archivePath);
	}

	@Override
	public VariantBool createSubFolder(BStr archivePath, BStr folderName) {
		log.debug("called");
		return archivedObject.createSubFolder(archivePath, folderName);
	}

	@Override
	public VariantBool makeLink(final Int32 sourceObjectId, final Int32 destinationObjectId) {
		log.debug("called");
		return archivedObject.makeLink(sourceObjectId, destinationObjectId);
	}

	@Override
	public Int32 getObjectMaskId(final Int32 objectId) {
		log.debug("called");
		return archivedObject.getObjectMaskId(objectId);
	}

	@Override
	public VariantBool createReference(Int32 objectId, Int32 newParentId) {
		log.debug("called");
		return archivedObject.createReference(objectId, newParentId);
	}

	/**
	 * User and group lookups go to the user sub-server. The name lists come back as single BStr
	 * values.
	 */
	@Override
	public BStr getUserNameEx(Int32 userId) {
		log.debug("called");
		return user.getUserNameEx(userId);
	}

	@Override
	public VariantBool userNameExists(BStr userName) {
		log.debug("called");
		return user.userNameExists(userName);
	}

	@Override
	public VariantBool userIdExists(Int32 userId) {
		log.debug("called");
		return user.userIdExists(userId);
	}

	@Override
	public BStr getUserNames() {
		log.debug("called");
		return user.getUserNames();
	}

	@Override
	public BStr getGroupNames() {
		log.debug("called");
		return user.getGroupNames();
	}

	/**
	 * Intray calls from here through refreshIntray go to the intray sub-server, including the
	 * methods that add files to the archive.
	 */
	@Override
	public BStr getSelectedIntrayFile() {
		log.debug("called");
		return intray.getSelectedIntrayFile();
	}

	@Override
	public void selectAllIntrayRows() {
		log.debug("called");
		intray.selectAllIntrayRows();
	}

	@Override
	public void selectIntrayRow(Int32 index) {
		log.debug("called");
		intray.selectIntrayRow(index);
	}

	@Override
	public void unselectAllIntrayRows() {
		log.debug("called");
		intray.unselectAllIntrayRows();
	}

	@Override
	public void scanSinglePage() {
		log.debug("called");
		intray.scanSinglePage();
	}

	@Override
	public void scanMultiPage() {
		log.debug("called");
		intray.scanMultiPage();
	}

	@Override
	public Int32 getNumberOfIntrayFiles() {
		log.debug("called");
		return intray.getNumberOfIntrayFiles();
	}

	/**
	 * The add methods differ in where the file goes: the archive, a parent object ID, the intray
	 * or an archive path. Only the intray variant returns a BStr; the others return an Int32 from
	 * the sub-server.
	 */
	@Override
	public Int32 addDocumentFileToArchive(BStr absoluteFilePath, BStr documentName, BStr documentDate) {
		log.debug("called");
		return intray.addDocumentFileToArchive(absoluteFilePath, documentName, documentDate);
		}

	@Override
	public Int32 addDocumentFileToParent(Int32 parentObjectId, BStr absoluteFilePath, BStr documentName,
			BStr documentDate) {
		log.debug("called");
		return intray.addDocumentFileToParent(parentObjectId, absoluteFilePath, documentName, documentDate);
		}
		
	@Override
	public BStr addDocumentFileToIntray(BStr absoluteFilePath) {
		log.debug("called");
		return intray.addDocumentFileToIntray(absoluteFilePath);
	}

	@Override
	public Int32 addDocumentFileToArchivePath(BStr documentFilePath, BStr documentName, BStr documentDate,
			BStr archivePath) {
		log.debug("called");
		return intray.addDocumentFileToArchivePath(documentFilePath, documentName, documentDate, archivePath);
		}


	/**
	 * The flag is passed on, not stored here.
	 */
	@Override
	public void setShowIndexDialog(final VariantBool showIndexDialog) {
		log.debug("called");
		intray.setShowIndexDialog(showIndexDialog);
	}
	
	@Override
	public VariantBool addDocumentFileAsAttachment( final BStr documentFilePath,
													final Int32 targetObjectId ) {
		log.debug("called");
		return intray.addDocumentFileAsAttachment( documentFilePath, targetObjectId );
	}

	/**
	 * The mask and field IDs pass through unchecked, so invalid values are handled, or not, by the
	 * intray sub-server.
	 */
	@Override
	public VariantBool setIndexFieldInIntray(	BStr documentFilePath, Int32 maskId,
												Int32 fieldId, BStr fieldValue ) {
		log.debug("called");
		return intray.setIndexFieldInIntray( documentFilePath, maskId, fieldId, fieldValue );
	}

	@Override
	public VariantBool setNameInIntray(BStr documentFileName, BStr name) {
		log.debug("called");
		return intray.setNameInIntray( documentFileName, name );
	}

	@Override
	public VariantBool setDateInIntray( BStr documentFileName, BStr date )  {
		log.debug("called");
		return intray.setDateInIntray ( documentFileName, date);
	}

	@Override
	public VariantBool selectIntrayFiles(BStr files)  {
		log.debug("called");
		return intray.selectIntrayFiles(files);
	}
	
	@Override
	public BStr getIntrayDirectoryPath() {
		log.debug("called");
		return intray.getIntrayDirectoryPath();
	}
	
	@Override
	public VariantBool refreshIntray() {
		log.debug("called");
		return intray.refreshIntray();
	}

	/**
	 * Both navigation steps go to the navigation sub-server, which holds any history; this class
	 * keeps none.
	 */
	@Override
	public void goBackward() {
		log.debug("called");
		navigation.goBackward();
	}

	@Override
	public void goForward() {
		log.debug("called");
		navigation.goForward();
	}

	/**
	 * Reminder getters and setters through setReminderPriority only relay to the reminder
	 * sub-server. That sub-server holds the fields they read and write, and this class keeps no
	 * copy.
	 */
	@Override
	public BStr getReminderName() {
		log.debug("called");
		return reminder.getReminderName();
	}

	@Override
	public void setReminderName(BStr name) {
		log.debug("called");
		reminder.setReminderName(name);
	}

	@Override
	public BStr getReminderCreateDate() {
		log.debug("called");
		return reminder.getReminderCreateDate();
	}

	@Override
	public BStr getReminderDescription() {
		log.debug("called");
		return reminder.getReminderDescription();
	}

	@Override
	public BStr getReminderPromptDate() {
		log.debug("called");
		return reminder.getReminderPromptDate();
	}

	@Override
	public Int32 getReminderSenderId() {
		log.debug("called");
		return reminder.getReminderSenderId();
	}

	@Override
	public Int32 getReminderReceiverId() {
		log.debug("called");
		return reminder.getReminderReceiverId();
	}

	@Override
	public Int32 getReminderPriority() {
		log.debug("called");
		return reminder.getReminderPriority();
	}

	@Override
	public void setReminderCreateDate(BStr createDate) {
		log.debug("called");
		reminder.setReminderCreateDate(createDate);
	}

	@Override
	public void setReminderDescription(BStr description) {
		log.debug("called");
		reminder.setReminderDescription(description);
	}

	@Override
	public void setReminderPromptDate(BStr date) {
		log.debug("called");
		reminder.setReminderPromptDate(date);
	}

	@Override
	public void setReminderSenderId(Int32 fromUserId) {
		log.debug("called");
		reminder.setReminderSenderId(fromUserId);
	}

	@Override
	public void setReminderReceiverId(Int32 ownerUserId) {
		log.debug("called");
		reminder.setReminderReceiverId(ownerUserId);
	}

	@Override
	public void setReminderPriority(Int32 priority) {
		log.debug("called");
		reminder.setReminderPriority(priority);
	}

	/**
	 * receiverIds arrives as one BStr, and how it is split into users is up to the reminder
	 * sub-server.
	 */
	@Override
	public Int32 createNewReminder(Int32 objectId, BStr receiverIds, BStr name, BStr message) {
		log.debug("called");
		return reminder.createNewReminder(objectId, receiverIds, name, message);
	}

	@Override
	public VariantBool gotoReminder(Int32 reminderId) {
		log.debug("called");
		return reminder.gotoReminder(reminderId);
	}

	/**
	 * The workflow sub-server is used only by this call and by destroy.
	 */
	@Override
	public VariantBool gotoWorkflow(Int32 workflowId, Int32 nodeId) {
		log.debug("called");
		return workflow.gotoWorkflow( workflowId, nodeId );
	}

	/**
	 * Mask queries return BStr values built by the mask sub-server, and this class does not parse
	 * them.
	 */
	@Override
	public BStr getMaskIds() {
		log.debug("called");
		return mask.getMaskIds();
	}

	@Override
	public BStr getMaskNames() {
		log.debug("called");
		return mask.getMaskNames();
	}

	@Override
	public BStr getMaskFields(Int32 maskId) {
		log.debug("called");
		return mask.getMaskFields(maskId);
	}

	@Override
	public BStr getMaskNamesAndIds() {
		log.debug("called");
		return mask.getMaskNamesAndIds();
	}

	/**
	 * commitObject, prepareObject and the set methods hold no state here, so the edit sequence
	 * lives entirely in the objectProperties sub-server.
	 */
	@Override
	public VariantBool commitObject() {
		log.debug("called");
		return objectProperties.commitObject();
	}

	@Override
	public VariantBool prepareObject(Int32 objectId) {
		log.debug("called");
		return objectProperties.prepareObject(objectId);
	}

	@Override
	public VariantBool setIndexField(Int32 fieldId, BStr fieldValue) {
		log.debug("called");
		return objectProperties.setIndexField(fieldId, fieldValue);
	}

	@Override
	public VariantBool setMaskId(Int32 maskId) {
		log.debug("called");
		return objectProperties.setMaskId(maskId);
	}

	@Override
	public VariantBool setDescription(BStr description) {
		log.debug("called");
		return objectProperties.setDescription(description);
	}

	@Override
	public VariantBool setName(BStr name) {
		log.debug("called");
		return objectProperties.setName(name);
	}
	
	@Override
	public BStr getIndexField(Int32 objectId, Int32 fieldId) {
		log.debug("called");
		return objectProperties.getIndexField(objectId, fieldId);
	}
	
	@Override
	public BStr getObjAclEx(Int32 objectId) {
		log.debug("called");
		return objectProperties.getObjAclEx(objectId);
	}
	
	/**
	 * setObjAcl returns nothing while setObjAcl2 returns a VariantBool. Both pass the ACL string
	 * on unchanged.
	 */
	@Override
	public void setObjAcl(BStr aclString) {
		log.debug("called");
		objectProperties.setObjAcl(aclString);
	}
	
	@Override
	public VariantBool setObjAcl2(BStr aclString) {
		log.debug("called");
		return objectProperties.setObjAcl2(aclString);
	}
	
	/**
	 * The last four methods go back to the workspace sub-server, so not every workspace call sits
	 * in the earlier block.
	 */
	@Override
	public void startInstall(BStr importUrl) {
		log.debug("called");
		workspace.startInstall(importUrl);
	}
	/**
	 * The annotation still applies to isLoginVisible despite the blank line that follows it.
	 */
	@Override
	
	public VariantBool isLoginVisible() {
		log.debug("called");
		return workspace.isLoginVisible();
	}

	@Override
	public BStr getLastScriptResult() {
		log.debug("called");
		return workspace.getLastScriptResult();
	}

	/**
	 * No threading is added here. Any wait happens inside the workspace sub-server on the calling
	 * thread, which stays blocked until that call returns.
	 */
	@Override
	public VariantBool awaitLogin() {
		log.debug("called");
		return workspace.awaitLogin();
	}
}
