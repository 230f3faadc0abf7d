/*
 * Computes a SHA-256 hex digest for a named file by passing itself to ChecksumComputer as the
 * HashFunction; ChecksumComputer calls back into one of the two computeHash overloads, and both
 * delegate to DigestUtils.sha256Hex.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.digest.DigestUtils;

class GetSHA256Hash implements HashFunction {
    private final String fileName;


    GetSHA256Hash(BStr sFileName) {
        this.fileName = sFileName.getValue();
    }


    public BStr execute() {
        return new ChecksumComputer(this).execute(fileName);
    }


    @Override
    public String computeHash(InputStream input) throws IOException {
        return DigestUtils.sha256Hex(input);
    }


    @Override
    public String computeHash(String input) {
        return DigestUtils.sha256Hex(input);
    }
}
