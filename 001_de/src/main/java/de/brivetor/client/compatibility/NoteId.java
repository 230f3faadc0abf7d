/*
 * Reads and writes the id of the note returned by globals.getIndexedNote(), fetched again on every
 * get and set.
 */
package de.brivetor.client.compatibility;

class NoteId implements Property<Integer> {
    private final Globals globals;

    NoteId(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.getIndexedNote().getId();
    }

    @Override
    public void set(Integer value) {
        globals.getIndexedNote().setId(value);
    }
}
