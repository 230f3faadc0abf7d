// Stand-in for com.jniwrapper (Windows COM bridge; no COM host here).
package com.jniwrapper.win32.system;

import java.util.Map;

/**
 * Calls of the Windows kernel library that plain Java can do.
 */
public final class Kernel32 {
    private Kernel32() {
    }

    /**
     * Replaces each %NAME% by the value of that environment variable (names match ignoring case,
     * as on Windows); unknown names stay as they are.
     */
    public static String expandEnvironmentStrings(String text) {
        Map<String, String> env = System.getenv();
        StringBuilder out = new StringBuilder();
        int pos = 0;
        while (pos < text.length()) {
            int start = text.indexOf('%', pos);
            int end = start < 0 ? -1 : text.indexOf('%', start + 1);
            if (end < 0) {
                out.append(text, pos, text.length());
                break;
            }
            String name = text.substring(start + 1, end);
            String value = lookup(env, name);
            if (value != null) {
                out.append(text, pos, start).append(value);
                pos = end + 1;
            } else {
                // Unknown: keep the first % and go on from the second, which may open a name.
                out.append(text, pos, end);
                pos = end;
            }
        }
        return out.toString();
    }

    private static String lookup(Map<String, String> env, String name) {
        if (name.isEmpty()) {
            return null;
        }
        String value = env.get(name);
        if (value == null) {
            for (Map.Entry<String, String> entry : env.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name)) {
                    return entry.getValue();
                }
            }
        }
        return value;
    }
}
