/*
 * Holds the built-in default values for client options, keyed by option name strings, so that a
 * lookup for a known option never has to fail. A static initializer fills separate maps for
 * integer, boolean, string and mask defaults once, when the class is first used, and some of the
 * values are taken from the platform, the locale or enum constants at that moment. The typed
 * getters each read only their own map. When a key is absent they fall back to 0, false, an empty
 * string or 0.0 and log the miss. For the three mask options, getMaskId turns the option name into
 * a mask ID and asks the server through the connection's IX interface only for the search mask.
 */
package de.brivetor.client.constants;

import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.workflow.helper.DoubleclickHelper;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskZ;
import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.LockC;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloLookAndFeel;

import java.rmi.RemoteException;
import java.time.DayOfWeek;
import java.time.temporal.WeekFields;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OptionsDefaults{

	/**
	 * Shared logger for all lookups. Misses are logged at debug level, except in getDoubleValue,
	 * which logs them at warn.
	 */
	private static final Log log = LogFactory.getLog(OptionsDefaults.class);
	/**
	 * Integer defaults. The map is static and package-private, so one instance is shared by every
	 * caller, and classes in this package can read or change it directly without going through the
	 * getters.
	 */
	static HashMap<String, Integer> integerMap = new HashMap<String, Integer>();
	/**
	 * Boolean defaults, read only by getBooleanValue.
	 */
	static HashMap<String, Boolean> booleanMap = new HashMap<String, Boolean>();
	/**
	 * String defaults, read only by getStringValue.
	 */
	static HashMap<String, String> stringMap = new HashMap<String, String>();
	/**
	 * Double defaults. The static block puts no entries here, so getDoubleValue returns its 0.0
	 * fallback for any key that is not added from elsewhere in this package.
	 */
	static HashMap<String, Double> doubleMap = new HashMap<String, Double>();
	/**
	 * Mask GUID defaults. The keys are the same option names that integerMap uses for the three
	 * mask options, but getGUID and isDefaultMask read only this map.
	 */
	static HashMap<String, String> maskMap = new HashMap<String, String>();
	
	
	static{
		// Fill HashMap with defaults        
		integerMap.put("EloJ.I.MaxCheckoutCount", 20);                                   //max number of files to checkout
		// Runs once during class initialization. A later put for the same key replaces the earlier
		// value, so each key keeps the last value written to it.
		integerMap.put("EloJ.I.MaxOCRPrepareCount", 20);                                //max number of not ocr prepared files in intray scanning
		integerMap.put("EloJ.I.MaxTasksCount", 1000);                                    //max number of elements in the TasksTable
		integerMap.put("EloJ.I.MaxResultsPerPage", 100);                                //default number of results per page
		integerMap.put("EloJ.I.MaxContextTermsPerField", 100);                         //default number of context terms per field
		integerMap.put("EloJ.I.SearchHeaderCount", 10);                                  //default number of  header counts for OptionsComponent
		integerMap.put("EloJ.I.AppDateOffset", 2);
		integerMap.put("EloJ.I.PreviewMaxFileSize", 10);                                 //max default size of filepreview in mb
		integerMap.put("EloJ.I.PreviewAlign", 0);                                         //default alignment of filepreview
		integerMap.put("EloJ.I.TemplateRoot", 1);                                         //default templateroot, 0=Archive > 1=Intray
		integerMap.put("EloJ.I.MainNavSplitter", 500);                                   //default divider for FoldertreeComponent
		integerMap.put("EloJ.I.NavTreeTableSplitter", 120);                              //default divider for FoldertreeComponent
		integerMap.put("EloJ.I.TasksUpdateMinutes", 5);                                            //default refreshvalue in minutes
		integerMap.put("EloJ.I.IntrayUpdateMinutes", 0);                                          //default refreshvalue in minutes 0 deactivates the automatic update
		integerMap.put("EloJ.I.ZipMailAttachments", 5);                                  //zip mail attachment with min document count
		integerMap.put("EloJ.I.SordUpdateSeconds", 60);                                           //default refreshvalue in seconds
		integerMap.put("EloJ.I.TextPreviewFontSizeStep", 3);
		// Stores the layout's numeric ID rather than the enum itself, so callers of
		// getIntegerValue get a plain int. The ID of TreeRight decides which side is the default.
		integerMap.put("EloJ.I.NavigatorOrder", NavigationBar.NavigationLayout.TreeRight.getId()); //user-specific arrangement of user navigation (0=left, 1=right)
		integerMap.put("EloJ.I.DoubletOnInsert", 0); 
		integerMap.put("EloJ.I.NewVersionCheck", 0);
		// This key does not use the EloJ.I prefix. Lookups must pass the exact string, including
		// the trailing dot, or they get the fallback 0.
		integerMap.put("Client.1297.1.0.Options.CryptPwValid.", 720);                                 // default valid days for user and password
		integerMap.put("EloJ.I.PrioColumnsCount", 5);                                    // default prio column count for task table
		integerMap.put("EloJ.I.LastInsertArchivePath", -1);
		integerMap.put("EloJ.I.DeferWorkflowDays", 1);
		integerMap.put("EloJ.I.AnnotationMarkerSmallWidth", 10);
		integerMap.put("EloJ.I.AnnotationMarkerMediumWidth", 30);
		integerMap.put("EloJ.I.AnnotationMarkerLargeWidth", 90);
		integerMap.put("EloJ.I.SeparatorPageAlgorithm", 0);
		integerMap.put("EloJ.I.SeparatorPageWhiteThreshold", 3);
		integerMap.put("EloJ.I.SeparatorPageBlackThreshold", 10);
		integerMap.put("EloJ.I.SeparatorPageBorder", 10);
		integerMap.put("EloJ.I.NamingActiveFlows", 0);
		integerMap.put("EloJ.I.UserTrackingCounter2", 0);
		integerMap.put("EloJ.I.EnableUserTracking", 0);
		integerMap.put("EloJ.I.UserSurveyQuestionCount", 0);
		integerMap.put("EloJ.I.DeleteThumbsCache", 2);
		integerMap.put("EloJ.I.ThumbSize", 200);
		integerMap.put("EloJ.I.ThumbPercentScale", 50);
		integerMap.put("EloJ.I.ColorTheme", -10);
		integerMap.put("EloJ.I.MaxLastUsedDocumentsCount", 100);
		integerMap.put("EloJ.I.MaxDocumentsToOpen", 10);
		integerMap.put("EloJ.I.FeedbackMessageDuration", 2);
		integerMap.put("EloJ.I.DocumentPreviewType", 1);
		integerMap.put("EloJ.I.FontSize", 14);
		integerMap.put("EloJ.I.AppendNewVersionPerDnDConfig", 0);
		integerMap.put("EloJ.I.SendAsPdfAnnotationsConfig", 0);
		integerMap.put("EloJ.I.PrintSeparatePageConfig", 0);
		integerMap.put("EloJ.I.CreatePreviewDocumentOption", 1);
		integerMap.put("EloJ.I.PassPermissionsOption", 0);
		integerMap.put("EloJ.I.CheckinUnchangedDocumentOption", 0);
		integerMap.put("EloJ.I.DragAndDropArchiveOption", 0); 
		integerMap.put("EloJ.I.FlowDisplayOption", 0);
		integerMap.put("EloJ.I.ShowDeleteInClipboardWarning", 0);
		integerMap.put("EloJ.I.ShowDeleteInSearchViewWarning", 0);
		integerMap.put("EloJ.I.ShowIndexPreview", 0);
		integerMap.put("EloJ.I.OcrMode", 0);
		integerMap.put("EloJ.I.SendEcdElementsConfig", 0); //0 = as email attachment, 1 = as email body link
		integerMap.put("EloJ.I.DeleteReference", 0); 
		integerMap.put("EloJ.I.UseDefaultSystemSeparator", 0);
		integerMap.put("EloJ.I.UseDefaultDateformat", 0);
		integerMap.put("EloJ.I.ShowVersionCommentDialog", 1);
		integerMap.put("EloJ.I.SearchInputDuration", 2);
		integerMap.put("EloJ.I.ShowVersionInfo", 0);
		integerMap.put("EloJ.I.NewDocumentMask", 0);
		integerMap.put("EloJ.I.NewStructureElement", 1);
		integerMap.put("EloJ.I.DefaultSearchMask", 3);
		// The button style is chosen by the operating system that the look and feel detects when
		// this class loads: 0 on Windows and 1 everywhere else. The choice is not re-evaluated
		// later in the session.
		if ( EloLookAndFeel.isWindows() )
		{
			integerMap.put("EloJ.I.DialogButtonStyle", 0);
		}
		else
		{
			integerMap.put("EloJ.I.DialogButtonStyle", 1);
		}
		integerMap.put("EloJ.I.NotesClientAfterArchivingConfig", 0);
		integerMap.put("EloJ.I.AdhocWorkflowType", 0); 
		integerMap.put("EloJ.I.SMimeUseWindowsKeystore", 0);
		integerMap.put("EloJ.I.LastSelectedMovePageOption", 0); 
		// Computed once from the JVM's default language and the user.country property, see
		// getDefaultFirstDayOfWeek. For a locale whose week starts on Monday, this stores 2.
		integerMap.put("EloJ.I.FirstDayOfWeek", getDefaultFirstDayOfWeek());
		integerMap.put("EloJ.I.KeywordCacheMinutes", 60);
		integerMap.put("EloJ.I.ScanMethod", 1);
		integerMap.put("EloJ.I.WorkspaceColor", 6);
		// Stores the enum's int code rather than the enum, so a change to CONTRAST's code in
		// ELOColors also changes this default.
		integerMap.put("EloJ.I.WorkspaceColorStyle", ELOColors.COLOR_STYLE.CONTRAST.getCode());
		integerMap.put("EloJ.I.MSOfficePreviewTimeout", 10000);
		integerMap.put("EloJ.I.SearchFoundIn", 1);
		integerMap.put("EloJ.I.SynonymCount", 5);
		integerMap.put("EloJ.I.PDFEmbedSignature", 0);
		integerMap.put("EloJ.I.lastUsedDuration", -1);
		// Stores the action's int value. Callers must map it back to DocDateUpdateAction
		// themselves.
		integerMap.put("EloJ.I.updateDocumentAction", VersionDescription.DocDateUpdateAction.TO_TODAY.value());
		integerMap.put("EloJ.I.FirstWeekOfYear", 4);
		integerMap.put("EloJ.I.OneDriveUpdateDelay", 5);
		integerMap.put("EloJ.I.FolderPreviewSplitter", 100);
		integerMap.put("EloJ.I.FileChooserViewType", 0);//0 = LIST, 1 = DETAILS
		integerMap.put("EloJ.I.AutosaveOptionsMinutes", 5);
		
		// The boolean getter returns false for an absent key, so entries set to false here behave
		// exactly like missing ones, apart from the debug log line.
		booleanMap.put("EloJ.B.SameLogin", true);                                         //default autologin for the repository
		booleanMap.put("EloJ.B.SaveClipboard", true);                                     //default property
		booleanMap.put("EloJ.B.IntrayConfirmDeletion", true);                            //default property
		booleanMap.put("EloJ.B.IndexDialogOnDemand", true);                             //default property
		booleanMap.put("EloJ.B.IntrayAutomatedArchivingAfterIndexing", false); 
		booleanMap.put("EloJ.B.TextPreviewWordWrap", true);                             //default property
		booleanMap.put("EloJ.B.TextPreviewFixedWidthFont", false);                     //default property
		booleanMap.put("EloJ.B.UpdateInitialDocumentDate", false);     
		booleanMap.put("EloJ.B.UseAwaysShortName", true);     
		booleanMap.put("EloJ.B.DnDArchiveViewRoot", false);                                           
		booleanMap.put("EloJ.B.SaveReport", false);                                       
		booleanMap.put("EloJ.B.ShowDeletedElements", false);                             // default false
		booleanMap.put("EloJ.B.ShowSubstitutionTasks", true);                            // default true
		booleanMap.put("EloJ.B.ShowGroupTasks", true);                                   // default true
		booleanMap.put("EloJ.B.ShowWorkflowTimeEscalations", true);               // default true
		booleanMap.put("EloJ.B.MinimizedNodeEditor", false);                              // default false
		booleanMap.put("EloJ.B.ShowImagePreviewThumbnails", true);                    
		booleanMap.put("EloJ.B.ShowAnnotations", true);                    
		booleanMap.put("EloJ.B.ShowExpiredDateWarning", true);                    
		booleanMap.put("EloJ.B.ShowReadOnlyDocWarning", true);                    
		booleanMap.put("EloJ.B.ShowDeferWorkflowWarning", true);                    
		booleanMap.put("EloJ.B.ShowChangeIndexMaskWarning", true);                    
		booleanMap.put("EloJ.B.ShowDirectInsertOverwriteWarning", true);                    
		booleanMap.put("EloJ.B.ShowRemovedOwnPermissionsWarningRead", true);                    
		booleanMap.put("EloJ.B.ShowRemovedOwnPermissionsWarningPerm", true);                    
		booleanMap.put("EloJ.B.ShowDocumentsInTreeSelectDialog", true);                    
		booleanMap.put("EloJ.B.ShowRetryAfterCancelDialog", true);                    
		booleanMap.put("EloJ.B.ShowNoPersonalDataWarning", false);  
		booleanMap.put("EloJ.B.UseNewSearchViewForSearchKeywording", true);  
		booleanMap.put("EloJ.B.ShowDescPreview", false);
		booleanMap.put("EloJ.B.AllowUserTracking", true);  
		booleanMap.put("EloJ.B.EnableScriptDebugger", false);  
		booleanMap.put("EloJ.B.ShowFlowConfirmUser", false);
		booleanMap.put("EloJ.B.EditFlowBeforeStart", false);
		booleanMap.put("EloJ.B.ShowDocVersionColumns", false);
		booleanMap.put("EloJ.B.RefreshIntrayOnEnter", false);
		booleanMap.put("EloJ.B.ShowOcrWordsInPreview", true);
		booleanMap.put("EloJ.B.UseStandardKeywordList", false);
		booleanMap.put("EloJ.B.SendSignatureFile", false);
		booleanMap.put("EloJ.B.ArchiveSignatureFile", true);
		booleanMap.put("EloJ.B.UpdateVersionOnPdfConversion", false);
		booleanMap.put("EloJ.B.CreateReferByInsertIntoArchive", true);
		booleanMap.put("EloJ.B.DeleteNoChangedCheckoutFile", true);
		booleanMap.put("EloJ.B.OpenKeywordListByUserInput", false);
		booleanMap.put("EloJ.B.EcdDragAndDrop", false);
		booleanMap.put("EloJ.B.ShowFormularIndexPreview", false);
		booleanMap.put("EloJ.B.RunSearchFavorite", false);
		booleanMap.put("EloJ.B.DelegateWorkflowInformByEnd", true);
		booleanMap.put("EloJ.B.DirectOpenMsOffice", false);
		booleanMap.put("EloJ.B.DirectCheckSignature", true);
		booleanMap.put("EloJ.B.EncryptedDocumentsInFulltext", true);
		booleanMap.put("EloJ.B.KeepCopyBySendIntoOtherIntray", true);
		booleanMap.put("EloJ.B.SaveIntrayOnServer", false);
		booleanMap.put("EloJ.B.SaveCheckoutOnServer", false);
		booleanMap.put("EloJ.B.RegCheckOutRefs", true);
		booleanMap.put("EloJ.B.AppendInArchive", false);
		booleanMap.put("EloJ.B.OpenAttachmentConfiguration", false);
		booleanMap.put("EloJ.B.ShowLoginDialog", false);
		booleanMap.put("EloJ.B.SignatureExtensions", false);
		booleanMap.put("EloJ.B.UseEloDateformat", true);
		booleanMap.put("EloJ.B.ShowDeleteInClipboardWarning", true);
		booleanMap.put("EloJ.B.AutomaticRefreshWorkflowOverview", true);
		booleanMap.put("EloJ.B.ShowScanPreview", true);
		booleanMap.put("EloJ.B.IntrayBackgroundOcr", true);
		booleanMap.put("EloJ.B.ShowPrioFieldInTree", false);
		booleanMap.put("EloJ.B.ShowDocDateInTree", false);
		booleanMap.put("EloJ.B.ShowFolderDateInTree", false);
		booleanMap.put("EloJ.B.PrintWithEloPrintTool", true);
		booleanMap.put("EloJ.B.ScanWithEloScanTool", false);
		booleanMap.put("EloJ.B.TiffToPdfOnArchiving", false);
		booleanMap.put("EloJ.B.ConvertToPdfViaOCR", false);
		booleanMap.put("EloJ.B.AddRemoveFulltextWithReferences", false);
		booleanMap.put("EloJ.B.SortKeywordsInCache", false);
		booleanMap.put("EloJ.B.FilterKeywordsInCache", true);
		booleanMap.put("EloJ.B.NotesClientEditDocWithClick", false);
		booleanMap.put("EloJ.B.CleanExternalImages", true);
		booleanMap.put("EloJ.B.MinimizedRibbon", false);
		booleanMap.put("EloJ.B.BrowseOverDocumentBoundaries", false);
		booleanMap.put("EloJ.B.ClearCacheOnExit", true);
		booleanMap.put("EloJ.B.ShowGroupUsers", true);
		booleanMap.put("EloJ.B.ShowOptionsGroupUsers", true);
		booleanMap.put("EloJ.B.UserFilterModeStartsWith", false);
		booleanMap.put("EloJ.B.MinimizedMaskSelect", true);
		booleanMap.put("EloJ.B.MinimizedMaskSelectModeNew", false);
		booleanMap.put("EloJ.B.MinimizedMaskSelectModeSearch", false);
		booleanMap.put("EloJ.B.MinimizedAdhocFlowOptions", true);
		// A key with the same name is stored in stringMap with the value "0". Each getter reads
		// only its own map, so the boolean and the string default exist side by side.
		booleanMap.put("EloJ.B.HAIServerPort", true);
		booleanMap.put("EloJ.B.InsertOcrWordInFormular", true);
		booleanMap.put("EloJ.B.AlwaysAskForWebstartDesktopShortcut", true);
		booleanMap.put("EloJ.B.ImagePreviewUseAreaRepaintOptimization", true);
		// These keys use an Elo.Feed prefix instead of EloJ.B, and lookups must match them
		// exactly.
		booleanMap.put("Elo.Feed.subscribe.mydoc", false);
		booleanMap.put("Elo.Feed.subscribe.myfolder", false);
		booleanMap.put("Elo.Feed.subscribe.newversion", false);
		booleanMap.put("Elo.Feed.subscribe.newcomment", false);
		booleanMap.put("EloJ.B.ImportIntrayWithRecursion", false);
		booleanMap.put("EloJ.B.ColorThemeTransfered", false);
		booleanMap.put("EloJ.B.ShowLastUsedDocs", false);
		booleanMap.put("EloJ.B.ShowDYK",true);
		booleanMap.put("EloJ.B.DetectBarcodesFromKeyInput", false);
		booleanMap.put("EloJ.B.ISearchSortByRelevance", false);
		booleanMap.put("EloJ.B.JavaFX_HTML5_Download", true); // enables the old filedownload via HTML5 in the browser of JavaFX
		booleanMap.put("EloJ.B.UseNumericNLINE", true);
		booleanMap.put("EloJ.B.ShowAreasInfoDialog", true);
		booleanMap.put("EloJ.B.ShowActiveSubstitionChangedDialog", true);
		booleanMap.put("EloJ.B.UseWebviewForMailPreview", true);
		booleanMap.put("EloJ.B.UseWebviewForHTMLPreview", true);
		booleanMap.put("EloJ.B.EnableJavaScriptInHTMLPreview", false);
		booleanMap.put("EloJ.B.EnableScriptCompiler", true);  
		booleanMap.put("EloJ.B.EnableScriptFilecache", true);  
		booleanMap.put("EloJ.B.StoreCookiesPermanent", true); // hold my cookies in the cookieStore as long as possible
		booleanMap.put("EloJ.B.AlwaysShowNotesToolBar", false);  
		booleanMap.put("EloJ.B.ConsiderFiledDocsAndFolders", true);  
		booleanMap.put("EloJ.B.ShowFlowTime", true);
		booleanMap.put("EloJ.B.ForceMarkGroupTasksAsRead", false);
		booleanMap.put("EloJ.B.ForceConfirmWorkflowDialog", false);
		booleanMap.put("EloJ.B.MobileConnect", false);
		booleanMap.put("EloJ.B.DoubleclickInPreviewTable", false);
		booleanMap.put("EloJ.B.AcceptFormularWorkflowViaDoubleClick", true);
		booleanMap.put("EloJ.B.EnableTileSearch", false);
		booleanMap.put("EloJ.B.ForceMarkGroupTasksAsRead", false);
		
		// String defaults. Number-like values such as "-1" and "0" are kept as strings, and
		// callers must parse them.
		stringMap.put("EloJ.S.S_UserTrackingQuestionDate2", "-1");
		stringMap.put("Client.1215.2.0.Options.PasswordValidInDays.", "0");
		stringMap.put("EloJ.S.TableConfigFlowTemplateVersions",  "0:90#1:90#2:120:DES#3:90#4:300#");
		stringMap.put("EloJ.S.OcrRecognizeLanguages", "detect_from_server");
		// Stores the enum constant's name, so Mode.valueOf can turn it back into the enum.
		// Renaming DEFAULT would change this stored default.
		stringMap.put("EloJ.S.ColorMode", EloLookAndFeel.Mode.DEFAULT.name());
		// Through getStringValue, an empty-string default returns the same result as a missing
		// key. Only the debug log shows the difference.
		stringMap.put("EloJ.S.FctActivation", "");
		stringMap.put("EloJ.S.ViewConfigClipboard", "TREE");
		stringMap.put("EloJ.S.S_LastUserSurveyDecision", "");
		stringMap.put("EloJ.S.AdditionalDateFormat", "");
		stringMap.put("EloJ.S.LastVersion", "");
		stringMap.put("EloJ.S.HAIServerPort", "0");
		stringMap.put("EloJ.S.SignatureExtensions", "p7s");
		stringMap.put("elo.help.url", "https://docs.vendor.example/");
		// Both double-click defaults are stored as enum names, so a caller can turn them back with
		// valueOf on the matching DoubleclickHelper enum.
		stringMap.put("EloJ.S.RepositoryDoubleclickAction", DoubleclickHelper.RepositoryDoubleclickAction.METADIALOG.name());
		stringMap.put("EloJ.S.SearchDoubleclickAction", DoubleclickHelper.SearchDoubleclickAction.GOTO.name());
		
		// The GUID strings are stored exactly as written, parentheses included, and getGUID
		// returns them unchanged. integerMap holds 0, 1 and 3 under these same keys.
		maskMap.put("EloJ.I.NewDocumentMask", "(E10E1000-E100-E100-E100-E10E10E10E30)");
		maskMap.put("EloJ.I.NewStructureElement", "(E10E1000-E100-E100-E100-E10E10E10E31)");
		maskMap.put("EloJ.I.DefaultSearchMask", "(E10E1000-E100-E100-E100-E10E10E10E33)");
	}

	/**
	 * Get the default value to a key in form of an Double
	 * @param optionsConstant the options key
	 * @return the default value, 0.0 if there is none
	 */
	public static Double getDoubleValue(String optionsConstant){
		// A plain map lookup. Unlike the other getters, a miss here is logged at warn level.
		Double result = doubleMap.get(optionsConstant);
		if (result == null){
			log.warn("There is no default value for optionsConstant = " + optionsConstant);
			// A missing key and a stored 0.0 give the same result to the caller.
			return 0D;
		}
		return result;
	}

	/**
	 * Get the default value to a key in form of an Integer
	 * @param optionsConstant the options key
	 * @return the default value, 0 if there is none
	 */
	public static Integer getIntegerValue(String optionsConstant){
		// Returns the stored boxed value. The fallback 0 cannot be told apart from a stored 0,
		// such as the one for EloJ.I.PreviewAlign.
		Integer result = integerMap.get(optionsConstant);
		if (result == null){
			log.debug("There is no default value for optionsConstant = " + optionsConstant);
			return 0;
		}
		return result;
	}

	/**
	 * Get the default value to a key in from of a boolean
	 * @param optionsConstant the options key
	 * @return the default value, false if there is none
	 */
	public static Boolean getBooleanValue(String optionsConstant){
		// A missing key and a stored false, such as EloJ.B.SaveReport, both return false.
		Boolean result = booleanMap.get(optionsConstant);
		if (result == null){
			log.debug("There is no default value for optionsConstant = " + optionsConstant);
			return false;
		}
		return result;
	}

	/**
	 * Get the default value to a key in from of a String. If its not in the Map - return empty String
	 * @param optionsConstant the options key
	 * @return the default value, empty String if there is none
	 */
	public static String getStringValue(String optionsConstant){
		// Returns the stored string unchanged. A missing key gives an empty string, not null, so
		// callers do not need a null check.
		String result = stringMap.get(optionsConstant);
		if (result == null){
			log.debug("There is no default value for optionsConstant = " + optionsConstant);
			return "";
		}
		return result;
	}
	
	
	// Method for mask default values with reference
	public static String getGUID(String optionsConstant){
		
		// Reads only maskMap. For a mask key the result is the GUID string, and integerMap's
		// number under the same key is not consulted.
		String result = maskMap.get(optionsConstant);
		if (result == null){
			log.debug("There is no default value for optionsConstant = " + optionsConstant);
			return "";
		}
		return result;
	}
	
	/**
	 * With the static defaults, this is true only for EloJ.I.NewDocumentMask,
	 * EloJ.I.NewStructureElement and EloJ.I.DefaultSearchMask. It is a pure map check and makes no
	 * server call.
	 */
	public static boolean isDefaultMask(String optionsConstant) {
		
		return maskMap.containsKey(optionsConstant);
	}
	
	/**
	 * Returns the mask ID for the mask to be pre-selected in the mask combo box.
	 * 
	 * @param optConstant the options constant
	 * @param connection info that includes IX interface
	 * @return the mask ID
	 */
	public static int getMaskId(String optConstant, ConnectionInfo connection) {

		log.debug("optConstant=" + optConstant);
		
		// optConstant must not be null, because the equals calls would throw a
		// NullPointerException. The comparison is exact and case-sensitive.
		if (optConstant.equals("EloJ.I.NewDocumentMask")) {
			
			// The document and folder masks get fixed IDs without any server access.
			return 0; // 'Document'
			
		} else if (optConstant.equals("EloJ.I.NewStructureElement")) {
			
			return 1; // 'Folder'
			
		} else if(optConstant.equals("EloJ.I.DefaultSearchMask")) {
			
			// Only this branch contacts the server. A result of -1 means the mask could not be
			// read, and it falls through to the final return 0.
			int searchMaskId = getDefaultSearchMask(connection);
			
			log.debug("searchMaskId=" + searchMaskId);
			
			if (searchMaskId != -1) {
				return searchMaskId;
			}
		}
		
		// Reached for any key other than the three mask options and for a failed search-mask
		// lookup. For example, DefaultSearchMask with a server that returns no mask gives -1 from
		// getDefaultSearchMask and then 0 here, the same ID as the document mask.
		return 0;
	}
	
	// Returns the ID of the server's search mask, or -1 if it cannot be read
	private static int getDefaultSearchMask(ConnectionInfo connection) {
		
		log.debug("called");
		
		try
		{
			// Checks out the mask identified by the repository's search-mask GUID constant,
			// passing DocMaskZ(1L) and LockC.NO. Only RemoteException is caught, so a runtime
			// exception from getIx, getConst or the call itself reaches the caller.
			DocMask searchMask = connection.getIx().checkoutDocMask(
					connection.getConst().getDOC_MASK().getGUID_SEARCH(),
					new DocMaskZ(1L),
					LockC.NO);

			// A null result falls through to the final return -1.
			if (searchMask != null)
			{
				log.debug("search mask found and will be used");
				return searchMask.getId();
			}
		}
		catch (RemoteException rex)
		{
			// The exception text is parsed to get the IX exception type. Both branches return -1,
			// and they differ only in log level and in whether the stack trace is logged.
			IXExceptionData exd = IXExceptionParser.parse(rex.toString());

			// Type 5023 is logged at info as the mask not being found. Any other type is logged at
			// warn together with the exception.
			if (exd.getExceptionType() == 5023)
			{
				log.info("search mask not found");
				return -1;
			}
			else
			{
				// Unexpected exception
				log.warn("could not get the search mask : ", rex);
				return -1;
			}
		}

		// Reached only when the checkout returned null without throwing.
		return -1;
	}
	
	// Maps the locale's first day of week to 1 = Sunday ... 7 = Saturday
	private static int getDefaultFirstDayOfWeek() {
		
		// Builds the locale from the default locale's language and the user.country system
		// property, not from the default locale's own country.
		Locale defauLocale = Locale.of(Locale.getDefault().getLanguage(), System.getProperty("user.country", ""));
		// WeekFields supplies the locale's first day of the week as a DayOfWeek.
		DayOfWeek firstDayOfWeek = WeekFields.of(defauLocale).getFirstDayOfWeek();
		
		// Maps the day to a number from 1 for Sunday to 7 for Saturday. For example, a
		// Monday-first locale returns 2 and a Sunday-first locale returns 1.
		switch (firstDayOfWeek) {

			case MONDAY:
				return 2;
			case TUESDAY:
				return 3;
			case WEDNESDAY:
				return 4;
			case THURSDAY:
				return 5;
			case FRIDAY:
				return 6;
			case SATURDAY:
				return 7;
			case SUNDAY:
				return 1;
			// Each of the seven DayOfWeek constants has its own case, so this branch is only a
			// guard, and it returns Monday's value 2.
			default:
				return 2;
		}
	}
}
