/*
 * Saves the active query panel's current search as a search favorite. It offers a command-link
 * dialog with three commands: overwrite the last used favorite, save under a new name, or store
 * the search as the default search filter. execute reads the last used favorite from the
 * QueryPanel and uses it to choose the preselected command. saveSearchFavorite asks for a name
 * until the user picks an unused one or agrees to overwrite, then adds the favorite here and in
 * the other workspace if one exists. getSearchFavorite builds the favorite from the query panel
 * plus the view's display type and, for table display, its last table config.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.additions.SearchFavoriteHelper;
import de.brivetor.client.searchResult.model.SearchFavorite;
import de.brivetor.client.searchResult.model.SearchFavoritesManager;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This function checks if a search favorite was used and depending on the
 * result it will add the current search or overwrite the existing one.
 */
public class FctSaveSearchFavorite extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctSaveSearchFavorite.class);

	/**
	 * Supplies the title and text of the dialog shown when an entered favorite name is already
	 * taken.
	 */
	private static final ResourceBundle messageDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");

	public FctSaveSearchFavorite(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");

		NavigationView activeView = workspace.getNavigationBar().getActive();
		QueryPanel queryPanel = (QueryPanel) activeView.getTopPanel();
		SearchFavoritesManager manager = workspace.getRibbon().getSearchFavoritesManager();
		SearchFavorite lastUsedFavorite = queryPanel.getLastUsedFavorite();

		ImageIcon comLinkDlgIcon = MessageDialog.ICON_QUESTION;
		// Command 2 (new favorite) is preselected by default. With a last used favorite, command 1
		// (overwrite) is preselected instead and the dialog shows that favorite's name, otherwise
		// an empty name.
		int startWith = 2;
		String name = "";
		if (lastUsedFavorite != null) {
			startWith = 1;
			name = lastUsedFavorite.getName();
		}

		CommandLinkDialog commandLinkDialog = CommandLinkDialog.createDialog(workspace, "SaveSearch", name, comLinkDlgIcon, 3, startWith);

		// Icon slots are filled in order from 1. With a last used favorite, edit, new and default
		// take slots 1, 2 and 3. Without one, new and default take slots 1 and 2.
		int nr = 1;
		if (lastUsedFavorite != null) {
			commandLinkDialog.setIconImage(nr++, ImageCache.getImageIcon("fctIconEdit", 24));
		}
		commandLinkDialog.setIconImage(nr++, ImageCache.getImageIcon("fctIconNewSearchFavorite", 24));
		commandLinkDialog.setIconImage(nr++, ImageCache.getImageIcon("fctIconSetDefault", 24));

		int pressedButton = commandLinkDialog.showAndGetCommand();
		log.info("pressedButton: " + pressedButton);
		// A result of -1 skips every action, so nothing is stored and no feedback message appears.
		if (pressedButton != -1) {
			// Command 1 keeps the last used favorite's name and replaces the stored favorite with
			// the current search and display settings.
			if (pressedButton == 1) {
				SearchFavorite favorite = getSearchFavorite(lastUsedFavorite.getName(), activeView, queryPanel);
				manager.changeSearchFavorite(favorite);

				workspace.getWorkspaceGlassPane().setFeedbackMessage("SearchFilterUpdated");

			} else if (pressedButton == 2) {
				saveSearchFavorite(workspace);

			} else {
				// Any other command stores only the option value of the current search in the
				// connection options as the default filter. Name, display type and table config
				// are not applied on this path.
				SearchFavorite searchFavorite = SearchFavoriteHelper.getSearchFavorite(queryPanel);
				log.debug("default filter optionValue=[" + searchFavorite.getOptionValue() + "]");
				workspace.getConnectionInfo().getOptions().setString("EloJ.S.ISearchFilterDefault", searchFavorite.getOptionValue());
				workspace.getWorkspaceGlassPane().setFeedbackMessage("SetDefaultSearchFilter");
			}
		}
	}

	/**
	 * Adds a new search favorite to the current workspace and to the other
	 * workspace (if there is another) as well.
	 */
	public static void saveSearchFavorite(Workspace workspace) throws Exception {
		log.debug("called");

		// Without a manager nothing can be stored, so the call logs and throws instead of
		// prompting for a name.
		SearchFavoritesManager manager = workspace.getRibbon().getSearchFavoritesManager();
		if (manager == null) {
			log.error("No SearchFavoriteManager found");
			throw new Exception("No SearchFavoriteManager found");
		}
		NavigationView navView = workspace.getNavigationBar().getActive();
		QueryPanel queryPanel = (QueryPanel) navView.getTopPanel();
		boolean alreadyUsed = false;
		// The search box text seeds the name prompt. The loop repeats while the entered name is
		// taken and the user declines to overwrite. A null name means the prompt was cancelled and
		// returns without saving.
		String name = queryPanel.getSearchBox().getText();
		do {
			name = SearchFavoritesManager.getName(workspace, name, false, null);
			if (name == null) {
				return;
			} else {
				alreadyUsed = manager.isFavoriteName(name);
				if (alreadyUsed) {
					String title = messageDlgText.getString("SearchFavoriteNameAlreadyUsedTitle");
					String text = messageDlgText.getString("SearchFavoriteNameAlreadyUsedText");
					text = StringUtils.insertParameter(text, name);
					// The dialog has two buttons. OK overwrites the existing favorite with that
					// name and returns at once, skipping the feedback message and the
					// other-workspace update. Any other button loops back to the name prompt.
					ELODialog.Button pressedButton = MessageDialog.showText(workspace, title, text, MessageDialog.ICON_QUESTION,
							2);
					if (pressedButton == ELODialog.Button.OK) {
						SearchFavorite favorite = getSearchFavorite(name, navView, queryPanel);
						manager.changeSearchFavorite(favorite);
						return;
					}
				}
			}
		} while (alreadyUsed);
		// Reached only with a name that isManager reports as unused, so the favorite is added
		// rather than changed.
		SearchFavorite favorite = getSearchFavorite(name, navView, queryPanel);
		manager.addSearchFavorite(favorite, true);

		workspace.getWorkspaceGlassPane().setFeedbackMessage("SaveSearchFilter");
		// Only newly added favorites are copied to the other workspace; overwrites in either
		// branch are not.
		updateOtherWorkspace(workspace, favorite);
	}

	/**
	 * Adds the same favorite object to the manager of the workspace returned by GlobalInfo and
	 * shows the same feedback there. It does nothing when no other workspace exists.
	 */
	private static void updateOtherWorkspace(Workspace workspace, SearchFavorite favorite) {
		Workspace otherWorkspace = GlobalInfo.getOtherWorkspace(workspace);
		if (otherWorkspace != null) {
			otherWorkspace.getRibbon().getSearchFavoritesManager().addSearchFavorite(favorite, true);

			otherWorkspace.getWorkspaceGlassPane().setFeedbackMessage("SaveSearchFilter");
		}
	}

	/**
	 * The view is cast to SearchView, so navView must be one. The table config is copied only when
	 * the display type is TABLE and a last config exists; otherwise it is set to an empty string.
	 */
	public static SearchFavorite getSearchFavorite(String name, NavigationView navView, QueryPanel queryPanel) {
		log.debug("setting data for [" + name + "]");
		SearchFavorite favorite = SearchFavoriteHelper.getSearchFavorite(queryPanel);
		favorite.setName(name);

		favorite.setDisplayType(navView.getDisplaySetting().getDisplayType());
		log.debug(navView.getDisplaySetting().getDisplayType().toString());
		if (((SearchView) navView).getLastTableConfig() != null && navView.getDisplaySetting().getDisplayType().equals(DisplaySetting.DISPLAY_TYPE.TABLE)) {
			favorite.setTableConfig(((SearchView) navView).getLastTableConfig());
		} else {
			favorite.setTableConfig("");
		}
		return favorite;
	}

	/**
	 * Enabled only in a search view whose getNewViewForDoSearch is false. The cast runs only after
	 * isSearchView succeeds, because && stops early.
	 */
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return selection.isSearchView() && !((SearchView) workspace.getNavigationBar().getActive()).getNewViewForDoSearch();
	}
}
