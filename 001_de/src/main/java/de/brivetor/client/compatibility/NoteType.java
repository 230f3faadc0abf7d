/*
 * Reads and writes the type of the note returned by globals.getIndexedNote(), passing the Integer
 * through unchanged in both directions.
 */
package de.brivetor.client.compatibility;

class NoteType implements Property<Integer> {
    private final Globals globals;

    NoteType(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.getIndexedNote().getType();
    }

    @Override
    public void set(Integer value) {
        globals.getIndexedNote().setType(value);
    }
}
