/*
 * When the filter check box is clicked, this listener applies the keyword popup's current filter
 * if the box is now selected, or clears the filter if it is not, and then stores the box's state
 * as a boolean option on the workspace connection.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilterCheckBoxActionListener implements ActionListener
{
  private static final Log log = LogFactory.getLog(FilterCheckBoxActionListener.class);
  
  private JCheckBox filterCheckBox;
  private KeywordPopup keywordPopup;
  private Workspace workspace;
  
  public FilterCheckBoxActionListener(Workspace workspace, JCheckBox filterCheckBox, KeywordPopup keywordPopup)
  {
    this.filterCheckBox = filterCheckBox;
    this.keywordPopup = keywordPopup;
    this.workspace = workspace;
  }
  
  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    log.debug("called");
    if(filterCheckBox.isSelected()) keywordPopup.updateCurrentFilter();
    else keywordPopup.clearFilter();
    // The option is written on every click, so it follows the box in both directions.
    workspace.getConnectionInfo().getOptions().setBoolean("EloJ.B.FilterKeywordsInCache", filterCheckBox.isSelected());
  }
}
