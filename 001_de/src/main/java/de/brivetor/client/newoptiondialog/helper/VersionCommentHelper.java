package de.brivetor.client.newoptiondialog.helper;

import de.brivetor.client.checkout.CheckOutData;
import de.brivetor.client.checkout.CheckOutException;
import de.brivetor.client.checkout.CheckOutManager;
import de.brivetor.client.compatibility.ActionKeys;
import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.VersionCheckinDialog;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.items.VersionInfo;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for all version comment actions
 *
 */
public class VersionCommentHelper {

	private static final Log log = LogFactory.getLog(VersionCommentHelper.class);
	
	/**
	 * Values of the option EloJ.I.ShowVersionCommentDialog; any other value falls to the default
	 * branch of the switch statements.
	 */
	public static final int SHOW_ALWAYS = 0;
	public static final int SHOW_NOT_FIRST_VERSION = 1;

	public static final int NO_DIALOG = 2;
	private static final String COMMA_SEPARATOR = ",";
	private static final String DOT_SEPARATOR = ".";
	private static final String SPACE_SEPARATOR = " ";
	
	private static final String FIRST_VERSION = "1";

	public static int checkVersionDialogForCheckin(Workspace workspace, Sord sord, File documentFile) throws CheckOutException, IOException, InvalidKeyException, DecryptCanceledException {
		return checkVersionDialogForCheckin(workspace, null, sord, documentFile);
	}
	
	public static int checkVersionDialogForCheckin(Workspace workspace, CheckOutData data) throws CheckOutException, IOException, InvalidKeyException, DecryptCanceledException {
		return checkVersionDialogForCheckin(workspace, data, data.getSord(),data.getDocumentFile());
	}
	
	/**
	 * Action helper to check the settings against the appropriate action
	 * - show a version dialog yes or no
	 * 
	 * @param workspace - main dialog
	 * @param data - the checkout data
	 * @return -1 - if it was canceled by the user; otherwise the result of the check-in
	 * @throws IOException 
	 * @throws CheckOutException 
	 */
	private static int checkVersionDialogForCheckin(Workspace workspace, CheckOutData data, Sord sord, File documentFile) throws CheckOutException, IOException, InvalidKeyException, DecryptCanceledException {
		log.debug(data); // can be null
		int showVersCommentDialog = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.ShowVersionCommentDialog");
		VersionCheckinDialog versCheckinDlg = null;
		VersionDescription versDescr = null;
		if (showVersCommentDialog == SHOW_ALWAYS) {
			versCheckinDlg = createVersionCheckinDialog(workspace, sord, documentFile, true, true);
			if (!versCheckinDlg.wasClosedByOK()) return -1;
			versDescr = versCheckinDlg.getVersionDescription();
		}
		// The two ifs cannot both run because the mode values differ.
		if (showVersCommentDialog == SHOW_NOT_FIRST_VERSION && 
				sord.getDocVersion() != null && 
				sord.getDocVersion().getVersion() != null) {
			versCheckinDlg = createVersionCheckinDialog(workspace, sord, documentFile, true, true);
			if (!versCheckinDlg.wasClosedByOK()) return -1;
			versDescr = versCheckinDlg.getVersionDescription();
		}	
		// The dialog is created hidden but with the check-in event still fired, so scripts run in
		// every mode.
		if (versCheckinDlg == null) {
			// NO_DIALOG
			versCheckinDlg = createVersionCheckinDialog(workspace, sord, documentFile, false, true);
			versDescr = versCheckinDlg.getVersionDescription();
		}

        // index-fields are checked in later because they may be needed by scripts called in a check-in event
        if (versCheckinDlg.hasIndexFields()) {
        	versCheckinDlg.checkinIndexFields(true);
        }
		
		// Cloud editor check-in needs the CheckOutData, so it is only possible through the data
		// overload; the file overload passes null data and always takes the file check-in.
		if (data != null && data.isCloudEditor()) {
			return versDescr.cloudCheckIn(workspace, data.getSord(), !data.getSord().getDetails().isLimitedReleaseDocument());
		} else {
			return versDescr.checkIn(workspace, sord, documentFile);
		}
	}

	
	/**
	 * Check against the version dialog options and determine the version description.
	 * The mode to check against is found in the options.
	 *
	 * @param workspace
	 * @return version description or null if the dialog was cancelled and they were shown
	 * @throws RemoteException - if an error occurs while creating the version dialog
	 */
	public static VersionDescription checkVersionDialogExistingVersion(Workspace workspace, Sord sord, File sourceFile) throws RemoteException {
		log.debug("called");
		// False for a new document; this decides between first-version and next-version numbering.
		boolean hasVersionInfo = 
			   sord != null 
			&& sord.getDocVersion() != null
			&& sord.getDocVersion().getVersion() != null;
		
		int showVersCommentDialog = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.ShowVersionCommentDialog");

		switch (showVersCommentDialog) {
		case SHOW_ALWAYS:
			{
				VersionCheckinDialog versCheckinDlg = createVersionCheckinDialog(workspace, sord, sourceFile, true, false);
				if (versCheckinDlg.wasClosedByOK()) {
                    // index-fields are checked in later because they may be needed by scripts called in a check-in event
                    if (versCheckinDlg.hasIndexFields()) versCheckinDlg.checkinIndexFields(true);
					return versCheckinDlg.getVersionDescription();
				} else {
					return null;
				}
			}
		case SHOW_NOT_FIRST_VERSION:
			{
				if (hasVersionInfo) {
					// access bit 8: right to modify the document
					if (sord != null && 
							(sord.getAccess() & 8) != 0 &&
						   !SordUtil.isDynamicRegister(sord)) {		
						VersionCheckinDialog versCheckinDialog = createVersionCheckinDialog(workspace, sord, sourceFile, true, false);
						if (versCheckinDialog.wasClosedByOK()) {
		                    // index-fields are checked in later because they may be needed by scripts called in a check-in event
		                    if (versCheckinDialog.hasIndexFields()) versCheckinDialog.checkinIndexFields(true);
		                    LastUsedSordsHelper.addLastUsedSord(workspace, sord); // can be later found in LRU list
		                    return versCheckinDialog.getVersionDescription();
						} else {
							return null;
						}
					} else {
						String dialogTitle = "MissingListRightErrorTitle";
						String dialogText = "MissingEditRightErrorText";
						MessageDialog.showError(workspace, dialogTitle, dialogText);
						return null;
					}
				} else {
					// increase the version string
					String newVersion = increaseVersion(workspace, VersionInfo.VersionInfoType.NEW_DOCUMENT, sord, "");
					VersionDescription versDescr = new VersionDescription(newVersion, "", false, false);
					return versDescr;
				}
			}
		case NO_DIALOG:
			{
				// increase the version string
				String newVersion = increaseVersion(
							workspace, hasVersionInfo ?  VersionInfo.VersionInfoType.NEW_DOCUMENT_VERSION : 
														 VersionInfo.VersionInfoType.NEW_DOCUMENT,
									sord, hasVersionInfo ? sord.getDocVersion().getVersion() : "");
				VersionDescription versDescr = new VersionDescription(newVersion, "", false, false);
				return versDescr;
			}
		default:
			return null;
		}
	}


	/**
	 * Check against the version dialog options and determine the version description
	 * of a first version. The mode to check against is found in the options.
	 *
	 * @param workspace
	 * @return version description or null if the dialog was cancelled and they were shown
	 */
	public static VersionDescription checkVersionDialogForFirstVersion(Workspace workspace, String documentName, Sord sord) {
		log.debug("called");
		// Computed before the mode check so that every mode uses the same script-adjusted first
		// version.
		String version = increaseVersion(workspace, VersionInfo.VersionInfoType.NEW_DOCUMENT, sord, "");
		int showVersCommentDialog = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.ShowVersionCommentDialog");
		
		switch (showVersCommentDialog) {
		case SHOW_ALWAYS:
			{
				VersionCheckinDialog versCheckinDlg = createVersionCheckinDialog(workspace, documentName, sord);
				versCheckinDlg.setVersion(version);
				versCheckinDlg.setComment("");
				versCheckinDlg.setVisible(true);
				if (versCheckinDlg.wasClosedByOK()) {
					return versCheckinDlg.getVersionDescription();
				}
				break;
			}
		case SHOW_NOT_FIRST_VERSION:
		case NO_DIALOG:
			{
				VersionDescription versDescr = new VersionDescription(version, "", false, false);
				return versDescr;
			}
		}
		return null;
	}

	
	/**
	 * Create a version checkin dialog without setting it to visible.
	 *  
	 * @param workspace
	 * @param prevDocName - maybe null
	 * @param sord - maybe null
	 * @return version checkin dialog without making it visible
	 */
	private static VersionCheckinDialog createVersionCheckinDialog(Workspace workspace, String prevDocName, Sord sord) {
		log.debug("prevDocName=" + prevDocName);
		// An id below 1 means the sord is not stored yet.
		boolean isFirstVersion = sord == null || sord.getId() < 1;
		VersionCheckinDialog versCheckinDlg = new VersionCheckinDialog(workspace, isFirstVersion);
    	versCheckinDlg.updateMilestoneCheckBox(sord);
    	versCheckinDlg.updateDocDateRadioBtn(sord);
		if (prevDocName != null) versCheckinDlg.setDocumentName(prevDocName);
		return versCheckinDlg;
	}
	
	/**
	 * Create a checkin version dialog. If set is true the dialog is set to visible.
	 * @param workspace
	 * @param sord
	 * @param sourceFile that is checked in
	 * @param setVisible 
	 * @param fireCheckinEvent
	 * @throws RemoteException - if an exception occurs while checking out the document
	 */
	public static VersionCheckinDialog createVersionCheckinDialog(Workspace workspace, Sord sord, File sourceFile, boolean setVisible, boolean fireCheckinEvent) throws RemoteException {
		log.debug("called");
		// sord is dereferenced below without a check, so despite this test callers must pass a
		// non-null sord.
		boolean isFirstVersion = 
			   sord == null || 
			   sord.getId() < 1 ||
			   sord.getDocVersion() == null;

		String lastVersion = "";
		String version = FIRST_VERSION;
		CheckOutManager cm = workspace.getConnectionInfo().getCheckOutManager();
		if (!isFirstVersion && sord.getDocVersion().getVersion()!=null) {
			// The version recorded at checkout takes precedence over the version stored in the
			// sord.
			if (cm.getCheckedOutVersion(sord.getId()) != null) lastVersion = cm.getCheckedOutVersion(sord.getId());
			else lastVersion = sord.getDocVersion().getVersion();
		}
		
		
		// A limited release document has no DocVersion in the sord, so the latest version is read
		// by a checkout without lock; any version found makes this a version rather than a first
		// document.
		if (sord.getDetails().isLimitedReleaseDocument() && sord.getDocVersion() == null) {
			EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
			SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
			EditInfoZ editInfoZ = new EditInfoZ(editInfoC.getMbDocumentMembers() | editInfoC.getMbPhysPath(), new SordZ(sordC.getMbDocVersionMembers()));
			EditInfo ei = workspace.getConnectionInfo().getIx().checkoutDoc(sord.getGuid(), "-1", editInfoZ , LockC.NO);
			DocVersion versions[] = ei.getDocument().getDocs();
			if (versions != null && versions.length > 0) {
				lastVersion = versions[0].getVersion();
				isFirstVersion = false;
			}
		}
		
		version = increaseVersion(workspace, 
				isFirstVersion ? VersionInfo.VersionInfoType.NEW_DOCUMENT : 
								 VersionInfo.VersionInfoType.NEW_DOCUMENT_VERSION, 
				sord, lastVersion);

		VersionCheckinDialog versCheckinDlg = new VersionCheckinDialog(workspace, isFirstVersion);
		versCheckinDlg.setVersion(version);
		versCheckinDlg.setLastVersion(lastVersion);
		versCheckinDlg.setComment("");
		versCheckinDlg.setDocumentName(sord.getName());
		versCheckinDlg.showDelAnnotations(sord);
		versCheckinDlg.addIndexFields(sord);
    	versCheckinDlg.updateMilestoneCheckBox(sord);
    	versCheckinDlg.updateDocDateRadioBtn(sord);
    	
    	if (sourceFile != null) versCheckinDlg.setSourceFileDate(new Date(sourceFile.lastModified()));
    	versCheckinDlg.setRetainedDocDate(sord.getXDateIso());

		// setVisible is expected to block until the dialog closes, since callers read
		// wasClosedByOK right after this returns.
		if (setVisible) versCheckinDlg.setVisible(true);
		
		if (fireCheckinEvent) {
			// The action key is set before the script runs so the before-check-in script can tell
			// this call apart.
			workspace.setActionKey(ActionKeys.BEFORE_CHECKIN_AFTER_VERSION);
			workspace.executeScript(ScriptEvents.EVENT_BEFORE_CHECKINOUT);
		}
		return versCheckinDlg;
	}

	
	/**
	 * This method is called to determine the new version string.
	 * It tries to increment the version string. 
	 * 
	 * 1. The version string is empty -> 1
	 * 2. The version string is only an integer -> the integer plus one
	 * 3. Try to increment the last part of the version (the part after the last dot, comma, space)
	 * 4. The last part is not a number -> the string is not changed;
	 *    there is no separator -> empty string
	 * The result can still be changed by the script function eloBuildVersionNumber.
	 * @param workspace
	 * @param type
	 * @param sord
	 * @param versionString
	 * @return String new version 
	 */
	public static String increaseVersion(Workspace workspace, VersionInfo.VersionInfoType type, Sord sord, String versionString) {
		log.debug("versionString=" + versionString);
		String newVersion = "";
		// try to parse the string as an integer
		try {
			if (!StringUtils.isEmpty(versionString)) 
				newVersion = Integer.toString( Integer.parseInt(versionString) + 1 );
			else 
				newVersion = FIRST_VERSION;
		} catch (NumberFormatException e) {
			int posDot = versionString.lastIndexOf(DOT_SEPARATOR);
			int posComma = versionString.lastIndexOf(COMMA_SEPARATOR);
			int posSpace = versionString.lastIndexOf(SPACE_SEPARATOR);
			// The separator nearest the end wins: for "1,2.3" the dot is at 3 and gives "1,2.4".
			int pos = Math.max(posDot, posComma);
			pos = Math.max(pos, posSpace);
			if (pos > -1) {
				try {
					newVersion = increaseComposedVersionString(versionString, pos);
				} catch (NumberFormatException e2) {
					newVersion = versionString;
				}
			}
		}
		// The script gets both the old and the proposed version and its value of
		// getNewVersionNumber is the one returned.
		VersionInfo info = new VersionInfo(type, sord, versionString, newVersion);
		Object[] parameters = new Object[]{info};
		workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloBuildVersionNumber, parameters);
		return info.getNewVersionNumber();
	}


	/**
	 * Increase the version string. Look for the last part (substring) of the string.
	 * It begins after the separator at the given position.
	 * @param versionString
	 * @param pos position of the start separator
	 * @return increased version string
	 * @throws NumberFormatException 
	 */
	private static String increaseComposedVersionString(String versionString, int pos) throws NumberFormatException {
		log.debug("versionString=" + versionString + ", pos=" + pos);
		// The separator stays in the left part: "1.2" with pos 1 gives "1." plus "3".
		String left = versionString.substring(0, pos + 1);
		String right = versionString.substring(pos + 1);
		// Throws NumberFormatException when the last part is not an integer, e.g. "1.a" or a
		// trailing separator as in "1.".
		String increased = Integer.toString(Integer.parseInt(right) + 1);
		return left + increased;
	}

}
