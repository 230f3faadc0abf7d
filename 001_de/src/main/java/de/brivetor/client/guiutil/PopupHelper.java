/*
 * Static helpers for context popup menus. They find submenus by their translated text, fill the
 * references submenu from the archive tree, and keep a block of aggregation entries (column name,
 * sum, minimum, maximum, then a separator) at the top of a popup opened over a numeric table
 * column.
 */
package de.brivetor.client.guiutil;

import com.sysalor.table.SortTableModel;

import de.brivetor.client.appointment.AppointmentTableModel;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.eloview.EloTableModel;
import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.searchResult.ResultItemTableModel;

import java.awt.Point;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PopupHelper {
	private PopupHelper() {}

	private static final Log log = LogFactory.getLog(PopupHelper.class);

	/**
	 * Scans from the last component to the first, so the lowest matching JMenu wins. Its text must
	 * equal the AddRefs entry exactly. A missing key or a menu with null text throws inside the
	 * try; that is logged and yields null.
	 */
	public static JMenu findRefsMenu(JPopupMenu popupMenu){
		log.debug("called");
		ResourceBundle resourcebundle = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");
		try {
			for(int i = popupMenu.getComponentCount()-1; i >= 0; i--) {
				if(popupMenu.getComponent(i) instanceof JMenu) {
					JMenu item = (JMenu)popupMenu.getComponent(i);
					if(item.getText().contentEquals(resourcebundle.getString("AddRefs"))) {
						return item;
					}
				}
			}
			return null;
		}catch(Exception ex) {
			log.info("Exception while getting the references menu: ",ex);
		}
		return null;
	}

	public static JMenu findMenu(JPopupMenu popupMenu, int functionNumber){
		log.debug("called");
		ResourceBundle fctResources = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
		// The function text is resolved before the try block, so exceptions from this lookup reach
		// the caller; the search itself works like findRefsMenu.
		String functionText = Fct.getFunctionText(functionNumber, fctResources);
		try {
			for(int i = popupMenu.getComponentCount()-1; i >= 0; i--) {
				if(popupMenu.getComponent(i) instanceof JMenu) {
					JMenu item = (JMenu)popupMenu.getComponent(i);
					if(item.getText().contentEquals(functionText) ) {
						return item;
					}
				}
			}
			return null;
		}catch(Exception ex) {
			log.info("Exception while getting the menu: ",ex);
		}
		return null;
	}

	public static boolean hasRefsMenu(int popupType) {
		log.debug("popupType=" + popupType);
		// popup types that carry a references menu
		if(popupType == 2 || popupType == 5 || popupType == 1)
			return true;
		else
			return false;
	}

	/**
	 * If the archive view does not show an ETree, the cast fails and only a warning is logged.
	 * findRefsMenu may return null, and that null is passed on to fillReferences.
	 */
	public static void fillRefsMenu(Workspace workspace, JPopupMenu popupMenu, int popupType){
		log.debug("popuType=" + popupType);
		if(hasRefsMenu(popupType)) {
			try {
				ETree etree = (ETree) workspace.getNavigationBar().getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE).getDisplayComponent();
				etree.fillReferences(findRefsMenu(popupMenu));
			}catch(Exception exc) {
				log.warn("Exception while filling the references: ",exc);
			}
		}
	}

	public static void updateSumItem(JPopupMenu popupMenu, Object popupSource, Point popupPos) {
		log.debug("called");

		JMenuItem headerItem = null;
		JMenuItem sumItem = null;
		JMenuItem minItem = null;
		JMenuItem maxItem = null;
		boolean removeItem = true;

		// An existing block is recognized only when the popup has more than four entries and the
		// first is an AggregationItem; positions 0 to 3 are then assumed to be the four items and
		// position 4 the separator.
		if (popupMenu.getComponentCount() > 4 && popupMenu.getComponent(0) instanceof AggregationItem) {
			headerItem = (JMenuItem) popupMenu.getComponent(0);
			sumItem = (JMenuItem) popupMenu.getComponent(1);
			minItem = (JMenuItem) popupMenu.getComponent(2);
			maxItem = (JMenuItem) popupMenu.getComponent(3);
		}

		if (popupSource instanceof EloTable) {
			EloTable table = (EloTable) popupSource;
			int colIdx = table.columnAtPoint(popupPos);

			if (table.getColumnClass(colIdx) == EloNumber.class) {
				removeItem = false;

				// min and max start as NaN so the first parsed value sets both, and cells that
				// tryParse turns into NaN are skipped. Example: "3", "x", "5" give sum 8, min 3,
				// max 5. With no numbers, sum stays 0 and min and max reach the formatter as NaN.
				// Every cell must be a String for the cast.
				double sum = 0, min = Double.NaN, max = Double.NaN;
				for (int i = 0; i < table.getRowCount(); i++) {
					double val = EloNumber.tryParse((String) table.getValueAt(i, colIdx));
					if (!Double.isNaN(val)) {
						sum += val;
						if (Double.isNaN(max) || max < val)
							max = val;
						if (Double.isNaN(min) || min > val)
							min = val;
					}
				}


				// default: number line type
				int docMaskLineType = 3002;
				// The default line type is kept when the unwrapped model is none of the three
				// known kinds. Sort and filter wrappers are peeled off in that order to reach the
				// data model.
				TableModel model = ((EloTable) popupSource).getModel();
				if (model instanceof SortTableModel)
					model = ((SortTableModel) model).getModel();
				if (model instanceof FilterTableModel)
					model = ((FilterTableModel) model).getModel();

				TableColumn col = table.getColumnModel().getColumn(colIdx);
				// The view column index is converted to a model index because columns can be
				// reordered on screen.
				int modelColIdx = col.getModelIndex();

				if (model instanceof EloTableModel) {
					docMaskLineType = ((EloTableModel) model).getPrioColumnType(modelColIdx);
				}
				else if (model instanceof ResultItemTableModel) {
					docMaskLineType = ((ResultItemTableModel) model).getIndexLineType(modelColIdx);
				}
				else if (model instanceof AppointmentTableModel) {
					docMaskLineType = ((AppointmentTableModel) model).getIndexLineType(modelColIdx);
				}

				String columnName = (String) col.getHeaderValue();
				String formattedNumber = GlobalInfo.getCurrentWorkspace().
						getNumberFormat().format(sum, docMaskLineType);
				String formattedMin = GlobalInfo.getCurrentWorkspace().
						getNumberFormat().format(min, docMaskLineType);
				String formattedMax = GlobalInfo.getCurrentWorkspace().
						getNumberFormat().format(max, docMaskLineType);

				// The block is created only once; later popups just update the texts of the
				// existing items.
				if (sumItem == null) {
					ResourceBundle commonText = ResourceBundle
							.getBundle("de.brivetor.client.translate.CommonText");
					headerItem = new AggregationItem(commonText.getString("PopupColumnName"));
					sumItem = new AggregationItem(commonText.getString("PopupColumnSum"));
					minItem = new AggregationItem(commonText.getString("PopupColumnMin"));
					maxItem = new AggregationItem(commonText.getString("PopupColumnMax"));
					
					JSeparator separator =  new JSeparator();

					popupMenu.insert(headerItem, 0);
					popupMenu.insert(sumItem, 1);
					popupMenu.insert(minItem, 2);
					popupMenu.insert(maxItem, 3);
					popupMenu.insert(separator, 4);
				}
				headerItem.setText(columnName);
				sumItem.setText(formattedNumber);
				minItem.setText(formattedMin);
				maxItem.setText(formattedMax);
			}
		}

		// Runs when a block exists but the popup is not over a numeric EloTable column. After the
		// four items are removed, the separator has moved to index 0, which is why remove(0)
		// removes it.
		if (sumItem != null && removeItem) {
			popupMenu.remove(headerItem);
			popupMenu.remove(sumItem);
			popupMenu.remove(minItem);
			popupMenu.remove(maxItem);
			popupMenu.remove(0);
		}
	}
}
