/*
 * Reads and writes the onExit value of the node in globals.oleSelectedWFNode, fetched on each
 * call.
 */
package de.brivetor.client.compatibility;

class NodeTerminateScript implements Property<String> {
    private final Globals globals;

    NodeTerminateScript(Globals globals) {
        this.globals = globals;
    }

    public String get() {
        return globals.oleSelectedWFNode.getOnExit();
    }

    public void set(String value) {
        globals.oleSelectedWFNode.setOnExit(value);
    }
}
