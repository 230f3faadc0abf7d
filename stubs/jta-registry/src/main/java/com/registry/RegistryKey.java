// Stand-in for com.registry.RegistryKey: only the expansion of %NAME% environment variables.
package com.registry;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistryKey {
    private static final Pattern VARIABLE = Pattern.compile("%([^%]+)%");

    private RegistryKey() {
    }

    /**
     * Replaces each %NAME% by the value of the environment variable NAME; unknown names stay.
     */
    public static String expandEnvironmentVariables(String path) {
        if (path == null) {
            return null;
        }
        Matcher m = VARIABLE.matcher(path);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String value = System.getenv(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
