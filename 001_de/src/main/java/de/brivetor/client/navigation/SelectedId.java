package de.brivetor.client.navigation;

/**
 * A selected archive entry: its object id and the id of the folder it was selected in (an entry can
 * stand in several folders through references).
 */
public class SelectedId {

	private int id;
	private int parentId;

	public SelectedId() {
	}

	public SelectedId(int id, int parentId) {
		this.id = id;
		this.parentId = parentId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	@Override
	public String toString() {
		return id + "@" + parentId;
	}
}
