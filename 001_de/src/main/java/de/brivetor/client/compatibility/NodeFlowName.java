/*
 * A read-only property returning the name of the diagram in globals.oleWFDiagram; writes throw
 * UnsupportedOperationException.
 */
package de.brivetor.client.compatibility;

class NodeFlowName implements Property<String> {
    private final Globals globals;

    NodeFlowName(Globals globals) {
        this.globals = globals;
    }

    public String get() {
        return globals.oleWFDiagram.getName();
    }

    public void set(String value) {
        throw new UnsupportedOperationException();
    }
}
