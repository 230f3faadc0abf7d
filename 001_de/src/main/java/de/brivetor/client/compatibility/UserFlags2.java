package de.brivetor.client.compatibility;

/**
 * FlUser2.Svc
 */
class UserFlags2 implements Property<Integer> {
    private final Globals globals;

    UserFlags2(Globals globals) {
        this.globals = globals;
    }

    @Override
    public Integer get() {
        return globals.oleUserInfo.getFlags2();
    }

    @Override
    public void set(Integer value) {
        // Non-admins can only set bits they hold themselves in their own flags2.
        int flags = value;
        if (!isAdmin())
            flags &= globals.workspace.getConnectionInfo().getLoginResult().getUser().getFlags2();
        globals.oleUserInfo.setFlags2(flags);
    }

    private int userFlags() {
        return globals.workspace.getConnectionInfo().getLoginResult().getUser().getFlags();
    }

    // bit 0 of the logged-in user's flags marks an administrator
    private boolean isAdmin() {
        return (userFlags() & 1) != 0;
    }
}
