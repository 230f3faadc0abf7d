/*
 * Opens an element-count dialog for the first selected archive element and keeps one dialog per
 * object id in a list. execute looks up the element's EditInfo through the list cache. If a dialog
 * for that id already exists, it is brought to front; otherwise a new one is created, shown and
 * recorded. Until removeElemCountDialog is called for an id, its entry stays in the list, and
 * later calls for that id bring the old dialog to front instead of building a new one. isEnabled
 * allows only a single non-deleted structure in archive, archive root or clipboard views.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.elementcountdialog.ElemCountDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Zählt alle Archiv-Elemente des selektierten Ordners.
 */
public class FctCountArchiveElements extends AbstractFunction {
    private static Log log = LogFactory.getLog(FctCountArchiveElements.class); 

    // Mehrere Fenster ermöglichen
    private ArrayList<ElemCountDialog> elemCountDialogs = new ArrayList<ElemCountDialog>();
    /**
     * Holds only the most recently created dialog; lookups by id go through elemCountDialogs,
     * never through this field.
     */
    private ElemCountDialog elemCountDialog;

    public FctCountArchiveElements(Workspace workspace) {
        super (workspace);
    }

    public void execute() throws Exception {
        log.debug("called");

        int[] selIds = workspace.getSelectedIds();
        if(selIds.length < 1) {
            throw new Exception("nothing selected");
        }

        int objId = selIds[0];
        EditInfo editInfo = workspace.getConnectionInfo().getListCache()
                .getEditInfo(objId, false); 
        // A missing EditInfo ends the call with only a debug log, unlike an empty selection, which
        // throws.
        if (editInfo == null) {
            log.debug("EditInfo is null, execution will be aborted");
            return;
        }
        Sord selSord = editInfo.getSord();

        // A new dialog is built only when none exists for this id; otherwise the existing one is
        // brought to front.
        if(containsElemCountDialog(objId)) {
            findElemCountDialog(objId).toFront();
        } else {
            elemCountDialog = new ElemCountDialog(workspace, selSord);
            elemCountDialog.setVisible(true);
            elemCountDialogs.add(elemCountDialog);
        }
    }

    /**
     * Linear scan comparing each dialog's Sord id with objId. findElemCountDialog repeats the same
     * match, so execute walks the list twice when a dialog already exists.
     */
    private boolean containsElemCountDialog(int objId) {

        log.debug("objId=" + objId);
        for(int i = 0; i < elemCountDialogs.size(); i++) {
            ElemCountDialog elemCountDialog = elemCountDialogs.get(i);
            if(elemCountDialog.getSelSord().getId() == objId) {
                return true;
            }
        }
        return false;
    }

    private ElemCountDialog findElemCountDialog(int objId) {
        for(ElemCountDialog dialog : elemCountDialogs) {
            if(dialog.getSelSord().getId() == objId) {
                return dialog;
            }
        }
        return null;
    }

    public void removeElemCountDialog(int objId) {
        log.debug("objId=" + objId);

        // Removes only the first dialog whose Sord id matches; an id with no dialog leaves the
        // list unchanged.
        for(int i = 0; i < elemCountDialogs.size(); i++) {
            ElemCountDialog elemCountDialog = elemCountDialogs.get(i);
            if(elemCountDialog.getSelSord().getId() == objId) {
                elemCountDialogs.remove(i);
                return;
            }
        }
    }

    public boolean isEnabled(SelectionInfo selection) {
        return ((selection.isArchiveRootView()   ||
                selection.isArchiveView()       ||
                selection.isClipboardView()     ) &&
                selection.isSingleStructure()   &&
                selection.getNumDeletedElements() == 0);
    }
}
