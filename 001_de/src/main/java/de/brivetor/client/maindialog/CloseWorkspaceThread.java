/*
 * Closes a workspace on a background thread. When it is the last open workspace, pending file
 * changes are first saved to the server on this thread; the workspace is then deleted on the Swing
 * event thread.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.dialogs.sendotherintray.TransferHelper;
import de.brivetor.client.ioutil.GlobalInfo;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CloseWorkspaceThread extends Thread {
    private Log logger = LogFactory.getLog(CloseWorkspaceThread.class);
    private final ResourceBundle messageDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
	private Workspace workspace;
	private boolean callSystemExit;

	public CloseWorkspaceThread(Workspace workspace, boolean callSystemExit) {
		this.workspace = workspace;
		this.callSystemExit = callSystemExit;
		setName("Close Workspace");
	}

	@Override
	public void run() {
	    logger.debug("called");
	    // Saving happens only when exactly one workspace is open, meaning the one being closed is
	    // the last.
	    if (GlobalInfo.getWorkspaceCount() == 1) {
			// check for some changes that may have been done
			TransferHelper.saveFilesOnServerIfNeeded(workspace, messageDialogText);
		}

		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
			    logger.debug("call delete workspace");
				// callSystemExit is passed unchanged to deleteWorkspace, which runs after the save
				// step above has finished.
				GlobalInfo.deleteWorkspace(workspace, callSystemExit);
			}
		});
	}
}
