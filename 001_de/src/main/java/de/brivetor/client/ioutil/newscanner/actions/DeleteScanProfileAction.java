/*
 * Swing action behind the delete-scan-profile button. Its localized label, tooltip and icons are
 * set once at construction, and a click tells the profile list panel to remove the profiles
 * selected there.
 */
package de.brivetor.client.ioutil.newscanner.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.newscanner.ScanProfileListPanel;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteScanProfileAction extends AbstractAction
{
  private static final long serialVersionUID = 6295947481616898160L;
  private static final Log logger = LogFactory.getLog(DeleteScanProfileAction.class);
  private final ResourceBundle scanText = ResourceBundle.getBundle("de.brivetor.client.translate.NewScannerBoxes");
  private ScanProfileListPanel scanProfileListPanel;

  public DeleteScanProfileAction(ScanProfileListPanel scanProfileListPanel)
  {
    this.scanProfileListPanel = scanProfileListPanel;
    putValue(NAME, scanText.getString("button.deleteScanProfile"));
    putValue(SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
    putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));
    putValue(SHORT_DESCRIPTION, scanText.getString("button.deleteScanProfile.Tooltip"));
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    logger.debug("called");
    // Nothing is caught here, unlike the add action, so an exception from the panel reaches
    // whatever dispatches the action event.
    scanProfileListPanel.removeSelectedProfiles();
  }
}
