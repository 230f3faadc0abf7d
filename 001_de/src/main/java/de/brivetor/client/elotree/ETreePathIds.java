/*
 * Stores a tree path as an array of int ids and compares two paths id by id. It also turns a path
 * into a space-separated string and parses it back, so the path can be kept as text.
 */
package de.brivetor.client.elotree;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ETreePathIds {
    private static Log log = LogFactory.getLog(ETreePathIds.class);

    public int[] idList;

    /**
     * Both idList arrays must be non-null. Paths are equal only if they have the same length and
     * the same id at every index, checked from last to first.
     */
    public boolean equals(ETreePathIds other) {
        if (idList.length != other.idList.length) {
            return false;
        }
        for (int i = idList.length - 1; i >= 0; i--) {
            if (idList[i] != other.idList[i]) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ETreePathIds)) {
            return false;
        }
        return equals((ETreePathIds) obj);
    }


    /**
     * For idList {3, 17, 42} this returns "3 17 42".
     */
    public String toString() {
        if (idList == null) {
            return "";
        }

        StringBuffer buf = new StringBuffer(200);
        for (int i = 0;  i < idList.length; i++) {
           if (i != 0) {
               buf.append(' ');
           }
           buf.append(Integer.toString(idList[i]));
        }
        return buf.toString();
    }

    /**
     * Reverses toString, so "3 17 42" becomes {3, 17, 42}. If any entry fails to parse, such as
     * the empty piece between two spaces, the error is logged and idList is set to null. A null
     * path leaves idList unchanged.
     */
    public void fromString(String path) {
        if (path != null) {
            try {
                String[] entries = path.split(" ");
                int len = entries.length;
                idList = new int[len];
                for (int i = 0; i < len; i++) {
                    idList[i] = Integer.parseInt(entries[i]);
                }
            } catch (Exception ex) {
                log.info(ex);
                idList = null;
            }
        }
    }

}
