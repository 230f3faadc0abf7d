/*
 * Returns the archive name from the workspace's current connection info.
 */
package de.brivetor.client.compatibility;

class GetArcName {
    private final Globals globals;

    GetArcName(Globals globals) {
        this.globals = globals;
    }

    String getArcName() {
        return globals.workspace.getConnectionInfo().getArchiveName();
    }
}
