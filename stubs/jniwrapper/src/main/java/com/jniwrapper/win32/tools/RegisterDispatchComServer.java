// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.tools;

import java.util.Vector;

import com.jniwrapper.win32.com.ComException;

/**
 * Writes and removes the registry entries that let COM start a Java server class. There is no
 * Windows registry here: both fail with E_NOTIMPL.
 */
public final class RegisterDispatchComServer {
    private RegisterDispatchComServer() {
    }

    /** Registers the server; problems that do not stop it are added to warnings. */
    public static void registerComServer(ComServerDescriptor descriptor, Vector<Object> warnings) throws ComException {
        throw noRegistry(descriptor);
    }

    public static void unregisterComServer(ComServerDescriptor descriptor, boolean keepTypeLibrary) throws ComException {
        throw noRegistry(descriptor);
    }

    private static ComException noRegistry(ComServerDescriptor descriptor) {
        return new ComException(ComException.E_NOTIMPL,
                "No Windows registry for COM server " + descriptor.serverClass.getName());
    }

    /** What is registered: the server class and how its JVM is started. */
    public static class ComServerDescriptor {
        private final Class<?> serverClass;
        private final String serverLocation;
        private final String jvmPath;
        private final String classPath;
        private final String vmOptions;
        private final boolean localServer;
        private boolean mode32And64Bit;

        public ComServerDescriptor(Class<?> serverClass, String serverLocation, String jvmPath, String classPath,
                String vmOptions, boolean localServer) {
            this(serverClass, serverLocation, jvmPath, classPath, vmOptions, localServer, false);
        }

        public ComServerDescriptor(Class<?> serverClass, String serverLocation, String jvmPath, String classPath,
                String vmOptions, boolean localServer, boolean mode32And64Bit) {
            this.serverClass = serverClass;
            this.serverLocation = serverLocation;
            this.jvmPath = jvmPath;
            this.classPath = classPath;
            this.vmOptions = vmOptions;
            this.localServer = localServer;
            this.mode32And64Bit = mode32And64Bit;
        }

        /** Whether both the 32-bit and the 64-bit registry views are written. */
        public void setMode32And64Bit(boolean mode32And64Bit) {
            this.mode32And64Bit = mode32And64Bit;
        }
    }
}
