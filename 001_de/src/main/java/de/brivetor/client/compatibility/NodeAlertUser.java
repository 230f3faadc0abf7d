/*
 * Reads and writes the time limit user id of the diagram in globals.oleWFDiagram, fetched anew on
 * every get and set.
 */
package de.brivetor.client.compatibility;

class NodeAlertUser implements Property<Integer> {
    private final Globals globals;

    NodeAlertUser(Globals globals) {
        this.globals = globals;
    }

    public Integer get() {
        return globals.oleWFDiagram.getTimeLimitUserId();
    }

    public void set(Integer value) {
        globals.oleWFDiagram.setTimeLimitUserId(value);
    }
}
