/*
 * Swing action behind the add-scan-profile button. Its label, tooltip and two icon sizes come from
 * the NewScannerBoxes bundle and the image cache. A click asks the given profile list panel to add
 * a new profile.
 */
package de.brivetor.client.ioutil.newscanner.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.newscanner.ScanProfileListPanel;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddScanProfileAction extends AbstractAction
{
  private static final long serialVersionUID = 6295947481616898160L;
  private static final Log logger = LogFactory.getLog(AddScanProfileAction.class);
  private final ResourceBundle scanText = ResourceBundle.getBundle("de.brivetor.client.translate.NewScannerBoxes");
  private ScanProfileListPanel scanProfileListPanel;

  public AddScanProfileAction(ScanProfileListPanel scanProfileListPanel)
  {
    this.scanProfileListPanel = scanProfileListPanel;
    putValue(NAME, scanText.getString("button.addScanProfile"));
    putValue(SMALL_ICON, ImageCache.getImageIcon("iconNew", 24));
    putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("iconNew", 16));
    putValue(SHORT_DESCRIPTION, scanText.getString("button.addScanProfile.Tooltip"));
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    logger.debug("called");
    try
    {
      // Any exception from adding a profile is caught and only logged as a warning, so the click
      // ends quietly and the action stays usable for the next attempt.
      scanProfileListPanel.addNewProfile();
    }
    catch (Exception e1)
    {
      logger.warn("Exception: ", e1);
    }
  }
}
