/*
 * Helpers around access control items in the index dialog and related editors. checkOwnRights asks
 * the server, through the IX connection, what access a proposed set of AclItems would leave the
 * current user. It may then show OwnRightsRemovedWarningDialog and returns whether to go on.
 * setRights packs six boolean rights into an access bit mask. buildAndGroup merges several groups,
 * including their existing and-groups, into one AclItem whose id is the first remaining group and
 * whose and-groups are the rest.
 */
package de.brivetor.client.indexdialog.helper;

import de.brivetor.client.eloview.preview.renderer.ImageDisplay;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.annotations.EditStampDialog;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.ix.client.AclAccessInfo;
import de.brivetor.ix.client.AclAccessResult;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.IdName;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PermissionsHelper
{
    private static final Log log = LogFactory.getLog(PermissionsHelper.class);

    /**
     * checkt die als neu gesetzten AclItems: wenn eigene Rechte entzogen werden, wird eine Warnung angezeigt.
     * 
     * @param workspace
     * 
     * @param parentComponent
     *            die Komponente, von der aus das gerufen wird
     * @param aclItems
     *            die Acl-Items, die geprueft werden sollen
     * @param objId
     * @param parentId
     * @return true, wenn es OK ist; false, wenn abgebrochen werden soll
     */
    public static boolean checkOwnRights(Workspace workspace, Component parentComponent, AclItem[] aclItems, String objId, String parentId)
    {
        log.debug("objId="+objId+", parentId="+parentId);
        try
        {
            // This early return needs objId null, parentId "-1" and an IndexDialog parent
            // together; if objId is null and parentId is null, equals throws and the catch below
            // returns true.
            if ( objId == null && parentId.equals("-1") && parentComponent instanceof IndexDialog )
            {
                return true; // ein neuer Eintrag im IndexDialog -> wir können so weitermachen
            }

            ResourceBundle permissionsText = ResourceBundle.getBundle("de.brivetor.client.translate.PermissionsPanel");

            AclAccessInfo aclAccessInfo = new AclAccessInfo();
            aclAccessInfo.setAclItems(aclItems);
            aclAccessInfo.setParentId(parentId);
            aclAccessInfo.setObjId(objId);
            // The server evaluates the proposed items for this object and parent, and the
            // resulting access mask is checked bit by bit.
            AclAccessResult aclResult = workspace.getConnectionInfo().getIx().getAclAccess(aclAccessInfo);
            int access = aclResult.getAccess();
            // Bit 1 is read and bit 0x20 is permission, the same values setRights uses. Each
            // warning needs its bit cleared and its user option enabled, so a switched-off warning
            // never shows.
            boolean readWarn = (access & 1) == 0 && workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowRemovedOwnPermissionsWarningRead");
            boolean permWarn = (access & 0x20) == 0 && workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowRemovedOwnPermissionsWarningPerm");
            if ( !readWarn && !permWarn )
            {
                return true;
            }
            else
            {
                String dlgHeader = permissionsText.getString("RemoveOwnPermissTitle");

                String textKey;

                if ( parentComponent instanceof IndexDialog )
                {
                    textKey = "RemoveOwnPermissEntryText";
                }
                else if ( parentComponent instanceof NewOptionsDialog )
                {
                    textKey = "RemoveOwnPermissAnnotText";
                }
                else if ( parentComponent instanceof FlowDesignDialog )
                {
                    textKey = "RemoveOwnPermissFlowTemplText";
                }
                else if ( parentComponent instanceof EditStampDialog )
                {
                    textKey = "RemoveOwnPermissEditStampText";
                }
                else if ( parentComponent instanceof ImageDisplay )
                {
                    textKey = "RemoveOwnPermissAnnotText";
                }
                else
                {
                    textKey = "RemoveOwnPermissCommonText";
                }
                // The read variant wins when both rights are lost. Example: an IndexDialog losing
                // read and permission gets key "RemoveOwnPermissEntryTextRead".
                String dlgText = permissionsText.getString(textKey+(readWarn?"Read":"Perm"));

                OwnRightsRemovedWarningDialog warningDialog = new OwnRightsRemovedWarningDialog(workspace, dlgHeader, dlgText, MessageDialog.ICON_EXCLAMATION, 2);
                // Replaces the read option set by the constructor whenever only the permission
                // warning applies, so the dialog's switch option matches the warning that was
                // shown.
                warningDialog.setSwitchableOption(readWarn?"EloJ.B.ShowRemovedOwnPermissionsWarningRead":"EloJ.B.ShowRemovedOwnPermissionsWarningPerm");
                warningDialog.show();
                // Only an OK close lets the caller go on; any other way of closing returns false.
                if ( warningDialog.wasClosedByOK() )
                {
                    return true;
                }
                return false;
            }
        }
        catch (Exception exc)
        {
            log.warn("Exception while checking the new acl items: ",exc);
            return true; // koennen wir trotzdem so machen, wir sind ein bischen tolerant :-)
        }
    }
    
    /**
     * Changes the given item in place and returns that same instance, so callers can chain or
     * ignore the result.
     */
    public static AclItem setRights(AclItem item,
            boolean readRight,
            boolean writeRight,
            boolean deleteRight,
            boolean editRight,
            boolean listRight,
            boolean permissionRight)
    {
    	// For items of type 10 every passed flag is ignored and all six rights are granted.
    	if (item.getType() == 10) 
    	{
    		log.info("overriding rights: a key has always RWDE");
    		readRight=true;
    		writeRight=true;
    		deleteRight=true;
    		editRight=true;
    		listRight=true;
    		permissionRight=true;
    	}
    	
        // Bits: read 1, write 2, delete 4, edit 8, list 0x10, permission 0x20. Example: read,
        // write and list give 0x13 = 19, logged as "10011".
        int rechte = 0;
        if ( readRight )
        {
            rechte |= 1;
        }
        if ( writeRight )
        {
            rechte |= 2;
        }
        if ( deleteRight )
        {
            rechte |= 4;
        }
        if ( editRight )
        {
            rechte |= 8;
        }
        if ( listRight )
        {
            rechte |= 0x10;
        }
        if ( permissionRight )
        {
            rechte |= 0x20;
        }

        log.debug("rights="+Integer.toString(rechte, 2));
        
        item.setAccess(rechte);
        
        return item;
    }
    
    public static AclItem buildAndGroup(List<AclItem> groups)
    {
        // Each group adds its own id and display name, followed by its existing and-groups, so the
        // first entry is always the first group's id.
        List<IdName> andGroups = new ArrayList<IdName>();
        
        for (AclItem group : groups)
        {
            IdName idn = new IdName();
            idn.setName(DisplayMapper.map(group));
            idn.setId(group.getId());
            andGroups.add(idn);
            
            IdName[] andGroupsOfItem = group.getAndGroups();
            if (andGroupsOfItem != null && andGroupsOfItem.length > 0) 
                andGroups.addAll(Arrays.asList(andGroupsOfItem));
        }
                
        // delete duplicates and everyone
        for (int i = andGroups.size()-1; i >= 0; --i)
        {
            int currentId = andGroups.get(i).getId();

            if (currentId == 9999 && andGroups.size() > 1)
            {
                andGroups.remove(i);
            }
            else
            {
                for (int j = 0; j < i; ++j)
                {
                    if (currentId == andGroups.get(j).getId())
                    {
                        andGroups.remove(i);
                        break;
                    }
                }
            }
        }
                
        // The list is empty only when groups is empty; then null is returned.
        if (andGroups.size() > 0)
        {
            // The result is built from the first input group and takes the first remaining id and
            // name. Example: [5, 7] yields an item with id 5 and and-groups [7].
            AclItem firstGroup = new AclItem(groups.get(0));
            firstGroup.setName(DisplayMapper.map(andGroups.get(0)));
            firstGroup.setId(andGroups.get(0).getId());
            // The head is removed before the array is built, so the item's own id is not repeated
            // among its and-groups.
            andGroups.remove(0);
            firstGroup.setAndGroups(andGroups.toArray(new IdName[andGroups.size()]));
            return firstGroup;
        }

        return null;
    }
}
