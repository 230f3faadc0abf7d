/*
 * Gets and sets the current sord's parent id on the edit info held in Globals, with no further
 * checks.
 */
package de.brivetor.client.compatibility;

class ObjMainParent implements Property<Integer> {

	private final Globals globals;

	ObjMainParent(Globals globals) {
		this.globals = globals;
	}

	@Override
	public Integer get() {
		return globals.oleEditInfo.getSord().getParentId();
	}

	@Override
	public void set(Integer value) {
		globals.oleEditInfo.getSord().setParentId(value);
	}

}
