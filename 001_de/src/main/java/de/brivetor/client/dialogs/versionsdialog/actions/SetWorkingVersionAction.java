/*
 * Makes the single selected row of the versions table the working version. It writes null into the
 * model's working-version column at that row, leaving the meaning of that write to
 * DocVersionTableModel, then calls setWorkingVersionChanged on the panel. "Changed work version"
 * is logged after these calls return, whatever the model did with the write.
 */
package de.brivetor.client.dialogs.versionsdialog.actions;

import de.brivetor.client.dialogs.versionsdialog.DocVersionTableModel;
import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SetWorkingVersionAction extends AbstractAction {
  
  private static final long    serialVersionUID = 5557633376182664308L;
  
  private static Log           log              = LogFactory.getLog(SetWorkingVersionAction.class);
  private final ResourceBundle versionsDlgText  = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");
  
  private VersionsPanel        versionsPanel;
  
  
  public SetWorkingVersionAction(VersionsPanel versionsPanel){

    this.versionsPanel = versionsPanel;
    
    putValue(Action.NAME, versionsDlgText.getString("setAsWorkinVersion"));
    putValue(Action.SHORT_DESCRIPTION, versionsDlgText.getString("setAsWorkinVersionTooltip"));
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("alsArbeitsversionSetzen", 16));
    
    // Starts disabled, and nothing in this class enables it.
    setEnabled(false);
  }
  
  
  @Override
  public void actionPerformed(ActionEvent e){

    log.info("called");
    
    setWorkVersion();
    
    log.info("Changed work version");
  }

  
  /**
   * The model comes from getVersionTable and the selection from getTable, and the row index is
   * used as given.
   */
  private void setWorkVersion(){
    
    TableModel versionTableModel = versionsPanel.getVersionTable().getModel();
    int columnIndex = DocVersionTableModel.getWorkinVersionColumnIndex();
    int rowIndex = getRowIndex();
    
    versionTableModel.setValueAt(null, rowIndex, columnIndex);
    versionsPanel.setWorkingVersionChanged();
  }

  
  /**
   * Only a selection of exactly one row yields an index; none or several yield -1, and that -1
   * reaches setValueAt.
   */
  private int getRowIndex(){
    
    int[] selectedRows = versionsPanel.getTable().getSelectedRows();
    if(selectedRows.length == 1){
      return selectedRows[0];
    }
    
    return -1;
  }
}
