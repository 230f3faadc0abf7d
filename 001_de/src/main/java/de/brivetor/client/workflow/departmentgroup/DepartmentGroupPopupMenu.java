package de.brivetor.client.workflow.departmentgroup;

import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.departmentgroup.actions.GotoSelectedDepGrpNodeAction;
import de.brivetor.client.workflow.departmentgroup.actions.RemoveSelectedDepGrpNodeAction;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Popup menu for the link list of the department group panel.
 */
public class DepartmentGroupPopupMenu extends EloPopupMenu {

  private static final long serialVersionUID = -8941655527692850986L;
  
  private static final Log log = LogFactory.getLog(DepartmentGroupPopupMenu.class);
  /** der Flow Dialog mit der Grafik */
  private FlowDesignDialog flowDesignDialog;
  /** das Panel mit der linkList */
  private DepartmentGroupPanel depGrpPanel;

  /**
   * These indexes follow the order in which createMenuItems adds the items; reordering there needs
   * matching changes here.
   */
  private final int GOTO_ITEM_POS=0;
  private final int DELETE_ITEM_POS=1;
  
  public DepartmentGroupPopupMenu(FlowDesignDialog flowDesignDialog, DepartmentGroupPanel depGrpPanel) {
    this.flowDesignDialog  = flowDesignDialog;
    this.depGrpPanel = depGrpPanel;
    createMenuItems();
  }

  private void createMenuItems() {
    log.debug("called");

    // add 'goto' item
    JMenuItem gotoItem = new JMenuItem();
    gotoItem.setAction(new GotoSelectedDepGrpNodeAction(this.flowDesignDialog, this.depGrpPanel, false));
    this.add(gotoItem);

    // add 'delete' item
    JMenuItem deleteItem = new JMenuItem();
    deleteItem.setAction(new RemoveSelectedDepGrpNodeAction(depGrpPanel, false));
    this.add(deleteItem);

  }
  
  /**
   * enable/disable menu items based upon the selection in the link list
   */
  public void updateMenuItems() {
    log.debug("called");
    
    JList<FlowDisplayItem> linkList;
    
    linkList = this.depGrpPanel.getLinkList();

    int[] selIndices = linkList.getSelectedIndices();
    MenuElement[] subElements = this.getSubElements();
    // Both branches give the same result: the items are enabled exactly when something is
    // selected.
    if (selIndices.length == 0) {
        // goto item
        subElements[GOTO_ITEM_POS].getComponent().setEnabled(false);
        // delete item
        subElements[DELETE_ITEM_POS].getComponent().setEnabled(false);
    }
    else {
        // get some information from the selection
        int selIndLength = selIndices.length;
        // goto link item
        subElements[GOTO_ITEM_POS].getComponent().setEnabled(selIndLength > 0);

        // delete link items
        subElements[DELETE_ITEM_POS].getComponent().setEnabled(selIndLength > 0);
    }    
  }

}
