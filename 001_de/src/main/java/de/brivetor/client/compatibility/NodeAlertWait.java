/*
 * Reads and writes the time limit of the selected node, unlike NodeAlertFromBegin, which uses the
 * diagram's limit.
 */
package de.brivetor.client.compatibility;

class NodeAlertWait implements Property<Integer> {
    private final Globals globals;

    NodeAlertWait(Globals globals) {
        this.globals = globals;
    }

    public Integer get() {
        return globals.oleSelectedWFNode.getTimeLimit();
    }

    public void set(Integer value) {
        globals.oleSelectedWFNode.setTimeLimit(value);
    }
}
