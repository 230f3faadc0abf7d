/*
 * Installs a package given as a URL or as a local file. start checks the admin and import rights
 * and asks for confirmation, then a background thread runs fetch, unpack, addInstallerLanguages,
 * process and cleanup in that order. Each step depends on fields set by the one before it:
 * tempInstallFile, then tempInstallDir and the three derived files. The static completedMessage is
 * shared with the running script through setMessage and is shown by cleanup. Any exception stops
 * the remaining steps and reports the error in a dialog.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.utils.io.FileTools;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Installs a package
 * 
 * 
 */
public class Installer {

	private static Log log = LogFactory.getLog(Installer.class);

	private static final String TEXT_PREFIX = "text_";

	private Workspace workspace;

	private String url;

	private File tempInstallDir;

	private File tempInstallFile;

	private File scriptFile;

	private File debugMarker;
	
	private File payload;

	/**
	 * Static so script code can set it through setMessage without an Installer instance; process
	 * resets it before each script run, so a value from an earlier install does not carry over.
	 */
	private static String completedMessage = "";

	public static void setMessage(String message) {
		completedMessage = message;
	}

	/**
	 * Case-insensitive suffix test using the English locale, so "Pack.ELOINST" matches; only the
	 * ending is checked and no dot is required.
	 */
	public static boolean isEloInst(File file) {
		return file.getName().toLowerCase(Locale.ENGLISH).endsWith("eloinst");
	}

	/**
	 * Exactly one of url and tempInstallFile is set; a non-null url means the zip is downloaded
	 * first and deleted after unpacking.
	 */
	public Installer(Workspace workspace, String url) {
		this.workspace = workspace;
		this.url = url;
		this.tempInstallFile = null;
	}

	/**
	 * A caller-supplied file is unpacked in place and never deleted, because url stays null.
	 */
	public Installer(Workspace workspace, File instFile) {
		this.workspace = workspace;
		this.tempInstallFile = instFile;
		this.url = null;
	}
	
	/**
	 * With no url this does nothing and tempInstallFile keeps the caller's file.
	 */
	private void fetch() throws IOException {
		if ( url != null  ) {
			File tempDir = workspace.getConnectionInfo().getDirectories()
					.getTempDir();
			this.tempInstallFile = FileUtil.getUniqueFile(tempDir,
					"install.zip");
			try ( HTTPLoader http = new HTTPLoader() ) {
				http.download(url, tempInstallFile);
			}
		}
	}

	private void unpack() throws IOException {
		File tempDir = workspace.getConnectionInfo().getDirectories()
				.getTempDir();
		// The timestamp together with getUniqueFile gives each install its own directory under the
		// temp dir.
		this.tempInstallDir = FileUtil.getUniqueFile(tempDir, "Install"
				+ System.currentTimeMillis() + ".inst");
		tempInstallDir.mkdir();
		FileTools.unpackZipFile(tempInstallFile, tempInstallDir);
		// Only the downloaded copy is removed; the user's own file is kept.
		if (url != null) {
			FileUtil.delete(tempInstallFile, "failed deleting install file");
		}
		// Fixed names inside the package: install.js is read by process, debug.on is an optional
		// marker, and install.data becomes the payload directory.
		this.scriptFile = new File(tempInstallDir, "install.js");
		this.debugMarker = new File(tempInstallDir, "debug.on");
		this.payload = new File(tempInstallDir, "install.data");

	}

	/**
	 * Every unpacked file whose name without its extension starts with "text_" is registered as a
	 * language file under "<install>".
	 */
	private void addInstallerLanguages() {
		File[] files = tempInstallDir.listFiles();
		for (File file : files) {
			String name = FileUtil.getNameWithoutExtension(file.getName());
			if (name.startsWith(TEXT_PREFIX)) {
				workspace.getScripting().getScriptStorage()
						.addLanguageFile("<install>", name, file);
			}
		}
	}

	private void process() throws IOException, NavigationViewNotFoundException {
		IncludeResolver scriptResolver = new IncludeResolver("UTF-8");
		String script = scriptResolver.resolve(scriptFile);
		workspace.getConnectionInfo().getDirectories().setPayloadDir(payload);
		// The marker has an effect only when a debugger is attached to the scripting.
		if (debugMarker.exists()) {
			if ( workspace.getScripting().getDebugger() != null ) {
				workspace.getScripting().getDebugger().setBreakOnEnter(true);
			}
		}
		// Reset completedMessage to the default text; the script may
		// replace it via setMessage().
		completedMessage = ResourceBundle.getBundle(
				"de.brivetor.client.translate.FeedbackMessages").getString(
				"InstallDone");
		workspace.getScripting().getScriptLoader().executeDirect(script, scriptFile.getName());
	}

	/**
	 * Waits briefly before showing the message; if interrupted, it returns without any feedback
	 * text.
	 */
	private void cleanup() throws IOException {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			return;
		}
		workspace.getWorkspaceGlassPane().setFeedbackText(completedMessage);
	}

	private void msg() {
		workspace.setStatusMsg("", url);
	}

	public void start() {
		// Check user permissions
		if (!workspace.getConnectionInfo().hasAdminRight()) {
			MessageDialog.showWarning(workspace, "InstallNoAdminTitle",
					"InstallNoAdminText");
			return;
		}
		if ( ! workspace.getConnectionInfo().hasImportRight() ) {
			MessageDialog.showWarning(workspace, "InstallNoImportRightTitle",
					"InstallNoImportRightText");
			return;
		}
		CommandLinkDialog dialog = CommandLinkDialog.createDialog(workspace,
				"QueryInstall", MessageDialog.ICON_QUESTION, 2);
		dialog.setIconImage(1, "SafeCancel");
		dialog.setIconImage(2, "Force");
		int buttonPressed = dialog.showAndGetCommand();
		// Any result other than command 1 cancels, including command 2.
		if ( buttonPressed != 1 ) {
			return;
		}
		final Installer installer = this;
		Thread installThread = new Thread() {
			@Override
			public void run() {
				installer.msg();
				try {
					installer.fetch();
					installer.unpack();
					installer.addInstallerLanguages();
					installer.process();
					installer.cleanup();
				} catch (Exception e) {
					log.warn("install failed", e);
					// The dialog is posted to the Swing event thread because this code runs on the
					// install thread.
					SwingUtilities.invokeLater(() -> MessageDialog.showException(
								Installer.this.workspace, e, "InstallErrorTitle", "InstallErrorText"));
					log.warn("failed",e);
				}
			}
		};
		installThread.setName("ELOinst Installer");
    	installThread.start();
	}
}
