/*
 * Receives page drags on the thumbnail panel, shows where the page would land, and moves it there
 * on drop. The constructor attaches itself to the panel through a new DropTarget. In dragOver,
 * getPage finds the gap nearest the pointer and leaves its y position in highlightPos, which
 * setDropTarget turns into a band on the glass pane. On drop the same search runs, and PageMove
 * moves the page after the found page. Entering, leaving and finishing a drop clear the band.
 */
package de.brivetor.client.eloview.preview.components.dnd;

import de.brivetor.client.eloview.preview.components.MultiSelect;
import de.brivetor.client.eloview.preview.components.PageMove;
import de.brivetor.client.eloview.preview.components.ThumbnailPanel;
import de.brivetor.client.guiutil.ELOGlassPane;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public class PageDropTargetListener extends DropTargetAdapter implements DropTargetListener
{
	private DataFlavor dataFlavor = new DataFlavor(Page.class, Page.class.getSimpleName());
	private ThumbnailPanel panel;
	/**
	 * yAxis position of the highlight.
	 */
	private int highlightPos = -1;
	private Workspace workspace;



	public PageDropTargetListener(Workspace workspace, ThumbnailPanel panel)
	{
		this.workspace = workspace;
		this.panel = panel;
		new DropTarget(panel, DnDConstants.ACTION_COPY,
				this, true, null);
	}


	@Override
	public void dragOver(DropTargetDragEvent dropTargetDragEvent) 
	{
		Component target = dropTargetDragEvent.getDropTargetContext().getComponent();
		boolean isPageTransfer = false;		
		DataFlavor flavors[] = dropTargetDragEvent.getTransferable().getTransferDataFlavors();
		for (DataFlavor dataFlavor : flavors)
		{
			if (dataFlavor.equals(PageTransferable.dataFlavor))
			{
				isPageTransfer = true;
				break;
			}
		}
		if ( !isPageTransfer || !(target instanceof ThumbnailPanel || target instanceof ThumbnailPanel.Thumbnail))
		{
			dropTargetDragEvent.rejectDrag();
		}
		else
		{
			// updates highlightPos
			getPage(dropTargetDragEvent);
			
			// The band is 5 pixels high and starts 2 pixels above the gap, so for a highlightPos
			// of 205 it spans y 203 to 207 in panel coordinates; the point is converted to screen
			// coordinates first.
			Point p = new Point(0, highlightPos-2);
			SwingUtilities.convertPointToScreen(p, panel);
			setDropTarget(new Rectangle(p.x, p.y, panel.getWidth(), 5));
			dropTargetDragEvent.acceptDrag(dropTargetDragEvent.getDropAction());
		}	
	}


	@Override
	public void drop(DropTargetDropEvent event) 
	{
		boolean accepted = false;
		boolean completed = false;
		try
		{
			Transferable tr = event.getTransferable();
			
			Page dragObject = (Page) tr.getTransferData(dataFlavor);
			if (event.isDataFlavorSupported(dataFlavor))
			{
				int nearestPage = getPage(event);			
				// getPage returns the page after which the drop inserts. For a dragged page 3,
				// gaps 2 and 3 lie directly above and below it, so they leave the order unchanged
				// and are refused.
				if (dragObject.getPage() -1 == nearestPage || dragObject.getPage() == nearestPage)
				{
					event.rejectDrop();
					return;
				}

				event.acceptDrop(DnDConstants.ACTION_COPY);
				accepted = true;
				
				MultiSelect multiselect = new MultiSelect();
				multiselect.set(dragObject.getPage());
				
				panel.closeHandles();
				PageMove pageMove = new PageMove(panel.getFile(), multiselect, workspace, panel.getAnnotationIO());
				MultiSelect changedPages = pageMove.moveAfter(nearestPage);
				panel.updatePreview(changedPages);
				event.dropComplete(true);
				completed = true;
				panel.reRunOcr(nearestPage-1);
			}
			else
			{
				event.rejectDrop();
			}

		}	
		catch (Exception e)
		{			
			e.printStackTrace();
			// Each drop must be answered once: refused if never accepted, or reported as failed if
			// accepted but not completed. Failures after dropComplete(true), such as in reRunOcr,
			// are only printed.
			if (!accepted)
			{
				event.rejectDrop();
			}
			else if (!completed)
			{
				event.dropComplete(false);
			}
		}
		finally
		{
			setDropTarget(null);
		}
	}
	
	
	private void setDropTarget(Rectangle dropTarget)
	{
		// Only a top-level container whose glass pane is an ELOGlassPane shows the band; otherwise
		// the call does nothing, and null clears the region.
		Component root = SwingUtilities.getRoot(panel);
		if (root instanceof RootPaneContainer)
		{
			Component glassPane = ((RootPaneContainer)root).getGlassPane();
			if (glassPane instanceof ELOGlassPane)
			{
				((ELOGlassPane)glassPane).setDropRegion(dropTarget);
			}
		}	
	}

	
	@Override
	public void dragEnter(DropTargetDragEvent dropTargetDragEvent)
	{
		setDropTarget(null);
	}
	
	
	@Override
	public void dragExit(DropTargetEvent dte)
	{
		setDropTarget(null);
	}
	
	
	/**
	 * finds the index of the page on which the point is present.
	 */
	private int getPage(DropTargetEvent event)
	{
		// Each thumbnail offers two candidates in panel coordinates: its top edge stands for the
		// gap after page-1, its bottom edge for the gap after page. The edge nearest in y wins,
		// and earlier edges win ties. With no thumbnails the result stays -1. The event must be a
		// drop or a drag event, or the cast fails.
		int nearestPage = -1;
		//set the highlight position out of bounds for the first use.
		highlightPos = -1;
		int pY = 0;
		if (event instanceof DropTargetDropEvent)
		{
			pY = ((DropTargetDropEvent)event).getLocation().y;
		}
		else
		{
			pY = ((DropTargetDragEvent)event).getLocation().y;
		}
		int dist = Integer.MAX_VALUE;
		for (Component componnet : panel.getComponents())
		{
			if (componnet instanceof ThumbnailPanel.Thumbnail)
			{
				int page = ((ThumbnailPanel.Thumbnail) componnet).getPageNo();
				int topLeft = SwingUtilities.convertPoint(componnet.getParent(), componnet.getLocation(), panel).y;
				int bottomLeft = topLeft + componnet.getHeight();
				int distTop = Math.abs(topLeft - pY);
				int topPage = page - 1;
				// Meeting the current gap again from its other side always updates, even if that
				// edge is farther, so the highlight moves halfway between the two edges. Example:
				// page 2's bottom at y 200 sets gap 2, then page 3's top at y 210 moves
				// highlightPos to 205.
				if (distTop < dist || topPage == nearestPage)
				{
					calcHighlightPos(topLeft, nearestPage, topPage);
					nearestPage = topPage;
					dist = distTop;
				}
				int distBottom = Math.abs(bottomLeft - pY);
				if (distBottom < dist || page == nearestPage)
				{
					calcHighlightPos(bottomLeft, nearestPage, page);
					nearestPage = page;
					dist = distBottom;
				}
			}
		}
		return nearestPage;
	}


	private void calcHighlightPos(int newPos, int currentPage, int newPage)
	{
		if (newPage == currentPage)
		{
			highlightPos = highlightPos - (highlightPos - newPos)/2;
		}
		else
		{
			highlightPos = newPos;
		}
	}

}
