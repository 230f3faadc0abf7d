package de.brivetor.client.compatibility;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.compatibility.clickonactions.ClickOnActions;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.main.login.WorkspaceInitStatusInterface;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.ColorData;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.Reminder;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.UserTask;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;

import java.awt.Window;
import java.io.File;
import java.lang.ref.WeakReference;
import java.rmi.RemoteException;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Contains the global variables of the interface.
 */
public class Globals {
	private static final Log log = LogFactory.getLog(Globals.class);
	public ActiveUserId activeUserId;
	public String oleActivePostFile;

	public ObjIndex oleObjIndex;

	/**
	 * Text for fulltext search/index lookups
	 */
	public String fulltextSearchText;

	/** dates given in ISO8601 format */
	public IsoDate oleSIDateIso;
	public IsoDate oleSDateIso;
	public IsoDate oleSVDateIso;

	/** The workspace item. */
	public Workspace workspace;
	public InvisibleSearchResult invisibleSearchResult;
	public String oleTextParam;
	public int oleObjInfo;
	public UserInfo oleUserInfo;
	public String lookupDelimiterVal;
	public WFNode oleSelectedWFNode;
	public WFDiagram oleWFDiagram;
	public Reminder oleReminder;
	public boolean oleIsWFNodeExit;

	public String oleCheckInOutFileName;

	public ColorData oleColorInfo;

	/**
	 * The index of the current note in oleEditInfo.getNotes()
	 */
	public int findNoteIndex;
	/**
	 * The last retrieved EditInfo structure. 
	 * @see Globals#oleEditInfoSave
	 */
	public EditInfo oleEditInfo;

	/**
	 * The edit info that has been cached before in oleEditInfoSave
	 */
	public EditInfo oleEditInfoSave;

	public PageSize pageSize;	

	/** Data of the OCR plugin (OCR rectangles). ({@code nonnull}) */
	public final OcrRectangles ocrRects;

	/** Data of the OCR plugin (recognized texts). */
	public OcrTexts ocrTexts;

	public de.brivetor.ix.client.MaskName oleMaskName;
	public Sord arcSord;

	public EloPattern pattern;

	/** The indexed task. */
	public AppointmentData indexedTask;

	public BarcodeBox barcodeBox;

	/** The current cookie data. */
	public final Cookies cookies;

	/** The current script action key. */
	public final ScriptActionKey scriptActionKey;

	public final PopupObjId popupObjId;

	/**
	 * The <code>ClickOnActions</code> Map
	 */
	public final ClickOnActions clickOnActions;
	
	
	public Sord[] lookUpHistMD5;
	
	/**
	 * The check update helper.
	 */
	public CheckUpdate checkUpdate;

	/**
	 * The <code>OpenSaveMap</code>
	 */
	public final OpenSaveMap openSave;

	/**
	 * Precondition: isValidNoteIndex() must hold, otherwise this throws on a null oleEditInfo,
	 * null notes or an out-of-range findNoteIndex.
	 */
	Note getIndexedNote() {
		return oleEditInfo.getNotes()[findNoteIndex];
	}

	IXConnIXServicePortIF_2 ix() {
		return workspace.getConnectionInfo().getIx();
	}

	/**
	 * Compares the IX exception type parsed from the exception's string form with the given code,
	 * so any exception whose text does not carry that code yields false.
	 */
	boolean isException(Exception e, int exceptionCode) throws RemoteException {
		return IXExceptionParser.parse(e.toString()).getExceptionType() == exceptionCode;
	}

	boolean isValidNoteIndex() {
		return oleEditInfo != null && oleEditInfo.getNotes() != null
				&& findNoteIndex >= 0 && findNoteIndex < oleEditInfo.getNotes().length;
	}

	/**
	 * Must run on the Swing event thread: off it, the method re-enters itself through
	 * invokeAndWait and blocks until done, and a failure there is only logged.
	 */
	void switchToIntrayView() {
		log.debug("called");
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						switchToIntrayView();
					}
				});
			} catch (Exception exc) {
				log.warn("Could not get the intray view: ", exc);
			}
			return;
		}
		try {
			// view type 2 is the intray
			workspace.getNavigationBar().switchToNavigationView(workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE), true);
		} catch (NavigationViewNotFoundException exc) {
			log.warn("Could not get the intray view: ", exc);
		}
	}

	/**
	 * The indices of the current wv objects returned by findFirstWV
	 */
	public List<Integer> findWvIds;
	/**
	 * The current index in findWvIds
	 */
	public int findWvIdsIndex;

	/**
	 * True only for an index inside findWvIds; a null list or a negative index is invalid.
	 */
	public boolean isValidReminderIndex() {
		log.debug("called");
		return findWvIds != null && findWvIdsIndex >= 0
				&& findWvIdsIndex < findWvIds.size();
	}

	/**
	 * The tasks found with findFirstTasks
	 */
	public List<UserTask> findTasksList;
	public String filterText;

	public AutoDialog autoDialog;

	/**
	 * The user id is reset even when no workspace exists, so isValidUser() is false afterwards
	 * either way.
	 */
	void quitWorkspace(boolean callSystemExit) {
		log.debug("called");
		if (workspace != null)
			workspace.quit(callSystemExit, true);
		activeUserId = ActiveUserId.INVALID_USER;
	}

	boolean isValidUser() {
		return activeUserId != null && activeUserId.isValidUser();
	}

	/**
	 * The login dialog is held weakly; once it is collected, or was never set, this returns false.
	 * The referent must be a Window or the cast fails.
	 */
	public boolean isLoginDialogVisible() {
			WorkspaceInitStatusInterface loginDialog = loginDialogRef.get();
			return loginDialog != null && ((Window)loginDialog).isVisible();
	}
		
	public WeakReference<WorkspaceInitStatusInterface> loginDialogRef;

	/**
	 * Starts with an invalid user and an empty weak login-dialog reference; workspace stays null
	 * until initAfterLogin().
	 */
	public Globals() {
		loginDialogRef = new WeakReference<>(null);
		activeUserId = ActiveUserId.INVALID_USER;
		oleActivePostFile = "";
		oleObjIndex = new ObjIndex();
		fulltextSearchText = "";

		oleSIDateIso = new IsoDate();
		oleSDateIso = new IsoDate();
		oleSVDateIso = new IsoDate();

		oleUserInfo = new UserInfo();

		// ocrRects and clickOnActions get this object before construction finishes, so they must
		// not read fields assigned after them here.
		ocrRects = new OcrRectangles(this);

		/*
		 * This parameter determines whether a list with multiple values is
		 * constructed or not in a text field
		 */
		lookupDelimiterVal = "¶";

		/* init workflow diagram-infos */
		oleWFDiagram = new WFDiagram();

		pageSize = new PageSize();
		ocrTexts = new OcrTexts();
		
		cookies = new Cookies();

		scriptActionKey = new ScriptActionKey();

		popupObjId = new PopupObjId();

		clickOnActions = new ClickOnActions(this);

		checkUpdate = new CheckUpdate(this);

		openSave = new OpenSaveMap();
	}

	/**
	 * initialise after login dialog
	 *
	 */
	public void initAfterLogin() {
		// Must run after login: it reads the current workspace and fails on a null one. A
		// RemoteException leaves arcSord unchanged and is only logged.
		log.debug("called");
		workspace = GlobalInfo.getCurrentWorkspace();
		activeUserId = new ActiveUserId(workspace.getConnectionInfo().getActiveUserId());
		try {
			EditInfoC editInfoC = workspace.getConnectionInfo().getConst()
					.getEDIT_INFO();
			// Checks out object "1" without locking, reading only the lean sord members.
			arcSord = ix().checkoutSord("1", editInfoC.getMbSordLean(), LockC.NO).getSord();
		} catch (RemoteException e) {
			log.warn("RemoteException: ", e);
		}
		
	}

	/**
	 * Returns the private file stored in Intray at the given model row index.
	 */
	public File fileAtIndex(int rowIndex) {
		// Every failure, the row-range check included, is rewrapped as "Unknown Intray error", so
		// callers see one exception type.
		try {
			TableModel model = workspace.getInTrayList().getModel();
			if (rowIndex < 0 || rowIndex >= model.getRowCount()) {
				throw new RuntimeException("Invalid row index: " + rowIndex);
			}
			// Column 7 of the intray model is read as the file path; a null value ends up in the
			// generic error too.
			String filePath = (String) model.getValueAt(rowIndex, 7);
			return new File(filePath);
		} catch (Exception ex) {
			throw new RuntimeException("Unknown Intray error: " + ex);
		}
	}
}
