/*
 * Holds an object id taken from an Int32 and, on selectDocument, sets it as the workspace's id to
 * view.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class FreezeDocId {
    private final int objectId;
    private final Globals globals;

    FreezeDocId(Int32 iObjId, Globals globals) {
        this.objectId = (int) iObjId.getValue();
        this.globals = globals;
    }

    void selectDocument() {
        globals.workspace.setIdToView(objectId);
    }

}
