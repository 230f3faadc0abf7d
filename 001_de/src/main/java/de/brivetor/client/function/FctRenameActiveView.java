/*
 * Renames or edits the active navigation view. The path depends on the kind of view in the last
 * selection. Search views only get a new name from an input dialog; an ETree root label is updated
 * and the archive views configuration is saved. Archive and tasks views open their edit dialogs on
 * the view's own definition, after first keeping a clone. The clone is needed for two reasons: it
 * is compared with the edited definition to decide which managers to notify, and it is put back
 * when the dialog is cancelled. isEnabled excludes root views.
 */
package de.brivetor.client.function;

import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.dialogs.addTasksView.AddTasksViewDialog;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.addarchiveview.AddArchiveViewDialog;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ArchiveViewDefinition;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.ix.client.Sord;

import javax.swing.JComponent;
import javax.swing.tree.DefaultTreeModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctRenameActiveView extends AbstractFunction {
	private static final Log log = LogFactory.getLog(FctRenameActiveView.class);

	public FctRenameActiveView(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		// The branch is chosen from the last stored selection info, not the view itself. A
		// selection of none of these kinds does nothing.
		SelectionInfo selection = workspace.getLastSelectionInfo();
		NavigationView activeView = workspace.getNavigationBar().getActive();
		if (selection.isArchiveView() || selection.isArchiveRootView()) {
			executeInArchive(activeView);
		} else if (selection.isSearchView()) {
			executeInSearch(activeView);
		} else if (selection.isAppointmentView()) {
			executeInTasks(activeView);
		}

	}

	private void executeInSearch(NavigationView activeView) {
		log.debug("called");
		String actViewName = activeView.getName();
		String newViewName = getNewViewName(activeView);
		// A null name (no active view, or none returned by the input dialog) or an unchanged name
		// leaves the view and the configuration untouched.
		if (newViewName != null && !newViewName.equals(actViewName)) {
			activeView.setName(newViewName);
			JComponent displayComponent = activeView.getDisplayComponent();
			// For ETree displays, the root node's Sord also carries the name. nodeChanged tells
			// the tree model to redraw the root with the new label.
			if (displayComponent instanceof ETree) {
				ETree etree = (ETree) displayComponent;
				ETreeNode rootNode = (ETreeNode) etree.getRoot();
				Sord sord = rootNode.getSord();
				sord.setName(newViewName);
				((DefaultTreeModel) etree.getModel()).nodeChanged(rootNode);
			}
			// Persisted through the archive views configuration, even though this is the search
			// branch.
			workspace.getNavigationBar().saveArchiveViewsConfiguration();
		}
	}

	public void executeInArchive(NavigationView activeView) throws Exception {
		log.debug("called");
		AddArchiveViewDialog addArchiveViewDialog = new AddArchiveViewDialog(workspace);
		ArchiveViewDefinition viewDefinition = ((ArchiveView) activeView).getViewDefinition();
		// The clone is taken before the dialog because showEditView edits viewDefinition in place.
		// The else branch puts the clone back on cancel.
		ArchiveViewDefinition originalViewDefinition = viewDefinition.clone();
		boolean addResult = addArchiveViewDialog.showEditView(viewDefinition);
		if (addResult) {
			// Both comparisons use the clone taken before editing against the edited definition.
			boolean sameName = originalViewDefinition.isSameName(viewDefinition);
			boolean sameParent = originalViewDefinition.isSameParent(viewDefinition);
			if (!sameName) {
				// The tile is renamed only when the name actually changed.
				workspace.getTilesManager().renameTile(activeView, viewDefinition.getName());
			}
			// The archive view manager is told about the change when the name or the parent
			// differs. If neither differs, confirming the dialog triggers no manager call.
			if (!sameName || !sameParent) {
				workspace.getViewManager().getArchiveViewManager().changeView((ArchiveView) activeView, originalViewDefinition, viewDefinition);
			}
		} else {
			((ArchiveView) activeView).setViewDefinition(originalViewDefinition);
		}
	}

	public void executeInTasks(NavigationView activeView) throws Exception {
		log.debug("called");
		TasksView activeTasksView = (TasksView) activeView;
		AddTasksViewDialog addTasksViewDialog = new AddTasksViewDialog(workspace);
		// The clone is kept both to pass as the old definition and to restore the view when the
		// dialog is cancelled.
		TasksViewDefinition oldDefinition = activeTasksView.getViewDefinition().clone();
		// The dialog receives the view's own definition, so edits show up on the view before OK or
		// cancel is known.
		boolean ok = addTasksViewDialog.showTaskViewDefinition(activeTasksView.getViewDefinition());
		if (ok) {
			log.info("closed by OK");
			// The dialog's definition is passed as the new one and the clone as the old one. The
			// meaning of the last flag lies in the manager.
			workspace.getViewManager().getTasksViewManager().changeView(activeTasksView, oldDefinition, addTasksViewDialog.getTaskViewDefinition(),
					true);
			// The name is compared after changeView, against the definition the view holds at that
			// point.
			if (!oldDefinition.getName().equals(activeTasksView.getViewDefinition().getName())) {
				workspace.getTilesManager().renameTile(activeView, activeTasksView.getViewDefinition().getName());
			}
		} else {
			// On cancel, the unedited clone replaces whatever the dialog changed.
			activeTasksView.setViewDefinition(oldDefinition);
		}

	}

	private String getNewViewName(NavigationView activeView) {
		log.debug("called");
		if (activeView == null) {
			log.warn("Active view is null");
			return null;
		}

		String actViewName = activeView.getName();
		// The upper bound for the name length comes from the server's SORD name length constant.
		int MAX_ARCHIVE_VIEW_LENGTH = workspace.getConnectionInfo().getConst().getSORD().getLnName();
		// The dialog asks for a non-empty name of 1 up to that maximum length, starting from the
		// current name.
		String newViewName = InputDlg.getNonEmpty(workspace, "renameViewTitle", "renameViewText", actViewName, 1, MAX_ARCHIVE_VIEW_LENGTH, false);
		return newViewName;
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Root views are never renamable. This dereferences the active view, so it assumes one
		// exists.
		return (selection.isArchiveView() || selection.isSearchView() || selection.isAppointmentView()) && !workspace.getNavigationBar().getActive().isRootView();
	}
}
