// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.com.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;

/**
 * The virtual method table through which a Java server object is called from COM: one callback
 * per slot, in slot order.
 */
public class CoInterfaceVTBL {
    private final List<Parameter> members = new ArrayList<>();

    protected CoInterfaceVTBL() {
    }

    /** Appends slots after those already in the table. */
    public void addMembers(Parameter... slots) {
        members.addAll(Arrays.asList(slots));
    }

    /** One slot: the Java method called, its result and its arguments. */
    public static class VirtualMethodCallback implements Parameter {
        private final String methodName;
        private final Parameter[] arguments;
        private final int returnedArgument;

        public VirtualMethodCallback(CoInterfaceVTBL table, String methodName, HResult result, Parameter[] arguments) {
            this(table, methodName, result, arguments, -1);
        }

        /**
         * @param returnedArgument index of the out argument that receives the Java method's result, or -1
         */
        public VirtualMethodCallback(CoInterfaceVTBL table, String methodName, HResult result, Parameter[] arguments,
                int returnedArgument) {
            this.methodName = methodName;
            this.arguments = arguments;
            this.returnedArgument = returnedArgument;
        }

        @Override
        public String toString() {
            return methodName + "/" + arguments.length + (returnedArgument >= 0 ? " -> " + returnedArgument : "");
        }
    }
}
