package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ArchiveViewDefinition;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Archive Views collection object. Used to access the raw list of instantiated archive views.
 */
public class ArchiveViews {
    private static final Log log = LogFactory.getLog(ArchiveViews.class);
    private final Workspace workspace;

    /**
     * Constructor for the ArchiveViews object
     * 
     * @param workspace Current workspace object
     */
    public ArchiveViews(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Get all instantiated and active archive views
     * 
     * @return ArrayList containing all ArchiveViewAdapter objects
     */
    public ArrayList<ArchiveViewAdapter> getArchiveViews() {
        log.debug("called");
        ArrayList<ArchiveView> viewList = workspace.getNavigationBar().getArchiveViews();
        ArrayList<ArchiveViewAdapter> archiveList = new ArrayList<ArchiveViewAdapter>();
        // A new adapter is made on every call, so the adapters wrap the same views but are
        // distinct objects.
        for (ArchiveView view : viewList) {
            ArchiveViewAdapter aa = new ArchiveViewAdapter(workspace, view);
            archiveList.add(aa);
        }
        return archiveList;
    }

    /**
     * Return the ArchiveViewAdapter for the view containing the object with the given id.
     * If the id is contained in several archive views, only the first one will be returned.
     * 
     * @param objId Id of the archive object 
     * @return ArchiveViewAdapter containing the archive object with the given id.
     * @throws Exception
     */
    public ArchiveViewAdapter getArchiveViewForId(int objId) throws Exception {
        log.debug("objId=" + objId);
        ArrayList<ArchiveViewAdapter> archiveList = getArchiveViews();
        for (ArchiveViewAdapter archive : archiveList) {
            // This probe moves the selection in each view it tries and does not restore it; the
            // first view that can reach the id wins.
            if (archive.selectId(objId)) {
                return archive;
            }
        }
        throw new Exception("No archive found for the given id.");
    }
  
    
    /**
     * Return the ArchiveViewAdapter for the view containing the object with the given id. 
     * The ID has to correspond to the ID of the root node inside the ArchiveView.
     * @param objId Id of the archive object 
     * @return ArchiveViewAdapter containing the archive object with the given id.
     * @throws Exception
     */
    public ArchiveViewAdapter getArchiveViewForRootId(int objId) throws Exception {
        log.debug("objId="+objId);
        ArrayList<ArchiveViewAdapter> archiveList = getArchiveViews();
        for (ArchiveViewAdapter archive : archiveList) {
            // A view whose root cannot be read throws here, and the loop stops at that point.
            if (archive.getRootElement().getId()==objId) {
                return archive;
            }
        }
        throw new Exception("No archive found for the given id.");
    }

    /**
     * Add an ArchiveView with a defined name starting at the object identified by objId.
     * 
     * @param name Name of the new ArchiveView
     * @param objId Object for which the view should be opened
     * @return Returns either the new ArchiveViewAdapter or null if the object could not be found
     */
    public ArchiveViewAdapter addArchiveView(String name, int objId) {
        log.debug("name=" + name + ", objId=" + objId);
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
        // A null EditInfo means the object could not be read, so no view is made and null is
        // returned.
        if (editInfo == null) {
            log.debug("Could not read the archive element, execution will be aborted");
            return null;
        }

        ArchiveViewDefinition viewDefinition = new ArchiveViewDefinition(name);
        viewDefinition.setNodeName(editInfo.getSord().getName());
        viewDefinition.setParentId(objId);
        // The view starts at objId and uses the element's name as its node label.
        ArchiveView navView = workspace.getViewManager().addArchiveView(viewDefinition, false);
        return new ArchiveViewAdapter(workspace, navView);
    }

    /**
     * Remove an archive view from the navigator (the ArchiveViewAdapter object 
     * has to be aquired with getArchiveViews)
     * 
     * @param view Archive view to delete (obtained via getArchiveViews method)
     * @throws Exception
     */
    public void removeArchiveView(ArchiveViewAdapter view) throws Exception {

        log.debug("called");
        ArrayList<ArchiveView> viewList = workspace.getNavigationBar().getArchiveViews();

        boolean deleteResult;

        for (int counter = 0; counter < viewList.size(); counter++) {
            // The adapter is matched by the view it wraps; an adapter for a view that has already
            // been removed leads to the exception below.
            if (viewList.get(counter).equals(view.navView)) {
                deleteResult = workspace.getNavigationBar().deleteView(view.navView);
                log.debug("deleteResult=" + deleteResult);
                return;
            }
        }

        // This is reached only when no navigator view matches the view wrapped by the adapter.
        throw new Exception("View not found: " + view.getName());

    }
}
