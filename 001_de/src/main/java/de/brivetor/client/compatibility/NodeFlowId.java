/*
 * A read-only property returning the id of the diagram in globals.oleWFDiagram; set throws
 * UnsupportedOperationException.
 */
package de.brivetor.client.compatibility;

class NodeFlowId implements Property<Integer> {
    private final Globals globals;

    NodeFlowId(Globals globals) {
        this.globals = globals;
    }

    public Integer get() {
        return globals.oleWFDiagram.getId();
    }

    public void set(Integer value) {
        throw new UnsupportedOperationException();
    }
}
