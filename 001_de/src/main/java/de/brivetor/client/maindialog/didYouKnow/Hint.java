/*
 * Defines the "did you know" hints shown over the workspace and builds the ordered list of them.
 * `init` loads the shared MainMenu resource bundle first, then creates one instance per hint; the
 * search hints are added only when the search view is not deactivated. Each constructor builds the
 * hint's HTML text and title from the bundle by its id and reads its seen flag from the connection
 * options under "EloJ.B.DYK." plus the id. A caller activates a hint to bring its part of the UI
 * into view and reads its location and diameter to place the loupe. It then deactivates the hint,
 * which records the seen flag and undoes the view changes.
 */
package de.brivetor.client.maindialog.didYouKnow;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonIcon;
import de.brivetor.client.maindialog.ribbon.SearchTab;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.filters.FilterPanel;
import de.brivetor.client.searchResult.filters.PopupValue;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.ribbon.components.FavoritesTab;
import de.brivetor.ribbon.components.RibbonPane;

import java.awt.Component;
import java.awt.Point;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class Hint {
	
	/**
	 * Shared by all hints and set only by init; createText reads it, so any hint built before init
	 * runs would fail on a null bundle.
	 */
	private static ResourceBundle mainMenuText;
	
	protected Workspace workspace;
	
	/**
	 * Size given by each subclass constructor (for example 200 for Hint_Tiles, 15 for
	 * Hint_PreviewProfiles) and returned by getDiameter.
	 */
	int loupeDiameter;
	
	protected String text = "";
	
	protected String id;
	
	protected String title;
	
	private boolean seen;
	
	private boolean isPopup;

	private static final Log log = LogFactory.getLog(Hint.class);
	
	/**
	 * Private, so only the nested subclasses can extend Hint. id must be assigned before
	 * createText, because both the base and the overriding createText look up bundle keys from it.
	 * An override runs here before the subclass's own field initializers.
	 */
	private Hint(Workspace workspace, String id, int loupDiameter) {
		this.workspace = workspace;
		this.id = id;
		this.loupeDiameter = loupDiameter;
		createText();
		Options options = workspace.getConnectionInfo().getOptions();
		seen = options.getBoolean("EloJ.B.DYK." + id);
		log.debug(id + " seen=" + seen);
	}
	
	/**
	 * The tab object comes from the ribbon wrapper but is activated in the root pane's ribbon;
	 * un-minimizing afterwards keeps the activated tab visible.
	 */
	protected void activateSearchTab() {
		final SearchTab searchTab = workspace.getRibbon().getSearchTab();
		RibbonPane ribbon = workspace.getRootPane().getRibbon();
		ribbon.setActiveTab(searchTab);
		ribbon.setMinimized(false);
	}
	
	
	private RibbonIcon icon = null;
	
	private Component hintComponent;
	
	public void setComponent(Component component) {
		this.hintComponent = component;
	}
	
	public Component getComponent() {
		return hintComponent;
	}
	
	public boolean isPopup() {
		return isPopup;
	}
	
	public void setIsPopUp(boolean isPopup) {
		this.isPopup = isPopup;
	}

	/**
	 * Insertion order defines the hint order: 14 hints when the search view is available,
	 * otherwise 8. The bundle must be loaded before the first constructor, since each constructor
	 * calls createText.
	 */
	public static void init(Workspace workspace, ArrayList<Hint> hints) {
		mainMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");
		hints.add(new Hint_Ribbon20(workspace));
		hints.add(new Hint_RibbonSearch(workspace));
		hints.add(new Hint_Tiles(workspace));
		hints.add(new Hint_TileConfig(workspace));
		hints.add(new Hint_TileMyEloButton(workspace));
		hints.add(new Hint_TileShortcut(workspace));
		if (!workspace.getViewManager().getDeactivateViewsHelper().isSearchViewDeactivated()) {
			hints.add(new Hint_ISearchFilter(workspace));
			hints.add(new Hint_ISearchFilterMenu(workspace));
			hints.add(new Hint_ISearchAreas(workspace));
			hints.add(new Hint_ISearchFilterAllindex(workspace));
			hints.add(new Hint_ISearchFilterFeed(workspace));
			hints.add(new Hint_SaveSearchFilters(workspace));
		}
		hints.add(new Hint_PreviewProfiles(workspace));
		hints.add(new Hint_Substitution(workspace));
	}
	
	protected void createText() {
		// Text comes from the key equal to id and the title from id plus "Title".
		// ResourceBundle.getString throws MissingResourceException if either key is absent, which
		// aborts construction.
		text = "<html>" + mainMenuText.getString(id) + "</html>";
		title = mainMenuText.getString(id + "Title");
	}
	
	public String getId() {
		return id;
	}

	public int getDiameter() {
		return loupeDiameter;
	}
	
	public void setLoupeDiameter(int loupeDiameter) {
		this.loupeDiameter = loupeDiameter;
	}
	
	public String getText() {
		return text;
	}
	
	public String getTitle(){
		return title;
	}

	public void activate(boolean inSearchView) {
	}
	
	/**
	 * Subclasses call this first and then restore the view they changed in activate.
	 */
	public void deactivate(boolean wasSeen, boolean inSearchView) {
		setSeen(wasSeen);
	}

	private void setSeen(boolean wasSeen) {
		this.seen = wasSeen;
		// Only true is written to the options. Passing false clears the in-memory flag but leaves
		// any stored true in place, so a later session still reads the hint as seen.
		if (wasSeen) {
			Options options = workspace.getConnectionInfo().getOptions();
			options.setBoolean("EloJ.B.DYK." + id, true);
		}
	}

	public boolean isSeen() {
		return seen;
	}
	
	public boolean isSearchHint() {
		return false;
	}
	
	public RibbonIcon getIcon() {
		return icon;
	}
	
	public void setIcon(RibbonIcon icon) {
		this.icon = icon;
	}

	// Sums up the locations of comp and its parents up to root.
	private static Point getRelativeLocation(Component root, Component comp) {
		if (comp == null)
			return new Point(0,0);
		if (comp.getParent() != null) {
			if (comp.equals(root))
				return new Point(0,0);
			Point pos = comp.getLocation();
			Point parentOff = getRelativeLocation(root, comp.getParent());
			return new Point(pos.x + parentOff.x, pos.y + parentOff.y);
		}
		return new Point(0,0);
	}
	
	/**
	 * Returns the component's centre relative to the content pane: a component at (30,35) of size
	 * 100x40 gives (30+50, 35+20) = (80,55). A component must have been set, because getWidth is
	 * called on it directly.
	 */
	public Point getComponentLocation() {
		Point relativePos = getRelativeLocation(workspace.getContentPane(), getComponent());
		int x = relativePos.x + getComponent().getWidth()/2;
		int y = relativePos.y + getComponent().getHeight()/2;
		return new Point(x, y);
	}

	static class Hint_Tiles extends Hint {

		public Hint_Tiles(Workspace workspace) {
			super(workspace, "Hint_Tiles", 200);
		}
		
		@Override
		public Point getComponentLocation() {
			// Moves the point 100 to the left of the centre, which is half of this hint's diameter
			// of 200.
			Point componentLocation = super.getComponentLocation();
			return new Point(componentLocation.x - 100, componentLocation.y);
		}
		
	}
	
	static class Hint_TileConfig extends Hint {

		public Hint_TileConfig(Workspace workspace) {
			super(workspace, "Hint_TileConfig", 150);
		}
		
		@Override
		public void activate(boolean inSearchView) {
			// Opens the tile editor on the first archive view's button; deactivate closes it
			// again.
			NavigationView firstView = workspace.getNavigationBar().getArchiveViews().get(0);
			workspace.getNavigationBar().getMainNavigationPanel().editTile(firstView.getButton());
		}
		
		@Override
		public void deactivate(boolean wasSeen, boolean inSearchView) {
			super.deactivate(wasSeen, inSearchView);
			// The navigation bar is checked for null before the editor is closed.
			if (workspace.getNavigationBar() != null)
				workspace.getNavigationBar().getMainNavigationPanel().closeTileEditor();
		}
		
	}
	
	static class Hint_TileMyEloButton extends Hint {

		public Hint_TileMyEloButton(Workspace workspace) {
			super(workspace, "Hint_TileMyEloButton", 30);
		}
		
		@Override
		protected void createText() {
			// Appends the platform-specific shortcut text after the main hint text; the title is
			// built as in the base method.
			String shortcutText;
			if (EloLookAndFeel.isMacOSX())
				shortcutText = mainMenuText.getString("Hint_TileMyEloMac");
			else
				shortcutText = mainMenuText.getString("Hint_TileMyEloWindows");
			text = "<html>" + mainMenuText.getString(id) + shortcutText + "</html>";
			title = mainMenuText.getString(id + "Title");
		}
	}

	static class Hint_TileShortcut extends Hint {

		public Hint_TileShortcut(Workspace workspace) {
			super(workspace, "Hint_TileShortcut", 80);
		}
	}

	static class Hint_RibbonSearch extends Hint {

		public Hint_RibbonSearch(Workspace workspace) {
			super(workspace, "Hint_RibbonSearch", 145);
		}
	}

	static class Hint_ISearchFilter extends Hint {

		public Hint_ISearchFilter(Workspace workspace) {
			super(workspace, "Hint_ISearchFilter", 110);
		}
		
		@Override
		public void activate(boolean inSearchView) {
			log.debug("called");
			// Switches to the first search view. deactivate shows the main navigation again only
			// when the hint was not opened from the search view.
			NavigationView firstView = workspace.getNavigationBar().getSearchViews().get(0);
			workspace.getNavigationBar().switchToNavigationView(firstView, false, false);
		}
		
		@Override
		public void deactivate(boolean wasSeen, boolean inSearchView) {
			log.debug("called");
			super.deactivate(wasSeen, inSearchView);
			if (!inSearchView)
				workspace.getNavigationBar().setMainNavigationVisible(true, false);
		}

		@Override
		public boolean isSearchHint() {
			return true;
		}
	}
	
	static class Hint_Ribbon20 extends Hint {

		public Hint_Ribbon20(Workspace workspace) {
			super(workspace, "Hint_Ribbon20", 110);
		}
		
		@Override 
		public void activate(boolean inSearchView) {
			// The favorites tab becomes the hint component before anything else, so that
			// getComponentLocation has a target once activate has run.
			FavoritesTab favoritesTab = workspace.getRibbon().getRibbon().getFavoritesTab().get();

			setComponent(favoritesTab);
			RibbonPane ribbon = workspace.getRootPane().getRibbon();
			ribbon.setActiveTab(favoritesTab);
			ribbon.setMinimized(false);
		}
		
		/**
		 * Points to the component's left edge at half its height instead of its centre: a tab at
		 * (30,35) with height 40 gives (30,55).
		 */
		@Override
		public Point getComponentLocation() {
			Point relativePos = getRelativeLocation(workspace.getContentPane(), getComponent());
			int x = relativePos.x;
			int y = relativePos.y + getComponent().getHeight()/2;
			return new Point(x, y);
		}
		
	}


	static class Hint_ISearchFilterMenu extends Hint {

		/**
		 * Starts as an empty reference, so deactivate's get() returns null when activate never
		 * opened a popup.
		 */
		private WeakReference<PopupValue> popupValueRef = new WeakReference<>(null);
		
		public Hint_ISearchFilterMenu(Workspace workspace) {
			super(workspace, "Hint_ISearchFilterMenu", 125);
		}
		
		@Override
		public void activate(boolean inSearchView) {
			NavigationView firstView = workspace.getNavigationBar().getSearchViews().get(0);
			workspace.getNavigationBar().switchToNavigationView(firstView, false, false);
			Vector<FilterPanel> filterPanels = ((SearchView)firstView).getFilterPanels();
			// A popup opens only when there are at least two filter panels, and the second one
			// (index 1) is used; otherwise the previous reference is kept.
			if (filterPanels.size() > 1) {
				PopupValue popupValue = filterPanels.get(1).getValue();
				// Held weakly, so the hint does not keep the filter's value object alive after the
				// search view drops it.
				popupValueRef = new WeakReference<>(popupValue);
				popupValue.showPopupMenu();
				popupValue.getComponent().setName("iSearchFilterMenue");
			}
		}
		
		@Override
		public void deactivate(boolean wasSeen, boolean inSearchView) {
			super.deactivate(wasSeen, inSearchView);
			if (!inSearchView)
				workspace.getNavigationBar().setMainNavigationVisible(true, false);
			// The popup is hidden only if its value object is still reachable and the menu is
			// still showing.
			PopupValue popupValue = popupValueRef.get();
			if (popupValue != null) {
				JPopupMenu popup = popupValue.getPopupMenu();
				if (popup.isVisible())
					popup.setVisible(false);
			}
			
		}
		
		@Override
		public boolean isSearchHint() {
			return true;
		}
	}
	
	static class Hint_ISearchAreas extends Hint {

		public Hint_ISearchAreas(Workspace workspace) {
			super(workspace, "Hint_ISearchAreas", 75);
		}
		
		@Override
		public void activate(boolean inSearchView) {
			NavigationView firstView = workspace.getNavigationBar().getSearchViews().get(0);
			workspace.getNavigationBar().switchToNavigationView(firstView, false, false);
		}
		
		@Override
		public void deactivate(boolean wasSeen, boolean inSearchView) {
			super.deactivate(wasSeen, inSearchView);
			if (!inSearchView)
				workspace.getNavigationBar().setMainNavigationVisible(true, false);
		}

		@Override
		public boolean isSearchHint() {
			return true;
		}
	}
	
	static class Hint_PreviewProfiles extends Hint {

		public Hint_PreviewProfiles(Workspace workspace) {
			super(workspace, "Hint_PreviewProfiles", 15);
		}
		
		@Override
		public void activate(boolean inSearchView) {
			NavigationView firstView = workspace.getNavigationBar().getArchiveViews().get(0);
			workspace.getNavigationBar().switchToNavigationView(firstView, false, false);
		}
		
		@Override
		public void deactivate(boolean wasSeen, boolean inSearchView) {
			super.deactivate(wasSeen, inSearchView);
			if (!inSearchView)
				workspace.getNavigationBar().setMainNavigationVisible(true, false);
		}
	}

	static class Hint_ISearchFilterFeed extends Hint {

		public Hint_ISearchFilterFeed(Workspace workspace) {
			super(workspace, "Hint_ISearchFilterFeed", 30);
		}
		
		@Override
		public void activate(boolean inSearchView) {
			log.debug("called");
			NavigationView firstView = workspace.getNavigationBar().getSearchViews().get(0);
			// Passes true as the second flag, where the sibling search hints pass false.
			workspace.getNavigationBar().switchToNavigationView(firstView, true, false);
			activateSearchTab();
			activateSearchTab();
		}
		
		@Override
		public void deactivate(boolean wasSeen, boolean inSearchView) {
			log.debug("called");
			super.deactivate(wasSeen, inSearchView);
			if (!inSearchView)
				workspace.getNavigationBar().setMainNavigationVisible(true, false);
		}

		@Override
		public boolean isSearchHint() {
			return true;
		}
	}

	static class Hint_ISearchFilterAllindex extends Hint {

		public Hint_ISearchFilterAllindex(Workspace workspace) {
			super(workspace, "Hint_ISearchFilterAllindex", 50);
		}
		
		@Override
		public void activate(boolean inSearchView) {
			log.debug("called");
			NavigationView firstView = workspace.getNavigationBar().getSearchViews().get(0);
			workspace.getNavigationBar().switchToNavigationView(firstView, false, false);
			activateSearchTab();
		}
		
		@Override
		public void deactivate(boolean wasSeen, boolean inSearchView) {
			log.debug("called");
			super.deactivate(wasSeen, inSearchView);
			if (!inSearchView)
				workspace.getNavigationBar().setMainNavigationVisible(true, false);
		}

		@Override
		public boolean isSearchHint() {
			return true;
		}
	}

	static class Hint_SaveSearchFilters extends Hint {

		public Hint_SaveSearchFilters(Workspace workspace) {
			super(workspace, "Hint_SaveSearchFilters", 40);
		}

		@Override
		public void activate(boolean inSearchView) {
			log.debug("called");
			NavigationView firstView = workspace.getNavigationBar().getSearchViews().get(0);
			workspace.getNavigationBar().switchToNavigationView(firstView, false, false);
			activateSearchTab();
		}
		
		@Override
		public void deactivate(boolean wasSeen, boolean inSearchView) {
			log.debug("called");
			super.deactivate(wasSeen, inSearchView);
			if (!inSearchView)
				workspace.getNavigationBar().setMainNavigationVisible(true, false);
		}

		@Override
		public boolean isSearchHint() {
			return true;
		}
	}

	static class Hint_Substitution extends Hint {

		public Hint_Substitution(Workspace workspace) {
			super(workspace, "Hint_Substitution", 220);
		}

		@Override
		public void activate(boolean inSearchView) {
			// A failure to create the icon is only logged, and the icon keeps its previous value,
			// which is null if it was never set.
			try {
				setIcon(workspace.getRibbon().getFactory()
						.createIcon(81));
			} catch (Exception ex) {
				log.warn("could not find substitution icon: ", ex);
			}
		}
	}
}
