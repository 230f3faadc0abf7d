/*
 * Lets the user add references to the selected archive entries under a chosen target structure.
 * execute only stores the current selection, together with parent ids, in the reference clipboard
 * and shows it. reference later reads those ids back from the same clipboard, so execute has to
 * run first. It then checks the target's access bit, loads the source entries and creates the
 * references, saving an undo action and showing feedback. Both createReference overloads and
 * createReferences drop null, deleted or cyclic sources before handing the work to the list cache.
 */
package de.brivetor.client.function;

import byps.RemoteException;

import de.brivetor.client.function.undo.UndoReferenceElementAction;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.Clipboard;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctReferenceElement extends AbstractFunction
{

	private static final Log log = LogFactory.getLog(FctReferenceElement.class);

	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
	private final ResourceBundle feedbackText = ResourceBundle.getBundle("de.brivetor.client.translate.FeedbackMessages");

	/**
	 * Holds the same workspace that the constructor also passes to the superclass, so the code
	 * uses parentWorkspace and workspace for the same object.
	 */
	private Workspace parentWorkspace;

	public FctReferenceElement(Workspace workspace)
	{
		super(workspace);
		parentWorkspace = workspace;
	}

	public void execute() throws Exception
	{
		log.debug("called");

		// Parent ids are kept along with the ids because reference later takes the parent of the
		// first clipboard entry as the source parent of every reference.
		SelectedId[] sourceIds = parentWorkspace.getSelectedIdsAndParents();
		Clipboard clipboard = workspace.getRibbon().getManager().getClipboard(Clipboard.ClipboardType.REFERENCE);
		clipboard.setSourceIds(sourceIds);
		clipboard.setVisible(true);

	}

	protected void reference(int targetId)
	{
		log.debug("targetId=" + targetId);

		// A target id of zero or below means no structure was chosen, so the method only logs and
		// returns, with no dialog and no change.
		if (targetId <= 0)
		{
			log.error("No structure selected. FctReferenceElement canceled.");
			return;
		}
		// The target's edit info comes from the list cache, and its Sord supplies the access bits
		// tested below.
		EditInfo targetStructEditInfo = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false);
		Sord targetStruct = targetStructEditInfo.getSord();

		// the target structure needs the access bit 0x10 to take references
		if ((targetStruct.getAccess() & 0x10) == 0)
		{
			String dlgTitle = "MissingListRightErrorTitle";
			String dlgText = "MissingListRightErrorText";
			MessageDialog.showError(workspace, dlgTitle, dlgText);
			return;
		}
		Clipboard clipboard = workspace.getRibbon().getManager().getClipboard(Clipboard.ClipboardType.REFERENCE);
		// These are the entries execute put into the reference clipboard, in selection order.
		List<SelectedId> sourceIds = clipboard.getSourceIds();

		int[] selIds = clipboard.getSourceIds().stream()
		        .mapToInt(e -> e.getId())
		        .toArray();

		Vector<Sord> sords;
		try
		{
			// If reading the sources fails, a warning is logged and an exception dialog shown, and
			// the method returns before any reference is made.
			sords = workspace.getConnectionInfo().getListCache().getSords(selIds, true);
		}
		catch (RemoteException ex)
		{
			log.warn("reading sords", ex);
			MessageDialog.showException(parentWorkspace, ex, "CreateReferenceErrorTitle", "CreateReferenceErrorText");
			return;
		}

		// Every reference gets the parent of the first clipboard entry as its source parent, even
		// when the selection spans several parents, and the return value is the count the list
		// cache reports as created.
		int referencesCreatedCount = createReferences(sords.toArray(Sord[]::new),
				sourceIds.get(0).getParentId(),
				targetId,
				true);

		// With a count of zero there is no undo entry, no refresh of enabled functions and no
		// feedback text.
		if (referencesCreatedCount > 0)
		{
			// The undo action receives the full selIds array as read from the clipboard, not the
			// filtered ids from createReferences.
			UndoReferenceElementAction undoRefAction = new UndoReferenceElementAction(workspace,
					selIds,
					sourceIds.get(0).getParentId(),
					targetId);
			FctUndo.save(workspace, undoRefAction, fctText);
			workspace.updateEnabledFunctions();

			String feedback;
			// Example: with 3 entries selected and 2 references created, MultipleReferencesDone is
			// filled with 2 and 3, while a single selection always uses ReferenceDone.
			if (selIds.length > 1)
			{
				feedback = StringUtils.insertParameter(feedbackText.getString("MultipleReferencesDone"),
						Integer.valueOf(referencesCreatedCount), Integer.valueOf(selIds.length));
			}
			else
			{
				feedback = feedbackText.getString("ReferenceDone");
			}

			workspace.getWorkspaceGlassPane().setFeedbackText(StatusInterface.Status.GREEN, feedback);
		}

	}

	/**
	 * Resolves the id through the list cache, and a RemoteException becomes a null Sord, which the
	 * overload below answers with ERROR and no dialog.
	 */
	public ListCache.ReferenceObjectResult createReference(int sourceId, int targetId, boolean showErrorDialog)
	{
		log.debug("sourceId=" + sourceId + ", targetId=" + targetId + ", showErrorDialog=" + showErrorDialog);

		ListCache listCache = parentWorkspace.getConnectionInfo().getListCache();
		Sord sord;
		try
		{
			sord = listCache.getSords(new int[] {sourceId}, true).get(0);
		}
		catch (RemoteException e)
		{
			sord = null;
		}

		return createReference(sord, targetId, showErrorDialog);
	}

	public ListCache.ReferenceObjectResult createReference(Sord source,
	        int targetId,
	        boolean showErrorDialog)
	{
		if (log.isDebugEnabled())
		{
			log.debug("source=" + source + ", targetId=" + targetId + ", showErrorDialog=" + showErrorDialog);
		}

		// The checks run in this order: null, cycle (which shows a dialog), then deleted, so a
		// deleted source that would form a cycle still shows the cycle dialog.
		if (source == null)
		{
			return ListCache.ReferenceObjectResult.ERROR;
		}

		if (workspace.isCyclic(source.getId(), targetId))
		{
			log.debug("Cycle was found, execution will be aborted");
			MessageDialog.showResource(workspace, "CyclicError", "IsCyclicMove", MessageDialog.ICON_EXCLAMATION, 0);
			return ListCache.ReferenceObjectResult.ERROR;
		}
		if (source.isDeleted())
		{
			return ListCache.ReferenceObjectResult.ERROR;
		}
		int sordId = source.getId();
		log.debug(sordId);
		int sordParentId = source.getParentId();
		log.debug(sordParentId);

		ListCache listCache = workspace.getConnectionInfo().getListCache();
		// Unlike createReferences, the source parent here is the Sord's own parent id, not one
		// supplied by the caller.
		ListCache.ReferenceObjectResult refObjectResult = listCache.referenceObject(
				ParameterScriptEvent.ReferenceArchiveElementMode.NORMAL, sordId, sordParentId, targetId,
				showErrorDialog);
		log.debug("refObjectResult=" + refObjectResult);
		return refObjectResult;
	}

	public int createReferences(Sord[] sources, int parentId, int targetId, boolean showErrorDialog)
	{
		if (log.isDebugEnabled())
		{
			log.debug("source=" + sources + ", targetId=" + targetId + ", showErrorDialog=" + showErrorDialog);
		}

		// Null and deleted sources are dropped quietly, while each cyclic source shows its own
		// dialog, so two cyclic sources give two dialogs.
		int[] filtered = Arrays.stream(sources)
		        .filter(s -> s != null
		                && !s.isDeleted())
		        .filter(s -> {
			        boolean cyclic = workspace.isCyclic(s.getId(), targetId);
			        if (cyclic)
			        {
				        log.debug("Cycle was found, skip " + s.getId());
				        MessageDialog.showResource(workspace, "CyclicError", "IsCyclicMove", MessageDialog.ICON_EXCLAMATION, 0);
			        }
			        return !cyclic;
		        })
		        .mapToInt(s -> s.getId())
		        .toArray();

		ListCache listCache = workspace.getConnectionInfo().getListCache();
		// The filtered array may be empty, and it is still passed on; the result is the number of
		// references the list cache reports.
		return listCache.referenceObjects(ParameterScriptEvent.ReferenceArchiveElementMode.NORMAL, filtered, parentId,
				targetId, showErrorDialog);
	}

	public boolean isEnabled(SelectionInfo selInfo)
	{
		// A root selection is never eligible.
		if (selInfo.isRootSelection())
		{
			return false;
		}
		// At least one selected item must be undeleted and one readable, so with 3 items selected
		// and 3 deleted the check 3 > 3 fails and the function is disabled.
		return !selInfo.isInTrayView()
		        && !selInfo.isCheckOutView()
		        && selInfo.hasSelection()
		        && selInfo.getSelectedItemCount() > selInfo.getNumDeletedElements()
		        && selInfo.getSelectedItemCount() > selInfo.getNumDocumentWithoutReadAccess();
	}
}
