/*
 * Gets and sets the shared oleObjInfo value in Globals directly, without touching the edit info.
 */
package de.brivetor.client.compatibility;

class ObjInfo implements Property<Integer> {

	private final Globals globals;

	ObjInfo(Globals globals) {
		this.globals = globals;
	}

	@Override
	public Integer get() {
		return globals.oleObjInfo;
	}

	@Override
	public void set(Integer value) {
		globals.oleObjInfo = value;
	}

}
