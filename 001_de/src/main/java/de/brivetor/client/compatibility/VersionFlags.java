package de.brivetor.client.compatibility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The JavaControl used the version name to pass in the isMilestone
 * flag.
 */
class VersionFlags {
    /**
     * Matches "[[flags]]name", for example "[[1]]Final" gives flags 1 and the name "Final".
     */
    private static final String REGEX = "\\[\\[(\\d+)\\]\\](.*)";
    private final String versionName;

    VersionFlags(String version) {
        versionName = version;
    }

    boolean isMilestone() {
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(versionName);
        if (matcher.matches()) {
            String flagsStr = matcher.group(1);
            // A digit run too long for an int throws NumberFormatException here.
            int flags = Integer.parseInt(flagsStr);
            // Bit 1 marks a milestone
            return (flags & 1) != 0;
        } else {
            return false;
        }
    }

    String version() {
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(versionName);
        if (matcher.matches()) {
            return matcher.group(2);
        } else {
            // There is no bit in the name.
            // Just return the name:
            return versionName;
        }
    }
}
