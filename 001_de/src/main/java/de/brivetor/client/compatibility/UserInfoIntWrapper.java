/*
 * Exposes an Integer user property as Int32 through IntWrapper. It calls EnsureOleUserInfo before
 * every get and set, so the delegate always works on the shared oleUserInfo.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class UserInfoIntWrapper implements Property<Int32> {
    private Property<Int32> property;
    private Globals globals;

    UserInfoIntWrapper(Property<Integer> property, Globals globals) {
        this.property = new IntWrapper(property);
        this.globals = globals;
    }

    @Override
    public Int32 get() {
        new EnsureOleUserInfo(globals).ensureOleUserInfo();
        return property.get();
    }

    @Override
    public void set(Int32 value) {
        new EnsureOleUserInfo(globals).ensureOleUserInfo();
        property.set(value);
    }
}
