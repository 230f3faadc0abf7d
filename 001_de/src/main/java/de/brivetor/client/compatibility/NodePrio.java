/*
 * Reads and writes the priority of the diagram in globals.oleWFDiagram rather than that of the
 * selected node.
 */
package de.brivetor.client.compatibility;

class NodePrio implements Property<Integer> {
    private final Globals globals;

    NodePrio(Globals globals) {
        this.globals = globals;
    }

    public Integer get() {
        return globals.oleWFDiagram.getPrio();
    }

    public void set(Integer value) {
        globals.oleWFDiagram.setPrio(value);
    }
}
