/*
 * Starts a drag of one page from a thumbnail and gives cursor feedback while the drag runs. A
 * gesture is ignored unless the parent panel's canEdit() and isTiff() both return true. Otherwise
 * the thumbnail's page number travels inside a Page transferable. This same object is passed to
 * startDrag, so it also receives the drag-source events that switch the cursor between drop and
 * no-drop.
 */
package de.brivetor.client.eloview.preview.components.dnd;

import de.brivetor.client.eloview.preview.components.ThumbnailPanel;

import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

public class PageDragGestureListener implements DragGestureListener, DragSourceListener
{	
	private ThumbnailPanel parent;
	
	
	public PageDragGestureListener(ThumbnailPanel pnl)
	{
		parent = pnl;
	}

	
	@Override
	public void dragGestureRecognized(DragGestureEvent e) 
	{
        Cursor cursor = DragSource.DefaultMoveDrop;
        if (!parent.canEdit() || !parent.isTiff())
        {
        	return;
        }
        
        if (e.getDragAction()== DnDConstants.ACTION_COPY)
        {
        	cursor = DragSource.DefaultMoveDrop;
        }

        // The event component is cast without a check, so the recognizer must be registered on
        // Thumbnail components only; any other component throws ClassCastException.
        ThumbnailPanel.Thumbnail comp = (ThumbnailPanel.Thumbnail) e.getComponent();
        
		e.startDrag(cursor, new PageTransferable(new Page(comp.getPageNo())), this);	
	}


	@Override
	public void dragDropEnd(DragSourceDropEvent dsde) 
	{
		// The cursor is reset to no-drop when the drag ends, whether or not the page was dropped.
		dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);		
	}
	
	
	@Override
	public void dragEnter(DragSourceDragEvent dsde) 
	{
		dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop);	
	}


	@Override
	public void dragExit(DragSourceEvent dse) 
	{
		dse.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);		
	}


	@Override
	public void dragOver(DragSourceDragEvent dsde) 
	{
		dsde.getDragSourceContext().setCursor(DragSource.DefaultMoveDrop);			
	}


	@Override
	public void dropActionChanged(DragSourceDragEvent dsde) 
	{	
	}

}
