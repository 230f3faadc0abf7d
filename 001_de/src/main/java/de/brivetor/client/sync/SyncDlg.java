package de.brivetor.client.sync;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SyncDlg extends ELODialog {
  private static final long serialVersionUID = 1658601102387815956L;
  private static Log log = LogFactory.getLog(SyncDlg.class);

  private final ResourceBundle syncText = ResourceBundle.getBundle("de.brivetor.client.translate.Sync");

  private SyncPanel panel;

  /**
   * Starts the folders synchronization.
   * @param workspace - the workspace.
   */
  public static void doAutoStart(Workspace workspace) {
    SyncManager manager = workspace.getSyncManager();
    if (manager.hasAutostart()) {
      SyncDlg dlg = new SyncDlg(workspace, true, null);
      dlg.setModal(false);
      dlg.show();
    }
  }

  /**
   * Processes a single folder synchronization.
   * @param workspace - the workspace.
   * @param folderGuid - the Guid of the archive folder to sync.
   */
  public static void doDirectStart(Workspace workspace, String folderGuid) {
    SyncDlg dlg = new SyncDlg(workspace, true, folderGuid);
    dlg.setModal(false);
    dlg.show();
  }

  /**
   * Constructor: the GUI to manage all folder synchronizations.
   * @param workspace - the workspace.
   * @param autoStart - true: all folders will sync at start.
   * @param folderGuid - the Guid of the archive folder to sync.
   */
  public SyncDlg(Workspace workspace, boolean autoStart, String folderGuid) {
    super( workspace );
    log.debug("Sync Dialog started");
    setTitle(syncText.getString("SyncTitle"));
    showButtonThree(syncText.getString("SyncAll"));
    panel = new SyncPanel(workspace, this, folderGuid);
    setScrollingPanel( panel );
    if (panel.isEmpty()) {
      getButtonOk().setEnabled(false);
      getButtonThree().setEnabled(false);
    }
    // Deferred so focus and auto start happen after the dialog has been built and shown.
    SwingUtilities.invokeLater(() -> {
      getButtonThree().requestFocus();
      if (autoStart)
        panel.doAutoStart();
    });
  }

  public void closeAction(boolean withSave) {
    // Running syncs are stopped before saving so that settings are not changed while threads still
    // use them.
    panel.stopAll();
    if (withSave)
      panel.saveChanges();
    // The manager is reloaded even on abort, so it matches the stored state.
    workspace.getSyncManager().reload();
    setVisible( false );
  }

  @Override
  public String getHelpIDString() { return "SyncDialog"; }

  @Override
  public void actionPerformed( ActionEvent actionEvent ) {
    log.debug("called");
    Object source = actionEvent.getSource();
    switch(checkButton(source)) {
      case ABORT:
        log.debug("ABORT");
        closeAction(false);
        break;
      case OK:
        closeAction(true);
        break;
      case THREE:
        log.info("Start all folder sync threads");
        panel.runAll();
        break;
      default:
        break;
    }
  }
}
