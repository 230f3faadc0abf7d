/*
 * Maps the current sord's deleted flag to an integer: get returns 1 or 0, and set treats any
 * nonzero value as deleted.
 */
package de.brivetor.client.compatibility;

class ObjStatus implements Property<Integer> {

	private final Globals globals;

	ObjStatus(Globals globals) {
		this.globals = globals;
	}

	@Override
	public Integer get() {
		return globals.oleEditInfo.getSord().isDeleted() ? 1 : 0;
	}

	@Override
	public void set(Integer value) {
		globals.oleEditInfo.getSord().setDeleted(value != 0);
	}

}
