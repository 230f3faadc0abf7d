/*
 * Reports 2 when globals.oleIsWFNodeExit is set and 1 otherwise; the value is read-only, so set
 * throws UnsupportedOperationException.
 */
package de.brivetor.client.compatibility;

class NodeAction implements Property<Integer> {
    private final Globals globals;

    NodeAction(Globals globals) {
        this.globals = globals;
    }

    public Integer get() {
        return globals.oleIsWFNodeExit? 2 : 1;
    }

    public void set(Integer value) {
        throw new UnsupportedOperationException();
    }
}
