/*
 * SelectionInfo gathers counts and flags about the items selected in one client view, together
 * with the view's type and the component that had focus. Callers fill it through the setters, then
 * ask the derived predicates (single selection, only structures, read-only and so on) what actions
 * fit. The static merge folds two infos from different views into one. It ORs the flags, keeps the
 * larger value of most counts, and then lets a special view (tree, archive table, checkout,
 * my-view, preview list) overwrite the document and structure counts with its own.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.eloview.EViewTable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.awt.Component;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * contains a lot of informations about selected items.
 * 
 */
public class SelectionInfo {
	/**
	 * One logger shared by the instance and static code; merge and its helpers log only at debug,
	 * except getValidViewType, which logs an error.
	 */
	private static final Log log = LogFactory.getLog(SelectionInfo.class);

	/**
	 * Explicit zero starts; merge combines these counts by taking the larger of the two inputs,
	 * not their sum.
	 */
	private int numDocsSelected = 0;
	private int numStructsSelected = 0;
	private int numWorkflowsSelected = 0;
	private int numFormWorkflowsSelected = 0;
	private int numDeferedWorkflows = 0;
	private int numAcceptableWorkflows = 0;

	private int numPersonalWorkflows = 0;
	private int numAcceptedGroupNodeWorkflows = 0;

	private int numOverTimeLimitWorkflows = 0;
	private int numOverTimeLimitNodeWorkflows = 0;

	private int numRemindersSelected = 0;
	private int numActivitiesSelected = 0;

	private int numSignatures = 0;
	private int numDeletedElements = 0;
	private int numDeletedDocuments = 0;
	/**
	 * Merged by Math.max like the counts, so a merged info holds the larger of the two minRights
	 * values.
	 */
	private int minRights = 0;
	/**
	 * Read by isPreviewSelection and exposed through getNumPrevSelectElem/setNumPrevSelectElem.
	 */
	private int numPrevElemSelected = 0;

	/**
	 * No initializer, so these start at Java's default of 0 like the fields above.
	 */
	private int numDeletableDocs;
	private int numDeletableStructs;
	private int numDeletableRefs;
	private int numElemWithEditableIndex;
	private int numVirtualNodesSelected;
	/**
	 * Not combined by max in merge; it comes from whichever special view merge finds, and later
	 * matches overwrite earlier ones.
	 */
	private int numChildElements;
	private int numSelClipboardElements;

	/**
	 * merge ORs hasNext, hasPrev, hasAttachment, hasFulltextContent and isEncrypted; rootSelection
	 * is not carried over, so a merged info reports false for it.
	 */
	private boolean hasNext = false;
	private boolean hasPrev = false;
	private boolean hasAttachment = false;
	private boolean rootSelection = false;
	private boolean hasFulltextContent = false;
	private boolean isEncrypted = false;

	/**
	 * Set only by the two-argument constructor; getPreferredParentId and merge's focus choice read
	 * it.
	 */
	private Component currentFocusedComponent = null;
	private int numDocumentWithoutReadAccess;

	/**
	 * Each constant carries a nav-bar value, a short code and a type name. These are not unique:
	 * ArchiveRootView and ArchiveView share 1, the three search constants share 6, and several
	 * share the code "NN". Code here therefore compares constants with == and never the stored
	 * values.
	 */
	public enum ViewType {
		/**
		 * Initialer Wert (sollte überschrieben werden)
		 */
		NULL_VIEW(0, "NN", "specialType"),
		/**
		 * Ablage - Root
		 */
		ArchiveRootView(1, "AR", "functionalArea"),
		/**
		 * Ablage
		 */
		ArchiveView(1, "AV", "archiveView"),
		/**
		 * Aktivitätsverwaltung
		 */
		TasksView(4, "TV", "tasksView"),
		/**
		 * Shares nav-bar value 4 with TasksView, but isAppointmentView matches TasksView only.
		 */
		TasksRootView(4, "TA", "functionalArea"),
		/**
		 * Suche
		 */
		SearchView(6, "SF", "functionalArea"),
		/**
		 * Neither SearchFavorit nor SearchRootView makes isSearchView true; it tests SearchView
		 * alone.
		 */
		SearchFavorit(6, "SV", "searchFavorite"),
		SearchRootView(6, "SE", "functionalArea"),
		/**
		 * InTray
		 */
		InTrayView(2, "IN", "functionalArea"),
		/**
		 * Zwischenablage
		 */
		ClipboardView(3, "CL", "functionalArea"),
		/**
		 * Ausgecheckte Dokumente
		 */
		CheckOutView(5, "CO", "functionalArea"),
		/**
		 * merge treats this view as a source of its own selection counts, through
		 * getMyEloSelection.
		 */
		MyEloView(8, "ME", "functionalArea"),
		/**
		 * für Reiter Formulare / Reportinggruppe / dynamische Objekte
		 */
		ExtraView(7, "EV", "specialType"),
		/**
		 * ClientInfo in reportGruppe 
		 */
		ClientInfo(7, "CI", "specialType"),
		/**
		 * isSpaceView tests Workspace and Teamroom only, so WorkspaceBase yields false there.
		 */
		WorkspaceBase(9, "BWS", "specialType"),
		/**
		 * Zusatz kategorie für dynamische Workspaces. workspace bereich
		 */
		Workspace(9, "WS", "specialType"),
		Teamroom(9, "TS", "specialType"),
		/** GroupId = -1: Alle Dokumente */
		Preview(-1, "NN", "specialType"),
		/** GroupId = -2: Vorschaudokumente als Liste */
		PreviewList(-2, "NN", "specialType"),
		/** GroupId = -3: Ableg - Tabelle */
		ArchiveTable(-3, "NN", "specialType"),
		/**
		 * für Scripte für jedes Tile eine eigene Gruppe
		 */
		ScriptTile(-4, "FN", "specialType"),
		/**
		 * für benötigte Funktionale Bereiche, für die es nicht mehrere Gruppen oder eine temporäre Gruppe gibt
		 */
		SpecialTile(-5, "NN", "specialTile"),
		/**
		 * {@link SpecialTile} ohne Text
		 */
		SpecialTileNoText(-5, "NN", "specialTile");

		/**
		 * Assigned once in the constructor and given only getters, so each constant's values stay
		 * fixed.
		 */
		private int navBarValue;
		private String shortcut;
		private String typeName;

		ViewType(int navBarValue, String shortcut, String typeName) {
			this.navBarValue = navBarValue;
			this.shortcut = shortcut;
			this.typeName = typeName;
		}

		public int getNavBarValue() {
			return navBarValue;
		}

		public String getShortcut() {
			return shortcut;
		}

		public String getTypeName() {
			return typeName;
		}
	}

	/**
	 * Both constructors assign viewType, so this initial value is replaced during construction.
	 */
	private ViewType viewType = ViewType.ArchiveRootView;
	/**
	 * Lock and checkout state is written by callers and cleared by reset; merge does not copy it,
	 * so a merged result keeps false and 0 here.
	 */
	private boolean isOneLockedByOtherUser;
	private boolean isOneLockedByUser;

	private int numCheckedOut;
	private int numLocked;

	/**
	 * Of these three, merge carries only numReadOnly (by max); numCheckoutPossible and
	 * numDocumentWithData stay 0 in a merged result.
	 */
	private int numCheckoutPossible;
	private int numDocumentWithData;
	private int numReadOnly;

	/**
	 * A null compWithFocus leaves the focus unset, and getPreferredParentId then returns 0.
	 */
	public SelectionInfo(final ViewType view, final Component compWithFocus) {
		viewType = view;
		if (compWithFocus != null) {
			currentFocusedComponent = compWithFocus;
		}
	}

	/**
	 * Uses only the given workspace, not this object's state. Any exception, including one from a
	 * null workspace, is logged at debug and turned into null, so callers must handle a null
	 * result.
	 */
	public Sord getFirstSelected(Workspace workspace) {
		try {
			return workspace.getFirstSelectedSord();
		} catch (Exception ex) {
			log.debug("cannot read sord of selected item", ex);
		}
		return null;
	}

	/**
	 * Gives a parent id only when the focused component is an EViewTable; with no focus or any
	 * other component type it returns 0.
	 */
	public int getPreferredParentId() {
		if ((currentFocusedComponent != null) && currentFocusedComponent instanceof EViewTable) {
			return ((EViewTable) currentFocusedComponent).getParentId();
		} else {
			return 0;
		}
	}

	/**
	 * A NULL_VIEW info makes merge(a, b) return b unchanged, so a fresh instance can seed a fold
	 * over several infos.
	 */
	public SelectionInfo() {
		viewType = ViewType.NULL_VIEW;
	}

	/**
	 * Only documents and structures count; workflows, reminders and activities selected alone do
	 * not make this true.
	 */
	public boolean hasSelection() {
		return (getNumDocsSelected() > 0) || (getNumStructsSelected() > 0);
	}

	public boolean isInTrayView() {
		return viewType == ViewType.InTrayView;
	}

	public boolean isSpaceView() {
		return (viewType == ViewType.Workspace) || (viewType == ViewType.Teamroom);
	}

	public boolean isArchiveView() {
		return viewType == ViewType.ArchiveView;
	}

	public boolean isArchiveRootView() {
		return viewType == ViewType.ArchiveRootView;
	}

	public boolean isCheckOutView() {
		return viewType == ViewType.CheckOutView;
	}

	public boolean isSearchView() {
		return viewType == ViewType.SearchView;
	}

	/**
	 * The appointment view is the TasksView constant.
	 */
	public boolean isAppointmentView() {
		return viewType == ViewType.TasksView;
	}

	public boolean isClipboardView() {
		return viewType == ViewType.ClipboardView;
	}

	public boolean isMyEloView() {
		return viewType == ViewType.MyEloView;
	}

	/**
	 * Both ExtraView and ClientInfo count as the extra view.
	 */
	public boolean isExtraView() {
		return (viewType == ViewType.ExtraView) || (viewType == ViewType.ClientInfo);
	}

	public ViewType getViewType() {
		return viewType;
	}

	public void setViewType(final ViewType type) {
		viewType = type;
	}

	/**
	 * Anzahl Elemente = Anzahl Dokumente + Anzahl Strukturen
	 * 
	 * @return the selectedItemCount
	 */
	public int getSelectedItemCount() {
		// Example: 2 documents and 1 structure give 3, so hasSingleSelection is false and
		// isMultipleSelection is true.
		return getNumDocsSelected() + getNumStructsSelected();
	}

	public boolean hasSingleSelection() {
		return getSelectedItemCount() == 1;
	}

	public boolean isMultipleSelection() {
		return getSelectedItemCount() > 1;
	}

	/**
	 * True when every selected document is locked and no structure is selected, and only in the
	 * archive, archive root or clipboard view. With nothing selected both counts are 0, so an
	 * empty selection in those views also gives true.
	 */
	public boolean hasOnlyLockedDocument() {
		boolean onlyLockedDocsSel = (getNumDocsSelected() == getNumLocked()) && (0 == getNumStructsSelected());
		return onlyLockedDocsSel && (this.isArchiveRootView() || this.isArchiveView() || this.isClipboardView());
	}

	public boolean isDocument() {
		return getNumDocsSelected() > 0;
	}

	public boolean isRootSelection() {
		return rootSelection;
	}

	public void setRootSelection(final boolean rootSelection) {
		this.rootSelection = rootSelection;
	}

	public boolean hasFulltextContent() {
		return hasFulltextContent;
	}

	public void setHasFulltextContent(final boolean hasFulltextContent) {
		this.hasFulltextContent = hasFulltextContent;
	}

	public boolean getIsEncrypted() {
		return isEncrypted;
	}

	public void setIsEncrypted(final boolean isEncrypted) {
		this.isEncrypted = isEncrypted;
	}

	public boolean hasDeletedElements() {
		return getNumDeletedElements() > 0;
	}

	public boolean canDeleteDocuments() {
		return getNumDeletableDocs() > 0;
	}

	public boolean canDeleteStructures() {
		return getNumDeletableStructs() > 0;
	}

	/**
	 * Needs exactly one item in total, and that item must be a document.
	 */
	public boolean isSingleDocument() {
		return hasSingleSelection() && isDocument();
	}

	/**
	 * Compares the read-only count with all selected items, documents and structures alike.
	 * Example: 3 items with numReadOnly 2 gives false. An empty selection gives 0 >= 0, which is
	 * true.
	 */
	public boolean isReadOnlyDocument() {
		return getNumReadOnly() >= getNumDocsSelected() + getNumStructsSelected();
	}

	/**
	 * Requires exactly one signature on a single selected document.
	 */
	public boolean isSingleDocumentWithSignature() {
		return isSingleDocument() && getNumSignatures() == 1;
	}

	public boolean isStructure() {
		return getNumStructsSelected() > 0;
	}

	public boolean isSingleStructure() {
		return hasSingleSelection() && isStructure();
	}

	/**
	 * The workflow count is separate from the item count, so isSingleWorkflow needs one document
	 * or structure selected as well as a non-zero workflow count.
	 */
	public boolean isWorkflow() {
		return getNumWorkflowsSelected() > 0;
	}

	public boolean isSingleWorkflow() {
		return hasSingleSelection() && isWorkflow();
	}

	public boolean isReminder() {
		return getNumRemindersSelected() > 0;
	}

	public boolean isSingleReminder() {
		return hasSingleSelection() && isReminder();
	}

	/**
	 * Reads the field directly rather than through getNumPrevSelectElem.
	 */
	public boolean isPreviewSelection() {
		return numPrevElemSelected > 0;
	}

	@Override
	public String toString() {
		// Reports only three derived flags, for debug logging of enable and disable checks.
		StringBuffer buf = new StringBuffer();
		buf.append("Check ena/dis : hasSelection=");
		buf.append(hasSelection());
		buf.append(", isDocument=");
		buf.append(isDocument());
		buf.append(", isStructure=");
		buf.append(isStructure());
		return buf.toString();
	}

	/**
	 * Both arguments must be non-null, since a and b are dereferenced at once. When a has
	 * NULL_VIEW, b itself is returned, not a copy.
	 */
	public static SelectionInfo merge(final SelectionInfo a, final SelectionInfo b) {
		if (a.getViewType() == ViewType.NULL_VIEW) {
			return b;
		}
		log.debug("merging " + a.getViewType() + " and " + b.getViewType());
		Component compWithFocus = null;

		// Focus rule: a PreviewList's focus wins. b is checked after a, so b wins when both are
		// PreviewList; with no PreviewList, b's focus is used.
		if (a.getViewType() == ViewType.PreviewList) {
			compWithFocus = a.getCurrentFocusedComponent();
		}
		if (b.getViewType() == ViewType.PreviewList) {
			compWithFocus = b.getCurrentFocusedComponent();
		}
		if ((a.getViewType() != ViewType.PreviewList) && (b.getViewType() != ViewType.PreviewList)) {
			compWithFocus = b.getCurrentFocusedComponent();
		}

		/**
		 * Wenn ArchiveTable ohne Selection, dann soll der alte Wert (von Archive) verwendet werden
		 */
		if (b.getViewType() == ViewType.ArchiveTable && b.getSelectedItemCount() == 0) {
			// Returns a itself, not a new object, so callers that later change the result also
			// change a.
			return a;
		}

		// Uses a's view type unless a is Preview or PreviewList. Example: a Preview with b
		// ArchiveView gives ArchiveView.
		SelectionInfo result = new SelectionInfo(getValidViewType(a, b), compWithFocus);
		result.setHasAttachment(a.hasAttachment() || b.hasAttachment());
		result.setHasFulltextContent(a.hasFulltextContent() || b.hasFulltextContent());
		result.setIsEncrypted(a.getIsEncrypted() || b.getIsEncrypted());
		result.setHasNext(a.hasNext() || b.hasNext());
		result.setHasPrev(a.hasPrev() || b.hasPrev());
		// Counts are combined by max, not summed. Example: 2 documents in a and 3 in b give 3.
		result.setMinRights(Math.max(a.getMinRights(), b.getMinRights()));
		result.setNumActivitiesSelected(Math.max(a.getNumActivitiesSelected(), b.getNumActivitiesSelected()));
		result.setNumSignatures(Math.max(a.getNumSignatures(), b.getNumSignatures()));
		result.setNumDocsSelected(Math.max(a.getNumDocsSelected(), b.getNumDocsSelected()));
		result.setNumReadOnly(Math.max(a.getNumReadOnly(), b.getNumReadOnly()));
		result.setNumStructsSelected(Math.max(a.getNumStructsSelected(), b.getNumStructsSelected()));
		result.setNumRemindersSelected(Math.max(a.getNumRemindersSelected(), b.getNumRemindersSelected()));
		result.setNumWorkflowsSelected(Math.max(a.getNumWorkflowsSelected(), b.getNumWorkflowsSelected()));
		result.setNumFormWorkflowsSelected(Math.max(a.getNumFormWorkflowsSelected(), b.getNumFormWorkflowsSelected()));
		result.setNumAcceptableWorkflows(Math.max(a.getNumAcceptableWorkflows(), b.getNumAcceptableWorkflows()));
		result.setNumDefferedWorkflows(Math.max(a.getNumDefferedWorkflows(), b.getNumDefferedWorkflows()));
		result.setNumPersonalWorkflows(Math.max(a.getNumPersonalWorkflows(), b.getNumPersonalWorkflows()));
		result.setNumAcceptedGroupNodeWorkflows(Math.max(a.getNumAcceptedGroupNodeWorkflows(), b.getNumAcceptedGroupNodeWorkflows()));
		result.setNumOverTimeLimitWorkflows(Math.max(a.getNumOverTimeLimitWorkflows(), b.getNumOverTimeLimitWorkflows()));
		result.setNumOverTimeLimitNodeWorkflows(Math.max(a.getNumOverTimeLimitNodeWorkflows(), b.getNumOverTimeLimitNodeWorkflows()));
		result.setNumPrevSelectElem(Math.max(a.getNumPrevSelectElem(), b.getNumPrevSelectElem()));
		result.setNumDeletedElements(Math.max(a.getNumDeletedElements(), b.getNumDeletedElements()));
		result.setNumDeletedDocuments(Math.max(a.getNumDeletedDocuments(), b.getNumDeletedDocuments()));
		result.setNumDeletableDocs(Math.max(a.getNumDeletableDocs(), b.getNumDeletableDocs()));
		result.setNumDeletableStructs(Math.max(a.getNumDeletableStructs(), b.getNumDeletableStructs()));
		result.setNumDeletableRefs(Math.max(a.getNumDeletableRefs(), b.getNumDeletableRefs()));
		result.setNumElemWithEditableIndex(Math.max(a.getNumElemWithEditableIndex(), b.getNumElemWithEditableIndex()));
		result.setNumVirtualNodesSelected(Math.max(a.getNumVirtualNodesSelected(), b.getNumVirtualNodesSelected()));
		result.setNumSelClipboardElements(Math.max(a.getNumSelClipboardElements(), b.getNumSelClipboardElements()));
		// Fields not set above or below (locks, checked-out, checkout-possible, with-data, root
		// selection) keep their defaults in the result.
		result.setNumDocumentWithoutReadAccess(Math.max(a.getNumDocumentWithoutReadAccess(), b.getNumDocumentWithoutReadAccess()));

		// special Behaviour for tree
		final SelectionInfo treeSelection = getTreeSelection(a, b);
		// The special views are applied in the order tree, archive table, checkout, my-view,
		// preview. A later match overwrites the counts an earlier one wrote, and numChildElements
		// is set from each matched view even when it has no selection.
		if (treeSelection != null) {
			log.debug("tree found");
			copySelectionIfSelected(result, treeSelection);
			result.setNumChildElements(treeSelection.getNumChildElements());
		}

		// special Behaviour for archiveTable
		final SelectionInfo archivTableSelection = getArchivTableSelection(a, b);
		// Example: a ArchiveView with 1 structure and b ArchiveTable with 3 documents. Max gives 3
		// documents and 1 structure, the tree step gives 0 and 1, and this step leaves 3 documents
		// and 0 structures.
		if (archivTableSelection != null) {
			log.debug("archiveTable found");
			copySelectionIfSelected(result, archivTableSelection);
			result.setNumChildElements(archivTableSelection.getNumChildElements());
		}

		// special Behaviour for CheckOutTable
		final SelectionInfo checkoutTableSelection = getCheckOutTableSelection(a, b);
		if (checkoutTableSelection != null) {
			log.debug("checkOutTable found");
			copySelectionIfSelected(result, checkoutTableSelection);
			result.setNumChildElements(checkoutTableSelection.getNumChildElements());
		}
		// special Behaviour for MyEloTeiTable
		final SelectionInfo myEloSelection = getMyEloSelection(a, b);
		if (myEloSelection != null) {
			log.debug("checkOutTable found");
			copySelectionIfSelected(result, myEloSelection);
			result.setNumChildElements(myEloSelection.getNumChildElements());
		}

		final SelectionInfo previewSelection = getPreviewSelection(a, b);
		// Unlike the steps above, the preview step changes numChildElements only through
		// copySelectionIfSelected, so a preview with no selection leaves the child count as it
		// was.
		if (previewSelection != null) {
			log.debug("preview found");
			copySelectionIfSelected(result, previewSelection);
		}

		log.debug("childCount : " + result.getNumChildElements());

		return result;
	}

	/**
	 * Kopiert Selection wenn vorhanden
	 * 
	 * @param target
	 * @param source
	 */
	private static void copySelectionIfSelected(final SelectionInfo target, final SelectionInfo source) {
		// Copies only when the source has a document or structure selected, and then replaces the
		// target's max-combined values with the source's own. An empty source leaves the target
		// unchanged.
		if ((source.getNumDocsSelected() > 0) || (source.getNumStructsSelected() > 0)) {
			log.debug("  with selection");
			target.setNumDocsSelected(source.getNumDocsSelected());
			target.setNumStructsSelected(source.getNumStructsSelected());
			target.setNumChildElements(source.getNumChildElements());
		}
	}

	/**
	 * Matches PreviewList only; a plain Preview info is not treated as a preview selection here.
	 */
	private static SelectionInfo getPreviewSelection(final SelectionInfo a, final SelectionInfo b) {
		if (a.getViewType() == ViewType.PreviewList) {
			return a;
		}
		if (b.getViewType() == ViewType.PreviewList) {
			return b;
		}
		return null;
	}

	private static SelectionInfo getArchivTableSelection(final SelectionInfo a, final SelectionInfo b) {
		if (a.getViewType() == ViewType.ArchiveTable) {
			return a;
		}
		if (b.getViewType() == ViewType.ArchiveTable) {
			return b;
		}
		return null;
	}

	private static SelectionInfo getCheckOutTableSelection(final SelectionInfo a, final SelectionInfo b) {
		if (a.getViewType() == ViewType.CheckOutView) {
			return a;
		}
		if (b.getViewType() == ViewType.CheckOutView) {
			return b;
		}
		return null;
	}

	/**
	 * Priority is ArchiveView, then ArchiveRootView, then ClipboardView, checking a before b at
	 * each level. So an ArchiveRootView in a loses to an ArchiveView in b.
	 */
	private static SelectionInfo getTreeSelection(final SelectionInfo a, final SelectionInfo b) {
		if (a.getViewType() == ViewType.ArchiveView) {
			return a;
		}
		if (b.getViewType() == ViewType.ArchiveView) {
			return b;
		}
		if (a.getViewType() == ViewType.ArchiveRootView) {
			return a;
		}
		if (b.getViewType() == ViewType.ArchiveRootView) {
			return b;
		}
		if (a.getViewType() == ViewType.ClipboardView) {
			return a;
		}
		if (b.getViewType() == ViewType.ClipboardView) {
			return b;
		}
		return null;
	}

	private static SelectionInfo getMyEloSelection(final SelectionInfo a, final SelectionInfo b) {
		if (a.getViewType() == ViewType.MyEloView) {
			return a;
		}
		if (b.getViewType() == ViewType.MyEloView) {
			return b;
		}
		return null;
	}

	/**
	 * When neither input has a valid type, the error is logged and b's preview type is still
	 * returned.
	 */
	private static ViewType getValidViewType(final SelectionInfo a, final SelectionInfo b) {
		if (!(a).hasValidViewType() && !(b).hasValidViewType()) {
			log.error("eine der beiden SelectionInfos muss einen ViewType haben");
		}
		return (a.hasValidViewType()) ? a.getViewType() : b.getViewType();
	}

	/**
	 * False only for Preview and PreviewList; NULL_VIEW and every other type count as valid.
	 */
	public boolean hasValidViewType() {
		return (getViewType() != ViewType.Preview) && (getViewType() != ViewType.PreviewList);
	}

	public boolean hasLockedElements() {
		return getNumLocked() > 0;
	}

	public void setNumDocsSelected(final int numDocsSelected) {
		this.numDocsSelected = numDocsSelected;
	}

	public int getNumDocsSelected() {
		return numDocsSelected;
	}

	public int getNumDeletedElements() {
		return numDeletedElements;
	}

	public int getNumDeletedDocuments() {
		return numDeletedDocuments;
	}

	public int getNumElemWithEditableIndex() {
		return numElemWithEditableIndex;
	}

	public void setNumElemWithEditableIndex(final int numElemWithEditableIndex) {
		this.numElemWithEditableIndex = numElemWithEditableIndex;
	}

	public void setNumDeletedElements(final int numDeletedElements) {
		this.numDeletedElements = numDeletedElements;
	}

	public void setNumDeletedDocuments(final int numDeletedDocuments) {
		this.numDeletedDocuments = numDeletedDocuments;
	}

	public void setNumStructsSelected(final int numStructsSelected) {
		this.numStructsSelected = numStructsSelected;
	}

	public int getNumStructsSelected() {
		return numStructsSelected;
	}

	public void setNumWorkflowsSelected(final int numWorkflowsSelected) {
		this.numWorkflowsSelected = numWorkflowsSelected;
	}

	public int getNumWorkflowsSelected() {
		return numWorkflowsSelected;
	}
	
	public int getNumFormWorkflowsSelected() {
		return numFormWorkflowsSelected;
	}

	public void setNumFormWorkflowsSelected(int numFormWorkflowsSelected) {
		this.numFormWorkflowsSelected = numFormWorkflowsSelected;
	}

	public int getNumAcceptableWorkflows() {
		return numAcceptableWorkflows;
	}

	public int getNumPersonalWorkflows() {
		return numPersonalWorkflows;
	}

	public int getNumAcceptedGroupNodeWorkflows() {
		return numAcceptedGroupNodeWorkflows;
	}

	/**
	 * Backed by the field numDeferedWorkflows; merge reads and writes it through this getter and
	 * setDefferedWorkflows' pair.
	 */
	public int getNumDefferedWorkflows() {
		return numDeferedWorkflows;
	}

	public int getNumOverTimeLimitWorkflows() {
		return numOverTimeLimitWorkflows;
	}

	public int getNumOverTimeLimitNodeWorkflows() {
		return numOverTimeLimitNodeWorkflows;
	}

	public void setNumAcceptableWorkflows(final int numAcceptableWorkflows) {
		this.numAcceptableWorkflows = numAcceptableWorkflows;
	}

	public void setNumPersonalWorkflows(final int numPersonalWorkflows) {
		this.numPersonalWorkflows = numPersonalWorkflows;
	}

	public void setNumAcceptedGroupNodeWorkflows(final int numAcceptedGroupNodeWorkflows) {
		this.numAcceptedGroupNodeWorkflows = numAcceptedGroupNodeWorkflows;
	}

	public void setNumDefferedWorkflows(final int numDefferedWorkflows) {
		this.numDeferedWorkflows = numDefferedWorkflows;
	}

	public void setNumOverTimeLimitWorkflows(final int numOverTimeLimitWorkflows) {
		this.numOverTimeLimitWorkflows = numOverTimeLimitWorkflows;
	}

	public void setNumOverTimeLimitNodeWorkflows(final int numOverTimeLimitNodeWorkflows) {
		this.numOverTimeLimitNodeWorkflows = numOverTimeLimitNodeWorkflows;
	}

	public void setNumRemindersSelected(final int numRemindersSelected) {
		this.numRemindersSelected = numRemindersSelected;
	}

	public int getNumRemindersSelected() {
		return numRemindersSelected;
	}

	public void setNumDeletableDocs(final int numDeletableDocs) {
		this.numDeletableDocs = numDeletableDocs;
	}

	public void setNumDeletableStructs(final int numDeletableStructs) {
		this.numDeletableStructs = numDeletableStructs;
	}

	public void setNumDeletableRefs(final int numDeletableRefs) {
		this.numDeletableRefs = numDeletableRefs;
	}

	public int getNumDeletableDocs() {
		return numDeletableDocs;
	}

	public int getNumDeletableStructs() {
		return numDeletableStructs;
	}

	public int getNumDeletableRefs() {
		return numDeletableRefs;
	}

	/**
	 * Accessor for numPrevElemSelected, the field isPreviewSelection tests.
	 */
	public int getNumPrevSelectElem() {
		return numPrevElemSelected;
	}

	public void setNumActivitiesSelected(final int numActivitiesSelected) {
		this.numActivitiesSelected = numActivitiesSelected;
	}

	public int getNumActivitiesSelected() {
		return numActivitiesSelected;
	}

	public int getNumVirtualNodesSelected() {
		return numVirtualNodesSelected;
	}

	/**
	 * @return the childCount
	 */
	public int getNumChildElements() {
		return numChildElements;
	}

	public void setNumChildElements(final int numChildElements) {
		this.numChildElements = numChildElements;
	}

	public int getNumSelClipboardElements() {
		return numSelClipboardElements;
	}

	public void setNumSelClipboardElements(final int numSelClipboardElements) {
		this.numSelClipboardElements = numSelClipboardElements;
	}

	public void setNumVirtualNodesSelected(final int numVirtualNodesSelected) {
		this.numVirtualNodesSelected = numVirtualNodesSelected;
	}

	public void setNumSignatures(final int numSignatures) {
		this.numSignatures = numSignatures;
	}

	public int getNumSignatures() {
		return numSignatures;
	}

	public void setMinRights(final int minRights) {
		this.minRights = minRights;
	}

	public int getMinRights() {
		return minRights;
	}

	public void setHasNext(final boolean hasNext) {
		this.hasNext = hasNext;
	}

	public boolean hasNext() {
		return hasNext;
	}

	public void setHasPrev(final boolean hasPrev) {
		this.hasPrev = hasPrev;
	}

	public boolean hasPrev() {
		return hasPrev;
	}

	public void setHasAttachment(final boolean hasAttachment) {
		this.hasAttachment = hasAttachment;
	}

	public boolean hasAttachment() {
		return hasAttachment;
	}

	/**
	 * True when at least one selected document has data; merge does not carry this count, so a
	 * merged info gives false.
	 */
	public boolean hasDocumentData() {
		return getNumDocumentWithData() > 0;
	}

	public void setOneLockedByOtherUser(final boolean isOneLockedByOtherUser) {
		this.isOneLockedByOtherUser = isOneLockedByOtherUser;
	}

	public boolean isOneLockedByOtherUser() {
		return isOneLockedByOtherUser;
	}

	public void setOneLockedByUser(final boolean isOneLockedByUser) {
		this.isOneLockedByUser = isOneLockedByUser;
	}

	public boolean isOneLockedByUser() {
		return isOneLockedByUser;
	}

	public void setNumCheckedOut(final int numCheckedOut) {
		this.numCheckedOut = numCheckedOut;
	}

	public int getNumCheckedOut() {
		return numCheckedOut;
	}

	public void setNumLocked(final int numLocked) {
		this.numLocked = numLocked;
	}

	public int getNumLocked() {
		return numLocked;
	}

	public void setNumCheckoutPossible(final int numCheckoutPossible) {
		this.numCheckoutPossible = numCheckoutPossible;
	}

	public int getNumCheckoutPossible() {
		return numCheckoutPossible;
	}

	public void setNumDocumentWithData(final int numDocumentWithData) {
		this.numDocumentWithData = numDocumentWithData;
	}

	public void setNumPrevSelectElem(final int selPrevElementCount) {
		this.numPrevElemSelected = selPrevElementCount;
	}

	public int getNumDocumentWithData() {
		return numDocumentWithData;
	}

	public Component getCurrentFocusedComponent() {
		return currentFocusedComponent;
	}

	/**
	 * Clears only the lock, checkout, data, read-only and attachment values. Selection counts,
	 * workflow counts, view type and focus are kept.
	 */
	public void reset() {
		setNumCheckedOut(0);
		setNumCheckoutPossible(0);
		setNumLocked(0);
		setNumDocumentWithData(0);
		setNumReadOnly(0);
		setOneLockedByOtherUser(false);
		setOneLockedByUser(false);
		setHasAttachment(false);
	}

	public void setNumReadOnly(final int numReadOnly) {
		this.numReadOnly = numReadOnly;
	}

	public int getNumReadOnly() {
		return numReadOnly;
	}

	public int getNumDocumentWithoutReadAccess() {
		return numDocumentWithoutReadAccess;
	}

	public void setNumDocumentWithoutReadAccess(final int numDocumentWithoutReadAccess) {
		this.numDocumentWithoutReadAccess = numDocumentWithoutReadAccess;
	}
}
