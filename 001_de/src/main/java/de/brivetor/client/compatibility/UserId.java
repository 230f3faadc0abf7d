/*
 * Reads and writes the id of the shared oleUserInfo as an Integer property, with no validation of
 * the value.
 */
package de.brivetor.client.compatibility;

/**
 * GUser.Svc
 */
class UserId implements Property<Integer> {
    private final Globals globals;

    UserId(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.oleUserInfo.getId();
    }

    @Override
    public void set(Integer value) {
        globals.oleUserInfo.setId(value);
    }
}
