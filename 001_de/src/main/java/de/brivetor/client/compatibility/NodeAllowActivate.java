/*
 * Maps the selected node's allowActivate flag to 1 or 0.
 */
package de.brivetor.client.compatibility;

class NodeAllowActivate implements Property<Integer> {
    private final Globals globals;

    NodeAllowActivate(Globals globals) {
        this.globals = globals;
    }

    public Integer get() {
        return globals.oleSelectedWFNode.isAllowActivate() ?  1 : 0;
    }

    public void set(Integer value) {
        // Only exactly 1 turns the flag on; 0, 2 or -1 all turn it off, and a null value throws on
        // unboxing.
        globals.oleSelectedWFNode.setAllowActivate(value == 1);
    }
}
