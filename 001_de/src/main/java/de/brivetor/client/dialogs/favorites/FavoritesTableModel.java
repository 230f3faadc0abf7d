/*
 * Exposes a list of SearchFavorite objects to a JTable. Column 0 gives the name, prefixed with a
 * localized due-for-deletion text when the favorite is flagged. Column 1 reads and writes the
 * show-in-ribbon flag. A lookup with column 1002 returns the SearchFavorite itself, which
 * FavoritesTableCellRenderer uses to reach the row's object. The list is held by reference, so
 * setValueAt changes the caller's favorites directly.
 */
package de.brivetor.client.dialogs.favorites;

import de.brivetor.client.searchResult.model.SearchFavorite;

import java.util.List;
import java.util.ResourceBundle;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class FavoritesTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 6465111954023555394L;

    private final ResourceBundle ribbonText = ResourceBundle.getBundle("de.brivetor.client.translate.Ribbon");
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    
    private final String dueMessage = commonText.getString("DueForDeletion");
    
    private List<SearchFavorite> favorites;
    
    public final static int FAVOR_NAME_COLUMN = 0;
    public final static int FAVOR_RIBBON_COLUMN = 1;
    
    public FavoritesTableModel(List<SearchFavorite> favorites) {
        this.favorites = favorites;
    }
    
    @Override
    public int getRowCount() {
        // A null list is reported as zero rows, so the table asks for no cells.
        if (favorites == null)
            return 0;
        return favorites.size();
    }
    
    @Override
    public int getColumnCount() {
        // The table is told of one column, the name; index 1 is still served by getValueAt and
        // setValueAt when a caller addresses it directly.
        return 1; 
    }
        
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex == FAVOR_NAME_COLUMN) {
            return String.class;
        }
        else {
            return Boolean.class;
        }
    }
        
    @Override
    public String getColumnName(int column) {
        if (column == FAVOR_NAME_COLUMN) {
            return ribbonText.getString("ManageFavoriteName");
        }
        else {
            return ribbonText.getString("ManageFavoriteRibbon");
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == 1)
            return true;
        else
            return false;
    }
    
	@Override
	public Object getValueAt(int row, int column) {
	    SearchFavorite favorite = favorites.get(row);
	    
	    if (column == FAVOR_NAME_COLUMN) {
	        String name = favorite.getName();
	        // Example: a due favorite named Weekly shows as the due message, one space, then
	        // Weekly; any other favorite shows its bare name.
	        return favorite.isDueForDeletion() ? (dueMessage + " " + name) : name;
	    }
	    else if (column == 1002) {
	        // full row object
	        return favorite;
	    }
	    else {
	        return favorite.isShowInRibbon();
	    }
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex,	int columnIndex) {
	    SearchFavorite favorite = favorites.get(rowIndex);
	    
		if (columnIndex == 1) {
		    // Unboxing expects a non-null Boolean, which matches the Boolean class reported for
		    // this column.
		    boolean value = (Boolean) aValue;
	        favorite.setShowInRibbon(value);
		}
		// Notifies listeners about this single cell only; the event is fired for any column, even
		// when nothing was changed.
		fireTableChanged(new TableModelEvent(this, rowIndex, rowIndex, columnIndex));
	}
	
    @Override
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }
	
}
