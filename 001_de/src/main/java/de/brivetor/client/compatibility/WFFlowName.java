/*
 * Reads and writes the name of the current workflow diagram held in Globals; the diagram must be
 * present, or both calls throw NullPointerException.
 */
package de.brivetor.client.compatibility;

/**
 * The JavaControl used the WFDiagram.
 */
class WFFlowName implements Property<String> {
    private final Globals globals;

    WFFlowName(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.oleWFDiagram.getName();
    }

    @Override
    public void set(String value) {
        globals.oleWFDiagram.setName(value);
    }
}
