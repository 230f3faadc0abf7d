/*
 * Swing action behind a button that creates the Java Web Start desktop shortcut through
 * WorkspaceHelper and then disables the button it was given.
 */
package de.brivetor.client.newoptiondialog.actions;

import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;

public class CreateWebstartDesktopShortcutAction extends AbstractAction
{
  private static final long serialVersionUID = -6047768335806967702L;

  /**
   * Button to disable after a shortcut is created. It may be null, in which case only the shortcut
   * is made.
   */
  private JButton addButton;

  public CreateWebstartDesktopShortcutAction(JButton addButton, ResourceBundle optionsDlgText)
  {
    this.addButton = addButton;
    putValue(AbstractAction.SMALL_ICON,
        ImageCache.getImageIcon("iconCreateDesktopShortcut_16"));
    putValue(AbstractAction.NAME,
        optionsDlgText.getString("WebstartDesktopShortcutDialogButtonText"));
    putValue(AbstractAction.SHORT_DESCRIPTION,
        optionsDlgText.getString("WebstartDesktopShortcutDialogButtonTooltip"));
  }

  /**
   * Creates the Web Start desktop shortcut if it does not exist yet and disables {@link #addButton}.
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    // If the shortcut already exists, the click does nothing and the button keeps its current
    // enabled state.
    if (!WorkspaceHelper.hasWebStartDesktopShortcut())
    {
      WorkspaceHelper.createWebStartDesktopShortcut(true, false, null);
      if (addButton != null)
      {
        addButton.setEnabled(false);
      }
    }
  }
}
