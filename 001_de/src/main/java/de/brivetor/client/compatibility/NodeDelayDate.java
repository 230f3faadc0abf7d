/*
 * An ISO date property that reads and writes the delay date of the node currently in
 * globals.oleSelectedWFNode.
 */
package de.brivetor.client.compatibility;

class NodeDelayDate implements IsoDateProperty {
    private final Globals globals;

    NodeDelayDate(Globals globals) {
        this.globals = globals;
    }

    public String get() {
        return globals.oleSelectedWFNode.getDelayDateIso();
    }

    public void set(String value) {
        globals.oleSelectedWFNode.setDelayDateIso(value);
    }
}
