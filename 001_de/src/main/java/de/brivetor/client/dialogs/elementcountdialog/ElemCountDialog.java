/*
 * Shows a non-modal dialog that counts the elements below a selected archive entry and starts
 * counting as soon as it is built. The constructor lays out the panel, stores the entry and
 * launches a background ElemCountThread, which receives the dialog so it can report back. The
 * navigation settings pick the start GUIDs, and the process settings request an element count
 * whose reference flag follows the panel. Hiding the dialog removes its registration from the
 * counting function, and RemoteControl exposes the panel's options and buttons to outside callers.
 */
package de.brivetor.client.dialogs.elementcountdialog;

import de.brivetor.client.function.FctCountArchiveElements;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.CountResult;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessCountElements;
import de.brivetor.ix.client.ProcessInfo;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The dialog that shows the count of elements of the selected archive structure.
 */
public class ElemCountDialog extends ELODialog {

	private static final long serialVersionUID = -2336927120815932810L;

	private static Log log = LogFactory.getLog(ElemCountDialog.class);
	private final ResourceBundle elemCountText = ResourceBundle.getBundle("de.brivetor.client.translate.ElemCountDialog");

	private Workspace workspace;

	private ElemCountPanel elemCountPanel;
	private Sord selSord;
	/**
	 * Thread of the most recent start; stays null until startElemCount runs with an entry set.
	 */
	private ElemCountThread elemCountThread;

	public ElemCountDialog(Workspace workspace, Sord selSord) {
		super(workspace);

		this.workspace = workspace;
		// The panel must exist before setSord, which passes the entry on to it, and startElemCount
		// needs both the panel and the entry.
		initializeDialog();
		setSord(selSord);
		startElemCount();
	}

	private void initializeDialog() {
		log.debug("called");

		getStatusPanel().setOnlyAbortButton();

		elemCountPanel = new ElemCountPanel(workspace, this);
		setScrollingPanel(elemCountPanel);

		setTitle(elemCountText.getString("CountElemDialogTitel"));
		setModal(false);
	}

	public void setSord(Sord selSord) {
		this.selSord = selSord;
		elemCountPanel.setSord(selSord);
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		super.actionPerformed(actionEvent);

		switch (checkButton(actionEvent.getSource())) {
		case ABORT:
			// Abort stops the running count before hiding, while OK only hides and lets the thread
			// go on.
			elemCountThread.stopProcess();
			setVisible(false);
			break;
		case OK:
			setVisible(false);
			break;
		default:
			log.error("unexpected button : " + actionEvent);
			break;
		}
	}

	@Override
	public void keyPressed(KeyEvent ke) {
		log.debug("called");

		if (ke.isConsumed()) {
			log.debug("consumed");
			return;
		}

		int keyCode = ke.getKeyCode();

		// Escape and Enter both act like the OK button, so they close the dialog without stopping
		// the thread.
		if ((keyCode == KeyEvent.VK_ESCAPE) || (keyCode == KeyEvent.VK_ENTER)) {
			getButtonOk().doClick();
		}
	}

	@Override
	public void hide() {
		FctCountArchiveElements fctCountArchiveElem = (FctCountArchiveElements) workspace
				.getFunctionManager().getFunction(87);
		// Unregisters this dialog from the counting function under the selected entry's id, so
		// selSord must be set by then.
		fctCountArchiveElem.removeElemCountDialog(selSord.getId());
		super.hide();
	}

	public void stopElemCount() {
		elemCountThread.stopProcess();
	}

	public void startElemCount() {
		log.debug("called");

		if (selSord == null) {
			return;
		}

		// Clears the previous result before a new thread is started; an earlier thread held in
		// elemCountThread is replaced here, not stopped.
		setCurrentCountResult("");

		NavigationInfo navInfo = createNavigationInfo();
		ProcessInfo procInfo = createProcessInfoCountElements();

		// Overrides the true set in createProcessInfoCountElements with the panel's references
		// option.
		procInfo.setInclReferences(elemCountPanel.withRefs());

		startElemCountThread(navInfo, procInfo);
	}

	private void startElemCountThread(NavigationInfo navInfo, ProcessInfo procInfo) {
		log.debug("called");

		elemCountThread = new ElemCountThread(workspace, navInfo, procInfo, this);
		elemCountThread.start();
	}

	private NavigationInfo createNavigationInfo() {
		log.debug("called");

		NavigationInfo navInfo = new NavigationInfo();
		// Documents are kept in the walk so they are counted along with folders.
		navInfo.setIgnoreDocuments(false);
		navInfo.setMaxCount(0);
		navInfo.setMaxDepth(0);
		navInfo.setMaxSiblings(0);

		setStartGuidsInNavigationInfo(navInfo);

		return navInfo;
	}

	private void setStartGuidsInNavigationInfo(NavigationInfo navInfo) {
		log.debug("called");

		int selId = selSord.getId();
		String selGuid = selSord.getGuid();

		// Entry id 1 starts the walk from all children of the root, fetched via SordUtil; any
		// other id starts from the entry's own GUID.
		if (selId == 1) {
			String[] startGuids = SordUtil.getRootChildren(workspace, false);
			navInfo.setStartIDs(startGuids);
		} else {
			String[] startGuid;
			startGuid = new String[] { selGuid };
			navInfo.setStartIDs(startGuid);
		}
	}

	private ProcessInfo createProcessInfoCountElements() {
		log.debug("called");

		ProcessCountElements procCountElem = new ProcessCountElements();

		CountResult countResult = new CountResult();
		procCountElem.setCountResult(countResult);

		ProcessInfo procInfo = new ProcessInfo();
		procInfo.setIgnoreStructures(false);
		procInfo.setProcMsgMax(100);
		procInfo.setDesc("count elements");
		procInfo.setProcCountElem(procCountElem);
		procInfo.setInclReferences(true);

		return procInfo;
	}

	protected void updateResultTable() {
		log.debug("called");
		// Does nothing until a thread exists and has reported a job state; then that state is
		// shown again.
		if (elemCountThread != null && elemCountThread.getJobState() != null) {
			elemCountThread.showResult(elemCountThread.getJobState());
		}
	}

	@Override
	public String getHelpIDString() {
		return "ElemCountDialog";
	}

	public ElemCountPanel getElemCountPanel() {
		return elemCountPanel;
	}

	public void setCurrentCountResult(String countResult) {
		elemCountPanel.setResultText(countResult);
	}

	public String getCurrentCountResult() {
		return elemCountPanel.getCurrentCountResult();
	}

	public Sord getSelSord() {
		return selSord;
	}

	/**
	 * Each getRemoteControl call builds a new instance, and all of them read and drive the same
	 * panel.
	 */
	public class RemoteControl extends ELODialog.RemoteControl {
		public RemoteControl() {
			super();
		}

		public boolean isFolderCheckBoxSelected() {
			return elemCountPanel.isFolders();
		}

		public void setFolderCheckBoxSelected(boolean selected) {
			elemCountPanel.setFolderCheckBoxSelected(selected);
		}

		public boolean isDocCheckBoxSelected() {
			return elemCountPanel.isDocuments();
		}

		public void setDocCheckBoxSelected(boolean selected) {
			elemCountPanel.setDocCheckBoxSelected(selected);
		}

		public boolean isAttachCheckBoxSelected() {
			return elemCountPanel.isAttachments();
		}

		public void setAttachCheckBoxSelected(boolean selected) {
			elemCountPanel.setAttachCheckBoxSelected(selected);
		}

		public boolean isAllVersionsCheckBoxSelected() {
			return elemCountPanel.isAllVersions();
		}

		public void setAllVersionsCheckBoxSelected(boolean selected) {
			elemCountPanel.setAllVersionsCheckBoxSelected(selected);
		}

		public void clickSelectAllOptions() {
			elemCountPanel.clickSelectAllOptions();
		}

		public void clickDeselectAllOptions() {
			elemCountPanel.clickDeselectAllOptions();
		}

		public void clickPdfOutputButton() {
			elemCountPanel.clickPdfOutputButton();
		}

	}

	@Override
	public RemoteControl getRemoteControl() {
		return new RemoteControl();
	}

}
