/*
 * Paints a GuiPosition cell as its position text in a single reused, opaque label with a
 * DPI-scaled preferred size of 100 by 28. Values of any other type show empty text, and the shared
 * helper applies colours and spacing afterwards.
 */
package de.brivetor.client.newoptiondialog.functionlist;

import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.maindialog.ribbon.GuiPosition;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("nls")
public class FctPositionCellRenderer extends JLabel implements TableCellRenderer {
	
	private static final long serialVersionUID = 5826325582532299789L;

	private static final Log log = LogFactory.getLog(FctPositionCellRenderer.class);

	/**
	 * Creates a renderer for the function position column.
	 */
	public FctPositionCellRenderer( ) {
		super();     
		setOpaque(true);
		// Both dimensions go through the DPI scaler so the row height matches on high-resolution
		// screens.
		setPreferredSize( new Dimension( ELODPIScaler.getScaled( 100 ), ELODPIScaler.getScaled( 28 ) ) );
		createFctPositionLabel();
	}

	private void createFctPositionLabel() {
		log.debug( "called" );
		// Text is centred vertically in the label and relative to any icon.
		setVerticalAlignment(SwingConstants.CENTER);
		setVerticalTextPosition(SwingConstants.CENTER);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean cellHasFocus, int rowIndex, int colIndex) {
		// Any other value clears the text from the previous cell, because this label is reused for
		// every row.
		if (value instanceof GuiPosition) {
			setText(((GuiPosition) value).getPosition());
		} else {
			setText("");
		}
		
		StringTableCellRenderer.setColorsAndSpacing(this, table, value, isSelected, rowIndex, colIndex );
		return this;
	}

}
