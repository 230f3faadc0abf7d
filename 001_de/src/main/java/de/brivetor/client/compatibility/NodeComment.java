/*
 * Reads and writes the comment of the node held in globals.oleSelectedWFNode at the moment of each
 * call.
 */
package de.brivetor.client.compatibility;

class NodeComment implements Property<String> {
    private final Globals globals;

    NodeComment(Globals globals) {
        this.globals = globals;
    }

    public String get() {
        return globals.oleSelectedWFNode.getComment();
    }

    public void set(String value) {
        globals.oleSelectedWFNode.setComment(value);
    }
}
