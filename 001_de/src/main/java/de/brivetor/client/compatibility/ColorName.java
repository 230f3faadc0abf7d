/*
 * Property over the shared color info's name. get returns the display name while set writes the
 * name, so a value read may differ from the value last written.
 */
package de.brivetor.client.compatibility;

class ColorName implements Property<String> {

    private final Globals globals;

    ColorName(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.oleColorInfo.getDisplayName();
    }

    @Override
    public void set(String value) {
        globals.oleColorInfo.setName(value);
    }
}
