/*
 * Reads and writes the creation date of the reminder in globals.oleReminder as an ISO string,
 * looking the reminder up again on each call.
 */
package de.brivetor.client.compatibility;

class WvCreateDate implements IsoDateProperty {

    private final Globals globals;

    WvCreateDate(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.oleReminder.getCreateDateIso();
    }

    @Override
    public void set(String value) {
        globals.oleReminder.setCreateDateIso(value);
    }
}
