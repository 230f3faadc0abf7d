/*
 * Exposes the user-terminate value of the currently selected workflow node as a read-write string
 * property; the node in Globals must be set before get or set is called.
 */
package de.brivetor.client.compatibility;

class UserTerminate implements Property<String> {
    private Globals globals;

    UserTerminate(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.oleSelectedWFNode.getUserTerminate();
    }

    @Override
    public void set(String value) {
        globals.oleSelectedWFNode.setUserTerminate(value);
    }
}
