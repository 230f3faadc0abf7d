/*
 * Decodes the access bit mask of ACL entries into read, write, delete, edit, list and permission
 * rights and formats them as letter codes. It also strips a prefix and an identifier suffix from
 * group names that match the space pattern.
 */
package de.brivetor.client.ioutil;

import de.brivetor.ix.client.AclItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AclUtil {
    private static Log log = LogFactory.getLog(AclUtil.class);

    public static boolean canRead(int access) {
        return ((access & 1) == 1);
    }

    public static boolean canWrite(int access) {
        return ((access & 2) == 2);
    }

    public static boolean canDelete(int access) {
        return ((access & 4) == 4);
    }

    public static boolean canEdit(int access) {
        return ((access & 8) == 8);
    }

    public static boolean canList(int access) {
        return ((access & 16) == 16);
    }

    public static boolean canPermission(int access) {
        return ((access & 32) == 32);
    }

    /**
     * True only when all six right bits (1+2+4+8+16+32 = 63) are set; bit 64 has no effect here.
     */
    public static boolean canEverything(int access) {
        return ((access & 63) == 63);
    }

    public static boolean isSpace(int access) {
        return ((access & 64) == 64);
    }

    /**
     * Matches a dot-free prefix, a dot, the captured middle part, a dot and a parenthesised
     * 8-4-4-4-12 hex identifier.
     */
    private static Pattern spaceRolePattern = Pattern.compile("[^\\.]*\\.(.*)\\."
            + "\\([A-Fa-f0-9]{8}\\-[A-Fa-f0-9]{4}\\-[A-Fa-f0-9]{4}\\-"
            + "[A-Fa-f0-9]{4}\\-[A-Fa-f0-9]{12}\\)");

    /**
     * The group name is pulled of by default, when the group is a space.
     */
    public static String cleanupName(String name) {
        // The whole name must match. For example, "grp.Sales
        // Team.(0123abcd-0123-abcd-0123-0123456789ab)" returns "Sales Team", and because the
        // capture is greedy the middle part may contain dots. Names that don't match come back
        // unchanged.
        Matcher m = spaceRolePattern.matcher(name);
        if (m.matches()) {
            return m.group(1);
        } else {
            return name;
        }
    }

    public static void appendAclItemRights(StringBuilder buffer, AclItem aclItem) {
        log.debug("called");

        // Letters follow the fixed order R, W, D, E, L, P inside parentheses. For example, access
        // 11 (1+2+8) gives "(RWE)" and 0 gives "()".
        int currAccess = aclItem.getAccess();
        buffer.append("(");

        if (AclUtil.canRead(currAccess)) {
            buffer.append("R");
        }
        if (AclUtil.canWrite(currAccess)) {
            buffer.append("W");
        }
        if (AclUtil.canDelete(currAccess)) {
            buffer.append("D");
        }
        if (AclUtil.canEdit(currAccess)) {
            buffer.append("E");
        }
        if (AclUtil.canList(currAccess)) {
            buffer.append("L");
        }
        if (AclUtil.canPermission(currAccess)) {
            buffer.append("P");
        }

        buffer.append(")");
    }

    public static void appendEmptyRight(StringBuffer buffer) {
        buffer.append("-");
    }
}
