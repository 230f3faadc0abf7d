/*
 * Renders table cells as plain strings through StringTableCellRenderer. A static helper picks a
 * row's text colour from its Sord's kind through the workspace's list cache.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class EViewSordRenderer extends StringTableCellRenderer {
	private static final long serialVersionUID = -5312037756865384362L;
	
	public EViewSordRenderer(Workspace workspace) { 
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent (table,value,isSelected,hasFocus,row,column);
		
		return this;
	}

	/**
	 * Reads a model index, not a view index, so reordering the view's columns does not matter. Any
	 * other value in column 1002, null included, gives ELOColors.label.
	 */
	public static Color getSordColor(Workspace workspace, JTable table, int row)
	{
		Color color = ELOColors.label;
		// model column 1002 holds the row's Sord object
		Object val=table.getModel().getValueAt(row, 1002);

		if(val instanceof Sord)
		{
			int col=((Sord)val).getKind();
			color = workspace.getConnectionInfo().getListCache().getColorFromId(col);
		}
		return color;
	}
}
