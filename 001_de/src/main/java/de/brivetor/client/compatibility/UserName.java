/*
 * Reads and writes the name of the shared oleUserInfo as a String property, storing the value
 * unchanged.
 */
package de.brivetor.client.compatibility;

/**
 * GUser.Svc
 */
class UserName implements Property<String> {
    private final Globals globals;

    UserName(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        return globals.oleUserInfo.getName();
    }

    @Override
    public void set(String value) {
        globals.oleUserInfo.setName(value);
    }
}
