/*
 * Wraps a version position and checks it against an array of document versions before selecting
 * one.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.DocVersion;

class VersionIndex {
    private final int index;

    VersionIndex(int i) {
        index = i;
    }

    /**
     * Any positive index gives -1; zero and negative indexes give 0.
     */
    int param() {
        // 0 is the last version
        return index > 0 ? -1 : 0;
    }

    /**
     * Negative indexes are rejected.
     */
    boolean isValid(DocVersion[] dvs) {
        return dvs != null &&
                index >= 0 &&
                index < dvs.length;
    }

    DocVersion select(DocVersion[] dvs) {
        assert isValid(dvs);
        return dvs[index];
    }
}
