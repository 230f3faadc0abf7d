package de.brivetor.client.guiutil.replication;

import de.brivetor.client.guiutil.replication.actions.InsertReplSetsAction;
import de.brivetor.client.guiutil.replication.actions.RemoveSelectedReplSetsAction;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ein Menu, das bei einem Rechtsklick auf der Replikationsdatenbankstabelle
 * angezeigt wird.
 * 
 *
 */

public class AssignReplSetsTablePopupMenu extends EloPopupMenu
{
  private static final long serialVersionUID = -8235151295348620955L;

  private static final Log log = LogFactory.getLog(AssignReplSetsTablePopupMenu.class);
  
  private Workspace workspace;
 
  private AssignReplicationSetsDialog assignReplSetsDlg;
  private AssignReplicationSetsPanel assignReplSetsPanel;
  
  /**
   * Insert stays at position 0 and is never changed by updateMenuItems.
   */
  private final int INSERT_REPL_SET_POS = 0;
  private final int REMOVE_REPL_SET_POS = 1;

  /**
   * Konstruktor.
   * Setzt den Parent AssignReplicationSetsDialog und erzeugt dann die 
   * MenüEinträge.
   *
   * @param workspace Der Workspace, auf dem das Menü gezeichnet werden soll.
   * @param assignReplSetsDlg Der Parent AssignReplicationSetsDialog, von dem die
   *        Methoden aufgerufen werden.
   * @param assignReplSetsPanel Das AssignReplicationSetsPanel, das die 
   *        Replikationsdatenbankstabelle enthält.
   */
  
  public AssignReplSetsTablePopupMenu(Workspace workspace, 
      AssignReplicationSetsDialog assignReplSetsDlg, 
      AssignReplicationSetsPanel assignReplSetsPanel)
  {
    this.workspace = workspace;
    this.assignReplSetsDlg = assignReplSetsDlg;
    this.assignReplSetsPanel = assignReplSetsPanel;
    createMenuItems();
  }

  /**
   * Erzeugt die beiden Menueinträge und fügt sie dem Menu hinzu.
   */
  
  private void createMenuItems()
  {
    log.debug("called");
    JMenuItem insertReplSetItem = new JMenuItem();
    insertReplSetItem.setAction(new InsertReplSetsAction(workspace, 
      assignReplSetsDlg, false));
    add(insertReplSetItem);
    
    JMenuItem remReplSetItem = new JMenuItem();
    remReplSetItem.setAction(new RemoveSelectedReplSetsAction(workspace, 
        assignReplSetsPanel, false));
    add(remReplSetItem);
  }
  
  /**
   * Aktualisiert die MenuItems. Ist keine Zeile der Replikationsdatenbankstabelle
   * selektiert, kann keine Replikationsdatenbank gelöscht werden.
   */
  
  public void updateMenuItems()
  {
    log.debug("called");
    // Delete is enabled only when at least one table row is selected; insert is never disabled
    // here.
    boolean enableDelete = 
      assignReplSetsPanel.getReplicationSetsTable().getSelectedRows().length > 0;
    // The position indexes follow the order items are added in createMenuItems; adding or
    // reordering items there must keep these constants in step.
    getSubElements()[REMOVE_REPL_SET_POS].getComponent().setEnabled(enableDelete);
  }
}
