/*
 * Property that reads and writes the RGB value of the shared color info in globals. Wrappers such
 * as ColorInfoIntWrapper run EnsureColorInfo before delegating here.
 */
package de.brivetor.client.compatibility;

class ColorInfo implements Property<Integer> {
    private final Globals globals;

    ColorInfo(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.oleColorInfo.getRGB();
    }

    @Override
    public void set(Integer value) {
        globals.oleColorInfo.setRGB(value);
    }
}
