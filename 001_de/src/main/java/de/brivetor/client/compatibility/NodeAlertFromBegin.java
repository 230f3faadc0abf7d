/*
 * Reads and writes the time limit of the diagram in globals.oleWFDiagram, not that of the selected
 * node, fetched again on each call.
 */
package de.brivetor.client.compatibility;

class NodeAlertFromBegin implements Property<Integer> {
    private final Globals globals;

    NodeAlertFromBegin(Globals globals) {
        this.globals = globals;
    }

    public Integer get() {
        return globals.oleWFDiagram.getTimeLimit();
    }

    public void set(Integer value) {
        globals.oleWFDiagram.setTimeLimit(value);
    }
}
