/*
 * Exposes the id of globals.oleReminder as an Integer property; set unboxes its argument, so a
 * null value throws NullPointerException.
 */
package de.brivetor.client.compatibility;

class WvIdent implements Property<Integer> {

    private final Globals globals;

    WvIdent(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.oleReminder.getId();
    }

    @Override
    public void set(Integer value) {
        globals.oleReminder.setId(value.intValue());
    }
}
