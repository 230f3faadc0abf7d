/*
 * Lays out navigation buttons in one row, in the order of the index each tile stores, and lets the
 * user reorder them by dragging. The "Button_MyEloView" button is always put at position 0 and
 * gets no drag listeners. Dragging a button over another button's centre swaps the two. After
 * every swap and after addAll, each button's stored index is rewritten to its position in the
 * panel.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.navigation.NavigationButton;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLayeredPane;

public class ShortCutPanel extends JLayeredPane {

	private static final long serialVersionUID = 1206279577829697213L;
	
	/**
	 * These hold the screen x of the press and the button's x at that moment; drag moves are
	 * measured from them.
	 */
	private volatile int screenX = 0;
	private volatile int myX = 0;
	/**
	 * Set by a drag and cleared on release, so only a drag triggers the revalidate on release.
	 */
	private boolean dragged;
	private List<NavigationButton> navigationButtons;
	/**
	 * Position of the button last passed over during a drag, used by swapComponentLocation.
	 */
	private int dropIndex;

	public ShortCutPanel() {
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		navigationButtons = new ArrayList<>();
	}
	
	/**
	 * Assumes every added component is a NavigationButton. The MyElo button goes in through
	 * add(Component,int) at 0 and stays out of navigationButtons. Other buttons with index 0 or -1
	 * take the next position by list count, moved to 1 if that is 0: the first and second such
	 * buttons both get 1, and the third gets 2.
	 */
	@Override
	public Component add(Component comp) {
		NavigationButton nb = (NavigationButton) comp;
		
		if(isMyEloBtn(nb)) {
			add(nb, 0);
			return nb;
		}
			
		addListeners(nb);
		navigationButtons.add(nb);
		int index = nb.getTileData().getIndexInStatusBar();
		if(index == 0 || index == -1) {
			index = navigationButtons.size()-1;
			if(index == 0) index++;
		}
		// Grows the panel by the button's width before layout runs.
		setSize(getWidth()+nb.getWidth(), getHeight());
		
		// A stored index beyond the current component count appends at the end of the layer.
		super.add(nb, index);
		revalidate();
		return nb;
	}
	
	private boolean isMyEloBtn(NavigationButton nb) {
		return nb.getName().contentEquals("Button_MyEloView");
	}
	
	public void removeAll() {
		navigationButtons.clear();
		super.removeAll();
	}
	
	private void addListeners(NavigationButton nb) {
		nb.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Both x positions are kept at press time so the drag can move the button by the
				// mouse offset.
				screenX = e.getXOnScreen();
				myX = nb.getX();     
			 }

			@Override
			public void mouseReleased(MouseEvent e) {
				// revalidate lets the BoxLayout put the dragged button back into its slot in the
				// row.
				if(dragged) {
					revalidate();
					dragged = false;
				}
			}
			 
		});
		
		nb.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				dragged = true;
				// Example: pressed at screen x 300 with the button at x 40, dragging to 350 moves
				// the button to 90.
				int deltaX = e.getXOnScreen() - screenX;
				nb.setLocation(myX + deltaX, nb.getY());
				Rectangle r = new Rectangle(nb.getBounds());
				int size = navigationButtons.size();
				for(int i = 0; i < size; i++) {
					NavigationButton navBtnOnPanel = navigationButtons.get(i);
					// Swaps when the dragged button's bounds contain the centre of another button.
					if (!navBtnOnPanel.equals(nb) && r.contains(getComponentLocation(navBtnOnPanel))) {
						dropIndex = getIndexOf(navBtnOnPanel);						
						swapComponentLocation(navBtnOnPanel, nb);
					}
				}
				
			}
		});

	}

	/**
	 * Writes each child's panel position into its tile data, the MyElo button included, so stored
	 * indices become 0 to count-1.
	 */
	private void refreshIndices() {
		for (int i = 0; i < getComponentCount(); i++) {
			NavigationButton nbb = (NavigationButton) getComponent(i);
			nbb.getTileData().setIndexInStatusBar(i);
		}
	}
	
	/**
	 * Adds up locations along the parent chain until root; a component with no parent, or root
	 * itself, gives (0,0).
	 */
	private static Point getRelativeLocation(Component root, Component comp){			
		if(comp == null) return new Point(0, 0);
		if(comp.getParent()!=null){
			if(comp.equals(root))
				return new Point(0, 0);
			Point pos = comp.getLocation();
			Point parentOff = getRelativeLocation(root, comp.getParent());
			return new Point(pos.x+parentOff.x, pos.y+parentOff.y);
		}
		return new Point(0, 0);
	}
	
	/**
	 * Gives the centre of comp in panel coordinates; for example, a 40 by 20 button at (100,0)
	 * gives (120,10).
	 */
	public Point getComponentLocation(Component comp) {
		Point relativePos = getRelativeLocation(ShortCutPanel.this, comp);
		int x = relativePos.x + (comp.getWidth()/2);
		int y = relativePos.y + (comp.getHeight()/2);
		return new Point(x,  y);
	}
	
	/**
	 * Both indices are read before anything moves. Re-adding the children moves them within the
	 * panel, with the dragged button taking the other button's position, and then layout and
	 * stored indices are refreshed.
	 */
	private void swapComponentLocation(NavigationButton toRemove, NavigationButton toAdd) {
		int indexOfRemove = getIndexOf(toRemove);
		add(toRemove, dropIndex);
		add(toAdd, indexOfRemove);
		invalidate();
		validate();
		refreshIndices();
	}

	public void addAll(List<NavigationButton> shotcutButtons) {
		// Default indices are assigned before sorting, so buttons of the default table are added in
		// index order together with the stored ones.
		shotcutButtons.forEach(this::setDefaultIndex);
		// Sorts by stored index; names not in the default table stay at -1, sort first and are
		// placed by add's count rule.
		Collections.sort(shotcutButtons, new IndexSorter());
		shotcutButtons.forEach(b -> {
			if (b.getTileData().getIndexInStatusBar() == -1) {
				setDefaultIndex(b);
			}
			add(b);
		});
		// Renumbers from the final order, so stored indices match positions even where add placed
		// a button away from its stored index.
		refreshIndices();
	}

	/**
	 * Only an unset index (-1) is changed: four named buttons get fixed slots 1 to 4, and all
	 * others keep -1.
	 */
	private void setDefaultIndex(NavigationButton nb) {
		int index = nb.getTileData().getIndexInStatusBar();
		if(index == -1) {
			switch(nb.getName()) {
				case "Button_AR" : nb.getTileData().setIndexInStatusBar(1);
								   break;
				case "Button_SE" : nb.getTileData().setIndexInStatusBar(2);
								   break;
				case "Button_TA" : nb.getTileData().setIndexInStatusBar(3);
								   break;
				case "Button_IN" : nb.getTileData().setIndexInStatusBar(4);
			                       break;
				default          : break;
			}
		}
	}
	
	/**
	 * Orders by stored index ascending, so -1 sorts before every set index.
	 */
	class IndexSorter implements Comparator<NavigationButton>
	{
		public int compare(NavigationButton a, NavigationButton b)
		{
			return (a.getTileData().getIndexInStatusBar() - b.getTileData().getIndexInStatusBar());
		}
	}

	
}
