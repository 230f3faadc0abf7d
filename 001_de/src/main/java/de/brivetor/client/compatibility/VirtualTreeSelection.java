/*
 * Parses a virtual tree description and shows it as a virtual tree in the first search view. The
 * text "*" selects a shared folder-structure instance. Anything else must read
 * name|maskId:fill,i1,i2,i3,i4,i5, and the parsed parts become a TreeViewObject whose five indices
 * are passed on as strings.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.guiutil.virtualtree.TreeViewObject;
import de.brivetor.client.searchResult.SearchView;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class VirtualTreeSelection {
    /**
     * Marks the five indices the folder-structure instance does not use.
     */
    private static final int UNUSED = -1;
    private static final VirtualTreeSelection FOLDER_TREE = new VirtualTreeSelection("Ordnerstruktur", null, false, UNUSED, UNUSED, UNUSED, UNUSED, UNUSED);
    private final String name;
    private final String maskId;
    private final boolean fillEmptyIndices;
    private final int index1;
    private final int index2;
    private final int index3;
    private final int index4;
    private final int index5;

    private VirtualTreeSelection(String name, String maskId, boolean fillEmptyIndices, int index1, int index2, int index3, int index4, int index5) {
        this.name = name;
        this.maskId = maskId;
        this.fillEmptyIndices = fillEmptyIndices;
        this.index1 = index1;
        this.index2 = index2;
        this.index3 = index3;
        this.index4 = index4;
        this.index5 = index5;
    }

    static VirtualTreeSelection create(BStr virtualTreeSelection) {
        if (isFolderTree(virtualTreeSelection)) {
            return FOLDER_TREE;
        }

        // Example: "Invoices|12:1,3,-1,0,2,-1" gives name "Invoices", mask id "12", fill true and
        // indices 3, -1, 0, 2, -1. The name part is greedy, so a name may itself contain '|'; the
        // mask id must be non-negative digits.
        Pattern pattern = Pattern.compile("(.+)\\|(\\d+)\\:(-?\\d+),(-?\\d+),(-?\\d+),(-?\\d+),(-?\\d+),(-?\\d+)");
        Matcher matcher = pattern.matcher(virtualTreeSelection.getValue());
        if (!matcher.matches()) {
            // Text in any other shape, including one with a missing index, stops the call with a
            // RuntimeException carrying the input.
            throw new RuntimeException("Invalid sequence: " + virtualTreeSelection.getValue());
        }

        String name = matcher.group(1);
        String maskId = matcher.group(2);
        // Only the value 1 turns filling on; 0, 2 or -1 all leave it off.
        boolean fillEmptyIndices = Integer.valueOf(matcher.group(3)) == 1;
        // A number too large for int fails here with NumberFormatException.
        int index1 = Integer.valueOf(matcher.group(4));
        int index2 = Integer.valueOf(matcher.group(5));
        int index3 = Integer.valueOf(matcher.group(6));
        int index4 = Integer.valueOf(matcher.group(7));
        int index5 = Integer.valueOf(matcher.group(8));

        return new VirtualTreeSelection(name, maskId, fillEmptyIndices, index1, index2, index3, index4, index5);
    }

    private static boolean isFolderTree(BStr virtualTreeSelection) {
        return virtualTreeSelection.getValue().equals("*");
    }

    void updateVirtualTree(Globals globals) {
        // Targets only the first search view, and the workspace's enabled functions are recomputed
        // once the tree is created.
        SearchView searchView = globals.workspace.getNavigationBar().getSearchViews().get(0);
        TreeViewObject treeViewObject = treeViewObject();
        searchView.createVirtualTree(treeViewObject);
        globals.workspace.updateEnabledFunctions();
    }

    private TreeViewObject treeViewObject() {
        return new TreeViewObject(name, maskId, fillEmptyIndices, indices());
    }

    private Vector<String> indices() {
        Vector<String> result = new Vector<>();
        result.add(String.valueOf(index1));
        result.add(String.valueOf(index2));
        result.add(String.valueOf(index3));
        result.add(String.valueOf(index4));
        result.add(String.valueOf(index5));
        return result;
    }
}
