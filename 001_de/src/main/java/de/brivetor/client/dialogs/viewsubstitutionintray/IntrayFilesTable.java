/*
 * Read-only Swing table that lists ConfigFile rows. The constructor stacks the file model under a
 * filter model and a sort model, then installs the sort model on the table. clear and addRows go
 * through the sort layer, while getRowObject reads from the file model through its column 1002.
 */
package de.brivetor.client.dialogs.viewsubstitutionintray;

import de.brivetor.client.eloview.DocumentVersionSizeRenderer;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ConfigFile;

import java.util.List;
import java.util.ResourceBundle;

public class IntrayFilesTable extends EloTable {

	private static final long serialVersionUID = -1762705435414524964L;

	private final ResourceBundle translate = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");

    private FilterTableModel<ConfigFile> filterModel;
    private EloSortTableModel<ConfigFile> sortModel;
	private IntrayFilesModel model;

    /**
     * Constructor
     */
    IntrayFilesTable(Workspace workspace) {
    	super(workspace, false);
        removeStyle();

        model = new IntrayFilesModel(
        		new String[] { translate.getString("NameHeader"), translate.getString("SizeHeader") });

        filterModel = new FilterTableModel<ConfigFile>(this, model);
        sortModel = new EloSortTableModel<ConfigFile>(filterModel);
        sortModel.setHeader(getTableHeader());
        setModel(sortModel);

        getTableHeader().setVisible(true);
        this.setColumnSelectionAllowed(false);
        this.setRowSelectionAllowed(true);
        
        // Sizes are reported as Long by IntrayFilesModel.getColumnClass, so this renderer is the
        // one that formats the size column.
        this.setDefaultRenderer(Long.class, new DocumentVersionSizeRenderer(null));
    }

    /**
     * Takes a row index of the file model, which this method passes straight through without
     * converting it from the view.
     */
    public ConfigFile getRowObject(int row) {
	    return (ConfigFile)model.getValueAt(row,  1002);
    }
    
    public void clear() {
    	sortModel.clear();
    }

	public void addRows(List<ConfigFile> items) {
    	sortModel.addRows(items);
	}
}
