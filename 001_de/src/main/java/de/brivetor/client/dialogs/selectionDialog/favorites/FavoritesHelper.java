/*
 * Keeps the user's favorites and their stored option string in step. It adds a non-document entry
 * after asking for a name and rejecting duplicates by id, rebuilds the list from the option, and
 * writes the panel's list back. The stored string is a run of entries, each ended by "#", where an
 * entry is an object id, optionally followed by "¶" and a custom name. Paths for display and for
 * the default name come from the entry's parent names joined by " // ".
 */
package de.brivetor.client.dialogs.selectionDialog.favorites;

import de.brivetor.client.dialogs.selectionDialog.views.FavoritesViewPanel;
import de.brivetor.client.guiutil.InputDlg;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FavoritesHelper {
	private static final Log	log	= LogFactory.getLog(FavoritesHelper.class);

	public static void addSelectedAsFavorite(Workspace workspace, FavoritesViewPanel favoritesViewPanel, Sord selSord) {
		log.debug("called");
		// Documents and a null selection are refused, so only other entries can become favorites.
		if (selSord != null && !SordUtil.isDocument(selSord)) {
			String favoriteName = getFavoriteName(workspace, selSord);

			// The dialog was canceled
			if (favoriteName == null) {
				log.debug("process aborted by user");
				return;
			}

			// Check if entry exists in list
			String existFavorName = getExistFavoriteName(favoritesViewPanel, selSord);
			if (existFavorName != null) {
				log.debug("The archive entry allready exists in the favorites list");
				ResourceBundle messageDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
				String dlgTitle = messageDlgText.getString("InsertFavoriteAlreadyExistsTitle");
				String dlgText = messageDlgText.getString("InsertFavoriteAlreadyExistsText");
				dlgText = StringUtils.insertParameter(dlgText, existFavorName);
				MessageDialog.showText(workspace, dlgTitle, dlgText, MessageDialog.ICON_EXCLAMATION, 0);
				return;
			}

			// The typed name is kept, and hasExtraName records whether it differs from the entry's
			// name.
			FavoriteSord favoriteSord = new FavoriteSord(workspace, selSord, favoriteName);
			addFavorite(favoritesViewPanel, favoriteSord);
		}

		else {
			log.debug("no folder selected, execution will be aborted");
		}

	}

	/**
	 * Returns the name of the first list entry with the same id, or null if the list is null,
	 * empty or has no match.
	 */
	private static String getExistFavoriteName(FavoritesViewPanel favoritesViewPanel, Sord selSord) {
		log.debug("objId=" + selSord.getId());
		AbstractList<FavoriteSord> favoritesListData = favoritesViewPanel.getFavoritesListData();
		if (favoritesListData != null && !favoritesListData.isEmpty()) {
			for (FavoriteSord favorite : favoritesListData) {
				if (favorite.getSord().getId() == selSord.getId())
					return favorite.getName();
			}
		}
		return null;
	}

	private static void addFavorite(FavoritesViewPanel favoritesViewPanel, FavoriteSord favoriteSord) {
		log.debug("called");
		favoritesViewPanel.addFavoriteSord(favoriteSord);
	}

	/**
	 * Rebuilds the list from the stored option; an entry that fails to parse or load is skipped
	 * and the remaining favorites are still added.
	 */
	public static List<FavoriteSord> createFavoritesList(Workspace workspace) {
		log.debug("called");
		AbstractList<FavoriteSord> favoriteSordList = new ArrayList<>();
		try {
			String[] favoriteIdsAndNames = readFavorites(workspace);
			// An empty option string splits into one empty element ("".split("#") gives [""]),
			// which is treated as an empty list rather than parsed.
			if (favoriteIdsAndNames == null || favoriteIdsAndNames.length < 1
					|| (favoriteIdsAndNames.length == 1 && favoriteIdsAndNames[0].equals(""))) {
				log.debug("the favorites list is empty");
				return favoriteSordList;
			}

			for (String favoriteIdAndName : favoriteIdsAndNames) {
				try {
				// For example "34¶Invoices" splits into ["34","Invoices"] and takes the named
				// constructor, while "12" takes the one that reuses the entry's own name; two or
				// more "¶" give three or more parts and the entry is skipped.
				String[] favoriteIdAndNameSplited = favoriteIdAndName.split("¶");
				int id;
				switch (favoriteIdAndNameSplited.length) {
					case 1:
						id = Integer.parseInt(favoriteIdAndNameSplited[0]);
						favoriteSordList.add(new FavoriteSord(workspace, id));
						break;
					case 2:
						id = Integer.parseInt(favoriteIdAndNameSplited[0]);
						favoriteSordList.add(new FavoriteSord(workspace, id, favoriteIdAndNameSplited[1]));
						break;

					default:
						log.warn("No Favorite added: " + favoriteIdAndName + " Loadet Favorite length: "
								+ favoriteIdAndNameSplited.length);
						break;
				}
				} catch (Exception exc) {
					log.warn("No Favorite added: " + favoriteIdAndName, exc);
				}
			}

		} catch (Exception exc) {
			log.warn("Exception while adding the favorites: ", exc);
		}
		return favoriteSordList;
	}

	private static String getFavoriteName(Workspace workspace, Sord selSord) {
		log.debug("called");
		// The input is bounded by the name length limit from the connection's constants, with a
		// minimum of one character; the default text is the path from level 1.
		final int MAX_FAVORITE_LENGTH = workspace.getConnectionInfo().getConst().getSORD().getLnName();
		return InputDlg.getNonEmpty(workspace, "addFavoriteNameTitle", "addFavoriteNameText",
				getFavoritePath(workspace, selSord, 1), 1, MAX_FAVORITE_LENGTH, false);
	}

	/**
	 * @return the parent names from the starting level on, joined by " // ", or the sord name if no parents are
	 *         available
	 */
	public static String getFavoritePath(Workspace workspace, Sord selSord, int stratingLevel) {
		log.debug("called");
		// Example: parent names ["R","P","Q"] give "P // Q" at level 1 and "R // P // Q" at level
		// 0; a level at or past the array length gives an empty string.
		String[] favoriteParents = SordUtil.getParentNames(workspace.getConnectionInfo(), selSord.getId());
		StringBuilder favoritePath = new StringBuilder();
		if (favoriteParents != null) {
			for (int i = stratingLevel; i < favoriteParents.length; i++) {
				if (i > stratingLevel)
					favoritePath.append(" // ");
				favoritePath.append(favoriteParents[i]);
			}
		} else {
			favoritePath.append(selSord.getName());
		}
		return favoritePath.toString();
	}

	public static void writeFavorites(Workspace workspace, FavoritesViewPanel favoritesListPanel) {
		log.debug("called");
		StringBuilder objIdsAndNames = new StringBuilder();
		for (FavoriteSord favoriteSord : favoritesListPanel.getFavoritesListData()) {
			int objId = favoriteSord.getSord().getId();
			objIdsAndNames.append(Integer.toString(objId));
			// The name is written only when it was set apart from the entry's name, so
			// "12¶Invoices#" stores a custom name and "12#" reuses the entry's name on reload.
			if (favoriteSord.isHasExtraName() && !favoriteSord.getName().equals(favoriteSord.getSord().getName())) {
				objIdsAndNames.append("¶");
				objIdsAndNames.append(favoriteSord.getName());
			}
			// Every entry, the last included, ends with "#"; String.split drops the trailing empty
			// piece when the string is read back.
			objIdsAndNames.append("#");
		}
		workspace.getConnectionInfo().getOptions().setString("EloJ.S.Favorites", objIdsAndNames.toString());
	}

	private static String[] readFavorites(Workspace workspace) {
		log.debug("called");
		Options options = workspace.getConnectionInfo().getOptions();
		String favoritesString = options.getString("EloJ.S.Favorites");
		return favoritesString.split("#");
	}

	protected static ArrayList<Integer> getObjectIdList(String[] objIdStrings) {
		log.debug("called");
		ArrayList<Integer> objIdArray = new ArrayList<Integer>();
		// Empty strings are skipped; any other non-numeric string makes Integer.parseInt throw
		// NumberFormatException to the caller.
		for (String idString : objIdStrings) {
			if (idString.length() > 0)
				objIdArray.add(Integer.parseInt(idString));
		}
		return objIdArray;
	}

}
