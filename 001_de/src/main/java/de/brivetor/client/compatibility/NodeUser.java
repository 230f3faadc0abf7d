/*
 * Reads and writes the user id of the node in globals.oleSelectedWFNode; NodeDepartment reads the
 * same value.
 */
package de.brivetor.client.compatibility;

class NodeUser implements Property<Integer> {
    private final Globals globals;

    NodeUser(Globals globals) {
        this.globals = globals;
    }

    public Integer get() {
        return globals.oleSelectedWFNode.getUserId();
    }

    public void set(Integer value) {
        globals.oleSelectedWFNode.setUserId(value);
    }
}
