/*
 * Moves content objects around the configuration overlay with the mouse. A press picks the object
 * under the cursor, and dragging undocks it from any docked area and moves it with the cursor. A
 * release docks it into the area under the cursor, or otherwise leaves it free. The fields carry
 * drag state between the three handlers, and that state only means something from a press to the
 * next release. Changes go through the manager's docked map and its removeContent and addContent
 * calls, and the manager's triggerUpdate is called when the docking position changed.
 */
package de.brivetor.client.eloview.panelmanager.conf;

import de.brivetor.client.eloview.panelmanager.ContentPosition;
import de.brivetor.client.eloview.panelmanager.PreviewProfile.PreviewContent;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.SwingUtilities;

class ConfOverlayMouseAdapter extends MouseAdapter {
	
	/**
	 * Last screen point seen during the drag, moved forward on each drag event so that movement is
	 * applied as small steps.
	 */
	private Point dragStart;
	private boolean hasMoved = false;
	/**
	 * Area the object was undocked from during this drag; it stays null when the drag started on a
	 * free object.
	 */
	private ContentPosition dragObjectStartSlot = null;
	/**
	 * Tab index at press time, compared on release to tell whether the tab position changed.
	 */
	private int dragObjectStartTab = -1;
	
	private ContentObject dragObject;
	
	private ConfOverlayManager manager;
	
	/**
	 * Only the manager is kept; the handlers read and change its maps directly.
	 */
	public ConfOverlayMouseAdapter (Workspace frame, ConfOverlayManager manager) {
		this.manager = manager;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Point ptScreen = e.getLocationOnScreen();
		// Screen coordinates let the manager hit-test across all root panels.
		dragObject = manager.getObjectAtPoint(ptScreen);
		// Cleared on every press so that a plain click with no drag changes nothing on release.
		hasMoved = false;
		if (dragObject != null) {
			dragObjectStartSlot = null;
			
			dragObjectStartTab = dragObject.tabIndex;
			dragStart = ptScreen;
		}
	}
	
	 @Override
	 public void mouseReleased(MouseEvent e) {
		 if (dragObject != null) {
			 if (hasMoved) {
				 Point ptScreen = e.getLocationOnScreen();
				 AreaObject area = manager.areaAtPoint(ptScreen);
				 if (area != null) {
					 ContentPosition contentPos = new ContentPosition(area.root, area.slot);
					 // The list for an area is created on its first drop.
					 if (!manager.docked.containsKey(contentPos)) {
						 manager.docked.put(contentPos, new ArrayList<PreviewContent>());
					 }
					 ArrayList<PreviewContent> contents = manager.docked.get(contentPos);
					 Rectangle tabArea = manager.getTabArea(area);
					 Point rootPt = new Point(ptScreen);

					 // The tab area is tested against the drop point in the target root's
					 // glass-pane coordinates.
					 SwingUtilities.convertPointFromScreen(rootPt, manager.rootPanels.get(area.root).glassPane);
					 // dropped outside the tab bar: replace whatever is docked in this area
					 if (!tabArea.contains(rootPt) && contents.size() > 0) {
						 // Walking from the last index down keeps the remaining indices valid if
						 // the list shrinks as entries are removed.
						 for (int i = contents.size() - 1; i > -1; i--) {							 
							 PreviewContent previewContent = contents.get(i);
							 manager.removeContent(contentPos, previewContent);
						 }
						 // Only the dragged object's root is repainted further down, so root 0 is
						 // repainted here when that is a different root.
						 if (dragObject.root != 0)
							 manager.rootPanels.get(0).glassPane.repaint();
					 }
							
					 manager.addContent(contentPos, dragObject.contentType);
					 // An update fires only when the object started free, or its area, root or tab
					 // differs from the start; dropping it back on its own tab of the same area
					 // fires none.
					 if (dragObjectStartSlot == null || 
							 dragObjectStartSlot.slot != contentPos.slot ||
							 dragObjectStartSlot.rootPanel != contentPos.rootPanel ||
							 dragObjectStartTab != dragObject.tabIndex) {
						 manager.triggerUpdate();
					 } // if tab changed
				 } else { // if not inside area (dropped free)

					 
					 // Dropped outside every area: the object stays free where it was let go.
					 Rectangle rootBounds = manager.rootPanels.get(dragObject.root).glassPane.getBounds();
					 // Rectangle.contains(Rectangle) is true only when the whole object lies
					 // inside, so an object hanging partly off the glass pane is reset.
					 if (!rootBounds.contains(dragObject)) {
						 manager.resetContentObjectToDefaults(dragObject);
					 } // reset to defaults
					 // The object was undocked during this drag, so the layout changed even though
					 // it now lies free.
					 if (dragObjectStartSlot != null) {
						 manager.triggerUpdate();
					 }
				 }
				 // Forces a relayout even if the root's bounds did not change, so the new docking
				 // takes effect at once.
				 manager.rootPanels.get(dragObject.root).confPanel.updatePositions(true);
				 manager.rootPanels.get(dragObject.root).glassPane.repaint();
			 } // if moved
			 // Clearing the object makes later drags ignored until the next press hits something.
			 dragObject = null;
		 } // if did touch anything
	} 
	 
	@Override
	public void mouseDragged(MouseEvent e) {
		if (dragObject != null) {
			hasMoved = true;
			Point screenPoint = e.getLocationOnScreen();
			Set<Entry<ContentPosition, ArrayList<PreviewContent>>> set = manager.docked.entrySet();
			// Scans every docked area for the dragged content; after the first drag event it is no
			// longer docked, so this undocks only once per drag.
			for (Entry<ContentPosition, ArrayList<PreviewContent>> entry : set) {
				// undock the dragged object and renumber the remaining tabs of its area
				if (entry.getValue().contains(dragObject.contentType)) {
					// Centers the object under the cursor in its root's glass-pane coordinates; a
					// 200x100 object with the mouse at (300,400) is placed at (200,350).
					Point mouseOnRoot = SwingUtilities.convertPoint ((Component) e.getSource(), e.getPoint(),
							manager.rootPanels.get(dragObject.root).glassPane);
					dragObjectStartSlot = entry.getKey();
					
					manager.removeContent(entry.getKey(), dragObject.contentType);
					
					dragObject.setLocation(mouseOnRoot.x-dragObject.width/2, mouseOnRoot.y-dragObject.height/2);
					// The object takes the root of the area it left.
					dragObject.root = entry.getKey().rootPanel;
					
					if (entry.getValue().size() > 0) {
						int i = 0;
						// Renumbers the remaining tabs 0..n-1 in list order, so no gap is left
						// where the object was.
						for (PreviewContent type : entry.getValue()) {
							manager.contentObjects.get(type).tabIndex = i;
							i++;
						}
					}
				}
			}
			
			// Applies the screen movement since the last event on top of any centering done above.
			dragObject.x += screenPoint.x - dragStart.x;
			dragObject.y += screenPoint.y - dragStart.y;
			dragStart = screenPoint;
			
			manager.relocateRoot (dragObject);
			
		}
	}
	
	
}
