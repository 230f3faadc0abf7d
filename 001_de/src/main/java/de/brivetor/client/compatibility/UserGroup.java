/*
 * Exposes the type of oleUserInfo as a 0/1 group flag.
 */
package de.brivetor.client.compatibility;

/**
 * GrUser.Svc
 */
class UserGroup implements Property<Integer> {
    private final Globals globals;

    UserGroup(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return isGroup() ? 1 : 0;
    }

    @Override
    public void set(Integer value) {
        globals.oleUserInfo.setType(userType(value));
    }

    // type 0 is a group, type 1 a user
    private boolean isGroup() {
        return globals.oleUserInfo.getType() == 0;
    }

    private int userType(Integer value) {
        // Any nonzero value means group and stores type 0; only 0 stores type 1, so set(5)
        // followed by get() returns 1.
        return value != 0 ? 0 : 1;
    }
}
