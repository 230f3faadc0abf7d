/*
 * Exposes a String user property as BStr through BStrWrapper. It runs EnsureOleUserInfo before
 * each read and write, so the delegate always works on the shared oleUserInfo.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

class UserInfoWrapper implements Property<BStr> {
    private final Property<BStr> property;
    private final Globals globals;

    UserInfoWrapper(Property<String> property, Globals globals) {
        this.property = new BStrWrapper(property);
        this.globals = globals;
    }

    @Override
    public BStr get() {
        new EnsureOleUserInfo(globals).ensureOleUserInfo();
        return property.get();
    }

    @Override
    public void set(BStr value) {
        new EnsureOleUserInfo(globals).ensureOleUserInfo();
        property.set(value);
    }
}
