/*
 * Read-only property giving the attachment id of the sord in the shared edit info; set always
 * throws UnsupportedOperationException.
 */
package de.brivetor.client.compatibility;

class AttId implements Property<Integer> {
	private final Globals globals;

	AttId(Globals globals) {
		this.globals = globals;
	}

	@Override
	public Integer get() {
		return globals.oleEditInfo.getSord().getAtt();
	}

	@Override
	public void set(Integer value) {
		throw new UnsupportedOperationException();
	}
}
