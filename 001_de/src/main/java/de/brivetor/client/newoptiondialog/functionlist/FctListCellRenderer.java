/*
 * Paints the function cell of a table as a label with the function's name, tooltip and 16-pixel
 * icon. It ignores the cell value it is given and asks the table model for pseudo column 1002,
 * which can be a ShortcutData, a SelectedFunctionData or a plain Integer id. Name, tooltip and
 * icon are then derived from the resolved id. One label instance is reused for every cell, so each
 * call overwrites text, tooltip and icon before the shared colour and spacing helper runs.
 */
package de.brivetor.client.newoptiondialog.functionlist;

import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.imagecache.ELOFctImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.TooltipFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("nls")
public class FctListCellRenderer extends JLabel implements TableCellRenderer  {
	private static final long serialVersionUID = 7852944916514472514L;

	private static final Log log = LogFactory.getLog(FctListCellRenderer.class);
	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

	private Workspace workspace;
	private IconFactory iconFactory;

	/**
	 * Creates a FctListCellRenderer showing function name, icon and tooltip.
	 * @param workspace helps to load icons safely
	 * @param optionDialog dialog containing the renderer
	 */
	public FctListCellRenderer(Workspace workspace, NewOptionsDialog optionDialog) {
		super();     
		// A JLabel is transparent by default; opaque lets the background colours set by
		// setColorsAndSpacing be painted.
		setOpaque(true);
		this.workspace = workspace;
		iconFactory = new IconFactory(IconFactory.class, workspace);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean cellHasFocus, int rowIndex, int colIndex) {
		String fctName = null;
		// When the row object matches none of the three types, the id stays -1 and the name stays
		// null; the tooltip branch for -1 then sets no tooltip text.
		int fctId = -1;
		
		// The row identity comes from column 1002 rather than from value, so the same renderer
		// works on any column it is installed on.
		Object row = table.getModel().getValueAt(rowIndex, 1002);
		if (row instanceof ShortcutData) {
			fctId = ((ShortcutData) row).fctId;
			fctName = ((ShortcutData) row).fctName;
		} else if (row instanceof SelectedFunctionData) {
			fctId = ((SelectedFunctionData) row).fctNr;
			fctName = ((SelectedFunctionData) row).fctName;
		} else if (row instanceof Integer) {
			fctId = ((Integer) row).intValue();
			// Negative ids are shown as their positive counterpart, e.g. -42 renders name, tooltip
			// and icon of function 42.
			if (fctId < 0) {
				fctId = -fctId;
			}
			fctName = getFunctionName(fctId);
		}
		setText(fctName);
		setTooltip(fctName, fctId);
		setFunctionIcon(fctId, table);
		
		StringTableCellRenderer.setColorsAndSpacing(this, table, value, isSelected, rowIndex, colIndex );
		return this;
	}

	private void setFunctionIcon(int fctId, Component table) {
		// The icon is looked up by the function's string form at 16 pixels, and awaitLoad is
		// called with the table before the icon is set.
		ELOFctImageIcon icon = new ELOFctImageIcon(iconFactory, Fct.string(fctId), 16, false);
		icon.awaitLoad(table);
		setIcon(icon);
	}
	
	private void setTooltip(String name, int fct) {
		try {
			String toolTip;
			// Tooltip source by case: script buttons ask the scripting layer, id 130 fills its
			// bundle text with an empty parameter, -1 has none, and all others use the key
			// "<function string>_Tooltip".
			if (Fct.isScriptButtonNo(fct)) {
				toolTip = workspace.getScripting().getScriptButtonTooltip(fct);
			} else if (fct == 130) {
				toolTip = StringUtils.insertParameter( fctText.getString("SearchInCurrentFolder_Tooltip"), "" );
			} else if (fct == -1) {
				toolTip = null;
			} else {
				toolTip = fctText.getString(Fct.string(fct) + "_Tooltip");
			}
			setToolTipText(TooltipFactory.createTooltip(name, toolTip));
		} catch (MissingResourceException ex) {
			log.error("Missing resource for Fct.Nr: " + fct);
		}
	}

	private String getFunctionName(int fct) {
		String name = null;
		try {
			if (Fct.isScriptButtonNo(fct)) {
				name = workspace.getScripting().getScriptButtonName(fct);
			} else if (fct > -1) {
				name = Fct.getFunctionText(fct, fctText);
			}
		} catch (MissingResourceException ex) {
			log.error("Missing resource for Fct.Nr: " + fct);
		}
		return name;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		int x = event.getX();
		Point location = getLocation();
		// A tooltip is returned only while the mouse x is not past the label's right edge
		// (location.x plus width).
		if (x <= (location.x + getWidth())) {
			return getToolTipText();
		}
		return null;
	}

	/**
	 * Uses the same right-edge test as getToolTipText.
	 */
	public boolean isMouseOverIcon(MouseEvent event) {
		int x = event.getX();
		Point location = getLocation();
		if (x <= (location.x + getWidth())) {
			return true;
		}
		return false;
	}

}
