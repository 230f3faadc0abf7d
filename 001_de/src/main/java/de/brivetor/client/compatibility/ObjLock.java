/*
 * Read-only view of the current sord's lock id; set always throws UnsupportedOperationException.
 */
package de.brivetor.client.compatibility;

class ObjLock implements Property<Integer> {

	private final Globals globals;

	ObjLock(Globals globals) {
		this.globals = globals;
	}

	@Override
	public Integer get() {
		return globals.oleEditInfo.getSord().getLockId();
	}

	@Override
	public void set(Integer value) {
		throw new UnsupportedOperationException();
	}

}
