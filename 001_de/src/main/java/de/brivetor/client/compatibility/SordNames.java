/*
 * Splits a path string on the ¶ character into folder names and hands them to a StructureStartId,
 * either as plain names for forceCreation or as newly built Sord objects for checkinPath.
 * containsEmptyName lets callers detect an empty segment, such as one from two adjacent
 * separators, before either call.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.Sord;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Compatibility.
 */
class SordNames
{
    private final String[] sordNames;
    private Globals globals;

    SordNames(String path, Globals globals)
    {
        this.globals = globals;
        // String.split drops trailing empty strings, so "A¶B¶" gives [A, B], while "A¶¶B" gives
        // [A, "", B] and "¶A" gives an empty first name.
        sordNames = path.split("¶"); //$NON-NLS-1$
    }

    boolean containsEmptyName()
    {
        for (String name : sordNames) {
            if (StringUtils.isEmpty(name)) {
                return true;
            }
        }
        return false;
    }

    String forceCreation(StructureStartId startId) throws RemoteException, CanceledByScriptException, IOException
    {
        return startId.forceCreation(sordNames);
    }

    String checkinPath(StructureStartId startId) throws RemoteException
    {
        List<Sord> sords = sords(sordNames);
        return startId.checkinSords(sords);
    }

    private List<Sord> sords(String[] sordNames) throws RemoteException
    {
        // The new-folder mask id is fetched once and applied to every created Sord.
        int maskNo = globals.workspace.getConnectionInfo().getListCache().getNewFolderMaskId();

        List<Sord> sords = new ArrayList<Sord>();

        for (String name : sordNames) {
            Sord sord = new Sord();
            sord.setName(name);
            sord.setMask(maskNo);
            // The current time is taken separately for each name, so the dates of a long path may
            // differ slightly.
            sord.setXDateIso(DateUtil.isoFromDate(new Date()));

            AclItem inherit = new AclItem();
            // Each Sord gets this single ACL item of type 100 as its only entry.
            inherit.setType(100);

            sord.setAclItems(new AclItem[] { inherit });

            sords.add(sord);
        }

        return sords;
    }

}
