/*
 * Serves the legacy automation interface over COM. Each call from a COM client reaches one method
 * here, which mostly builds a fresh command or property object from the call's arguments and the
 * static globals, then answers its Int32 or BStr. Property getters and setters pair a property
 * class with a wrapper (EditInfo, UserInfo, Reminder, ColorInfo or plain Int/BStr wrappers)
 * created anew on every call, so nothing carries over between calls except what lands in globals.
 * Members the client has no function for throw a ComException carrying E_NOTIMPL, and a few
 * members run inline through value() or text(), which check the login first and turn a failure
 * into a code or empty text. Because shared state sits in globals, call order matters: getNodeList
 * must load a flow before selectNode and the Node properties act on it, and readColorInfo must
 * load a colour before the Color properties.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.CLSID;
import de.brivetor.client.dropzone.Dropzone;
import de.brivetor.client.guiutil.functionshelper.FileChooserHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.interfaces.WorkspaceAdapter;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.ix.client.ColorData;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindWorkflowInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeC;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The COM server object of the legacy automation interface. It is created by the COM class factory
 * of StartComserver; the state the automation calls share is in globals. Each method hands its
 * arguments to the command or property class of the same name.
 */
public class EloAutomationServerImpl extends DispatchComServer implements EloAutomationServer {

	/**
	 * Used only by value() and text(), to log at warning level the exception behind a -2 or empty
	 * answer; nothing else in this class writes to it.
	 */
	private static final Log logger = LogFactory.getLog(EloAutomationServerImpl.class);

	/** Class identifier the legacy automation server is registered under. */
	public static final CLSID COM_SERVER_CLSID = new CLSID("{33CE9CB5-1EDF-4294-80B8-11066485CD26}");

	/**
	 * State shared by the automation calls, by the client's login and by scripts (cookies); it exists
	 * from the start, as the COM workspace server reads it too.
	 */
	public static Globals globals = new Globals();

	/** True once a server object exists. */
	public static boolean isInitialized = false;

	/**
	 * Called by the COM class factory with the class meta info the DispatchComServer base needs;
	 * once any server object has been built, isInitialized stays true, as nothing in this class
	 * sets it back to false.
	 */
	public EloAutomationServerImpl(CoClassMetaInfo classImpl) {
		super(classImpl);
		isInitialized = true;
	}

	/** Stores a value under the name, in the cookies the automation calls setCookie/getCookie use. */
	public static void setCookie(String name, String value) {
		// Goes through whatever object the public static globals field holds at the moment of the
		// call, so cookies stored before globals were reassigned would not be seen afterwards.
		globals.cookies.put(name, value);
	}

	/** The value stored under the name, null if none. */
	public static String getCookie(String name) {
		return globals.cookies.get(name);
	}

	/** A call of the client's logic for a member that answers a number. */
	private interface ClientValue {
		/**
		 * Needed because the suppliers of java.util.function cannot throw checked exceptions; with
		 * this interface a lambda may throw any exception, which value() then catches and turns
		 * into -2.
		 */
		int get() throws Exception;
	}

	/** A call of the client's logic for a member that answers a text. */
	private interface ClientText {
		/**
		 * Same reason as ClientValue, for text answers; text() turns a thrown exception into empty
		 * text.
		 */
		String get() throws Exception;
	}

	/** The number the client answers; -1 with no user logged in (no workspace), -2 on an error. */
	private static Int32 value(ClientValue call) {
		// The login check runs before the call, so with no valid user the lambda never runs and
		// nothing in globals.workspace is touched; example: writeMap with no user answers -1 and
		// writes nothing.
		if (!globals.isValidUser())
			return new Int32(-1);
		try {
			// Any exception from the lambda, checked or unchecked, lands in the catch below; codes
			// the lambda returns normally, such as -3 from selectNode or readColorInfo, pass
			// through unchanged.
			return new Int32(call.get());
		} catch (Exception e) {
			logger.warn(e);
			// -2 tells a caught failure apart from -1 (no user); the exception is only logged, so
			// the COM caller sees nothing but the code.
			return new Int32(-2);
		}
	}

	/** The text the client answers; empty with no user logged in or on an error. */
	private static BStr text(ClientText call) {
		// No valid user gives empty text just like a failure does, so a caller cannot tell the two
		// cases apart from the answer alone.
		if (!globals.isValidUser())
			return new BStr();
		try {
			// Only exceptions are mapped to empty text; whatever string the call answers, null
			// included, is handed to the BStr constructor as it is.
			return new BStr(call.get());
		} catch (Exception e) {
			logger.warn(e);
			return new BStr();
		}
	}

	/** The answer for a member the client has no function for. */
	private static ComException notImplemented(String member) {
		// Returned rather than thrown so each caller can write throw notImplemented(...), which
		// lets the compiler accept methods that have a return type; ComException must be
		// unchecked, since most callers declare no throws clause.
		return new ComException(ComException.E_NOTIMPL, member + " is not supported by this client");
	}

	/**
	 * getDocTPath and the getDocTPathProperty property build the same EditInfoIntWrapper over
	 * DocTPath with globals, so the method form and the property form read and write one value.
	 */
	@Override
	public Int32 getDocTPath() {
		return new EditInfoIntWrapper(new DocTPath(globals), globals).get();
	}

	@Override
	public void setDocTPath(Int32 paramInt) {
		new EditInfoIntWrapper(new DocTPath(globals), globals).set(paramInt);
	}

	/**
	 * Only the setter exists as a method; the read side is the getObjLock property further down,
	 * built on the same ObjLock and wrapper.
	 */
	@Override
	public void setObjLock(Int32 paramInt) {
		new EditInfoIntWrapper(new ObjLock(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getVTInfo(Int32 paramInt, BStr paramBStr) {
		// GetVTInfo gets both arguments and globals and answers the Int32 itself; most command
		// members below follow this construct-and-execute shape, each object used once and then
		// dropped.
		return new GetVTInfo(paramInt, paramBStr, globals).execute();
	}

	@Override
	public Int32 updateSelection() {
		// Selection.update() answers a plain int, wrapped here into Int32, whereas the execute()
		// of most other commands answers an Int32 directly.
		return new Int32(new Selection(globals).update());
	}

	@Override
	public BStr addCheckoutFile(Int32 paramInt1, BStr paramBStr, Int32 paramInt2, Int32 paramInt3) {
		return new AddCheckoutFile(paramInt1, paramBStr, paramInt2, paramInt3, globals).execute();
	}

	@Override
	public BStr queryGroupInfo(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4) {
		return new QueryGroupInfo(paramBStr1, paramBStr2, paramBStr3, paramBStr4, globals).execute();
	}

	/**
	 * Like every member that throws notImplemented, a COM caller gets the E_NOTIMPL error with the
	 * member's name in its message instead of any return value.
	 */
	@Override
	public Int32 checkForChange(Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("checkForChange");
	}

	@Override
	public Int32 removeFromTreeView(Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("removeFromTreeView");
	}

	@Override
	public Int32 setSSOPassword(BStr paramBStr) {
		throw notImplemented("setSSOPassword");
	}

	@Override
	public BStr getClientDomain() {
		throw notImplemented("getClientDomain");
	}

	/**
	 * Answers the chosen tile's id as decimal text, or empty text when selectStoreTile answers
	 * null; example: a tile with id 4711 gives the text 4711.
	 */
	@Override
	public BStr selectTileFromStore() {
		return text(() -> {
			Sord tile = new WorkspaceAdapter(globals.workspace).selectStoreTile();
			return tile == null ? "" : String.valueOf(tile.getId());
		});
	}

	@Override
	public Int32 publishTileIntoStore(Int32 paramInt) {
		// getValue() is cast to int because the workspace call takes an int; the int
		// publishStoreTile answers becomes the result unchanged, wrapped by value().
		return value(() -> new WorkspaceAdapter(globals.workspace).publishStoreTile((int) paramInt.getValue()));
	}

	@Override
	public void setDropzoneInfo(BStr paramBStr) {
		// Goes straight to the object Dropzone.get() answers, with no login check (getDropzoneInfo
		// below does the same), so both work before any user is logged in and a failure reaches
		// the COM caller as an exception rather than a code.
		Dropzone.get().setInfo(paramBStr.getValue());
	}

	@Override
	public BStr getDropzoneInfo() {
		return new BStr(Dropzone.get().getClearInfo());
	}

	@Override
	public Int32 writeMap(Int32 paramInt, BStr paramBStr1, BStr paramBStr2) {
		// Answers 1 once writeMapEntry returns; through value() it answers -1 without a user and
		// -2 if writing throws.
		return value(() -> {
			SordUtil.writeMapEntry(globals.workspace, (int) paramInt.getValue(), paramBStr1.getValue(), paramBStr2.getValue());
			return 1;
		});
	}

	@Override
	public BStr readMap(Int32 paramInt, BStr paramBStr) {
		// The entry text as readMapEntry answers it; without a user or on a failure the answer is
		// empty text, which looks the same as an empty stored value.
		return text(() -> SordUtil.readMapEntry(globals.workspace, (int) paramInt.getValue(), paramBStr.getValue()));
	}

	@Override
	public Int32 addVirtualEntry(BStr paramBStr1, BStr paramBStr2, Int32 paramInt1, Int32 paramInt2, Int32 paramInt3) {
		throw notImplemented("addVirtualEntry");
	}

	@Override
	public BStr selectDirectory(BStr paramBStr1, BStr paramBStr2) {
		// the client's folder chooser: title, start path; the chosen folder or empty
		return text(() -> {
			// Only element 0 of the answer is read; a non-null but empty array would throw here
			// and so come back as empty text through text().
			File[] chosen = FileChooserHelper.showFileChooserDialog(globals.workspace, paramBStr1.getValue(), false, false, paramBStr2.getValue());
			return chosen == null ? "" : chosen[0].getPath();
		});
	}

	@Override
	public Int32 createPreSharedKey(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4) {
		// This member and the Swl/Sw members below share the notImplemented path, so no return
		// code reaches the script; the failure shows up only as a COM error.
		throw notImplemented("createPreSharedKey");
	}

	@Override
	public BStr readSwl(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3) {
		throw notImplemented("readSwl");
	}

	@Override
	public BStr addSw(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3) {
		throw notImplemented("addSw");
	}

	@Override
	public Int32 updateSw(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3) {
		throw notImplemented("updateSw");
	}

	@Override
	public Int32 deleteSwl(BStr paramBStr1, BStr paramBStr2) {
		throw notImplemented("deleteSwl");
	}

	@Override
	public Int32 fzOptions(BStr paramBStr) {
		throw notImplemented("fzOptions");
	}

	@Override
	public BStr fzConvert(BStr paramBStr) {
		throw notImplemented("fzConvert");
	}

	@Override
	public BStr getOCRRectList(BStr paramBStr1, Int32 paramInt1, BStr paramBStr2, Int32 paramInt2) {
		// GetOcrRectList is built with all four arguments and globals and run once; repeated calls
		// share no command state except through globals.
		return new GetOcrRectList(paramBStr1, paramInt1, paramBStr2, paramInt2, globals).execute();
	}

	@Override
	public BStr getDocumentPathName(Int32 paramInt) {
		// Answers through getDocumentPathName() instead of execute(); other commands with a method
		// named after the call follow the same one-shot pattern.
		return new GetDocumentPathName(paramInt, globals).getDocumentPathName();
	}

	@Override
	public BStr getDocumentExt(Int32 paramInt) {
		return new GetDocumentExt(paramInt, globals).execute();
	}

	@Override
	public Int32 getDocumentSize(Int32 paramInt) {
		return new GetDocumentSize(paramInt, globals).execute();
	}

	@Override
	public Int32 setScriptLock(Int32 paramInt) {
		throw notImplemented("setScriptLock");
	}

	/**
	 * All gov members, together with the Gov... properties further down, throw notImplemented.
	 */
	@Override
	public Int32 govAddInfo(Int32 paramInt) {
		throw notImplemented("govAddInfo");
	}

	@Override
	public Int32 govRequestList(Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("govRequestList");
	}

	@Override
	public Int32 govRequestNext() {
		throw notImplemented("govRequestNext");
	}

	@Override
	public Int32 govDeleteRequest(Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("govDeleteRequest");
	}

	@Override
	public Int32 govMoveRequest(Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("govMoveRequest");
	}

	@Override
	public Int32 govGetRequestId(Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("govGetRequestId");
	}

	/**
	 * The param list members getFromParamList, resetParamList, addToParamList and getParamCount
	 * all throw notImplemented.
	 */
	@Override
	public BStr getFromParamList(Int32 paramInt) {
		throw notImplemented("getFromParamList");
	}

	@Override
	public Int32 resetParamList() {
		throw notImplemented("resetParamList");
	}

	@Override
	public Int32 addToParamList(BStr paramBStr) {
		throw notImplemented("addToParamList");
	}

	@Override
	public Int32 getParamCount() {
		throw notImplemented("getParamCount");
	}

	@Override
	public Int32 addThesaurus(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, BStr paramBStr) {
		throw notImplemented("addThesaurus");
	}

	@Override
	public Int32 checkFileHash(BStr paramBStr1, BStr paramBStr2, Int32 paramInt) {
		// CheckFileHash receives globals, unlike getMD5Hash and getSHA256Hash further down, whose
		// commands get only the text argument.
		return new CheckFileHash(paramBStr1, paramBStr2, paramInt, globals).execute();
	}

	@Override
	public BStr getDocExt(Int32 paramInt1, Int32 paramInt2) {
		return new GetDocExt(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 treeWalk(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, BStr paramBStr) {
		throw notImplemented("treeWalk");
	}

	@Override
	public BStr getIndexGroups(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3) {
		return new GetIndexGroups(paramBStr1, paramBStr2, paramBStr3, globals).execute();
	}

	@Override
	public BStr splitFileName(BStr paramBStr, Int32 paramInt) {
		// SplitFileName, and CheckFile below, are built from their arguments without globals.
		return new SplitFileName(paramBStr, paramInt).execute();
	}

	@Override
	public BStr getRegInfo(Int32 paramInt) {
		throw notImplemented("getRegInfo");
	}

	@Override
	public Int32 checkFile(Int32 paramInt, BStr paramBStr) {
		return new CheckFile(paramInt, paramBStr).execute();
	}

	@Override
	public BStr setOption(Int32 paramInt, BStr paramBStr) {
		// setOption answers text rather than a status number; it and queryOption both build
		// Options keyed by the Int32 argument together with globals.
		return new Options(paramInt, globals).setOption(paramBStr);
	}

	@Override
	public BStr queryOption(Int32 paramInt) {
		return new Options(paramInt, globals).queryOption();
	}

	@Override
	public Int32 freezeDoc(Int32 paramInt) {
		return new FreezeDoc(paramInt, globals).execute();
	}

	@Override
	public Int32 freezeDocEx(Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("freezeDocEx");
	}

	@Override
	public Int32 notify_(Int32 paramInt1, Int32 paramInt2, BStr paramBStr1, BStr paramBStr2) {
		throw notImplemented("notify_");
	}

	@Override
	public Int32 loadPostImg(BStr paramBStr, Int32 paramInt) {
		throw notImplemented("loadPostImg");
	}

	@Override
	public Int32 prepareReplSet(Int32 paramInt) {
		throw notImplemented("prepareReplSet");
	}

	@Override
	public Int32 queryReplSet(Int32 paramInt) {
		throw notImplemented("queryReplSet");
	}

	@Override
	public Int32 setReplSet(Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("setReplSet");
	}

	@Override
	public Int32 updateReplSet(Int32 paramInt) {
		throw notImplemented("updateReplSet");
	}

	@Override
	public Int32 insertProjectOptions(BStr paramBStr1, Int32 paramInt1, Int32 paramInt2, BStr paramBStr2) {
		throw notImplemented("insertProjectOptions");
	}

	@Override
	public Int32 deleteProjectOptions(BStr paramBStr) {
		throw notImplemented("deleteProjectOptions");
	}

	@Override
	public Int32 writeActivity(BStr paramBStr) {
		throw notImplemented("writeActivity");
	}

	@Override
	public BStr editActivity(BStr paramBStr) {
		throw notImplemented("editActivity");
	}

	@Override
	public BStr readActivity(BStr paramBStr) {
		throw notImplemented("readActivity");
	}

	@Override
	public BStr nextActivity(BStr paramBStr) {
		throw notImplemented("nextActivity");
	}

	@Override
	public Int32 showActivities(Int32 paramInt, BStr paramBStr) {
		throw notImplemented("showActivities");
	}

	@Override
	public BStr getListEntry(Int32 paramInt) {
		return new GetListEntry(paramInt, globals).execute();
	}

	@Override
	public Int32 collectWv(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, Int32 paramInt2) {
		// collectWv and collectWvEx use the same CollectWv class; the Ex form passes a fifth text
		// argument before globals.
		return new CollectWv(paramInt1, paramBStr1, paramBStr2, paramInt2, globals).execute();
	}

	@Override
	public Int32 collectWvEx(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, Int32 paramInt2, BStr paramBStr3) {
		return new CollectWv(paramInt1, paramBStr1, paramBStr2, paramInt2, paramBStr3, globals).execute();
	}

	@Override
	public BStr fromClipboard() {
		try {
			// Any failure, such as no text on the clipboard (an UnsupportedFlavorException) or an
			// unavailable clipboard, gives empty text; there is no login check, so this works
			// without a user.
			return new BStr((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		} catch (Exception e) {
			return new BStr();
		}
	}

	@Override
	public Int32 toClipboard(BStr paramBStr) {
		// The clipboard contents are replaced and no owner is registered (null), so this side is
		// not told when another program overwrites them; 1 is answered whenever setContents
		// returns, and unlike fromClipboard nothing is caught.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(paramBStr.getValue()), null);
		return new Int32(1);
	}

	@Override
	public Int32 checkObjAcl(Int32 paramInt) {
		return new CheckObjAcl(paramInt, globals).execute();
	}

	@Override
	public Int32 selectTreePath(BStr paramBStr) {
		return new SelectTreePath(paramBStr, globals).execute();
	}

	@Override
	public Int32 selectTreePathEx(BStr paramBStr1, BStr paramBStr2) {
		return new SelectTreePathEx(paramBStr1, paramBStr2, globals).execute();
	}

	@Override
	public Int32 addLink(Int32 paramInt1, Int32 paramInt2) {
		return new AddLink(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 getPopupObjId() {
		// Reads the same globals.popupObjId holder as the PopupObjID property further down, so
		// this method and the property answer one value.
		return new IntWrapper(globals.popupObjId).get();
	}

	@Override
	public Int32 selectWorkArea(Int32 paramInt) {
		throw notImplemented("selectWorkArea");
	}

	@Override
	public Int32 checkPage(Int32 paramInt1, Int32 paramInt2) {
		return new CheckPage(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 movePostboxFile(BStr paramBStr, Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("movePostboxFile");
	}

	@Override
	public Int32 movePostboxFile2(BStr paramBStr1, Int32 paramInt1, Int32 paramInt2, BStr paramBStr2) {
		throw notImplemented("movePostboxFile2");
	}

	@Override
	public Int32 dateToInt(BStr paramBStr) {
		// DateToInt, and IntToDate below, get no globals; each works from its single argument.
		return new DateToInt(paramBStr).dateToInt();
	}

	@Override
	public BStr intToDate(Int32 paramInt) {
		return new IntToDate(paramInt).intToDate();
	}

	@Override
	public BStr getReportParam(Int32 paramInt) {
		throw notImplemented("getReportParam");
	}

	@Override
	public Int32 setReportParam(Int32 paramInt, BStr paramBStr) {
		throw notImplemented("setReportParam");
	}

	@Override
	public Int32 getLastDocId() {
		// Unlike members that run through value(), no login check guards this workspace call, so
		// its failures reach the COM caller directly.
		return new Int32(globals.workspace.getLastInsertedDocument());
	}

	@Override
	public BStr getArchiveName(Int32 paramInt) {
		return new GetArchiveName(paramInt, globals).execute();
	}

	@Override
	public Int32 startFlow(Int32 paramInt1, Int32 paramInt2) {
		return new StartFlow(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 startFlowEx(Int32 paramInt1, Int32 paramInt2, BStr paramBStr1, BStr paramBStr2) {
		return new StartFlowEx(paramInt1, paramInt2, paramBStr1, paramBStr2, globals).execute();
	}

	@Override
	public Int32 getNodeList(Int32 paramInt) {
		// loads the active flow whose nodes selectNode picks for the Node... properties, resetFlowNode and
		// activateFlowNode; answers the number of its nodes
		return value(() -> {
			// The flow id travels as decimal text; WFTypeC.ACTIVE picks a running flow,
			// WFDiagramC.mbAll asks for all its members and LockC.NO checks it out without taking
			// a lock.
			globals.oleWFDiagram = globals.ix().checkoutWorkFlow(String.valueOf(paramInt.getValue()), WFTypeC.ACTIVE, WFDiagramC.mbAll, LockC.NO);
			// Cleared so the node properties stop pointing at a node of the flow loaded before; a
			// later selectNode is needed to pick a node again.
			globals.oleSelectedWFNode = null;
			// Example: a flow with 6 nodes answers 6; a flow with no nodes answers 0, which
			// readWFNode treats as success.
			return globals.oleWFDiagram.getNodes().length;
		});
	}

	@Override
	public Int32 selectNode(Int32 paramInt) {
		// selects the node with that id of the flow getNodeList loaded; -3: no such node
		return value(() -> {
			// Cleared first so a failed search leaves no node selected, instead of keeping the
			// node of an earlier successful selectNode.
			globals.oleSelectedWFNode = null;
			// The loop has no break, so if two nodes shared an id the last one would be selected;
			// each node's getId() is compared with the argument's value.
			for (WFNode node : globals.oleWFDiagram.getNodes())
				if (node.getId() == paramInt.getValue())
					globals.oleSelectedWFNode = node;
			// Example: nodes with ids 0, 1 and 5; selectNode(5) answers 1, while selectNode(2)
			// answers -3 and leaves no node selected.
			return globals.oleSelectedWFNode != null ? 1 : -3;
		});
	}

	@Override
	public Int32 backup(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3) {
		throw notImplemented("backup");
	}

	@Override
	public BStr readUserProperty(Int32 paramInt) {
		return new ReadUserProperty(paramInt, globals).execute();
	}

	@Override
	public Int32 writeUserProperty(Int32 paramInt, BStr paramBStr) {
		return new WriteUserProperty(paramInt, paramBStr, globals).execute();
	}

	@Override
	public Int32 readUser(Int32 paramInt) {
		return new ReadUser(paramInt, globals).readUser();
	}

	@Override
	public Int32 writeUser() {
		return new WriteUser(globals).writeUser();
	}

	@Override
	public Int32 promoteAcl(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, BStr paramBStr1, BStr paramBStr2, BStr paramBStr3) {
		throw notImplemented("promoteAcl");
	}

	@Override
	public Int32 checkIn(BStr paramBStr) {
		// checkIn and checkInEx share CheckIn; the Ex form passes three texts instead of one.
		return new CheckIn(paramBStr, globals).execute();
	}

	@Override
	public Int32 checkInEx(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3) {
		return new CheckIn(paramBStr1, paramBStr2, paramBStr3, globals).execute();
	}

	@Override
	public BStr checkOut(Int32 paramInt1, Int32 paramInt2) {
		return new CheckOut(paramInt1, paramInt2, globals).checkOut();
	}

	@Override
	public Int32 createViewer(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3) {
		throw notImplemented("createViewer");
	}

	@Override
	public Int32 import_(BStr paramBStr, Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("import_");
	}

	@Override
	public Int32 export(BStr paramBStr1, Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4, BStr paramBStr5) {
		throw notImplemented("export");
	}

	@Override
	public BStr separateTiffFile(BStr paramBStr, Int32 paramInt1, Int32 paramInt2, Int32 paramInt3) {
		return new SeparateTiffFile(paramBStr, paramInt1, paramInt2, paramInt3, globals).execute();
	}

	@Override
	public Int32 prepCDR(BStr paramBStr) {
		throw notImplemented("prepCDR");
	}

	@Override
	public BStr getTreePath(Int32 paramInt1, BStr paramBStr, Int32 paramInt2) {
		return new GetTreePath(paramInt1, paramBStr, paramInt2, globals).execute();
	}

	@Override
	public BStr removeDocs(Int32 paramInt1, BStr paramBStr, Int32 paramInt2) {
		throw notImplemented("removeDocs");
	}

	@Override
	public Int32 sendMsg(Int32 paramInt, BStr paramBStr) {
		throw notImplemented("sendMsg");
	}

	@Override
	public Int32 login(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3) {
		// LoginServer receives the three login texts as BStr without unwrapping, and answers the
		// Int32 itself.
		return new LoginServer(globals).login(paramBStr1, paramBStr2, paramBStr3);
	}

	@Override
	public BStr getArcName() {
		// GetArcName answers a plain String, wrapped here into BStr.
		return new BStr(new GetArcName(globals).getArcName());
	}

	@Override
	public Int32 gotoId(Int32 paramInt) {
		return new GotoId(paramInt, globals).gotoId();
	}

	@Override
	public Int32 gotoPath(BStr paramBStr) {
		return new GotoPath(paramBStr, globals).gotoPath();
	}

	@Override
	public BStr getEntryName(Int32 paramInt) {
		return new GetEntryName(paramInt, globals).getEntryName();
	}

	@Override
	public Int32 prepareObjectEx(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3) {
		return new PrepareObjectEx(paramInt1, paramInt2, paramInt3, globals).execute();
	}

	@Override
	public Int32 deleteObj(Int32 paramInt) {
		return new DeleteObj(paramInt, globals).deleteObj();
	}

	@Override
	public Int32 getObjFromGuid(BStr paramBStr) {
		return new GetObjFromGuid(paramBStr, globals).getObjFromGuid();
	}

	@Override
	public BStr getGuidFromObj(Int32 paramInt) {
		return new GetGuidFromObj(paramInt, globals).getGuidFromObj();
	}

	@Override
	public Int32 checkUpdate(Int32 paramInt) {
		return new CheckUpdate(paramInt, globals).execute();
	}

	@Override
	public Int32 doEditObject() {
		// doEditObject reuses DoEditObjectEx through its globals-only constructor, so both members
		// run the same command class.
		return new DoEditObjectEx(globals).execute();
	}

	@Override
	public Int32 doEditObjectEx(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3) {
		return new DoEditObjectEx(paramInt1, paramInt2, paramInt3, globals).execute();
	}

	@Override
	public Int32 getObjFromDoc(Int32 paramInt) {
		// getObjFromDoc uses the one-argument constructor of GetObjFromDocEx; getObjFromDocEx
		// passes a second Int32.
		return new GetObjFromDocEx(paramInt, globals).getObjFromDocEx();
	}

	@Override
	public Int32 getObjFromDocEx(Int32 paramInt1, Int32 paramInt2) {
		return new GetObjFromDocEx(paramInt1, paramInt2, globals).getObjFromDocEx();
	}

	@Override
	public Int32 getDocFromObj(Int32 paramInt1, Int32 paramInt2) {
		return new GetDocFromObj(paramInt1, paramInt2, globals).getDocFromObj();
	}

	@Override
	public BStr getPostDir() {
		return new GetPostDir(globals).getPostDir();
	}

	@Override
	public Int32 addStamp(Int32 paramInt1, BStr paramBStr1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, BStr paramBStr2, Int32 paramInt5, Int32 paramInt6, Int32 paramInt7, Int32 paramInt8, Int32 paramInt9, Int32 paramInt10, BStr paramBStr3) {
		throw notImplemented("addStamp");
	}

	@Override
	public Int32 addNoteEx3(Int32 paramInt1, Int32 paramInt2, BStr paramBStr1, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5, Int32 paramInt6, Int32 paramInt7, Int32 paramInt8, BStr paramBStr2) {
		// The four addNote members choose an AddNoteFactory method by argument count; addNote() on
		// the object it builds answers an int, which is wrapped here.
		return new Int32(AddNoteFactory.addNoteEx3(paramInt1, paramInt2, paramBStr1, paramInt3, paramInt4, paramInt5, paramInt6, paramInt7, paramInt8, paramBStr2, globals).addNote());
	}

	@Override
	public Int32 addNoteEx2(Int32 paramInt1, Int32 paramInt2, BStr paramBStr, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5, Int32 paramInt6) {
		return new Int32(AddNoteFactory.addNoteEx2(paramInt1, paramInt2, paramBStr, paramInt3, paramInt4, paramInt5, paramInt6, globals).addNote());
	}

	@Override
	public Int32 addNoteEx(Int32 paramInt1, Int32 paramInt2, BStr paramBStr, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5) {
		return new Int32(AddNoteFactory.addNoteEx(paramInt1, paramInt2, paramBStr, paramInt3, paramInt4, paramInt5, globals).addNote());
	}

	@Override
	public Int32 addNote(Int32 paramInt1, Int32 paramInt2, BStr paramBStr) {
		return new Int32(AddNoteFactory.addNote(paramInt1, paramInt2, paramBStr, globals).addNote());
	}

	@Override
	public Int32 updateObject() {
		return new UpdateObject(globals).updateObject();
	}

	@Override
	public Int32 updateDocument(Int32 paramInt1, Int32 paramInt2, BStr paramBStr) {
		// UpdateDocument takes globals as its first constructor argument, unlike most commands
		// here; updateDocumentEx passes two more texts.
		return new UpdateDocument(globals, paramInt1, paramInt2, paramBStr).updateDocument();
	}

	@Override
	public Int32 updateDocumentEx(Int32 paramInt1, Int32 paramInt2, BStr paramBStr1, BStr paramBStr2, BStr paramBStr3) {
		return new UpdateDocument(globals, paramInt1, paramInt2, paramBStr1, paramBStr2, paramBStr3).updateDocument();
	}

	@Override
	public Int32 getEntryId(Int32 paramInt) {
		// GetEntryId also takes globals first, then the Int32.
		return new GetEntryId(globals, paramInt).getEntryId();
	}

	@Override
	public Int32 lockObject(Int32 paramInt1, Int32 paramInt2) {
		return new LockObject(paramInt1, paramInt2, globals).lockObject();
	}

	@Override
	public Int32 startScan(Int32 paramInt1, Int32 paramInt2) {
		return new StartScan(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 ocrClearRect() {
		// Works on the rectangle list kept in globals, so rectangles added by ocrAddRect stay
		// there across calls until this clears them; the list itself answers the Int32.
		return globals.ocrRects.clear();
	}

	@Override
	public Int32 ocrAddRect(BStr paramBStr) {
		return globals.ocrRects.add(paramBStr);
	}

	@Override
	public BStr ocrGetText(Int32 paramInt) {
		// Reads the text list in globals by the given index; the list answers the BStr itself.
		return globals.ocrTexts.get(paramInt);
	}

	@Override
	public Int32 ocrAnalyze(BStr paramBStr, Int32 paramInt) {
		// ocrAnalyze and ocrAnalyzeEx share OcrAnalyze; the Ex form passes a second Int32.
		return new OcrAnalyze(paramBStr, paramInt, globals).execute();
	}

	@Override
	public Int32 ocrAnalyzeEx(BStr paramBStr, Int32 paramInt1, Int32 paramInt2) {
		return new OcrAnalyze(paramBStr, paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 ocrPattern(Int32 paramInt, BStr paramBStr1, BStr paramBStr2) {
		return new OcrPattern(paramInt, paramBStr1, paramBStr2, globals).execute();
	}

	@Override
	public BStr ocrGetPattern(Int32 paramInt) {
		return new OcrGetPattern(paramInt, globals).execute();
	}

	@Override
	public Int32 lookupHistMD5(BStr paramBStr) {
		return new LookupHistMD5(paramBStr, globals).execute();
	}

	@Override
	public Int32 lookupHistMD5Ext(BStr paramBStr, Int32 paramInt) {
		return new LookupHistMD5(paramBStr, paramInt, globals).execute();
	}

	@Override
	public Int32 getHistObj(Int32 paramInt) {
		// getHistObj and getHistDoc each build their own GetHistObj for the same argument and read
		// a different answer from it, so a caller wanting both causes two separate objects.
		return new GetHistObj(paramInt, globals).getObjId();
	}

	@Override
	public Int32 getHistDoc(Int32 paramInt) {
		return new GetHistObj(paramInt, globals).getDocId();
	}

	@Override
	public BStr getMD5Hash(BStr paramBStr) {
		// GetMD5Hash, and GetSHA256Hash below, are built from the text alone, with no globals.
		return new GetMD5Hash(paramBStr).execute();
	}

	@Override
	public BStr getSHA256Hash(BStr paramBStr) {
		return new GetSHA256Hash(paramBStr).execute();
	}

	@Override
	public BStr getDocRefComment(Int32 paramInt1, Int32 paramInt2) {
		return new GetDocRefComment(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 readObjMask(Int32 paramInt) {
		return new ReadObjMask(paramInt, globals).execute();
	}

	@Override
	public Int32 writeObjMask() {
		// writeObjMask takes no argument; its command is built from globals only, as are
		// updateObject and writeUser.
		return new WriteObjMask(globals).execute();
	}

	@Override
	public Int32 deleteMask(Int32 paramInt) {
		return new DeleteMask(paramInt, globals).execute();
	}

	@Override
	public Int32 deleteFlow(Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("deleteFlow");
	}

	@Override
	public Int32 lookupMaskName(BStr paramBStr) {
		return new LookupMaskName(paramBStr, globals).execute();
	}

	@Override
	public Int32 lookupKeyName(BStr paramBStr) {
		return new LookupKeyName(paramBStr, globals).execute();
	}

	@Override
	public Int32 lookupUserName(BStr paramBStr) {
		return new LookupUserName(paramBStr, globals).lookupUserName();
	}

	@Override
	public Int32 lookupDocType(BStr paramBStr, Int32 paramInt) {
		return new LookupDocType(paramBStr, paramInt, globals).execute();
	}

	@Override
	public BStr readKey(Int32 paramInt) {
		throw notImplemented("readKey");
	}

	@Override
	public Int32 writeKey(Int32 paramInt, BStr paramBStr) {
		throw notImplemented("writeKey");
	}

	@Override
	public Int32 checkSerNo(BStr paramBStr) {
		throw notImplemented("checkSerNo");
	}

	@Override
	public Int32 sleep(Int32 paramInt1, Int32 paramInt2) {
		// Sleep gets its two arguments but no globals.
		return new Sleep(paramInt1, paramInt2).execute();
	}

	@Override
	public Int32 getArcKey() {
		throw notImplemented("getArcKey");
	}

	@Override
	public Int32 getLastVersionTimestamp(Int32 paramInt1, Int32 paramInt2) {
		return new GetLastVersionTimestamp(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 getLastVersion(Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("getLastVersion");
	}

	@Override
	public Int32 setNewDocNo(Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("setNewDocNo");
	}

	@Override
	public Int32 closeActivateDocDlg(Int32 paramInt) {
		throw notImplemented("closeActivateDocDlg");
	}

	@Override
	public Int32 saveObject(Int32 paramInt) {
		return new SaveObject(paramInt, globals).execute();
	}

	@Override
	public Int32 readWv(Int32 paramInt) {
		return new ReadWv(paramInt, globals).execute();
	}

	@Override
	public Int32 writeWv(Int32 paramInt) {
		return new WriteWv(paramInt, globals).execute();
	}

	@Override
	public Int32 deleteWv(Int32 paramInt1, Int32 paramInt2) {
		return new DeleteWv(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 editWv(Int32 paramInt1, Int32 paramInt2) {
		return new EditWv(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public BStr getObjAttrib(Int32 paramInt) {
		// getObjAttrib and setObjAttrib pick the entry by index through ObjKeyIndex with
		// ObjKeyData, and the Key pair through ObjKeyIndex with ObjKeyName, while the Name, Min,
		// Max, Type and Flags pairs go through MaskLineIndex.
		return new EditInfoWrapper(new ObjKeyIndex<>(paramInt, globals, new ObjKeyData()), globals).get();
	}

	@Override
	public Int32 setObjAttrib(Int32 paramInt, BStr paramBStr) {
		// These index setters answer an Int32 status, while the setters of COM properties further
		// down are void and answer nothing.
		return new EditInfoWrapper(new ObjKeyIndex<>(paramInt, globals, new ObjKeyData()), globals).set(paramBStr);
	}

	@Override
	public BStr getObjAttribName(Int32 paramInt) {
		return new EditInfoWrapper(new MaskLineIndex<>(paramInt, globals, new MaskLineName()), globals).get();
	}

	@Override
	public Int32 setObjAttribName(Int32 paramInt, BStr paramBStr) {
		return new EditInfoWrapper(new MaskLineIndex<>(paramInt, globals, new MaskLineName()), globals).set(paramBStr);
	}

	@Override
	public BStr getObjAttribKey(Int32 paramInt) {
		return new EditInfoWrapper(new ObjKeyIndex<>(paramInt, globals, new ObjKeyName()), globals).get();
	}

	@Override
	public Int32 setObjAttribKey(Int32 paramInt, BStr paramBStr) {
		return new EditInfoWrapper(new ObjKeyIndex<>(paramInt, globals, new ObjKeyName()), globals).set(paramBStr);
	}

	@Override
	public Int32 getObjAttribMin(Int32 paramInt) {
		// Numeric mask-line values use EditInfoIntWrapper and text ones EditInfoWrapper; in each
		// pair the getter takes the index and the setter the index followed by the new value.
		return new EditInfoIntWrapper(new MaskLineIndex<>(paramInt, globals, new MaskLineMin()), globals).get();
	}

	@Override
	public Int32 setObjAttribMin(Int32 paramInt1, Int32 paramInt2) {
		return new EditInfoIntWrapper(new MaskLineIndex<>(paramInt1, globals, new MaskLineMin()), globals).set(paramInt2);
	}

	@Override
	public Int32 getObjAttribMax(Int32 paramInt) {
		return new EditInfoIntWrapper(new MaskLineIndex<>(paramInt, globals, new MaskLineMax()), globals).get();
	}

	@Override
	public Int32 setObjAttribMax(Int32 paramInt1, Int32 paramInt2) {
		return new EditInfoIntWrapper(new MaskLineIndex<>(paramInt1, globals, new MaskLineMax()), globals).set(paramInt2);
	}

	@Override
	public Int32 getObjAttribType(Int32 paramInt) {
		return new EditInfoIntWrapper(new MaskLineIndex<>(paramInt, globals, new MaskLineType()), globals).get();
	}

	@Override
	public Int32 setObjAttribType(Int32 paramInt1, Int32 paramInt2) {
		return new EditInfoIntWrapper(new MaskLineIndex<>(paramInt1, globals, new MaskLineType()), globals).set(paramInt2);
	}

	@Override
	public Int32 getObjAttribFlags(Int32 paramInt) {
		return new EditInfoIntWrapper(new MaskLineIndex<>(paramInt, globals, new MaskLineFlags()), globals).get();
	}

	@Override
	public Int32 setObjAttribFlags(Int32 paramInt1, Int32 paramInt2) {
		return new EditInfoIntWrapper(new MaskLineIndex<>(paramInt1, globals, new MaskLineFlags()), globals).set(paramInt2);
	}

	@Override
	public Int32 readLocalSyncDate(Int32 paramInt) {
		throw notImplemented("readLocalSyncDate");
	}

	@Override
	public Int32 readRemoteSyncDate(Int32 paramInt) {
		throw notImplemented("readRemoteSyncDate");
	}

	@Override
	public Int32 writeSyncDates(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3) {
		throw notImplemented("writeSyncDates");
	}

	@Override
	public Int32 insertRef(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4) {
		return new InsertRef(paramInt1, paramInt2, paramInt3, paramInt4, globals).execute();
	}

	@Override
	public Int32 addPostboxFile(BStr paramBStr) {
		return new AddPostboxFile(paramBStr, globals).execute();
	}

	@Override
	public Int32 insertDocAttachment(Int32 paramInt, BStr paramBStr) {
		// InsertDocAttachment serves both attachment members; the Ex form passes three texts
		// instead of one.
		return new InsertDocAttachment(paramInt, paramBStr, globals).execute();
	}

	@Override
	public Int32 insertDocAttachmentEx(Int32 paramInt, BStr paramBStr1, BStr paramBStr2, BStr paramBStr3) {
		return new InsertDocAttachment(paramInt, paramBStr1, paramBStr2, paramBStr3, globals).execute();
	}

	@Override
	public Int32 insertVTRep(Int32 paramInt1, Int32 paramInt2, BStr paramBStr) {
		throw notImplemented("insertVTRep");
	}

	@Override
	public Int32 moveToArchive(BStr paramBStr) {
		// MoveToArchive serves both members; the Ex form passes three texts instead of one.
		return new MoveToArchive(paramBStr, globals).execute();
	}

	@Override
	public Int32 moveToArchiveEx(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3) {
		return new MoveToArchive(paramBStr1, paramBStr2, paramBStr3, globals).execute();
	}

	@Override
	public Int32 updatePostbox() {
		// updatePostbox and updatePostboxEx use two separate classes, UpdatePostbox and
		// UpdatePostboxEx.
		return new UpdatePostbox(globals).execute();
	}

	@Override
	public Int32 updatePostboxEx(Int32 paramInt1, Int32 paramInt2) {
		return new UpdatePostboxEx(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 status(BStr paramBStr) {
		return new StatusText(paramBStr, globals).execute();
	}

	@Override
	public Int32 rotateFile(BStr paramBStr, Int32 paramInt) {
		return new RotateFile(paramBStr, paramInt, globals).execute();
	}

	@Override
	public Int32 rotateFileExt(BStr paramBStr, Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("rotateFileExt");
	}

	@Override
	public Int32 analyzeFile(BStr paramBStr1, BStr paramBStr2, Int32 paramInt) {
		return new AnalyzeFile(paramBStr1, paramBStr2, paramInt, globals).execute();
	}

	@Override
	public Int32 lookupIndex(BStr paramBStr) {
		return new LookupIndex(paramBStr, globals).execute();
	}

	@Override
	public BStr getDocumentPath(Int32 paramInt1, Int32 paramInt2) {
		// getDocumentPath uses the two-argument constructor of GetDocumentPathVersion and
		// getDocumentPathVersion passes a third Int32, so both members answer from the same class.
		return new GetDocumentPathVersion(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public BStr getDocumentPathVersion(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3) {
		return new GetDocumentPathVersion(paramInt1, paramInt2, paramInt3, globals).execute();
	}

	@Override
	public Int32 changeKey(Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("changeKey");
	}

	@Override
	public Int32 version() {
		// Version is built with no arguments at all.
		return new Version().execute();
	}

	@Override
	public Int32 selectView(Int32 paramInt) {
		return new SelectView(paramInt, globals).execute();
	}

	@Override
	public Int32 selectLine(Int32 paramInt) {
		return new SelectLine(paramInt, globals).execute();
	}

	@Override
	public Int32 unSelectLine(Int32 paramInt) {
		return new UnselectLine(paramInt, globals).execute();
	}

	@Override
	public Int32 selectPostBoxLine(Int32 paramInt) {
		// A NavigationViewNotFoundException becomes NO_WORKSPACE_ACTIVE; any other exception is
		// not caught and reaches the COM caller.
		try {
			return new SelectPostBoxLine(paramInt, globals).execute();
		} catch (NavigationViewNotFoundException e) {
			return LineNumberReturnCodes.NO_WORKSPACE_ACTIVE;
		}
	}

	@Override
	public Int32 selectPostBoxLineEx(Int32 paramInt1, Int32 paramInt2) {
		try {
			// Same mapping as selectPostBoxLine; the Ex form passes a second Int32.
			return new SelectPostBoxLine(paramInt1, paramInt2, globals).execute();
		} catch (NavigationViewNotFoundException e) {
			return LineNumberReturnCodes.NO_WORKSPACE_ACTIVE;
		}
	}

	@Override
	public Int32 unSelectPostBoxLine(Int32 paramInt) {
		try {
			// Same NavigationViewNotFoundException mapping as the select members.
			return new UnSelectPostBoxLine(paramInt, globals).execute();
		} catch (NavigationViewNotFoundException e) {
			return LineNumberReturnCodes.NO_WORKSPACE_ACTIVE;
		}
	}

	@Override
	public Int32 postBoxLineSelected(Int32 paramInt) {
		try {
			// Same mapping again, for the selected-state query.
			return new PostBoxLineSelected(paramInt, globals).execute();
		} catch (NavigationViewNotFoundException e) {
			return LineNumberReturnCodes.NO_WORKSPACE_ACTIVE;
		}
	}

	@Override
	public Int32 selectAllPostBoxLines() {
		// selectAllPostBoxLines and unSelectAllPostBoxLines have no such catch, unlike the
		// per-line post box members above.
		return new SelectAllPostBoxLines(globals).execute();
	}

	@Override
	public Int32 unSelectAllPostBoxLines() {
		return new UnSelectAllPostBoxLines(globals).execute();
	}

	@Override
	public Int32 selectSearchListLine(Int32 paramInt) {
		// Search list, archive list and reminder list lines each have their own select, unselect,
		// selected and id classes, and none of these members catches anything.
		return new SelectSearchListLine(paramInt, globals).execute();
	}

	@Override
	public Int32 unSelectSearchListLine(Int32 paramInt) {
		return new UnSelectSearchListLine(paramInt, globals).execute();
	}

	@Override
	public Int32 searchListLineSelected(Int32 paramInt) {
		return new SearchListLineSelected(paramInt, globals).execute();
	}

	@Override
	public Int32 searchListLineId(Int32 paramInt) {
		return new SearchListLineId(paramInt, globals).execute();
	}

	@Override
	public Int32 selectArcListLine(Int32 paramInt) {
		return new SelectArcListLine(paramInt, globals).execute();
	}

	@Override
	public Int32 unSelectArcListLine(Int32 paramInt) {
		return new UnSelectArcListLine(paramInt, globals).execute();
	}

	@Override
	public Int32 arcListLineSelected(Int32 paramInt) {
		return new ArcListLineSelected(paramInt, globals).execute();
	}

	@Override
	public Int32 arcListLineId(Int32 paramInt) {
		return new ArcListLineId(paramInt, globals).execute();
	}

	@Override
	public Int32 storeDirect() {
		return new StoreDirect(globals).execute();
	}

	@Override
	public Int32 storeKeyword() {
		return new StoreKeyword(globals).execute();
	}

	@Override
	public Int32 storeMulti() {
		return new StoreMulti(globals).execute();
	}

	/**
	 * Runs the same ClickOn command as clickOn with a fixed control name, as doSearch and reloadWv
	 * do.
	 */
	@Override
	public Int32 mergePostPages() {
		// the post box pages merge of the post list popup
		return new ClickOn(new BStr("PlpMergePages"), globals).execute();
	}

	@Override
	public Int32 openChildNodes() {
		throw notImplemented("openChildNodes");
	}

	@Override
	public Int32 getChildNode() {
		throw notImplemented("getChildNode");
	}

	@Override
	public Int32 selectCurrentNode() {
		throw notImplemented("selectCurrentNode");
	}

	@Override
	public Int32 selectRootNode() {
		throw notImplemented("selectRootNode");
	}

	@Override
	public Int32 translateForm() {
		throw notImplemented("translateForm");
	}

	@Override
	public Int32 runEloScript(BStr paramBStr) {
		return new RunEloScript(paramBStr, globals).execute();
	}

	@Override
	public Int32 doExecute(BStr paramBStr) {
		// doExecute and doExecuteEx use two separate classes, DoExecute and DoExecuteEx.
		return new DoExecute(paramBStr, globals).execute();
	}

	@Override
	public Int32 doExecuteEx(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4, Int32 paramInt) {
		return new DoExecuteEx(paramBStr1, paramBStr2, paramBStr3, paramBStr4, paramInt, globals).execute();
	}

	@Override
	public void bringToFront() {
		// bringToFront is void, so whatever BringToFront.execute() answers is dropped.
		new BringToFront(globals).execute();
	}

	@Override
	public Int32 eloWindow(BStr paramBStr) {
		return new EloWindow(paramBStr, globals).execute();
	}

	@Override
	public BStr collectChildList(Int32 paramInt) {
		return new CollectChildList(paramInt, globals).execute();
	}

	@Override
	public Int32 collectPropertyFile(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, Int32 paramInt) {
		throw notImplemented("collectPropertyFile");
	}

	@Override
	public Int32 readColorInfo(Int32 paramInt) {
		// loads the colour with that number into the colour properties (ColorNo, ColorName, ColorInfo); -3: no such colour
		return value(() -> {
			// The colour list is read from the connection's list cache, by way of
			// globals.workspace.
			for (ColorData color : globals.workspace.getConnectionInfo().getListCache().getColorList())
				if (color.getId() == paramInt.getValue()) {
					// The first match is stored as a new ColorData built from the cached entry and
					// the loop returns at once; on -3 oleColorInfo keeps its earlier value, unlike
					// selectNode, which clears its selection first.
					globals.oleColorInfo = new ColorData(color);
					return 1;
				}
			return -3;
		});
	}

	@Override
	public Int32 writeColorInfo(Int32 paramInt) {
		throw notImplemented("writeColorInfo");
	}

	@Override
	public Int32 doSearchEx(BStr paramBStr, Int32 paramInt) {
		return new DoSearchEx(paramBStr, paramInt, globals).doSearchEx();
	}

	@Override
	public Int32 doSearchSel(BStr paramBStr) {
		throw notImplemented("doSearchSel");
	}

	@Override
	public Int32 doSearch() {
		// Starts the search through the same ClickOn command clickOn uses, with a fixed control
		// name, rather than through a search class.
		return new ClickOn(new BStr("BtStartSearch"), globals).execute();
	}

	@Override
	public Int32 doInvisibleSearch() {
		return new DoInvisibleSearch(globals).doInvisibleSearch();
	}

	@Override
	public Int32 doFullTextSearch(BStr paramBStr, Int32 paramInt) {
		return new DoFullTextSearch(paramBStr, paramInt, globals).execute();
	}

	@Override
	public Int32 sortSearchList(Int32 paramInt1, Int32 paramInt2) {
		return new SortSearchList(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 setCookie(BStr paramBStr1, BStr paramBStr2) {
		// The COM setCookie goes through SetCookie with globals, while the static setCookie above
		// writes globals.cookies directly.
		return new SetCookie(paramBStr1, paramBStr2, globals).execute();
	}

	@Override
	public BStr getCookie(BStr paramBStr) {
		return new GetCookie(paramBStr, globals).execute();
	}

	@Override
	public void debugOut(BStr paramBStr) {
		new DebugOut(paramBStr).execute();
	}

	@Override
	public BStr loadUserName(Int32 paramInt) {
		return new LoadUserName(paramInt, globals).loadUserName();
	}

	@Override
	public Int32 findUser(BStr paramBStr) {
		// findUser is findUserEx with the mode fixed to FindUserMode.ELO_NAME.
		return new FindUserEx(paramBStr, new Int32(FindUserMode.ELO_NAME), globals).findUserEx();
	}

	@Override
	public Int32 findUserEx(BStr paramBStr, Int32 paramInt) {
		return new FindUserEx(paramBStr, paramInt, globals).findUserEx();
	}

	@Override
	public Int32 selectUser(Int32 paramInt) {
		return new SelectUser(paramInt, globals).execute();
	}

	@Override
	public BStr selectUserEx(Int32 paramInt) {
		// selectUserEx answers text and selectUser a number; they are separate classes.
		return new SelectUserEx(paramInt, globals).execute();
	}

	@Override
	public Int32 findFlowTemplate(BStr paramBStr) {
		return new FindFlowTemplate(paramBStr, globals).execute();
	}

	@Override
	public Int32 activateFlow(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, BStr paramBStr) {
		return new ActivateFlow(paramInt1, paramInt2, paramInt3, paramBStr, globals).execute();
	}

	@Override
	public Int32 doRegel(Int32 paramInt) {
		throw notImplemented("doRegel");
	}

	@Override
	public BStr getAZSegment(Int32 paramInt) {
		throw notImplemented("getAZSegment");
	}

	@Override
	public Int32 setAZSegment(Int32 paramInt, BStr paramBStr) {
		throw notImplemented("setAZSegment");
	}

	@Override
	public BStr selList(BStr paramBStr) {
		throw notImplemented("selList");
	}

	@Override
	public BStr getCounterList() {
		return new GetCounterList(globals).execute();
	}

	@Override
	public Int32 createCounter(BStr paramBStr, Int32 paramInt) {
		return new CreateCounter(paramBStr, paramInt, globals).execute();
	}

	@Override
	public Int32 getCounter(BStr paramBStr, Int32 paramInt) {
		return new GetCounter(paramBStr, paramInt, globals).execute();
	}

	@Override
	public Int32 clickOn(BStr paramBStr) {
		// The control name comes from the caller here; mergePostPages, doSearch and reloadWv reuse
		// this class with fixed names.
		return new ClickOn(paramBStr, globals).execute();
	}

	@Override
	public Int32 printDocument(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4) {
		return new PrintDocument(paramInt1, paramBStr1, paramBStr2, paramInt2, paramInt3, paramInt4, globals).execute();
	}

	@Override
	public Int32 findFirstWv(Int32 paramInt) {
		return new FindFirstWv(paramInt, globals).execute();
	}

	@Override
	public Int32 findNextWv() {
		// findNextWv is built from globals alone, while findFirstWv also takes an Int32.
		return new FindNextWv(globals).execute();
	}

	@Override
	public Int32 reloadWv() {
		// Same ClickOn path as clickOn, with a fixed control name.
		return new ClickOn(new BStr("WvCollect"), globals).execute();
	}

	@Override
	public Int32 deleteWvLine(Int32 paramInt) {
		throw notImplemented("deleteWvLine");
	}

	@Override
	public Int32 wvListInvalidate() {
		return new WvListInvalidate(globals).execute();
	}

	@Override
	public Int32 readBarcodes(BStr paramBStr1, BStr paramBStr2, Int32 paramInt1, Int32 paramInt2) {
		return new ReadBarcodes(paramBStr1, paramBStr2, paramInt1, paramInt2, globals).execute();
	}

	@Override
	public BStr getBarcode(Int32 paramInt) {
		return new GetBarcode(paramInt, globals).execute();
	}

	@Override
	public Int32 selectDocumentMask() {
		return new SelectDocumentMask(globals).execute();
	}

	@Override
	public Int32 showDocInverted() {
		throw notImplemented("showDocInverted");
	}

	@Override
	public Int32 saveDocumentZoomed(BStr paramBStr, Int32 paramInt1, Int32 paramInt2) {
		return new SaveDocumentZoomed(paramBStr, paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 saveDocumentPage(BStr paramBStr, Int32 paramInt1, Int32 paramInt2) {
		return new SaveDocumentPage(paramBStr, paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 OCRInit() {
		throw notImplemented("OCRInit");
	}

	@Override
	public Int32 OCRExit() {
		throw notImplemented("OCRExit");
	}

	@Override
	public Int32 getDocumentOrientation(BStr paramBStr, Int32 paramInt) {
		throw notImplemented("getDocumentOrientation");
	}

	@Override
	public Int32 orientFile(BStr paramBStr) {
		throw notImplemented("orientFile");
	}

	@Override
	public Int32 showBCRForm() {
		throw notImplemented("showBCRForm");
	}

	@Override
	public Int32 showBCRMessage(BStr paramBStr, Int32 paramInt) {
		throw notImplemented("showBCRMessage");
	}

	@Override
	public Int32 doCheckInOut(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4, BStr paramBStr5, Int32 paramInt2, Int32 paramInt3) {
		throw notImplemented("doCheckInOut");
	}

	@Override
	public Int32 doSelArcTree(Int32 paramInt1, BStr paramBStr, Int32 paramInt2, Int32 paramInt3) {
		// The four doSelArcTree members share DoSelArcTree and differ in how many Int32 arguments
		// they pass: three, four, five and five.
		return new DoSelArcTree(paramInt1, paramBStr, paramInt2, paramInt3, globals).execute();
	}

	@Override
	public Int32 doSelArcTreeEx(Int32 paramInt1, BStr paramBStr, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4) {
		return new DoSelArcTree(paramInt1, paramBStr, paramInt2, paramInt3, paramInt4, globals).execute();
	}

	@Override
	public Int32 doSelArcTree3(Int32 paramInt1, BStr paramBStr, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5) {
		return new DoSelArcTree(paramInt1, paramBStr, paramInt2, paramInt3, paramInt4, paramInt5, globals).execute();
	}

	@Override
	public Int32 doSelArcTree4(Int32 paramInt1, BStr paramBStr1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5, BStr paramBStr2) {
		// The last text becomes a File passed after globals; constructing a File does not check
		// that the path exists.
		return new DoSelArcTree(paramInt1, paramBStr1, paramInt2, paramInt3, paramInt4, paramInt5, globals, new File(paramBStr2.getValue())).execute();
	}

	@Override
	public Int32 doCheckInOut2(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4, BStr paramBStr5, BStr paramBStr6, Int32 paramInt2) {
		throw notImplemented("doCheckInOut2");
	}

	@Override
	public Int32 doCheckInOut3(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4, BStr paramBStr5, BStr paramBStr6, Int32 paramInt2, Int32 paramInt3, BStr paramBStr7) {
		throw notImplemented("doCheckInOut3");
	}

	@Override
	public Int32 setScriptButton(Int32 paramInt1, Int32 paramInt2, BStr paramBStr, Int32 paramInt3) {
		throw notImplemented("setScriptButton");
	}

	@Override
	public BStr getScriptButton(Int32 paramInt1, Int32 paramInt2) {
		throw notImplemented("getScriptButton");
	}

	@Override
	public Int32 setScriptMenu(Int32 paramInt, BStr paramBStr) {
		throw notImplemented("setScriptMenu");
	}

	@Override
	public Int32 importScript(BStr paramBStr, Int32 paramInt) {
		throw notImplemented("importScript");
	}

	@Override
	public Int32 createAutoDlg(BStr paramBStr) {
		// createAutoDlg, addAutoDlgControl, showAutoDlg and getAutoDlgValue each build a fresh
		// object with globals, so nothing in this class holds the dialog between those calls.
		return new CreateAutoDlg(paramBStr, globals).execute();
	}

	@Override
	public Int32 addAutoDlgControl(Int32 paramInt1, Int32 paramInt2, BStr paramBStr1, BStr paramBStr2) {
		return new AddAutoDlgControl(paramInt1, paramInt2, paramBStr1, paramBStr2, globals).execute();
	}

	@Override
	public Int32 showAutoDlg() {
		return new ShowAutoDlg(globals).execute();
	}

	@Override
	public BStr getAutoDlgValue(Int32 paramInt) {
		return new GetAutoDlgValue(paramInt, globals).execute();
	}

	@Override
	public Int32 mergeImages(BStr paramBStr1, BStr paramBStr2, Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5) {
		throw notImplemented("mergeImages");
	}

	@Override
	public Int32 mergeImagesEx(BStr paramBStr1, BStr paramBStr2, Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5, Int32 paramInt6) {
		throw notImplemented("mergeImagesEx");
	}

	@Override
	public Int32 openSaveDialog(Int32 paramInt) {
		return new OpenSaveDialog(paramInt, globals).execute();
	}

	@Override
	public BStr createStructure(BStr paramBStr, Int32 paramInt) {
		return new CreateStructure(paramBStr, paramInt, globals).execute();
	}

	@Override
	public Int32 setScriptEvent(BStr paramBStr1, BStr paramBStr2, Int32 paramInt) {
		throw notImplemented("setScriptEvent");
	}

	@Override
	public BStr getScriptEvent(BStr paramBStr, Int32 paramInt) {
		throw notImplemented("getScriptEvent");
	}

	@Override
	public Int32 printDocList(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, Int32 paramInt) {
		throw notImplemented("printDocList");
	}

	@Override
	public BStr archivSelectDlg(BStr paramBStr1, BStr paramBStr2, Int32 paramInt) {
		throw notImplemented("archivSelectDlg");
	}

	@Override
	public Int32 removeRef(Int32 paramInt1, Int32 paramInt2) {
		return new RemoveRef(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public BStr getObjRef(Int32 paramInt1, Int32 paramInt2) {
		return new GetObjRef(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public BStr changeObjAcl(Int32 paramInt1, BStr paramBStr, Int32 paramInt2) {
		throw notImplemented("changeObjAcl");
	}

	@Override
	public void showBuzzList(BStr paramBStr) {
		throw notImplemented("showBuzzList");
	}

	@Override
	public Int32 editBuzzList(BStr paramBStr) {
		throw notImplemented("editBuzzList");
	}

	@Override
	public BStr getBuzzListResult() {
		throw notImplemented("getBuzzListResult");
	}

	@Override
	public Int32 confirmWorkflow(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, Int32 paramInt2, Int32 paramInt3) {
		return new ConfirmWorkflow(paramInt1, paramBStr1, paramBStr2, paramInt2, paramInt3, globals).execute();
	}

	@Override
	public Int32 confirmWorkflowEx(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, BStr paramBStr1, BStr paramBStr2, Int32 paramInt5, Int32 paramInt6) {
		throw notImplemented("confirmWorkflowEx");
	}

	@Override
	public Int32 delayWorkflow(Int32 paramInt1, BStr paramBStr, Int32 paramInt2) {
		return new DelayWorkflow(paramInt1, paramBStr, paramInt2, globals).execute();
	}

	@Override
	public Int32 doNextNodesAgain() {
		throw notImplemented("doNextNodesAgain");
	}

	@Override
	public BStr collectLinks(Int32 paramInt1, Int32 paramInt2) {
		return new CollectLinks(paramInt1, paramInt2, globals).execute();
	}

	@Override
	public void hideEditDlg() {
		throw notImplemented("hideEditDlg");
	}

	@Override
	public void unHideEditDlg() {
		throw notImplemented("unHideEditDlg");
	}

	@Override
	public Int32 addSignature(Int32 paramInt, BStr paramBStr) {
		return new AddSignature(paramInt, paramBStr, globals).execute();
	}

	@Override
	public Int32 assignWorkflowUser(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3) {
		return value(() -> {
			// Flow id and node id are cast to int, while the third Int32 travels as decimal text;
			// LockC.YES is passed as the lock mode, and 1 is answered once the call returns.
			globals.ix().takeWorkFlowNode((int) paramInt1.getValue(), (int) paramInt2.getValue(), String.valueOf(paramInt3.getValue()), 0, LockC.YES);
			return 1;
		});
	}

	@Override
	public Int32 readWFNode(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4) {
		// getNodeList runs first and stores the flow in globals; its negative answers (-1 no user,
		// -2 failure) are returned as they are, otherwise the answer is selectNode's.
		Int32 nodes = getNodeList(paramInt1);
		// Example: flow 12 has nodes 1 and 4, so readWFNode(12, 4, ...) answers 1 with node 4
		// selected and readWFNode(12, 9, ...) answers -3; an empty flow gives 0 from getNodeList,
		// which is not negative, so selectNode runs and gives -3.
		return nodes.getValue() < 0 ? nodes : selectNode(paramInt2);
	}

	@Override
	public Int32 cancelWorkflow(Int32 paramInt) {
		return value(() -> {
			// Deletes the active flow with that id under LockC.YES through a WorkflowIO built
			// fresh on the workspace, and answers 1 once deleteFlow returns.
			new WorkflowIO(globals.workspace).deleteFlow((int) paramInt.getValue(), WFTypeC.ACTIVE, LockC.YES);
			return 1;
		});
	}

	@Override
	public Int32 cancelObjWorkflows(Int32 paramInt) {
		// cancels each active flow of the object as cancelWorkflow does; answers how many
		return value(() -> {
			// Search criteria: active flows whose object id equals the argument written as decimal
			// text.
			FindWorkflowInfo info = new FindWorkflowInfo();
			info.setType(WFTypeC.ACTIVE);
			info.setObjId(String.valueOf(paramInt.getValue()));
			// This single findFirstWorkflows call asks for at most 1000 flows, so the count
			// answered is at most 1000.
			FindResult found = globals.ix().findFirstWorkflows(info, 1000, WFDiagramC.mbAll);
			// The find result is closed right away; afterwards only its getWorkflows() is read.
			WorkflowHelper.closeFindResult(globals.workspace, found);
			// A null flow array counts as none, so an object without active flows answers 0.
			WFDiagram[] flows = found.getWorkflows() == null ? new WFDiagram[0] : found.getWorkflows();
			// Flows are deleted one by one; if one delete throws, the remaining flows stay,
			// earlier ones stay deleted and value() answers -2. Example: 3 flows found and all
			// deleted answers 3.
			for (WFDiagram flow : flows)
				new WorkflowIO(globals.workspace).deleteFlow(flow.getId(), WFTypeC.ACTIVE, LockC.YES);
			return flows.length;
		});
	}

	@Override
	public Int32 resetFlowNode() {
		return new ResetFlowNode(globals).execute();
	}

	@Override
	public Int32 activateFlowNode() {
		return new ActivateFlowNode(globals).execute();
	}

	@Override
	public BStr getMaskLineAcl(Int32 paramInt) {
		return new GetMaskLineAcl(paramInt, globals).execute();
	}

	@Override
	public BStr setMaskLineAcl(Int32 paramInt, BStr paramBStr) {
		return new SetMaskLineAcl(paramInt, paramBStr, globals).execute();
	}

	@Override
	public Int32 getPageCount() {
		return new GetPageCount(globals).execute();
	}

	@Override
	public Int32 getActivePageNumber() {
		return new IntWrapper(new ActivePageNumber(globals)).get();
	}

	@Override
	public Int32 getImageWidth() {
		// getImageWidth and getImageHeight each build their own ImageDimension, as the two
		// resolution getters each build their own ImageResolution.
		return new ImageDimension(globals).getWidth();
	}

	@Override
	public Int32 getImageHeight() {
		return new ImageDimension(globals).getHeight();
	}

	@Override
	public Int32 getImageColorDepth() {
		// GetImageColorDepth answers a plain int, wrapped here.
		return new Int32(new GetImageColorDepth(globals).execute());
	}

	@Override
	public Int32 getImageXResolution() {
		return new ImageResolution(globals).getXResolution();
	}

	@Override
	public Int32 getImageYResolution() {
		return new ImageResolution(globals).getYResolution();
	}

	@Override
	public Int32 getPostViewLeft() {
		// Each of the four PostView getters builds its own PostViewRect, so the four values come
		// from four separate objects.
		return new PostViewRect(globals).getLeft();
	}

	@Override
	public Int32 getPostViewTop() {
		return new PostViewRect(globals).getTop();
	}

	@Override
	public Int32 getPostViewWidth() {
		return new PostViewRect(globals).getWidth();
	}

	@Override
	public Int32 getPostViewHeight() {
		return new PostViewRect(globals).getHeight();
	}

	@Override
	public BStr getUILanguage() {
		return new GetUILanguage().execute();
	}

	@Override
	public Int32 findFirstNote() {
		// findFirstNote answers a plain int that is wrapped here, while findNextNote answers an
		// Int32 through execute().
		return new Int32(new FindFirstNote(globals).findFirstNote());
	}

	@Override
	public Int32 findNextNote() {
		return new FindNextNote(globals).execute();
	}

	@Override
	public Int32 updateNote() {
		return new UpdateNote(globals).execute();
	}

	@Override
	public Int32 deleteNote() {
		return new DeleteNote(globals).execute();
	}

	@Override
	public Int32 pasteOleInfo() {
		throw notImplemented("pasteOleInfo");
	}

	@Override
	public Int32 getDocExtMask(BStr paramBStr) {
		throw notImplemented("getDocExtMask");
	}

	@Override
	public Int32 getObjMaskNo() {
		// Same wrapper and class as the getObjMaskNoProperty getter, so the method and the
		// property answer alike.
		return new EditInfoIntWrapper(new ObjMaskNo(globals), globals).get();
	}

	@Override
	public Int32 selectWvListLine(Int32 paramInt) {
		return new SelectWvListLine(paramInt, globals).execute();
	}

	@Override
	public Int32 unSelectWvListLine(Int32 paramInt) {
		return new UnSelectWvListLine(paramInt, globals).execute();
	}

	@Override
	public Int32 wvListLineSelected(Int32 paramInt) {
		return new WvListLineSelected(paramInt, globals).execute();
	}

	@Override
	public Int32 wvListLineId(Int32 paramInt) {
		return new WvListLineId(paramInt, globals).execute();
	}

	@Override
	public Int32 resetScriptCfg(Int32 paramInt) {
		throw notImplemented("resetScriptCfg");
	}

	@Override
	public Int32 addRibbonTab(BStr paramBStr1, BStr paramBStr2, Int32 paramInt) {
		throw notImplemented("addRibbonTab");
	}

	@Override
	public Int32 addRibbonGroup(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, Int32 paramInt) {
		throw notImplemented("addRibbonGroup");
	}

	@Override
	public Int32 addRibbonButton(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4, Int32 paramInt) {
		throw notImplemented("addRibbonButton");
	}

	@Override
	public Int32 sendELOasRequest(BStr paramBStr1, Int32 paramInt1, BStr paramBStr2, Int32 paramInt2, BStr paramBStr3, BStr paramBStr4, BStr paramBStr5, BStr paramBStr6) {
		try {
			// Not run through value(): there is no login check, any exception gives -1 rather than
			// -2 and nothing is logged; the second Int32 becomes a boolean that is true for any
			// non-zero value.
			new WorkspaceAdapter(globals.workspace).sendELOasRequest(paramBStr1.getValue(), (int) paramInt1.getValue(), paramBStr2.getValue(),
					paramInt2.getValue() != 0, paramBStr3.getValue(), paramBStr4.getValue(), paramBStr5.getValue(), paramBStr6.getValue());
			return new Int32(1);
		} catch (Exception e) {
			return new Int32(-1);
		}
	}

	@Override
	public Int32 deleteDocumentVersions(Int32 paramInt, BStr paramBStr) {
		throw notImplemented("deleteDocumentVersions");
	}

	@Override
	public Int32 msgBox(BStr paramBStr1, BStr paramBStr2, Int32 paramInt) {
		return new MsgBox(globals, paramBStr1, paramBStr2, paramInt).msgBox();
	}

	@Override
	public void setELOText(BStr paramBStr, Int32 paramInt) throws ComException {
		throw notImplemented("setELOText");
	}

	@Override
	public BStr getELOText(Int32 paramInt) {
		throw notImplemented("getELOText");
	}

	@Override
	public Int32 doISearch(BStr paramBStr, Int32 paramInt1, Int32 paramInt2) {
		return new DoISearch(paramBStr, paramInt1, paramInt2, globals).execute();
	}

	@Override
	public Int32 getGovReqId() throws ComException {
		throw notImplemented("getGovReqId");
	}

	@Override
	public void setGovReqId(Int32 paramInt) throws ComException {
		throw notImplemented("setGovReqId");
	}

	@Override
	public Int32 getGovReqStatus() throws ComException {
		throw notImplemented("getGovReqStatus");
	}

	@Override
	public void setGovReqStatus(Int32 paramInt) throws ComException {
		throw notImplemented("setGovReqStatus");
	}

	@Override
	public Int32 getGovReqPrio() throws ComException {
		throw notImplemented("getGovReqPrio");
	}

	@Override
	public void setGovReqPrio(Int32 paramInt) throws ComException {
		throw notImplemented("setGovReqPrio");
	}

	@Override
	public Int32 getGovObjId() throws ComException {
		throw notImplemented("getGovObjId");
	}

	@Override
	public void setGovObjId(Int32 paramInt) throws ComException {
		throw notImplemented("setGovObjId");
	}

	@Override
	public Int32 getGovOwner() throws ComException {
		throw notImplemented("getGovOwner");
	}

	@Override
	public void setGovOwner(Int32 paramInt) throws ComException {
		throw notImplemented("setGovOwner");
	}

	@Override
	public Int32 getGovSender() throws ComException {
		throw notImplemented("getGovSender");
	}

	@Override
	public void setGovSender(Int32 paramInt) throws ComException {
		throw notImplemented("setGovSender");
	}

	@Override
	public BStr getGovReqDate() throws ComException {
		throw notImplemented("getGovReqDate");
	}

	@Override
	public void setGovReqDate(BStr paramBStr) throws ComException {
		throw notImplemented("setGovReqDate");
	}

	@Override
	public BStr getGovRetDate() throws ComException {
		throw notImplemented("getGovRetDate");
	}

	@Override
	public void setGovRetDate(BStr paramBStr) throws ComException {
		throw notImplemented("setGovRetDate");
	}

	@Override
	public BStr getGovDueDate() throws ComException {
		throw notImplemented("getGovDueDate");
	}

	@Override
	public void setGovDueDate(BStr paramBStr) throws ComException {
		throw notImplemented("setGovDueDate");
	}

	/**
	 * Runs through value(), so it answers -1 without a user and -2 if the option cannot be read.
	 */
	@Override
	public Int32 getMaxResultSet() throws ComException {
		// the client's cap of the results a search fetches, as comserver.SearchServer reads it
		return value(() -> globals.workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.MaxResultsPerPage"));
	}

	@Override
	public void setMaxResultSet(Int32 paramInt) throws ComException {
		// The setter is void, so value()'s answer is dropped; without a user or on a failure
		// nothing is written and the COM caller is not told.
		value(() -> {
			globals.workspace.getConnectionInfo().getOptions().setInteger("EloJ.I.MaxResultsPerPage", (int) paramInt.getValue());
			return 1;
		});
	}

	@Override
	public Int32 getUserFlags() throws ComException {
		// User properties go through UserInfoIntWrapper or UserInfoWrapper; each call builds a new
		// wrapper over a new property object with globals.
		return new UserInfoIntWrapper(new UserFlags(globals), globals).get();
	}

	@Override
	public void setUserFlags(Int32 paramInt) throws ComException {
		// The user setters are void, so nothing about success or failure comes back to the COM
		// caller as a value.
		new UserInfoIntWrapper(new UserFlags(globals), globals).set(paramInt);
	}

	@Override
	public BStr getUserGroups() throws ComException {
		return new UserInfoWrapper(new UserGroups(globals), globals).get();
	}

	@Override
	public void setUserGroups(BStr paramBStr) throws ComException {
		new UserInfoWrapper(new UserGroups(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getUserKeys() throws ComException {
		return new UserInfoWrapper(new UserKeys(globals), globals).get();
	}

	@Override
	public void setUserKeys(BStr paramBStr) throws ComException {
		new UserInfoWrapper(new UserKeys(globals), globals).set(paramBStr);
	}

	@Override
	public Int32 getUserParent() throws ComException {
		return new UserInfoIntWrapper(new UserParent(globals), globals).get();
	}

	@Override
	public void setUserParent(Int32 paramInt) throws ComException {
		new UserInfoIntWrapper(new UserParent(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getUserGroup() throws ComException {
		return new UserInfoIntWrapper(new UserGroup(globals), globals).get();
	}

	@Override
	public void setUserGroup(Int32 paramInt) throws ComException {
		new UserInfoIntWrapper(new UserGroup(globals), globals).set(paramInt);
	}

	@Override
	public BStr getBackupPath() throws ComException {
		throw notImplemented("getBackupPath");
	}

	@Override
	public void setBackupPath(BStr paramBStr) throws ComException {
		throw notImplemented("setBackupPath");
	}

	@Override
	public BStr getLookupDelimiter() throws ComException {
		// LookupDelimiter, TextParam and FilterText use BStrWrapper, which gets no globals, while
		// the object properties use EditInfoWrapper, which does.
		return new BStrWrapper(new LookupDelimiter(globals)).get();
	}

	@Override
	public void setLookupDelimiter(BStr paramBStr) throws ComException {
		new BStrWrapper(new LookupDelimiter(globals)).set(paramBStr);
	}

	@Override
	public BStr getUserName() throws ComException {
		return new UserInfoWrapper(new UserName(globals), globals).get();
	}

	@Override
	public void setUserName(BStr paramBStr) throws ComException {
		new UserInfoWrapper(new UserName(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getUserPwd() throws ComException {
		return new UserInfoWrapper(new UserPwd(globals), globals).get();
	}

	@Override
	public void setUserPwd(BStr paramBStr) throws ComException {
		new UserInfoWrapper(new UserPwd(globals), globals).set(paramBStr);
	}

	@Override
	public Int32 getUserId() throws ComException {
		return new UserInfoIntWrapper(new UserId(globals), globals).get();
	}

	@Override
	public void setUserId(Int32 paramInt) throws ComException {
		new UserInfoIntWrapper(new UserId(globals), globals).set(paramInt);
	}

	@Override
	public BStr getActivePostFile() throws ComException {
		// Reads the plain field globals.oleActivePostFile with no wrapper and no login check; the
		// setter stores the unwrapped text.
		return new BStr(globals.oleActivePostFile);
	}

	@Override
	public void setActivePostFile(BStr paramBStr) throws ComException {
		globals.oleActivePostFile = paramBStr.getValue();
	}

	@Override
	public BStr getTextParam() throws ComException {
		return new BStrWrapper(new TextParam(globals)).get();
	}

	@Override
	public void setTextParam(BStr paramBStr) throws ComException {
		new BStrWrapper(new TextParam(globals)).set(paramBStr);
	}

	@Override
	public BStr getObjShort() throws ComException {
		return new EditInfoWrapper(new ObjShort(globals), globals).get();
	}

	@Override
	public void setObjShort(BStr paramBStr) throws ComException {
		new EditInfoWrapper(new ObjShort(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getFilterText() throws ComException {
		return new BStrWrapper(new FilterText(globals)).get();
	}

	@Override
	public void setFilterText(BStr paramBStr) throws ComException {
		new BStrWrapper(new FilterText(globals)).set(paramBStr);
	}

	@Override
	public BStr getObjBarcodeInfo() throws ComException {
		throw notImplemented("getObjBarcodeInfo");
	}

	@Override
	public void setObjBarcodeInfo(BStr paramBStr) throws ComException {
		throw notImplemented("setObjBarcodeInfo");
	}

	@Override
	public BStr getObjSReg() throws ComException {
		return new EditInfoWrapper(new ObjSReg(globals), globals).get();
	}

	@Override
	public void setObjSReg(BStr paramBStr) throws ComException {
		new EditInfoWrapper(new ObjSReg(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getObjAcl() throws ComException {
		return new EditInfoWrapper(new ObjAcl(globals), globals).get();
	}

	@Override
	public void setObjAcl(BStr paramBStr) throws ComException {
		new EditInfoWrapper(new ObjAcl(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getObjGuiid() throws ComException {
		throw notImplemented("getObjGuiid");
	}

	@Override
	public BStr getObjGuid() throws ComException {
		return new EditInfoWrapper(new ObjGuid(globals), globals).get();
	}

	@Override
	public BStr getObjMemo() throws ComException {
		return new EditInfoWrapper(new ObjMemo(globals), globals).get();
	}

	@Override
	public void setObjMemo(BStr paramBStr) throws ComException {
		new EditInfoWrapper(new ObjMemo(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getObjMemoInfo() throws ComException {
		return new EditInfoWrapper(new ObjMemoInfo(globals), globals).get();
	}

	@Override
	public void setObjMemoInfo(BStr paramBStr) throws ComException {
		new EditInfoWrapper(new ObjMemoInfo(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getObjIDate() throws ComException {
		// The date properties use the wrapIsoDate factory of a wrapper class, and both getter and
		// setter of each pair wrap the same date class: EditInfoWrapper for IDate, XDate and
		// VDate, and BStrWrapper for SIDate, SDate and SVDate.
		return EditInfoWrapper.wrapIsoDate(new ObjIDate(globals), globals).get();
	}

	@Override
	public void setObjIDate(BStr paramBStr) throws ComException {
		EditInfoWrapper.wrapIsoDate(new ObjIDate(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getFulltextSearchText() throws ComException {
		// A plain field in globals, read and written without wrapper or login check, as with the
		// active post file.
		return new BStr(globals.fulltextSearchText);
	}

	@Override
	public void setFulltextSearchText(BStr paramBStr) throws ComException {
		globals.fulltextSearchText = paramBStr.getValue();
	}

	@Override
	public BStr getObjSIDate() throws ComException {
		return BStrWrapper.wrapIsoDate(new ObjSIDate(globals)).get();
	}

	@Override
	public void setObjSIDate(BStr paramBStr) throws ComException {
		BStrWrapper.wrapIsoDate(new ObjSIDate(globals)).set(paramBStr);
	}

	@Override
	public BStr getObjXDate() throws ComException {
		return EditInfoWrapper.wrapIsoDate(new ObjXDate(globals), globals).get();
	}

	@Override
	public void setObjXDate(BStr paramBStr) throws ComException {
		EditInfoWrapper.wrapIsoDate(new ObjXDate(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getObjSDate() throws ComException {
		return BStrWrapper.wrapIsoDate(new ObjSDate(globals)).get();
	}

	@Override
	public void setObjSDate(BStr paramBStr) throws ComException {
		BStrWrapper.wrapIsoDate(new ObjSDate(globals)).set(paramBStr);
	}

	@Override
	public BStr getObjVDate() throws ComException {
		return EditInfoWrapper.wrapIsoDate(new ObjVDate(globals), globals).get();
	}

	@Override
	public void setObjVDate(BStr paramBStr) throws ComException {
		EditInfoWrapper.wrapIsoDate(new ObjVDate(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getObjSVDate() throws ComException {
		return BStrWrapper.wrapIsoDate(new ObjSVDate(globals)).get();
	}

	@Override
	public void setObjSVDate(BStr paramBStr) throws ComException {
		BStrWrapper.wrapIsoDate(new ObjSVDate(globals)).set(paramBStr);
	}

	@Override
	public Int32 getObjMainParent() throws ComException {
		return new EditInfoIntWrapper(new ObjMainParent(globals), globals).get();
	}

	@Override
	public void setObjMainParent(Int32 paramInt) throws ComException {
		new EditInfoIntWrapper(new ObjMainParent(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getObjStatus() throws ComException {
		return new EditInfoIntWrapper(new ObjStatus(globals), globals).get();
	}

	@Override
	public void setObjStatus(Int32 paramInt) throws ComException {
		new EditInfoIntWrapper(new ObjStatus(globals), globals).set(paramInt);
	}

	/**
	 * The DocKey, SigId, ObjKey and MaskKey properties throw notImplemented in both directions.
	 */
	@Override
	public Int32 getDocKey() throws ComException {
		throw notImplemented("getDocKey");
	}

	@Override
	public void setDocKey(Int32 paramInt) throws ComException {
		throw notImplemented("setDocKey");
	}

	@Override
	public Int32 getDocKind() throws ComException {
		return new EditInfoIntWrapper(new DocKind(globals), globals).get();
	}

	@Override
	public void setDocKind(Int32 paramInt) throws ComException {
		new EditInfoIntWrapper(new DocKind(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getDocId() throws ComException {
		return new EditInfoIntWrapper(new DocId(globals), globals).get();
	}

	@Override
	public void setDocId(Int32 paramInt) throws ComException {
		new EditInfoIntWrapper(new DocId(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getAttId() throws ComException {
		return new EditInfoIntWrapper(new AttId(globals), globals).get();
	}

	@Override
	public void setAttId(Int32 paramInt) throws ComException {
		new EditInfoIntWrapper(new AttId(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getSigId() throws ComException {
		throw notImplemented("getSigId");
	}

	@Override
	public void setSigId(Int32 paramInt) throws ComException {
		throw notImplemented("setSigId");
	}

	@Override
	public Int32 getDocPath() throws ComException {
		return new EditInfoIntWrapper(new DocPath(globals), globals).get();
	}

	@Override
	public void setDocPath(Int32 paramInt) throws ComException {
		new EditInfoIntWrapper(new DocPath(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getDocTPathProperty() throws ComException {
		// Same wrapper over DocTPath as the getDocTPath method.
		return new EditInfoIntWrapper(new DocTPath(globals), globals).get();
	}

	@Override
	public void setDocTPathProperty(Int32 paramInt) throws ComException {
		new EditInfoIntWrapper(new DocTPath(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getObjType() throws ComException {
		// ObjType and ObjInfo use the plain IntWrapper, which is given no globals, unlike the
		// other object properties built on EditInfoIntWrapper.
		return new IntWrapper(new ObjType(globals)).get();
	}

	@Override
	public void setObjType(Int32 paramInt) throws ComException {
		new IntWrapper(new ObjType(globals)).set(paramInt);
	}

	@Override
	public Int32 getObjTypeEx() throws ComException {
		return new EditInfoIntWrapper(new ObjTypeEx(globals), globals).get();
	}

	@Override
	public void setObjTypeEx(Int32 paramInt) throws ComException {
		new EditInfoIntWrapper(new ObjTypeEx(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getObjInfo() throws ComException {
		return new IntWrapper(new ObjInfo(globals)).get();
	}

	@Override
	public void setObjInfo(Int32 paramInt) throws ComException {
		new IntWrapper(new ObjInfo(globals)).set(paramInt);
	}

	@Override
	public Int32 getObjKey() throws ComException {
		throw notImplemented("getObjKey");
	}

	@Override
	public void setObjKey(Int32 paramInt) throws ComException {
		throw notImplemented("setObjKey");
	}

	@Override
	public Int32 getObjOwner() throws ComException {
		return new EditInfoIntWrapper(new ObjOwner(globals), globals).get();
	}

	@Override
	public void setObjOwner(Int32 paramInt) throws ComException {
		new EditInfoIntWrapper(new ObjOwner(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getObjLock() throws ComException {
		return new EditInfoIntWrapper(new ObjLock(globals), globals).get();
	}

	@Override
	public BStr getObjIndex() throws ComException {
		// Answers the text form of globals.oleObjIndex; the setter hands the raw text and globals
		// to that object's set method.
		return new BStr(globals.oleObjIndex.toString());
	}

	@Override
	public void setObjIndex(BStr paramBStr) throws ComException {
		globals.oleObjIndex.set(paramBStr.getValue(), globals);
	}

	@Override
	public BStr getObjMIndex() throws ComException {
		return new EditInfoWrapper(new ObjMIndex(globals), globals).get();
	}

	@Override
	public void setObjMIndex(BStr paramBStr) throws ComException {
		new EditInfoWrapper(new ObjMIndex(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getObjMName() throws ComException {
		return new EditInfoWrapper(new ObjMName(globals), globals).get();
	}

	@Override
	public void setObjMName(BStr paramBStr) throws ComException {
		new EditInfoWrapper(new ObjMName(globals), globals).set(paramBStr);
	}

	@Override
	public Int32 getObjFlags() throws ComException {
		return new EditInfoIntWrapper(new ObjFlags(globals), globals).get();
	}

	@Override
	public void setObjFlags(Int32 paramInt) throws ComException {
		new EditInfoIntWrapper(new ObjFlags(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getMaskFlags() throws ComException {
		return new EditInfoIntWrapper(new MaskFlags(globals), globals).get();
	}

	@Override
	public void setMaskFlags(Int32 paramInt) throws ComException {
		new EditInfoIntWrapper(new MaskFlags(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getMaskKey() throws ComException {
		throw notImplemented("getMaskKey");
	}

	@Override
	public void setMaskKey(Int32 paramInt) throws ComException {
		throw notImplemented("setMaskKey");
	}

	@Override
	public Int32 getActionKey() throws ComException {
		// Read straight from the workspace with no wrapper; the setter builds an ActionKey from
		// the Int32 and hands it to the workspace.
		return new Int32(globals.workspace.getActionKeyValue());
	}

	@Override
	public void setActionKey(Int32 paramInt) throws ComException {
		globals.workspace.setActionKey(new ActionKey(paramInt));
	}

	@Override
	public Int32 getScriptActionKey() throws ComException {
		// Unlike ActionKey, the script action key is a holder in globals, read and written through
		// IntWrapper.
		return new IntWrapper(globals.scriptActionKey).get();
	}

	@Override
	public void setScriptActionKey(Int32 paramInt) throws ComException {
		new IntWrapper(globals.scriptActionKey).set(paramInt);
	}

	@Override
	public Int32 getNodeAvailable() throws ComException {
		// The Node properties use IntWrapper, BStrWrapper or BStrWrapper.wrapIsoDate without
		// globals; NodeAvailable, NodeFlowName, NodeAction, NodeFlowID, NodeID, NodeDepartment,
		// NodeTerminateDate and NodeActivateDate have no setter here.
		return new IntWrapper(new NodeAvailable(globals)).get();
	}

	@Override
	public BStr getNodeFlowName() throws ComException {
		return new BStrWrapper(new NodeFlowName(globals)).get();
	}

	@Override
	public Int32 getNodeAction() throws ComException {
		return new IntWrapper(new NodeAction(globals)).get();
	}

	@Override
	public Int32 getNodeFlowID() throws ComException {
		return new IntWrapper(new NodeFlowId(globals)).get();
	}

	@Override
	public Int32 getNodeID() throws ComException {
		return new IntWrapper(new NodeId(globals)).get();
	}

	@Override
	public Int32 getNodeDepartment() throws ComException {
		return new IntWrapper(new NodeDepartment(globals)).get();
	}

	@Override
	public Int32 getNodeType() throws ComException {
		return new IntWrapper(new NodeType(globals)).get();
	}

	@Override
	public void setNodeType(Int32 paramInt) throws ComException {
		new IntWrapper(new NodeType(globals)).set(paramInt);
	}

	@Override
	public Int32 getNodePrio() throws ComException {
		return new IntWrapper(new NodePrio(globals)).get();
	}

	@Override
	public void setNodePrio(Int32 paramInt) throws ComException {
		new IntWrapper(new NodePrio(globals)).set(paramInt);
	}

	@Override
	public Int32 getNodeUser() throws ComException {
		return new IntWrapper(new NodeUser(globals)).get();
	}

	@Override
	public void setNodeUser(Int32 paramInt) throws ComException {
		new IntWrapper(new NodeUser(globals)).set(paramInt);
	}

	@Override
	public BStr getNodeTerminateDate() throws ComException {
		return BStrWrapper.wrapIsoDate(new NodeTerminationDate(globals)).get();
	}

	@Override
	public BStr getNodeActivateDate() throws ComException {
		return BStrWrapper.wrapIsoDate(new NodeActivateDate(globals)).get();
	}

	@Override
	public BStr getNodeName() throws ComException {
		return new BStrWrapper(new NodeName(globals)).get();
	}

	@Override
	public void setNodeName(BStr paramBStr) throws ComException {
		new BStrWrapper(new NodeName(globals)).set(paramBStr);
	}

	@Override
	public BStr getNodeDelayDate() throws ComException {
		return BStrWrapper.wrapIsoDate(new NodeDelayDate(globals)).get();
	}

	@Override
	public void setNodeDelayDate(BStr paramBStr) throws ComException {
		BStrWrapper.wrapIsoDate(new NodeDelayDate(globals)).set(paramBStr);
	}

	@Override
	public BStr getNodeUserDelayDate() throws ComException {
		return BStrWrapper.wrapIsoDate(new NodeUserDelayDate(globals)).get();
	}

	@Override
	public void setNodeUserDelayDate(BStr paramBStr) throws ComException {
		BStrWrapper.wrapIsoDate(new NodeUserDelayDate(globals)).set(paramBStr);
	}

	@Override
	public BStr getActivity() throws ComException {
		throw notImplemented("getActivity");
	}

	@Override
	public void setActivity(BStr paramBStr) throws ComException {
		throw notImplemented("setActivity");
	}

	@Override
	public BStr getUserTerminate() throws ComException {
		return new BStrWrapper(new UserTerminate(globals)).get();
	}

	@Override
	public void setUserTerminate(BStr paramBStr) throws ComException {
		new BStrWrapper(new UserTerminate(globals)).set(paramBStr);
	}

	@Override
	public BStr getNodeComment() throws ComException {
		return new BStrWrapper(new NodeComment(globals)).get();
	}

	@Override
	public void setNodeComment(BStr paramBStr) throws ComException {
		new BStrWrapper(new NodeComment(globals)).set(paramBStr);
	}

	@Override
	public Int32 getNodeAlertWait() throws ComException {
		return new IntWrapper(new NodeAlertWait(globals)).get();
	}

	@Override
	public void setNodeAlertWait(Int32 paramInt) throws ComException {
		new IntWrapper(new NodeAlertWait(globals)).set(paramInt);
	}

	@Override
	public Int32 getNodeAlertFromBegin() throws ComException {
		return new IntWrapper(new NodeAlertFromBegin(globals)).get();
	}

	@Override
	public void setNodeAlertFromBegin(Int32 paramInt) throws ComException {
		new IntWrapper(new NodeAlertFromBegin(globals)).set(paramInt);
	}

	@Override
	public Int32 getNodeAlertUser() throws ComException {
		return new IntWrapper(new NodeAlertUser(globals)).get();
	}

	@Override
	public void setNodeAlertUser(Int32 paramInt) throws ComException {
		new IntWrapper(new NodeAlertUser(globals)).set(paramInt);
	}

	@Override
	public BStr getNodeYesNoCondition() throws ComException {
		return new BStrWrapper(new NodeYesNoCondition(globals)).get();
	}

	@Override
	public void setNodeYesNoCondition(BStr paramBStr) throws ComException {
		new BStrWrapper(new NodeYesNoCondition(globals)).set(paramBStr);
	}

	@Override
	public BStr getNodeActivateScript() throws ComException {
		return new BStrWrapper(new NodeActivateScript(globals)).get();
	}

	@Override
	public void setNodeActivateScript(BStr paramBStr) throws ComException {
		new BStrWrapper(new NodeActivateScript(globals)).set(paramBStr);
	}

	@Override
	public BStr getNodeTerminateScript() throws ComException {
		return new BStrWrapper(new NodeTerminateScript(globals)).get();
	}

	@Override
	public void setNodeTerminateScript(BStr paramBStr) throws ComException {
		new BStrWrapper(new NodeTerminateScript(globals)).set(paramBStr);
	}

	@Override
	public Int32 getNodeAllowActivate() throws ComException {
		return new IntWrapper(new NodeAllowActivate(globals)).get();
	}

	@Override
	public void setNodeAllowActivate(Int32 paramInt) throws ComException {
		new IntWrapper(new NodeAllowActivate(globals)).set(paramInt);
	}

	@Override
	public Int32 getNodeObjectID() throws ComException {
		return new IntWrapper(new NodeObjectId(globals)).get();
	}

	@Override
	public Int32 getOfficeMaskNo() throws ComException {
		throw notImplemented("getOfficeMaskNo");
	}

	@Override
	public void setOfficeMaskNo(Int32 paramInt) throws ComException {
		throw notImplemented("setOfficeMaskNo");
	}

	@Override
	public Int32 getArchiveDepth() throws ComException {
		// GetArchiveDepth gets no globals.
		return new GetArchiveDepth().execute();
	}

	@Override
	public Int32 getObjMaskNoProperty() throws ComException {
		return new EditInfoIntWrapper(new ObjMaskNo(globals), globals).get();
	}

	@Override
	public void setObjMaskNo(Int32 paramInt) throws ComException {
		new EditInfoIntWrapper(new ObjMaskNo(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getEditDlgActive() throws ComException {
		return new IntWrapper(new EditDlgActive(globals)).get();
	}

	@Override
	public void setEditDlgActive(Int32 paramInt) throws ComException {
		new IntWrapper(new EditDlgActive(globals)).set(paramInt);
	}

	@Override
	public Int32 getOfficeWnd() throws ComException {
		throw notImplemented("getOfficeWnd");
	}

	@Override
	public void setOfficeWnd(Int32 paramInt) throws ComException {
		throw notImplemented("setOfficeWnd");
	}

	@Override
	public BStr getViewFileName() throws ComException {
		return new BStrWrapper(new ViewFileName(globals)).get();
	}

	@Override
	public void setViewFileName(BStr paramBStr) throws ComException {
		new BStrWrapper(new ViewFileName(globals)).set(paramBStr);
	}

	@Override
	public BStr getCheckInOutFileName() throws ComException {
		return new BStrWrapper(new CheckInOutFileName(globals)).get();
	}

	@Override
	public void setCheckInOutFileName(BStr paramBStr) throws ComException {
		new BStrWrapper(new CheckInOutFileName(globals)).set(paramBStr);
	}

	@Override
	public Int32 getCheckInOutObjID() throws ComException {
		throw notImplemented("getCheckInOutObjID");
	}

	@Override
	public BStr getAutoDlgResult() throws ComException {
		return new BStrWrapper(new AutoDlgResult(globals)).get();
	}

	@Override
	public Int32 getWindowState() throws ComException {
		return new Int32(new DisplayMode().getWindowState(globals.workspace.getFrame()));
	}

	@Override
	public void setWindowState(Int32 paramInt) throws ComException {
		// the states getWindowState answers: 1 normal, 2 minimized, 3 maximized
		String[] modes = { "", "NORMAL", "MINIMIZE", "MAXIMIZE" };
		// The value is narrowed to int before the range check.
		int state = (int) paramInt.getValue();
		// Values outside 1 to 3, such as 0 or 4, are ignored without any error; entry 0 of modes
		// is a filler so the state number indexes the array directly. Example: 2 picks MINIMIZE.
		if (state >= 1 && state <= 3)
			new DisplayMode(new BStr(modes[state])).updateFrameState(globals.workspace.getFrame());
	}

	@Override
	public Int32 getMinDocLevel() throws ComException {
		throw notImplemented("getMinDocLevel");
	}

	@Override
	public void setMinDocLevel(Int32 paramInt) throws ComException {
		throw notImplemented("setMinDocLevel");
	}

	@Override
	public BStr getWFName() throws ComException {
		// WF properties use BStrWrapper without globals; WFName, WFComment and WFOwner have no
		// setter here.
		return new BStrWrapper(new WFName(globals)).get();
	}

	@Override
	public BStr getWFFlowName() throws ComException {
		return new BStrWrapper(new WFFlowName(globals)).get();
	}

	@Override
	public void setWFFlowName(BStr paramBStr) throws ComException {
		new BStrWrapper(new WFFlowName(globals)).set(paramBStr);
	}

	@Override
	public BStr getWFComment() throws ComException {
		return new BStrWrapper(new WFComment(globals)).get();
	}

	@Override
	public BStr getWFOwner() throws ComException {
		return new BStrWrapper(new WFOwner(globals)).get();
	}

	@Override
	public BStr getWFStatus() throws ComException {
		return new BStrWrapper(new WFStatus(globals)).get();
	}

	@Override
	public void setWFStatus(BStr paramBStr) throws ComException {
		new BStrWrapper(new WFStatus(globals)).set(paramBStr);
	}

	@Override
	public Int32 getWVNew() throws ComException {
		throw notImplemented("getWVNew");
	}

	@Override
	public BStr getOutlookName() throws ComException {
		throw notImplemented("getOutlookName");
	}

	@Override
	public BStr getDelOutlookName() throws ComException {
		throw notImplemented("getDelOutlookName");
	}

	@Override
	public BStr getNoteText() throws ComException {
		// Note properties use IntWrapper or BStrWrapper without globals.
		return new BStrWrapper(new NoteText(globals)).get();
	}

	@Override
	public void setNoteText(BStr paramBStr) throws ComException {
		new BStrWrapper(new NoteText(globals)).set(paramBStr);
	}

	@Override
	public Int32 getNoteType() throws ComException {
		return new IntWrapper(new NoteType(globals)).get();
	}

	@Override
	public void setNoteType(Int32 paramInt) throws ComException {
		new IntWrapper(new NoteType(globals)).set(paramInt);
	}

	@Override
	public Int32 getNoteOwner() throws ComException {
		return new IntWrapper(new NoteOwner(globals)).get();
	}

	@Override
	public void setNoteOwner(Int32 paramInt) throws ComException {
		new IntWrapper(new NoteOwner(globals)).set(paramInt);
	}

	@Override
	public Int32 getNoteId() throws ComException {
		return new IntWrapper(new NoteId(globals)).get();
	}

	@Override
	public void setNoteId(Int32 paramInt) throws ComException {
		new IntWrapper(new NoteId(globals)).set(paramInt);
	}

	@Override
	public Int32 getNoteParentId() throws ComException {
		return new IntWrapper(new NoteParentId(globals)).get();
	}

	@Override
	public void setNoteParentId(Int32 paramInt) throws ComException {
		new IntWrapper(new NoteParentId(globals)).set(paramInt);
	}

	@Override
	public Int32 getOkEnabled() throws ComException {
		return new IntWrapper(new OkEnabled(globals)).get();
	}

	@Override
	public void setOkEnabled(Int32 paramInt) throws ComException {
		new IntWrapper(new OkEnabled(globals)).set(paramInt);
	}

	@Override
	public Int32 getPopupObjID() throws ComException {
		// Same holder as getPopupObjId, so the method and this property share one value.
		return new IntWrapper(globals.popupObjId).get();
	}

	@Override
	public void setPopupObjID(Int32 paramInt) throws ComException {
		new IntWrapper(globals.popupObjId).set(paramInt);
	}

	@Override
	public Int32 getWFMode() throws ComException {
		throw notImplemented("getWFMode");
	}

	@Override
	public void setWFMode(Int32 paramInt) throws ComException {
		throw notImplemented("setWFMode");
	}

	@Override
	public Int32 getIsWFLine() throws ComException {
		return new IntWrapper(new IsWFLine(globals)).get();
	}

	@Override
	public void setIsWFLine(Int32 paramInt) throws ComException {
		new IntWrapper(new IsWFLine(globals)).set(paramInt);
	}

	@Override
	public BStr getSearchListColumns() throws ComException {
		return new BStrWrapper(new SearchListColumns(globals)).get();
	}

	@Override
	public Int32 getWvIdent() throws ComException {
		// Reminder properties go through ReminderIntWrapper or ReminderWrapper with globals, and
		// their dates through ReminderWrapper.wrapIsoDate.
		return new ReminderIntWrapper(new WvIdent(globals), globals).get();
	}

	@Override
	public void setWvIdent(Int32 paramInt) throws ComException {
		new ReminderIntWrapper(new WvIdent(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getWvParent() throws ComException {
		return new ReminderIntWrapper(new WvParent(globals), globals).get();
	}

	@Override
	public void setWvParent(Int32 paramInt) throws ComException {
		new ReminderIntWrapper(new WvParent(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getWvUserOwner() throws ComException {
		return new ReminderIntWrapper(new WvUserOwner(globals), globals).get();
	}

	@Override
	public void setWvUserOwner(Int32 paramInt) throws ComException {
		new ReminderIntWrapper(new WvUserOwner(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getWvUserFrom() throws ComException {
		return new ReminderIntWrapper(new WvUserFrom(globals), globals).get();
	}

	@Override
	public void setWvUserFrom(Int32 paramInt) throws ComException {
		new ReminderIntWrapper(new WvUserFrom(globals), globals).set(paramInt);
	}

	@Override
	public BStr getWvDate() throws ComException {
		return ReminderWrapper.wrapIsoDate(new WvDate(globals), globals).get();
	}

	@Override
	public void setWvDate(BStr paramBStr) throws ComException {
		ReminderWrapper.wrapIsoDate(new WvDate(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getWvCreateDate() throws ComException {
		return ReminderWrapper.wrapIsoDate(new WvCreateDate(globals), globals).get();
	}

	@Override
	public void setWvCreateDate(BStr paramBStr) throws ComException {
		ReminderWrapper.wrapIsoDate(new WvCreateDate(globals), globals).set(paramBStr);
	}

	@Override
	public Int32 getWvPrio() throws ComException {
		return new ReminderIntWrapper(new WvPrio(globals), globals).get();
	}

	@Override
	public void setWvPrio(Int32 paramInt) throws ComException {
		new ReminderIntWrapper(new WvPrio(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getWvParentType() throws ComException {
		return new ReminderIntWrapper(new WvParentType(globals), globals).get();
	}

	@Override
	public void setWvParentType(Int32 paramInt) throws ComException {
		new ReminderIntWrapper(new WvParentType(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getWvParentTypeEx() throws ComException {
		return new ReminderIntWrapper(new WvParentTypeEx(globals), globals).get();
	}

	@Override
	public void setWvParentTypeEx(Int32 paramInt) throws ComException {
		new ReminderIntWrapper(new WvParentTypeEx(globals), globals).set(paramInt);
	}

	@Override
	public BStr getWvShort() throws ComException {
		return new ReminderWrapper(new WvShort(globals), globals).get();
	}

	@Override
	public void setWvShort(BStr paramBStr) throws ComException {
		new ReminderWrapper(new WvShort(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getWvDesc() throws ComException {
		return new ReminderWrapper(new WvDesc(globals), globals).get();
	}

	@Override
	public void setWvDesc(BStr paramBStr) throws ComException {
		new ReminderWrapper(new WvDesc(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getWvDueDate() throws ComException {
		return ReminderWrapper.wrapIsoDate(new WvDueDate(globals), globals).get();
	}

	@Override
	public void setWvDueDate(BStr paramBStr) throws ComException {
		ReminderWrapper.wrapIsoDate(new WvDueDate(globals), globals).set(paramBStr);
	}

	@Override
	public Int32 getWvActionCode() throws ComException {
		throw notImplemented("getWvActionCode");
	}

	@Override
	public void setWvActionCode(Int32 paramInt) throws ComException {
		throw notImplemented("setWvActionCode");
	}

	@Override
	public Int32 getColorNo() throws ComException {
		// ColorNo and ColorInfo go through ColorInfoIntWrapper and ColorName through
		// ColorInfoWrapper, each built with globals.
		return new ColorInfoIntWrapper(new ColorNo(globals), globals).get();
	}

	@Override
	public void setColorNo(Int32 paramInt) throws ComException {
		new ColorInfoIntWrapper(new ColorNo(globals), globals).set(paramInt);
	}

	@Override
	public Int32 getColorInfo() throws ComException {
		return new ColorInfoIntWrapper(new ColorInfo(globals), globals).get();
	}

	@Override
	public void setColorInfo(Int32 paramInt) throws ComException {
		new ColorInfoIntWrapper(new ColorInfo(globals), globals).set(paramInt);
	}

	@Override
	public BStr getColorName() throws ComException {
		return new ColorInfoWrapper(new ColorName(globals), globals).get();
	}

	@Override
	public void setColorName(BStr paramBStr) throws ComException {
		new ColorInfoWrapper(new ColorName(globals), globals).set(paramBStr);
	}

	@Override
	public Int32 getActiveUserId() throws ComException {
		// A holder in globals read through IntWrapper; setActiveUserId further down writes the
		// same holder.
		return new IntWrapper(globals.activeUserId).get();
	}

	@Override
	public BStr getOpenSave(Int32 paramInt) throws ComException {
		// OpenSave is keyed by the Int32 argument, so getOpenSave(n) and setOpenSave(n, text)
		// address one entry.
		return new BStrWrapper(new OpenSave(paramInt, globals)).get();
	}

	@Override
	public void setOpenSave(Int32 paramInt, BStr paramBStr) throws ComException {
		new BStrWrapper(new OpenSave(paramInt, globals)).set(paramBStr);
	}

	@Override
	public Int32 getPrintDocListTabs(Int32 paramInt) throws ComException {
		throw notImplemented("getPrintDocListTabs");
	}

	@Override
	public void setPrintDocListTabs(Int32 paramInt1, Int32 paramInt2) throws ComException {
		throw notImplemented("setPrintDocListTabs");
	}

	@Override
	public Int32 getLimitFolderMode() throws ComException {
		throw notImplemented("getLimitFolderMode");
	}

	@Override
	public void setLimitFolderMode(Int32 paramInt) throws ComException {
		throw notImplemented("setLimitFolderMode");
	}

	@Override
	public Int32 getUserFlags2() throws ComException {
		return new UserInfoIntWrapper(new UserFlags2(globals), globals).get();
	}

	@Override
	public void setUserFlags2(Int32 paramInt) throws ComException {
		new UserInfoIntWrapper(new UserFlags2(globals), globals).set(paramInt);
	}

	@Override
	public void setActiveUserId(Int32 paramInt) throws ComException {
		new IntWrapper(globals.activeUserId).set(paramInt);
	}

	@Override
	public void setAutoDlgResult(BStr paramBStr) throws ComException {
		new BStrWrapper(new AutoDlgResult(globals)).set(paramBStr);
	}

	@Override
	public void setNodeObjectID(Int32 paramInt) throws ComException {
		new IntWrapper(new NodeObjectId(globals)).set(paramInt);
	}

	@Override
	public void setSearchListColumns(BStr paramBStr) throws ComException {
		new BStrWrapper(new SearchListColumns(globals)).set(paramBStr);
	}

	@Override
	public void setObjGuid(BStr paramBStr) throws ComException {
		// Writes through the same EditInfoWrapper over ObjGuid that getObjGuid reads.
		new EditInfoWrapper(new ObjGuid(globals), globals).set(paramBStr);
	}

	@Override
	public BStr getArchiveNameEx() {
		// Throws notImplemented, while getArchiveName above is served by GetArchiveName.
		throw notImplemented("getArchiveNameEx");
	}
}
