/*
 * Static helpers that turn archive object ids or intray files into display names for undo entries.
 * getArchiveElementName looks up one id through the workspace's list cache. getElementText joins
 * up to three names into one line, or falls back to a count text from the Undo resource bundle.
 * getElementTextArray returns one name per element instead. When both sources are given, object
 * ids win over files, and no state is kept between calls.
 */
package de.brivetor.client.function.undo;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hilfsklasse für die Undo-Funktion.
 */
public class UndoHelper {

    private static final Log log = LogFactory.getLog(UndoHelper.class);

    public static String getArchiveElementName(Workspace workspace, int objId) throws Exception {
        log.debug("objId=" + objId);
        ListCache listCache = workspace.getConnectionInfo().getListCache();
        // Fetches a one-element batch and takes its first entry; a null entry gives an empty name
        // instead of a NullPointerException on getName.
        Sord sord = listCache.getSords(new int[]{objId}).get(0);
        if (sord == null) {
            return "";
        }
        return sord.getName();
    }

    public static int[] getIntArray(List<SelectedId> selIds) {
        // Keeps only each SelectedId's own id, in list order; the stored parent ids are dropped.
        return selIds.stream().mapToInt(e -> e.getId()).toArray();
    }

    public static String getElementText(Workspace workspace, int[] objectIds, ArrayList<File> intrayFiles)
            throws Exception {
        // Both sources null gives an empty string; otherwise a non-null objectIds is used even if
        // intrayFiles is also set.
        if ((objectIds == null) && (intrayFiles == null)) {
            return "";
        }
        boolean useObjectIds = (objectIds != null);
        int elementCount = (useObjectIds) ? objectIds.length : intrayFiles.size();
        ResourceBundle undoText = ResourceBundle.getBundle("de.brivetor.client.translate.Undo");
        StringBuffer buffer = new StringBuffer();
        // Example: five ids give only the "Elements" text with 5 inserted and no lookups; three
        // ids give "a, b, c " with each name resolved.
        if (elementCount > 3) {
            // Bei vielen ausgewählten Elementen wird nur die Anzahl ausgegeben
            buffer.append(StringUtils.insertParameter(undoText.getString("Elements"), elementCount));
        } else {
            for (int i = 0; i < elementCount; i++) {
                String elemName;
                if (useObjectIds)
                    elemName = UndoHelper.getArchiveElementName(workspace, objectIds[i]);
                else {
                    elemName = intrayFiles.get(i).getName();
                }
                // The last name gets a trailing space instead of a comma, so two names give "a, b
                // ".
                if (i == elementCount - 1) {
                    buffer.append(elemName).append(" ");
                } else {
                    buffer.append(elemName).append(", ");
                }
            }
        }
        return buffer.toString();
    }

    public static String[] getElementTextArray(Workspace workspace, int[] objectIds, ArrayList<File> intrayFiles)
            throws Exception {
        if ((objectIds == null) && (intrayFiles == null)) {
            // Unlike getElementText, the no-source case returns null, so callers pass null text
            // on.
            return null;
        }
        boolean useObjectIds = (objectIds != null);
        int elementCount = (useObjectIds) ? objectIds.length : intrayFiles.size();
        // There is no cap of three here, so every element is looked up even for large selections.
        String[] elementTexts = new String[elementCount];

        for (int i = 0; i < elementCount; i++) {
            String elemName;
            if (useObjectIds)
                elemName = UndoHelper.getArchiveElementName(workspace, objectIds[i]);
            else {
                elemName = intrayFiles.get(i).getName();
            }
            elementTexts[i] = elemName;
        }
        return elementTexts;
    }
}
