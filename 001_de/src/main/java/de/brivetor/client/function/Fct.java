package de.brivetor.client.function;

import de.brivetor.client.maindialog.Workspace;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <b>File: Fct.java </b>Function numbers for all implemented functions, as a
 * set of integer constants. <br>
 * The constant names will be used to display the functions.
 */
public class Fct {

	private static Log log = LogFactory.getLog(Fct.class);

	public static final int SearchFavorite = -1;

	public static final int Nothing = 0;

	/**
	 * Quits the application.
	 */
	public static final int Quit = 1;

	/**
	 * Opens the login dialog.
	 */
	public static final int Login = 2;

	/**
	 * Opens the options dialog.
	 */
	public static final int EditOptions = 3;

	/**
	 * Refresh the active view.
	 * <p>
	 * Here we have to reread the active full or partial tree to get AND show
	 * all changes in the database. Depending on being stateless or stateful
	 * this will be done automatically or with the refresh action.
	 */
	public static final int RefreshView = 4;

	/**
	 * Opens the dialog to index a document or a new view.
	 */
	public static final int IndexDialog = 5;

	public static final int GoBackward = 6;

	/**
	 * Searches for Filer elements with the given mask.
	 */
	public static final int DoSearch = 7;

	public static final int AddStructure = 8;

	public static final int DISABLED_EditRights = 9;

	/**
	 * Deletes a view.
	 * <p>
	 * Parameter is a string containing the ELOid of the view
	 */
	public static final int DeleteActiveView = 10;

	public static final int GoForward = 11;

	public static final int DISABLED_ShellExecute = 12;

	/**
	 * Deletes a filer tree element.
	 * <p>
	 * Parameter is a string containing the absolute path name of the archive
	 * element.
	 */
	public static final int Delete = 13;

	/**
	 * Opens a document.
	 * <p>
	 * Parameter is a string containing the absolute path name of the archive
	 * element to open.
	 */
	public static final int Open = 14;

	public static final int CheckOut = 15;

	public static final int CheckIn = 16;

	public static final int Print = 17;

	public static final int Goto = 18;

	public static final int Home = 19;

	public static final int Checksum = 20;

	public static final int SendMail = 21;

	public static final int EditFlow = 22;

	public static final int EditFlowTemplate = 23;

	public static final int NewReminder = 24;

	public static final int NewFlow = 25;

	public static final int ConfirmFlow = 26;

	public static final int DeleteIndex = 27;

	public static final int SaveFileAs = 28;

	public static final int NewVersion = 29;

	public static final int RemoveFromClipboard = 30;

	public static final int InsertIntoArchive = 31;

	/**
	 * Show the about dialog with the ELO version number and the license text.
	 */
	public static final int AboutDialog = 32;

	public static final int ScanMultipage = 33;

	public static final int ScanSinglepage = 34;

	public static final int DISABLED_AddArchiveView = 35;

	public static final int ShowReport = 36;

	public static final int StartAdHocWorkflow = 37;

	public static final int CopyId = 38;

	public static final int PasteId = 39;

	/**
	 * Adds Attachments to Document.
	 * <p>
	 * Parameter is a string containing absolute path or a singe file name.
	 */
	public static final int AddAttachment = 40;

	public static final int DelAttachment = 41;

	public static final int NewDocument = 42;

	public static final int DISABLED_SelectAll = 43;

	public static final int ShowDeletedElements = 44;

	public static final int DeletePermanent = 45;

	public static final int EditLinks = 46;

	public static final int DISABLED_ListLinks = 47;

	public static final int ShowThreadMonitor = 48;

	public static final int ExportDialog = 49;

	public static final int ImportDialog = 50;

	public static final int ActivateAttachment = 51;

	public static final int CreateSignature = 52;

	public static final int CheckSignature = 53;

	public static final int RootArchiveView = 54;

	public static final int MergeTiffs = 55;

	public static final int SplitMultipageTiff = 56;

	public static final int EditDocument = 57;

	public static final int EditReminder = 58;

	/**
	 * Opens the DMS-Hilfe
	 */
	public static final int Help = 59;

	public static final int InsertFile = 60;

	public static final int AddToClipboard = 61;

	public static final int RemoveLock = 62;

	public static final int DocVersionsDialog = 63;

	public static final int AutomatedArchiving = 64;

	public static final int UserFeedback = 65;

	public static final int SendEcdMail = 66;

	public static final int AttachmentVersions = 67;

	public static final int AcceptWorkflow = 68;

	public static final int MoveElement = 69;

	public static final int ReferenceElement = 70;

	public static final int AppendDocument = 71;

	public static final int CreatePreviewDocument = 72;

	public static final int ExtractBarcodes = 73;

	public static final int DISABLED_MinimizeNavigator = 74;

	public static final int ChangePassword = 75;

	public static final int InsertStandardRegister = 76;

	public static final int CreateStandardRegister = 77;

	public static final int WorkflowOverview = 78;

	public static final int ReleaseWorkflowNode = 79;

	public static final int DelegateWorkflowNode = 80;

	public static final int SetSubstitution = 81;

	public static final int ApplySubstitution = 82;

	public static final int InsertIntoFulltext = 83;

	public static final int RemoveFromFulltext = 84;

	public static final int DeferWorkflow = 85;

	public static final int CancelDeferredWorkflow = 86;

	public static final int CountArchiveElements = 87;

	public static final int RestoreElements = 88;

	public static final int ScanProfilesDialog = 89;

	public static final int ShowSubstitutionTasks = 90;

	public static final int ShowGroupTasks = 91;

	public static final int PermissionLists = 92;

	public static final int RestoreTableDefaults = 93;

	public static final int ShowTranslationsTable = 94;

	public static final int SelectScanner = 95;

	public static final int DISABLED_EditReplicationSets = 96;

	public static final int AssignReplicationSets = 97;

	public static final int StapleBySeparatingPages = 98;

	public static final int OpenSubtree = 99;

	/**
	 * Saves Attachments of Document to file system.
	 * <p>
	 * Parameter is a string containing absolute path.
	 */
	public static final int SaveAttachment = 100;

	public static final int RemoveFromSearchResult = 101;

	public static final int ChangeColor = 102;

	public static final int ChangeSortOrder = 103;

	public static final int CreatePdfDocument = 104;

	public static final int CreateTiffDocument = 105;

	public static final int SendAsPdfDocument = 106;

	public static final int ReturnWorkflowNodeToGroup = 107;

	public static final int PrintIndex = 108;

	public static final int WorkflowsOfElement = 109;

	public static final int ShowThumbnails = 110;

	public static final int ShowVirtualTree = 111;

	public static final int SelectVirtualTree = 112;

	public static final int ConfigureVirtualTree = 113;

	public static final int Undo = 114;

	public static final int RenameActiveView = 115;

	public static final int DISABLED_AddSearchView = 116;

	public static final int DisplayList = 117;

	public static final int DisplayTiles = 118;

	public static final int DisplayTable = 119;

	public static final int NavigateToTemplatesFolder = 120;

	public static final int SaveElementAsEcd = 121;

	public static final int DisplaySorting = 122;

	public static final int DisplayClustering = 123;

	public static final int ReduceExpandGrouping = 124;

	/**
	 * Adds a search master selection for dates.
	 */
	public static final int AddSearchFilterDate = 125;

	public static final int AddSearchFilterMask = 126;

	public static final int AddSearchFilterType = 127;

	public static final int AddSearchFilterOwner = 128;

	public static final int AddSearchFilterIndexfield = 129;

	public static final int SearchInCurrentFolder = 130;

	/**
	 * Saves the search mask as a favorite.
	 * <p>
	 * No parameter.
	 */
	public static final int SaveSearchFavorite = 131;

	public static final int InsertNormalNote = 132;

	public static final int InsertPersonalNote = 133;

	public static final int InsertStampNote = 134;

	public static final int FaxDocument = 135;

	public static final int ShowFulltextContent = 136;

	public static final int GotoFromSidebar = 137;

	public static final int SendMailFromSidebar = 138;

	public static final int OpenSubtreeFromSidebar = 139;

	public static final int RefreshSidebar = 140;

	public static final int EcdDragAndDrop = 141;

	public static final int ExportSelectedTableElements = 142;

	/**
	 * Compare two selected documents by the comment field.
	 */
	public static final int CompareDocuments = 143;

	public static final int ManageSearchFavorites = 144;

	/**
	 * Displays the archive.
	 * <p>
	 * No parameter.
	 */
	public static final int ShowArchiveView = 145;

	/**
	 * Displays the intray.
	 * <p>
	 * No parameter.
	 */
	public static final int ShowIntrayView = 146;

	public static final int ShowClipboardView = 147;

	public static final int ShowTasksView = 148;

	public static final int ShowCheckoutView = 149;

	public static final int ShowSearchView = 150;

	public static final int DeleteDocumentChanges = 151;

	public static final int SetFlowTimeExtension = 152;

	public static final int ShowWorkflowTimeEscalations = 153;

	public static final int AppendNewVersion = 154;

	public static final int DirectInsertIntoArchive = 155;

	public static final int AddElementObservation = 156;

	public static final int ElementObservationOverview = 157;

	public static final int AddSearchFilterFilingDate = 158;

	public static final int SendInOtherIntray = 159;

	public static final int ShowFormularDesigner = 160;

	public static final int ELOacOnly_TechnicalConfig = 161;

	public static final int DeleteDelDateElements = 162;

	public static final int SetPermissions = 163;

	public static final int ShareDocumentUrl = 164;

	public static final int SaveSearchAsFolder = 165;

	public static final int AddView = 166;

	public static final int ManageViews = 167;

	public static final int AddSearchFilterEditor = 168;

	public static final int DocumentUrlOverview = 169;

	public static final int MoveDocumentFilingPath = 170;

	public static final int ManagePreviewProfiles = 171;

	public static final int ShowMyEloView = 172;

	public static final int ReminderOverview = 173;

	public static final int LastQueries = 174;

	public static final int ScanToArchive = 175;

	public static final int AddScanPages = 176;

	public static final int ShowMyEloViewMac = 177;

	public static final int ExecuteMove = 178;

	public static final int ExecuteReference = 179;

	public static final int ViewSubstitutionIntray = 180;

	public static final int AddSearchFilterFileSize = 181;

	public static final int ArrangeSideBySide = 182;

	public static final int ArrangeTopBottom = 183;

	public static final int RemindersOfElement = 184;

	public static final int AddMobileFolder = 185;

	public static final int OrganizeMobileFolders = 186;

	public static final int AddSearchFilterFeed = 187;

	public static final int AddSearchFilterAllIndexfields = 188;

	public static final int AddScanPagesBefore = 189;

	public static final int SelectScanProfile = 190;

	public static final int EditUserProfile = 191;

	public static final int ChangeRole = 192;

	public static final int MarkAppointmentAsUnread = 193;

	// ECD preview
	public static final int ShowPreviewDocument = 194;

	public static final int SwitchPdfPreview = 195;

	/** Mobile. shows view to connect mobile devices */
	public static final int MobileConnectDevices = 196;

	public static final int ShowSearchFavorites = 197;

	public static final int TeamroomCreateNew = 198;

	public static final int TeamroomAsTile = 199;

	public static final int TeamroomPinDocument = 200;

	public static final int WorkspaceCreateNew = 201;

	public static final int WorkspaceCreateObject = 202;

	public static final int CheckoutOneDrive = 203;

	/** Add a search filter for workspaces / teamrooms */
	public static final int AddSearchFilterSpaceGuids = 204;

	/** Search in the current selected Space / Teamroom / or Workspace */
	public static final int SearchInSpace = 205;

	public static final int OpenWith = 206;

	/** The AI assistant for the entry shown in the viewer (its toolbar button). */
	public static final int AiAssistant = 207;

	/**
	 * One past the highest regular function number. A new regular function takes this value and
	 * this constant is raised by one, because isValidFctNo treats it as an exclusive upper bound.
	 */
	public static final int NextFunctionNo = 208;

	// from here: function numbers must not be stored as persistent setting any
	// more!
	// additional functions of the new gui
	public static final int AdditionalFunctionsStart = 8000;
	public static final int MinimizeMaximizeNavigation = 8001;
	public static final int MinimizeMaximizePreview = 8002;
	public static final int ChangeToDirectSearch = 8003;
	public static final int ShowNextNavigationView = 8004;
	public static final int MinimizeMaximizeRibbon = 8005;

	@Deprecated
	public static final int DISABLED_ArrangeSideBySide = 8006;
	@Deprecated
	public static final int DISABLED_ArrangeTopBottom = 8007;

	public static final int ChangeToRibbonSearch = 8008;
	/**
	 * Exclusive end of the additional range, so the valid additional numbers are 8000 to 8008,
	 * including AdditionalFunctionsStart itself.
	 */
	public static final int AdditionalFunctionsEnd = 8009;

	/**
	 * Inclusive range of script buttons. Number 9000 + n is shown as "ScriptButton" + n.
	 */
	public static final int ScriptButtonsStart = 9000;
	public static final int ScriptButtonsEnd = 9999;

	public static final String ScriptButton = "ScriptButton";

	/**
	 * Maps each public int constant's value to its constant name. It is filled once when the class
	 * loads and only read afterwards.
	 */
	private static final HashMap<Integer, String> strings = new HashMap<>();

	static {
		// getFields returns only public fields. Markers such as Nothing, NextFunctionNo and the
		// range bounds are therefore entered too. The private log field and the String constant
		// are not.
		Field[] fields = Fct.class.getFields();
		for (Field field : fields) {
			if (field.getType() == int.class) {
				try {
					// The fields are static, so the object passed to getInt is ignored.
					strings.put(field.getInt(field), field.getName());
				} catch (IllegalAccessException e) {
					log.debug(e);
				}
			}
		}
	}

	/**
	 * Returns the name of the function for the function number
	 * <p>
	 * Example: <code>string(Fct.Quit)</code> returns <code>"Quit"</code>
	 * 
	 * @param fctNr
	 *            number of the function according to this class
	 * @return name as a string
	 */
	public static String string(int fctNr) {
		// Script buttons are resolved by arithmetic before the map is checked. For example, 9005
		// gives "ScriptButton5", and 9000 gives "ScriptButton0" rather than "ScriptButtonsStart".
		if (fctNr >= Fct.ScriptButtonsStart && fctNr <= Fct.ScriptButtonsEnd) {
			return ScriptButton + (fctNr - Fct.ScriptButtonsStart);
		} else {
			final String s = strings.get(fctNr);
			if (s == null) {
				log.error("unknown function (nr " + fctNr + ")");
				// An unknown number is logged and yields an empty string, never null. Callers that
				// check name prefixes then see no prefix.
				return "";
			} else {
				return s;
			}
		}
	}

	public static int getFctNr(Workspace wp, String fctString) {
		if (fctString == null) {
			// -1 is also the value of SearchFavorite, so a caller cannot tell "not found" apart
			// from that function.
			return -1;
		} else {
			if (fctString.startsWith("ScriptButton")) {
				try {
					// For example, "ScriptButton5" gives 9005. No upper bound is checked here, so
					// "ScriptButton2000" gives 11000, outside the script range. A bare
					// "ScriptButton" or a non-numeric suffix fails to parse and returns -1.
					return Integer.parseInt(fctString.replace("ScriptButton", "")) + ScriptButtonsStart;
				} catch (Exception ex) {
					log.warn("ScriptButton Id not found: " + fctString);
					return -1;
				}
			}
			// Performs a linear, case-insensitive search of all names. Because of this, "quit" and
			// "QUIT" both resolve to Quit.
			final Set<Integer> keys = strings.keySet();
			for (final int key : keys) {
				final String name = strings.get(key);
				if (name.equalsIgnoreCase(fctString)) {
					return key;
				}
			}
			return -1;
		}
	}

	public static String getFunctionText(int f, ResourceBundle fctRes) {
		String s = "";
		try {
			if (f >= Fct.ScriptButtonsStart && f <= Fct.ScriptButtonsEnd) {
				// For example, 9003 gives the bundle's "ScriptButton" text followed by " 3".
				s = fctRes.getString(ScriptButton) + " " + (f - Fct.ScriptButtonsStart);
			} else {
				s = fctRes.getString(Fct.string(f));
			}

		} catch (MissingResourceException ex) {
			log.error("Missing resource for Fct.string " + Fct.string(f));
			// If the bundle has no text, the constant name is used instead. For an unknown number
			// this is an empty string.
			s = Fct.string(f);
		}
		return s;
	}

	public static boolean isValidFctNo(int fctNr) {
		String name = Fct.string(fctNr);

		// Exclusion is by name, so adding one of these prefixes or the "Sidebar" suffix to a
		// constant name removes that function from the valid set.
		if (name.startsWith("DISABLED_") || name.startsWith("ELOacOnly_") || name.endsWith("Sidebar")) {
			return false;
		}

		// Valid numbers are 0 up to NextFunctionNo - 1, plus script buttons. The additional range
		// 8000 to 8008 is not valid here, and neither are negative numbers such as SearchFavorite.
		return fctNr >= 0 && ((fctNr < NextFunctionNo) || isScriptButtonNo(fctNr));
	}

	/**
	 * @param fctNr
	 *            Identitfier of function
	 * 
	 * @return true if function is a valid shortcut
	 */
	public static boolean isValidShortcutFctNo(int fctNr) {
		// Additional functions may serve as shortcuts even though isValidFctNo rejects them. Only
		// their DISABLED_ names are excluded.
		if (Fct.isAdditionalFunction(fctNr))
			return !Fct.string(fctNr).startsWith("DISABLED_");
		else
			return Fct.isValidFctNo(fctNr);
	}

	public static boolean isScriptButtonNo(int fctNr) {
		return fctNr >= ScriptButtonsStart && fctNr <= ScriptButtonsEnd;
	}

	public static boolean isAdditionalFunction(int fctNr) {
		return fctNr >= AdditionalFunctionsStart && fctNr < AdditionalFunctionsEnd;
	}
}
