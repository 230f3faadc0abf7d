/*
 * A read-only ISO date property that returns the enter date of the node in
 * globals.oleSelectedWFNode; setting it throws UnsupportedOperationException.
 */
package de.brivetor.client.compatibility;

class NodeActivateDate implements IsoDateProperty {
    private final Globals globals;

    NodeActivateDate(Globals globals) {
        this.globals = globals;
    }

    public String get() {
        return globals.oleSelectedWFNode.getEnterDateIso();
    }

    public void set(String value) {
        throw new UnsupportedOperationException();
    }
}
