/*
 * Creates an empty marker file named elo.lock in the checkout directory when it is not there yet.
 * An IOException is only logged, so the caller gets no sign that creation failed.
 */
package de.brivetor.client.compatibility;

import java.io.File;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class LockFile {

    private static final Log logger = LogFactory.getLog(LockFile.class);

    private final File checkoutDir;

    LockFile(File checkoutDir) {
        this.checkoutDir = checkoutDir;
    }
    
    void create() {
        File lockFile = new File(checkoutDir, "elo.lock");
        if(!lockFile.exists()) {
            try {
                lockFile.createNewFile();

            } catch (IOException e) {
                logger.warn(e);
            }
        }
    }
}
