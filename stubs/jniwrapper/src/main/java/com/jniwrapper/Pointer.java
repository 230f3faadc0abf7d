// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper;

/**
 * A pointer to a value; here it simply refers to the Java object it points at.
 */
public class Pointer implements Parameter {
    private final Parameter referent;

    public Pointer(Parameter referent) {
        this.referent = referent;
    }

    /** A pointer to a value the callee must not change. */
    public static class Const extends Pointer {
        public Const(Parameter referent) {
            super(referent);
        }
    }

    /** An untyped pointer; a new one is null. */
    public static class Void extends Pointer {
        public Void() {
            super(null);
        }
    }
}
