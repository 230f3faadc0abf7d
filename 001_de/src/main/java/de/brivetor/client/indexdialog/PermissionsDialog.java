/*
 * Dialog that edits an access control list through a PermissionsPanel and checks the edited list
 * before accepting it. Callers fill it with setAcl, can lock it with setReadOnly, and read the
 * result with getAcl. setAcl and getAcl also load and store the panel's last-used users under one
 * shared key. OK hides the dialog only when PermissionsHelper.checkOwnRights accepts the list,
 * while Abort hides it at once.
 */
package de.brivetor.client.indexdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.indexdialog.helper.PermissionsHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AclItem;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PermissionsDialog
    extends ELODialog
{
	
	private static final long serialVersionUID = 2020626021957917296L;
	
	// logger
    private static Log                  log              = LogFactory.getLog(PermissionsDialog.class);

    // i18n
    private final ResourceBundle        indexDialogText  = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

    // components
    private Component                   parentDilog;
    private PermissionsPanel            permissionsPanel;
    private CellConstraints             cc               = new CellConstraints();

    public PermissionsDialog(Workspace workspace, Component aParentDilog, String title)
    {
        super(workspace, DialogSize.BIGGER);
        // Parent component that is handed to the rights check when OK is pressed.
        parentDilog = aParentDilog;
        setTitle(title);
        permissionsPanel = new PermissionsPanel(this);
        // One growing cell framed by 5dlu margins; the panel goes into its centre, cell (2, 2).
        JPanel workPanel = new EloPanel("5dlu, fill:default:grow, 5dlu", "5dlu, fill:default:grow, 5dlu");
        workPanel.add(permissionsPanel, cc.xy(2, 2));
        setScrollingPanel(workPanel);
    }

    public void setAcl(AclItem[] aclItems)
    {
        log.debug("called");

        // A null list leaves the panel untouched, including its last-used users.
        if (aclItems == null)
        {
            log.debug("aclItems is null, execution will be aborted");
            return;
        }
        log.debug("setting " + aclItems.length + " ACL-items");
        // Last-used users are loaded before the selection is applied, under the same key that
        // getAcl stores them with.
        permissionsPanel.loadLastUsed("EloJ.S.LastUsedUsersInPermissions");
        permissionsPanel.setSelectedItems(Arrays.asList(aclItems));
    }

    public AclItem[] getAcl()
    {
        log.debug("called");
        // Reading the result also saves the last-used users, so each call writes that setting,
        // including the call made by OK.
        permissionsPanel.storeLastUsed("EloJ.S.LastUsedUsersInPermissions");
        // An empty selection gives an empty array.
        return permissionsPanel.getSelectedItems().toArray(new AclItem[0]);
    }

    public PermissionsPanel getPermissionsPanel()
    {
        log.debug("called");
        return permissionsPanel;
    }

    public void setReadOnly(boolean readOnly)
    {
        log.debug("readOnly=" + readOnly);
        permissionsPanel.setReadOnly(readOnly);
        // In read-only mode OK is disabled and a red status explains why; leaving that mode clears
        // the status.
        getButtonOk().setEnabled(!readOnly);
        if (readOnly)
        {
            setStatus(indexDialogText.getString("ReadOnlyMode"), StatusInterface.Status.RED);
        }
        else
        {
            setStatus("", StatusInterface.Status.NORMAL);
        }
    }

    /**
     * 
     * @see de.brivetor.client.guiutil.ELODialog#getHelpIDString()
     */
    @Override
    public String getHelpIDString()
    {
        return "PermissionsDialog";
    }

    /**
     * 
     * @see de.brivetor.client.guiutil.ELODialog#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent)
    {
        log.debug("called");
        // The base dialog handles the event before the button is checked here.
        super.actionPerformed(actionEvent);
        switch (checkButton(actionEvent.getSource()))
        {
        case ABORT:
            setVisible(false);
            break;
        case OK:
            AclItem[] aclItems = getAcl();
            // The edited list goes to PermissionsHelper.checkOwnRights. When that returns false,
            // the dialog stays open so the list can be changed again.
            boolean result = PermissionsHelper.checkOwnRights(workspace, parentDilog, aclItems, null, "-1");
            if (!result)
            {
                return;
            }
            setVisible(false);
            break;
        }
    }
}
