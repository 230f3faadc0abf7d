/*
 * Exposes the indexed note's object id string as an Integer, converting in both directions.
 */
package de.brivetor.client.compatibility;

class NoteParentId implements Property<Integer> {
    private final Globals globals;

    NoteParentId(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        String objId = globals.getIndexedNote().getObjId();
        // parseInt throws NumberFormatException for a null or non-numeric object id; for example,
        // "42" reads as 42.
        return Integer.parseInt(objId);
    }

    @Override
    public void set(Integer value) {
        String objId = Integer.toString(value);
        globals.getIndexedNote().setObjId(objId);
    }
}
