/*
 * A read-only ISO date property giving the exit date of the selected node; set throws
 * UnsupportedOperationException.
 */
package de.brivetor.client.compatibility;

class NodeTerminationDate implements IsoDateProperty {
    private final Globals globals;

    NodeTerminationDate(Globals globals) {
        this.globals = globals;
    }

    public String get() {
        return globals.oleSelectedWFNode.getExitDateIso();
    }

    public void set(String value) {
        throw new UnsupportedOperationException();
    }
}
