/*
 * Adapts a String color property to BStr through BStrWrapper. EnsureColorInfo runs before each
 * read or write, so the shared color info is in place before the wrapped property uses it.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

class ColorInfoWrapper implements Property<BStr> {
    private final Property<BStr> property;
    private final Globals globals;

    ColorInfoWrapper(Property<String> property, Globals globals) {
        this.property = new BStrWrapper(property);
        this.globals = globals;
    }

    @Override
    public BStr get() {
        new EnsureColorInfo(globals).ensureColorInfo();
        return property.get();
    }

    @Override
    public void set(BStr value) {
        new EnsureColorInfo(globals).ensureColorInfo();
        property.set(value);
    }
}
