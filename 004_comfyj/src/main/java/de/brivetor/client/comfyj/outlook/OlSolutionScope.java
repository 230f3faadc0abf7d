/*
 * Holds whether a solution is hidden in (0) or shown in (1) the default modules, as a typed COM
 * enumeration parameter; clone rebuilds it as the same subclass.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OlSolutionScope extends ComEnumeration {

    public OlSolutionScope() {
    }

    public OlSolutionScope(long value) {
        super(value);
    }

    public OlSolutionScope(IntegerParameter parameter) {
        super(parameter);
    }

    public Object clone() {
        return new OlSolutionScope(this);
    }

    public static final int olHideInDefaultModules = 0;
    public static final int olShowInDefaultModules = 1;
}
