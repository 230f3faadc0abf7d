/*
 * Tile-based view of a folder's Sord items that fulfils the display contract by handing each call
 * on to the inherited TilesDisplay and its clustered list. Selection is reported per id, paired
 * with the current parent id. Changing the parent notifies the registered display listeners in
 * turn. Change notifications arrive through the interface methods and are passed on to the
 * inherited change listener.
 */
package de.brivetor.client.eloview.preview.folder;

import de.brivetor.client.eloview.EViewTableHelper;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.clusteredlist.TilesDisplay;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.Sord;

import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EViewTilesDisplay extends TilesDisplay implements EViewDisplayComponent {

	private static final long serialVersionUID = -1995573929885382675L;
	
	private static final Log log = LogFactory.getLog( EViewTilesDisplay.class );
	
	private JPopupMenu popupMenu;
	
	public EViewTilesDisplay( Workspace workspace, DisplaySetting displaySetting )
	{
		super( workspace, displaySetting, 2 );
		// Detaches the inherited change listener from the workspace's list cache; changes still
		// reach it through addedToParent and sordChanged below, which forward to it.
		workspace.getConnectionInfo().getListCache().removeChangeListener( getChangeInfoListener() );
		setGotoEventListener( EViewTableHelper.createMouseListenerEviewTable( workspace, this, clusteredList ) );
	}
	
	@Override
	public SelectionInfo getSelectionInfo()
	{
		// Any non-empty selection reports one previously selected element; three selected tiles
		// still give 1.
		SelectionInfo selInfo = getSelectionInfo( SelectionInfo.ViewType.PreviewList );
		if ( selInfo.hasSelection() )
		{
			selInfo.setNumPrevSelectElem( 1 );
		}
		return selInfo;
	}
	
	@Override
	public SelectedId[] getSelectedIdsAndParents()
	{
		// Builds one SelectedId per selected id, each tagged with this view's current parent id;
		// an empty selection yields an empty array.
		int[] sel = getSelectedIds();
		SelectedId[] result = new SelectedId[sel.length];
		for( int i = 0; i < sel.length; i++ )
		{
			SelectedId selId = new SelectedId();
			result[i] = selId;
			result[i].setId( sel[i] );
			result[i].setParentId( getParentId() );
		}
		return result;
	}

	@Override
	public int getElementCount()
	{
		return clusteredList.getElementCount();
	}

	@Override
	public void selectObject(int objId) 
	{
		selectId( objId );
	}

	@Override
	public void unselectObject(int objId) 
	{
		unselectId( objId );
	}

	@Override
	public void setItems( int id, Sord[] items, boolean isSearch ) 
	{
		initializeComponent(items, id, isSearch);
	}

	@Override
	public Sord getItemAt(int index) 
	{
		return clusteredList.getItemAt( index );
	}

	@Override
	public void addedToParent( int parentId, Sord sord )
	{
		getChangeInfoListener().addedToParent( parentId, sord );
	}

	@Override
	public void sordChanged( Sord sord )
	{
		getChangeInfoListener().sordChanged( sord );
	}

	@Override
	public void setPopupMenu(JPopupMenu menu) 
	{
		popupMenu = menu;
	}

	@Override
	public JPopupMenu getPopupMenu() 
	{
		return popupMenu;
	}

	@Override
	public void requestFocus() 
	{
		clusteredList.requestFocus();
	}

	@Override
	public Workspace getWorkspace() 
	{
		return workspace;
	}
	
	public void addEViewDisplayListener( EViewDisplayListener l )
	{
		// Listeners are kept in the shared listener list, keyed by their interface class.
		eventListeners.add( EViewDisplayListener.class, l );
	}
	
	public void removeEViewDisplayListener( EViewDisplayListener l )
	{
		eventListeners.remove( EViewDisplayListener.class, l );
	}

	@Override
	public void setParentId(int parentId) 
	{
		super.setParentId( parentId );
		// The parent is stored first, so listeners calling getParentId see the new value; each
		// listener gets its own event, and an exception from one is logged without stopping the
		// rest.
		for ( EViewDisplayListener listener : eventListeners.getListeners( EViewDisplayListener.class ) )
		{
			try 
			{
				listener.parentChanged( new EViewDisplayEvent( this ) );
			}
			catch ( Exception e )
			{
				log.warn( "parentChanged listener failed", e );
				continue;
			}
		}
	}
}
