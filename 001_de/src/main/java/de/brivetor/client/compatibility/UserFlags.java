/*
 * Reads and writes the flags of the shared oleUserInfo as an Integer property.
 */
package de.brivetor.client.compatibility;

/**
 * FlUser.Svc
 */
class UserFlags implements Property<Integer> {
    private final Globals globals;

    UserFlags(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.oleUserInfo.getFlags();
    }

    @Override
    public void set(Integer value) {
        // A non-admin can keep only bits they hold themselves: requesting 5 with own flags 4
        // stores 4. Bit 0 is always dropped, since a non-admin lacks it.
        int flags = value;
        if (!isAdmin())
            flags &= userFlags();
        globals.oleUserInfo.setFlags(flags);
    }

    private int userFlags() {
        return globals.workspace.getConnectionInfo().getLoginResult().getUser().getFlags();
    }

    // bit 0 of the logged-in user's flags marks an administrator
    private boolean isAdmin() {
        return (userFlags() & 1) != 0;
    }
}
