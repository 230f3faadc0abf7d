/*
 * Holds one favorite: the archive entry it points to, the name shown for it, and whether that name
 * differs from the entry's own name, which decides if the writer stores the name. The tooltip path
 * is built lazily from the entry's parent names.
 */
package de.brivetor.client.dialogs.selectionDialog.favorites;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

public class FavoriteSord {
	private String		name		= "";
	private String		path		= "";
	private boolean		hasExtraName;
	private Sord		sord;
	private Workspace	workspace;

	public FavoriteSord(Workspace workspace, int objId, String name) {
		this.workspace = workspace;
		this.name = !name.isEmpty() ? name : "";
		// The entry is looked up by id in the connection's list cache, and hasExtraName is true
		// whenever the given name differs from the entry's own name.
		this.sord = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false).getSord();
		this.setHasExtraName(!sord.getName().equals(name));
	}

	public FavoriteSord(Workspace workspace, int objId) {
		this.workspace = workspace;
		this.sord = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false).getSord();
		// With no name given, the entry's own name is used, or an empty string when the lookup
		// yields null.
		this.name = sord != null ? sord.getName() : "";
		setHasExtraName(false);
	}

	public FavoriteSord(Workspace workspace, Sord sord, String name) {
		this.workspace = workspace;
		this.sord = sord;
		this.name = !name.isEmpty() ? name : "";
		this.setHasExtraName(!sord.getName().equals(name));
	}

	public FavoriteSord(Workspace workspace, Sord sord) {
		this.workspace = workspace;
		this.sord = sord;
		this.name = sord != null ? sord.getName() : "";
		setHasExtraName(false);
	}

	public void setName(String name) {
		// A null or unchanged name leaves both name and hasExtraName as they are.
		if (name != null && !this.name.equals(name)) {
			this.name = name;
			this.setHasExtraName(!sord.getName().equals(name));
		}
	}

	public boolean isHasExtraName() {
		return hasExtraName;
	}

	private void setHasExtraName(boolean hasExtraName) {
		this.hasExtraName = hasExtraName;
	}

	public String getName() {
		return name;
	}

	public Sord getSord() {
		return sord;
	}

	public String getPath() {
		// Level 0 keeps the whole parent chain. An empty result is not kept, so it is computed
		// again on each call and the name is returned instead.
		if (path == null || path.isEmpty())
			path = FavoritesHelper.getFavoritePath(workspace, sord, 0);
		return path.isEmpty() ? name : path;
	}

}
