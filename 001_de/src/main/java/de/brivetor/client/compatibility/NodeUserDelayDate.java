package de.brivetor.client.compatibility;

/**
 * Read and write access, as an ISO string, to the user delay date of the selected node.
 */
class NodeUserDelayDate implements IsoDateProperty {
    private final Globals globals;

    NodeUserDelayDate(Globals globals) {
        this.globals = globals;
    }

    public String get() {
        return globals.oleSelectedWFNode.getUserDelayDateIso();
    }

    public void set(String value) {
        globals.oleSelectedWFNode.setUserDelayDateIso(value);
    }
}
