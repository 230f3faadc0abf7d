/*
 * Saves and restores the display settings of numbered archive views (display type, thumbnail
 * visibility, thumbnail zoom, sort mode and cluster mode) in the single workspace option
 * "EloJ.S.ArchiveTablePreviewConfig". Each view is written as one record of six "#"-separated
 * fields, in the order given by the POS_ constants, and records are joined with "¶". Storing
 * builds a record from the view's current DisplaySetting and either replaces the whole option or
 * appends to it, depending on the view number. Loading splits the option and returns a new
 * DisplaySetting for the first record whose view number matches. The string-to-enum helpers fall
 * back to TABLE or NONE when a name is not recognised.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.guiutil.clusteredlist.ClusterFactory;
import de.brivetor.client.guiutil.clusteredlist.ClusterFactory.CLUSTER_TYPE;
import de.brivetor.client.guiutil.clusteredlist.SortingHelper;
import de.brivetor.client.guiutil.clusteredlist.SortingHelper.SORTING_TYPE;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.DisplaySetting.DISPLAY_TYPE;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ArchiveTablePreviewHelper
{

    private static final Log log = LogFactory.getLog(ArchiveTablePreviewHelper.class);

    /**
     * Field indices within one "#"-separated record. OPTION_PARTS_COUNT is the exact field count a
     * record must have; a record with more or fewer fields is skipped when loading.
     */
    private static final int POS_VIEW_NUMBER = 0;
    private static final int POS_DISPLAY_TYPE = 1;
    private static final int POS_SHOW_THUMBNAILS = 2;
    private static final int POS_THUMBNAIL_ZOOM_SLIDER = 3;
    private static final int POS_SORT_MODE = 4;
    private static final int POS_CLUSTER_MODE = 5;
    private static final int OPTION_PARTS_COUNT = 6;

    /**
     * loads the workspace options for previous set display settings
     *
     * @return display settings
     */
    public static DisplaySetting loadArchiveTablePreviewOption(Workspace workspace, ArchiveViewTreeAndTable archViewTreeAndTable, int viewNr)
    {
        log.debug("called");
        // A null result means no stored setting is available. That is the case for null arguments,
        // an unset or empty option, or no matching record.
        if (workspace == null || archViewTreeAndTable == null)
            return null;

        Options options = workspace.getConnectionInfo().getOptions();
        String archiveTablePrevConfig = options.getString("EloJ.S.ArchiveTablePreviewConfig");
        if (archiveTablePrevConfig == null || archiveTablePrevConfig.length() == 0)
            return null;

        // try to load the preview options for the archive view in the navigation
        String[] archiveViewOptions = archiveTablePrevConfig.split("¶");
        // String.split drops trailing empty strings, so this can only be true when the option
        // holds nothing but separators. For example, "¶¶" splits into an empty array.
        if (archiveViewOptions.length == 0)
        {
            log.warn("No archive views configuration found.");
            return null;
        }

        return loadOptionForArchiveView(archViewTreeAndTable, archiveViewOptions, viewNr);
    }

    private static DisplaySetting loadOptionForArchiveView(ArchiveViewTreeAndTable archViewTreeAndTable, String[] archiveViewOptions, int viewNr)
    {
        log.debug("called");

        for (int i = 0; i < archiveViewOptions.length; i++)
        {
            String archViewOption = archiveViewOptions[i];

            // if there is an option for this view then set the display settings
            // 0=viewNumber#1=displayType#2=showThumbnails#3=thumbnailZoom#4=sortType#5=clusterType
            String[] optionParts = archViewOption.split("#");
            // split also drops a trailing empty field, so a record ending in "#" has fewer than
            // six parts and is skipped. For example, "2#TABLE#true#40#NONE#" gives five parts.
            if (optionParts.length != OPTION_PARTS_COUNT)
            {
                log.warn("Corrupted configuration of the archive table preview.");
                continue;
            }
            else
            {
                // parseInt throws NumberFormatException on a non-numeric view number. That
                // exception is not caught here and reaches the caller of
                // loadArchiveTablePreviewOption.
                int viewNumber = Integer.parseInt(optionParts[POS_VIEW_NUMBER]);
                if (viewNumber == viewNr)
                {
                    String displayType = optionParts[POS_DISPLAY_TYPE];
                    // Boolean.valueOf returns true only for "true", ignoring case; any other text
                    // becomes false.
                    boolean showThumbnails = Boolean.valueOf(optionParts[POS_SHOW_THUMBNAILS]);
                    int zoomSliderPos = Integer.parseInt(optionParts[POS_THUMBNAIL_ZOOM_SLIDER]);
                    String sortMode = optionParts[POS_SORT_MODE];
                    String clusterMode = optionParts[POS_CLUSTER_MODE];
                    return setDisplaySettings(displayType, showThumbnails, zoomSliderPos, sortMode, clusterMode, archViewTreeAndTable);
                }
            }
        }
        return null;
    }

    /**
     * Builds a fresh DisplaySetting from the parsed fields rather than changing the view's own
     * one. Each enum field is converted through its helper, so unknown text becomes TABLE or NONE
     * instead of failing.
     */
    private static DisplaySetting setDisplaySettings(String displayType, boolean showThumbnails, int thumbnailZoomPos, String sortMode, String clusterMode, ArchiveViewTreeAndTable archViewTreeAndTable)
    {
        log.debug("called");
        if (archViewTreeAndTable == null)
            return null;

        DisplaySetting displaySetting = new DisplaySetting();

        // Displaytype
        DISPLAY_TYPE displayTypeEnum = getDisplayTypeFromString(displayType);
        displaySetting.setDisplayType(displayTypeEnum);
        // show thumbnails
        displaySetting.setShowThumbnails(showThumbnails);
        // thumbnailZoom
        displaySetting.setThumbnailZoom(thumbnailZoomPos);
        // sort mode
        SortingHelper.SORTING_TYPE sortingType = getSortingTypeFromString(sortMode);
        displaySetting.setSorting(sortingType);
        // cluster mode
        ClusterFactory.CLUSTER_TYPE clusterType = getClusterTypeFromString(clusterMode);
        displaySetting.setClustering(clusterType);

        return displaySetting;
    }

    /**
     * Enum.valueOf needs the exact constant name. A null value goes straight to TABLE, and an
     * unknown name is logged as a warning before falling back to TABLE.
     */
    public static DisplaySetting.DISPLAY_TYPE getDisplayTypeFromString(String displayMode)
    {
        log.debug("called");
        if (displayMode != null)
        {
            try
            {
                return Enum.valueOf(DISPLAY_TYPE.class, displayMode);
            }
            catch (IllegalArgumentException e)
            {
                log.warn("can't parse [" + displayMode + "]");
            }
        }
        return DISPLAY_TYPE.TABLE;
    }

    /**
     * Compares against each constant's toString(). A null argument returns false, because
     * equals(null) is false.
     */
    public static boolean isDisplayType(String displayMode)
    {
        log.debug("called");
        DISPLAY_TYPE[] displayTypeValues = DISPLAY_TYPE.values();
        for (DISPLAY_TYPE currDisplayType : displayTypeValues)
        {
            if (currDisplayType.toString().equals(displayMode))
                return true;
        }
        return false;
    }

    /**
     * Does a linear match on toString() and quietly returns NONE for null or unknown text. Unlike
     * getDisplayTypeFromString, it logs no warning.
     */
    public static SORTING_TYPE getSortingTypeFromString(String sortingType)
    {
        log.debug("called");
        SORTING_TYPE[] sortingTypeValues = SORTING_TYPE.values();
        for (SORTING_TYPE currSortingType : sortingTypeValues)
        {
            if (currSortingType.toString().equals(sortingType))
            {
                return currSortingType;
            }
        }
        return SORTING_TYPE.NONE;
    }

    public static CLUSTER_TYPE getClusterTypeFromString(String clusterType)
    {
        log.debug("called");
        CLUSTER_TYPE[] clusterTypeValues = CLUSTER_TYPE.values();
        for (CLUSTER_TYPE currClusterType : clusterTypeValues)
        {
            if (currClusterType.toString().equals(clusterType))
                return currClusterType;
        }
        return CLUSTER_TYPE.NONE;
    }

    public static void storeArchiveTablePreviewOption(Workspace workspace, ArchiveViewTreeAndTable archViewTreeAndTable, int viewNr)
    {
        log.debug("called");
        if (workspace == null || archViewTreeAndTable == null)
            return;

        Options options = workspace.getConnectionInfo().getOptions();
        // 0=viewNumber#1=displayType#2=showThumbnails#3=thumbnailZoom#4=sortType#5=clusterType
        String archTablePreviewConfig = getArchTablePreviewConfiguration(archViewTreeAndTable, viewNr);
        // With a view number above 0, the new record is appended after the stored value. With 0 or
        // less, the whole option is overwritten, which drops the records of all other views. For
        // example, storing view 1 onto "0#TABLE#false#0#NONE#NONE" gives
        // "0#TABLE#false#0#NONE#NONE¶1#…".
        if (viewNr > 0)
        {
            // load previous stored value and append the current
            String currOptionValue = options.getString("EloJ.S.ArchiveTablePreviewConfig");
            archTablePreviewConfig = currOptionValue + "¶" + archTablePreviewConfig;
        }
        options.setString("EloJ.S.ArchiveTablePreviewConfig", archTablePreviewConfig);
    }

    /**
     * Builds one record in the same field order that loadOptionForArchiveView reads. An example
     * record is "3#TABLE#true#40#NONE#NONE".
     */
    private static String getArchTablePreviewConfiguration(ArchiveViewTreeAndTable archViewTreeAndTable, int viewNr)
    {
        log.debug("called");
        String viewNumberString = Integer.toString(viewNr);
        String displayType = getCurrentDisplayType(archViewTreeAndTable);
        String showThumbnails = getCurrentShowThumbnails(archViewTreeAndTable);
        String thumbnailZoomPos = getCurrentThumbnailPosition(archViewTreeAndTable);
        String sortType = getCurrentSortType(archViewTreeAndTable);
        String clusterType = getCurrentClusterType(archViewTreeAndTable);

        StringBuffer archTablePreviewOption = new StringBuffer();
        String optionSeparator = "#";
        archTablePreviewOption.append(viewNumberString).append(optionSeparator);
        archTablePreviewOption.append(displayType).append(optionSeparator);
        archTablePreviewOption.append(showThumbnails).append(optionSeparator);
        archTablePreviewOption.append(thumbnailZoomPos).append(optionSeparator);
        archTablePreviewOption.append(sortType).append(optionSeparator);
        archTablePreviewOption.append(clusterType);

        return archTablePreviewOption.toString();
    }

    /**
     * Writes the display type with toString(), but getDisplayTypeFromString parses with
     * Enum.valueOf. With no view, it writes TABLE, the same value the parser falls back to.
     */
    private static String getCurrentDisplayType(ArchiveViewTreeAndTable archViewTreeAndTable)
    {
        log.debug("called");
        if (archViewTreeAndTable == null)
            return DISPLAY_TYPE.TABLE.toString();

        DisplaySetting.DISPLAY_TYPE displayType = archViewTreeAndTable.getDisplaySetting().getDisplayType();
        return displayType.toString();
    }

    /**
     * With no view it writes "false", which Boolean.valueOf reads back as false.
     */
    private static String getCurrentShowThumbnails(ArchiveViewTreeAndTable archViewTreeAndTable)
    {
        log.debug("called");
        if (archViewTreeAndTable == null)
            return Boolean.toString(false);

        boolean showThumbnails = archViewTreeAndTable.getDisplaySetting().isShowThumbnails();
        return Boolean.toString(showThumbnails);
    }

    /**
     * Reads the zoom from the view's DisplaySetting and writes it as a decimal integer, which
     * parseInt reads back.
     */
    private static String getCurrentThumbnailPosition(ArchiveViewTreeAndTable archViewTreeAndTable)
    {
        log.debug("called");
        int thumbnailZoomPos = archViewTreeAndTable.getDisplaySetting().getThumbnailZoom();
        return Integer.toString(thumbnailZoomPos);
    }

    /**
     * With no view it writes NONE, the same value getSortingTypeFromString returns for unknown
     * text.
     */
    private static String getCurrentSortType(ArchiveViewTreeAndTable archViewTreeAndTable)
    {
        log.debug("called");
        if (archViewTreeAndTable == null)
            return SortingHelper.SORTING_TYPE.NONE.toString();

        return archViewTreeAndTable.getDisplaySetting().getSorting().toString();
    }

    /**
     * With no view it writes NONE, the same value getClusterTypeFromString returns for unknown
     * text.
     */
    private static String getCurrentClusterType(ArchiveViewTreeAndTable archViewTreeAndTable)
    {
        log.debug("called");
        if (archViewTreeAndTable == null)
            return ClusterFactory.CLUSTER_TYPE.NONE.toString();

        return archViewTreeAndTable.getDisplaySetting().getClustering().toString();
    }
}
