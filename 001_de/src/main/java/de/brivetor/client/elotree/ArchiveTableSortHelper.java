package de.brivetor.client.elotree;

import byps.RemoteException;

import de.brivetor.client.eloview.EViewTable;
import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.SordTableUtils;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.Sord;

import java.awt.datatransfer.Transferable;
import java.util.List;
import java.util.stream.IntStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ArchiveTableSortHelper
{

    private ArchiveTableSortHelper()
    {
    }

    private static Log log = LogFactory.getLog(ArchiveTableSortHelper.class);


    /**
     * Sets the EloBaseInfos to a new position in the archive table
     *
     * @param workspace
     * @param eloTable
     * @param tr
     * @param newPosition
     * @return true if the move operation was successful
     */
    public static boolean moveElements(Workspace workspace, EloTable eloTable, Transferable tr, int newPosition)
    {
        log.debug("newPosition=" + newPosition);
        try
        {
            // Moving every row or no row has no effect on the order, so both are rejected before
            // any server call.
            if (eloTable.getSelectedRowCount() == eloTable.getRowCount() || eloTable.getSelectedRowCount() == 0)
            {
                return false;
            }
            else if (newPosition < 0)
            {
                // A negative drop position means the drop landed past the last row, so the
                // elements go to the end.
                newPosition = eloTable.getRowCount() - 1;
            }

            // Get the Sord-Objects from the table
            EloSordTransferable sordTrans = (EloSordTransferable) tr.getTransferData(EloDnDConstants.SORD_TRANSFER);
            List<EloBaseInfo> baseInfos = sordTrans.getData();

            // Clear any previous selection
            eloTable.clearSelection();
            // remove any table sorting to show the manual sorting
            TableConfigHelper.clearTableSorting(eloTable);

            // start manual sorting
            saveSortedElements(baseInfos, newPosition);
            // update the cache
            updateSordCache(workspace, baseInfos);
            // Don't select the dropped elements in the preview table
            if (!(eloTable instanceof EViewTable))
                selectDroppedElements(eloTable, baseInfos);
            return true;
        }
        catch (Exception exc)
        {
            log.warn("Exception while manuall sorting the archive elements: ", exc);
            MessageDialog.showException(workspace, exc, "ManualSortElementsErrorTitle", "ManualSortElementsErrorText");
        }
        return false;

    }

    /**
     * The drop listener's form: the dragged elements (the selection) are read from the transferable.
     */
    public static boolean moveElements(Workspace workspace, EloTable eloTable, Transferable tr, List<Sord> selectedSords, int newPosition)
    {
        return moveElements(workspace, eloTable, tr, newPosition);
    }

    /**
     * Sets the EloBaseInfos to a new position in the archive tree
     *
     * @param workspace
     * @param eTree
     * @param baseInfos
     * @param newPosition
     * @return true if the move operation was successful
     */
    public static boolean moveElements(Workspace workspace, ETree eTree, List<EloBaseInfo> baseInfos, int newPosition)
    {
        try
        {
            // start manual sorting
            saveSortedElements(baseInfos, newPosition);
            // update the cache
            updateSordCache(workspace, baseInfos);
            // select the row at the new position in the tree
            eTree.setSelectionRow(newPosition);
            return true;
        }
        catch (Exception exc)
        {
            log.warn("Exception while manuall sorting the archive elements: ", exc);
            MessageDialog.showException(workspace, exc, "ManualSortElementsErrorTitle", "ManualSortElementsErrorText");
        }
        return false;
    }

    /**
     * Selects the dropped elements in the table
     */
    private static void selectDroppedElements(EloTable eloTable, List<EloBaseInfo> baseInfos)
    {
        log.debug(baseInfos.size() + " entries");
        for (EloBaseInfo baseInfo : baseInfos)
            SordTableUtils.addSelection(eloTable, baseInfo.getSord().getId());
    }

    /**
     * This method manually sets all given elements to a new position.
     *
     * @param baseInfos The elements which shall be relocated
     * @param newPos    The new position for the elements
     */
    private static void saveSortedElements(List<EloBaseInfo> baseInfos, int newPos)
    {
        log.debug(baseInfos.size() + " entries to " + newPos);
        // All moved elements are assumed to share the first element's parent; an empty list throws
        // IndexOutOfBoundsException here.
        EloBaseInfo firstBaseInfo = baseInfos.get(0);
        String parentIdString = Integer.toString(firstBaseInfo.getParent());
        IXConnIXServicePortIF_2 ix = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getIx();
        // the rows of the parent as shown before the move
        Sord[] rows = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getListCache().getChildList(firstBaseInfo.getParent());

        for (int count = 0; count < baseInfos.size(); count++)
        {
            EloBaseInfo elob = baseInfos.get(count);
            Sord sord = elob.getSord();
            String currObjIdString = Integer.toString(sord.getId());
            try
            {
                int row = IntStream.range(0, rows.length).filter(i -> rows[i].getId() == sord.getId()).findFirst().orElse(-1);
                // if newPos > row of Elob, start at pos otherwise add current pos to newPos!
                if (newPos > row)
                {
                    ix.refSord(parentIdString, parentIdString, currObjIdString, newPos);
                }
                else
                {
                    ix.refSord(parentIdString, parentIdString, currObjIdString, newPos + count);
                }
            }
            catch (RemoteException e)
            {
                log.warn(e.getMessage(), e);
                throw new RuntimeException(e.getMessage(), e);
            }
        }
    }

    private static void updateSordCache(Workspace workspace, List<EloBaseInfo> baseInfos)
    {
        log.debug("called");
        if (!baseInfos.isEmpty())
        {
            // update the cached sord list of the dropped parent archive id
            ListCache listCache = workspace.getConnectionInfo().getListCache();
            int parentId = baseInfos.get(0).getParent();
            log.debug("clear cache");
            // The cached child list is dropped before notifying listeners so that they reload the
            // new server order instead of the stale list.
            listCache.clearSordListCache(parentId);
            log.debug("set sord changed");
            listCache.sordChanged(parentId);
        }
    }

}
