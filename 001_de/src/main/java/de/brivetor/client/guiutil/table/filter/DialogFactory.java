/*
 * Builds the auto-filter dialog for one table column and holds the panel that edits its filter.
 * prepareAutoFilter must run first: it empties the shared container filterPanel, picks a panel by
 * the column's value class, names and fills it, and stores it as currentFilterPanel. createDialog
 * wraps that same container, and getTableFilter and setTableFilter pass through to the stored
 * panel.
 */
package de.brivetor.client.guiutil.table.filter;

import com.sysalor.filter.TableFilter;

import de.brivetor.client.guiutil.EloNumber;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DialogFactory {

	protected AbstractFilterPanel currentFilterPanel;
	private JPanel filterPanel = new JPanel();
	private Workspace workspace;

	public DialogFactory(Workspace ws) {
		filterPanel.setLayout(new BorderLayout());
		workspace = ws;
	}
	
	public JDialog createDialog (Component parent, String title, ActionListener newOkListener ) {
		return new CustomFilterDialog(parent, title, filterPanel, newOkListener, workspace);
	}
	
	
	public  AbstractFilterPanel createNewFilterPanel(Class<?> c) {
		AbstractFilterPanel afp = null;
		
		
		// Date and its subclasses get the date panel, EloNumber and its subclasses the number
		// panel, and any other class the string panel.
		if (Date.class.isAssignableFrom(c)) {
			afp = new DateFilterPanel(workspace);			
		} else if (EloNumber.class.isAssignableFrom(c)){
			afp = new EloNumberFilterPanel ();
		} else {
			afp = new StringFilterPanel();			
		}
		
		return afp; 
	}	
	
	 /**
	  * currentFilterPanel is null until prepareAutoFilter has run, so calling this earlier throws
	  * NullPointerException.
	  */
	 public TableFilter getTableFilter () {
		 return currentFilterPanel.getTableFilter();		
	 }
	 
	 public void prepareAutoFilter(Class<?> objectClass, String name, Collection<?> values) {
		filterPanel.removeAll();
		
		currentFilterPanel = createNewFilterPanel(objectClass);
		
		int i = 5;
		currentFilterPanel.setBorder(new EmptyBorder(i, i, i, i));
		currentFilterPanel.setColumnName(name);
		
		filterPanel.add(currentFilterPanel);
		
		currentFilterPanel.populate(values);
	}
	
	 public void setTableFilter (TableFilter tf) {
		 currentFilterPanel.setTableFilter(tf);
	 }	
}
