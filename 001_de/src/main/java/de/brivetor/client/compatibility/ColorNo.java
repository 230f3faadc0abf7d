/*
 * Property that reads and writes the id of the shared color info in globals, exchanging it as a
 * boxed Integer.
 */
package de.brivetor.client.compatibility;

class ColorNo implements Property<Integer> {
    private final Globals globals;

    ColorNo(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.oleColorInfo.getId();
    }

    @Override
    public void set(Integer value) {
        globals.oleColorInfo.setId(value);
    }
}
