/*
 * Declares a flat list of String constants in which every value is spelled exactly like its field
 * name, so code can refer to these keys through checked identifiers rather than loose literals. No
 * tree is built here; the only grouping is the naming pattern of prefixes such as treeChild,
 * tree...List and treeGroup. All values are compile-time constants, so classes that use them get
 * the text inlined when compiled and must be recompiled if a value changes.
 */
package de.brivetor.client.constants;

/**
 * Interface fields are implicitly public, static and final, so the modifiers repeated on each line
 * add nothing; a class implementing this interface gains only unqualified access to the names.
 */
public interface OptionsTree {
	/**
	 * Each value repeats its own field name character for character, including unusual spellings
	 * such as treeChildLastuUsedDocuments and treeArchivList, so a new entry should follow the
	 * same pairing.
	 */
	public static final String treeColorThemeList = "treeColorThemeList";
	public static final String treeCommonList = "treeCommonList";
	public static final String treeExtendedList = "treeExtendedList";
	public static final String treeChildOtherView = "treeChildOtherView";
	public static final String treeArchivList = "treeArchivList";
	public static final String treeTechnikList = "treeTechnikList";
	public static final String treeViewList = "treeViewList";
	public static final String treeFctActivationList = "treeFctActivationList";
	public static final String treeWebstartList = "treeWebstartList";
	public static final String treeChildIntray = "treeChildIntray";
	public static final String treeChildSeparatorPage = "treeChildSeparatorPage";
	public static final String treeCheckInOutList = "treeCheckInOutList";
	public static final String treePreviewList = "treePreviewList";
	public static final String treeToolbarList = "treeToolbarList";
	public static final String treePopupMenuList = "treePopupMenuList";
	public static final String treeMenuList = "treeMenuList";
	public static final String treeOpenAttachmentList = "treeOpenAttachmentList";
	public static final String treeSearchList = "treeSearchList";
	public static final String treeTasksList = "treeTasksList";
	public static final String treeAnnotationsList = "treeAnnotationsList";
	public static final String treeIndexingList = "treeIndexingList";
	public static final String treeSwitchDialogsList = "treeSwitchDialogsList";
	/**
	 * treeListRibbon puts List before the topic, unlike the treeXList entries around it; its value
	 * still matches the name exactly as written.
	 */
	public static final String treeListRibbon = "treeListRibbon";
	public static final String treeChildECDLinks = "treeChildECDLinks";
	public static final String treeChildCheckin = "treeChildCheckin";
	public static final String treeChildPdf = "treeChildPdf";
	public static final String treeChildSignature = "treeChildSignature";
	public static final String treeDoubleClick = "treeDoubleClick";
	public static final String treeIntrayList = "treeIntrayList";
	public static final String treeChildFontSize = "treeChildFontSize";
	public static final String treeChildWarning = "treeChildWarning";
	public static final String treeChildDnD = "treeChildDnD";
	public static final String treeChildIntrayObserver = "treeChildIntrayObserver";
	public static final String treeChildMaskConfig = "treeChildMaskConfig";
	public static final String treeChildSearchConfig = "treeChildSearchConfig";
	public static final String treeChildListAndTable = "treeChildListAndTable";
	public static final String treeChildTask = "treeChildTask";
	public static final String treeChildShowIndexPreview = "treeChildShowIndexPreview";
	public static final String treeChildWorkflow = "treeChildWorkflow";
	public static final String treeChildOcr = "treeChildOcr";
	public static final String treeChildLotusNotes = "treeChildLotusNotes";
	public static final String treeChildDoublet = "treeChildDoublet";
	public static final String treeChildNewVersionCheck = "treeChildNewVersionCheck";
	public static final String treeChildSendAsPdfAnnotations = "treeChildSendAsPdfAnnotations";
	public static final String treeChildPrintSeparatePage = "treeChildPrintSeparatePage";
	public static final String treeChildCheckinUnchangedDocument = "treeChildCheckinUnchangedDocument";
	public static final String treeChildShowVersionDialog = "treeChildShowVersionDialog";
	public static final String treeChildSendEcdElements = "treeChildSendEcdElements";
	public static final String treeChildDeleteReference = "treeChildDeleteReference";
	public static final String treeChildDateformat = "treeChildDateformat";
	public static final String treeChildDisplayAndUpdate = "treeChildDisplayAndUpdate";
	public static final String treeChildNumberformat = "treeChildNumberformat";
	public static final String treeChildShowDeleteInClipboardWarning = "treeChildShowDeleteInClipboardWarning";
	public static final String treeChildShowDeleteInSearchViewWarning = "treeChildShowDeleteInSearchViewWarning";
	public static final String treeChildEmail = "treeChildEmail";
	public static final String treeChildMyELO = "treeChildMyELO";
	public static final String treeChildLastuUsedDocuments = "treeChildLastuUsedDocuments";
	public static final String treeChildApplySettings = "treeChildApplySettings";
	/**
	 * treeGroupFeedSubscriptions is the sole constant with the treeGroup prefix; like the rest it
	 * is only a string and is linked to no other entry here.
	 */
	public static final String treeGroupFeedSubscriptions = "treeGroupFeedSubscriptions";
	public static final String treeChildLoginDialog = "treeChildLoginDialog";
}
