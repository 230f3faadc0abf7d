/*
 * Navigation target whose defaults put parent 1 as the single root node.
 */
package de.brivetor.client.navigation;

public interface Path {

    public boolean gotoPath(int[] path);
    
    public default int getParentId() {
        return 1;
    }

    public default int[] getRootNodes() {
        return new int[] { getParentId() };
    }
}
