package de.brivetor.client.sync;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.LinkButton;
import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JPanel to control one Sync source. Allows to start sync process and do some
 * administration.
 */
public class FolderPanel extends EloPanel implements ActionListener {
	private static final long serialVersionUID = -3934356442828312483L;
	private static Log log = LogFactory.getLog(FolderPanel.class);

	private final ResourceBundle syncText = ResourceBundle.getBundle("de.brivetor.client.translate.Sync");

	private CellConstraints cc = new CellConstraints();
	private SyncFolder source; // sync source
	private Workspace workspace;
	private SyncPanel parentPanel;

	private LinkButton nameLabel;

	/**
	 * Shared with the SyncThread: the thread fills the counters and state, this panel only reads
	 * them on each tick, and stop() sets the stop flag the thread checks.
	 */
	private SyncInfo actInfo = null; // != null if sync is running
	/**
	 * The timer fires every 100 ms on the Swing event thread and drives doTick while a sync runs;
	 * it is started in syncAction and stopped in stopSync or when actInfo is null.
	 */
	private Timer tick = new Timer(100, this);

	private JLabel statusHdr;
	private JPanel statusPanel;
	private JLabel statusBody;
	private JProgressBar progress = null;
	private JButton btDelete;
	private JButton btSync;
	private JButton btEdit;
	private Color stdColor;

	public FolderPanel(Workspace workspace, SyncFolder source, SyncPanel parent) {
		super("3dlu, 5dlu, default, 5dlu, default, 5dlu, min, fill:pref:grow, 5dlu, "
				+ "30dlu, default, 5dlu", "5dlu, default, 5dlu, default, 5dlu, default, default, default, 5dlu");
		this.workspace = workspace;
		this.source = source;
		this.parentPanel = parent;

		statusPanel = new JPanel();
		add(statusPanel, cc.xywh(1, 2, 1, 6));
		Color col = ELOColors.normalBackground;
		if (source.hasError())
			col = ELOColors.BG_ERROR;
		else if (source.isChanged())
			col = ELOColors.ELO_ORANGE;
		statusPanel.setBackground(col);

		fillStaticText();
		fillSource();
		fillButtons();
	}

	public void stop() {
		if (actInfo != null) {
			// Setting ERROR makes the next tick treat the run as finished, and because stop is
			// true it skips the statistics update and goes straight to stopSync.
			actInfo.stop = true;
			actInfo.state = SyncState.ERROR; // sync aborted
		}
	}

	public void start() {
		if (!isRunning())
			syncAction();
	}

	public boolean isRunning() {
		return actInfo != null;
	}

	/**
	 * @return true if this source must start at automatic sync
	 */
	public boolean isAutoStart() {
		return source.isAutoRun();
	}

	public String getGuid() {
		return source.getSourceGuid();
	}

	/**
	 * create all buttons for this panel: delete, edit and sync now.
	 */
	private void fillButtons() {
		btDelete = addButton("del", "fctIconDelete", null, 10, 6);
		btEdit = addButton("edit", "fctIconEditOptions", null, 10, 4);
		// Buttons without text sit one column to the right (xPos + 1); the sync button spans two
		// columns from xPos to leave room for its label.
		btSync = addButton("sync", "iconNode1", syncText.getString("SyncOne"), 10, 2);
		// enableButtons needs all three buttons to exist, so it must come after all three
		// addButton calls.
		enableButtons(true);
	}

	/**
	 * add all data fields to the sync panel
	 */
	private void fillSource() {
		nameLabel = addLinkButton("goto", source.getName(), 7, 2);
		File destination = source.getDestination();
		addLinkButton("open", destination != null ? destination.getPath() : " ", 7, 4);
		statusHdr = addData(source.getFormattedStatusHdr(), 7, 6, 2);
		statusBody = addData(source.getFormattedStatusBody(), 7, 8, 2);
	}

	/**
	 * add panels labels, must be static strings, don't change or translate by
	 * sync functions
	 */
	private void fillStaticText() {
		addLabel("FolderPanelArchive", 3, 2);
		addLabel("FolderPanelFile", 3, 4);
		addLabel("FolderPanelLast", 3, 6);
	}

	/**
	 * helper method to add a new button to this panel
	 * 
	 * @param name
	 *            component name, used as action name
	 * @param imageName
	 *            image resource name
	 * @param buttonText
	 *            optional text to add to image
	 * @param xPos
	 *            x panel position in parent grid
	 * @param yPos
	 *            y panel position in parent grid
	 */
	private JButton addButton(String name, String imageName, String buttonText, int xPos, int yPos) {
		// create image
		ImageIcon image = ImageCache.getImageIcon(imageName, 16);
		JButton button = new JButton(image);

		// add def options
		button.setBorder(EloBorders.getEmptySimpleBorder());
		button.setName(name);
		if (buttonText != null)
			button.setText(buttonText);
		button.addActionListener(this);

		// layout
		if (buttonText == null)
			add(button, cc.xy(xPos + 1, yPos));
		else {
			button.setHorizontalAlignment(SwingConstants.LEFT);
			add(button, cc.xyw(xPos, yPos, 2));
		}
		return button;
	}

	/**
	 * enable or disable all buttons
	 * 
	 * @param enabled
	 *            enable or disable flag
	 */
	private void enableButtons(boolean enabled) {
		btSync.setEnabled(enabled);
		btEdit.setEnabled(enabled);
		btDelete.setEnabled(enabled);
	}

	/**
	 * helper method to add a new text line to this panel
	 * 
	 * @param resourceName
	 *            language text resource name
	 * @param xPos
	 *            x panel position in parent grid
	 * @param yPos
	 *            y panel position in parent grid
	 */
	private void addLabel(String resourceName, int xPos, int yPos) {
		addData(syncText.getString(resourceName), xPos, yPos, 1);
	}

	/**
	 * helper method to add a new value line to this panel
	 * 
	 * @param data
	 *            value data to show
	 * @param xPos
	 *            x panel position in parent grid
	 * @param yPos
	 *            y panel position in parent grid
	 */
	private JLabel addData(String data, int xPos, int yPos, int width) {
		JLabel label = new JLabel(data);
		add(label, cc.xyw(xPos, yPos, width));
		return label;
	}

	/**
	 * helper method to add a link value line to this panel
	 * 
	 * @param data
	 *            value data to show
	 * @param xPos
	 *            x panel position in parent grid
	 * @param yPos
	 *            y panel position in parent grid
	 */
	private LinkButton addLinkButton(String name, String data, int xPos, int yPos) {
		LinkButton linkButton = new LinkButton(data);
		linkButton.setBlue(true);
		linkButton.setName(name);
		linkButton.setHorizontalAlignment(SwingConstants.LEADING);
		linkButton.addActionListener(this);
		add(linkButton, cc.xy(xPos, yPos));
		return linkButton;
	}

	/**
	 * Event lister method for all actions on buttons and tick timer.
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JButton || e.getSource() instanceof LinkButton) {
			// LinkButton is cast to JButton here, so this works only while LinkButton is a JButton
			// subclass; the component name set in addButton or addLinkButton selects the action.
			JButton button = (JButton) e.getSource();
			String action = button.getName();

			// A button without a name would make this switch throw a NullPointerException; every
			// button here gets its name from addButton or addLinkButton.
			switch (action) {
			case "open":
				openAction();
				break;
			case "goto":
				gotoAction();
				break;
			case "edit":
				editAction();
				break;
			case "del":
				deleteAction();
				break;
			case "sync":
				syncAction();
				break;
			}
		} else if (e.getSource() instanceof Timer) {
			doTick();
		}
	}

	/**
	 * Timer method to do panel update while a sync process runs in background.
	 */
	private void doTick() {
		// A tick that arrives after stopSync has cleared actInfo only stops the timer.
		if (actInfo == null)
			tick.stop();
		else {
			if (actInfo.error)
				source.markError();
			updateStatusText();
			updateProgress();

			SyncState state = actInfo.state;
			// A finished run updates the saved statistics only when it was not stopped by the
			// user; a failed update is logged and the panel is still reset.
			if (state.equals(SyncState.DONE) || state.equals(SyncState.ERROR)) {
				log.info("sync done");
				if (actInfo.stop)
					stopSync(); // stopped by user
				else {
					try {
						// stopSync clears actInfo and stops the timer; it must run last, after the
						// state has been read.
						source.update(workspace.getConnectionInfo(), null);
					} catch (RemoteException e) {
						log.warn("Cannot update sync statistics.");
					}
					stopSync();
				}
			} else {
				// While running, the colour reflects errors first, then conflicts, else the
				// running blue.
				Color col = ELOColors.STATUS_BLUE;
				if (source.hasError())
					col = ELOColors.BG_ERROR;
				else if (source.hasConflict())
					col = ELOColors.STATUS_YELLOW;
				statusPanel.setBackground(col);
			}
		}
	}

	/**
	 * Action to start a new sync process for this panel
	 */
	private void syncAction() {
		// A changed folder must be saved before syncing; if the save fails no sync starts and the
		// buttons stay enabled.
		if (source.isChanged()) {
			// save changed folder data before the sync starts
			log.info("Cannot sync changed and not yet saved folder. Save now.");
			try {
				workspace.getSyncManager().update(source);
			} catch (RemoteException e1) {
				log.warn("Cannot save folder data.", e1);
				return;
			}
		}

		// show progress and start sync process
		actInfo = new SyncInfo();
		enableButtons(false);
		actInfo.state = SyncState.INIT;
		addProgress();
		source.startRun();
		tick.start();
		try {
			// The first tick runs by hand so the panel changes at once instead of after 100 ms;
			// its errors are only logged so the sync thread still starts.
			doTick(); // to show new panel data
		} catch (Throwable tr) {
			log.warn("error", tr);
		}
		SyncThread runner = new SyncThread(workspace, source, actInfo);
		runner.start();
	}

	/**
	 * update status text, called by timer method
	 */
	private void updateStatusText() {
		source.setNumberOfItems(actInfo.numberOfArchiveEntries);
		statusHdr.setText(source.getFormattedStatusHdr());
		source.setNumberOfExports(actInfo.numberOfExports);
		source.setNumberOfImports(actInfo.numberOfImports);
		source.setNumberOfConflicts(actInfo.numberOfConflicts);
		source.setNumberOfDeletions(actInfo.numberOfDeletions);
		statusBody.setText(source.getFormattedStatusBody());
	}

	private void updateProgress() {
		if (source.hasError())
			progress.setForeground(ELOColors.BG_ERROR);
		else if (source.hasConflict())
			progress.setForeground(ELOColors.STATUS_YELLOW);

		int newValue = actInfo.numberOfArchiveEntries;
		int actMax = progress.getMaximum();
		if (newValue > actMax) {
			// When the count passes the maximum, the maximum grows by half, e.g. 201 entries
			// against a maximum of 200 gives 301, so the bar never fills before the end.
			actMax = (newValue * 3) / 2;
			progress.setMaximum(actMax);
		}
		progress.setValue(newValue);
	}

	/**
	 * Add progress bar
	 */
	private void addProgress() {
		int numberOfItems = source.getNumberOfItems();
		if (numberOfItems == 0)
			numberOfItems = 100; // important for initial value
		else
			// allow 10% reserve for changes
			numberOfItems = (numberOfItems * 11) / 10;

		// The bar is created once and reused on later runs; its first foreground colour is kept so
		// each new run can reset an error or conflict colour.
		if (progress == null) {
			progress = new JProgressBar();
			stdColor = progress.getForeground();
			add(progress, cc.xyw(7, 7, 2));
		}
		progress.setValue(0);
		progress.setMaximum(numberOfItems);
		progress.setForeground(stdColor);
	}

	/**
	 * stop sync
	 */
	private void stopSync() {
		// The state is read before actInfo is cleared on the next line.
		statusPanel.setBackground(actInfo.state.equals(SyncState.DONE) ? ELOColors.STATUS_GREEN : ELOColors.BG_ERROR);
		actInfo = null;
		tick.stop();
		progress.setValue(progress.getMaximum());
		enableButtons(true);
		workspace.getConnectionInfo().getListCache().clearSordListCache(); // update
																			// user
																			// view
	}

	/**
	 * delete action
	 */
	private void deleteAction() {
		// Delete only toggles a mark on the source; pressing again undoes it.
		source.setDeleted(!source.isDeleted());
		if (source.isDeleted()) {
			nameLabel.setText(syncText.getString("SyncDeleted") + " " + source.getName());
			nameLabel.setDeleted(true);
		} else {
			nameLabel.setText(source.getName());
			nameLabel.setDeleted(false);
		}
	}

	/**
	 * edit action, to show the edit dialog for changing the sync source path
	 */
	private void editAction() {
		try {
			EditInfo item = workspace.getConnectionInfo().getListCache().getEditInfo(source.getSourceGuid());
			AddFolderDlg dlg = new AddFolderDlg(workspace, item.getSord(), false);
			dlg.show();
			parentPanel.init();
		} catch (RemoteException ex) {
			log.info("cannot read source item.", ex);
		}
	}

	/**
	 * jump to source node
	 */
	private void gotoAction() {
		String guid = source.getSourceGuid();
		WorkspaceHelper.gotoGuid(workspace, guid);
	}

	private void openAction() {
		// The destination folder is created on first open so the file browser has something to
		// show.
		if (source.getDestination() == null)
			return;
		if (!source.getDestination().exists())
			source.getDestination().mkdirs();
		FctOpenDocument.open(workspace, source.getDestination(), true);
	}

	public void setIgnored() {
		statusPanel.setBackground(ELOColors.disabledBackground);
	}
}
