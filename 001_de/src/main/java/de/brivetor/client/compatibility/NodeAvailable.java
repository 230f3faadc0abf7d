/*
 * A read-only indicator: 1 when globals.oleWFDiagram is set and 0 when it is null; set throws
 * UnsupportedOperationException.
 */
package de.brivetor.client.compatibility;

class NodeAvailable implements Property<Integer> {
    private final Globals globals;

    NodeAvailable(Globals globals) {
        this.globals = globals;
    }

    public Integer get() {
        return globals.oleWFDiagram != null ? 1 : 0;
    }

    public void set(Integer value) {
        throw new UnsupportedOperationException();
    }
}
