/*
 * Read-only property giving the name of the first node of the current workflow diagram, with no
 * null or empty checks, so a missing diagram or node throws.
 */
package de.brivetor.client.compatibility;

/**
 * Represents oleUserInterface.WFName.
 */
class WFName implements Property<String> {
    private final Globals globals;

    WFName(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.oleWFDiagram.getNodes()[0].getName();
    }

    @Override
    public void set(String value) {
        throw new UnsupportedOperationException();
    }
}
