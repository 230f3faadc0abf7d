/*
 * Renders the favorite-name cells of the manage-favorites table. It starts from the superclass's
 * string rendering, switches the font to italic for the default favorite and refreshes the
 * foreground for active or inactive rows. The row's SearchFavorite comes from FavoritesTableModel
 * through its pseudo column 1002, which returns the whole favorite instead of a displayed value.
 */
package de.brivetor.client.dialogs.favorites;

import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.searchResult.model.SearchFavorite;
import de.brivetor.ui.RenderingUtils;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FavoritesTableCellRenderer extends StringTableCellRenderer {

    private static final long serialVersionUID = 7775673900497113695L;
    private static Log log = LogFactory.getLog(FavoritesTableCellRenderer.class);
    private ManageFavoritesPanel favoritesPanel;
    
    public FavoritesTableCellRenderer(ManageFavoritesPanel favoritesPanel) {
        this.favoritesPanel = favoritesPanel;
    }
    
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
	    log.debug("value=" + value + ", row=" + row + ", column=" + column);

	    super.getTableCellRendererComponent(table, value, isSelected, 
	            hasFocus, row, column);
        
	    // The renderer component is reused for every cell, so the font is reset to plain first;
	    // otherwise an italic font set for the default row would carry over to the cells drawn
	    // after it.
	    Font font = getFont().deriveFont(Font.PLAIN);
	    
	    // Default is italic.
		if (isDefault(favoritesPanel.getFavoritesTable(), row) && RenderingUtils.isItalicSupported(getText()))
			font = font.deriveFont(Font.ITALIC);
		setFont(font);
		
		// readjust foreground (active/inactive row)
		updateForeground(this, table, row);
		
		return this;
		
	}

	@Override
	public boolean isDeletedForeground(JTable table, int row) {
	    // A row counts as deleted when its favorite is flagged due for deletion; the cast expects
	    // the table to use FavoritesTableModel.
	    FavoritesTableModel model = (FavoritesTableModel) table.getModel();
	    SearchFavorite fav = (SearchFavorite) model.getValueAt(row, 1002);
		return fav.isDueForDeletion();
	}
	
	private boolean isDefault(JTable table, int row) {
        // Reads the row from the panel's own favorites table, not the table passed to the
        // renderer, and compares the name exactly with SearchFavorite.DEFAULT_NAME.
        FavoritesTableModel model = (FavoritesTableModel) table.getModel();
        SearchFavorite fav = (SearchFavorite) model.getValueAt(row, 1002);
        return fav.getName().equals(SearchFavorite.DEFAULT_NAME);
    }	

}
