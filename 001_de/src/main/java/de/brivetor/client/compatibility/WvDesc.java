/*
 * Reads and writes the description of whichever reminder globals.oleReminder holds at the time of
 * each call.
 */
package de.brivetor.client.compatibility;

class WvDesc implements Property<String> {

    private final Globals globals;

    WvDesc(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.oleReminder.getDesc();

    }

    @Override
    public void set(String value) {
        globals.oleReminder.setDesc(value);
    }

}
