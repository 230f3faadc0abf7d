/*
 * Exposes an Integer color property as an Int32 property through IntWrapper. EnsureColorInfo runs
 * before every get and set, so the shared color info is prepared before the wrapped property
 * touches it.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class ColorInfoIntWrapper implements Property<Int32> {

    private final Globals globals;
    private final Property<Int32> property;

    ColorInfoIntWrapper(Property<Integer> property, Globals globals) {
        this.property= new IntWrapper(property);
        this.globals = globals;
    }

    @Override
    public Int32 get() {
        new EnsureColorInfo(globals).ensureColorInfo();
        return property.get();
    }

    @Override
    public void set(Int32 value) {
        new EnsureColorInfo(globals).ensureColorInfo();
        property.set(value);
    }
}
