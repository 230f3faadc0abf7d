/*
 * Reads tokens through Tokener and passes each one to Utils.parseStringToInt to return it as an
 * int. The overload with delim switches the delimiters first, and they stay switched for later
 * calls.
 */
package com.sysalor.utils;

public class IntTokener extends Tokener {
    public IntTokener(String str) {
        super(str);
    }

    public IntTokener(String str, String delim) {
        super(str, delim);
    }

    public IntTokener(String str, String delim, boolean returnTokens) {
        super(str, delim, returnTokens);
    }

    public int nextIntToken() {
        return Utils.parseStringToInt(nextToken());
    }

    public int nextIntToken(String delim) {
        return Utils.parseStringToInt(nextToken(delim));
    }
}
