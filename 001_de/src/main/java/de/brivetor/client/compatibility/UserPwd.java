/*
 * Write-only password property: set stores the value into oleUserInfo, while get always throws
 * UnsupportedOperationException, so callers must not read it.
 */
package de.brivetor.client.compatibility;

/**
 * PwUser.Svc
 */
class UserPwd implements Property<String> {
    private final Globals globals;

    UserPwd(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(String value) {
        globals.oleUserInfo.setPwd(value);
    }
}
