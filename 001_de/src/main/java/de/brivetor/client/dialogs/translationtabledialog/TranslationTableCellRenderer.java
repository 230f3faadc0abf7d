/*
 * Renders translation-table cells as strings and colours them by row. A row is highlighted when
 * its term is empty or too long, as judged by TranslationTablePanel. Otherwise a selected cell
 * gets the active selection colour.
 */
package de.brivetor.client.dialogs.translationtabledialog;

import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.ix.client.TranslateTerm;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;

import javax.swing.JTable;

class TranslationTableCellRenderer extends StringTableCellRenderer
{
	private static final long serialVersionUID = 4142563562701394262L;
	
	private TranslationTablePanel transTablePanel;	
	
	public TranslationTableCellRenderer(TranslationTablePanel transTablePanel)
	{
		super();
		this.transTablePanel = transTablePanel;
	}	
	
	@Override
  public Component getTableCellRendererComponent(JTable table, Object value,
                  													boolean isSelected, boolean hasFocus, int row, int column)
  {
		Component renderer = 
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Runs after the base renderer, so these background colours override whatever it set.
		setTableBackground(renderer, row, isSelected);
		
		return renderer;
  }
	
	public void setTableBackground(Component renderer, int row, boolean isSelected)  
	{					
		// Highlight the empty and too long fields:
		boolean isEmptyOrTooLong = isEmptyOrTooLong(row);		
		// The unfinished colour takes precedence over selection, so a flagged row stays marked
		// while it is selected. A cell that is neither flagged nor selected keeps the base
		// renderer's background.
		if(isEmptyOrTooLong)
		{
			renderer.setBackground(ELOColors.unfinishedBackground);
		}
		else if (isSelected)
		{
			renderer.setBackground(ELOColors.SELECTION_ACTIVE);
		}
	}
	
	private boolean isEmptyOrTooLong(int row)
	{
		EloSortTableModel<?> sortModel = transTablePanel.getSortModel();
		// Reads the row's term through column index 1002 of the sort model. The cast requires that
		// index to return a TranslateTerm.
		TranslateTerm transTerm = (TranslateTerm)sortModel.getValueAt(row, 1002);	
		String[] termLangs = transTerm.getTermLangs();		
		// The check covers all languages of the term, so every cell in a flagged row is
		// highlighted, not only the faulty one.
		boolean isEmpty = this.transTablePanel.isEmpty(termLangs);
		boolean isTooLong = this.transTablePanel.isTooLong(termLangs);
		return isEmpty || isTooLong;		
	}	
}
