// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.server;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import com.jniwrapper.win32.com.impl.IUnknownImpl;

/**
 * A Java object served to COM through IDispatch; its registered methods are called by name.
 */
public class IDispatchServer extends IUnknownImpl {
    private final Map<String, Method> methods = new LinkedHashMap<>();

    public IDispatchServer(CoClassMetaInfo metaInfo) {
    }

    /** Makes the methods of the interface callable by name. */
    public void registerMethods(Class<?> type) {
        for (Method method : type.getMethods()) {
            methods.putIfAbsent(method.getName().toLowerCase(java.util.Locale.ROOT), method);
        }
    }
}
