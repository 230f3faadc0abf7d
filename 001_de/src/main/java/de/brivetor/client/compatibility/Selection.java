/*
 * Reads the workspace's selected ids: selectedId gives the first id or 0, and update loads edit
 * info for the first id from the list cache.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.EditInfo;

/**
 * This class provides information about the selection.
 */
class Selection
{
    private final Globals globals;

    Selection(Globals globals)
    {
        this.globals = globals;
    }

    int selectedId()
    {
        int[] selectedIds = globals.workspace.getSelectedIds();
        return isValid(selectedIds) ? selectedIds[0] : 0;
    }

    /**
     * @return 1 on OK, -1 on no selection, -2 on error
     */
    int update()
    {
        int[] selectedIds = globals.workspace.getSelectedIds();
        // Null and empty arrays both count as no selection, so update returns -1 and selectedId
        // returns 0.
        if (isValid(selectedIds)) {
            try {
                EditInfo editInfo = globals.workspace.getConnectionInfo().getListCache()
                        .getEditInfo(selectedIds[0], false, false);
                // The result goes into the static globals of the automation server class, not into
                // this object's globals field.
                EloAutomationServerImpl.globals.oleEditInfo = editInfo;
                return 1;
            } catch (Exception e) {
                return -2;
            }
        }

        return -1;
    }

    private boolean isValid(int[] selectedIds)
    {
        return selectedIds != null && selectedIds.length > 0;
    }
}
