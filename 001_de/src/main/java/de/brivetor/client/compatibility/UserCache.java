/*
 * Clears the user cache held in the list cache of the workspace connection.
 */
package de.brivetor.client.compatibility;

class UserCache {
    private final Globals globals;

    UserCache(Globals globals) {
        this.globals = globals;
    }

    /**
     * ClearUserCache
     */
    void clear() {
        globals.workspace.getConnectionInfo().getListCache().clearUserCache();
    }
}
