// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.automation;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

/**
 * Calls automation members by name. Without a COM host no object can be reached, so every call
 * fails with E_POINTER.
 */
public class Automation {
    private final IUnknown object;

    public Automation(IUnknown object) {
        this.object = object;
    }

    public Object invoke(String name, Parameter argument) throws ComException {
        return invoke(name, new Object[] {argument});
    }

    public Object invoke(String name, Object[] arguments) throws ComException {
        throw noObject(object, name);
    }

    public static Object getDispatchProperty(IDispatch object, String name, Parameter[] arguments, Class<?> resultType)
            throws ComException {
        throw noObject(object, name);
    }

    public static void setDispatchProperty(IDispatch object, String name, Parameter[] arguments) throws ComException {
        throw noObject(object, name);
    }

    public static Object invokeDispatch(IDispatch object, String name, Parameter[] arguments, Class<?> resultType)
            throws ComException {
        throw noObject(object, name);
    }

    private static ComException noObject(IUnknown object, String name) {
        return new ComException(ComException.E_POINTER, "Automation call " + name + ": no COM object attached");
    }
}
