/*
 * Lets scripts read and change the clipboard view by caching the ClipboardView and forwarding
 * selection, adding, removing and row lookups to it. Elements move as object ids and are turned
 * into ArchiveElement items through ScriptUtils or ArchiveElementEnumeration. The removal methods
 * turn a false result from the view into an exception.
 */
package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.client.scripting.items.ArchiveElement;
import de.brivetor.client.scripting.items.ArchiveElementEnumeration;

import java.util.ArrayList;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClipboardAdapter extends ViewAdapter
{
	private static Log log = LogFactory.getLog( ClipboardAdapter.class );
	
	private final ClipboardView clipboardView;
	
	public ClipboardAdapter( Workspace workspace )
	{
		super( workspace, workspace.getViewManager().getClipboardView() );
		// The inherited navView is this clipboard view, cast once here so the other methods can
		// call ClipboardView methods directly.
		clipboardView = (ClipboardView) super.navView;
	}
	
    @Override
    public boolean hasSelection()
    {
    	return getSelectionCount()>0;
    }
    
    @Override
    public int getSelectionCount()
    {
        // The count comes from the workspace's selected ids, not from the clipboard view.
        return workspace.getSelectedIds().length;
    }
	
    @Deprecated
	public ArchiveElement getSelected()
	{
		return getFirstSelected();
	}
    
	@Override
	public ArchiveElement getFirstSelected()
	{
		return getFirstSelectedArchiveElement();
	}
	
	@Override
	public Enumeration<ArchiveElement> getAllSelected()
	{
		return getAllSelectedArchiveElements();
	}

	public void selectId( int objId ) throws Exception
	{
		log.debug( "objId=" + objId );
		clipboardView.selectId( objId );
	}
	
	public void addId( int objId ) throws Exception
	{
		log.debug( "objId=" + objId );
		// Unlike the other methods, this looks the view up through the navigation bar by type
		// instead of using the cached clipboardView field.
		final ClipboardView clipboard = (ClipboardView) workspace.getNavigationBar().getViewForType( NavigationBar.CLIPBOARD_VIEW_TYPE );
		clipboard.addId( objId, false );
	}
	
	public void addElement( ArchiveElement element ) throws Exception
	{
		log.debug( "called" );
		addId(element.getId());
	}
	
	public Enumeration<ArchiveElement> getElements()
	{
		log.debug( "called" );
		final ArrayList<Integer> clipboardIds = clipboardView.getClipboardIds();
		int[] ids = new int[clipboardIds.size()];
		// Copying into a new int array makes the enumeration a snapshot of the ids, and an empty
		// clipboard gives an empty enumeration.
		for( int i = 0; i < clipboardIds.size(); i++ )
			ids[i] = clipboardIds.get(i);
		return new ArchiveElementEnumeration( workspace, ids );
	}
	
	public int getElementCount()
	{
		return clipboardView.getClipboardCount();
	}
	
	public void selectRow( int rowNo ) throws Exception
	{
		log.debug( "rowNo=" + rowNo );
		clipboardView.selectRow(rowNo);
	}
	
	public void selectAll()
	{
		log.debug( "called" );
		clipboardView.selectAll();
	}
	
	public void removeRow( int rowNo ) throws Exception
	{
		log.debug( "rowNo=" + rowNo );
		// The row number is first mapped to its object id, so removal works by id just as in
		// removeId.
		int rowObjId = clipboardView.getRow(rowNo);
		int[] ids = new int[]{rowObjId};
		boolean removed = clipboardView.removeIds(ids, false);
		// A false result from removeIds means nothing was removed, and it becomes an exception
		// naming the row.
		if(!removed){
			throw new Exception("Row not found: " + rowNo);
		}
	}
	
	public void removeElement( ArchiveElement element ) throws Exception
	{
		log.debug( "called" );
		removeId(element.getId());
	}
	
	public void removeId( int objId ) throws Exception
	{
		log.debug( "objId=" + objId );
		int[] ids = new int[]{objId};
		boolean idfound = clipboardView.removeIds(ids, false);
		if(!idfound){
			throw new Exception("Element not found: " + objId);
		}
	}

	public ArchiveElement getRow( int rowNo ) throws Exception
	{
		log.debug( "rowNo=" + rowNo );
		final int objId = clipboardView.getRow(rowNo);
		return ScriptUtils.getElement(workspace, objId);
	}
	
	@Override
	public String getName()
	{
		return "Clipboard";
	}

	@Override
	public void refresh()
	{
		log.debug( "called" );
		// A missing clipboard view is logged here instead of being thrown to the script.
		try {
			workspace.refreshClipboard();
		} catch (NavigationViewNotFoundException ex) {
			log.error("Could not get the clipboard view: ", ex);
		}
	}
}
