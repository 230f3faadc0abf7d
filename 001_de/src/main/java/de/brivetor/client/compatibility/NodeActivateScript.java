/*
 * Reads and writes the onEnter value of globals.oleSelectedWFNode, fetching the node from globals
 * on every call rather than at construction.
 */
package de.brivetor.client.compatibility;

class NodeActivateScript implements Property<String> {
    private final Globals globals;

    NodeActivateScript(Globals globals) {
        this.globals = globals;
    }

    public String get() {
        return globals.oleSelectedWFNode.getOnEnter();
    }

    public void set(String value) {
        globals.oleSelectedWFNode.setOnEnter(value);
    }
}
