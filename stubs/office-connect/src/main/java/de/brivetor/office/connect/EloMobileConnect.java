// Stand-in for de.brivetor.office.connect.EloMobileConnect: the server that phones with the mobile app reach over the LAN; no phone can reach this one.
package de.brivetor.office.connect;

import java.io.File;

/**
 * Keeps the client callback and the folder for received files; {@link #start()} opens no port,
 * so no device ever connects and nothing is received.
 */
public class EloMobileConnect {
    private final EloInterface client;
    private final File tempDir;
    private volatile boolean started;

    public EloMobileConnect(EloInterface client, File tempDir) {
        this.client = client;
        this.tempDir = tempDir;
    }

    public void start() {
        started = true;
    }

    public void close() {
        started = false;
    }

    @Override
    public String toString() {
        return "EloMobileConnect[" + tempDir + ", " + client + (started ? ", started" : "") + "]";
    }
}
