/*
 * Computes an MD5 hex digest for a named file by passing itself to ChecksumComputer as the
 * HashFunction; ChecksumComputer calls back into one of the two computeHash overloads, and both
 * delegate to Commons Codec DigestUtils.md5Hex.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.digest.DigestUtils;

class GetMD5Hash implements HashFunction {
    private final String fileName;


    GetMD5Hash(BStr sFileName) {
        this.fileName = sFileName.getValue();
    }


    BStr execute() {
        return new ChecksumComputer(this).execute(fileName);
    }


    @Override
    public String computeHash(InputStream input) throws IOException {
        return DigestUtils.md5Hex(input);
    }


    @Override
    public String computeHash(String input) {
        return DigestUtils.md5Hex(input);
    }
}
