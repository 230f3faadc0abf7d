/*
 * Marks the single selected row of the versions table as the undeletable version. It writes null
 * into the model's undeletable-version column at that row, and DocVersionTableModel decides what
 * that write means. It then tells the panel through setNewUndeletAbleVersion. The workspace
 * argument is not kept.
 */
package de.brivetor.client.dialogs.versionsdialog.actions;

import de.brivetor.client.dialogs.versionsdialog.DocVersionTableModel;
import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SetVersionUndeletableAction extends AbstractAction {
  private static final long        serialVersionUID = -5664490845626728600L;
  private static Log               log              = LogFactory.getLog(SetVersionUndeletableAction.class);
  private final ResourceBundle     versionsDlgText  = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");
  
  private VersionsPanel            versionsPanel;
  
  
  public SetVersionUndeletableAction(Workspace workspace, VersionsPanel versionsPanel){

    this.versionsPanel = versionsPanel;
    
    putValue(Action.NAME, versionsDlgText.getString("setAsUndeleteAble"));
    putValue(Action.SHORT_DESCRIPTION, versionsDlgText.getString("setAsUndeleteAbleTooltip"));
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("alsNichtLoeschbarSetzen", 16));
    
    // Starts disabled, and nothing in this class enables it.
    setEnabled(false);
  }
  
  @Override
  public void actionPerformed(ActionEvent e){

    log.info("called");
    
    setUndeletAble();
  }
  
  /**
   * The model comes from getVersionTable while the selection comes from getTable, and the row
   * index is passed to setValueAt unchanged.
   */
  private void setUndeletAble(){
    TableModel versionTableModel = versionsPanel.getVersionTable().getModel();
    int columnIndex = DocVersionTableModel.getUndeletAbleVersionColumnIndex();
    int rowIndex = getRowIndex();
    
    versionTableModel.setValueAt(null, rowIndex, columnIndex);
    versionsPanel.setNewUndeletAbleVersion();
  }
  
  /**
   * Returns the row only when exactly one is selected. With none or two selected it returns -1,
   * and that value goes straight into setValueAt.
   */
  private int getRowIndex(){
    int[] selectedRows = versionsPanel.getTable().getSelectedRows();
    if(selectedRows.length == 1){
      return selectedRows[0];
    }
    return -1;
  }
}
