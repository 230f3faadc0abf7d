/*
 * A read-only property giving the id of the node in globals.oleSelectedWFNode; set throws
 * UnsupportedOperationException.
 */
package de.brivetor.client.compatibility;

class NodeId implements Property<Integer> {
    private final Globals globals;

    NodeId(Globals globals) {
        this.globals = globals;
    }

    public Integer get() {
        return globals.oleSelectedWFNode.getId();
    }

    public void set(Integer value) {
        throw new UnsupportedOperationException();
    }
}
