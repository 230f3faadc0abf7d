/*
 * Reads and writes the yes/no condition string of the node in globals.oleSelectedWFNode, fetched
 * on every call.
 */
package de.brivetor.client.compatibility;

class NodeYesNoCondition implements Property<String> {
    private final Globals globals;

    NodeYesNoCondition(Globals globals) {
        this.globals = globals;
    }

    public String get() {
        return globals.oleSelectedWFNode.getYesNoCondition();
    }

    public void set(String value) {
        globals.oleSelectedWFNode.setYesNoCondition(value);
    }
}
