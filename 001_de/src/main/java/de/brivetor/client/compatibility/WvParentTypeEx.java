/*
 * Reads and writes the object type of the reminder unchanged, without the document mapping that
 * WvParentType applies.
 */
package de.brivetor.client.compatibility;

class WvParentTypeEx implements Property<Integer> {

    private final Globals globals;

    WvParentTypeEx(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.oleReminder.getObjType();
    }

    @Override
    public void set(Integer value) {
        globals.oleReminder.setObjType(value.intValue());
    }
}
