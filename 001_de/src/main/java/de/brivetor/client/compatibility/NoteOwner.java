/*
 * Reads and writes the owner id of the indexed note.
 */
package de.brivetor.client.compatibility;

class NoteOwner implements Property<Integer> {
    private final Globals globals;

    NoteOwner(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.getIndexedNote().getOwnerId();
    }

    @Override
    public void set(Integer value) {
        globals.getIndexedNote().setOwnerId(value);
        // The owner name is cleared so that it cannot disagree with the new owner id.
        globals.getIndexedNote().setOwnerName(null);
    }
}
