/*
 * Hashes either a literal string or a file's contents with the given HashFunction and wraps the
 * hash as a BStr. Input prefixed with "##" is hashed as text, and any other input is opened as a
 * file path. An I/O failure is logged and turns into the shared ERROR value.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ChecksumComputer {
    private static final Log logger = LogFactory.getLog(ChecksumComputer.class);
    /**
     * One empty BStr instance returned for every failed file hash.
     */
    private static final BStr ERROR = new BStr();

    private final HashFunction hashFunction;

    ChecksumComputer(HashFunction hashFunction) {
        this.hashFunction = hashFunction;
    }

    public BStr execute(String fileName) {
        if (isStringHash(fileName)) {
            // For "##abc", substring(2) hashes only "abc", so the marker is not part of the hash.
            return new BStr(hashFunction.computeHash(fileName.substring(2)));
        } else {
            try {
                return fileHash(fileName);
            } catch (IOException e) {
                logger.warn(e);
                return ERROR;
            }
        }
    }
    
    private BStr fileHash(String fileName) throws IOException {
        InputStream is = null;
        String result = null;
        try {
            is = new FileInputStream(fileName);
            result = hashFunction.computeHash(is);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException exc) {
                    logger.warn("error closing stream:", exc);
                }
            }
        }
        return new BStr(result);
    }

    private boolean isStringHash(String fileName) {
        return fileName.startsWith("##");
    }
}
