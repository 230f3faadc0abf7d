/*
 * Read-only property giving the owner name of the current workflow diagram; set always throws
 * UnsupportedOperationException, and get needs the diagram to be present.
 */
package de.brivetor.client.compatibility;

/**
 * Represents oleUserInterface.WFOwner.
 */
class WFOwner implements Property<String> {
    private final Globals globals;

    WFOwner(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.oleWFDiagram.getOwnerName();
    }

    @Override
    public void set(String value) {
        throw new UnsupportedOperationException();
    }
}
