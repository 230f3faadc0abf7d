/*
 * Date renderer for the document URL table that keeps the formatting of EloDateRenderer but hands
 * colouring to a shared DocumentUrlTableCellRenderer, so date cells match the others.
 */
package de.brivetor.client.dialogs.DocumentUrlOverviewDialog;

import de.brivetor.client.guiutil.table.EloDateRenderer;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;

import javax.swing.JTable;

public class DocumentUrlDateCellRenderer extends EloDateRenderer {
    
    private static final long serialVersionUID = -2267463545280600598L;
    private DocumentUrlTableCellRenderer docUrlTableCellRenderer;
    
    public DocumentUrlDateCellRenderer(Workspace workspace, DocumentUrlTableCellRenderer docUrlTableCellRenderer) {
        super(workspace);
        this.docUrlTableCellRenderer = docUrlTableCellRenderer;
    }

    @Override
    public void setColors(Component component, JTable table, int row, int column, boolean isSelected, boolean hasFocus) {
        // The table argument is dropped because the delegate's setColors takes no table.
        docUrlTableCellRenderer.setColors(component, row, column, isSelected, hasFocus);
    }
    
}
