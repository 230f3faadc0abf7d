/*
 * Static callbacks run by OSXAdapter for desktop events. Each resolves the current workspace
 * through GlobalInfo and acts on it, with a fallback for when none exists yet.
 */
package de.brivetor.client.main.osx;

import de.brivetor.client.dialogs.aboutdialog.AboutDialog;
import de.brivetor.client.ioutil.CustomUrlHandler;
import de.brivetor.client.ioutil.EcdUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.net.URI;
import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OSXHandler {
	private static final Log logger = LogFactory.getLog(OSXHandler.class);

	public static void about() throws RemoteException {
		logger.debug("called");
		AboutDialog aboutDialog;
		Workspace workspace = GlobalInfo.getCurrentWorkspace();
		// With a workspace the about dialog is attached to it; otherwise a standalone dialog is
		// shown.
		if (workspace != null) {
			aboutDialog = new AboutDialog(workspace, true);
		} else {
			aboutDialog = new AboutDialog(true);
		}
		aboutDialog.setVisible(true);
	}

	public static void preferences() throws Exception {
		logger.debug("called");
		Workspace workspace = GlobalInfo.getCurrentWorkspace();
		// Without a workspace the preferences request is ignored.
		if (workspace != null) {
			workspace.getFunctionManager().getFunction(3).execute();
		}
	}

	public static boolean quit() {
		logger.debug("called");
		Workspace workspace = GlobalInfo.getCurrentWorkspace();
		if (workspace != null) {
			// The workspace handles shutdown itself; returning false makes the adapter cancel the
			// system quit.
			workspace.quit(true, false);
			return false;
		} else {
			return true;
		}
	}

	public static void openFile(File file) throws Exception {
		if (EcdUtil.isEcd(file)) {
			// A background thread polls every 10 ms until a workspace exists, with no timeout, so
			// a file opened during startup waits for it instead of being dropped. Errors are only
			// logged as warnings.
			new Thread() {
				@Override
				public void run() {
					try {
						// wait until a workspace is available
						while (OSXHandler.getWorkspace() == null) {
							Thread.sleep(10);
						}
						EcdUtil.EcdData ecdData = EcdUtil.read(file);
						EcdUtil.EcdGoto ecdGoto = new EcdUtil.EcdGoto(OSXHandler.getWorkspace());
						ecdGoto.showEcd(ecdData);
						OSXHandler.getWorkspace().getFrame().setVisible(true);
					} catch (Exception e) {
						logger.warn("Error processing ECD File",e);
					}
				}
			}.start();

		} else {
			logger.warn("Unknown Filetype:" + file.getName());
		}
	}

	private static Workspace getWorkspace() {
		return GlobalInfo.getCurrentWorkspace();
	}

	public static void openURI(URI uri) {
		// The workspace passed on may be null if none exists yet.
		CustomUrlHandler.handleUrlRequest(getWorkspace(), uri.toString());
	}
}
