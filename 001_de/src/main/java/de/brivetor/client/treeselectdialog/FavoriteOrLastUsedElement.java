package de.brivetor.client.treeselectdialog;

/**
 * A favourite or last used entry as stored in the options: its object id and the name it was
 * stored with (null: the entry's current name is shown).
 */
public class FavoriteOrLastUsedElement {

	private final int objId;
	private final String name;

	public FavoriteOrLastUsedElement(int objId, String name) {
		this.objId = objId;
		this.name = name;
	}

	public int getObjId() {
		return objId;
	}

	public String getName() {
		return name;
	}
}
