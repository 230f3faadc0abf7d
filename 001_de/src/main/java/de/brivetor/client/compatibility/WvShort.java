/*
 * Reads and writes the name of the reminder in globals.oleReminder, the same field that WriteWv
 * requires to be non-empty.
 */
package de.brivetor.client.compatibility;

class WvShort implements Property<String> {

    private final Globals globals;

    WvShort(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.oleReminder.getName();
    }

    @Override
    public void set(String value) {
        globals.oleReminder.setName(value);
    }

}
