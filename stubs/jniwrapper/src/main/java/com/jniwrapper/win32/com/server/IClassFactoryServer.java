// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.server;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IClassFactory;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.IID;

/**
 * Serves a Java class to COM through a class factory. The factory itself is a native object, so
 * without a COM host createIClassFactory and createInstance fail with E_NOTIMPL.
 */
public class IClassFactoryServer {
    private final Class<?> serverClass;
    private final Map<Class<?>, CoInterfaceVTBL> interfaces = new LinkedHashMap<>();
    private final LinkedList<Object> instances = new LinkedList<>();
    private Class<?> defaultInterface;

    public IClassFactoryServer(Class<?> serverClass) {
        this.serverClass = serverClass;
    }

    /** Serves the interface through the given table on each created object. */
    public void registerInterface(Class<?> type, CoInterfaceVTBL table) {
        interfaces.put(type, table);
    }

    public void setDefaultInterface(Class<?> type) {
        defaultInterface = type;
    }

    /** The server objects created so far, newest first. */
    public LinkedList<Object> getInstances() {
        return instances;
    }

    public IClassFactory createIClassFactory() throws ComException {
        throw noHost();
    }

    /** Creates a server object and hands its interface iid to result. */
    public void createInstance(IUnknown outer, IID iid, IUnknown result) throws ComException {
        throw noHost();
    }

    private ComException noHost() {
        return new ComException(ComException.E_NOTIMPL, "No COM host to serve " + serverClass.getName());
    }
}
