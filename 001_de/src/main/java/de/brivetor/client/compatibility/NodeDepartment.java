/*
 * A read-only property returning the selected node's user id, the same value NodeUser reads; set
 * throws UnsupportedOperationException.
 */
package de.brivetor.client.compatibility;

class NodeDepartment implements Property<Integer> {

    private final Globals globals;

    NodeDepartment(Globals globals) {
        this.globals = globals;
    }

    public Integer get() {
        return globals.oleSelectedWFNode.getUserId();
    }

    public void set(Integer value) {
        throw new UnsupportedOperationException();
    }
}
