package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class DoEditObjectExMinimize {

    private final int minimize;
    private final Globals globals;
    /**
     * Initialisierung.
     *
     * @param minimize 1, falls das Hauptfenster minimiert werden soll.
     * @param globals Daten des Clients.
     */
    DoEditObjectExMinimize(final Int32 minimize, final Globals globals) {
        this.minimize = (int)minimize.getValue();
        this.globals = globals;
    }

    void execute() {
        if (isMinimize()) {
            globals.workspace.getFrame().setState(java.awt.Frame.ICONIFIED);
        }
    }

    private boolean isMinimize() {
        // Only exactly 1 minimizes; any other value, including 2, does nothing.
        return minimize == 1;
    }
}
