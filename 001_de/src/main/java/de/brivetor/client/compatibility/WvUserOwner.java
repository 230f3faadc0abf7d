/*
 * Reads and writes the receiver id of the reminder. set also empties the receiver name, so no name
 * from an earlier receiver stays with the new id.
 */
package de.brivetor.client.compatibility;

class WvUserOwner implements Property<Integer> {

    private final Globals globals;

    WvUserOwner(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.oleReminder.getReceiverId();
    }

    @Override
    public void set(Integer value) {
        globals.oleReminder.setReceiverId(value.intValue());
        globals.oleReminder.setReceiverName("");
    }
}
