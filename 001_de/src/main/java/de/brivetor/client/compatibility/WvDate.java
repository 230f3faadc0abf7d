/*
 * Reads and writes the prompt date of globals.oleReminder as an ISO string, looking the reminder
 * up again on each call.
 */
package de.brivetor.client.compatibility;

class WvDate implements IsoDateProperty {

    private final Globals globals;

    WvDate(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.oleReminder.getPromptDateIso();
    }

    @Override
    public void set(String value) {
        globals.oleReminder.setPromptDateIso(value);
    }
}
