package de.brivetor.client.dialogs.threadmonitordialog;

import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Popup menu of the protocol table; the item order is fixed, and updateMenuItems finds the goto
 * item by its index.
 */
public class ProtocollPopupMenu extends EloPopupMenu
{
	private static final long serialVersionUID = -9081026073718322846L;

	private static final Log log = LogFactory.getLog( ProtocollPopupMenu.class );
	
	private Workspace workspace;
	private ThreadProtocollDialog.ProtocollPanel protPanel;
	
	//positions of MenuItems
	private final int SAVE_PROT_POS = 0;
	/**
	 * Must match the order of the add calls in createMenuItems; adding an item before goto shifts
	 * this index.
	 */
	private final int GOTO_PROT_ENTRY_POS = 1;
		
	/**
	 * Creates the popup menu for the protocol table
	 */
	public ProtocollPopupMenu(Workspace workspace, ThreadProtocollDialog.ProtocollPanel	protPanel)
	{
		this.workspace = workspace;
		this.protPanel = protPanel;
		createMenuItems();
	}
	
	/**
	 * Creates the menu and the menu items for the popumenu
	 */
	private void createMenuItems()
	{
		log.debug("called");

        JMenuItem saveProtItem = new JMenuItem();
        saveProtItem.setAction(new SaveProtocollEntryAction(workspace, protPanel, false));
        add(saveProtItem);
        
        JMenuItem gotoProtEntryItem = new JMenuItem();
        gotoProtEntryItem.setAction((new GotoProtocolEntryAction( workspace, protPanel, false)));
        add(gotoProtEntryItem);
	}
	
	
	/**
	 * Enables the goto action if exactly one row in table is selected and
	 * its protocol entry has an objId
	 */
	public void updateMenuItems()
	{
		log.debug("called");

		// Goto the protocoll entry if to this entry a objId is written
		EloTable protTable = protPanel.getProtocollTable();
		int[] selRows = protTable.getSelectedRows();
		// getSubElements follows the order the items were added, so index 1 is the goto item.
		JMenuItem GotoItem = (JMenuItem)getSubElements()[GOTO_PROT_ENTRY_POS].getComponent();
		if (selRows.length == 1)
		{
			ThreadProtocoll.ProtocollEntry selProtEntry = (ThreadProtocoll.ProtocollEntry)protTable.getModel().getValueAt(selRows[0], 1002);
			// Goto stays disabled for a multiple selection and for entries whose objId is zero or
			// negative, so only one positive id is ever passed on.
			if ((selProtEntry != null) && (selProtEntry.objId > 0))
			{
				GotoItem.getAction().setEnabled(true);						
				return;
			}
		}
	
		GotoItem.getAction().setEnabled(false);
	}
}
