/*
 * Provides the shared mouse handling, folder opening and popup display for folder preview
 * components that implement EViewDisplayComponent. The mouse adapter turns a left double click on
 * a single selected entry into openFolder and a popup trigger into showPopupMenuEviewTable.
 * openFolder either jumps to the object in the archive or clipboard tree, or adds breadcrumbs for
 * the path from the shown parent down to the selected entry. The popup routine runs script start
 * and end events around the display, and the start event can cancel it. restoreColumnWidths is
 * independent and assigns fixed preferred widths by localized header text.
 */
package de.brivetor.client.eloview;

import byps.RemoteException;

import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.TableGotoMouseAdapter;
import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.PopupHelper;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.ix.client.Sord;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EViewTableHelper {
	private static final Log log = LogFactory.getLog(EViewTableHelper.class);
	/**
	 * Liefert - ggf. nach dem erzeugen - den MouseListener fuer die Eviewtabelle.
	 * 
	 */
	public static MouseAdapter createMouseListenerEviewTable(final Workspace workspace, final EViewDisplayComponent eViewDispInterface, final JComponent comp) {
		log.debug("called");
		MouseAdapter mouseAdapter = new TableGotoMouseAdapter(workspace, comp, eViewDispInterface, true) {
			public void mouseClicked(MouseEvent e) {
				EViewTableHelper.log.debug("called");
				// Only a left double click with exactly one selected sord opens anything, because
				// openFolder always takes the first selected entry.
				if (e.getButton() == MouseEvent.BUTTON1 && (e.getClickCount() == 2) && (eViewDispInterface.getSelectedSords().size() == 1)) {
					EViewTableHelper.openFolder(workspace, eViewDispInterface);
				}
			}

			public void mousePressed(MouseEvent e) {
				// Presses are routed to the release handler because Swing reports the popup
				// trigger on press on some platforms and on release on others.
				mouseReleased(e);
			}

			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					EViewTableHelper.showPopupMenuEviewTable(workspace, (JComponent) e.getComponent(), eViewDispInterface.getPopupMenu(), e.getX(), e.getY());
				}
			}
		};
		return mouseAdapter;
	}
	public static void openFolder(final Workspace workspace, final EViewDisplayComponent eViewDispInterface) {
		// jump or display?
		NavigationView currentView = workspace.getNavigationBar().getActive();
		// The tree jump is used in the archive view, and in the clipboard view only when it
		// displays as a tree; all other views navigate through breadcrumbs.
		if((currentView instanceof ArchiveView) || (currentView instanceof ClipboardView && currentView.getDisplaySetting().getDisplayType() == DisplaySetting.DISPLAY_TYPE.TREE)) {
			try {
				FctGoto.gotoPath(eViewDispInterface.getSelectedSords().get(0).getId(), eViewDispInterface.getParentId(), workspace, currentView);
			} catch (Exception exc) {
				// A failed jump is only logged, and the method still returns without falling back
				// to breadcrumbs.
				log.warn("goto failed", exc);
			}
			return;
		}
		Sord selectedSord = eViewDispInterface.getSelectedSords().get(0);
		// A direct child of the shown parent needs just one breadcrumb.
		if(selectedSord.getParentId() == eViewDispInterface.getParentId())
			workspace.getView().addBreadcrump(selectedSord);
		else {
			// if it is not direct child then search path from this.parentId and jump to this.parentId for the rest
			try {
				int[] path = FctGoto.searchPath(workspace, eViewDispInterface.getParentId(), selectedSord.getId());
				if(path != null) {
					Vector<Sord> elements = workspace.getConnectionInfo().getListCache().getSords(path);
					// Breadcrumbs are added only for path elements after the last occurrence of
					// the shown parent. For path [1, 5, 9, 14] and parent 5, s is 1, so 9 and 14
					// are added. If the parent is absent, s is -1 and every element is added.
					int s = ArrayUtils.lastIndexOf(path, eViewDispInterface.getParentId());
					for (int i=s+1; i<elements.size(); i++)
						workspace.getView().addBreadcrump(elements.get(i));
					return;
				}
			} catch (RemoteException exc) {
				log.warn("search for path failed", exc);
			}
			// Reached when no path was found or the search failed, so the selected sord alone
			// becomes the next breadcrumb.
			workspace.getView().addBreadcrump(selectedSord);
		}
	}

	/**
	 * Sets default widths for the known columns, identified by their header text.
	 */
	public static void restoreColumnWidths(EloSortTableModel<?> sortModel, ResourceBundle commonText) {
		log.debug("called");
		// Works on the columns currently in the header's column model, so removed or hidden
		// columns are not touched.
		Enumeration<TableColumn> columns = sortModel.getTableHeader().getColumnModel().getColumns();

		while (columns.hasMoreElements()) {
			TableColumn column = columns.nextElement();
			// Header values must be Strings for this cast; columns without a header are skipped,
			// and columns that match no known text keep their width.
			String headerValue = (String) column.getHeaderValue();
			if (headerValue == null)
				continue;
			// Headers are matched against the bundle texts, so a key missing from the bundle makes
			// getString throw a MissingResourceException.
			if (headerValue.equals(commonText.getString("HeaderSORD_TYPE"))) {
				column.setPreferredWidth(64);
			} else if (headerValue.equals(commonText.getString("HeaderSORD_LINKS"))) {
				column.setPreferredWidth(92);
			} else if (headerValue.equals(commonText.getString("HeaderSORD_NAME"))) {
				column.setPreferredWidth(300);
			} else if (headerValue.equals(commonText.getString("HeaderSORD_DATE"))) {
				column.setPreferredWidth(144);
			} else if (headerValue.equals(commonText.getString("HeaderDOC_VERSION_NAME"))) {
				column.setPreferredWidth(92);
			} else if (headerValue.equals(commonText.getString("Comment"))) {
				column.setPreferredWidth(300);
			} else if (headerValue.equals(commonText.getString("Owner"))) {
				column.setPreferredWidth(120);
			} else if (headerValue.equals(commonText.getString("HeaderDOC_VERSION_DATE"))) {
				column.setPreferredWidth(144);
			}
		} // end while
	} // end restoreColumnWidths(sortModel)

	/**
	 * Zeigt das Popup-Menu.
	 * 
	 * @param eviewTable
	 *            ist typisch eine Tabelle, auf der das Popup-Menu nachher
	 *            erscheinen soll. Diese Komponente soll auch bei der
	 *            Berechnung der aktuell selektierten Objekte herangezogen
	 *            werden.
	 * @param posX
	 *            gibt die x-Position des Popup-Menu an
	 * @param posY
	 *            gibt die y-Position des Popup-Menu an
	 */
	public static void showPopupMenuEviewTable(final Workspace workspace, JComponent eviewTable, JPopupMenu popupMenu, int posX, int posY) {
		log.debug("posX=" + posX + ", posY=" + posY);
		// Without a popup menu nothing is shown and no script event fires.
		if (popupMenu != null) {
			boolean skip = workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.ShowSubitemsTablePopupStart, false);
			// When the start script asks to skip, the menu is not shown and the end event is not
			// fired either.
			if (skip)
				return;
			// wegen RECORD Historien-Option und Popup =>
			// href's immer neu holen, nicht nutzen, was beim letzten Show Ref im View steht
			try {
				// References are always taken from the archive tree, whatever view is active; if
				// this fails, the menu is still shown without fresh references.
				ETree etree = (ETree) workspace.getNavigationBar().getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE).getDisplayComponent();
				etree.fillReferences(PopupHelper.findRefsMenu(popupMenu));
			} catch (Exception exc) {
				log.warn("Could not get the archive view: ", exc);
			}
			// The sum item is recalculated for the click point before the menu becomes visible.
			PopupHelper.updateSumItem(popupMenu, eviewTable, new Point(posX, posY));
			popupMenu.show(eviewTable, posX, posY);
			workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.ShowSubitemsTablePopupEnd, false);
		}
	}

} // end class EViewTableHelper
