// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Parameter;

/**
 * An automation string; the text is kept in plain Java.
 */
public class BStr implements Parameter {
    private String value;
    private boolean autoDelete = true;

    public BStr() {
    }

    public BStr(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Whether the native string is freed with this wrapper. */
    public void setAutoDelete(boolean autoDelete) {
        this.autoDelete = autoDelete;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BStr && java.util.Objects.equals(((BStr) obj).value, value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value == null ? "" : value;
    }
}
