/*
 * Clears the search in the options dialog. The action empties the search field, disables both the
 * search and reset buttons, makes sure the base options list has a selection, and returns focus to
 * the search field.
 */
package de.brivetor.client.newoptiondialog.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResetButtonAction extends AbstractAction
{
  private static final long serialVersionUID = 9082486709048230414L;
  private static final Log log = LogFactory.getLog(ResetButtonAction.class);

  private ResourceBundle resources;

  private NewOptionsDialog optDialog;

  public ResetButtonAction(NewOptionsDialog optDialog, ResourceBundle optionsDlgText)
  {
    this.optDialog = optDialog;

    resources = optionsDlgText;

    putValue(AbstractAction.SMALL_ICON,
        ImageCache.getImageIcon("restoreDefaults"));
    putValue(AbstractAction.SHORT_DESCRIPTION,
        resources.getString("ResetButton_Tooltip"));
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    log.debug("called");

    optDialog.getSearchTextField().setText(null);

    optDialog.getSearchButton().setEnabled(false);
    optDialog.getResetButton().setEnabled(false);

    // Without a selection, index 0 is chosen so the base list again shows an entry after the
    // search is cleared.
    if (optDialog.getBaseOptionsList().isSelectionEmpty())
    {
      optDialog.getBaseOptionsList().setSelectedIndex(0);
    }

    // Focus is requested last, after the buttons and the selection are settled, so typing goes
    // straight into the emptied search field.
    optDialog.getSearchTextField().requestFocusInWindow();
  }
}
