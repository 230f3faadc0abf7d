/*
 * Swing action that creates a new profile named by the panel, with both index server URLs empty
 * and the user-level flag set, and passes it to the panel to add; label, optional tooltip and
 * icons come from the LoginText bundle and the image cache.
 */
package de.brivetor.client.main.archiveprofiles;

import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NewArchiveProfileAction extends AbstractAction {

  private static final long serialVersionUID = -8212075372346279647L;

  private static Log log = LogFactory.getLog(NewArchiveProfileAction.class);

  private final ResourceBundle loginText = ResourceBundle.getBundle("de.brivetor.client.translate.LoginText");

  private ArchiveProfilesPanel archProfilesPanel;

  public NewArchiveProfileAction(ArchiveProfilesPanel archProfilesPanel, boolean showTooltipText) {
    putValue(AbstractAction.NAME, loginText.getString("AddNewProfile"));
    // The tooltip is only set when the caller asks for it.
    if (showTooltipText) {
      putValue(AbstractAction.SHORT_DESCRIPTION, loginText.getString("AddNewProfileTooltip"));
    }
    putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("iconNew", 24));
    putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("iconNew", 16));
    this.archProfilesPanel = archProfilesPanel;
  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    log.debug("called");
    String newArchiveProfileName = archProfilesPanel.getNewProfileName();
    String newArchiveProfileUrl = "";
    // The true flag marks a user-level profile, which RegistryHelper.saveArchiveProfilesInRegistry
    // writes back unconditionally, even while its URLs are still empty.
    ArchiveProfile newArchiveProfil = new ArchiveProfile(newArchiveProfileName, newArchiveProfileUrl, newArchiveProfileUrl, true);
    this.archProfilesPanel.addNewArchiveProfile(newArchiveProfil);
  }
}
