package de.brivetor.client.searchResult.additions;

import com.sysalor.renderers.DefaultRenderer;

import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JTable;

/**
 * Renders the column for the relevance for search results. A bar is
 * drawn to represent a value from 0 to 100.
 * 
 */
public class RelevanceCellRenderer extends DefaultRenderer {

	private static final long serialVersionUID = -8132451361743957847L;

	private int iconHeight;
	private int iconWidth = ELODPIScaler.getScaled(80);
	private int leftOffset;

	/**
	 * Constructs a new RelevanceCellRenderer
	 */
	public RelevanceCellRenderer(Workspace workspace) {
		iconHeight = ELODPIScaler.getScaled(10);
		leftOffset = ELODPIScaler.getScaled(12);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		// Requires the table to be an EloTable; any other table throws ClassCastException here.
		boolean isRollover = ((EloTable) table).getMouseOver() == row;
		// Values that are not Integer are drawn as relevance 1.
		int relevance = 1;

		if (value instanceof Integer) {
			relevance = ((Integer) value).intValue();
		}

		this.setIcon(getRelevanceIcon(relevance, isSelected, isRollover));
		this.setText("");

		StringTableCellRenderer.setColorsAndSpacing(this, table, value,
				isSelected, row, column);

		return this;
	}

	/**
	 * Returns the relevance bar icon
	 * 
	 * @param relevance
	 *            value from 0 to 100
	 * @param isSelected
	 *            true if the object is selected in the list
	 * @param rollOver
	 *            true if there is a mouse rollover over the object
	 * @return the icon showing the relevance bar
	 */
	private ImageIcon getRelevanceIcon(int relevance, boolean isSelected,
			boolean rollOver) {

		// A new image is created on every render call.
		BufferedImage image = new BufferedImage(iconWidth, iconHeight,
				BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();

		// Only contrast mode varies the bar color with selection and rollover.
		Color contrastModeBackgroundColor = !isSelected && !rollOver ? ELOColors.label
				: ELOColors.normalBackground;
		g.setColor(ELOColors.mode.isContrast() ? contrastModeBackgroundColor
				: ELOColors.WORKSPACE_TOP);
		// Unscaled bar width is 5 + relevance/2. Relevance 100 gives 55 and 0 gives 5, drawn from
		// offset 12 inside the 80-wide icon.
		g.fillRect(leftOffset, 0,
				ELODPIScaler.getScaled(5 + (relevance / 2)), iconHeight);
		g.dispose();

		return new ImageIcon(image);
	}

}
