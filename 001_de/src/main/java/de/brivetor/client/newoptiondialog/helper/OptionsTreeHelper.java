/*
 * Describes the options dialog's navigation tree as nested Object arrays and maps each option key
 * to the Swing panel that edits it. Each array holds a label at index 0, followed by option keys
 * as strings or by nested arrays of the same shape. The per-category getters build these arrays,
 * some adding entries depending on the current workspace's connection, and getOptionsHierarchy
 * joins them under a "root" label. processHierarchy turns such an array into
 * DefaultMutableTreeNode objects, and getOptionsList flattens the tree's leaves with extra and
 * stored keys into one list. getConfigurationPanel picks a panel for a selected key through prefix
 * and exact-match tests whose order decides the result.
 */
package de.brivetor.client.newoptiondialog.helper;

import de.brivetor.client.dialogs.sendotherintray.TransferHelper;
import de.brivetor.client.eloview.preview.OfficeOnlinePreview;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.annotations.MarkerWidthPanel;
import de.brivetor.client.newoptiondialog.annotations.MultipleNoteConfigurationPanel;
import de.brivetor.client.newoptiondialog.annotations.SingleNoteConfigPanel;
import de.brivetor.client.newoptiondialog.annotations.TextConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.CheckBoxConfigPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.EnumConfigPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.GroupingConfigPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.IntegerSpinnerConfigPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.RadioButtonConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.AttachmentFileExtensionPanel;
import de.brivetor.client.newoptiondialog.configpanels.BarcodeSerialConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.ColorModeConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.ColorThemeConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.DateFormatConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.FaxPrinterConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.FeedbackMessageDurationConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.FileSelectorConfigurationPanel;
import de.brivetor.client.newoptiondialog.configpanels.FirstDayOfWeekConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.FirstWeekOfYearConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.FontSizeConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.HAIPortPanel;
import de.brivetor.client.newoptiondialog.configpanels.LanguageConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.LastUsedSordsConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.NavigatorOrderConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.ObjectSelector;
import de.brivetor.client.newoptiondialog.configpanels.RibbonSettingsConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.ScanMethodConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.SeparatorConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.TileSettingsConfigPanel;
import de.brivetor.client.newoptiondialog.configpanels.UrlPanel;
import de.brivetor.client.newoptiondialog.configpanels.WebstartDesktopShortcutCreationPanel;
import de.brivetor.client.newoptiondialog.deactivednavigationviews.DeactivatedNavigationViewsPanel;
import de.brivetor.client.newoptiondialog.functionlist.FctActivationConfigPanel;
import de.brivetor.client.newoptiondialog.functionlist.FunctionListConfigurationPanel;
import de.brivetor.client.newoptiondialog.functionlist.PopupMenuConfigurationPanel;
import de.brivetor.client.newoptiondialog.functionlist.QuickstartConfigurationPanel;
import de.brivetor.client.newoptiondialog.intrayobserver.IntrayObserverPanel;
import de.brivetor.client.newoptiondialog.logger.LoggerConfigurationPanel;
import de.brivetor.client.newoptiondialog.mask.MaskPanel;
import de.brivetor.client.newoptiondialog.mask.MasksComboBoxPanel;
import de.brivetor.client.newoptiondialog.moveelementspermission.MoveElemPermissConfigPanel;
import de.brivetor.client.newoptiondialog.ocr.OcrLanguagesPanel;
import de.brivetor.client.newoptiondialog.preview.OCXPluginConfigurationPanel;
import de.brivetor.client.newoptiondialog.preview.PreviewConfigurationPanel;
import de.brivetor.client.workflow.helper.DoubleclickHelper;
import de.brivetor.plaf.EloLookAndFeel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds only static methods and two static fields (the logger and a constant), so it keeps no
 * state between calls, and each getter builds and returns a fresh array on every call.
 */
public class OptionsTreeHelper {

	private static final Log log = LogFactory.getLog(OptionsTreeHelper.class);

	/**
	 * A resource text stored under an integer key plus ".List" must start with this marker for
	 * getConfigurationPanel to give that key a radio-button panel instead of a spinner or a
	 * special panel.
	 */
	private static final String LIST_PREFIX = "Str|";

	// view options
	public static Object[] getViewOptions() {
		// Builds the view subtree. Index 0 is the node label, plain strings become option leaves,
		// and nested arrays become child groups whose own index 0 is their label.
		log.debug("called");
		Object[] viewOptions = new Object[] { "treeViewList",
				new Object[] { "treeCommonList", "EloJ.I.FeedbackMessageDuration",
						"EloJ.B.AlwaysShowNotesToolBar", "EloJ.B.SaveClipboard",
						"EloJ.S.LanguagePreset" },
				"EloJ.I.NavigatorOrder",
				new Object[] { "treeChildFontSize", "EloJ.I.FontSize" },
				new Object[] { "treeChildSearchConfig", "EloJ.I.SearchInputDuration",
						"EloJ.B.UseNewSearchViewForSearchKeywording", "EloJ.I.SearchFoundIn", "EloJ.I.SynonymCount",
						"EloJ.I.MaxResultsPerPage", "EloJ.I.MaxContextTermsPerField", "EloJ.I.SearchHeaderCount" },
				new Object[] { "treeChildListAndTable", "EloJ.I.ShowVersionInfo", "EloJ.B.ShowDocDateInTree",
						"EloJ.B.ShowFolderDateInTree", "EloJ.B.ShowPrioFieldInTree", "EloJ.B.ShowDocVersionColumns",
						"EloJ.I.PrioColumnsCount", "EloJ.I.ThumbSize" },
				new Object[] { "treeChildTask",
						"EloJ.I.TasksUpdateMinutes",
						"EloJ.I.AppDateOffset",
						"EloJ.I.MaxTasksCount" },
				new Object[] { "treeChildLastuUsedDocuments", "EloJ.I.MaxLastUsedDocumentsCount",
						"EloJ.B.ConsiderFiledDocsAndFolders", "EloJ.I.lastUsedDuration" } };

		// the option is only offered if the server stream version check for 23.2 fails
		if (!ConnectionInfo.checkVersion(new String[] { "23.2" },
				GlobalInfo.getCurrentWorkspace().getConnectionInfo().getIxConnection().getStreamVersion())) {
			// With a null anchor the key is appended, so the group becomes {treeChildTask,
			// TasksUpdateMinutes, AppDateOffset, MaxTasksCount, ForceMarkGroupTasksAsRead}.
			// insertOnSubtree writes the grown group back into viewOptions, which is why the
			// change is visible in the returned array.
			insertOnSubtree(viewOptions, "treeChildTask", "EloJ.B.ForceMarkGroupTasksAsRead", null);
		}
		return viewOptions;
	}

	// color theme options
	public static Object[] getColorThemeOptions() {
		log.debug("called");
		// The single child group reuses the parent's label, so the tree shows a node named
		// treeColorThemeList directly under another node of the same name.
		return new Object[] { "treeColorThemeList",
				new Object[] { "treeColorThemeList", "EloJ.I.WorkspaceColor", "EloJ.S.ColorMode" } };
	}

	// dialogs options
	public static Object[] getDialogsOptions() {
		log.debug("called");
		// EloJ.S.MoveElemPermissConfiguration is a lone string between groups, so processHierarchy
		// makes it a direct leaf of the dialogs node at that position, between the annotations
		// group and the drag-and-drop group.
		return new Object[] { "treeSwitchDialogsList",
				new Object[] { "treeCommonList", "EloJ.B.ShowDocumentsInTreeSelectDialog",
						"EloJ.I.MaxDocumentsToOpen", "EloJ.I.DialogButtonStyle" },
				new Object[] { "treeChildShowVersionDialog", "EloJ.I.ShowVersionCommentDialog" },
				new Object[] { "treeChildWarning", "EloJ.B.ShowDeferWorkflowWarning",
						"EloJ.B.ShowExpiredDateWarning", "EloJ.B.ShowNoPersonalDataWarning",
						"EloJ.B.ShowReadOnlyDocWarning", "EloJ.B.IntrayConfirmDeletion",
						"EloJ.B.ShowChangeIndexMaskWarning", "EloJ.B.ShowRemovedOwnPermissionsWarningRead",
						"EloJ.B.ShowRemovedOwnPermissionsWarningPerm", "EloJ.B.ShowDirectInsertOverwriteWarning",
						"EloJ.B.ShowAreasInfoDialog", "EloJ.B.ShowActiveSubstitionChangedDialog" },
				new Object[] { "treeChildSendAsPdfAnnotations", "EloJ.I.SendAsPdfAnnotationsConfig" },
				"EloJ.S.MoveElemPermissConfiguration",
				new Object[] { "treeChildDnD", "EloJ.I.DragAndDropArchiveOption", "EloJ.I.AppendNewVersionPerDnDConfig",
						"EloJ.B.ShowRetryAfterCancelDialog" },
				new Object[] { "treeChildDoublet", "EloJ.I.DoubletOnInsert" },
				new Object[] { "treeChildNewVersionCheck", "EloJ.I.NewVersionCheck" },
				new Object[] { "treeChildCheckinUnchangedDocument", "EloJ.I.CheckinUnchangedDocumentOption" },
				new Object[] { "treeChildDeleteReference", "EloJ.I.DeleteReference" },
				new Object[] { "treeChildSendEcdElements", "EloJ.I.SendEcdElementsConfig" },
				new Object[] { "treeChildPrintSeparatePage", "EloJ.I.PrintSeparatePageConfig" },
				new Object[] { "treeChildShowDeleteInClipboardWarning", "EloJ.I.ShowDeleteInClipboardWarning" },
				new Object[] { "treeChildShowDeleteInSearchViewWarning", "EloJ.I.ShowDeleteInSearchViewWarning" },
				new Object[] { "treeChildLoginDialog", "EloJ.B.ShowLoginDialog" } };
	}

	// index options
	public static Object[] getIndexOptions() {
		log.debug("called");
		// The trailing EloJ.S.MaskMappingModel is a direct leaf that getConfigurationPanel maps to
		// MaskPanel. The three mask keys in the group above match isDefaultMaskMapping and get
		// MasksComboBoxPanel instead.
		return new Object[] { "treeIndexingList",
				new Object[] { "treeCommonList", "EloJ.B.UseStandardKeywordList", "EloJ.B.SortKeywordsInCache",
						"EloJ.B.FilterKeywordsInCache", "EloJ.B.IndexDialogOnDemand" },
				new Object[] { "treeChildShowIndexPreview", "EloJ.B.ShowDescPreview" },
				new Object[] { "treeChildMaskConfig",
						"EloJ.I.NewStructureElement",
						"EloJ.I.NewDocumentMask",
						"EloJ.I.DefaultSearchMask", },
				"EloJ.S.MaskMappingModel"
		};
	}

	// document preview options
	public static Object[] getDocumentPreviewOptions() {
		log.debug("called");
		// Declared final so the conditional step below can only replace elements, not the array
		// itself. Index 1 is the common group that may be extended.
		final Object[] previewOptions = new Object[] { "treePreviewList",
				new Object[] { "treeCommonList", "EloJ.I.PreviewMaxFileSize", "EloJ.B.ShowOcrWordsInPreview",
						"EloJ.B.InsertOcrWordInFormular", "EloJ.B.BrowseOverDocumentBoundaries",
						"EloJ.B.UpdateVersionOnPdfConversion", "EloJ.I.CreatePreviewDocumentOption",
						"EloJ.B.UseWebviewForHTMLPreview" },
				new Object[] { "treeChildEmail", "EloJ.B.UseWebviewForMailPreview", "EloJ.B.CleanExternalImages",
						"EloJ.S.OpenAttachmentConfiguration", "EloJ.I.SMimeUseWindowsKeystore",
						"EloJ.S.SMimeKeyStoreFile" },
				"EloJ.S.PreviewMappingModel",
				"EloJ.S.PluginPreview" };

		if (OfficeOnlinePreview.isAvailable(GlobalInfo.getCurrentWorkspace().getConnectionInfo())) {
			// ArrayUtils.add returns a longer copy rather than changing the given array, so the
			// result must be stored back into index 1. The fallback key then ends the common
			// group, after UseWebviewForHTMLPreview.
			previewOptions[1] = ArrayUtils.add((Object[]) previewOptions[1],
					"EloJ.B.OfficeOnlinePreviewFallbackButton");
		}

		return previewOptions;
	}

	// quickstart options
	public static Object[] getQuickstartOptions() {
		log.debug("called");
		// The same string serves as label and as the only child, so processHierarchy yields a node
		// with one leaf. That leaf's key selects QuickstartConfigurationPanel in
		// getConfigurationPanel.
		return new Object[] { "QuickstartConfiguration", "QuickstartConfiguration" };
	}

	// annotation options
	public static Object[] getNotesOptions() {
		log.debug("called");
		// Each annotation group is labelled by its base key and lists numbered variants 1 to 5.
		// getConfigurationPanel parses the last character of a numbered key as its index and
		// handles the base key with the constructor that takes no index. The marker width,
		// strikeout and blackening keys are direct leaves.
		return new Object[] { "treeAnnotationsList", new Object[] { "EloJ.S.AnnotationStickyNotes",
				"EloJ.S.AnnotationStickyNotes1", "EloJ.S.AnnotationStickyNotes2", "EloJ.S.AnnotationStickyNotes3",
				"EloJ.S.AnnotationStickyNotes4", "EloJ.S.AnnotationStickyNotes5" },
				"EloJ.S.AnnotationMarkerWidth",
				new Object[] { "EloJ.S.AnnotationLineMarker", "EloJ.S.AnnotationLineMarker1",
						"EloJ.S.AnnotationLineMarker2", "EloJ.S.AnnotationLineMarker3", "EloJ.S.AnnotationLineMarker4",
						"EloJ.S.AnnotationLineMarker5" },
				new Object[] { "EloJ.S.AnnotationMarker", "EloJ.S.AnnotationMarker1", "EloJ.S.AnnotationMarker2",
						"EloJ.S.AnnotationMarker3", "EloJ.S.AnnotationMarker4", "EloJ.S.AnnotationMarker5" },
				new Object[] { "EloJ.S.AnnotationMarkerRect", "EloJ.S.AnnotationMarkerRect1",
						"EloJ.S.AnnotationMarkerRect2", "EloJ.S.AnnotationMarkerRect3", "EloJ.S.AnnotationMarkerRect4",
						"EloJ.S.AnnotationMarkerRect5" },
				"EloJ.S.AnnotationStrikeout", "EloJ.S.AnnotationBlackening",
				new Object[] { "EloJ.S.AnnotationText", "EloJ.S.AnnotationText1", "EloJ.S.AnnotationText2",
						"EloJ.S.AnnotationText3", "EloJ.S.AnnotationText4", "EloJ.S.AnnotationText5" } };
	}

	// system options
	public static Object[] getCommonOptions(boolean isNotesClient, boolean isWebStart, boolean hasPostbox) {
		// Builds the system subtree. The three flags only add entries, and the fixed indices used
		// below assume the base layout in which index 1 is the common group and index 2 is the
		// intray group.
		log.debug("isNotesClient=" + isNotesClient);
		Object[] commonOptions = new Object[] { "treeExtendedList",
				// general options
				new Object[] { "treeCommonList", "EloJ.B.DnDArchiveViewRoot", "EloJ.B.UseAwaysShortName",
						"EloJ.B.DirectOpenMsOffice", "EloJ.B.RegCheckOutRefs", "EloJ.I.ZipMailAttachments" },
				// intray options
				new Object[] { "treeChildIntray", "EloJ.I.IntrayUpdateMinutes", "EloJ.B.RefreshIntrayOnEnter",
						"EloJ.B.IntrayBackgroundOcr", "EloJ.B.ShowScanPreview",
						"EloJ.B.IntrayAutomatedArchivingAfterIndexing", "EloJ.B.TiffToPdfOnArchiving",
						"EloJ.B.ConvertToPdfViaOCR" },
				// separator page options
				new Object[] { "treeChildSeparatorPage", "EloJ.I.SeparatorPageAlgorithm", "EloJ.I.SeparatorPageBorder",
						"EloJ.I.SeparatorPageWhiteThreshold", "EloJ.I.SeparatorPageBlackThreshold" },
				// intray observer options
				new Object[] { "treeChildIntrayObserver", "EloJ.B.ImportIntrayWithRecursion",
						"EloJ.S.IntrayObserverModel" },
				// workflow options
				new Object[] { "treeChildWorkflow", "EloJ.I.DeferWorkflowDays", "EloJ.B.EditFlowBeforeStart",
						"EloJ.B.ShowFlowConfirmUser", "EloJ.B.AutomaticRefreshWorkflowOverview",
						"EloJ.B.ShowFlowTime", "EloJ.I.NamingActiveFlows",
						"EloJ.B.ForceConfirmWorkflowDialog" },
				// Central options
				new Object[] { "treeChildMyELO", "treeGroupFeedSubscriptions" },
				// signature options
				new Object[] { "treeChildSignature", "EloJ.S.SignatureExtensions", "EloJ.B.ArchiveSignatureFile",
						"EloJ.B.SendSignatureFile", "EloJ.B.SaveReport", "EloJ.B.DirectCheckSignature",
						"EloJ.I.PDFEmbedSignature" },
				// double click options
				new Object[] { "treeDoubleClick", "EloJ.S.RepositoryDoubleclickAction",
						"EloJ.S.SearchDoubleclickAction", "EloJ.B.DoubleclickInPreviewTable",
						"EloJ.B.AcceptFormularWorkflowViaDoubleClick" } };

		// Must run before the WebStart insertion at index 2, which would shift the intray group
		// from index 2 to 3 and make these fixed indices hit the wrong groups.
		if (hasPostbox) {
			// Appends to the end of the intray group, after ConvertToPdfViaOCR. The copy returned
			// by ArrayUtils is stored back into the same slot.
			commonOptions[2] = ArrayUtils.add((Object[]) commonOptions[2], "EloJ.B.SaveIntrayOnServer");
			// Inserting at position 4 of {treeCommonList, DnDArchiveViewRoot, UseAwaysShortName,
			// DirectOpenMsOffice, RegCheckOutRefs, ZipMailAttachments} puts the new key after
			// DirectOpenMsOffice and moves RegCheckOutRefs to position 5.
			commonOptions[1] = ArrayUtils.insert(4, (Object[]) commonOptions[1], "EloJ.B.SaveCheckoutOnServer");
		}

		// insert options for WebStart
		if (isWebStart) {
			Object[] webStartOptions = new Object[] { "treeWebstartList",
					"EloJ.B.AlwaysAskForWebstartDesktopShortcut",
					"EloJ.S.WebstartDesktopShortcut" };
			// The cast to Object makes the varargs parameter take the group as one element instead
			// of spreading its three strings. Inserted at index 2, the WebStart group sits between
			// the common and intray groups: {treeExtendedList, common, webstart, intray, ...}.
			commonOptions = ArrayUtils.insert(2, commonOptions, (Object) webStartOptions);
		}

		// append options for LotusNotes
		if (isNotesClient) {
			// Copies into an array one slot longer and places the notes-client group in the last
			// slot. The group therefore always ends the system subtree, after any WebStart and
			// postbox changes made above.
			Object[] ncCommonOptions = new Object[commonOptions.length + 1];
			for (int i = 0; i < commonOptions.length; i++) {
				ncCommonOptions[i] = commonOptions[i];
			}
			ncCommonOptions[ncCommonOptions.length - 1] = new Object[] { "treeChildLotusNotes",
					"EloJ.B.NotesClientEditDocWithClick", "EloJ.I.NotesClientAfterArchivingConfig" };
			commonOptions = ncCommonOptions;
		}
		return commonOptions;
	}

	// technique options
	public static Object[] getTechnicalOptions() {
		log.debug("called");
		// Besides the grouped entries, three keys are direct leaves of the technical node: the
		// logger model, the deactivated navigation views and the template root, each with its own
		// panel in getConfigurationPanel.
		Object[] technicalOptions = new Object[] { "treeTechnikList",
				new Object[] { "treeCommonList", "EloJ.B.AllowUserTracking", "EloJ.B.PrintWithEloPrintTool",
						"EloJ.I.ScanMethod", "EloJ.S.FaxPrinterConfiguration", "EloJ.S.BarcodeSerial",
						"EloJ.B.DetectBarcodesFromKeyInput", "EloJ.B.EnableScriptDebugger",
						"EloJ.B.EnableScriptCompiler", "EloJ.B.EnableScriptFilecache",
						"EloJ.S.HAIServerPort", "EloJ.S.WebClientUrl", "EloJ.B.StoreCookiesPermanent",
						"EloJ.B.AddRemoveFulltextWithReferences", "EloJ.I.AutosaveOptionsMinutes",
						"EloJ.B.MobileConnect" },
				new Object[] { "treeChildDisplayAndUpdate", "EloJ.I.SordUpdateSeconds",
						"EloJ.S.LimitDisplayedChildren",
						"EloJ.I.DeleteThumbsCache", "EloJ.B.ClearCacheOnExit",
						"EloJ.I.MaxCheckoutCount",
						"EloJ.I.MaxOCRPrepareCount", "EloJ.B.RunSearchFavorite" },
				"EloJ.S.LoggerConfigurationModel",
				new Object[] { "treeChildDateformat", "EloJ.S.DateFormatConfiguration", "EloJ.B.UseEloDateformat",
						"EloJ.I.FirstDayOfWeek", "EloJ.I.FirstWeekOfYear" },
				new Object[] { "treeChildNumberformat", "EloJ.S.Separator" },
				"EloJ.S.DeactivatedNavigationViews", "EloJ.I.TemplateRoot",
				new Object[] { "treeChildOcr", "EloJ.I.OcrMode", "EloJ.S.OcrRecognizeLanguages" } };

		if (GlobalInfo.getCurrentWorkspace().getConnectionInfo().getCheckOutManager().getOneDrive().isAvailable()) {
			// The delay key is inserted only when the checkout manager reports availability. It
			// goes right after MaxCheckoutCount: that key sits at position 5, so the new key takes
			// position 6, ahead of MaxOCRPrepareCount and RunSearchFavorite.
			insertOnSubtree(technicalOptions, "treeChildDisplayAndUpdate", "EloJ.I.OneDriveUpdateDelay",
					"EloJ.I.MaxCheckoutCount");
		}

		return technicalOptions;
	}

	// function activation options
	public static Object[] getFctActivationOptions() {
		log.debug("called");
		// The substring drops the final dot, so the leaf key is "elo.tilesData".
		// getConfigurationPanel builds the same string to pick TileSettingsConfigPanel. The second
		// group holds only its label, so processHierarchy makes it a childless node, and
		// getOptionsList counts that node as a leaf.
		return new Object[] { "treeFctActivationList",
				new Object[] { "treeChildApplySettings", "EloJ.S.RibbonSettings",
						"elo.tilesData.".substring(0, "elo.tilesData.".length() - 1) },
				new Object[] { "EloJ.S.FctActivation" }

		};
	}

	public static Object[] getOptionsHierarchy(boolean isAdmin,
			boolean withTechnikalOptions,
			boolean isNotesClient,
			boolean isWebStart,
			boolean hasPostbox) {
		log.debug("isAdmin=" + isAdmin + ", withTechnikalOptions=" + withTechnikalOptions + ", isNotesClient="
				+ isNotesClient);
		// Joins the category subtrees under a "root" label. The order of these calls is the order
		// of the top-level nodes in the tree.
		ArrayList<Object> hierarchy = new ArrayList<Object>();
		hierarchy.add("root");

		hierarchy.add(getViewOptions());
		hierarchy.add(getColorThemeOptions());
		hierarchy.add(getDialogsOptions());
		hierarchy.add(getIndexOptions());
		hierarchy.add(getDocumentPreviewOptions());
		hierarchy.add(getQuickstartOptions());
		hierarchy.add(getNotesOptions());
		hierarchy.add(getCommonOptions(isNotesClient, isWebStart, hasPostbox));

		// Technical options and function activation are appended at the end only when their flags
		// are true. Otherwise the hierarchy ends with the system subtree.
		if (withTechnikalOptions) {
			hierarchy.add(getTechnicalOptions());
		}

		if (isAdmin) {
			hierarchy.add(getFctActivationOptions());
		}

		// Returns the same label-then-children shape the category getters use, ready for
		// processHierarchy.
		return hierarchy.toArray(new Object[hierarchy.size()]);
	}

	/**
	 * The options defined in this method require a single integer number as input.
	 * 
	 * @return the keys of the integer options
	 */
	public static String[] getIntegerSpinnerPanels() {
		// Keys of options edited as one integer. getConfigurationPanel does not read this array
		// directly; it tests the list returned by the dialog's getIntegerSpinnerConfigPanels()
		// after its radio-button check, so a key with a list text starting with Str| gets a radio
		// panel first.
		log.debug("called");
		return new String[] { "EloJ.I.MaxCheckoutCount",
				"EloJ.I.MaxOCRPrepareCount",
				"EloJ.I.MaxLastUsedDocumentsCount",
				"EloJ.I.SordUpdateSeconds",
				"EloJ.I.MaxDocumentsToOpen",
				"EloJ.I.PreviewMaxFileSize",
				"EloJ.I.MaxResultsPerPage",
				"EloJ.I.PrioColumnsCount",
				"EloJ.I.MaxTasksCount",
				"EloJ.I.TasksUpdateMinutes",
				"EloJ.I.ThumbSize",
				"EloJ.I.AppDateOffset",
				"EloJ.I.SearchHeaderCount",
				"EloJ.I.DeferWorkflowDays",
				"EloJ.I.IntrayUpdateMinutes",
				"EloJ.I.SynonymCount",
				"EloJ.I.MaxContextTermsPerField",
				"EloJ.I.ZipMailAttachments",
				"EloJ.I.OneDriveUpdateDelay",
				"EloJ.I.AutosaveOptionsMinutes",
				"EloJ.I.SeparatorPageWhiteThreshold",
				"EloJ.I.SeparatorPageBlackThreshold", "EloJ.I.SeparatorPageBorder" };
	}

	public static String[] getOtherOptions() {
		// Keys that are not leaves of the tree but are still part of the option set.
		// getOptionsList appends them, in this order, after the tree's leaf keys.
		log.debug("called");
		return new String[] {
				"EloJ.S.DateFormat",
				"EloJ.S.AdditionalDateFormat",
				"EloJ.S.TimeFormat",
				"EloJ.I.UseDefaultDateformat",
				"EloJ.S.ThousandSeparator",
				"EloJ.S.DecimalSeparator",
				"EloJ.I.UseDefaultSystemSeparator",
				"EloJ.B.OpenAttachmentConfiguration",
				"EloJ.B.SignatureExtensions",
				"EloJ.I.AnnotationMarkerSmallWidth",
				"EloJ.I.AnnotationMarkerMediumWidth",
				"EloJ.I.AnnotationMarkerLargeWidth",
				"EloJ.I.TemplateRoot",
				"EloJ.I.WorkspaceColorStyle",
				"EloJ.B.OpenAttachmentConfiguration",
				"EloJ.B.SignatureExtensions",
				"EloJ.B.HAIServerPort",
				"EloJ.B.WebClientUrl"
		};
	}

	public static DefaultMutableTreeNode processHierarchy(Object[] hierarchy) {
		// Recursively converts label-first arrays. Element 0 becomes the node's user object, and
		// each later element becomes a child: a subtree for an array, a plain node for anything
		// else. For example, {"a", "x", {"b", "y"}} yields a with children x and b, where b has
		// child y. A one-element array gives a node with no children, and an empty array throws at
		// hierarchy[0].
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(hierarchy[0]);
		for (int i = 1; i < hierarchy.length; i++) {
			Object nodeSpecifier = hierarchy[i];
			DefaultMutableTreeNode child;
			if (nodeSpecifier instanceof Object[]) {
				child = processHierarchy((Object[]) nodeSpecifier);
			} else {
				child = new DefaultMutableTreeNode(nodeSpecifier);
			}
			// Children are added in array order, so the tree's sibling order matches the order
			// written in the getters.
			node.add(child);
		}
		return node;
	}

	private static void insertOnSubtree(final Object[] tree,
			final String subTree,
			final String option,
			final String insertAfterOption) {
		// Searches only the direct children of tree for the first array whose label equals
		// subTree, so deeper groups are never reached. When no group matches, nothing changes.
		for (int i = 0; i < tree.length; i++) {
			if (tree[i] instanceof Object[]) {
				Object[] subtree = (Object[]) tree[i];
				if (subtree[0] instanceof String && ((String) subtree[0]).equals(subTree)) {
					Object[] subTreeArr = (Object[]) tree[i];
					// With an anchor, the option goes right after it, at the anchor's index plus
					// one. With a null anchor, the option is appended at the end of the group.
					if (insertAfterOption != null) {
						int idx = ArrayUtils.indexOf(subTreeArr, insertAfterOption) + 1;
						subTreeArr = ArrayUtils.insert(idx, subTreeArr, option);
					} else {
						subTreeArr = ArrayUtils.add(subTreeArr, option);
					}
					// ArrayUtils returns a new array, so writing it back into tree[i] is what
					// makes the caller's array see the change.
					tree[i] = subTreeArr;
					// Stops at the first match, so when two groups share a label only the first
					// one changes.
					break;
				}
			}
		}
	}

	public static ArrayList<String> getOptionsList(final Workspace workspace, final Options options) {
		// use generated options tree model
		DefaultMutableTreeNode root = processHierarchy(
				getOptionsHierarchy(workspace.getConnectionInfo().hasAdminRight(), true,
						workspace.isNotesClient(), EloLookAndFeel.isWebStart(), TransferHelper.hasServerPostbox(workspace)));

		// Collects every option key the dialog knows about: tree leaves first, then the fixed
		// extra keys, then popup-menu keys, then stored keys matching known prefixes. The
		// technical subtree is always part of the tree here, because the hierarchy is built with
		// that flag set to true.
		ArrayList<String> optionsList = new ArrayList<String>();
		// add options of the tree to the list
		int leafCount = root.getLeafCount();
		// Walks the leaves left to right with getNextLeaf, getLeafCount times, so the list follows
		// the tree's display order. Branch labels such as treeChildTask are not added, while a
		// childless node such as EloJ.S.FctActivation or the label treeGroupFeedSubscriptions
		// counts as a leaf and is added.
		DefaultMutableTreeNode leaf = root.getFirstLeaf();
		for (; leafCount > 0; leafCount--) {
			optionsList.add(leaf.toString());
			leaf = leaf.getNextLeaf();
		}

		// add other options
		String[] otherOptions = OptionsTreeHelper.getOtherOptions();
		for (int i = 0; i < otherOptions.length; i++) {
			optionsList.add(otherOptions[i]);
		}

		// add popup menu id's to the list
		String[] popupMenuConfiguration = FunctionListConfigurationPanel.popupMenuConfiguration;
		for (int i = 0; i < popupMenuConfiguration.length; i++) {
			// Each entry of the panel's static popupMenuConfiguration array becomes a key with the
			// EloJ.S.MenuMap. prefix.
			optionsList.add("EloJ.S.MenuMap." + popupMenuConfiguration[i]);
		}

		// add options for mask/preview mapping and shortcuts and views and add missing
		// annotation options to the list
		String[] keyArray = options.getOptionList().keySet().toArray(new String[0]);

		// The stored keys are copied into an array before the checks run, and they are visited in
		// the iteration order of the key set.
		for (String key : keyArray) {
			// A stored key is added when Options.isAnnotation accepts it or when it starts with
			// one of these prefixes. The last test compares against "elo.tilesData" without a dot,
			// so both the bare key and any dotted subkeys match.
			if (options.isAnnotation(key) ||
					key.startsWith("EloJ.S.FctShortcutConfigModel") ||
					key.startsWith("EloJ.S.MenuMap.") ||
					key.startsWith("PopupMenuConfiguration") ||
					isMaskMapping(workspace, key) ||
					key.startsWith("EloJ.S.IntrayObserverModel") ||
					isPreviewMapping(workspace, key) ||
					key.startsWith("EloJ.S.EViewProfiles.") ||
					key.startsWith("EloJ.S.EViewUsedProfile.") ||
					key.startsWith("EloJ.S.PreviewProfileMaskModel") ||
					key.startsWith("EloJ.S.ArchiveViewNew.") ||
					key.startsWith("EloJ.S.TaskView.") ||
					key.startsWith("Client.1440.1.0.Options.ISearchFav.") ||
					key.startsWith("Client.1440.1.0.Options.ISearchFavRibbon") ||
					key.startsWith(
							"elo.tilesData.".substring(0, "elo.tilesData.".length() - 1))) {
				optionsList.add(key);
			}

		}

		// The result is an ArrayList in the order described above. No step removes keys that were
		// already added.
		return optionsList;
	}

	/**
	 * Check if this option is a mask mapping.
	 * 
	 * @return true if the key starts with the mask mapping prefix
	 */
	public static boolean isMaskMapping(Workspace workspace, String key) {
		// The answer depends on the key's prefix alone, so the bare EloJ.S.MaskMappingModel key
		// and any key extending it both match.
		return key.startsWith("EloJ.S.MaskMappingModel");
	}

	public static boolean isDefaultMaskMapping(final String identifier) {
		// These are the three keys of the mask group in the index subtree; getConfigurationPanel
		// gives each of them a MasksComboBoxPanel. Any other identifier returns false.
		return identifier.equals("EloJ.I.NewDocumentMask")
				|| identifier.equals("EloJ.I.NewStructureElement")
				|| identifier.equals("EloJ.I.DefaultSearchMask");
	}

	/**
	 * Check if this option is a preview mapping.
	 * 
	 * @return true if the key starts with the preview mapping prefix
	 */
	public static boolean isPreviewMapping(Workspace workspace, String key) {
		// The answer depends on the prefix alone, so the bare EloJ.S.PreviewMappingModel key and
		// its extensions both count as preview mappings.
		return key.startsWith("EloJ.S.PreviewMappingModel");
	}

	public static boolean isGroupingOption(String identifier) {
		// Only the feed subscription label counts as a grouping option; for it,
		// getConfigurationPanel builds a GroupingConfigPanel.
		return identifier.equals("treeGroupFeedSubscriptions");
	}

	public static String[] getGroupContent(String identifier) {
		if (identifier.equals("treeGroupFeedSubscriptions")) {
			// The four feed keys start with Elo.Feed.subscribe., which getConfigurationPanel maps
			// to checkbox panels.
			return new String[] {
					"Elo.Feed.subscribe.mydoc",
					"Elo.Feed.subscribe.myfolder",
					"Elo.Feed.subscribe.newversion",
					"Elo.Feed.subscribe.newcomment"
			};
		}

		// An identifier that is not a grouping label yields an empty array rather than null.
		return new String[0];
	}

	public static ConfigurationPanel getConfigurationPanel(final Workspace workspace,
			final NewOptionsDialog optionsDialog,
			final Options localOptions,
			final ResourceBundle optionsDlgText,
			final String identifier) {
		log.debug("identifier=[" + identifier + "]");
		// The first matching branch wins, so the order of the tests matters: broad prefix tests
		// come before specific keys. An identifier that matches no branch is logged, and null is
		// returned.
		ConfigurationPanel resultPanel = null;
		// configuration panel for single checkbox options
		if (identifier.startsWith("EloJ.B.") || identifier.startsWith("Elo.Feed.subscribe.")) {
			// Every EloJ.B. key, and the feed keys listed by getGroupContent, gets a checkbox
			// panel here before any later test is reached.
			resultPanel = new CheckBoxConfigPanel(workspace, localOptions, optionsDialog, identifier, optionsDlgText);
		}
		// configuration panel for integer options with a list of choices
		else if (identifier.startsWith("EloJ.I.")
				&& optionsDlgText.containsKey(identifier + ".List")
				&& optionsDlgText.getString(identifier + ".List").startsWith(LIST_PREFIX)
				&& !identifier.equals("EloJ.I.NavigatorOrder")
				&& !identifier.equals("EloJ.I.FeedbackMessageDuration")
				&& !identifier.equals("EloJ.I.WorkspaceColor")) {
			// Chosen for integer keys whose resource text under key plus ".List" starts with Str|.
			// NavigatorOrder, FeedbackMessageDuration and WorkspaceColor are excluded so they
			// reach their own panels below. containsKey runs first because
			// ResourceBundle.getString throws MissingResourceException for an absent key.
			resultPanel = new RadioButtonConfigPanel(workspace, localOptions, optionsDialog, identifier, optionsDlgText);
		} else if (identifier.startsWith("PopupMenuConfiguration")) {
			// Matched by prefix, so any key starting with PopupMenuConfiguration is edited by this
			// panel with its full identifier.
			resultPanel = new PopupMenuConfigurationPanel(localOptions, workspace, optionsDialog,
					identifier);
		} else if (identifier.equals("EloJ.I.TemplateRoot")) {
			resultPanel = new ObjectSelector(workspace, localOptions, optionsDialog, identifier,
					optionsDlgText);
		} else if (identifier.equals("EloJ.S.SignatureExtensions")) {
			// EloJ.S.SignatureExtensions, EloJ.S.LimitDisplayedChildren and
			// EloJ.S.OpenAttachmentConfiguration all use AttachmentFileExtensionPanel and differ
			// only by the identifier passed in.
			resultPanel = new AttachmentFileExtensionPanel(workspace, localOptions, optionsDialog,
					identifier,
					optionsDlgText);
		} else if (identifier.equals("EloJ.S.LimitDisplayedChildren")) {
			resultPanel = new AttachmentFileExtensionPanel(workspace, localOptions, optionsDialog,
					identifier,
					optionsDlgText);
		}
		// configuration panel for single integer options
		else if (Arrays.asList(optionsDialog.getIntegerSpinnerConfigPanels()).contains(identifier)) {
			// Integer keys not caught by the radio-button test reach this membership test, which
			// compares the identifier with the dialog's list by string equality through
			// List.contains.
			resultPanel = new IntegerSpinnerConfigPanel(workspace, localOptions, optionsDialog, identifier,
					optionsDlgText);
		}
		// configuration panel for color
		else if (identifier.equals("EloJ.I.WorkspaceColor")) {
			resultPanel = new ColorThemeConfigPanel(workspace, localOptions, optionsDialog, identifier);
		}

		else if (identifier.equals("EloJ.S.ColorMode")) {
			resultPanel = new ColorModeConfigPanel(workspace, localOptions, optionsDialog, identifier, optionsDlgText);
		}

		else if (identifier.equals("EloJ.I.FontSize")) {
			resultPanel = new FontSizeConfigPanel(workspace, localOptions, optionsDialog, identifier);
		} else if (identifier.contentEquals("EloJ.I.lastUsedDuration")) {
			// contentEquals with a String argument compares characters just as equals does.
			resultPanel = new LastUsedSordsConfigPanel(workspace, localOptions, optionsDialog, identifier);
		}

		// configuration panel for attachment file extensions
		else if (identifier.equals("EloJ.S.OpenAttachmentConfiguration")) {
			resultPanel = new AttachmentFileExtensionPanel(workspace, localOptions, optionsDialog, identifier,
					optionsDlgText);
		}
		// configuration panel for navigator order (navigator layout)
		else if (identifier.equals("EloJ.I.NavigatorOrder")) {
			// Passes the key as a literal equal to the tested identifier. The radio-button branch
			// excluded this key so that it reaches this panel.
			resultPanel = new NavigatorOrderConfigPanel(workspace, localOptions, optionsDialog, "EloJ.I.NavigatorOrder",
					optionsDlgText);
		}
		// configuration panel for sticky notes
		else if (identifier.startsWith("EloJ.S.AnnotationStickyNotes")
				&& !identifier.equals("EloJ.S.AnnotationStickyNotes")) {
			// Numbered variants: the last character is parsed as the index, so
			// EloJ.S.AnnotationStickyNotes3 gives 3. Only one trailing digit is read, so a suffix
			// of 12 would give 2, and a non-digit ending throws NumberFormatException.
			resultPanel = new MultipleNoteConfigurationPanel(workspace, localOptions, optionsDialog,
					AnnotationIO.Mode.NOTE,
					Integer.parseInt(identifier.substring(identifier.length() - 1)));
		} else if (identifier.equals("EloJ.S.AnnotationStickyNotes")) {
			resultPanel = new MultipleNoteConfigurationPanel(workspace, localOptions, optionsDialog,
					AnnotationIO.Mode.NOTE);
		}

		// configuration panel for marker
		else if (!identifier.startsWith("EloJ.S.AnnotationMarkerWidth")
				&& !identifier.startsWith("EloJ.S.AnnotationMarkerRect")
				&& identifier.startsWith("EloJ.S.AnnotationMarker")
				&& !identifier.equals("EloJ.S.AnnotationMarker")) {
			// The Width and Rect keys are excluded because both also start with
			// EloJ.S.AnnotationMarker. Without the Width exclusion, EloJ.S.AnnotationMarkerWidth
			// would reach parseInt with "h" and fail; without the Rect exclusion, rectangle keys
			// would get the large-marker mode.
			resultPanel = new MultipleNoteConfigurationPanel(workspace, localOptions, optionsDialog,
					AnnotationIO.Mode.MARKER_LARGE,
					Integer.parseInt(identifier.substring(identifier.length() - 1)));
		} else if (identifier.equals("EloJ.S.AnnotationMarker")) {
			resultPanel = new MultipleNoteConfigurationPanel(workspace, localOptions, optionsDialog,
					AnnotationIO.Mode.MARKER_LARGE);
		} else if (identifier.equals("EloJ.S.AnnotationMarkerWidth")) {
			// The width key has no numbered variants and gets a panel of its own, which takes no
			// identifier.
			resultPanel = new MarkerWidthPanel(workspace, localOptions, optionsDialog);
		} else if (identifier.startsWith("EloJ.S.AnnotationMarkerRect")
				&& !identifier.equals("EloJ.S.AnnotationMarkerRect")) {
			// The rectangle variants reach this branch only because the plain-marker branch above
			// excludes the Rect prefix. Their trailing digit is parsed the same way.
			resultPanel = new MultipleNoteConfigurationPanel(workspace, localOptions, optionsDialog,
					AnnotationIO.Mode.MARKER_RECT,
					Integer.parseInt(identifier.substring(identifier.length() - 1)));
		} else if (identifier.equals("EloJ.S.AnnotationMarkerRect")) {
			resultPanel = new MultipleNoteConfigurationPanel(workspace, localOptions, optionsDialog,
					AnnotationIO.Mode.MARKER_RECT);
		}

		// configuration panel for line marker
		else if (identifier.startsWith("EloJ.S.AnnotationLineMarker") && !identifier.equals("EloJ.S.AnnotationLineMarker")) {
			// EloJ.S.AnnotationLineMarker does not start with EloJ.S.AnnotationMarker, so the
			// marker branches above never catch line-marker keys and their order relative to this
			// test does not matter.
			resultPanel = new MultipleNoteConfigurationPanel(workspace, localOptions, optionsDialog,
					AnnotationIO.Mode.LINEMARKER_LARGE,
					Integer.parseInt(identifier.substring(identifier.length() - 1)));
		} else if (identifier.equals("EloJ.S.AnnotationLineMarker")) {
			resultPanel = new MultipleNoteConfigurationPanel(workspace, localOptions, optionsDialog,
					AnnotationIO.Mode.LINEMARKER_LARGE);
		}
		// configuration panel for blackening
		else if (identifier.equals("EloJ.S.AnnotationBlackening")) {
			// Blackening and strikeout each appear once, with no numbered variants, so they use
			// SingleNoteConfigPanel with a fixed mode. This panel takes the dialog before the
			// options, unlike most panels here.
			resultPanel = new SingleNoteConfigPanel(workspace, optionsDialog, localOptions, AnnotationIO.Mode.BLACKENING);
		}
		// configuration panel for text
		else if (identifier.startsWith("EloJ.S.AnnotationText") && !identifier.equals("EloJ.S.AnnotationText")) {
			// Text variants take their index from the last character, just like the other
			// annotation groups, but use a panel without a mode argument.
			resultPanel = new TextConfigurationPanel(workspace, localOptions, optionsDialog,
					Integer.parseInt(identifier.substring(identifier.length() - 1)));
		} else if (identifier.equals("EloJ.S.AnnotationText")) {
			resultPanel = new TextConfigurationPanel(workspace, localOptions, optionsDialog);
		}
		// configuration panel for strikeout
		else if (identifier.equals("EloJ.S.AnnotationStrikeout")) {
			resultPanel = new SingleNoteConfigPanel(workspace, optionsDialog, localOptions, AnnotationIO.Mode.STRIKEOUT_LARGE);
		}
		// configuration panel for intrayObserver
		else if (identifier.equals("EloJ.S.IntrayObserverModel")) {
			resultPanel = new IntrayObserverPanel(localOptions, workspace, optionsDialog);
		}
		// configuration panel for quickstart
		else if (identifier.equals("QuickstartConfiguration")) {
			resultPanel = new QuickstartConfigurationPanel(localOptions, workspace, optionsDialog);
		}
		// configuration panel for viewconfiguration
		else if (identifier.startsWith("EloJ.S.DeactivatedNavigationViews")) {
			// Matched by prefix, so keys extending EloJ.S.DeactivatedNavigationViews also get this
			// panel with their own identifier.
			resultPanel = new DeactivatedNavigationViewsPanel(workspace, localOptions, optionsDialog, identifier);
		}
		// configuration panel for preview
		else if (identifier.equals("EloJ.S.PreviewMappingModel")) {
			resultPanel = new PreviewConfigurationPanel(workspace, localOptions, optionsDialog);
		} else if (identifier.equals("EloJ.S.PluginPreview")) {
			resultPanel = new OCXPluginConfigurationPanel(workspace, localOptions, optionsDialog);
		}
		// configuration panel for mask
		else if (identifier.equals("EloJ.S.MaskMappingModel")) {
			resultPanel = new MaskPanel(workspace, localOptions, optionsDialog);
		} else if (isDefaultMaskMapping(identifier)) {
			// Covers the three default mask keys from the index subtree's mask group; see
			// isDefaultMaskMapping.
			resultPanel = new MasksComboBoxPanel(workspace, localOptions, optionsDialog, identifier, optionsDlgText);
		}
		// configuration panel for context value feedback message duration
		else if (identifier.equals("EloJ.I.FeedbackMessageDuration")) {
			resultPanel = new FeedbackMessageDurationConfigPanel(workspace, localOptions, optionsDialog, identifier,
					optionsDlgText);
		}
		// configuration panel for selection of fax printer
		else if (identifier.equals("EloJ.S.FaxPrinterConfiguration")) {
			resultPanel = new FaxPrinterConfigPanel(workspace, localOptions, optionsDialog, identifier, optionsDlgText);
		} else if (identifier.equals("EloJ.S.LanguagePreset")) {
			resultPanel = new LanguageConfigPanel(workspace, localOptions, optionsDialog, identifier, optionsDlgText);
		}
		// configuration panel for serial number (and character) of barcodes
		else if (identifier.equals("EloJ.S.BarcodeSerial")) {
			resultPanel = new BarcodeSerialConfigPanel(workspace, localOptions, optionsDialog, identifier, optionsDlgText);
		}
		// configuration panel for logger configuration
		else if (identifier.equals("EloJ.S.LoggerConfigurationModel")) {
			resultPanel = new LoggerConfigurationPanel(workspace, localOptions, optionsDialog);
		} else if (identifier.equals("EloJ.S.OcrRecognizeLanguages")) {
			resultPanel = new OcrLanguagesPanel(workspace, localOptions, optionsDialog, optionsDlgText);
		} else if (identifier.equals("EloJ.S.DateFormatConfiguration")) {
			resultPanel = new DateFormatConfigPanel(workspace, localOptions, optionsDialog, optionsDlgText);
		} else if (identifier.equals("EloJ.S.RepositoryDoubleclickAction")) {
			// An anonymous subclass whose only change is a fixed help ID string. The diamond
			// operator on an anonymous class requires Java 9 or later.
			resultPanel = new EnumConfigPanel<>(DoubleclickHelper.RepositoryDoubleclickAction.class, workspace,
					localOptions, optionsDialog,
					"EloJ.S.RepositoryDoubleclickAction",
					optionsDlgText) {
				private static final long serialVersionUID = -1725466713397434712L;

				@Override
				public String getHelpIDString() {
					return "OptionsDialog";
				}
			};
		} else if (identifier.equals("EloJ.S.SearchDoubleclickAction")) {
			// Same pattern as the repository action above, but for the search action enum and its
			// own option key.
			resultPanel = new EnumConfigPanel<>(DoubleclickHelper.SearchDoubleclickAction.class, workspace,
					localOptions, optionsDialog,
					"EloJ.S.SearchDoubleclickAction",
					optionsDlgText) {
				private static final long serialVersionUID = -1725466713397434712L;

				@Override
				public String getHelpIDString() {
					return "OptionsDialog";
				}
			};
		} else if (identifier.equals("EloJ.B.AcceptFormularWorkflowViaDoubleClick")) {
			resultPanel = new CheckBoxConfigPanel(workspace, localOptions, optionsDialog, identifier,
					optionsDlgText);
		} else if (identifier.equals("EloJ.I.FirstWeekOfYear")) {
			// Week-of-year and first-day-of-week keys each get a dedicated panel; both sit in the
			// date-format group of the technical subtree.
			resultPanel = new FirstWeekOfYearConfigPanel(workspace, localOptions, optionsDialog, identifier,
					optionsDlgText);
		} else if (identifier.equals("EloJ.I.FirstDayOfWeek")) {
			resultPanel = new FirstDayOfWeekConfigPanel(workspace, localOptions, optionsDialog, identifier,
					optionsDlgText);
		} else if (identifier.equals("EloJ.I.ScanMethod")) {
			resultPanel = new ScanMethodConfigPanel(workspace, localOptions, optionsDialog, identifier, optionsDlgText);
		} else if (identifier.equals("EloJ.S.Separator")) {
			resultPanel = new SeparatorConfigPanel(workspace, localOptions, optionsDialog, optionsDlgText);
		} else if (identifier.equals("EloJ.S.MoveElemPermissConfiguration")) {
			resultPanel = new MoveElemPermissConfigPanel(workspace, localOptions, optionsDialog, identifier);
		} else if (identifier.equals("EloJ.S.FctActivation")) {
			resultPanel = new FctActivationConfigPanel(workspace, localOptions, optionsDialog, identifier, optionsDlgText);
		} else if (identifier.equals("EloJ.S.HAIServerPort")) {
			// The port and URL keys are string options in the technical common group, each edited
			// by its own panel.
			resultPanel = new HAIPortPanel(workspace, localOptions, optionsDialog, identifier, optionsDlgText);
		} else if (identifier.equals("EloJ.S.WebClientUrl")) {
			resultPanel = new UrlPanel(workspace, localOptions, optionsDialog, identifier, optionsDlgText);
		}
		// configuration panel for the key store file used for S/MIME
		else if (identifier.equals("EloJ.S.SMimeKeyStoreFile")) {
			// A string key holding a file choice, placed in the e-mail group of the preview
			// subtree.
			resultPanel = new FileSelectorConfigurationPanel(workspace, localOptions, optionsDialog, identifier,
					optionsDlgText);
		} else if (identifier.equals("EloJ.S.RibbonSettings")) {
			resultPanel = new RibbonSettingsConfigPanel(workspace, localOptions, optionsDialog, identifier,
					optionsDlgText);
		} else if (identifier.equals(
				"elo.tilesData.".substring(0, "elo.tilesData.".length() - 1))) {
			// Matches the same "elo.tilesData" key that getFctActivationOptions builds by dropping
			// the final dot.
			resultPanel = new TileSettingsConfigPanel(workspace, localOptions, optionsDialog, identifier,
					optionsDlgText);
		} else if (identifier.equals("EloJ.S.WebstartDesktopShortcut")) {
			resultPanel = new WebstartDesktopShortcutCreationPanel(workspace, localOptions, optionsDialog, identifier,
					optionsDlgText);
		} else if (isGroupingOption(identifier)) {
			// Only treeGroupFeedSubscriptions reaches this branch. Its member keys, from
			// getGroupContent, are handled by the checkbox branch at the top.
			resultPanel = new GroupingConfigPanel(workspace, optionsDialog, localOptions, optionsDlgText, identifier);
		} else {
			// Unknown identifiers fall through to here; resultPanel stays null and is returned as
			// null.
			log.error("unexpected identifier : " + identifier);
		}

		return resultPanel;
	}

}
