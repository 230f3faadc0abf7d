/*
 * Holds how a storage item is identified, by subject (0), entry ID (1) or message class (2), as a
 * typed COM enumeration parameter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlStorageIdentifierType extends ComEnumeration {

    public OlStorageIdentifierType() {
    }

    public OlStorageIdentifierType(long value) {
        super(value);
    }

    public OlStorageIdentifierType(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlStorageIdentifierType(this);
    }

    public static final int olIdentifyBySubject = 0;
    public static final int olIdentifyByEntryID = 1;
    public static final int olIdentifyByMessageClass = 2;
}
