/*
 * Lets the user copy the currently selected scan profiles to other users. A click shows a
 * TransferProfileDialog, and only if it was closed with OK are the selected profiles and the
 * chosen user ids handed to a TransferScanProfileThread. That thread is started so the copying
 * runs apart from the event thread, and the dialog is hidden and disposed in either case.
 */
package de.brivetor.client.ioutil.newscanner.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.newscanner.ScanProfileListPanel;
import de.brivetor.client.ioutil.newscanner.helper.TransferScanProfileThread;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.persister.ScanProfileManager;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.profile.TransferProfileDialog;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

public class TransferScanProfileAction extends AbstractAction
{

  private static final long serialVersionUID = -3348869437002254684L;
  private final Workspace workspace;
  private final ScanProfileListPanel scanProfileListPanel;
  private final ScanProfileManager scanProfileManager;
  private final ResourceBundle optionsDlgText = ResourceBundle
      .getBundle("de.brivetor.client.translate.NewEditOptions");

  public TransferScanProfileAction(Workspace workspace, ScanProfileManager scanProfileManager, ScanProfileListPanel scanProfileListPanel)
  {
    // Only an icon and a tooltip are set, with no NAME, so a button built from this action shows
    // no text.
    putValue(SMALL_ICON, ImageCache.getImageIcon("iconTransferOptions"));
    putValue(SHORT_DESCRIPTION, optionsDlgText.getString("TransferProfileButtonTooltip"));
    this.workspace = workspace;
    this.scanProfileManager = scanProfileManager;
    this.scanProfileListPanel = scanProfileListPanel;
  }

  @Override
  public void actionPerformed(ActionEvent arg0)
  {
    TransferProfileDialog transProfDialog = new TransferProfileDialog(workspace, false);
    // OK starts disabled, so the dialog itself has to enable it before the user can confirm.
    transProfDialog.getButtonOk().setEnabled(false);
    transProfDialog.setVisible(true);
    // The result is read right after setVisible(true), which relies on that call returning only
    // once the dialog has closed.
    if (transProfDialog.wasClosedByOK())
    {
      // The profiles are read after the dialog closes, so the panel's selection at that moment is
      // what gets transferred.
      List<ScanProfileModel> sourceProfiles = scanProfileListPanel.getSelectedProfiles();
      int[] selectedUserIds = transProfDialog.getSelectedUserIds();
      TransferScanProfileThread transferScanProfileThread = 
          new TransferScanProfileThread(workspace, scanProfileManager, selectedUserIds, sourceProfiles);
      transferScanProfileThread.start();
    }
    transProfDialog.setVisible(false);
    transProfDialog.dispose();
  }
}
