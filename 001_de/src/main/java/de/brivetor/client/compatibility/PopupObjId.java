package de.brivetor.client.compatibility;

/**
 * The object id of the entry whose context menu the legacy automation interface refers to, kept
 * in Globals for the session.
 */
class PopupObjId implements Property<Integer> {
	private int value;

	PopupObjId() {
	}

	@Override
	public Integer get() {
		return value;
	}

	@Override
	public void set(Integer value) {
		this.value = value;
	}
}
