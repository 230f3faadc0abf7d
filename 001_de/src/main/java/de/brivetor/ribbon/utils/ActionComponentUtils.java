/*
 * Gives ribbon action components their shared behaviour. Each use records a last-used timestamp
 * and then calls enableLastUsed on the surrounding ribbon's favorites tab. Tooltips are placed
 * below the ribbon, beside a ribbon popup, or to the right of the component. The favorite, fixed
 * and text-hidden flags are mirrored both ways between an original component and its clone. A
 * single weakly held context menu is rebuilt when the default language changes; each show finds
 * the nearest ActionComponent, decides which items are visible for it, and the chosen item writes
 * its flag back to that component.
 */
package de.brivetor.ribbon.utils;

import de.brivetor.ribbon.components.FavoritesBand;
import de.brivetor.ribbon.components.FavoritesTab;
import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.components.RibbonPane;
import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ribbon.components.action.RibbonSwingWrapper;
import de.brivetor.ribbon.components.internal.BandExpandMenu;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;
import de.brivetor.ribbon.ui.RibbonPaneLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Optional;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ActionComponentUtils {
	
	private ActionComponentUtils() {
	}
	
	
	/**
	 * AbstractButton itself implements ItemSelectable, so toggle buttons fall through to the
	 * item-listener branch and record use on each selection change, while other buttons record it
	 * on each action event. A component matching none of the three branches gets no listener. The
	 * timestamp goes to the event source, while the favorites call uses the captured component.
	 */
	public static void addLastUsedListener(ActionComponent comp) {
		if (comp instanceof AbstractButton && !(comp instanceof JToggleButton)) {
			((AbstractButton)comp).addActionListener(e->{
				((ActionComponent)e.getSource()).setLastUsed(System.currentTimeMillis());
				enableLastUsed(comp);
			});
		} else if (comp instanceof ItemSelectable) {
			((ItemSelectable)comp).addItemListener(e->{
				((ActionComponent)e.getSource()).setLastUsed(System.currentTimeMillis());
				enableLastUsed(comp);
			});
		} else if (comp instanceof RibbonSwingWrapper) {
			((RibbonSwingWrapper)comp).addLastUsedListener(()->{
				((RibbonSwingWrapper)comp).setLastUsed(System.currentTimeMillis());
				enableLastUsed(comp);
			});
		}
	}
	
	/**
	 * Does nothing when the component has no RibbonPane ancestor or when the ribbon has no
	 * favorites tab.
	 */
	private static void enableLastUsed(ActionComponent comp) {
		RibbonPane ribbon = (RibbonPane)SwingUtilities.getAncestorOfClass(RibbonPane.class, (Component)comp);
		if (ribbon!=null) {
			Optional<FavoritesTab> tab = ribbon.getFavoritesTab();
			tab.ifPresent(t->t.enableLastUsed());
		}
	}
	
	//inside the ribbon the tooltip starts below the ribbon (or below the additional headers)
	public static Point getToolTipLocation(InputEvent event) {
		Component source = (Component) event.getSource();
		// Outside a ribbon, the popup case and the fallback decide the placement instead.
		RibbonPane ribbon = (RibbonPane)SwingUtilities.getAncestorOfClass(RibbonPane.class, source);
		if (ribbon!=null) {
			Rectangle ribbonBounds = ribbon.getBounds();
			Rectangle relativeComponent;
			if (!ribbon.isHeaderComponent(source)) {
				relativeComponent = ribbonBounds;
			} else {
				RibbonPaneLayout layout = (RibbonPaneLayout)ribbon.getLayout();
				relativeComponent = layout.getAdditionalHeaders().getBounds();
				// Mapped into ribbon coordinates so that both branches hand the same coordinate
				// space to the conversion below.
				relativeComponent = SwingUtilities.convertRectangle(layout.getAdditionalHeaders(), relativeComponent, ribbon);
			}
			relativeComponent = SwingUtilities.convertRectangle(ribbon, relativeComponent, source);
			
			// After conversion into the source's coordinates, y plus height is the distance from
			// the source's top to the bottom of the reference area. Example: ribbon bounds (0, 0,
			// 800, 120) and a source 30 pixels down in the ribbon give y -30, so the tooltip lands
			// at (0, 90).
			return new Point(0, relativeComponent.y+relativeComponent.height);
		} else if (source.getParent() instanceof RibbonPopupMenu) {
			//show tooltip right of the popup, or on its left if it would leave the screen
			int defaultTooltipWidth = 250;
			// Distance from the source's left edge to the popup's right edge, so x is the popup's
			// right border in source coordinates.
			int x = source.getParent().getWidth()-source.getX();
			int y = 0;
			Point tooltipXEnd = new Point(x+defaultTooltipWidth, y);
			// The tooltip is not measured; a fixed width of 250 is assumed, and its right end is
			// probed in screen coordinates.
			SwingUtilities.convertPointToScreen(tooltipXEnd, source);
			Rectangle screenBounds = source.getGraphicsConfiguration().getBounds();
			if (!screenBounds.contains(tooltipXEnd)) {
				// Fallback puts the assumed width to the left of the source's left edge.
				x = -defaultTooltipWidth;
			}
			return new Point(x, y);
		} else {
			return new Point(source.getWidth(),0);
		}
	}
	
	/**
	 * Enabled state flows one way: the clone listens for the original's enabled changes, which
	 * needs the clone to be a PropertyChangeListener, and is synced once here. The three flags
	 * flow both ways through one shared listener registered on both components.
	 */
	public static void transferProperties(ActionComponent original, ActionComponent clone) {
		((Component)original).addPropertyChangeListener("enabled", clone);
		((Component)clone).setEnabled(((JComponent)original).isEnabled());
		PropertyChangeListener listener = new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				ActionComponent target;
				// Identity decides the direction: an event from the original updates the clone, an
				// event from any other source updates the original.
				if (evt.getSource()==original) {
					target = clone;					
				} else {
					target = original;
				}
				
				switch (evt.getPropertyName()) {
					case "ActionComponent_fixed":
						target.setFixed((Boolean)evt.getNewValue());
						break;
					case "ActionComponent_favorite":
						target.setFavorite((Boolean)evt.getNewValue());
						break;
					case "ActionComponent_texthidden":
						target.setTextHidden((Boolean)evt.getNewValue());
						break;
					default:
						break;
				}
			}
		};
		
		((Component)clone).addPropertyChangeListener("ActionComponent_favorite", listener);
		((Component)clone).addPropertyChangeListener("ActionComponent_fixed", listener);
		((Component)clone).addPropertyChangeListener("ActionComponent_texthidden", listener);
		((Component)original).addPropertyChangeListener("ActionComponent_favorite", listener);
		((Component)original).addPropertyChangeListener("ActionComponent_fixed", listener);
		((Component)original).addPropertyChangeListener("ActionComponent_texthidden", listener);
		
		// Copied only after the listeners exist, so any change event these setters fire on the
		// clone is echoed back to the original with the same value.
		clone.setFavorite(original.isFavorite());
		clone.setFixed(original.isFixed());
		clone.setTextHidden(original.isTextHidden());
	}
	
	/**
	 * Empty until the first getContextMenu call; the menu can be garbage-collected once nothing
	 * else references it.
	 */
	static WeakReference<ActionComponentContextMenu> menuInstance = new WeakReference<>(null);
	/* menu is held weakly and recreated when the default language changes */
	public static ActionComponentContextMenu getContextMenu() {
		ActionComponentContextMenu menu = menuInstance.get();
		// Labels are read with the menu's locale when it is built, so a new menu is made when the
		// old one was collected or its language differs from the default. Example: a menu built
		// under de is replaced once the default becomes en, while a switch from en_US to en_GB
		// keeps it, because only the language is compared.
		if (menu==null || !menu.getLocale().getLanguage().equals(Locale.getDefault().getLanguage())) {
			menu = new ActionComponentContextMenu();
			menuInstance = new WeakReference<>(menu);
		}
		
		return menu;
	}
	
	public static void clearContextMenu() {
		// Clears the shared reference so the next getContextMenu builds a fresh menu; a caller
		// still holding the old menu keeps using it.
		menuInstance.clear();
	}
	
	public static class ActionComponentContextMenu extends JPopupMenu implements ActionListener {
		private static final long	serialVersionUID	= 528136852017878478L;
		
		JMenuItem addFix;
		JMenuItem removeFix;
		JMenuItem addFav;
		JMenuItem removeFav;
		JMenuItem showName;
		JMenuItem hideName;
		
		/**
		 * Component the menu acts on; set by update on each show and read by actionPerformed.
		 */
		ActionComponent activeComponent = null;
		
		public ActionComponentContextMenu() {
			super();
			
			// Text and icon come from UIManager keys built from the class's simple name, for
			// example ActionComponentContextMenu.addFix and
			// ActionComponentContextMenu.addFix.icon; the text uses the menu's locale.
			addFix = new JMenuItem(UIManager.getString(ActionComponentContextMenu.class.getSimpleName()+".addFix", getLocale()), UIManager.getIcon(ActionComponentContextMenu.class.getSimpleName()+".addFix.icon"));
			addFix.addActionListener(this);
			add(addFix);
			
			removeFix = new JMenuItem(UIManager.getString(ActionComponentContextMenu.class.getSimpleName()+".removeFix", getLocale()), UIManager.getIcon(ActionComponentContextMenu.class.getSimpleName()+".removeFix.icon"));
			removeFix.addActionListener(this);
			add(removeFix);
			
			addFav = new JMenuItem(UIManager.getString(ActionComponentContextMenu.class.getSimpleName()+".addFav", getLocale()), UIManager.getIcon(ActionComponentContextMenu.class.getSimpleName()+".addFav.icon"));
			addFav.addActionListener(this);
			add(addFav);
			
			removeFav = new JMenuItem(UIManager.getString(ActionComponentContextMenu.class.getSimpleName()+".removeFav", getLocale()), UIManager.getIcon(ActionComponentContextMenu.class.getSimpleName()+".removeFav.icon"));
			removeFav.addActionListener(this);
			add(removeFav);
			
			showName = new JMenuItem(UIManager.getString(ActionComponentContextMenu.class.getSimpleName()+".showName", getLocale()), UIManager.getIcon(ActionComponentContextMenu.class.getSimpleName()+".showName.icon"));
			showName.addActionListener(this);
			add(showName);
			
			hideName = new JMenuItem(UIManager.getString(ActionComponentContextMenu.class.getSimpleName()+".hideName", getLocale()), UIManager.getIcon(ActionComponentContextMenu.class.getSimpleName()+".hideName.icon"));
			hideName.addActionListener(this);
			add(hideName);
		}
		
		protected void update(ActionComponent comp) {
			activeComponent = comp;
			Container parent = ((Component)activeComponent).getParent();
			// In a FavoritesBand the fix items and addFav stay hidden. Example: an unfixed,
			// non-favorite button with visible text whose parent is a RibbonBand but not a
			// FavoritesBand shows addFix, addFav and hideName.
			boolean isFavButton = parent instanceof FavoritesBand;
			boolean isFixable = parent instanceof BandExpandMenu || parent instanceof RibbonBand;
			boolean isButton = comp instanceof AbstractButton;
			boolean canHideName = (parent instanceof RibbonBand) && isButton;
			
			addFix.setVisible(!activeComponent.isFixed() && isFixable && !isFavButton);
			removeFix.setVisible(activeComponent.isFixed() && isFixable && !isFavButton);
			addFav.setVisible(!activeComponent.isFavorite() && !isFavButton);
			removeFav.setVisible(activeComponent.isFavorite());
			showName.setVisible(activeComponent.isTextHidden() && canHideName);
			hideName.setVisible(!activeComponent.isTextHidden() && canHideName);
		}
		
		@Override
		public void show(Component invoker, int x, int y) {
			if (!(invoker instanceof ActionComponent)) {
				// A click may land on a child inside an action component, so the nearest
				// ActionComponent ancestor becomes the invoker. If none is found, update is
				// skipped and both the item visibility and activeComponent stay as they were.
				Container parent = SwingUtilities.getAncestorOfClass(ActionComponent.class, invoker);
				if (parent!=null) {
					invoker = parent;
				}
			}
			
			if (invoker instanceof ActionComponent) {
				update((ActionComponent)invoker);
			}
			
			//shift the popup one pixel to the right
			super.show(invoker, x+1, y);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Each item sets one flag on the component chosen by the last update.
			if (e.getSource()==addFav) {
				activeComponent.setFavorite(true);
			} else if (e.getSource()==removeFav) {
				activeComponent.setFavorite(false);
			} else if (e.getSource()==addFix) {
				activeComponent.setFixed(true);
			} else if (e.getSource()==removeFix) {
				activeComponent.setFixed(false);
			} else if (e.getSource()==hideName) {
				activeComponent.setTextHidden(true);
			} else if (e.getSource()==showName) {
				activeComponent.setTextHidden(false);
			}
		}
		
		
	}
}
