/*
 * Declares, with no method bodies, the Java view of a COM automation object: the interface extends
 * the JNIWrapper IDispatch type, and every argument and result is a JNIWrapper Int32, a BStr (the
 * COM string type) or void. The members fall into two runs. First come operation methods that take
 * positional Int32 and BStr arguments and mostly return an Int32 or a BStr. Then, from getGovReqId
 * through setObjGuid, come property accessors in get/set form, each declaring ComException.
 * Nothing is stored on the Java side, so any state that no-argument calls or void setters rely on
 * lives in the COM object behind the implementation.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * The abstract modifier is implicit on an interface and changes nothing. As a subtype of
 * IDispatch, an implementation also carries that type's late-bound members alongside the typed
 * methods declared here.
 */
public abstract interface EloAutomationServer
        extends IDispatch
{
    /**
     * Held as text in the braced registry form that COM uses for interface identifiers, and
     * implicitly public, static and final like any interface field. Code that binds this interface
     * by identifier needs exactly this string, so it must not be edited by hand.
     */
    public static final String INTERFACE_IDENTIFIER = "{60055011-63DB-48C7-8451-4725E0D0BE97}";

    /**
     * This pair has no throws clause. getDocTPathProperty and setDocTPathProperty, declared much
     * later with the same Int32 shape, do declare ComException. Because the names differ, they are
     * four distinct methods that an implementation must all supply, and callers have to choose one
     * pair on purpose.
     */
    public abstract Int32 getDocTPath();

    public abstract void setDocTPath(Int32 paramInt);

    /**
     * Only the setter appears here, void and without a throws clause. The matching getObjLock
     * comes far later in the property run and, unlike this method, declares ComException.
     */
    public abstract void setObjLock(Int32 paramInt);

    /**
     * Like the other operations before the property run, this declares no exception in its
     * signature, so the Int32 it returns is the only result a caller receives.
     */
    public abstract Int32 getVTInfo(Int32 paramInt, BStr paramBStr);

    public abstract Int32 updateSelection();

    /**
     * Three of the four arguments are Int32. The compiler cannot tell one Int32 from another, so
     * passing them in the wrong order still compiles, and only the COM side sees the mistake.
     */
    public abstract BStr addCheckoutFile(Int32 paramInt1, BStr paramBStr, Int32 paramInt2, Int32 paramInt3);

    /**
     * All four arguments are BStr, so argument order is checked by nothing at compile time. The
     * result comes back as a BStr, not an Int32.
     */
    public abstract BStr queryGroupInfo(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4);

    public abstract Int32 checkForChange(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 removeFromTreeView(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 setSSOPassword(BStr paramBStr);

    /**
     * Takes no argument, so the string it returns can only come from state already held by the COM
     * object.
     */
    public abstract BStr getClientDomain();

    public abstract BStr selectTileFromStore();

    public abstract Int32 publishTileIntoStore(Int32 paramInt);

    /**
     * The setter is void and the getter takes nothing, so the value written by setDropzoneInfo
     * reaches getDropzoneInfo only through the COM object between the two calls.
     */
    public abstract void setDropzoneInfo(BStr paramBStr);

    public abstract BStr getDropzoneInfo();

    /**
     * writeMap and readMap share a leading Int32 and a first BStr of the same types. readMap drops
     * the second string and returns a BStr where writeMap returns an Int32.
     */
    public abstract Int32 writeMap(Int32 paramInt, BStr paramBStr1, BStr paramBStr2);

    public abstract BStr readMap(Int32 paramInt, BStr paramBStr);

    /**
     * Two BStr arguments come before three Int32 arguments. Swapping either group among itself
     * still compiles.
     */
    public abstract Int32 addVirtualEntry(BStr paramBStr1, BStr paramBStr2, Int32 paramInt1, Int32 paramInt2, Int32 paramInt3);

    public abstract BStr selectDirectory(BStr paramBStr1, BStr paramBStr2);

    public abstract Int32 createPreSharedKey(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4);

    /**
     * Four members share three-BStr shapes, except deleteSwl, which takes two. readSwl and addSw
     * return a BStr, while updateSw and deleteSwl return an Int32. Callers must not assume that
     * all four report results the same way.
     */
    public abstract BStr readSwl(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3);

    public abstract BStr addSw(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3);

    public abstract Int32 updateSw(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3);

    public abstract Int32 deleteSwl(BStr paramBStr1, BStr paramBStr2);

    /**
     * fzOptions returns an Int32 for its string argument, while fzConvert returns a string for the
     * same kind of argument.
     */
    public abstract Int32 fzOptions(BStr paramBStr);

    public abstract BStr fzConvert(BStr paramBStr);

    /**
     * Argument types alternate BStr, Int32, BStr, Int32. The compiler catches a BStr and an Int32
     * trading places, but not the two strings or the two integers being swapped.
     */
    public abstract BStr getOCRRectList(BStr paramBStr1, Int32 paramInt1, BStr paramBStr2, Int32 paramInt2);

    /**
     * These three take the same single Int32 argument and differ only in what they return: a
     * string for the path name and extension, an Int32 for the size. A size beyond 2147483647
     * could not be carried in that Int32.
     */
    public abstract BStr getDocumentPathName(Int32 paramInt);

    public abstract BStr getDocumentExt(Int32 paramInt);

    public abstract Int32 getDocumentSize(Int32 paramInt);

    /**
     * This setter returns an Int32, unlike the void setters in the property run.
     */
    public abstract Int32 setScriptLock(Int32 paramInt);

    /**
     * The request methods here all return Int32. govRequestNext takes no argument, so whatever
     * position it advances from is held by the COM object rather than passed in. The others take
     * one or two Int32 values.
     */
    public abstract Int32 govAddInfo(Int32 paramInt);

    public abstract Int32 govRequestList(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 govRequestNext();

    public abstract Int32 govDeleteRequest(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 govMoveRequest(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 govGetRequestId(Int32 paramInt1, Int32 paramInt2);

    /**
     * None of these four methods is given a handle. Any list they work on is therefore held by the
     * COM object, not by the caller. Only addToParamList takes a string, and only getFromParamList
     * returns one.
     */
    public abstract BStr getFromParamList(Int32 paramInt);

    public abstract Int32 resetParamList();

    public abstract Int32 addToParamList(BStr paramBStr);

    public abstract Int32 getParamCount();

    /**
     * Three Int32 values are followed by a BStr. A reordered Int32 still compiles.
     */
    public abstract Int32 addThesaurus(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, BStr paramBStr);

    public abstract Int32 checkFileHash(BStr paramBStr1, BStr paramBStr2, Int32 paramInt);

    /**
     * This method is distinct from getDocumentExt, which takes one Int32 rather than two. Both
     * return a BStr.
     */
    public abstract BStr getDocExt(Int32 paramInt1, Int32 paramInt2);

    /**
     * Three Int32 values then a BStr, with an Int32 result. A caller gets no string back from this
     * method.
     */
    public abstract Int32 treeWalk(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, BStr paramBStr);

    public abstract BStr getIndexGroups(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3);

    /**
     * Takes a string and an Int32 and returns a string, so a split result comes back as a single
     * BStr rather than as separate values.
     */
    public abstract BStr splitFileName(BStr paramBStr, Int32 paramInt);

    public abstract BStr getRegInfo(Int32 paramInt);

    public abstract Int32 checkFile(Int32 paramInt, BStr paramBStr);

    /**
     * setOption returns a BStr, unlike most setters here, which are void or return Int32.
     * queryOption takes the same leading Int32 with no string.
     */
    public abstract BStr setOption(Int32 paramInt, BStr paramBStr);

    public abstract BStr queryOption(Int32 paramInt);

    /**
     * freezeDocEx adds a second Int32 after the one freezeDoc takes. The Ex form widens the plain
     * form at its tail.
     */
    public abstract Int32 freezeDoc(Int32 paramInt);

    public abstract Int32 freezeDocEx(Int32 paramInt1, Int32 paramInt2);

    /**
     * The trailing underscore keeps this four-argument method apart by name from Object.notify(),
     * which is final and takes no arguments.
     */
    public abstract Int32 notify_(Int32 paramInt1, Int32 paramInt2, BStr paramBStr1, BStr paramBStr2);

    public abstract Int32 loadPostImg(BStr paramBStr, Int32 paramInt);

    /**
     * The four replication-set methods all return Int32. Only setReplSet takes two Int32
     * arguments; the others take one.
     */
    public abstract Int32 prepareReplSet(Int32 paramInt);

    public abstract Int32 queryReplSet(Int32 paramInt);

    public abstract Int32 setReplSet(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 updateReplSet(Int32 paramInt);

    /**
     * insertProjectOptions takes BStr, Int32, Int32, BStr, while deleteProjectOptions takes only
     * the leading BStr.
     */
    public abstract Int32 insertProjectOptions(BStr paramBStr1, Int32 paramInt1, Int32 paramInt2, BStr paramBStr2);

    public abstract Int32 deleteProjectOptions(BStr paramBStr);

    /**
     * writeActivity returns an Int32, while editActivity, readActivity and nextActivity each take
     * one string and return a string.
     */
    public abstract Int32 writeActivity(BStr paramBStr);

    public abstract BStr editActivity(BStr paramBStr);

    public abstract BStr readActivity(BStr paramBStr);

    public abstract BStr nextActivity(BStr paramBStr);

    public abstract Int32 showActivities(Int32 paramInt, BStr paramBStr);

    public abstract BStr getListEntry(Int32 paramInt);

    /**
     * collectWvEx keeps collectWv's four arguments in the same order and adds a trailing BStr.
     */
    public abstract Int32 collectWv(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, Int32 paramInt2);

    public abstract Int32 collectWvEx(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, Int32 paramInt2, BStr paramBStr3);

    /**
     * fromClipboard takes nothing and returns a string; toClipboard takes a string and returns an
     * Int32.
     */
    public abstract BStr fromClipboard();

    public abstract Int32 toClipboard(BStr paramBStr);

    public abstract Int32 checkObjAcl(Int32 paramInt);

    /**
     * selectTreePathEx keeps the BStr of selectTreePath and adds a second one after it.
     */
    public abstract Int32 selectTreePath(BStr paramBStr);

    public abstract Int32 selectTreePathEx(BStr paramBStr1, BStr paramBStr2);

    public abstract Int32 addLink(Int32 paramInt1, Int32 paramInt2);

    /**
     * Java names are case-sensitive, so this getPopupObjId is a different method from the
     * getPopupObjID accessor in the property run. That accessor also has a setter and declares
     * ComException.
     */
    public abstract Int32 getPopupObjId();

    public abstract Int32 selectWorkArea(Int32 paramInt);

    public abstract Int32 checkPage(Int32 paramInt1, Int32 paramInt2);

    /**
     * movePostboxFile2 keeps the BStr, Int32, Int32 of movePostboxFile and appends a BStr.
     */
    public abstract Int32 movePostboxFile(BStr paramBStr, Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 movePostboxFile2(BStr paramBStr1, Int32 paramInt1, Int32 paramInt2, BStr paramBStr2);

    /**
     * dateToInt and intToDate have mirrored shapes, BStr to Int32 and back. Any numeric form of a
     * date must therefore fit a signed 32-bit range, from -2147483648 to 2147483647.
     */
    public abstract Int32 dateToInt(BStr paramBStr);

    public abstract BStr intToDate(Int32 paramInt);

    /**
     * Both take the same leading Int32. The setter adds a BStr and returns an Int32 rather than
     * void.
     */
    public abstract BStr getReportParam(Int32 paramInt);

    public abstract Int32 setReportParam(Int32 paramInt, BStr paramBStr);

    public abstract Int32 getLastDocId();

    /**
     * This is one of three separate name getters returning a BStr. This one takes an Int32, while
     * getArcName and getArchiveNameEx take nothing.
     */
    public abstract BStr getArchiveName(Int32 paramInt);

    public abstract Int32 startFlow(Int32 paramInt1, Int32 paramInt2);

    /**
     * startFlowEx keeps startFlow's two Int32 arguments and appends two BStr arguments.
     */
    public abstract Int32 startFlowEx(Int32 paramInt1, Int32 paramInt2, BStr paramBStr1, BStr paramBStr2);

    public abstract Int32 getNodeList(Int32 paramInt);

    public abstract Int32 selectNode(Int32 paramInt);

    /**
     * Three Int32 arguments with nothing to tell them apart at compile time.
     */
    public abstract Int32 backup(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3);

    /**
     * readUserProperty and writeUserProperty share a leading Int32. readUser takes an Int32, but
     * writeUser takes nothing, so what it writes must already be held by the COM object.
     */
    public abstract BStr readUserProperty(Int32 paramInt);

    public abstract Int32 writeUserProperty(Int32 paramInt, BStr paramBStr);

    public abstract Int32 readUser(Int32 paramInt);

    public abstract Int32 writeUser();

    /**
     * Seven arguments: four Int32 values then three BStr values. Order within each group is
     * unchecked by the compiler.
     */
    public abstract Int32 promoteAcl(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, BStr paramBStr1, BStr paramBStr2, BStr paramBStr3);

    public abstract Int32 checkIn(BStr paramBStr);

    /**
     * checkInEx keeps checkIn's BStr and appends two more. checkOut, by contrast, takes two Int32
     * values and returns a BStr.
     */
    public abstract Int32 checkInEx(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3);

    public abstract BStr checkOut(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 createViewer(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3);

    /**
     * import is a Java reserved word, so the name needs the trailing underscore.
     */
    public abstract Int32 import_(BStr paramBStr1, Int32 paramInt1, Int32 paramInt2);

    /**
     * Eight arguments: a BStr, three Int32 values, then four BStr values. Only the Int32/BStr
     * boundaries are checked at compile time.
     */
    public abstract Int32 export(BStr paramBStr1, Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4, BStr paramBStr5);

    /**
     * Returns a BStr built from a string and three Int32 values.
     */
    public abstract BStr separateTiffFile(BStr paramBStr, Int32 paramInt1, Int32 paramInt2, Int32 paramInt3);

    public abstract Int32 prepCDR(BStr paramBStr);

    /**
     * getTreePath and removeDocs share the shape Int32, BStr, Int32 and both return a BStr. A call
     * written for one compiles unchanged against the other.
     */
    public abstract BStr getTreePath(Int32 paramInt1, BStr paramBStr, Int32 paramInt2);

    public abstract BStr removeDocs(Int32 paramInt1, BStr paramBStr, Int32 paramInt2);

    public abstract Int32 sendMsg(Int32 paramInt, BStr paramBStr);

    /**
     * Three BStr arguments returning an Int32. Their order is not enforced by the compiler.
     */
    public abstract Int32 login(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3);

    public abstract BStr getArcName();

    /**
     * gotoId and gotoPath take an Int32 and a BStr respectively, and both return an Int32.
     */
    public abstract Int32 gotoId(Int32 paramInt);

    public abstract Int32 gotoPath(BStr paramBStr);

    public abstract BStr getEntryName(Int32 paramInt);

    public abstract Int32 prepareObjectEx(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3);

    public abstract Int32 deleteObj(Int32 paramInt);

    /**
     * getObjFromGuid and getGuidFromObj have mirrored shapes, a string to an Int32 and back.
     */
    public abstract Int32 getObjFromGuid(BStr paramBStr);

    public abstract BStr getGuidFromObj(Int32 paramInt);

    public abstract Int32 checkUpdate(Int32 paramInt);

    /**
     * doEditObject takes nothing; doEditObjectEx takes three Int32 values.
     */
    public abstract Int32 doEditObject();

    public abstract Int32 doEditObjectEx(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3);

    /**
     * getObjFromDocEx adds a second Int32 to getObjFromDoc. getDocFromObj takes two Int32 values
     * in the other direction.
     */
    public abstract Int32 getObjFromDoc(Int32 paramInt);

    public abstract Int32 getObjFromDocEx(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 getDocFromObj(Int32 paramInt1, Int32 paramInt2);

    public abstract BStr getPostDir();

    /**
     * Thirteen arguments mixing seven... arranged as Int32, BStr, three Int32, BStr, six Int32,
     * BStr. The runs of up to six Int32 values can be misordered without any compile error.
     */
    public abstract Int32 addStamp(Int32 paramInt1, BStr paramBStr1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, BStr paramBStr2, Int32 paramInt5, Int32 paramInt6, Int32 paramInt7, Int32 paramInt8, Int32 paramInt9, Int32 paramInt10, BStr paramBStr3);

    /**
     * The note methods grow at the tail. addNote takes Int32, Int32, BStr. addNoteEx adds three
     * Int32 values, addNoteEx2 adds a fourth, and addNoteEx3 adds two more Int32 values and a
     * trailing BStr. A call can move up a level by appending arguments.
     */
    public abstract Int32 addNoteEx3(Int32 paramInt1, Int32 paramInt2, BStr paramBStr1, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5, Int32 paramInt6, Int32 paramInt7, Int32 paramInt8, BStr paramBStr2);

    public abstract Int32 addNoteEx2(Int32 paramInt1, Int32 paramInt2, BStr paramBStr, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5, Int32 paramInt6);

    public abstract Int32 addNoteEx(Int32 paramInt1, Int32 paramInt2, BStr paramBStr, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5);

    public abstract Int32 addNote(Int32 paramInt1, Int32 paramInt2, BStr paramBStr);

    /**
     * updateObject takes nothing. updateDocument takes two Int32 values and a BStr, and
     * updateDocumentEx appends two further BStr values.
     */
    public abstract Int32 updateObject();

    public abstract Int32 updateDocument(Int32 paramInt1, Int32 paramInt2, BStr paramBStr);

    public abstract Int32 updateDocumentEx(Int32 paramInt1, Int32 paramInt2, BStr paramBStr1, BStr paramBStr2, BStr paramBStr3);

    public abstract Int32 getEntryId(Int32 paramInt);

    public abstract Int32 lockObject(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 startScan(Int32 paramInt1, Int32 paramInt2);

    /**
     * ocrClearRect takes nothing and ocrAddRect takes one string. Any rectangles they act on are
     * therefore kept by the COM object between calls.
     */
    public abstract Int32 ocrClearRect();

    public abstract Int32 ocrAddRect(BStr paramBStr);

    public abstract BStr ocrGetText(Int32 paramInt);

    public abstract Int32 ocrAnalyze(BStr paramBStr, Int32 paramInt);

    /**
     * ocrAnalyzeEx keeps ocrAnalyze's BStr and Int32 and appends one Int32.
     */
    public abstract Int32 ocrAnalyzeEx(BStr paramBStr, Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 ocrPattern(Int32 paramInt, BStr paramBStr1, BStr paramBStr2);

    public abstract BStr ocrGetPattern(Int32 paramInt);

    /**
     * lookupHistMD5Ext keeps lookupHistMD5's BStr and appends an Int32. Note the suffix Ext rather
     * than Ex.
     */
    public abstract Int32 lookupHistMD5(BStr paramBStr);

    public abstract Int32 lookupHistMD5Ext(BStr paramBStr, Int32 paramInt);

    public abstract Int32 getHistObj(Int32 paramInt);

    public abstract Int32 getHistDoc(Int32 paramInt);

    /**
     * Both hash methods take a string and return a string, so the digest comes back as text, not
     * bytes.
     */
    public abstract BStr getMD5Hash(BStr paramBStr);

    public abstract BStr getSHA256Hash(BStr paramBStr);

    public abstract BStr getDocRefComment(Int32 paramInt1, Int32 paramInt2);

    /**
     * readObjMask takes an Int32, but writeObjMask takes nothing, so what it writes must already
     * be held by the COM object.
     */
    public abstract Int32 readObjMask(Int32 paramInt);

    public abstract Int32 writeObjMask();

    public abstract Int32 deleteMask(Int32 paramInt);

    public abstract Int32 deleteFlow(Int32 paramInt1, Int32 paramInt2);

    /**
     * The four lookups each map a string to an Int32. lookupDocType alone also takes an Int32.
     */
    public abstract Int32 lookupMaskName(BStr paramBStr);

    public abstract Int32 lookupKeyName(BStr paramBStr);

    public abstract Int32 lookupUserName(BStr paramBStr);

    public abstract Int32 lookupDocType(BStr paramBStr, Int32 paramInt);

    /**
     * readKey and writeKey share a leading Int32. The writer adds a BStr and returns an Int32.
     */
    public abstract BStr readKey(Int32 paramInt);

    public abstract Int32 writeKey(Int32 paramInt, BStr paramBStr);

    public abstract Int32 checkSerNo(BStr paramBStr);

    /**
     * This is an instance method of the interface taking two Int32 values and returning one. It is
     * unrelated to Thread.sleep.
     */
    public abstract Int32 sleep(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 getArcKey();

    /**
     * getLastVersionTimestamp and getLastVersion have the same two-Int32 shape, so a call meant
     * for one compiles against the other.
     */
    public abstract Int32 getLastVersionTimestamp(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 getLastVersion(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 setNewDocNo(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 closeActivateDocDlg(Int32 paramInt);

    public abstract Int32 saveObject(Int32 paramInt);

    /**
     * readWv and writeWv each take one Int32, while deleteWv and editWv each take two.
     */
    public abstract Int32 readWv(Int32 paramInt);

    public abstract Int32 writeWv(Int32 paramInt);

    public abstract Int32 deleteWv(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 editWv(Int32 paramInt1, Int32 paramInt2);

    /**
     * The attribute accessors come in pairs that all take a leading Int32. Getters return a string
     * for the plain, Name and Key forms and an Int32 for Min, Max, Type and Flags. Each setter
     * adds a value of the getter's type and returns an Int32 rather than void.
     */
    public abstract BStr getObjAttrib(Int32 paramInt);

    public abstract Int32 setObjAttrib(Int32 paramInt, BStr paramBStr);

    public abstract BStr getObjAttribName(Int32 paramInt);

    public abstract Int32 setObjAttribName(Int32 paramInt, BStr paramBStr);

    public abstract BStr getObjAttribKey(Int32 paramInt);

    public abstract Int32 setObjAttribKey(Int32 paramInt, BStr paramBStr);

    public abstract Int32 getObjAttribMin(Int32 paramInt);

    public abstract Int32 setObjAttribMin(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 getObjAttribMax(Int32 paramInt);

    public abstract Int32 setObjAttribMax(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 getObjAttribType(Int32 paramInt);

    public abstract Int32 setObjAttribType(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 getObjAttribFlags(Int32 paramInt);

    public abstract Int32 setObjAttribFlags(Int32 paramInt1, Int32 paramInt2);

    /**
     * The two sync-date readers each take an Int32 and return an Int32. writeSyncDates takes three
     * Int32 values.
     */
    public abstract Int32 readLocalSyncDate(Int32 paramInt);

    public abstract Int32 readRemoteSyncDate(Int32 paramInt);

    public abstract Int32 writeSyncDates(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3);

    /**
     * Four Int32 arguments with no compile-time check on their order.
     */
    public abstract Int32 insertRef(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4);

    public abstract Int32 addPostboxFile(BStr paramBStr);

    public abstract Int32 insertDocAttachment(Int32 paramInt, BStr paramBStr);

    /**
     * insertDocAttachmentEx keeps insertDocAttachment's Int32 and BStr and appends two more BStr
     * values.
     */
    public abstract Int32 insertDocAttachmentEx(Int32 paramInt, BStr paramBStr1, BStr paramBStr2, BStr paramBStr3);

    public abstract Int32 insertVTRep(Int32 paramInt1, Int32 paramInt2, BStr paramBStr);

    public abstract Int32 moveToArchive(BStr paramBStr);

    /**
     * moveToArchiveEx keeps moveToArchive's BStr and appends two more. updatePostboxEx, by
     * contrast, adds two Int32 values to a no-argument base.
     */
    public abstract Int32 moveToArchiveEx(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3);

    public abstract Int32 updatePostbox();

    public abstract Int32 updatePostboxEx(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 status(BStr paramBStr);

    public abstract Int32 rotateFile(BStr paramBStr, Int32 paramInt);

    /**
     * rotateFileExt keeps rotateFile's BStr and Int32 and appends a second Int32.
     */
    public abstract Int32 rotateFileExt(BStr paramBStr, Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 analyzeFile(BStr paramBStr1, BStr paramBStr2, Int32 paramInt);

    public abstract Int32 lookupIndex(BStr paramBStr);

    public abstract BStr getDocumentPath(Int32 paramInt1, Int32 paramInt2);

    /**
     * getDocumentPathVersion keeps getDocumentPath's two Int32 values and appends a third.
     */
    public abstract BStr getDocumentPathVersion(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3);

    public abstract Int32 changeKey(Int32 paramInt1, Int32 paramInt2);

    /**
     * version takes nothing and returns an Int32.
     */
    public abstract Int32 version();

    public abstract Int32 selectView(Int32 paramInt);

    public abstract Int32 selectLine(Int32 paramInt);

    public abstract Int32 unSelectLine(Int32 paramInt);

    /**
     * The postbox selection methods mirror those for search-list and archive-list lines: select,
     * unselect and a selected-test each take one Int32. Postbox lines also have an Ex selector and
     * select-all/unselect-all methods but no Id method. The other lists have Id methods instead.
     */
    public abstract Int32 selectPostBoxLine(Int32 paramInt);

    public abstract Int32 selectPostBoxLineEx(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 unSelectPostBoxLine(Int32 paramInt);

    public abstract Int32 postBoxLineSelected(Int32 paramInt);

    public abstract Int32 selectAllPostBoxLines();

    public abstract Int32 unSelectAllPostBoxLines();

    /**
     * selectSearchListLine, unSelectSearchListLine, searchListLineSelected and searchListLineId
     * all share the single-Int32-to-Int32 shape, so the compiler cannot catch a call to the wrong
     * one.
     */
    public abstract Int32 selectSearchListLine(Int32 paramInt);

    public abstract Int32 unSelectSearchListLine(Int32 paramInt);

    public abstract Int32 searchListLineSelected(Int32 paramInt);

    public abstract Int32 searchListLineId(Int32 paramInt);

    public abstract Int32 selectArcListLine(Int32 paramInt);

    public abstract Int32 unSelectArcListLine(Int32 paramInt);

    public abstract Int32 arcListLineSelected(Int32 paramInt);

    public abstract Int32 arcListLineId(Int32 paramInt);

    /**
     * The three store methods take nothing and return an Int32. Whatever they store must already
     * be held by the COM object.
     */
    public abstract Int32 storeDirect();

    public abstract Int32 storeKeyword();

    public abstract Int32 storeMulti();

    public abstract Int32 mergePostPages();

    /**
     * These four node methods take no arguments, so any current node they move from or select is
     * held by the COM object.
     */
    public abstract Int32 openChildNodes();

    public abstract Int32 getChildNode();

    public abstract Int32 selectCurrentNode();

    public abstract Int32 selectRootNode();

    public abstract Int32 translateForm();

    public abstract Int32 runEloScript(BStr paramBStr);

    /**
     * doExecuteEx keeps doExecute's BStr and appends three more strings and an Int32.
     */
    public abstract Int32 doExecute(BStr paramBStr);

    public abstract Int32 doExecuteEx(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4, Int32 paramInt);

    /**
     * A void method with no throws clause, so the caller gets no result from it.
     */
    public abstract void bringToFront();

    public abstract Int32 eloWindow(BStr paramBStr);

    public abstract BStr collectChildList(Int32 paramInt);

    public abstract Int32 collectPropertyFile(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, Int32 paramInt);

    public abstract Int32 readColorInfo(Int32 paramInt);

    public abstract Int32 writeColorInfo(Int32 paramInt);

    /**
     * The search entry points differ in arguments. doSearch and doInvisibleSearch take nothing.
     * doSearchSel takes a string. doSearchEx and doFullTextSearch take a string and an Int32.
     */
    public abstract Int32 doSearchEx(BStr paramBStr, Int32 paramInt);

    public abstract Int32 doSearchSel(BStr paramBStr);

    public abstract Int32 doSearch();

    public abstract Int32 doInvisibleSearch();

    public abstract Int32 doFullTextSearch(BStr paramBStr, Int32 paramInt);

    public abstract Int32 sortSearchList(Int32 paramInt1, Int32 paramInt2);

    /**
     * setCookie takes two strings and getCookie one. The two calls match up only if the first
     * string plays the same role in both.
     */
    public abstract Int32 setCookie(BStr paramBStr1, BStr paramBStr2);

    public abstract BStr getCookie(BStr paramBStr);

    /**
     * Void with no declared exception, so the caller receives nothing back.
     */
    public abstract void debugOut(BStr paramBStr);

    public abstract BStr loadUserName(Int32 paramInt);

    public abstract Int32 findUser(BStr paramBStr);

    public abstract Int32 findUserEx(BStr paramBStr, Int32 paramInt);

    /**
     * selectUser and selectUserEx take the same Int32 but return an Int32 and a BStr respectively.
     */
    public abstract Int32 selectUser(Int32 paramInt);

    public abstract BStr selectUserEx(Int32 paramInt);

    public abstract Int32 findFlowTemplate(BStr paramBStr);

    public abstract Int32 activateFlow(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, BStr paramBStr);

    public abstract Int32 doRegel(Int32 paramInt);

    public abstract BStr getAZSegment(Int32 paramInt);

    public abstract Int32 setAZSegment(Int32 paramInt, BStr paramBStr);

    public abstract BStr selList(BStr paramBStr);

    public abstract BStr getCounterList();

    /**
     * createCounter and getCounter share the shape BStr, Int32 to Int32, so swapping the method
     * name compiles silently.
     */
    public abstract Int32 createCounter(BStr paramBStr, Int32 paramInt);

    public abstract Int32 getCounter(BStr paramBStr, Int32 paramInt);

    public abstract Int32 clickOn(BStr paramBStr);

    /**
     * Six arguments: an Int32, two BStr values, then three Int32 values.
     */
    public abstract Int32 printDocument(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4);

    /**
     * findFirstWv takes an Int32 and findNextWv takes nothing. Any position findNextWv continues
     * from is held by the COM object.
     */
    public abstract Int32 findFirstWv(Int32 paramInt);

    public abstract Int32 findNextWv();

    public abstract Int32 reloadWv();

    public abstract Int32 deleteWvLine(Int32 paramInt);

    public abstract Int32 wvListInvalidate();

    /**
     * readBarcodes takes two strings and two Int32 values. getBarcode then takes one Int32 and
     * returns a string.
     */
    public abstract Int32 readBarcodes(BStr paramBStr1, BStr paramBStr2, Int32 paramInt1, Int32 paramInt2);

    public abstract BStr getBarcode(Int32 paramInt);

    public abstract Int32 selectDocumentMask();

    public abstract Int32 showDocInverted();

    public abstract Int32 saveDocumentZoomed(BStr paramBStr, Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 saveDocumentPage(BStr paramBStr, Int32 paramInt1, Int32 paramInt2);

    /**
     * These two break Java's lower-case method naming, so calls must match the capitalised
     * spelling exactly. Both take nothing.
     */
    public abstract Int32 OCRInit();

    public abstract Int32 OCRExit();

    public abstract Int32 getDocumentOrientation(BStr paramBStr, Int32 paramInt);

    public abstract Int32 orientFile(BStr paramBStr);

    public abstract Int32 showBCRForm();

    public abstract Int32 showBCRMessage(BStr paramBStr, Int32 paramInt);

    /**
     * The check-in/out variants do not simply grow at the tail. doCheckInOut takes Int32, five
     * BStr, then two Int32. doCheckInOut2 takes a sixth BStr where the first form has its first
     * trailing Int32, and ends with one Int32. doCheckInOut3 follows doCheckInOut2's six strings
     * with two Int32 values and a BStr. Moving between them means remapping arguments, not just
     * appending.
     */
    public abstract Int32 doCheckInOut(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4, BStr paramBStr5, Int32 paramInt2, Int32 paramInt3);

    /**
     * The archive-tree variants grow at the tail. The base takes Int32, BStr, Int32, Int32. The Ex
     * form adds an Int32, form 3 adds another, and form 4 adds a BStr after those.
     */
    public abstract Int32 doSelArcTree(Int32 paramInt1, BStr paramBStr, Int32 paramInt2, Int32 paramInt3);

    public abstract Int32 doSelArcTreeEx(Int32 paramInt1, BStr paramBStr, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4);

    public abstract Int32 doSelArcTree3(Int32 paramInt1, BStr paramBStr, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5);

    public abstract Int32 doSelArcTree4(Int32 paramInt1, BStr paramBStr1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5, BStr paramBStr2);

    public abstract Int32 doCheckInOut2(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4, BStr paramBStr5, BStr paramBStr6, Int32 paramInt2);

    public abstract Int32 doCheckInOut3(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4, BStr paramBStr5, BStr paramBStr6, Int32 paramInt2, Int32 paramInt3, BStr paramBStr7);

    /**
     * setScriptButton and getScriptButton share the two leading Int32 values. The setter inserts a
     * BStr and an Int32 after them and returns an Int32.
     */
    public abstract Int32 setScriptButton(Int32 paramInt1, Int32 paramInt2, BStr paramBStr, Int32 paramInt3);

    public abstract BStr getScriptButton(Int32 paramInt1, Int32 paramInt2);

    public abstract Int32 setScriptMenu(Int32 paramInt, BStr paramBStr);

    public abstract Int32 importScript(BStr paramBStr, Int32 paramInt);

    /**
     * The dialog methods take no dialog handle. createAutoDlg takes a string, addAutoDlgControl
     * two Int32 values and two strings, showAutoDlg nothing, and getAutoDlgValue an Int32. Any
     * dialog they share is held by the COM object. The property run also holds getAutoDlgResult
     * and setAutoDlgResult.
     */
    public abstract Int32 createAutoDlg(BStr paramBStr);

    public abstract Int32 addAutoDlgControl(Int32 paramInt1, Int32 paramInt2, BStr paramBStr1, BStr paramBStr2);

    public abstract Int32 showAutoDlg();

    public abstract BStr getAutoDlgValue(Int32 paramInt);

    public abstract Int32 mergeImages(BStr paramBStr1, BStr paramBStr2, Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5);

    /**
     * mergeImagesEx keeps mergeImages' two strings and five Int32 values and appends a sixth
     * Int32.
     */
    public abstract Int32 mergeImagesEx(BStr paramBStr1, BStr paramBStr2, Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, Int32 paramInt5, Int32 paramInt6);

    public abstract Int32 openSaveDialog(Int32 paramInt);

    public abstract BStr createStructure(BStr paramBStr, Int32 paramInt);

    /**
     * setScriptEvent takes two strings and an Int32. getScriptEvent takes one string and an Int32
     * and returns a string.
     */
    public abstract Int32 setScriptEvent(BStr paramBStr1, BStr paramBStr2, Int32 paramInt);

    public abstract BStr getScriptEvent(BStr paramBStr, Int32 paramInt);

    public abstract Int32 printDocList(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, Int32 paramInt);

    public abstract BStr archivSelectDlg(BStr paramBStr1, BStr paramBStr2, Int32 paramInt);

    public abstract Int32 removeRef(Int32 paramInt1, Int32 paramInt2);

    public abstract BStr getObjRef(Int32 paramInt1, Int32 paramInt2);

    /**
     * Returns a BStr, like setMaskLineAcl further down. Callers of these ACL changes get text
     * back, not an Int32.
     */
    public abstract BStr changeObjAcl(Int32 paramInt1, BStr paramBStr, Int32 paramInt2);

    /**
     * showBuzzList is void, editBuzzList returns an Int32, and getBuzzListResult takes nothing.
     * The result must therefore be held by the COM object between calls.
     */
    public abstract void showBuzzList(BStr paramBStr);

    public abstract Int32 editBuzzList(BStr paramBStr);

    public abstract BStr getBuzzListResult();

    /**
     * confirmWorkflowEx is not a tail extension of confirmWorkflow. It takes four Int32 values,
     * two strings, then two Int32 values, while confirmWorkflow takes an Int32, two strings and
     * two Int32 values.
     */
    public abstract Int32 confirmWorkflow(Int32 paramInt1, BStr paramBStr1, BStr paramBStr2, Int32 paramInt2, Int32 paramInt3);

    public abstract Int32 confirmWorkflowEx(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4, BStr paramBStr1, BStr paramBStr2, Int32 paramInt5, Int32 paramInt6);

    public abstract Int32 delayWorkflow(Int32 paramInt1, BStr paramBStr, Int32 paramInt2);

    public abstract Int32 doNextNodesAgain();

    public abstract BStr collectLinks(Int32 paramInt1, Int32 paramInt2);

    /**
     * Both are void with no arguments and no declared exception.
     */
    public abstract void hideEditDlg();

    public abstract void unHideEditDlg();

    public abstract Int32 addSignature(Int32 paramInt, BStr paramBStr);

    public abstract Int32 assignWorkflowUser(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3);

    /**
     * Four Int32 arguments with no compile-time check on their order.
     */
    public abstract Int32 readWFNode(Int32 paramInt1, Int32 paramInt2, Int32 paramInt3, Int32 paramInt4);

    public abstract Int32 cancelWorkflow(Int32 paramInt);

    public abstract Int32 cancelObjWorkflows(Int32 paramInt);

    public abstract Int32 resetFlowNode();

    public abstract Int32 activateFlowNode();

    /**
     * getMaskLineAcl and setMaskLineAcl share the leading Int32, and both return a string.
     */
    public abstract BStr getMaskLineAcl(Int32 paramInt);

    public abstract BStr setMaskLineAcl(Int32 paramInt, BStr paramBStr);

    /**
     * These image and view getters take nothing and declare no exception, unlike the property-run
     * getters, which declare ComException.
     */
    public abstract Int32 getPageCount();

    public abstract Int32 getActivePageNumber();

    public abstract Int32 getImageWidth();

    public abstract Int32 getImageHeight();

    public abstract Int32 getImageColorDepth();

    public abstract Int32 getImageXResolution();

    public abstract Int32 getImageYResolution();

    public abstract Int32 getPostViewLeft();

    public abstract Int32 getPostViewTop();

    public abstract Int32 getPostViewWidth();

    public abstract Int32 getPostViewHeight();

    public abstract BStr getUILanguage();

    /**
     * findFirstNote and findNextNote take nothing, and neither do updateNote and deleteNote.
     * Whichever note they act on is held by the COM object.
     */
    public abstract Int32 findFirstNote();

    public abstract Int32 findNextNote();

    public abstract Int32 updateNote();

    public abstract Int32 deleteNote();

    public abstract Int32 pasteOleInfo();

    public abstract Int32 getDocExtMask(BStr paramBStr);

    /**
     * This no-argument getter is separate from getObjMaskNoProperty in the property run. The
     * setter for that property is named setObjMaskNo, so it pairs by name with this method but by
     * placement with the Property getter.
     */
    public abstract Int32 getObjMaskNo();

    /**
     * The Wv list line methods follow the same single-Int32 select, unselect, selected-test and Id
     * pattern as the search and archive lists.
     */
    public abstract Int32 selectWvListLine(Int32 paramInt);

    public abstract Int32 unSelectWvListLine(Int32 paramInt);

    public abstract Int32 wvListLineSelected(Int32 paramInt);

    public abstract Int32 wvListLineId(Int32 paramInt);

    public abstract Int32 resetScriptCfg(Int32 paramInt);

    /**
     * The ribbon methods grow in strings: the tab takes two BStr values, the group three and the
     * button four, each followed by one Int32.
     */
    public abstract Int32 addRibbonTab(BStr paramBStr1, BStr paramBStr2, Int32 paramInt);

    public abstract Int32 addRibbonGroup(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, Int32 paramInt);

    public abstract Int32 addRibbonButton(BStr paramBStr1, BStr paramBStr2, BStr paramBStr3, BStr paramBStr4, Int32 paramInt);

    /**
     * Eight arguments: BStr, Int32, BStr, Int32, then four BStr values. The four trailing strings
     * can be reordered without a compile error.
     */
    public abstract Int32 sendELOasRequest(BStr paramBStr1, Int32 paramInt1, BStr paramBStr2, Int32 paramInt2, BStr paramBStr3, BStr paramBStr4, BStr paramBStr5, BStr paramBStr6);

    public abstract Int32 deleteDocumentVersions(Int32 paramInt, BStr paramBStr);

    /**
     * Two strings then an Int32, returning an Int32.
     */
    public abstract Int32 msgBox(BStr paramBStr1, BStr paramBStr2, Int32 paramInt);

    /**
     * This is the first member with a throws clause. Its getter just below has none, so the two
     * calls of this pair differ in what their signatures declare.
     */
    public abstract void setELOText(BStr paramBStr, Int32 paramInt)
            throws ComException;

    public abstract BStr getELOText(Int32 paramInt);

    /**
     * Takes a string and two Int32 values, with no declared exception.
     */
    public abstract Int32 doISearch(BStr paramBStr, Int32 paramInt1, Int32 paramInt2);

    /**
     * From here through setObjGuid, each member declares ComException, each setter is void, and
     * each getter returns an Int32 or a BStr. Most getters take no argument. getOpenSave and
     * getPrintDocListTabs take an Int32 selector, which their setters repeat before the value.
     */
    public abstract Int32 getGovReqId()
            throws ComException;

    public abstract void setGovReqId(Int32 paramInt)
            throws ComException;

    public abstract Int32 getGovReqStatus()
            throws ComException;

    public abstract void setGovReqStatus(Int32 paramInt)
            throws ComException;

    public abstract Int32 getGovReqPrio()
            throws ComException;

    public abstract void setGovReqPrio(Int32 paramInt)
            throws ComException;

    public abstract Int32 getGovObjId()
            throws ComException;

    public abstract void setGovObjId(Int32 paramInt)
            throws ComException;

    public abstract Int32 getGovOwner()
            throws ComException;

    public abstract void setGovOwner(Int32 paramInt)
            throws ComException;

    public abstract Int32 getGovSender()
            throws ComException;

    public abstract void setGovSender(Int32 paramInt)
            throws ComException;

    public abstract BStr getGovReqDate()
            throws ComException;

    public abstract void setGovReqDate(BStr paramBStr)
            throws ComException;

    public abstract BStr getGovRetDate()
            throws ComException;

    public abstract void setGovRetDate(BStr paramBStr)
            throws ComException;

    public abstract BStr getGovDueDate()
            throws ComException;

    public abstract void setGovDueDate(BStr paramBStr)
            throws ComException;

    /**
     * The getter returns an Int32 and the setter takes the same type. No range check is declared
     * on the Java side.
     */
    public abstract Int32 getMaxResultSet()
            throws ComException;

    public abstract void setMaxResultSet(Int32 paramInt)
            throws ComException;

    /**
     * These flags are separate from the getUserFlags2 and setUserFlags2 pair declared later with
     * the same Int32 shape.
     */
    public abstract Int32 getUserFlags()
            throws ComException;

    public abstract void setUserFlags(Int32 paramInt)
            throws ComException;

    public abstract BStr getUserGroups()
            throws ComException;

    public abstract void setUserGroups(BStr paramBStr)
            throws ComException;

    public abstract BStr getUserKeys()
            throws ComException;

    public abstract void setUserKeys(BStr paramBStr)
            throws ComException;

    public abstract Int32 getUserParent()
            throws ComException;

    public abstract void setUserParent(Int32 paramInt)
            throws ComException;

    public abstract Int32 getUserGroup()
            throws ComException;

    public abstract void setUserGroup(Int32 paramInt)
            throws ComException;

    public abstract BStr getBackupPath()
            throws ComException;

    public abstract void setBackupPath(BStr paramBStr)
            throws ComException;

    public abstract BStr getLookupDelimiter()
            throws ComException;

    public abstract void setLookupDelimiter(BStr paramBStr)
            throws ComException;

    /**
     * The user name and password are carried as BStr values and written by void setters, so a
     * setter reports nothing back through its return type.
     */
    public abstract BStr getUserName()
            throws ComException;

    public abstract void setUserName(BStr paramBStr)
            throws ComException;

    public abstract BStr getUserPwd()
            throws ComException;

    public abstract void setUserPwd(BStr paramBStr)
            throws ComException;

    public abstract Int32 getUserId()
            throws ComException;

    public abstract void setUserId(Int32 paramInt)
            throws ComException;

    public abstract BStr getActivePostFile()
            throws ComException;

    public abstract void setActivePostFile(BStr paramBStr)
            throws ComException;

    public abstract BStr getTextParam()
            throws ComException;

    public abstract void setTextParam(BStr paramBStr)
            throws ComException;

    public abstract BStr getObjShort()
            throws ComException;

    public abstract void setObjShort(BStr paramBStr)
            throws ComException;

    public abstract BStr getFilterText()
            throws ComException;

    public abstract void setFilterText(BStr paramBStr)
            throws ComException;

    public abstract BStr getObjBarcodeInfo()
            throws ComException;

    public abstract void setObjBarcodeInfo(BStr paramBStr)
            throws ComException;

    public abstract BStr getObjSReg()
            throws ComException;

    public abstract void setObjSReg(BStr paramBStr)
            throws ComException;

    public abstract BStr getObjAcl()
            throws ComException;

    public abstract void setObjAcl(BStr paramBStr)
            throws ComException;

    /**
     * getObjGuiid and getObjGuid are two different methods. Only getObjGuid has a setter,
     * setObjGuid, declared at the very end of the property run.
     */
    public abstract BStr getObjGuiid()
            throws ComException;

    public abstract BStr getObjGuid()
            throws ComException;

    public abstract BStr getObjMemo()
            throws ComException;

    public abstract void setObjMemo(BStr paramBStr)
            throws ComException;

    public abstract BStr getObjMemoInfo()
            throws ComException;

    public abstract void setObjMemoInfo(BStr paramBStr)
            throws ComException;

    /**
     * Each date property here is a BStr, not an Int32, so the date reaches the caller as text.
     */
    public abstract BStr getObjIDate()
            throws ComException;

    public abstract void setObjIDate(BStr paramBStr)
            throws ComException;

    public abstract BStr getFulltextSearchText()
            throws ComException;

    public abstract void setFulltextSearchText(BStr paramBStr)
            throws ComException;

    public abstract BStr getObjSIDate()
            throws ComException;

    public abstract void setObjSIDate(BStr paramBStr)
            throws ComException;

    public abstract BStr getObjXDate()
            throws ComException;

    public abstract void setObjXDate(BStr paramBStr)
            throws ComException;

    public abstract BStr getObjSDate()
            throws ComException;

    public abstract void setObjSDate(BStr paramBStr)
            throws ComException;

    public abstract BStr getObjVDate()
            throws ComException;

    public abstract void setObjVDate(BStr paramBStr)
            throws ComException;

    public abstract BStr getObjSVDate()
            throws ComException;

    public abstract void setObjSVDate(BStr paramBStr)
            throws ComException;

    /**
     * These object properties all use Int32 for both getter and setter.
     */
    public abstract Int32 getObjMainParent()
            throws ComException;

    public abstract void setObjMainParent(Int32 paramInt)
            throws ComException;

    public abstract Int32 getObjStatus()
            throws ComException;

    public abstract void setObjStatus(Int32 paramInt)
            throws ComException;

    public abstract Int32 getDocKey()
            throws ComException;

    public abstract void setDocKey(Int32 paramInt)
            throws ComException;

    public abstract Int32 getDocKind()
            throws ComException;

    public abstract void setDocKind(Int32 paramInt)
            throws ComException;

    public abstract Int32 getDocId()
            throws ComException;

    public abstract void setDocId(Int32 paramInt)
            throws ComException;

    public abstract Int32 getAttId()
            throws ComException;

    public abstract void setAttId(Int32 paramInt)
            throws ComException;

    public abstract Int32 getSigId()
            throws ComException;

    public abstract void setSigId(Int32 paramInt)
            throws ComException;

    public abstract Int32 getDocPath()
            throws ComException;

    public abstract void setDocPath(Int32 paramInt)
            throws ComException;

    public abstract Int32 getDocTPathProperty()
            throws ComException;

    public abstract void setDocTPathProperty(Int32 paramInt)
            throws ComException;

    public abstract Int32 getObjType()
            throws ComException;

    public abstract void setObjType(Int32 paramInt)
            throws ComException;

    public abstract Int32 getObjTypeEx()
            throws ComException;

    public abstract void setObjTypeEx(Int32 paramInt)
            throws ComException;

    public abstract Int32 getObjInfo()
            throws ComException;

    public abstract void setObjInfo(Int32 paramInt)
            throws ComException;

    public abstract Int32 getObjKey()
            throws ComException;

    public abstract void setObjKey(Int32 paramInt)
            throws ComException;

    public abstract Int32 getObjOwner()
            throws ComException;

    public abstract void setObjOwner(Int32 paramInt)
            throws ComException;

    /**
     * Read-only in this run. The void setter setObjLock sits at the top of the interface, without
     * a throws clause.
     */
    public abstract Int32 getObjLock()
            throws ComException;

    public abstract BStr getObjIndex()
            throws ComException;

    public abstract void setObjIndex(BStr paramBStr)
            throws ComException;

    public abstract BStr getObjMIndex()
            throws ComException;

    public abstract void setObjMIndex(BStr paramBStr)
            throws ComException;

    public abstract BStr getObjMName()
            throws ComException;

    public abstract void setObjMName(BStr paramBStr)
            throws ComException;

    public abstract Int32 getObjFlags()
            throws ComException;

    public abstract void setObjFlags(Int32 paramInt)
            throws ComException;

    public abstract Int32 getMaskFlags()
            throws ComException;

    public abstract void setMaskFlags(Int32 paramInt)
            throws ComException;

    public abstract Int32 getMaskKey()
            throws ComException;

    public abstract void setMaskKey(Int32 paramInt)
            throws ComException;

    public abstract Int32 getActionKey()
            throws ComException;

    public abstract void setActionKey(Int32 paramInt)
            throws ComException;

    public abstract Int32 getScriptActionKey()
            throws ComException;

    public abstract void setScriptActionKey(Int32 paramInt)
            throws ComException;

    /**
     * These node getters have no setters. The node properties that follow, from getNodeType on, do
     * come in pairs.
     */
    public abstract Int32 getNodeAvailable()
            throws ComException;

    public abstract BStr getNodeFlowName()
            throws ComException;

    public abstract Int32 getNodeAction()
            throws ComException;

    public abstract Int32 getNodeFlowID()
            throws ComException;

    public abstract Int32 getNodeID()
            throws ComException;

    public abstract Int32 getNodeDepartment()
            throws ComException;

    public abstract Int32 getNodeType()
            throws ComException;

    public abstract void setNodeType(Int32 paramInt)
            throws ComException;

    public abstract Int32 getNodePrio()
            throws ComException;

    public abstract void setNodePrio(Int32 paramInt)
            throws ComException;

    public abstract Int32 getNodeUser()
            throws ComException;

    public abstract void setNodeUser(Int32 paramInt)
            throws ComException;

    /**
     * The terminate and activate dates are read-only, while the delay dates below can be set.
     */
    public abstract BStr getNodeTerminateDate()
            throws ComException;

    public abstract BStr getNodeActivateDate()
            throws ComException;

    public abstract BStr getNodeName()
            throws ComException;

    public abstract void setNodeName(BStr paramBStr)
            throws ComException;

    public abstract BStr getNodeDelayDate()
            throws ComException;

    public abstract void setNodeDelayDate(BStr paramBStr)
            throws ComException;

    public abstract BStr getNodeUserDelayDate()
            throws ComException;

    public abstract void setNodeUserDelayDate(BStr paramBStr)
            throws ComException;

    public abstract BStr getActivity()
            throws ComException;

    public abstract void setActivity(BStr paramBStr)
            throws ComException;

    public abstract BStr getUserTerminate()
            throws ComException;

    public abstract void setUserTerminate(BStr paramBStr)
            throws ComException;

    public abstract BStr getNodeComment()
            throws ComException;

    public abstract void setNodeComment(BStr paramBStr)
            throws ComException;

    public abstract Int32 getNodeAlertWait()
            throws ComException;

    public abstract void setNodeAlertWait(Int32 paramInt)
            throws ComException;

    public abstract Int32 getNodeAlertFromBegin()
            throws ComException;

    public abstract void setNodeAlertFromBegin(Int32 paramInt)
            throws ComException;

    public abstract Int32 getNodeAlertUser()
            throws ComException;

    public abstract void setNodeAlertUser(Int32 paramInt)
            throws ComException;

    public abstract BStr getNodeYesNoCondition()
            throws ComException;

    public abstract void setNodeYesNoCondition(BStr paramBStr)
            throws ComException;

    public abstract BStr getNodeActivateScript()
            throws ComException;

    public abstract void setNodeActivateScript(BStr paramBStr)
            throws ComException;

    public abstract BStr getNodeTerminateScript()
            throws ComException;

    public abstract void setNodeTerminateScript(BStr paramBStr)
            throws ComException;

    public abstract Int32 getNodeAllowActivate()
            throws ComException;

    public abstract void setNodeAllowActivate(Int32 paramInt)
            throws ComException;

    /**
     * The matching setter, setNodeObjectID, is declared much later, just before
     * setSearchListColumns.
     */
    public abstract Int32 getNodeObjectID()
            throws ComException;

    public abstract Int32 getOfficeMaskNo()
            throws ComException;

    public abstract void setOfficeMaskNo(Int32 paramInt)
            throws ComException;

    /**
     * Read-only, with no setter anywhere in the interface.
     */
    public abstract Int32 getArchiveDepth()
            throws ComException;

    /**
     * The getter carries a Property suffix and its setter does not, while a separate no-argument
     * getObjMaskNo without a throws clause exists among the operations.
     */
    public abstract Int32 getObjMaskNoProperty()
            throws ComException;

    public abstract void setObjMaskNo(Int32 paramInt)
            throws ComException;

    public abstract Int32 getEditDlgActive()
            throws ComException;

    public abstract void setEditDlgActive(Int32 paramInt)
            throws ComException;

    public abstract Int32 getOfficeWnd()
            throws ComException;

    public abstract void setOfficeWnd(Int32 paramInt)
            throws ComException;

    public abstract BStr getViewFileName()
            throws ComException;

    public abstract void setViewFileName(BStr paramBStr)
            throws ComException;

    public abstract BStr getCheckInOutFileName()
            throws ComException;

    public abstract void setCheckInOutFileName(BStr paramBStr)
            throws ComException;

    /**
     * Read-only, unlike the check-in/out file name pair just above.
     */
    public abstract Int32 getCheckInOutObjID()
            throws ComException;

    /**
     * The setter for this string, setAutoDlgResult, is declared near the end of the property run.
     */
    public abstract BStr getAutoDlgResult()
            throws ComException;

    public abstract Int32 getWindowState()
            throws ComException;

    public abstract void setWindowState(Int32 paramInt)
            throws ComException;

    public abstract Int32 getMinDocLevel()
            throws ComException;

    public abstract void setMinDocLevel(Int32 paramInt)
            throws ComException;

    /**
     * Among the workflow properties, name, comment and owner are read-only, while flow name and
     * status also have setters.
     */
    public abstract BStr getWFName()
            throws ComException;

    public abstract BStr getWFFlowName()
            throws ComException;

    public abstract void setWFFlowName(BStr paramBStr)
            throws ComException;

    public abstract BStr getWFComment()
            throws ComException;

    public abstract BStr getWFOwner()
            throws ComException;

    public abstract BStr getWFStatus()
            throws ComException;

    public abstract void setWFStatus(BStr paramBStr)
            throws ComException;

    /**
     * These three getters have no setters.
     */
    public abstract Int32 getWVNew()
            throws ComException;

    public abstract BStr getOutlookName()
            throws ComException;

    public abstract BStr getDelOutlookName()
            throws ComException;

    public abstract BStr getNoteText()
            throws ComException;

    public abstract void setNoteText(BStr paramBStr)
            throws ComException;

    public abstract Int32 getNoteType()
            throws ComException;

    public abstract void setNoteType(Int32 paramInt)
            throws ComException;

    public abstract Int32 getNoteOwner()
            throws ComException;

    public abstract void setNoteOwner(Int32 paramInt)
            throws ComException;

    public abstract Int32 getNoteId()
            throws ComException;

    public abstract void setNoteId(Int32 paramInt)
            throws ComException;

    public abstract Int32 getNoteParentId()
            throws ComException;

    public abstract void setNoteParentId(Int32 paramInt)
            throws ComException;

    public abstract Int32 getOkEnabled()
            throws ComException;

    public abstract void setOkEnabled(Int32 paramInt)
            throws ComException;

    /**
     * Differs only in letter case from the operation getPopupObjId, so both exist as separate
     * methods.
     */
    public abstract Int32 getPopupObjID()
            throws ComException;

    public abstract void setPopupObjID(Int32 paramInt)
            throws ComException;

    public abstract Int32 getWFMode()
            throws ComException;

    public abstract void setWFMode(Int32 paramInt)
            throws ComException;

    public abstract Int32 getIsWFLine()
            throws ComException;

    public abstract void setIsWFLine(Int32 paramInt)
            throws ComException;

    /**
     * The setter, setSearchListColumns, is declared later, after setNodeObjectID.
     */
    public abstract BStr getSearchListColumns()
            throws ComException;

    public abstract Int32 getWvIdent()
            throws ComException;

    public abstract void setWvIdent(Int32 paramInt)
            throws ComException;

    public abstract Int32 getWvParent()
            throws ComException;

    public abstract void setWvParent(Int32 paramInt)
            throws ComException;

    public abstract Int32 getWvUserOwner()
            throws ComException;

    public abstract void setWvUserOwner(Int32 paramInt)
            throws ComException;

    public abstract Int32 getWvUserFrom()
            throws ComException;

    public abstract void setWvUserFrom(Int32 paramInt)
            throws ComException;

    public abstract BStr getWvDate()
            throws ComException;

    public abstract void setWvDate(BStr paramBStr)
            throws ComException;

    public abstract BStr getWvCreateDate()
            throws ComException;

    public abstract void setWvCreateDate(BStr paramBStr)
            throws ComException;

    public abstract Int32 getWvPrio()
            throws ComException;

    public abstract void setWvPrio(Int32 paramInt)
            throws ComException;

    public abstract Int32 getWvParentType()
            throws ComException;

    public abstract void setWvParentType(Int32 paramInt)
            throws ComException;

    public abstract Int32 getWvParentTypeEx()
            throws ComException;

    public abstract void setWvParentTypeEx(Int32 paramInt)
            throws ComException;

    public abstract BStr getWvShort()
            throws ComException;

    public abstract void setWvShort(BStr paramBStr)
            throws ComException;

    public abstract BStr getWvDesc()
            throws ComException;

    public abstract void setWvDesc(BStr paramBStr)
            throws ComException;

    public abstract BStr getWvDueDate()
            throws ComException;

    public abstract void setWvDueDate(BStr paramBStr)
            throws ComException;

    public abstract Int32 getWvActionCode()
            throws ComException;

    public abstract void setWvActionCode(Int32 paramInt)
            throws ComException;

    public abstract Int32 getColorNo()
            throws ComException;

    public abstract void setColorNo(Int32 paramInt)
            throws ComException;

    public abstract Int32 getColorInfo()
            throws ComException;

    public abstract void setColorInfo(Int32 paramInt)
            throws ComException;

    public abstract BStr getColorName()
            throws ComException;

    public abstract void setColorName(BStr paramBStr)
            throws ComException;

    /**
     * The setter, setActiveUserId, appears later, between setUserFlags2 and setAutoDlgResult.
     */
    public abstract Int32 getActiveUserId()
            throws ComException;

    /**
     * Indexed by an Int32: the getter takes the index, and the setter repeats it before the BStr
     * value.
     */
    public abstract BStr getOpenSave(Int32 paramInt)
            throws ComException;

    public abstract void setOpenSave(Int32 paramInt, BStr paramBStr)
            throws ComException;

    /**
     * Also indexed: the setter's first Int32 is the index and the second is the value.
     */
    public abstract Int32 getPrintDocListTabs(Int32 paramInt)
            throws ComException;

    public abstract void setPrintDocListTabs(Int32 paramInt1, Int32 paramInt2)
            throws ComException;

    public abstract Int32 getLimitFolderMode()
            throws ComException;

    public abstract void setLimitFolderMode(Int32 paramInt)
            throws ComException;

    public abstract Int32 getUserFlags2()
            throws ComException;

    public abstract void setUserFlags2(Int32 paramInt)
            throws ComException;

    public abstract void setActiveUserId(Int32 paramInt)
            throws ComException;

    public abstract void setAutoDlgResult(BStr paramBStr)
            throws ComException;

    public abstract void setNodeObjectID(Int32 paramInt)
            throws ComException;

    public abstract void setSearchListColumns(BStr paramBStr)
            throws ComException;

    public abstract void setObjGuid(BStr paramBStr)
            throws ComException;

    /**
     * Takes no argument and declares no exception. It is distinct from getArchiveName, which takes
     * an Int32, and from getArcName.
     */
    public abstract BStr getArchiveNameEx();
}
