/*
 * Holds a sharing provider code as a typed COM enumeration parameter. The eight codes run 0 to 7
 * without gaps, with 0 for unknown. An int constant such as olProviderSharePoint (5) becomes an
 * instance through the long constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlSharingProvider extends ComEnumeration {

    public OlSharingProvider() {
    }

    public OlSharingProvider(long value) {
        super(value);
    }

    public OlSharingProvider(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlSharingProvider(this);
    }

    public static final int olProviderUnknown = 0;
    public static final int olProviderExchange = 1;
    public static final int olProviderWebCal = 2;
    public static final int olProviderPubCal = 3;
    public static final int olProviderICal = 4;
    public static final int olProviderSharePoint = 5;
    public static final int olProviderRSS = 6;
    public static final int olProviderFederate = 7;
}
