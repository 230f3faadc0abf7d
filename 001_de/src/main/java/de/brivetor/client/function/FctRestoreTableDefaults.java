/*
 * Resets table column layouts to their defaults in one of two ways: execute() handles the folder
 * preview plus the table of the active navigation view, and execute(Object) handles the single
 * view passed in from a popup menu. Both paths end in TableConfigHelper.restoreTableDefault on a
 * table component. isEnabled allows the function only while the active navigation view is in TABLE
 * display mode and the selection is not in an ExtraView, ClientInfo or MyEloView.
 */
package de.brivetor.client.function;

import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.checkout.CheckOutList;
import de.brivetor.client.checkout.CheckoutView;
import de.brivetor.client.clipboard.ClipboardTable;
import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.elotree.ArchiveTable;
import de.brivetor.client.elotree.ArchiveViewTreeAndTable;
import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.DisplaySettingsSupport;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.SearchList;
import de.brivetor.client.searchResult.SearchView;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Restores the default column configuration of tables
 * 
 */
public class FctRestoreTableDefaults extends AbstractFunction {

	private static Log log = LogFactory.getLog(FctRestoreTableDefaults.class);

	public FctRestoreTableDefaults(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() {

		log.debug("called");
		// get the active navigation view.

		NavigationView activeView = workspace.getNavigationBar().getActive();

		log.debug(activeView.getName());

		// get folder preview tree table if any active
		EViewDisplayComponent folderPreview = workspace.getView().getSubItemsTable();
		// The preview is reset only when its component is an EloTable; other preview components
		// are left alone.
		if (folderPreview instanceof EloTable) {
			EloTable previewTable = (EloTable) folderPreview;
			TableConfigHelper.restoreTableDefault(previewTable);
		}
		// get active view
		if (activeView instanceof ArchiveViewTreeAndTable) {
			// Archive views reset their archive table directly, whatever their current display
			// component is.
			ArchiveTable archiveTable = ((ArchiveViewTreeAndTable) activeView).getArchiveTable();
			TableConfigHelper.restoreTableDefault(archiveTable);
		} else {
			if (activeView instanceof ClipboardView) {
				JComponent displayComp = ((ClipboardView) activeView).getDisplayComponent();

				if (displayComp instanceof ClipboardTable) {
					ClipboardTable clipboardTable = (ClipboardTable) displayComp;
					TableConfigHelper.restoreTableDefault(clipboardTable);
				}
			} else {
				if (activeView instanceof IntrayView) {
					// Intray, tasks and checkout views are cast straight to their list types, so
					// their display component is expected to be that list. Clipboard and search
					// views are checked with instanceof first.
					IntrayList intrayList = (IntrayList) activeView.getDisplayComponent();
					TableConfigHelper.restoreTableDefault(intrayList);
				} else {
					if (activeView instanceof TasksView) {
						AppointmentList appointmentList = (AppointmentList) activeView.getDisplayComponent();
						TableConfigHelper.restoreTableDefault(appointmentList);
					} else {
						if (activeView instanceof CheckoutView) {
							CheckOutList checkoutList = (CheckOutList) activeView.getDisplayComponent();
							TableConfigHelper.restoreTableDefault(checkoutList);
						} else {
							if (activeView instanceof SearchView) {
								JComponent component = activeView.getDisplayComponent();
								if (component instanceof SearchList) {
									SearchList searchList = (SearchList) component;
									TableConfigHelper.restoreTableDefault(searchList);
								}
							}
						}
					}
				}
			}
		}
		// The feedback message is shown even when no table matched the active view.
		workspace.glassPane.setFeedbackMessage("RestoreDefaultTableColumns");
	}

	// use Object parameter when calling from Popup menu
	// only
	@Override
	public void execute(Object parameter) throws Exception {

		// get parameter of the view from where the call-back
		// was initiated.

		if (parameter instanceof DisplaySettingsSupport) {
			// Only views implementing DisplaySettingsSupport are accepted; any other parameter,
			// including null, reaches the else branch and throws.
			DisplaySettingsSupport fromView = (DisplaySettingsSupport) parameter;

			// get the table and restore defaults
			// take care with Table/Tree view of archive view--

			Object displayComponent = fromView.getDisplayComponent();
			// For an archive tree-and-table view in TABLE display type, the archive table replaces
			// the display component. In other display types the plain display component is kept
			// and must pass the EloTable check below.
			if (fromView instanceof ArchiveViewTreeAndTable) {
				ArchiveViewTreeAndTable archiveView = (ArchiveViewTreeAndTable) fromView;
				DisplaySetting.DISPLAY_TYPE type = archiveView.getDisplaySetting().getDisplayType();

				if (type.equals(DisplaySetting.DISPLAY_TYPE.TABLE)) {
					displayComponent = archiveView.getArchiveTable();
				}
			}

			EloTable table;
			if (displayComponent instanceof EloTable) {
				table = (EloTable) displayComponent;
				TableConfigHelper.restoreTableDefault(table);
			} else {
				// A non-table component is only logged, so the call ends with neither a reset nor
				// an error.
				log.debug("not a table: " + displayComponent);
			}

		} else {
			throw new Exception("wrong parameter " + parameter);
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		SelectionInfo.ViewType viewType = selection.getViewType();

		// this will affect table component only. get the display type of the
		// active navigation view
		NavigationView navView = workspace.getNavigationBar().getActive();

		// Returns false for ExtraView, ClientInfo and MyEloView selections. Otherwise the result
		// depends only on the active navigation view being in TABLE display, because only table
		// components get reset.
		return (viewType != SelectionInfo.ViewType.ExtraView) && (viewType != SelectionInfo.ViewType.ClientInfo)
				&& (viewType != SelectionInfo.ViewType.MyEloView)
				&& (navView.getDisplaySetting().getDisplayType() == DisplaySetting.DISPLAY_TYPE.TABLE);
	}

	@Override
	public boolean isRibbonFunction() {
		// Returns false, so this function is not marked as a ribbon function.
		return false;
	}

}
