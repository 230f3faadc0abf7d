/*
 * Reads and writes the desc field of the note returned by globals.getIndexedNote(), which is
 * fetched on each call.
 */
package de.brivetor.client.compatibility;

class NoteText implements Property<String> {
    private final Globals globals;

    NoteText(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.getIndexedNote().getDesc();
    }

    @Override
    public void set(String value) {
        globals.getIndexedNote().setDesc(value);
    }
}
