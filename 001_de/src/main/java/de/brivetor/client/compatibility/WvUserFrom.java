/*
 * Reads and writes the sender id of the reminder. set also empties the sender name, so no name
 * from an earlier sender stays with the new id.
 */
package de.brivetor.client.compatibility;

class WvUserFrom implements Property<Integer> {

    private final Globals globals;

    WvUserFrom(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.oleReminder.getSenderId();
    }

    @Override
    public void set(Integer value) {
        globals.oleReminder.setSenderId(value.intValue());
        globals.oleReminder.setSenderName("");
    }
}
