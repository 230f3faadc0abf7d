/*
 * Reads and writes the due date of globals.oleReminder as an ISO string, looking the reminder up
 * again on each call.
 */
package de.brivetor.client.compatibility;

class WvDueDate implements IsoDateProperty {

    private final Globals globals;

    WvDueDate(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.oleReminder.getDueDateIso();
    }

    @Override
    public void set(String value) {
        globals.oleReminder.setDueDateIso(value);
    }
}
