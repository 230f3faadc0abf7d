/*
 * Exposes the object id that the reminder in globals.oleReminder refers to; set unboxes its
 * argument, so null throws NullPointerException.
 */
package de.brivetor.client.compatibility;

class WvParent implements Property<Integer> {

    private final Globals globals;

    WvParent(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.oleReminder.getObjId();
    }

    @Override
    public void set(Integer value) {
        globals.oleReminder.setObjId(value.intValue());
    }
}
