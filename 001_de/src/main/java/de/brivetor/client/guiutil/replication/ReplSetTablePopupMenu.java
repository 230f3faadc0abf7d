/*
 * Provides the right-click menu for the replication set table. The menu holds a create item and
 * then a delete item, built on the same actions as the panel's buttons but with false as the third
 * argument. EditReplicationSetsPanel calls updateMenuItems just before showing the menu, so the
 * delete item reflects the current selection.
 */
package de.brivetor.client.guiutil.replication;

import de.brivetor.client.guiutil.replication.actions.CreateReplSetAction;
import de.brivetor.client.guiutil.replication.actions.DeleteSelectedReplSetsAction;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReplSetTablePopupMenu extends EloPopupMenu {
    private static final long serialVersionUID = -3124758866197336192L;

    private final static Log log = LogFactory.getLog(ReplSetTablePopupMenu.class);

    private Workspace workspace;
    private EditReplicationSetsPanel editReplSetPanel;

    /**
     * These positions must match the order in which createMenuItems adds the items, because
     * updateMenuItems finds the delete item by index 1.
     */
    private final int CREATE_REPL_SET_POS = 0;
    private final int DEL_REPL_SET_POS    = 1;
    
    public ReplSetTablePopupMenu(Workspace workspace, EditReplicationSetsPanel editReplSetPanel) {
        super();
        this.workspace = workspace;
        this.editReplSetPanel = editReplSetPanel;
        createMenuItems();
    }
    
    private void createMenuItems() {
        log.debug("called");
        JMenuItem createNewReplSetItem = new JMenuItem();
        createNewReplSetItem.setAction(new CreateReplSetAction(workspace, editReplSetPanel, false));
        this.add(createNewReplSetItem);
        JMenuItem delReplSetItem = new JMenuItem();
        delReplSetItem.setAction(new DeleteSelectedReplSetsAction(workspace, editReplSetPanel, false));
        this.add(delReplSetItem);
    }

    public void updateMenuItems() {
        log.debug("called");
        // Delete is enabled only when at least one table row is selected, for example disabled
        // with zero rows and enabled with two.
        boolean enableDelete = (editReplSetPanel.getReplicationSetsTable().getSelectedRows().length > 0);
        getSubElements()[DEL_REPL_SET_POS].getComponent().setEnabled(enableDelete);
    }
    
}
