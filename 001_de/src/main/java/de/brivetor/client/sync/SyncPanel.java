/*
 * Shows one FolderPanel per synchronization definition and runs them one after another. A Swing
 * Timer fires every 100 ms into actionPerformed, which waits until the active panel stops running
 * and then starts the next. In autostart mode, panels without autostart are marked ignored, and
 * after an error-free autostart the parent dialog closes after a short delay. saveChanges writes
 * each definition back through the SyncManager and asks before files of a deleted definition are
 * removed from disk.
 */
package de.brivetor.client.sync;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Workspace panel for Synchronization.
 */
public class SyncPanel extends EloPanel implements ActionListener {
	private final static long serialVersionUID = -2167883240672555217L;
	private final ResourceBundle syncText = ResourceBundle.getBundle("de.brivetor.client.translate.Sync");
	private static Log log = LogFactory.getLog(SyncFolder.class);

	private CellConstraints cc = new CellConstraints();
	private Workspace workspace;
	private Timer tick = new Timer(100, this);
	/**
	 * Remaining ticks before the dialog closes; 20 ticks at 100 ms is about two seconds.
	 */
	private int pendingClose = 0;
	private List<SyncFolder> syncFolders;
	private List<FolderPanel> syncPanels;
	/**
	 * Index of the panel currently running; a value at or past the end of syncPanels ends the
	 * sequence.
	 */
	private int activePanelNo;
	/**
	 * Set by doAutoStart for the all-folders case and cleared when the sequence ends.
	 */
	private boolean isAutoStart = false;
	private SyncDlg parentDlg;
	/**
	 * When not null, doAutoStart runs only the panel with this guid.
	 */
	private String folderGuid;

	public SyncPanel(Workspace workspace, SyncDlg parentDlg, String folderGuid) {
		super("", "");
		log.debug("SyncPanel started");
		this.workspace = workspace;
		this.parentDlg = parentDlg;
		this.folderGuid = folderGuid;
		init();
	}

	/**
	 * @return true if no synchronization has been defined.
	 */
	public boolean isEmpty() {
		return syncFolders == null || syncFolders.isEmpty();
	}

	/**
	 * Rebuilds the panel contents from the SyncManager's current list, replacing all earlier
	 * components.
	 */
	public void init() {
		log.debug("syncPanel init");
		removeAll();
		try {
			syncFolders = workspace.getSyncManager().getAllFolder();
		} catch (RemoteException ex) {
			log.warn("cannot read sync folders", ex);
			MessageDialog.showException(workspace, ex, "FctErrorTitle", "FctErrorText");
			if (syncFolders == null) {
				syncFolders = new ArrayList<>();
			}
		}
		// If loading failed, syncFolders still holds its previous value, or is empty on the first
		// load.
		int count = syncFolders.size();
		syncPanels = new ArrayList<>(count);
		if (count == 0) {
			setLayout("5dlu, default, 5dlu, fill:pref:grow, 5dlu", "5dlu, default");
			JLabel nothingIcon = new JLabel(ImageCache.getImageIcon("messageDialogInfo"), SwingConstants.LEADING);
			add(nothingIcon, cc.xy(2, 2));
			JLabel nothingMessage = new JLabel(syncText.getString("SyncNothing"));
			add(nothingMessage, cc.xy(4, 2));
		} else {
			// The row spec is 5dlu followed by a content row and a 5dlu gap per folder; two
			// folders give "5dlu, default, 5dlu, default, 5dlu", with separators on rows 1, 3 and
			// 5 and panels on rows 2 and 4.
			StringBuilder buf = new StringBuilder(count * 20);
			buf.append("5dlu");
			for (int i = 0; i < count; i++) {
				buf.append(", default, 5dlu");
			}
			setLayout("5dlu, fill:pref:grow, 5dlu", buf.toString());
			JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
			add(sep, cc.xy(2, 1));
			int row = 2;
			for (SyncFolder folder : syncFolders) {
				// Errors from an earlier run would otherwise block the automatic close.
				folder.resetError();
				FolderPanel panel = new FolderPanel(workspace, folder, this);
				add(panel, cc.xy(2, row));
				syncPanels.add(panel);
				sep = new JSeparator(SwingConstants.HORIZONTAL);
				add(sep, cc.xy(2, row + 1));
				row += 2;
			}
		}
		validate();
	}

	public void runAll() {
		log.info("run all sync folder actions");
		activePanelNo = 0;
		FolderPanel panel = syncPanels.get(activePanelNo);
		panel.start();
		tick.start();
	}

	/**
	 * Stops the timer first so no further panel is started while the running ones are being
	 * stopped.
	 */
	public void stopAll() {
		log.info("stop all sync threads");
		tick.stop();
		for (FolderPanel folder : syncPanels) {
			folder.stop();
		}
	}

	public void saveChanges() {
		log.info("save all changes");
		// Stopped so that no panel starts while definitions are being saved.
		tick.stop();
		for (SyncFolder folder : syncFolders) {
			String fName = folder.getName();
			File fPath = folder.getDestination();
			try {
				log.debug("Save " + fName);
				// Files on disk are removed only after the user confirms, and the folder item is
				// deleted by update() below unless removing the files failed.
				if (folder.isDeleted() && !folder.isEmpty()) {
					ELODialog.Button res = MessageDialog.showResource(workspace, "SyncPanelDeleteFilesTitle",
							"SyncPanelDeleteFilesText", MessageDialog.ICON_QUESTION, 2, fName,
							fPath.getPath() + File.separator + fName);
					// If the user declines, the files stay on disk but the update below still
					// runs.
					if (res == ELODialog.Button.OK) {
						try {
							// The report is started before the files are removed and saved
							// afterwards without opening it, so the deletion is recorded.
							SyncReport.getInstance().start(workspace.getConnectionInfo(), folder);
							boolean removed = folder.deleteAllFiles();
							SyncReport.getInstance().save(false);
							if (!removed) {
								MessageDialog.showError(workspace, "CouldNotDeleteTitle", "CouldNotDelete");
								continue;
							}
						} catch (IOException ex) {
							log.warn("Cannot open report file, delete aborted.", ex);
							MessageDialog.showException(workspace, ex, "FctErrorTitle", "FctErrorText");
							continue;
						}
					}
				}
				// For a deleted definition this removes its repository item; otherwise it saves
				// the current settings.
				workspace.getSyncManager().update(folder);
			} catch (RemoteException ex) {
				log.warn("cannot save folder.", ex);
				// Delete failures from SyncFolder.update are recognized by their message text and
				// shown with a dedicated error.
				if (SyncFolder.COULT_NOT_DELETE.equals(ex.getMessage())) {
					MessageDialog.showError(workspace, "CouldNotDeleteTitle", "CouldNotDelete");
				} else {
					MessageDialog.showException(workspace, ex, "FctErrorTitle", "FctErrorText");
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// During a pending close the ticks only count down; the close is queued on the event
		// thread when the count reaches zero.
		if (pendingClose > 0) {
			pendingClose--;
			if (pendingClose == 0) {
				SwingUtilities.invokeLater(() -> parentDlg.closeAction(false));
			}
		} else if (activePanelNo < syncPanels.size()) {
			if (!syncPanels.get(activePanelNo).isRunning()) {
				activePanelNo++;
				if (activePanelNo >= syncPanels.size()) {
					// All panels are done: an error-free autostart schedules the close, and any
					// other case stops the timer.
					if (isAutoStart && !hasError()) {
						pendingClose = 20;
					} else {
						tick.stop();
					}
					isAutoStart = false;
					return;
				}
				FolderPanel panel = syncPanels.get(activePanelNo);
				// A skipped panel returns early; the next tick checks the same index again and
				// moves on once isRunning reports it as not running.
				if (isAutoStart && !panel.isAutoStart()) {
					panel.setIgnored();
					return;
				}
				panel.start();
			}
		}
	}

	private boolean hasError() {
		for (SyncFolder folder : syncFolders) {
			if (folder.hasError()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Run SyncPanel in Autostart Mode. Keep a flag, which folders have been run,
	 * then save changes
	 */
	public void doAutoStart() {
		// Without a folder guid, panels are scanned from the start; each one without autostart is
		// marked ignored, and the first autostart panel is started together with the timer. If
		// none qualifies, nothing runs.
		if (folderGuid == null) {
			isAutoStart = true;
			activePanelNo = 0;
			while (activePanelNo < syncPanels.size()) {
				FolderPanel panel = syncPanels.get(activePanelNo);
				if (panel.isAutoStart()) {
					panel.start();
					tick.start();
					return;
				} else {
					panel.setIgnored();
					activePanelNo++;
				}
			}
		} else {
			for (FolderPanel panel : syncPanels) {
				if (folderGuid.equals(panel.getGuid())) {
					// An index past the end keeps actionPerformed from starting any other panel
					// after this one.
					activePanelNo = syncPanels.size() + 1;
					panel.start();
					tick.start();
					break;
				}
			}
		}
	}

}
