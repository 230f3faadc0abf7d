/*
 * Holds one view's display options: layout type, thumbnail visibility, thumbnail zoom, sorting and
 * clustering. Their defaults are TABLE, off, 50, NONE and NONE. clone builds an independent copy
 * field by field. The three comparison methods take a previous setting and report whether sorting,
 * clustering or display type differ from it.
 */
package de.brivetor.client.navigation;

import de.brivetor.client.guiutil.clusteredlist.ClusterFactory;
import de.brivetor.client.guiutil.clusteredlist.SortingHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DisplaySetting implements Cloneable {

    private static final Log log = LogFactory.getLog(DisplaySetting.class);

    public static enum DISPLAY_TYPE {
        LIST, TILES, TABLE, TREE
    }

    private DISPLAY_TYPE displayType = DISPLAY_TYPE.TABLE;

    private boolean showThumbnails = false;

    private int thumbnailZoom = 50;

    private SortingHelper.SORTING_TYPE sortingType = SortingHelper.SORTING_TYPE.NONE;

    private ClusterFactory.CLUSTER_TYPE clusterType = ClusterFactory.CLUSTER_TYPE.NONE;

    public DisplaySetting() {}

    /**
     * Choosing TILES also turns thumbnails on; every other type keeps the default of off.
     */
    public DisplaySetting(DISPLAY_TYPE displayType) {
        this();
        this.displayType = displayType;
        if (displayType == DISPLAY_TYPE.TILES) {
            showThumbnails = true;
        }
    }

    public DISPLAY_TYPE getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DISPLAY_TYPE displayType) {
        this.displayType = displayType;
    }

    public boolean isShowThumbnails() {
        return showThumbnails;
    }

    public void setShowThumbnails(boolean showThumbnails) {
        log.debug("showThumbnails=" + showThumbnails);
        this.showThumbnails = showThumbnails;
    }

    public int getThumbnailZoom() {
        return thumbnailZoom;
    }

    public void setThumbnailZoom(int thumbnailZoom) {
        log.debug("thumbnailZoom=" + thumbnailZoom);
        this.thumbnailZoom = thumbnailZoom;
    }

    /**
     * Builds the copy through the one-argument constructor and then the setters, so each copied
     * value is logged. The explicit setShowThumbnails call is needed: a TILES setting whose
     * thumbnails were switched off would otherwise be copied with thumbnails on, because the
     * constructor enables them for TILES.
     */
    public DisplaySetting clone() {
        log.debug("called");
        DisplaySetting clone = new DisplaySetting(displayType);
        clone.setShowThumbnails(isShowThumbnails());
        clone.setThumbnailZoom(thumbnailZoom);
        clone.setSorting(sortingType);
        clone.setClustering(clusterType);
        return clone;
    }

    public SortingHelper.SORTING_TYPE getSorting() {
        return sortingType;
    }

    public void setSorting(SortingHelper.SORTING_TYPE sortingType) {
        log.debug("sortingType=" + sortingType);
        this.sortingType = sortingType;
    }

    public ClusterFactory.CLUSTER_TYPE getClustering() {
        return clusterType;
    }

    public void setClustering(ClusterFactory.CLUSTER_TYPE clusterType) {
        log.debug("clusterType=" + clusterType);
        this.clusterType = clusterType;
    }

    /**
     * Returns true when old's sort type is not equal to this one; old is dereferenced, so it must
     * be non-null here.
     */
    public boolean sortingChanged(DisplaySetting old) {
        log.debug("called");
        return !old.getSorting().equals(this.sortingType);
    }

    public boolean clusteringChanged(DisplaySetting old) {
        // Same comparison for the cluster type; old must be non-null.
        return !old.getClustering().equals(this.clusterType);
    }

    public boolean displayTypeChanged(DisplaySetting old) {
        log.debug("called");
        // A null old counts as a change, so the first setting applied is always reported as a new
        // display type.
        if(old == null) {
            return true;
        } else {
            return !old.getDisplayType().equals(this.displayType);
        }
    }
}
