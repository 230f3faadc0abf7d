/*
 * Contract for a view that lists Sord items under one parent id and supports selection by object
 * id, access by index, a popup menu and listeners told when the parent changes. It also takes on
 * the selection, change-info and drag-and-drop contracts. Several notifications have empty default
 * bodies, so an implementor overrides only the ones it reacts to.
 */
package de.brivetor.client.eloview.preview.folder;

import de.brivetor.client.guiutil.dnd.ArchiveTableDnD;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;

import javax.swing.JPopupMenu;

public interface EViewDisplayComponent extends Selectable, ChangeInfo, ArchiveTableDnD {

	public void setParentId( int parentId );

	public int getParentId();

	/**
	 * Registered listeners get parentChanged events; EViewTilesDisplay fires them from
	 * setParentId.
	 */
	public void addEViewDisplayListener( EViewDisplayListener l ); 
	public void removeEViewDisplayListener( EViewDisplayListener l ); 
	
	public void clearSelection();
	
	public int getElementCount();
	
	public void selectObject( int objId );
	
	public void unselectObject( int objId );
	
	public void setItems( int id, Sord[] items , boolean isSearch);
	
	public Sord getItemAt( int index );

	public ArrayList<Sord> getSelectedSords();
	
	public void setPopupMenu( JPopupMenu menu );
	public JPopupMenu getPopupMenu();
	
	public default void appointmentAdded()
	{
		
	}
	
	public default void appointmentRemoved(final int reminderId, final int workflowId, final String activityGuid)
	{
		
	}
	
	// ChangeInfoListener
	public default boolean clearView()
	{
		return true;
	}
	
	public default void sordChildrenChanged( int parentId )
	{
		// nothing to do
	}
	
	public default void removedFromParent( int parentId, int objId )
	{
		
	}
	
	/**
	 * Null by default, so callers must handle a view that has no sort model.
	 */
	public default EloSortTableModel<?> getSortModel()
	{
		return null;
	}
	
	public void requestFocus();
	
	public Workspace getWorkspace();
	
	/**
	 * The event carries only its source component, so a listener reads the new parent id from the
	 * source through getParentId.
	 */
	public interface EViewDisplayListener extends EventListener
	{
		void parentChanged(EViewDisplayEvent event);
	}
	
	public class EViewDisplayEvent extends EventObject
	{
		private static final long serialVersionUID = 7399347407585774667L;

		public EViewDisplayEvent(EViewDisplayComponent source) 
		{
			super(source);
		}
	}
}
