/*
 * Reads and writes the name of the node in globals.oleSelectedWFNode, fetched again on every call.
 */
package de.brivetor.client.compatibility;

class NodeName implements Property<String> {
    private final Globals globals;


    NodeName(Globals globals) {
        this.globals = globals;
    }

    public String get() {
        return globals.oleSelectedWFNode.getName();
    }

    public void set(String value) {
        globals.oleSelectedWFNode.setName(value);
    }
}
