/*
 * Reads and writes the type of the node in globals.oleSelectedWFNode, passing the Integer through
 * unchanged.
 */
package de.brivetor.client.compatibility;

class NodeType implements Property<Integer> {
    private final Globals globals;

    NodeType(Globals globals) {
        this.globals = globals;
    }

    public Integer get() {
        return globals.oleSelectedWFNode.getType();
    }

    public void set(Integer value) {
        globals.oleSelectedWFNode.setType(value);
    }
}
