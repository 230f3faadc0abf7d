/*
 * Passes reads and writes of the parent id straight to Globals.oleUserInfo, looked up on each
 * call, so a replaced info object is seen.
 */
package de.brivetor.client.compatibility;

/**
 * The parent (superior) of the user in oleUserInfo.
 */
class UserParent implements Property<Integer> {
    private final Globals globals;

    UserParent(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.oleUserInfo.getParent();
    }

    @Override
    public void set(Integer value) {
        globals.oleUserInfo.setParent(value);
    }
}
