/*
 * Records tracking events as tab-separated rows in an in-memory buffer, appends them to a file in
 * the workspace base directory, and manages the consent question and survey prompts tied to that
 * data. Every public add method passes its data to the protected addTrackpoint, which writes one
 * timestamped row. saveTrack writes the buffer to disk only when both tracking options allow it.
 * checkUpload reads the same options: with a tracking mode above zero, it starts an upload once
 * the file exceeds 30000 bytes and, for mode 1, fetches a survey in the background; otherwise it
 * decides from the stored question date and counter whether to ask for consent again. Survey links
 * carry an identifier built by getHash.
 */
package de.brivetor.client.guiutil.userfeedback;

import de.brivetor.client.eloview.preview.components.BrowserOpener;
import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserTracking {

    private static Log log = LogFactory.getLog( UserTracking.class );

	private Workspace workspace;

	/**
	 * Holds rows added since the last successful writeFile; it is emptied only after a write
	 * succeeds.
	 */
	private StringBuffer track = new StringBuffer();

	/**
	 * Shared by the row timestamps and by the stored consent-question date, so checkUpload can
	 * parse back what showQuestionDialog wrote.
	 */
	private static final DateFormat TrackDateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS");

	private static final String EVENTTYPE_SYSTEM = "System";
	private static final String EVENTTYPE_USER = "User";
	private static final String TRACKFILE_NAME = "track.txt";

	/**
	 * Values 1, 2 and 0 match the literals that showQuestionDialog stores as the tracking mode;
	 * SURVEY_DECIDED is stored as the survey count so that the cnt < 2 check in checkSurvey fails
	 * for that survey from then on.
	 */
	public static final int TAKE_SURVEY = 1;
	public static final int SEND_ANONYMOUS_DATA = 2;
	public static final int DO_NOTHING = 3;
	public static final int USER_TRACKING_OFF = 0;
	public static final int SURVEY_DECIDED = 10;
	/**
	 * Also used in getHash to find the network interface and the host name.
	 */
	public static InetAddress ip;

    static {
		// Resolved once at class load; on failure ip stays null and getHash returns "".
		try {
			ip = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			log.warn("could not resolve local host : ", e);
		}
    }

	/**
	 * The constant's toString value fills the caller column of a row.
	 */
	public enum FctCaller {
		AppMenu,
		COM,
		ContextMenu,
		Dialog,
		DialogOpen,
		DialogOK,
		DialogClose,
		DirectSearch,
		DnD,
		DoubleClick,
		End,
		Feed,
		MainMenu,
		Navigation,
		Quickstart,
		Ribbon,
		Script,
		OtherFct,
		ShortcutKey,
		Toolbar,
		Viewer,
		Workspace,
		WebView;
	}

	/**
	 * Each constant's name becomes the event column; the overloads below log these as user events
	 * unless a flag says otherwise.
	 */
	public enum UserTrackEvent {
		AddLinemarker,
		AddMarker,
		AddMarkerRect,
		AddNote,
		AddStamp,
		AddStrikeout,
		AddText,
		ChangeAnnotationColor,
		ChangeView,
		ConfigSearch,
		DecreaseAnnotationSize,
		DeleteAnnotation,
		DeleteView,
		DidYouKnowCloseHint,
		DidYouKnowHideHints,
		DidYouKnowNextHint,
		DidYouKnowShowHint,
		EditAnnotationText,
		EditDocumentNote,
		IncreaseAnnotationSize,
		LastUsedDocumentGoto,
		PreviewProfileChanged,
		PreviewTogglePDF,
		PreviewOriginalDocument,
		PreviewPreviewDocument,
		ResetSearch,
		RibbonSearchUsed,
		RibbonSearchFctStarted,
		SearchCorrected,
		SearchDirect,
		SearchISearch,
		SearchFilterClosed,
		SearchFilterInSearch,
		SearchFilterUsed,
		SearchFavoriteDelete,
		SearchFavoriteRibbonAdd,
		SearchFavoriteRibbonRemove,
		SearchFavoriteRun,
		SearchSynonymUsed,
		SelectArchiveEntry,
		SelectAllAnnotations,
		SelectUser,
		TreeSelection,
		UseLastAdhocConfig,
		UserProfile,
		ViewerJumpPage,
		ViewerPageDown,
		ViewerPageUp,
		ViewerToggleAnnotations,
		ViewerToggleThumbnails,
		ViewerZoom100,
		ViewerZoomIn,
		ViewerZoomOut,
		ViewerZoomPage,
		ViewerZoomWidth;
	}

	/**
	 * Logged with the system event type by the overloads that take this enum.
	 */
	public enum SystemTrackEvent {
		ConfigActivatedFunctions,
		DocumentPreview,
		JavaVersion,
		Language,
		MainLayout,
		MainWindowSize,
		PreviewProfileSet,
		PreviewProfileTabbedPane,
		RequestDocumentFile,
		RequestPreviewFile,
		RequestFulltextFile,
		ScreenSize,
		ScreenCount,
		ScreenResolution,
		ScriptButtonCount,
		ScriptCount,
		ScriptStart,
		ScriptEnd,
		SearchDone,
		WorkspaceColor,
		WorkspaceStarted,
		WorkspaceClosed;
	}

	/**
	 * Used by addTime, which puts the duration in milliseconds in the additional-info column.
	 */
	public enum TimeTrackEvent {
		TimeContextTerms,
		TimeCreatePreview,
		TimeExit,
		TimeSearch,
		TimeSearchResult,
		TimeStartup;
	}

	public UserTracking(Workspace workspace) {
		super();
		this.workspace = workspace;
	}

	/**
	 * Builds one row as timestamp, event type, event, caller, view type, additional info, each
	 * followed by a tab, then CRLF. A null selection or null info leaves an empty column, so every
	 * row keeps six columns; a null caller is appended as the text "null".
	 */
	protected void addTrackpoint(
			String event, boolean systemEvent, FctCaller caller, SelectionInfo selectionInfo, String additionalInfo) {

        log.debug("event=" + event + " caller=" + caller + ", systemEvent=" + systemEvent + ", additionalInfo=" + additionalInfo);

		track.append(TrackDateTimeFormat.format(new GregorianCalendar().getTime()));
		appendTab();

		if (systemEvent) {
			track.append(EVENTTYPE_SYSTEM);
		} else {
			track.append(EVENTTYPE_USER);
		}
		appendTab();

		track.append(event);
		appendTab();

		track.append(caller);
		appendTab();

		if (selectionInfo != null) {
			track.append(selectionInfo.getViewType());
		}
		appendTab();

		if (additionalInfo != null) {
			track.append(additionalInfo);
		}
		appendTab();
		appendNewline();
	}

	public void addWebTrackpoint(FctCaller caller, String event, String additionalInfo) {

		// Uses the function manager's last selection, so the view-type column reflects whatever
		// was last selected, not a selection passed by the caller.
		addTrackpoint(event, false, caller, workspace.getFunctionManager().getLastSelectionInfo(), additionalInfo);
	}

	public void addFctTrackpoint(int fctNr, FctCaller caller, SelectionInfo selectionInfo) {

        log.debug("FctNr=" + fctNr + ", called=" + caller);

		// Calls from OtherFct, Script, COM or End are logged as system events; every other caller
		// counts as a user action.
		boolean wasSystem = false;
		if (caller == FctCaller.OtherFct || caller == FctCaller.Script || caller == FctCaller.COM || caller == FctCaller.End) {
			wasSystem = true;
		}

		String scriptFctName = "";
		// For script buttons the button name goes in the additional-info column; for any other
		// number it stays empty.
		if (Fct.isScriptButtonNo(fctNr)) {
			scriptFctName = workspace.getScripting().getScriptButtonName(fctNr);
		}

		addTrackpoint(Fct.string(fctNr), wasSystem, caller, selectionInfo, scriptFctName);
	}

	public void addTrackpoint(UserTrackEvent event, FctCaller caller) {

        log.debug("event=" + event + ", caller=" + caller);

        addTrackpoint(event.toString(), false, caller, workspace.getFunctionManager().getLastSelectionInfo(), null);
	}

	public void addTrackpoint(UserTrackEvent event, FctCaller caller, boolean systemEvent) {

        log.debug("event=" + event + ", caller=" + caller);

        addTrackpoint(event.toString(), systemEvent, caller, workspace.getFunctionManager().getLastSelectionInfo(), null);
	}

	public void addTrackpoint(UserTrackEvent event, FctCaller caller, String additionalInfo) {

        log.debug("event=" + event + ", caller=" + caller);

        addTrackpoint(event.toString(), false, caller, workspace.getFunctionManager().getLastSelectionInfo(), additionalInfo);
	}

	public void addTrackpoint(SystemTrackEvent event, FctCaller caller) {

        log.debug("event=" + event + ", caller=" + caller);

        addTrackpoint(event.toString(), true, caller, workspace.getFunctionManager().getLastSelectionInfo(), null);
	}

	public void addTrackpoint(SystemTrackEvent event, FctCaller caller, String additionalInfo ) {

        log.debug("event=" + event + ", caller=" + caller + ", additionalInfo=" + additionalInfo);

        addTrackpoint(event.toString(), true, caller, workspace.getFunctionManager().getLastSelectionInfo(), additionalInfo);
	}

	public void addDialogTrackpoint(ELODialog dialog, FctCaller caller, String dialogTitle) {

        log.debug("caller=" + caller + ", dialogTitle=" + dialogTitle);

        // The dialog name fills the event column, and the event is always typed as system.
        addTrackpoint(dialog.getDialogName(), true, caller, workspace.getFunctionManager().getLastSelectionInfo(), dialogTitle);
	}

	public void addHelpTrackpoint(ELODialog dialog) {

        log.debug("dialogTitle=" + dialog.getTitle());

		// Both help overloads log the same event string; only the caller and the info column
		// (dialog title or help ID) differ.
		addTrackpoint(Fct.string(59), false, FctCaller.Dialog, workspace.getFunctionManager().getLastSelectionInfo(), dialog.getTitle());
	}

	public void addHelpTrackpoint(String helpID) {

        log.debug("helpID=" + helpID);

		addTrackpoint(Fct.string(59), false, FctCaller.ShortcutKey, workspace.getFunctionManager().getLastSelectionInfo(), helpID);
	}

	private void appendTab() {

		track.append("\t");
	}

	private void appendNewline() {

		track.append("\r\n");
	}

	/**
	 * Both options must allow tracking; otherwise rows stay in the buffer and keep growing until a
	 * later call writes them.
	 */
	public void saveTrack() {

        log.debug("called");

		// Only write file if tracking is allowed
		if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.AllowUserTracking")
				&& workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.EnableUserTracking") > 0) {
			writeFile();
		}
	}

	private File getTrackFile() {

        log.debug("called");

		return new File(workspace.getConnectionInfo().getDirectories().getBaseDir(), TRACKFILE_NAME);
	}

	private File writeFile() {

        log.debug("called");

		File trackFile = getTrackFile();
		FileWriter fw = null;
		try {
			// Append mode keeps earlier rows in the file between sessions.
			fw = new FileWriter(
					trackFile,
					true);
			// The file is opened in append mode; the buffer is cleared once written, so a later
			// call only writes the new rows.
			fw.append(track);
			// Only reached if the append did not throw, so after a failed write the rows stay
			// buffered and a later save retries them.
			track.setLength(0);
		} catch (IOException e) {
			log.warn("could not write track : ",e);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					log.warn("could not close fileWriter : ",e);
				}
			}
		}
		// The file is returned whether or not writing succeeded.
		return trackFile;
	}

	public void checkUpload() {

        log.debug("called");

        // only upload if tracking is allowed
		if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.AllowUserTracking")) {
			// get settings
			int userTrackingMode = workspace.getConnectionInfo().getOptions()
					.getInteger("EloJ.I.EnableUserTracking");

			// if the user has decided, upload the log file if large enough
			if (userTrackingMode > 0) {
				File trackFile = getTrackFile();
				log.debug("track size : " + trackFile.length() + " bytes");
				// Uploads only once the file exceeds 30000 bytes; smaller files wait for later
				// calls.
				if (trackFile.length() > 30000) {
					new UploadThread(trackFile).start();
				}
				// Mode 1 is the take-survey choice from the consent dialog; mode 2 only sends
				// data.
				if (userTrackingMode == 1) {
					checkSurvey();
				}
			} else { // otherwise ask
				// get last question date
				String lastDateString = workspace.getConnectionInfo().getOptions()
						.getString("EloJ.S.S_UserTrackingQuestionDate2");

				// take Workspace start time if no question has yet been asked
				if (lastDateString.equals("-1")) {
                    log.debug("new user, save current date");

					// save current date for next question
					String dateString = TrackDateTimeFormat.format(new Date());
					workspace.getConnectionInfo().getOptions()
							.setString("EloJ.S.S_UserTrackingQuestionDate2", dateString);
				} else {
					try {
						int askCounter = workspace.getConnectionInfo().getOptions()
								.getInteger("EloJ.I.UserTrackingCounter2");
						Date lastDate = TrackDateTimeFormat.parse(lastDateString);
						// Both times are cut to whole minutes before subtracting; thresholds are
						// days times 1440 minutes.
						long lastMinutes = lastDate.getTime() / 60 / 1000;
						long currentMinutes = System.currentTimeMillis() / 60 / 1000;
						long diffMinutes = currentMinutes - lastMinutes;
                        log.debug("diffMinutes : " + diffMinutes);
						boolean ask = false;
						// Example: counter 0 and a date 40 days old gives 57600 minutes, above
						// 43200, so the dialog shows and the counter becomes 1. The dialog also
						// stores a new date, so the next question needs another 100 days (144000
						// minutes) with counter 1, or 200 days (288000) for any counter.
						if (askCounter == 0 && diffMinutes > 60 * 24 * 30) {
							ask = true;
						}
						if (askCounter == 1 && diffMinutes > 60 * 24 * 100) {
							ask = true;
						}
						if (diffMinutes > 60 * 24 * 200) {
							ask = true;
						}
						// no limit, if ask == true --> ask every x days for ever
						if (ask) {
							showQuestionDialog();
							askCounter++;
							workspace.getConnectionInfo().getOptions()
									.setInteger("EloJ.I.UserTrackingCounter2", askCounter);
						}
					} catch (ParseException e) {
                        log.warn("not parseable date [" + lastDateString + "]");
					}
				}
			}
		}
	}

	private void checkSurvey() {

		// The survey is read from the server on a worker thread; done() runs on the Swing event
		// thread, where showing the dialog is allowed.
		SwingWorker<UserSurvey, Object> surveyWorker = new SwingWorker<UserSurvey, Object>() {

			@Override
			protected UserSurvey doInBackground() throws Exception {

				return UserSurvey.readFromServer();
			}

			@Override
			protected void done() {

				UserSurvey survey = null;
				try {
					survey = get();
				} catch (java.lang.InterruptedException|java.util.concurrent.ExecutionException exc) {
					log.debug("failed to load surverys", exc);
				}

				if (survey == null) {
					return;
				}

				// is it in the last decision (if so: consider the old or new value of decision counter?
				int cnt = 0;
				String url = workspace.getConnectionInfo().getOptions()
						.getString("EloJ.S.S_LastUserSurveyDecision");
				// The stored count applies only to the survey last decided on; a survey with a
				// different raw URI starts at 0.
				if (url.equals(survey.getRawURI())) {
					cnt = workspace.getConnectionInfo().getOptions()
							.getInteger("EloJ.I.UserSurveyQuestionCount");
				}

				// A survey is offered at most twice if the user just closes the dialog; after
				// either button it is stored as SURVEY_DECIDED (10) and not offered again.
				if (cnt < 2 && survey.fitsSession(workspace)) {
					// show the user the survey form:
					showSurveyDialog(survey, cnt);
				}
			}
		};
		surveyWorker.execute();
	}

	/**
	 * ask whether user tracking is allowed. If the user has not yet decided,
	 * ask every 30 / 100 / 200 days
	 */
	private void showQuestionDialog() {

        log.debug("called");

        IconFactory iconFactory = new IconFactory(null);
		ELOImageIcon icon = new ELOImageIcon(iconFactory.getImageSave("commandLinkTrackingPreview"),
                iconFactory.getImageSave("commandLinkTrackingPreview@2x")
        );

		CommandLinkDialog questionUserTrackingDialog = CommandLinkDialog.createDialogBigIcon(workspace, "TrackingPreview", icon, 3);
		// Links 1 to 3 map to modes 1, 2 and 0; any other value, such as closing the dialog,
		// leaves the mode unchanged.
		questionUserTrackingDialog.setIconImage(1, "TakeSurveyAndSendAnonymousData");
		questionUserTrackingDialog.setIconImage(2, "SendAnonymousData");
		questionUserTrackingDialog.setIconImage(3, "DoNothing");
		questionUserTrackingDialog.setPreferredSize(ELODialog.DialogSize.NORMAL.getDimension());
		questionUserTrackingDialog.show();
		int pressedButton = questionUserTrackingDialog.getCommandLinkPressed();
		if (pressedButton == 1) {
			workspace.getConnectionInfo().getOptions()
				     .setInteger("EloJ.I.EnableUserTracking", 1);
		} else if (pressedButton == 2) {
			workspace.getConnectionInfo().getOptions()
   				     .setInteger("EloJ.I.EnableUserTracking", 2);
		} else if (pressedButton == 3) {
			workspace.getConnectionInfo().getOptions()
				     .setInteger("EloJ.I.EnableUserTracking", 0);
		} else { // dialog closed -> neutral behavior (do nothing). The question will be asked again later.
            log.info("UserTracking closed by user");
		}

		// save current date for next question
		String dateString = TrackDateTimeFormat.format(new Date());
		// Stored for every outcome, so a closed dialog also restarts the wait before checkUpload
		// asks again.
		workspace.getConnectionInfo().getOptions()
				.setString("EloJ.S.S_UserTrackingQuestionDate2", dateString);
	}

	/**
	 * ask whether a survey should be filled out. If yes, open the browser.
	 */
	private void showSurveyDialog(UserSurvey survey, int cnt) {

		CommandLinkDialog takeSurveyDialog = CommandLinkDialog.createDialog(
				workspace, "TakeSurvey", survey.getTitle(),
				survey.getDuration(), MessageDialog.ICON_QUESTION, 2);
		takeSurveyDialog.setIconImage(1, "TakeSurvey");
		takeSurveyDialog.setIconImage(2, "RefuseSurvey");
		takeSurveyDialog.show();
		int pressedButton = takeSurveyDialog.getCommandLinkPressed();
		if (pressedButton == 1) {
			try {
				// The browser is opened with the survey URI built from getHash; failures are
				// logged, and the decision is still saved.
				BrowserOpener.openBrowser(survey.getURI(getHash()));
			} catch (Exception exc) {
				log.warn("Exception while showing the survey in browser: ",exc);
			}
			// save decision for this survey
			saveDecision(survey, SURVEY_DECIDED);
		} else if (pressedButton == 2) {
			// save decision for this survey
			saveDecision(survey, SURVEY_DECIDED);
		} else {
			// closed dialog: increase the number in the decision for this survey
			cnt++;
			saveDecision(survey, cnt);
		}
	}

	/**
	 * Overwrites the single stored survey record, so only the latest survey's URI and count are
	 * kept.
	 */
	private void saveDecision(UserSurvey survey, int cnt) {

		workspace.getConnectionInfo().getOptions()
		         .setString("EloJ.S.S_LastUserSurveyDecision", survey.getRawURI());
		workspace.getConnectionInfo().getOptions()
		         .setInteger("EloJ.I.UserSurveyQuestionCount", cnt);
	}

	/**
	 * Builds the MAC address as dash-separated hex pairs (bytes 0x0A, 0x1B give "0A-1B"), appends
	 * user name, user ID and host name, and returns the MD5 digest of its UTF-8 bytes as 32 hex
	 * characters. Any exception or error, including a null ip or interface, yields "".
	 */
	public String getHash() {

	    // Just return empty string on error
	    try {
			NetworkInterface network = NetworkInterface.getByInetAddress(ip);

			byte[] mac = network.getHardwareAddress();

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mac.length; i++) {
				sb.append(String.format("%02X%s", mac[i],
						(i < mac.length - 1) ? "-" : ""));
			}
			sb.append(workspace.getConnectionInfo().getActiveUserName());
			sb.append(workspace.getConnectionInfo().getActiveUserId());
			sb.append(ip.getHostName());

			byte[] bytesOfMessage;
				bytesOfMessage = sb.toString().getBytes("UTF-8");

			MessageDigest md;
				md = MessageDigest.getInstance("MD5");
			byte[] thedigest = md.digest(bytesOfMessage);

			return Hex.encodeHexString(thedigest);
		} catch (Throwable e){
			return "";
		}
	}

	public void addTime(TimeTrackEvent timestartup, long time) {

        log.debug(timestartup.toString() + " : " + time + "ms");

		// Always typed as a system event with the Workspace caller; the duration goes in the info
		// column as a decimal string.
		addTrackpoint(timestartup.toString(), true, FctCaller.Workspace, workspace.getFunctionManager().getLastSelectionInfo(), Long.toString(time));

	}
}
