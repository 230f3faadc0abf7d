package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.client.scripting.items.ArchiveElement;
import de.brivetor.ix.client.IdName;

import java.util.Arrays;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adapting Class for the Navigator View types (currently supports the
 * ArchiveView only)
 */
public class ArchiveViewAdapter extends ViewAdapter {
    private static Log log = LogFactory.getLog(ArchiveViewAdapter.class);

    private final ArchiveView archiveView;

    /**
     * Initialize the ArchiveViewAdapter with workspace and attached Archive View
     * 
     * @param workspace Workspace context
     * @param archiveView Current archive view
     */
    public ArchiveViewAdapter(Workspace workspace, ArchiveView archiveView) {
        super(workspace, archiveView);
        this.archiveView = archiveView;
    }

    /**
     * Check for view selection
     * 
     * @return true if there is a selection, false if there is no selection in the given view
     */
    @Override
    public boolean hasSelection() {
        return this.getSelectionCount() > 0;
    }

    /**
     * Get the number of selected items in the view
     * 
     * @return An integer with the number of selected items
     */
    @Override
    public int getSelectionCount() {
        // The count comes from the workspace selection, not from this view's own selection.
        return workspace.getSelectedIds().length;
    }

    /**
     * Get the first element in the selection set
     * 
     * @return An ArchiveElement object that represents the first element in the selection set
     * @deprecated The method <code>getFirstSelected</code> is the preferred way to get the first selected element.
     */
    @Deprecated
    public ArchiveElement getSelected() {
        // With an empty selection this throws ArrayIndexOutOfBoundsException.
        int[] sels = workspace.getSelectedIds();
        int id = sels[0];
        return ScriptUtils.getElement(this.workspace, id);
    }

    /**
     * Get the first selection in the view 
     * 
     * @return An ArchiveElement with the currently first element in the selection set
     */
    @Override
    public ArchiveElement getFirstSelected() {
        return getFirstSelectedArchiveElement();
    }

    /**
     * Get all selected items in the view
     * 
     * @return An Enumeration that contains all archive items (<code>ArchiveElement</code>) in the selection
     */
    @Override
    public Enumeration<ArchiveElement> getAllSelected() {
        return getAllSelectedArchiveElements();
    }

    /**
     * Change the selection to the given object Id
     * 
     * @param objId Id of the object to select
     * @return boolean True if the object has been selected successfully
     */
    public boolean selectId(int objId) {
        log.debug("objId=" + objId);
        // The view is navigated by the parent chain of the object, so the id only has to be
        // reachable from this view's root.
        int[] path = SordUtil.getParentList(workspace.getConnectionInfo(), objId);
        return archiveView.gotoPath(path);
    }

    /**
     * Get an archive item from an id in this view
     * 
     * @param objId Id of an object
     * @return The object(s) with this id in the current view
     * @throws Exception
     */
    public ArchiveElement getId(int objId) throws Exception {
        // After a successful selectId the object is the first selected id, and getSelected returns
        // it.
        if (selectId(objId)) {
            return getSelected();
        } else {
            throw new Exception("Id not found in this ArchiveView.");
        }
    }

    /**
     * Check for a given object id in this view
     * 
     * @param objId Id of an object
     * @return boolean True if the object has been found successfully
     */
    public boolean hasId(int objId) {
        // The current selection is saved before the probe, because selectId moves the selection in
        // the view.
        SelectedId[] sels = archiveView.getSelectedIdsAndParents();
        boolean idFound = selectId(objId);
        // The archive tree holds at most one selected id; with no prior selection the probe's
        // selection is cleared again.
        if (sels.length > 0) {
            selectId(sels[0].getId()); // reset the selection
        } else {
            archiveView.getTree().clearSelection();
        }
        return idFound;
    }

    /**
     * Get the root folder of the current view
     * 
     * @return <code>ArchiveElement</code> Root folder of the view
     */
    public ArchiveElement getRootElement() {
        log.debug("called");
        // This cast assumes the view displays an ETree; any other display component throws
        // ClassCastException.
        ETree tree = (ETree) archiveView.getDisplayComponent();
        ETreeNode eloNode = (ETreeNode) tree.getRoot().getUserObject();
        return ScriptUtils.getElement(this.workspace, eloNode.getObjId());
    }

    /**
     * Get the friendly name of the archive view
     * 
     * @return String ELO standard name of the view
     */
    @Override
    public String getName() {
        try {
            ArchiveElement archElem = getRootElement();
            // Any failure while reading the root falls back to the plain "Archive" label, so this
            // getter never throws.
            if (archElem == null) {
                return "Archive";
            }
            return "Archive: " + archElem.getName();
        } catch (Exception ex) { // NOPMD only used as getter
            return "Archive";
        }
    }

    /**
     * Get the internal name of the view
     * 
     * @return String internal view name
     */
    @Override
    public String getViewName() {
        log.debug("called");
        return archiveView.getName();
    }

    /**
     * Refresh the entire view reading all items from scratch
     */
    @Override
    public void refresh() {
        log.debug("called");
        // The numbers passed to refresh are mode flags understood by ArchiveView: 2 is used for a
        // full reload here and 16 for an archive refresh.
        archiveView.refresh(NavigationActions.REFRESH_VIEW);
    }

    /**
     * Refresh the view for a changed archive while keeping the view socket, 
     * filter and other options
     */
    @Override
    public void refreshArchive() {
        log.debug("called");
        archiveView.refresh(NavigationActions.REFRESH_ARCHIVE);
    }

    /**
     * Retrieve the path for the item that is currently first in the selection.
     * 
     * @return An array of <code>IdName</code> objects, each representing an id/name pair in the path.
     * 
     */
    public IdName[] getFirstSelectedPath() {
        log.debug("called");
        return ScriptUtils.getFirstSelectedElementPath(workspace, archiveView);
    }

    /**
     * Go to the specified object in the archive view.
     * 
     * @param path An array of <code>IdName</code> objects, each representing an id/name pair in the path.
     * @return True if the action was successful. False if the object
     *         doesn't exist in the current view.
     */
    public boolean gotoPath(IdName[] path) {
        if(log.isDebugEnabled()) {
            log.debug("path=" + Arrays.toString(path)); 
        }
        // Null or empty paths return false without touching the view.
        if ((path == null) || (path.length == 0)) {
            log.debug("Illegal input for path, execution will be aborted");  //NOPMD GuardLogStatement
            return false;
        }

        int[] gotoPath = new int[path.length];
        for (int i = 0; i < path.length; i++) {
            // Only the ids are used for navigation; the names in the IdName pairs are ignored.
            gotoPath[i] = path[i].getId();
        }

        return archiveView.gotoPath(gotoPath);
    }
}
