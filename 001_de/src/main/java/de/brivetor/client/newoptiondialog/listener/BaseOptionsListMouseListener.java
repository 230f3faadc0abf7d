/*
 * Swaps the options list's cell renderer while the pointer moves over it, and restores the
 * dialog's own renderer when the pointer leaves. A single left click selects the entry under the
 * pointer.
 */
package de.brivetor.client.newoptiondialog.listener;

import de.brivetor.client.newoptiondialog.BaseOptionsListCellRenderer;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BaseOptionsListMouseListener extends MouseAdapter 
{
	private static final Log log = LogFactory.getLog( BaseOptionsListMouseListener.class );
	
	private NewOptionsDialog optionsDialog;

	public BaseOptionsListMouseListener(NewOptionsDialog optionsDialog) 
	{
		this.optionsDialog = optionsDialog;  
	}

	public void mouseMoved(MouseEvent me) 
	{
		JList<String> baseOptionsList = this.optionsDialog.getBaseOptionsList();
		// A new renderer, bound to the dialog, is created and installed on every move event, not
		// just when the pointer enters.
		baseOptionsList.setCellRenderer(new BaseOptionsListCellRenderer(this.optionsDialog));
	}

	public void mouseExited(MouseEvent me) 
	{
		// Undoes the swap made while moving by reinstalling the renderer the dialog hands out.
		this.optionsDialog.getBaseOptionsList().setCellRenderer(this.optionsDialog.getListCellRenderer());
	}

	/**
	 * Get the selected index.
	 */
	public void mouseClicked(MouseEvent me)
	{
		log.debug("called");
		
		// Workaround for selecting an options config panel by using the options list
		if ( me.getClickCount() == 1 && me.getButton() == MouseEvent.BUTTON1 )
		{
			JList<?> baseOptionsList = this.optionsDialog.getBaseOptionsList();			
            Point p = new Point(me.getX(), me.getY());
			// locationToIndex returns the entry closest to the click point, so a click below the
			// last entry still selects that entry.
			baseOptionsList.setSelectedIndex( baseOptionsList.locationToIndex(p) );
		}
	}
}
